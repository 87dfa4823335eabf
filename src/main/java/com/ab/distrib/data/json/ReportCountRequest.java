/*
 * Adds a single string field, action, to the common request.
 */
package com.ab.distrib.data.json;

public class ReportCountRequest extends CommonRequest {

	public String action;
}
