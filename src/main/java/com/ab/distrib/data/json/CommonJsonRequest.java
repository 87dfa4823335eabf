/*
 * Static helpers for building request JSON. ParamCheck rejects a null object or a null request
 * with a bare Exception. CommonRequest writes the fixed "os" value and the handset info under
 * "type".
 */
package com.ab.distrib.data.json;

import com.ab.distrib.dataprovider.cache.Utils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonJsonRequest implements Serializable {

	private static final long serialVersionUID = 2193236955432710752L;

	public static void ParamCheck(JSONObject jst_input, CommonRequest request)
			throws Exception {
		if (jst_input == null || request == null) {
			throw new Exception();
		}
	}

	public static void CommonRequest(JSONObject jst_input,
			CommonRequest request) throws JSONException {
		// 操作系统及机型信息
		jst_input.put("os", "android");
		jst_input.put("type", Utils.getHandSetInfo());
	}
}
