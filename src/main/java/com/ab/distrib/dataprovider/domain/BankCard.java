/*
 * Mutable bank card record with id, card number, bank and holder. It differs from Bank only by the
 * holder field, but the two are separate classes, so converting one to the other means copying
 * field by field.
 */
package com.ab.distrib.dataprovider.domain;

/**
 * 银行卡
 */
public class BankCard {

	private String id;
	private String bank_no;// 卡号
	private String bank_name;// 开户行
	private String bank_user;// 持卡人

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

	public String getBank_user() {
		return bank_user;
	}

	public void setBank_user(String bank_user) {
		this.bank_user = bank_user;
	}
}
