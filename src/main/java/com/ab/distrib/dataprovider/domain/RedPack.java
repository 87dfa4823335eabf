/*
 * Mutable red-packet activity: rule id, name, description, a from/to time range as strings, a
 * boolean status and an int is_check.
 */
package com.ab.distrib.dataprovider.domain;

import java.io.Serializable;

/**
 * 红包活动；is_check 为申请审核状态(0-4)
 */
public class RedPack implements Serializable {

	private static final long serialVersionUID = 1L;
	private String rule_id;
	private String name;
	private String description;
	/**
	 * The times are plain strings; nothing here checks that from_time comes before to_time.
	 */
	private String from_time;
	private String to_time;
	/**
	 * A boolean accessor follows the isX naming, so it is isStatus() rather than getStatus().
	 */
	private boolean status;
	/**
	 * Defaults to 0, which lies inside the documented 0-4 range, so an unset value reads as a real
	 * state.
	 */
	private int is_check;

	public String getRule_id() {
		return rule_id;
	}

	public void setRule_id(String rule_id) {
		this.rule_id = rule_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getFrom_time() {
		return from_time;
	}

	public void setFrom_time(String from_time) {
		this.from_time = from_time;
	}

	public String getTo_time() {
		return to_time;
	}

	public void setTo_time(String to_time) {
		this.to_time = to_time;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public int getIs_check() {
		return is_check;
	}

	public void setIs_check(int is_check) {
		this.is_check = is_check;
	}
}
