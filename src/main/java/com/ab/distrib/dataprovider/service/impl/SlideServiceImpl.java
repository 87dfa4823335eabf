/*
 * Manages a shop's index slide images: getSlideDataById lists them, uploadSlideForUser sends a
 * Bitmap by POST and deleteSinglePhoto removes one by id through the inherited
 * getStrResultFromUrl. Each URL comes from the inherited updateUrl(action, params). The server's
 * code field is decoded with AuthCode.decodeAgain before the inner JSON is read.
 */
package com.ab.distrib.dataprovider.service.impl;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.bean.ResponseBean;
import com.ab.distrib.dataprovider.domain.Slide;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.ISlideService;
import com.ab.distrib.utils.AuthCode;
import com.ab.distrib.utils.NetUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 处理有关幻灯片的业务逻辑类
 */

public class SlideServiceImpl extends BaseServiceImpl implements ISlideService {

	/**
	 * Reports its outcome in the result field rather than by returning null. The result is "name"
	 * when the decoded JSON has a name key, "success" with the slide list, or "exception"
	 * otherwise.
	 */
	@Override
	public ResponseBean<Slide> getSlideDataById(User user) {
		
		ResponseBean<Slide> datas = new ResponseBean<Slide>();

		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getId());
		String url = updateUrl("Shop/indexImage", params);
		
		String res = NetUtil.client2ServiceDoGet(url);
		
		// A body that is not JSON (an error page) leaves object null.
		JSONObject object = null;
		try {
			object = JSON.parseObject(res);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if(object!=null&&"success".equals(object.getString("res"))){
			
			String code = AuthCode.decodeAgain(object.getString("code"), "caecb*");
			
			Log.d("meyki", "code的值是："+code);
			
			// The name key is checked first, so a reply carrying it is never read for data.
			if(JSON.parseObject(code).containsKey("name")){
				
				datas.setResult("name");
				
			}else{
				
				// fastjson's parseArray returns null when data is missing, which becomes the
				// "exception" result.
				List<Slide> slides = JSON.parseArray(JSON.parseObject(code).getString("data"),Slide.class);
				
				if(slides!=null){
					
					datas.setResult("success");
					datas.setData(slides);
					
				}else{
					
					datas.setResult("exception");
				}
				
				
			}
			
			
			
		}else{
			
			datas.setResult("exception");
			Log.d("meyki", "响应失败！");
		}
		
		
		
		
		return datas;
	}

	/**
	 * Returns null when the body is empty, when it lacks a code field, or when any step throws,
	 * since every exception is caught and only printed.
	 */
	@Override
	public GsonResult uploadSlideForUser(User user, Bitmap photo) {
		
		GsonResult result = null;
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getId());
		
		String url = updateUrl("Shop/saveIndexImage", params);
		
		try {
			
			String res = NetUtil.client2ServiceForPost(url, photo);
			
			if(!TextUtils.isEmpty(res)&&!TextUtils.isEmpty(JSON.parseObject(res).getString("code"))){
				
				String code = AuthCode.decodeAgain(JSON.parseObject(res).getString("code"), "caecb*");
				
				result = JSON.parseObject(code, GsonResult.class);
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		return result;
	}

	@Override
	public GsonResult deleteSinglePhoto(Slide slide) {
		
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("id", slide.getId());
		
		String url = updateUrl("Shop/delIndexImage", params);
		
		return getStrResultFromUrl(url);
	}

}
