/*
 * Mutable bank choice with id, card number and bank name. The card number is kept as a string, so
 * leading zeros survive.
 */
package com.ab.distrib.dataprovider.domain;

/**
 * 提现时可选的银行卡
 */
public class Bank {

	private String id;
	private String bank_no;
	private String bank_name;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
