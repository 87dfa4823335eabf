/*
 * One entry of a news list: id, title, view and comment counts, description and a list of image
 * paths, plus the column id and name used when the entry is a column. The image list starts empty
 * and grows through addImage, so getImage(int) reads paths in the order they were added.
 */
package com.ab.distrib.dataprovider.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 资讯列表的一项；type 1 单图 3 多图 2 栏目
 */
public class Item implements Serializable {

	private static final long serialVersionUID = 1L;
	public int type;
	public String cat_id;// 栏目id
	public String cat_name;// 栏目名
	private String id;
	private String title;
	private String view;// 浏览数
	private String comment;// 评论数
	private String description;
	/**
	 * Created eagerly so addImage and getImage never see a null list; getImage() returns this live
	 * list, not a copy.
	 */
	private ArrayList<String> image = new ArrayList<String>();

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

	public String getView() {
		return view;
	}

	public void setView(String view) {
		this.view = view;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ArrayList<String> getImage() {
		return image;
	}

	/**
	 * Throws IndexOutOfBoundsException for an index outside 0..size-1, for example index 1 when
	 * only one path was added.
	 */
	public String getImage(int index) {
		return image.get(index);
	}

	public void addImage(String path) {
		image.add(path);
	}
}
