/*
 * Wraps the shop endpoints of a remote service: store info, QQ, WeChat and name edits, logo
 * upload, home categories, and contact and location details. Each method puts its parameters in a
 * map, has the inherited updateUrl build the request address from a path and that map, and sends
 * it through NetUtil. Most calls are GET; the logo upload is a POST. The reply is JSON whose
 * "code" field holds an encoded payload. Every method decodes it with AuthCode.decodeAgain, using
 * one fixed key, and parses the decoded text with Gson or fastjson. Failures mostly come back as
 * null rather than as thrown exceptions.
 */
package com.ab.distrib.dataprovider.service.impl;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.ab.distrib.StartApp;
import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.bean.ResponseResult;
import com.ab.distrib.dataprovider.bean.StoreHomeItem;
import com.ab.distrib.dataprovider.bean.StoreHomeResult;
import com.ab.distrib.dataprovider.bean.StoreLogo;
import com.ab.distrib.dataprovider.domain.Store;
import com.ab.distrib.dataprovider.domain.StoreAddress;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.IStoreService;
import com.ab.distrib.utils.AuthCode;
import com.ab.distrib.utils.NetUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class StoreServiceImpl extends BaseServiceImpl<Store> implements IStoreService {
	
	/**
	 * One Gson instance is shared by every method; Gson keeps no per-call state, so reusing it is
	 * fine.
	 */
	private Gson gson = new Gson();

	/**
	 * Works on a response that is already parsed. It returns "exception" when the outer "res" is
	 * not "success", or when res itself is null. Otherwise it decodes "code" and returns "success"
	 * or "error" depending on the inner "result" field.
	 */
	public String getResult(GsonResult res) {
		String result = "exception";
		
		if(res == null || !"success".equals(res.getRes())) return result;
		
		String code = AuthCode.decodeAgain(res.getCode(), "caecb*");
		GsonResult gsonResult = gson.fromJson(code, GsonResult.class);
		
		if("success".equals(gsonResult.getResult())){
			result = "success";
			Log.d("meyki", "操作成功，message的值是:" + gsonResult.getMessage());
		}else{
			result = "error";
			Log.d("meyki", "操作失败，message的值是：" + gsonResult.getMessage());
		}
		
		return result;
	}

	/**
	 * 获取店铺信息
	 * 
	 * @param User
	 *            u 当前用户信息
	 * @param String
	 *            tid
	 * @return Store 店铺信息
	 */
	@Override
	public Store getStoreInfoById(User u, String tid) {
		String proFix = "Shop/index";
		Store store = null;
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		// With no user, only tid is sent, so the request still goes out without a user_id.
		if (u != null) {
			params.put("user_id", u.getId());
			
		}
		
		params.put("tid", tid);
		
		Log.d("meyki","regId = " +StartApp.JPushRegId);
		
		String url = updateUrl(proFix, params);
		String res = NetUtil.client2ServiceDoGet(url);

		Log.d("meyki", "请求响应的结果是：" + res);

		try {
			GsonResult gsonResult = gson.fromJson(res, GsonResult.class);
			// The reply has two levels. The outer "res" says whether the request itself worked.
			// The decoded payload's "result" says whether the shop lookup worked, and only then is
			// its "data" field mapped onto Store.
			if (gsonResult != null && "success".equals(gsonResult.getRes())) {
				String code = AuthCode.decodeAgain(
						gsonResult.getCode(), "caecb*");

				JSONObject jobj = JSON.parseObject(code);
				if ("success".equals(jobj.getString("result"))) {
					store = JSON.parseObject(jobj.getString("data"), Store.class);
				} else {
					Log.d("meyki", "message的值是：" + gsonResult.getMessage());
				}
			} else {
				Log.d("meyki", "请求出现异常，响应数据为空！");
			}
		}catch(JsonSyntaxException e){
			store = null;
		}
		return store;
	}

	/**
	 * 修改QQ
	 * 
	 * @param User
	 *            u
	 * @param String
	 *            qqStr
	 * @return GsonResult
	 */
	@Override
	public GsonResult updateStoreQQ(User u, String qqStr) {
		GsonResult gsonResult = null;
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		// The user must not be null here, because getId is called on it directly.
		params.put("user_id", u.getId());
		params.put("qq", qqStr);
		String proFix = "Shop/saveQq";
		String url = updateUrl(proFix, params);
		Log.d("meyki", "修改店铺扣扣的请求地址是：" + url.toString());
		
		String res = NetUtil.client2ServiceDoGet(url);
		if (!TextUtils.isEmpty(res)) {
			if (!TextUtils.isEmpty(res)) {
				// A reply with an empty or missing "code" field leaves gsonResult null. Callers
				// must therefore treat null as a failure, not as an empty success.
				if(!TextUtils.isEmpty(JSON.parseObject(res).getString("code"))){
					String data = JSON.parseObject(res).getString("code");
					String code = AuthCode.decodeAgain(data, "caecb*");
					gsonResult = gson.fromJson(code, GsonResult.class);
				}
			}
		}
		return gsonResult;
	}

	/**
	 * 修改店铺名称
	 * 
	 * @param User
	 *            u
	 * @param String
	 * 			  shopNameStr
	 * @return GsonResult
	 */
	@Override
	public GsonResult updateStoreName(User u, String shopNameStr) {
		GsonResult gsonResult = null;
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		// This endpoint takes the user's id under the key "shopId", not "user_id".
		params.put("shopId", u.getId());
		String str1="";
		try {
			 // The name goes through a byte round trip here. If that throws, str1 stays "" and an
			 // empty shopName is sent.
			 str1 = new String(shopNameStr.getBytes(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		params.put("shopName", str1);
		String proFix = "Shop/saveName";
		String url = updateUrl(proFix, params);
		String res = NetUtil.client2ServiceDoGet(url);
		if (!TextUtils.isEmpty(res)) {
			if (!TextUtils.isEmpty(res)) {
				if(!TextUtils.isEmpty(JSON.parseObject(res).getString("code"))){
					String data = JSON.parseObject(res).getString("code");
					String code = AuthCode.decodeAgain(data, "caecb*");
					gsonResult = gson.fromJson(code, GsonResult.class);
				}
			}
		}
		return gsonResult;
	}

	
	/**
	 * 修改微信
	 * 
	 * @param User
	 *            u
	 * @param String
	 * 			微信
	 * @return GsonResult
	 */

	@Override
	public GsonResult updateStoreWeixin(User u, String weixinStr) {
		GsonResult gsonResult = null;
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", u.getId());
		// The WeChat value is passed through as given; the decode steps below match updateStoreQQ.
		params.put("weixin", weixinStr);
		String proFix = "Shop/saveWeixin";
		String url = updateUrl(proFix, params);
		String res = NetUtil.client2ServiceDoGet(url);
	
		if (!TextUtils.isEmpty(res)) {
			if (!TextUtils.isEmpty(res)) {
				if(!TextUtils.isEmpty(JSON.parseObject(res).getString("code"))){
					String data = JSON.parseObject(res).getString("code");
					String code = AuthCode.decodeAgain(data, "caecb*");
					gsonResult = gson.fromJson(code, GsonResult.class);
				}
			}
		}
		
		return gsonResult;
	}
	

	
	/**
	 * 上传头像
	 * 
	 * @param User
	 *            u
	 * @param Bitmap
	 *            f 头像图片
	 * @return StoreLogo logo
	 */
	@Override
	public StoreLogo uploadStoreLogo(User u, Bitmap f) {
		StoreLogo logo = null;
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("shopId", u.getId());
		String url = updateUrl("Shop/saveUrl", params);
		Log.d("meyki", "请求的地址是： " + url);
		try {

			// Unlike the other calls, this one POSTs the bitmap. Any exception from the upload or
			// from parsing is caught below, and the method then returns null.
			String result = NetUtil.client2ServiceForPost(url, f);
			Log.d("meyki", "上传头像响应的结果是：" + result);
			
			
			if (!TextUtils.isEmpty(result)) {
				if(!TextUtils.isEmpty(JSON.parseObject(result).getString("code"))){
					GsonResult res = gson.fromJson(result, GsonResult.class);
					Log.d("meyki", "解析的结果是：" + res);
					
					// The outer "res" must be "success" before "code" is decoded. The decoded
					// payload is parsed directly as StoreLogo, not through a "data" field.
					if("success".equals(res.getRes())){
						String code = AuthCode.decodeAgain(res.getCode(),"caecb*");
						
						logo = gson.fromJson(code, StoreLogo.class);
						Log.d("meyki", "logo的值是：" + logo);
					}
				}
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
		return logo;
	}

	@Override
	public StoreHomeResult userIndex(User user) {
		// A HashMap is used here, so parameter order is not kept, unlike the LinkedHashMap in the
		// methods above.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user.getId());
		String url = updateUrl("Shop/userIndex", params);
		
		String res = NetUtil.client2ServiceDoGet(url);
		
		// A failed request, an empty response, or a decoded payload without a data array gives
		// null, which the caller shows as a failure.
		JSONArray data = null;
		try {
			String code = AuthCode.decodeAgain(JSON.parseObject(res).getString("code"), "caecb*");
			data = JSON.parseObject(code).getJSONArray("data");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (data == null) {
			return null;
		}
		// The map is cleared after the request; nothing below reads it.
		params.clear();
		StoreHomeResult shr = new StoreHomeResult();
		// Each non-null element of data must be a JSON object, because the cast below is outside
		// the try. For example, [{"id":"3","name":"Tea"}, null] gives one StoreHomeItem with id
		// "3" and name "Tea".
		for(int i = 0;i<data.size();i++){
			Object obj = data.get(i);
			if(obj != null){
				JSONObject job = (JSONObject)obj;
				if(job != null){
					StoreHomeItem object = new StoreHomeItem();
					object.setId(job.getString("id"));
					object.setName(job.getString("name"));
					
					shr.getDatas().add(object);
				}
			}
		}
		return shr;
	}

	/** 
	 * 通过店铺ID去拿到店铺地址
	 * 
	 * @param user 登录人信息
	 * @return StoreAddress 
	 */
	@Override
	public StoreAddress getStoreAddressById(User user) {
		StoreAddress sa = null;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("shopId", user.getId());
		String url = updateUrl("Shop/editContact", params);
		String res = NetUtil.client2ServiceDoGet(url);
		
		try {
			if(!TextUtils.isEmpty(res)){
				// A missing or different "res" still passes; only the exact value "error" blocks
				// decoding. The "code" field must also be non-empty.
				if(!TextUtils.isEmpty(JSON.parseObject(res).getString("code")) && !"error".equals(JSON.parseObject(res).getString("res"))){
					String code = AuthCode.decodeAgain(JSON.parseObject(res).getString("code"), "caecb*");
					// The address sits in the decoded payload's "data" field.
					sa = JSON.parseObject(JSON.parseObject(code).getString("data"),StoreAddress.class);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sa;
	}
	
	@Override
	public ResponseResult submitLocation2Service(User user,Store store) {
		ResponseResult rr = null;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("shopId", user.getId());
		params.put("qq", store.getQq());
		params.put("address", store.getAddress());
		// "adr" joins longitude and latitude with a comma in that order. For example, 116.4 and
		// 39.9 give "116.4,39.9".
		params.put("adr", new StringBuilder().append(store.getLongitude()).append(",").append(store.getLatitude()).toString());
		params.put("tid", store.getTid());
		params.put("name", store.getShopName());
		params.put("tel", store.getTel());
		params.put("contact", store.getContact());
		params.put("weixin", store.getWeixin());
		params.put("shopPhone", store.getShopPhone());
		String url = updateUrl("Shop/saveContact", params);
		String res = NetUtil.client2ServiceDoGet(url);
		try{
			
			if(!TextUtils.isEmpty(res)){
				// Uses the same gate as getStoreAddressById: a non-empty "code", and a "res" that
				// is not "error".
				if(!TextUtils.isEmpty(JSON.parseObject(res).getString("code")) && !"error".equals(JSON.parseObject(res).getString("res"))){
					String code = AuthCode.decodeAgain(JSON.parseObject(res).getString("code"), "caecb*");
					
					// The whole decoded payload becomes the ResponseResult, not only a "data"
					// field. Any parse failure leaves rr null.
					rr = JSON.parseObject(code,ResponseResult.class);
				}
			}
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return rr;
	}

	

}
