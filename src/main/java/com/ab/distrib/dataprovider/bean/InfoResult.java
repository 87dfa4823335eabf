/*
 * Base for result types that carry an int type, a result string, a message and an internal id.
 * NewInfo, NewInfoDetail and StoreHomeResult extend it and inherit these fields along with
 * Serializable.
 */
package com.ab.distrib.dataprovider.bean;

import java.io.Serializable;

/**
 * 资讯类结果的基类；type 为请求类型
 */
public class InfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Defaults to 0 until setType is called.
	 */
	private int type;
	private String result;
	private String message;
	private String internal_id;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getInternal_id() {
		return internal_id;
	}

	public void setInternal_id(String internal_id) {
		this.internal_id = internal_id;
	}
}
