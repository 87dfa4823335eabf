/*
 * City record with name, coordinates and index letter; it is Serializable, so lists of it can pass
 * through DataProvider's serialized cache.
 */
package com.ab.distrib.data.json;

import java.io.Serializable;

/**
 * 城市
 */
public class CityItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String region_name;// 城市名
	/**
	 * Split on the comma: the first part is longitude, the second latitude.
	 */
	private String region_jw;// 经纬度 "lng,lat"
	private String region_index;// 首字母

	public String getRegion_name() {
		return region_name;
	}

	public void setRegion_name(String region_name) {
		this.region_name = region_name;
	}

	public String getRegion_jw() {
		return region_jw;
	}

	public void setRegion_jw(String region_jw) {
		this.region_jw = region_jw;
	}

	public String getRegion_index() {
		return region_index;
	}

	public void setRegion_index(String region_index) {
		this.region_index = region_index;
	}
}
