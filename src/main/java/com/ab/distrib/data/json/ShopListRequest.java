/*
 * Adds shop-list fields to the common request, with act defaulting to the string m.
 */
package com.ab.distrib.data.json;

public class ShopListRequest extends CommonRequest {

	public String uid;
	
	public String act="m";
	
	public String android;
	
	public String p;
	
	public String adr;
}
