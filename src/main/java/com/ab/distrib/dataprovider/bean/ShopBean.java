/*
 * Holds a list of Slide images and a private Name entry that pairs a page name with its url.
 */
package com.ab.distrib.dataprovider.bean;

import com.ab.distrib.dataprovider.domain.Slide;

import java.util.List;

public class ShopBean {

	/**
	 * 返回结果
	 */
	private List<Slide> image;
	private Name name;

	/**
	 *返回key-value对象分类
	 */
	private class Name {
		/**
		 * 页面名称
		 */
		private String  name;
		/**
		 * 页面路径
		 */
		private String url;

	}
}
