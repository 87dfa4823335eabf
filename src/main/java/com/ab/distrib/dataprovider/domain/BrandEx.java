/*
 * Read-only brand id, name and icon; nothing in the class assigns them.
 */
package com.ab.distrib.dataprovider.domain;

/**
 * 市场首页的品牌
 */
public class BrandEx {

	private String brandId;
	private String brandName;
	private String brandIco;

	public String getBrandId() {
		return brandId;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getBrandIco() {
		return brandIco;
	}
}
