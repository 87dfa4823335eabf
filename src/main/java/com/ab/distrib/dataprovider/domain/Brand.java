/*
 * Serializable brand with id, name and logo strings. serialVersionUID is fixed at 1, so adding a
 * field keeps old streams readable, with the new field left at its default.
 */
package com.ab.distrib.dataprovider.domain;

import java.io.Serializable;

/**
 * 品牌类
 * 
 */
public class Brand implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String logo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}
}
