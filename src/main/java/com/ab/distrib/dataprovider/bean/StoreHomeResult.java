/*
 * InfoResult plus a column list that starts empty and is returned live; there is no setter.
 */
package com.ab.distrib.dataprovider.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺首页栏目列表(Shop/userIndex)
 */
public class StoreHomeResult extends InfoResult {

	private static final long serialVersionUID = 1L;
	private List<StoreHomeItem> datas = new ArrayList<StoreHomeItem>();

	public List<StoreHomeItem> getDatas() {
		return datas;
	}
}
