/*
 * Category with a boxed id and a name. The no-arg constructor leaves catId null, while
 * Category(int, String) autoboxes the given id.
 */
package com.ab.distrib.dataprovider.domain;

import java.io.Serializable;

/**
 * 商品分类
 */
public class Category implements Serializable {

	private static final long serialVersionUID = 1L;
	private Integer catId;
	private String catName;

	public Category() {
	}

	public Category(int catId, String catName) {
		this.catId = catId;
		this.catName = catName;
	}

	/**
	 * May return null, and unboxing that into an int throws NullPointerException.
	 */
	public Integer getCatId() {
		return catId;
	}

	public void setCatId(Integer catId) {
		this.catId = catId;
	}

	public String getCatName() {
		return catName;
	}

	public void setCatName(String catName) {
		this.catName = catName;
	}
}
