/*
 * Mutable id/name pair for one shop home column; both stay null until set.
 */
package com.ab.distrib.dataprovider.bean;

/**
 * 店铺首页栏目
 */
public class StoreHomeItem {

	private String id;
	private String name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
