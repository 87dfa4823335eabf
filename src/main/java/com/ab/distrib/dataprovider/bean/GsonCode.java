/*
 * Read-only holder of result, message and user id; the class itself never assigns these fields.
 */
package com.ab.distrib.dataprovider.bean;

/**
 * 解密后的操作结果
 */
public class GsonCode {

	private String result;
	private String message;
	private String user_id;

	public String getResult() {
		return result;
	}

	public String getMessage() {
		return message;
	}

	public String getUser_id() {
		return user_id;
	}
}
