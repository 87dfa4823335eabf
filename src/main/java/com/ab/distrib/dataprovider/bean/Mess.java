/*
 * Read-only title/info pair; nothing in the class assigns either field.
 */
package com.ab.distrib.dataprovider.bean;

import java.io.Serializable;

/**
 * 一条规格参数
 */
public class Mess implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String info;

	public String getTitle() {
		return title;
	}

	public String getInfo() {
		return info;
	}
}
