/*
 * Mutable withdrawal record holding an id, an amount, a time, a status and bank details.
 */
package com.ab.distrib.dataprovider.domain;

import java.io.Serializable;

/**
 * 提现记录
 */
public class Record implements Serializable {

	private static final long serialVersionUID = 1L;
	private String total_id;
	/**
	 * Boxed Double, so getMoney may return null, and double d = getMoney() then throws
	 * NullPointerException. Double arithmetic is binary, so 0.1 + 0.2 gives 0.30000000000000004.
	 */
	private Double money;
	private String add_time;
	/**
	 * A free string, unlike the int status codes in Good.
	 */
	private String status;
	private String bank_no;
	private String bank_name;

	public String getTotal_id() {
		return total_id;
	}

	public void setTotal_id(String total_id) {
		this.total_id = total_id;
	}

	public Double getMoney() {
		return money;
	}

	public void setMoney(Double money) {
		this.money = money;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBank_no() {
		return bank_no;
	}

	public void setBank_no(String bank_no) {
		this.bank_no = bank_no;
	}

	public String getBank_name() {
		return bank_name;
	}

	public void setBank_name(String bank_name) {
		this.bank_name = bank_name;
	}
}
