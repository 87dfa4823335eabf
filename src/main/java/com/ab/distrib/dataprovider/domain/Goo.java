/*
 * Shared goods fields for Good and GoodEx: three identifiers (id, goodsId, good_id), name, image,
 * price, money and aid. The three ids are independent fields, so setting one never changes the
 * others.
 */
package com.ab.distrib.dataprovider.domain;

import java.io.Serializable;

/**
 * 商品的公共部分(Good 与 GoodEx 的父类)
 */
public class Goo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int id;
	/**
	 * goodsId and good_id are public and also have accessors, so they can be changed without going
	 * through the setters.
	 */
	public int goodsId;
	public String good_id;
	private String name;
	private String image;
	/**
	 * price and money are strings, so sums and comparisons need parsing; compared as text, "10"
	 * sorts before "9".
	 */
	private String price;
	private String money;// 佣金
	private String aid;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public String getGood_id() {
		return good_id;
	}

	public void setGood_id(String good_id) {
		this.good_id = good_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}
}
