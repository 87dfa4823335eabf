/*
 * Mutable shop profile: name, image, contact channels (qq, weixin, tel, shopPhone, contact),
 * address, coordinates and tid. Every field is a string with a plain getter and setter and no
 * checks.
 */
package com.ab.distrib.dataprovider.domain;

/**
 * 店铺信息
 */
public class Store {

	private String shopName;// 店铺名
	private String shopImg;// 店铺图片
	private String qq;
	private String weixin;
	/**
	 * tel and shopPhone are separate fields; setting one leaves the other unchanged.
	 */
	private String tel;
	private String shopPhone;
	private String contact;
	private String address;
	/**
	 * The coordinates are strings, so they need Double.parseDouble before numeric use. A null
	 * value throws NullPointerException there, and an empty one throws NumberFormatException.
	 */
	private String longitude;
	private String latitude;
	private String tid;// 推送id

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopImg() {
		return shopImg;
	}

	public void setShopImg(String shopImg) {
		this.shopImg = shopImg;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getShopPhone() {
		return shopPhone;
	}

	public void setShopPhone(String shopPhone) {
		this.shopPhone = shopPhone;
	}

	public String getContact() {
		return contact;
	}

	public void setContact(String contact) {
		this.contact = contact;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}
}
