/*
 * Read-only tree for a shop home page: a list of slide images, a name wrapper and a list of
 * categories, each holding its goods. The nested types are static, so they can be created without
 * a ShopGoodBean instance.
 */
package com.ab.distrib.dataprovider.bean;

import java.util.List;

/**
 * 店铺首页(Shop/userShop 的 data)：幻灯片、店铺名与分类商品
 */
public class ShopGoodBean {

	private List<Image> image;
	private Name name;
	private List<Shop> shop;

	public List<Image> getImage() {
		return image;
	}

	public Name getName() {
		return name;
	}

	public List<Shop> getShop() {
		return shop;
	}

	/**
	 * 幻灯片
	 */
	public static class Image {
		private String src;

		public String getSrc() {
			return src;
		}
	}

	/**
	 * 店铺名
	 */
	public static class Name {
		/**
		 * The name is wrapped in its own object, so reading it takes getName().getName(), which
		 * fails while the wrapper is null.
		 */
		private String name;

		public String getName() {
			return name;
		}
	}

	/**
	 * 一个分类及其商品
	 */
	public static class Shop {
		private String cat_name;
		private List<PartGood> goods;

		public String getCat_name() {
			return cat_name;
		}

		public List<PartGood> getGoods() {
			return goods;
		}

		/**
		 * One goods entry. price is a string, so any arithmetic or comparison needs parsing first.
		 */
		public static class PartGood {
			private String goods_id;
			private String image;
			private String name;
			private String price;

			public String getGoods_id() {
				return goods_id;
			}

			public String getImage() {
				return image;
			}

			public String getName() {
				return name;
			}

			public String getPrice() {
				return price;
			}
		}
	}
}
