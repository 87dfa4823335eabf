/*
 * Mutable verification record: real name, retail id, phone, and the delete, check and validated
 * flags, all strings.
 */
package com.ab.distrib.dataprovider.domain;

import java.io.Serializable;

/**
 * 用户认证信息
 */
public class UserInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String realname;
	/**
	 * Has a setter but no getter in this class.
	 */
	private String retail_id;
	private String phone;
	private String delete;
	private String check;
	/**
	 * A string, so the verified state must be tested with "2".equals(validated), not ==. Putting
	 * the literal first also avoids a NullPointerException when validated is unset.
	 */
	private String validated;// 1 未认证 2 已认证 3 未通过

	public String getRealname() {
		return realname;
	}

	public void setRealname(String realname) {
		this.realname = realname;
	}

	public void setRetail_id(String retail_id) {
		this.retail_id = retail_id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getDelete() {
		return delete;
	}

	public void setDelete(String delete) {
		this.delete = delete;
	}

	public String getCheck() {
		return check;
	}

	public void setCheck(String check) {
		this.check = check;
	}

	public String getValidated() {
		return validated;
	}

	public void setValidated(String validated) {
		this.validated = validated;
	}
}
