/*
 * Mutable holder of four strings (res, code, message and result) with a getter and setter for
 * each. The class does no checking, so any of them may be null.
 */
package com.ab.distrib.dataprovider.bean;

/**
 * 响应外层 {res, code, message}；解密后的 code 也用它解析(result, message)
 */
public class GsonResult {

	private String res;
	private String code;
	private String message;
	private String result;

	public String getRes() {
		return res;
	}

	public void setRes(String res) {
		this.res = res;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
