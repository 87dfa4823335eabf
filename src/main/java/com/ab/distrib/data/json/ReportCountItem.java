/*
 * Statistics response with two string lists and a max string, all as received. Callers parse any
 * numbers themselves and check for null, since nothing here initialises the lists.
 */
package com.ab.distrib.data.json;

import java.util.List;

/**
 * 订单/销售统计(1、2)的响应
 */
public class ReportCountItem extends CommonResponse {

	private static final long serialVersionUID = 1L;
	private List<String> data;
	private List<String> info;
	private String max;

	public List<String> getData() {
		return data;
	}

	public void setData(List<String> data) {
		this.data = data;
	}

	public List<String> getInfo() {
		return info;
	}

	public void setInfo(List<String> info) {
		this.info = info;
	}

	public String getMax() {
		return max;
	}

	public void setMax(String max) {
		this.max = max;
	}
}
