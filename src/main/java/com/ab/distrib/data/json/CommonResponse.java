/*
 * Base response fields. JsonNetwork sets result to its success or failure marker, and on failure
 * puts the HTTP status text in ErrMsg.
 */
package com.ab.distrib.data.json;

import java.io.Serializable;

/**
 * 公共响应数据
 */
public class CommonResponse implements Serializable {

	private static final long serialVersionUID = -5179413731080922863L;

	public int RequestSequenceId; // 请求序列 id
	public int Response_id; // 响应id
	public int result; // 结果标记(1成功 0失败)
	public String ErrMsg; // 错误信息
	public String serverRetrunString;//服务器返回的源数据
}
