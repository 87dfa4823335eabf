/*
 * Like info for an article: userImgList starts empty and is exposed both as a public field and
 * through a getter; nums holds the count as a string.
 */
package com.ab.distrib.dataprovider.bean;

import java.util.ArrayList;

/**
 * 资讯的点赞信息：点赞人数与点赞用户头像
 */
public class AgreeInfo {

	public ArrayList<String> userImgList = new ArrayList<String>();
	public String nums;

	public ArrayList<String> getUserImgList() {
		return userImgList;
	}

	public void setNums(String nums) {
		this.nums = nums;
	}
}
