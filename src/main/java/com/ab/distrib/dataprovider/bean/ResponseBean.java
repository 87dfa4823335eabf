/*
 * Generic list response holding result, message, a list of T and paging info. fromJson builds the
 * parameterized type ResponseBean<tClass> at runtime so that Gson creates real T elements for
 * data.
 */
package com.ab.distrib.dataprovider.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 解密后的列表结果 {result, message, data:[T], page:{page, nextpage}}
 */
public class ResponseBean<T> {

	private String result;
	private String message;
	private List<T> data;
	private Page page;

	/**
	 * 把解密后的json解析为ResponseBean，data 的元素类型为 tClass
	 */
	@SuppressWarnings("unchecked")
	public static <T> ResponseBean<T> fromJson(String json, Class<T> tClass) {
		// Type erasure hides T at runtime, so TypeToken.getParameterized supplies it. For example,
		// fromJson(json, Order.class) yields data as a List<Order>. Gson returns null for null
		// input, so callers get null rather than an empty bean.
		return (ResponseBean<T>) new Gson().fromJson(json,
				TypeToken.getParameterized(ResponseBean.class, tClass).getType());
	}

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

	public List<T> getData() {
		return data;
	}

	public void setData(List<T> data) {
		this.data = data;
	}

	public Page getPage() {
		return page;
	}

	public void setPage(Page page) {
		this.page = page;
	}

	/**
	 * 分页；page == nextpage 表示最后一页
	 */
	public static class Page {
		/**
		 * page is a String while nextpage is an int, so the last-page check needs a conversion
		 * first, for example Integer.parseInt(page) == nextpage.
		 */
		private String page;
		private int nextpage;

		public String getPage() {
			return page;
		}

		public int getNextpage() {
			return nextpage;
		}
	}
}
