package com.ab.distrib.dataprovider.domain;

/**
 * 店铺模板
 */
public class Template {

	private String image;

	public String getImage() {
		return image;
	}
}
