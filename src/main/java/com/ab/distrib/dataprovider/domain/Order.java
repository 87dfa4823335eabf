/*
 * Mutable order with id, creation time and total amount, all strings. total_amount must be parsed
 * before summing, because joining strings gives "1.5" + "2" = "1.52".
 */
package com.ab.distrib.dataprovider.domain;

import java.io.Serializable;

/**
 * 订单
 */
public class Order implements Serializable {

	private static final long serialVersionUID = 1L;
	private String order_id;
	private String createtime;
	private String total_amount;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getCreatetime() {
		return createtime;
	}

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public String getTotal_amount() {
		return total_amount;
	}

	public void setTotal_amount(String total_amount) {
		this.total_amount = total_amount;
	}
}
