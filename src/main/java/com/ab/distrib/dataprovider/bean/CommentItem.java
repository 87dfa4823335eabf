/*
 * One comment with all fields as strings. uid, cna and com can be set but have no getters. zan is
 * read back as text, so any count arithmetic needs parsing.
 */
package com.ab.distrib.dataprovider.bean;

/**
 * 一条资讯评论
 */
public class CommentItem {

	private String id;
	private String uid;
	private String name;
	private String comment;
	private String image;
	private String add_time;
	private String cna;
	private String com;
	private String zan;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public void setCna(String cna) {
		this.cna = cna;
	}

	public void setCom(String com) {
		this.com = com;
	}

	public String getZan() {
		return zan;
	}

	public void setZan(String zan) {
		this.zan = zan;
	}
}
