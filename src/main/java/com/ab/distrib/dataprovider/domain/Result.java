package com.ab.distrib.dataprovider.domain;

/**
 * 返回结果类型
 * 
 */
public class Result {
	/**
	 * 成功的返回
	 */
	public static final String SUCCESS = "success";

	/**
	 * 错误的返回
	 */
	public static final String ERROR = "error";

}
