/*
 * Holds the three figures of the report home page as strings exactly as received; any arithmetic
 * or formatting requires parsing by the caller.
 */
package com.ab.distrib.data.json;

/**
 * 数据报表首页：订单数、天数、金额
 */
public class DataReportPageResponse extends CommonResponse {

	private static final long serialVersionUID = 1L;
	private String order;
	private String day;
	private String money;

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}
}
