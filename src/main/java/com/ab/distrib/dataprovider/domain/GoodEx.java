/*
 * Goods entry whose status is a string rather than Good's int, so the two cannot share status
 * checks.
 */
package com.ab.distrib.dataprovider.domain;

/**
 * 店铺栏目中的商品；status 为 "up"/"down"
 */
public class GoodEx extends Goo {

	private static final long serialVersionUID = 1L;
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
