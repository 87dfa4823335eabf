/*
 * Loads product categories for a user. Top-level lists come from Shop/cat and children from
 * Shop/catChild; each address is built by the inherited updateUrl with user_id and, for children,
 * parent_id. Child lists are parsed by JsonUtil.getDataList, getAllCategoryList hands off to
 * getListResFromUrl, and getTopCategoryList decodes the envelope itself. A caught JSONException
 * gives null.
 */
package com.ab.distrib.dataprovider.service.impl;

import android.util.Log;

import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.bean.ResponseBean;
import com.ab.distrib.dataprovider.domain.Category;
import com.ab.distrib.dataprovider.domain.SubCategory;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.ICategoryService;
import com.ab.distrib.utils.AuthCode;
import com.ab.distrib.utils.JsonUtil;
import com.ab.distrib.utils.NetUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base class is used raw, so getListResFromUrl's result is assigned to ResponseBean<Category>
 * without a checked type.
 */
public class CategoryServiceImpl extends BaseServiceImpl implements
		ICategoryService {
	
	@Override
	public List<SubCategory> getSubCateListByCategory(User user,
			Category category) {
		List<SubCategory> data = null;
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		// The two overloads differ only in where parent_id comes from: getCatId() on a Category
		// here, getCat_id() on a SubCategory.
		params.put("parent_id", category.getCatId());
		params.put("user_id", user.getId());
		String url = updateUrl("Shop/catChild", params);
		try {
			// Only JSONException is caught, leaving data null; other exceptions reach the caller.
			data = JsonUtil.getDataList(NetUtil.client2ServiceDoGet(url), SubCategory.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	@Override
	public ResponseBean<Category> getAllCategoryList(User user) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getId());
		String url = updateUrl("Shop/cat", params);
		// This uses the same endpoint as getTopCategoryList but returns the whole decoded
		// ResponseBean instead of only the data list.
		return getListResFromUrl(url,Category.class);
	}
	
	@Override
	public List<SubCategory> getSubCateListByCategory(User user,
			SubCategory subcategory) {
		List<SubCategory> data = null;
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("parent_id", subcategory.getCat_id());
		params.put("user_id", user.getId());
		String url = updateUrl("Shop/catChild", params);
		try {
			data = JsonUtil.getDataList(NetUtil.client2ServiceDoGet(url), SubCategory.class);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * 在分类页面中，获取大类列表
	 * @param user
	 */
	@Override
	public List<Category> getTopCategoryList(User user) {
		List<Category> categorys = null;
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getId());
		String url = updateUrl("Shop/cat", params);
		String json = NetUtil.client2ServiceDoGet(url);
		Gson gson = new Gson();
		
		try {
			GsonResult res = gson.fromJson(json, GsonResult.class);
			// Any res other than "success" leaves categorys null; a missing data key makes
			// getString throw JSONException, which also gives null, while Gson parse errors are
			// not caught here.
			if(res != null && "success".equals(res.getRes())){
				Log.d("dataprovider", "响应成功");
				String code = res.getCode();
				code = AuthCode.decodeAgain(code, "caecb*");
				JSONObject codeStr = new JSONObject(code);
				String data = codeStr.getString("data");
				// The TypeToken lets Gson build Category elements for the list instead of generic
				// maps.
				categorys = gson.fromJson(data, (new TypeToken<ArrayList<Category>>(){}).getType());
			}
		} catch (JSONException e) {
			e.printStackTrace();
			categorys = null;
		}
		
		return categorys;
	}
}
