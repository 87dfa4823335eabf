/*
 * Store list entry with every field kept as the string received, including counts and distance.
 * tid can be set but has no getter.
 */
package com.ab.distrib.data.json;

/**
 * 店铺列表的一项
 */
public class ShopListItem {

	private String user_id;// 店铺用户id
	private String name;
	private String url;// 店铺图片
	/**
	 * A string, so compare it to "c" or "n" with equals.
	 */
	private String status;// 收藏状态 c 已收藏 n 未收藏
	private String tid;
	private String address;
	private String num;
	private String onums;
	private String gnums;
	/**
	 * Kept as text; sorting by distance needs parsing first.
	 */
	private String distance;

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getOnums() {
		return onums;
	}

	public void setOnums(String onums) {
		this.onums = onums;
	}

	public String getGnums() {
		return gnums;
	}

	public void setGnums(String gnums) {
		this.gnums = gnums;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}
}
