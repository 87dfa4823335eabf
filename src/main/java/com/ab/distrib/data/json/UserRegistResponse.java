/*
 * Extends the common response with a string uid and a short logintype.
 */
package com.ab.distrib.data.json;

public class UserRegistResponse extends CommonResponse {
	private static final long serialVersionUID = -4026649952480391946L;
	public String uid;
	public short logintype;
}
