/*
 * Immutable event carrying one column id, set once in the constructor.
 */
package com.ab.distrib.dataprovider.domain;

/**
 * 切换到某个资讯栏目的 EventBus 事件
 */
public class OnTabChange {

	private String cat_id;

	public OnTabChange(String cat_id) {
		this.cat_id = cat_id;
	}

	public String getCat_id() {
		return cat_id;
	}
}
