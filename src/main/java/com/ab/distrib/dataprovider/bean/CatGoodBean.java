/*
 * One category with its goods. cat is created eagerly, so cat.getName() needs no null check, while
 * goods stays null until set.
 */
package com.ab.distrib.dataprovider.bean;

import com.ab.distrib.dataprovider.domain.Goo;

import java.util.List;

/**
 * 店铺详情中的一个分类及其商品
 */
public class CatGoodBean {

	public Cat cat = new Cat();
	public List<Goo> goods;

	/**
	 * 分类
	 */
	public static class Cat {
		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}
	}
}
