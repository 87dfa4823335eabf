/*
 * Login response adding two string identifiers to what CommonResponse carries.
 */
package com.ab.distrib.data.json;

/**
 * 登录响应：uid 为店铺id(shopId)，user_id 为用户id
 */
public class RegLoginResponse extends CommonResponse {

	private static final long serialVersionUID = 1L;
	private String uid;
	private String user_id;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
