/*
 * Response for either the category list or an uploaded image address. cats starts as an empty list
 * with no setter, so callers can iterate it without a null check.
 */
package com.ab.distrib.data.json;

import com.ab.distrib.dataprovider.domain.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品分类列表(15)与商品图片上传(16)的响应
 */
public class AddGoodResponse extends CommonResponse {

	private static final long serialVersionUID = 1L;
	private List<Category> cats = new ArrayList<Category>();// 分类列表
	private String url;// 上传后的图片地址

	public List<Category> getCats() {
		return cats;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
