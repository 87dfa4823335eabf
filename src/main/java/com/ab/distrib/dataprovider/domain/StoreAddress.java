package com.ab.distrib.dataprovider.domain;

/**
 * 店铺地址(Shop/editContact)
 */
public class StoreAddress {

}
