/*
 * Adds two string fields, p and status, to the common request.
 */
package com.ab.distrib.data.json;

public class OrderListRequest extends CommonRequest {

	public String p;
	public String status;
}
