/*
 * Mutable holder for a single address string, null until set.
 */
package com.ab.distrib.dataprovider.domain;

/**
 * 店铺地址(Shop/editContact)
 */
public class StoreAddress {

	private String address;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
