/*
 * Loads the data for a user's shop home page by requesting the Shop/userShop action. Only when the
 * envelope's res is "success" does it decode the code field and map the inner data onto a
 * ShopGoodBean with Gson.
 */
package com.ab.distrib.dataprovider.service.impl;

import android.util.Log;

import com.ab.distrib.dataprovider.bean.ShopGoodBean;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.IShopService;
import com.ab.distrib.utils.AuthCode;
import com.ab.distrib.utils.NetUtil;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 有关商城的业务逻辑实现类
 */
public class ShopServiceImpl extends BaseServiceImpl<Object> implements
		IShopService {

	@Override
	public ShopGoodBean getIndexGoodList(User user) {
		// Stays null unless the envelope's res is "success".
		ShopGoodBean sgb = null;  
		
		Map<String, Object> params = new HashMap<String, Object>();
		// Unlike the other services, user_id here is filled from getUid rather than getId.
		params.put("user_id", user.getUid());
		String url = updateUrl("Shop/userShop", params);
		
		Log.d("meyki", "商城加载首页的url:"+url);
		
		String res = NetUtil.client2ServiceDoGet(url);
		
		Log.d("meyki", "响应结果是："+JSON.parseObject(res));

		if (JSON.parseObject(res) != null&&"success".equals(JSON.parseObject(res).getString("res"))) {
			// 请求成功
			
			String code = AuthCode.decodeAgain(JSON.parseObject(res).getString("code"), "caecb*");
		
			Log.d("meyki", "code的值是："+code);
			String data = JSON.parseObject(code).getString("data");
			Log.d("meyki", "data的值是："+data);
			
			Gson gson = new Gson();
			sgb = gson.fromJson(data, ShopGoodBean.class);
			Log.d("meyki", "bean的值是:"+sgb.toString());
			
			
		}
		
		return sgb;
	}

}
