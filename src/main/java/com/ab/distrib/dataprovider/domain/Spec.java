/*
 * Public title/info pair with no accessors; both fields start null.
 */
package com.ab.distrib.dataprovider.domain;

/**
 * 一条商品规格
 */
public class Spec {

	public String title;
	public String info;
}
