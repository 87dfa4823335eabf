/*
 * Immutable event; the two constructors pick which fields are filled.
 */
package com.ab.distrib.dataprovider.domain;

/**
 * 资讯详情页的 EventBus 事件：type 0 为评论点赞(id 为评论id，iszan 为当前状态)，1、2 为发表评论
 */
public class OnClickChange {

	private int type;
	private String id;
	private String comment;
	private String cid;// 回复的评论id
	private int iszan;

	/**
	 * Like event: type is fixed at 0, and comment and cid stay null.
	 */
	public OnClickChange(String id, int iszan) {
		this.type = 0;
		this.id = id;
		this.iszan = iszan;
	}

	/**
	 * Comment event: iszan stays 0, and type is whatever the caller passes.
	 */
	public OnClickChange(int type, String id, String cid, String comment) {
		this.type = type;
		this.id = id;
		this.cid = cid;
		this.comment = comment;
	}

	public int getType() {
		return type;
	}

	public String getId() {
		return id;
	}

	public String getComment() {
		return comment;
	}

	public String getCid() {
		return cid;
	}

	public int getIszan() {
		return iszan;
	}
}
