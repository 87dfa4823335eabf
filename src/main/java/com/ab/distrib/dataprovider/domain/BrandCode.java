/*
 * Wraps a brand list inside a nested data object, plus paging. Reaching the list takes
 * data.brands, which fails while data is null.
 */
package com.ab.distrib.dataprovider.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 热门品牌列表(Goods/hotBrand 解密后的内容)
 */
public class BrandCode implements Serializable {

	private static final long serialVersionUID = 1L;
	public Data data;
	private Page page;

	public Page getPage() {
		return page;
	}

	public static class Data implements Serializable {
		private static final long serialVersionUID = 1L;
		public List<Brand> brands;
	}
}
