/*
 * Mutable shop message: id, author (title), text, linked Good, time, show flag, and the shop reply
 * with its time. replyTime has a setter but no getter.
 */
package com.ab.distrib.dataprovider.domain;

import java.io.Serializable;

/**
 * 店铺留言；isShow 1 隐藏 2 显示
 */
public class Message implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String title;// 留言人
	private String content;
	/**
	 * Holds a whole Good, so serializing a Message also serializes that Good, which is
	 * Serializable through Goo.
	 */
	private Good good;
	private String addtime;
	/**
	 * An int that defaults to 0, which is neither documented value (1 or 2) until it is set.
	 */
	private int isShow;
	private String reply;// 店铺回复
	private String replyTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Good getGood() {
		return good;
	}

	public void setGood(Good good) {
		this.good = good;
	}

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public int getIsShow() {
		return isShow;
	}

	public void setIsShow(int isShow) {
		this.isShow = isShow;
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		this.reply = reply;
	}

	public void setReplyTime(String replyTime) {
		this.replyTime = replyTime;
	}
}
