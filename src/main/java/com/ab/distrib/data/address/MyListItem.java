/*
 * Plain holder for one REGION row: id, name and parent_id, all strings; parent_id can be set but
 * has no getter.
 */
package com.ab.distrib.data.address;

/**
 * 地区表 REGION 的一行：省、市或区县
 */
public class MyListItem {

	private String id;
	private String name;
	private String parent_id;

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

	public void setParent_id(String parent_id) {
		this.parent_id = parent_id;
	}
}
