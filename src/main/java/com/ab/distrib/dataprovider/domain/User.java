/*
 * Mutable user record combining identity (shop id, user id, login name, password, name, avatar),
 * profile data (retail, shop image, city, address, imei) and per-request parameters such as type,
 * action, cate, page, refresh, inf_id, is_zan, agreement_type, comment and parent_id. Because one
 * object carries both kinds of data, request fields set for one call stay set for the next call
 * until they are overwritten. All accessors are plain, and nothing validates the values.
 */
package com.ab.distrib.dataprovider.domain;

import java.io.Serializable;

/**
 * 当前用户；也携带各个请求的参数(type、action、page 等)
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;// 店铺id(shopId)
	private String uid;// 用户id(user_id)
	private String username;// 登录名(手机号)
	/**
	 * Held as a plain field in a Serializable class, so the password is written into any
	 * serialized form of this object.
	 */
	private String password;
	private String name;// 姓名
	private String image;// 头像地址
	/**
	 * Boxed Integer, so getRetail may return null, and unboxing that into an int throws
	 * NullPointerException.
	 */
	private Integer retail;// 累计佣金
	private String shopImg;// 店铺图片
	private String city;
	private String adr;// 地址
	private String imei;
	/**
	 * Defaults to 0 until setType is called.
	 */
	private int type;// 请求类型
	private String action;
	private String cate;// 资讯分类
	/**
	 * A string here, while domain.Page uses ints, so moving between the two needs Integer.parseInt
	 * or String.valueOf.
	 */
	private String page;
	/**
	 * Defaults to false until setRefresh(true) is called.
	 */
	private boolean refresh;// 是否从网络刷新
	private String inf_id;// 资讯id
	/**
	 * Defaults to 0, which is neither 1 nor 2, so an unset value matches neither documented
	 * action.
	 */
	private int is_zan;// 1 点赞 2 取消
	private String agreement_type;
	private String comment;
	private String parent_id;// 回复的评论id

	public User() {
	}

	/**
	 * Sets only the shop id, username and password. uid and all request fields keep their defaults
	 * (null, 0 or false).
	 */
	public User(String id, String username, String password) {
		this.id = id;
		this.username = username;
		this.password = password;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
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

	public Integer getRetail() {
		return retail;
	}

	public void setRetail(Integer retail) {
		this.retail = retail;
	}

	public String getShopImg() {
		return shopImg;
	}

	public void setShopImg(String shopImg) {
		this.shopImg = shopImg;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAdr() {
		return adr;
	}

	public void setAdr(String adr) {
		this.adr = adr;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public String getCate() {
		return cate;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public boolean isRefresh() {
		return refresh;
	}

	public void setRefresh(boolean refresh) {
		this.refresh = refresh;
	}

	public String getInf_id() {
		return inf_id;
	}

	public void setInf_id(String inf_id) {
		this.inf_id = inf_id;
	}

	public int getIs_zan() {
		return is_zan;
	}

	public void setIs_zan(int is_zan) {
		this.is_zan = is_zan;
	}

	public String getAgreement_type() {
		return agreement_type;
	}

	public void setAgreement_type(String agreement_type) {
		this.agreement_type = agreement_type;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getParent_id() {
		return parent_id;
	}

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
}
