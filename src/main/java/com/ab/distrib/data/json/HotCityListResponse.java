/*
 * Hot city list with its data version; datas is public and starts empty, reachable directly or
 * through getDatas.
 */
package com.ab.distrib.data.json;

import java.util.ArrayList;

/**
 * 热门城市列表
 */
public class HotCityListResponse extends CommonResponse {

	private static final long serialVersionUID = 1L;
	private String version;// 城市数据版本
	public ArrayList<CityItem> datas = new ArrayList<CityItem>();

	public ArrayList<CityItem> getDatas() {
		return datas;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
