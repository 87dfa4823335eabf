/*
 * Store detail with public fields. image holds slide addresses as plain strings, while the nested
 * Image type wraps a single src address. goods groups products by category through CatGoodBean.
 */
package com.ab.distrib.data.json;

import com.ab.distrib.dataprovider.bean.CatGoodBean;

import java.util.List;

/**
 * 店铺详情：名称、logo、销量、收藏数、幻灯片与分类商品
 */
public class StoreDetatilResponse extends CommonResponse {

	private static final long serialVersionUID = 1L;
	public String name;
	public String logo;
	public String sale;
	public String collect;
	public List<String> image;
	public List<CatGoodBean> goods;

	public void setImage(List<String> image) {
		this.image = image;
	}

	/**
	 * 幻灯片图片
	 */
	public static class Image {
		public String src;
	}
}
