/*
 * Mutable record for one suggested news item: id, title, add time, and the zan and comment counts.
 * All are strings, so the counts must be parsed before any arithmetic, and every field is null
 * until set.
 */
package com.ab.distrib.dataprovider.bean;

/**
 * 相关推荐资讯
 */
public class SuggestItem {

	private String id;
	private String title;
	private String add_time;
	private String zan_nums;
	private String comment_nums;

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

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getZan_nums() {
		return zan_nums;
	}

	public void setZan_nums(String zan_nums) {
		this.zan_nums = zan_nums;
	}

	public String getComment_nums() {
		return comment_nums;
	}

	public void setComment_nums(String comment_nums) {
		this.comment_nums = comment_nums;
	}
}
