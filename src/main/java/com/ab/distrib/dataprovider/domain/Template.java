/*
 * Shop template with a read-only id and image; only status can change, for example from 1 to 2.
 */
package com.ab.distrib.dataprovider.domain;

/**
 * 店铺模板
 */
public class Template {

	private String id;
	private String image;
	private int status;// 1 未使用 2 使用中

	public String getId() {
		return id;
	}

	public String getImage() {
		return image;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
