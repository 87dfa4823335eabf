/*
 * Mutable slide with an int id that defaults to 0, and an image source string.
 */
package com.ab.distrib.dataprovider.domain;

/**
 * 店铺幻灯片
 */
public class Slide {

	private int id;
	private String src;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSrc() {
		return src;
	}

	public void setSrc(String src) {
		this.src = src;
	}
}
