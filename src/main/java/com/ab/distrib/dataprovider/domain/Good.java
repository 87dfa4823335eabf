/*
 * Goods with an int status, an int is_hot flag and a description that can be set but not read back
 * here.
 */
package com.ab.distrib.dataprovider.domain;

/**
 * 商品；status 1 未代理 2 已代理，is_hot 1 普通 2 热卖
 */
public class Good extends Goo {

	private static final long serialVersionUID = 1L;
	private int status;
	private int is_hot;
	private String describe;

	public Good() {
	}

	/**
	 * Fills only id and name through Goo's setters. status and is_hot stay 0, which is neither of
	 * the documented values.
	 */
	public Good(int id, String name) {
		setId(id);
		setName(name);
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getIs_hot() {
		return is_hot;
	}

	public void setIs_hot(int is_hot) {
		this.is_hot = is_hot;
	}

	public void setDescribe(String describe) {
		this.describe = describe;
	}
}
