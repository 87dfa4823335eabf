/*
 * Plain mutable pair of result and message strings, both null until set.
 */
package com.ab.distrib.dataprovider.bean;

/**
 * 解密后的操作结果 {result, message}
 */
public class ResponseResult {

	private String result;
	private String message;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
