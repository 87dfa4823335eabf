/*
 * Reads API responses whose payload sits encoded in a top-level "code" field. decode pulls that
 * field, decodes it with AuthCode under a fixed key and parses the result as a JSON object.
 * getDataList maps the payload's "data" array to objects through one shared Gson, while
 * getStringFromJsonString looks up a single value.
 */
package com.ab.distrib.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析接口的原始响应：{"res":..,"code":..}，code 解码后取数据
 */
public class JsonUtil {

	private static Gson gson = new Gson();

	/**
	 * 解码后 data 数组的每项转为 cls
	 */
	public static <T> List<T> getDataList(String json, Class<T> cls) throws JSONException {
		JSONArray data = decode(json).getJSONArray("data");
		List<T> list = new ArrayList<T>();
		for (int i = 0; i < data.length(); i++) {
			// Each element is turned back into text for Gson. A missing or non-array "data" has
			// already thrown JSONException to the caller.
			list.add(gson.fromJson(data.get(i).toString(), cls));
		}
		return list;
	}

	/**
	 * 解码后先在顶层找 key，再在 data 中找；没有时返回 null
	 */
	public static String getStringFromJsonString(String json, String key) {
		try {
			JSONObject payload = decode(json);
			if (payload.has(key)) {
				return payload.getString(key);
			}
			JSONObject data = payload.optJSONObject("data");
			if (data != null && data.has(key)) {
				return data.getString(key);
			}
		} catch (JSONException e) {
			// Parse failures here are only printed and become null, unlike getDataList, which
			// throws.
			e.printStackTrace();
		}
		return null;
	}

	private static JSONObject decode(String json) throws JSONException {
		// A missing code field passes null to decodeAgain, which returns null, so a missing field
		// and an undecodable one both end as this JSONException.
		String code = AuthCode.decodeAgain(new JSONObject(json).optString("code", null), "caecb*");
		if (code == null) {
			throw new JSONException("code 无法解码");
		}
		return new JSONObject(code);
	}
}
