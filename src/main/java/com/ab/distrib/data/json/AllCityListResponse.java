/*
 * City list grouped by index letter, the same map type as StartApp.CITY_LIST. datas starts empty
 * and has no setter; version has a setter but no getter.
 */
package com.ab.distrib.data.json;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 全部城市列表，按首字母(region_index)分组
 */
public class AllCityListResponse extends CommonResponse {

	private static final long serialVersionUID = 1L;
	private String version;// 城市数据版本
	private HashMap<String, ArrayList<CityItem>> datas = new HashMap<String, ArrayList<CityItem>>();

	public HashMap<String, ArrayList<CityItem>> getDatas() {
		return datas;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
