/*
 * Base for the service classes. updateUrl serializes a parameter map with the shared Gson, encodes
 * it with AuthCode under a fixed key, and appends it to the base address and controller/action
 * path. The three getters fetch such an address and read the outer envelope as GsonResult. Only
 * when res is "success" do they decode its code field with the same key and parse it into the
 * result type. Subclasses build addresses with updateUrl and then either pass them to a getter or
 * fetch and decode them themselves.
 */
package com.ab.distrib.dataprovider.service.impl;

import android.util.Log;

import com.ab.distrib.StartApp;
import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.bean.ResponseBean;
import com.ab.distrib.dataprovider.service.IBaseService;
import com.ab.distrib.utils.AuthCode;
import com.ab.distrib.utils.NetUtil;
import com.google.gson.Gson;

import java.util.Map;

public class BaseServiceImpl<T> implements IBaseService {
	
	/**
	 * Used by updateUrl and the getters; it is public so subclasses can reuse it.
	 */
	public Gson gson = new Gson();	//解析JSON数据的对象
	
	/**
	 * 依据相关必须的参数构造对象请求的url路径
	 * 
	 * @param controller_action
	 *            controller名称/ActionName，如Member/bank
	 * @param other
	 *            加密后附在url上的参数
	 * @return
	 */
	@Override
	public String updateUrl(String controller_action,
			Map<String, Object> other) {
		// The result has the form BASE_TO_SERVICE + controller_action + "/action/android/code/" +
		// encoded parameters; for Member/bank with {user_id: 5}, the encoding of {"user_id":5} is
		// appended.
		StringBuffer url = new StringBuffer();
		url.append(StartApp.BASE_TO_SERVICE).append(controller_action);
		url.append("/action/android/code/");
		for (Object objv : other.values()) {
			Log.d("dataprovider", "携带的参数为：" + objv);
		}
		Log.d("dataprovider", "请求前的url是：" + url);
		// The whole map is serialized as one JSON string and encoded with the key the response
		// decoders also use.
		url.append(AuthCode.encodeAgain(gson.toJson(other), "caecb*"));
		Log.d("dataprovider", "加密过的url是：" + url);
		return url.toString();
	}
	
	/**
	 * 请求成功时，把解密后的code解析为ResponseBean返回；请求失败或出现异常时返回null
	 * 
	 * @param url
	 * @param tClass
	 * @return
	 */
	@SuppressWarnings("unchecked")
	@Override
	public ResponseBean<T> getListResFromUrl(String url,
			@SuppressWarnings("rawtypes") Class tClass) {
		// A bean is produced only when res is "success"; "error", any other or missing envelope,
		// and any exception while parsing or decoding all end with null.
		String json = NetUtil.client2ServiceDoGet(url);
		ResponseBean<T> resultBean = null;
		try {			
			GsonResult res = gson.fromJson(json, GsonResult.class);
			if(res != null && "success".equals(res.getRes())){
				Log.d("dataprovider", "响应的值是：" + res.toString());
				String code = res.getCode();
				
				code = AuthCode.decodeAgain(code, "caecb*");
				// ResponseBean.fromJson gets the raw class, so the cast is unchecked and relies on
				// the caller passing a class that matches T.
				resultBean = (ResponseBean<T>)ResponseBean.fromJson(code, tClass);
			}else if(res != null && "error".equals(res.getRes())){
				Log.d("dataprovider", "请求失败： " + res.getMessage());
				return null;
			}else{
				Log.d("dataprovider", "请求出现异常");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
	}
	
	/**
	 * 请求成功时，把解密后的code解析为GsonResult返回；请求失败或出现异常时返回null
	 * 
	 * @param url
	 * @return
	 */
	@Override
	public GsonResult getStrResFromUrl(String url) {
		String json = NetUtil.client2ServiceDoGet(url);
		GsonResult resultBean = null;
		try {			
			GsonResult res = gson.fromJson(json, GsonResult.class);
			if(res != null && "success".equals(res.getRes())){
				String code = res.getCode();
				code = AuthCode.decodeAgain(code, "caecb*");
				// The decoded code is parsed into a second GsonResult, so the caller gets the
				// inner fields rather than the envelope.
				resultBean = gson.fromJson(code, GsonResult.class);
				return resultBean;
			}else if(res != null && "error".equals(res.getRes())){
				Log.d("dataprovider", "响应回来的数据：" + res.getMessage());
				return null;
			}else{
				Log.d("dataprovider", "请求出现异常！");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
	}

	/**
	 * 与getStrResFromUrl相同，但失败时依据result字段判断
	 * @param url
	 * @return
	 */
	@Override
	public GsonResult getStrResultFromUrl(String url) {
		String json = NetUtil.client2ServiceDoGet(url);
		GsonResult resultBean = null;
		try {			
			GsonResult res = gson.fromJson(json, GsonResult.class);
			if(res != null && "success".equals(res.getRes())){
				String code = res.getCode();
				code = AuthCode.decodeAgain(code, "caecb*");
				resultBean = gson.fromJson(code, GsonResult.class);
				return resultBean;
			}else if(res != null && "error".equals(res.getResult())){
				Log.d("dataprovider", "响应回来的数据：" + res.getMessage());
				return null;
			}else{
				Log.d("dataprovider", "请求出现异常！");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultBean;
	}

}
