/*
 * Base request fields. JsonNetwork uses request_id to pick the server method and request_method
 * (default 1) to choose plain or upload sending.
 */
package com.ab.distrib.data.json;

/**
 * 公共请求数据
 */
public class CommonRequest {
	public String dvc_osv = "android"; // 操作系统名，固定值 android
	public String dvc_type = "--"; // 设备型号（如htc G18、iphone 5、紫马M3）
	public String sub_uid; // QQ访问）:QQ号码;其它通行证为帐号id
	public String sub_pwd; // 登录口令
	public int request_id; // 请求id
	public int RequestSequenceId; // 请求序列 id
	public int request_method = 1; // 请求方式(1：get 其它：post)
	
}
