/*
 * Parsed payload for both the goods list and the brand list. data is public and may be null, and
 * its two lists have getters only. page carries the paging state and message carries text from the
 * response.
 */
package com.ab.distrib.dataprovider.bean;

import com.ab.distrib.dataprovider.domain.BrandEx;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.dataprovider.domain.Page;

import java.util.List;

/**
 * 商品列表与品牌列表(Goods/index、Goods/brandGoods 解密后的内容)
 */
public class GoodCode {

	public Data data;
	private Page page;
	private String message;

	public Page getPage() {
		return page;
	}

	public String getMessage() {
		return message;
	}

	public static class Data {
		private List<Good> goods;
		private List<BrandEx> brands;

		public List<Good> getGoods() {
			return goods;
		}

		public List<BrandEx> getBrands() {
			return brands;
		}
	}
}
