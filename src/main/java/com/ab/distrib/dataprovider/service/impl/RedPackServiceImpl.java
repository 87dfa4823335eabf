/*
 * Reads a member's red packets and applies for one, all through the same steps. The inherited
 * updateUrl(action, params) builds the URL, NetUtil sends a GET, and the envelope's code field is
 * decoded with AuthCode.decodeAgain before the inner JSON is read. The list and detail calls reuse
 * the request map for their result and return null for an empty body. applyRedPack passes the
 * caller's map straight to updateUrl and returns a new map.
 */
package com.ab.distrib.dataprovider.service.impl;

import android.text.TextUtils;
import android.util.Log;

import com.ab.distrib.dataprovider.domain.Page;
import com.ab.distrib.dataprovider.domain.RedPack;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.IRedPackService;
import com.ab.distrib.utils.AuthCode;
import com.ab.distrib.utils.NetUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 红包的业务逻辑实现类
 */
public class RedPackServiceImpl extends BaseServiceImpl implements IRedPackService{
	//查询所有红包
	@Override
	public Map<String,Object> getAllRedPackList(User user,int p) {
		
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		
		params.put("user_id",user.getId());
		params.put("p", p);
		
		String url = updateUrl("Member/bonus", params);
		
		String res = NetUtil.client2ServiceDoGet(url);
		
		// TextUtils.isEmpty covers both a null and an empty body, so either case ends with a null
		// result.
		if(!TextUtils.isEmpty(res)){
			
			JSONObject object = JSON.parseObject(res);
			String str = object.getString("code");
			String code = AuthCode.decodeAgain(str, "caecb*");

			List<RedPack> data = JSON.parseArray(JSON.parseObject(code).getString("data"), RedPack.class);
			
			// Unlike the order list, page is mapped straight onto Page by fastjson field names.
			Page page = JSON.parseObject(JSON.parseObject(code).getString("page"), Page.class);
			
			params.clear();
			Log.d("meyki", "data的值是："+data);
			params.put("data", data);
			params.put("page", page);
			
		}else{
			
			params = null;
		}
		
		return params;
	}

	@Override
	public Map<String,Object> getRedPackInfoById(User user, RedPack pack) {
		
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getId());
		params.put("rule_id", pack.getRule_id());
		
		String url = updateUrl("Member/bonusInfo", params);
		
		String res = NetUtil.client2ServiceDoGet(url);
		
		if(!TextUtils.isEmpty(res)){
			
			// Any non-empty res passes this check as long as code is also present, because the
			// value of res itself is not compared.
			if(!TextUtils.isEmpty(JSON.parseObject(res).getString("res"))&&!TextUtils.isEmpty(JSON.parseObject(res).getString("code"))){
				String str = JSON.parseObject(res).getString("code");
				String code = AuthCode.decodeAgain(str, "caecb*");
				
				RedPack data = JSON.parseObject(JSON.parseObject(code).getString("data"), RedPack.class);
				params.clear();
				params.put("data", data);
				
			}else{
				
				params = null;
			}
			
			
		}else{
			
			params = null;
		}
		
		
		
		return params;
	}

	@Override
	public Map<String,Object> applyRedPack(Map<String, Object> params) {
		
		Map<String, Object> retData = new HashMap<String, Object>();
		
		String url = updateUrl("Member/bonusApply", params);
		
		String res = NetUtil.client2ServiceDoGet(url);
		
		// 请求失败或响应为空时返回null，调用者提示提交失败
		JSONObject object = JSON.parseObject(res);
		if(object == null){
			return null;
		}
		String str = object.getString("code");
		String code = AuthCode.decodeAgain(str, "caecb*");
		
		// The caller gets the server's result and message strings under the same keys, read from
		// the decoded inner JSON.
		retData.put("result", JSON.parseObject(code).getString("result"));
		retData.put("message", JSON.parseObject(code).getString("message"));
		return retData;
	}
	
}
