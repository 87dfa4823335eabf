/*
 * Read-only second-level category id and name, both strings; nothing in the class assigns them.
 */
package com.ab.distrib.dataprovider.domain;

import java.io.Serializable;

/**
 * 二级分类
 */
public class SubCategory implements Serializable {

	private static final long serialVersionUID = 1L;
	private String cat_id;
	private String cat_name;

	public String getCat_id() {
		return cat_id;
	}

	public String getCat_name() {
		return cat_name;
	}
}
