/*
 * Holder for one fan: id, display name and photo address, all strings, with getters and setters
 * and no logic.
 */
package com.ab.distrib.data.json;

/**
 * 店铺粉丝
 */
public class ShopFansListItem {

	private String userId;
	private String userName;
	private String userPhoto;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}
}
