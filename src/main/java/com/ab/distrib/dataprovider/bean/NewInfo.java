/*
 * News detail record extending InfoResult, so it also carries type, result and internal id. Its
 * own fields are all strings, including zan and view, set one by one through setters.
 */
package com.ab.distrib.dataprovider.bean;

/**
 * 资讯详情
 */
public class NewInfo extends InfoResult {

	private static final long serialVersionUID = 1L;
	/**
	 * Public and also settable through setComment, so it can be written either directly or via the
	 * setter.
	 */
	public String comment;// 正文(HTML)
	private String id;
	private String title;
	private String update_time;
	private String zan;
	private String view;
	private String ct;
	/**
	 * A single image string, unlike Item, which keeps a list of paths.
	 */
	private String image;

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

	public String getUpdate_time() {
		return update_time;
	}

	public void setUpdate_time(String update_time) {
		this.update_time = update_time;
	}

	public String getZan() {
		return zan;
	}

	public void setZan(String zan) {
		this.zan = zan;
	}

	public void setView(String view) {
		this.view = view;
	}

	public String getCt() {
		return ct;
	}

	public void setCt(String ct) {
		this.ct = ct;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}
