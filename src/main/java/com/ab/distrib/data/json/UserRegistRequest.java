/*
 * Adds a short logintype field to the common request.
 */
package com.ab.distrib.data.json;

public class UserRegistRequest extends CommonRequest {
	public short logintype;
}
