/*
 * Fetches a member's order list and single-order details. Each method builds its URL with the
 * inherited updateUrl(action, params), sends a GET through NetUtil, parses the envelope with
 * fastjson and decodes its code field with AuthCode.decodeAgain before reading the inner JSON. The
 * request parameter map is then cleared and reused as the returned result map.
 */
package com.ab.distrib.dataprovider.service.impl;

import android.text.TextUtils;
import android.util.Log;

import com.ab.distrib.dataprovider.domain.Order;
import com.ab.distrib.dataprovider.domain.Page;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.IOrderService;
import com.ab.distrib.utils.AuthCode;
import com.ab.distrib.utils.NetUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单的业务逻辑实现类
 */
public class OrderServiceImpl extends BaseServiceImpl implements IOrderService {

	// 查询所有订单
	@Override
	public Map<String, Object> getAllOrderList(User user, Integer p) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();

		params.put("user_id", user.getId());
		params.put("p", p);
		Log.d("meyki", "请求的参数是：" + params);

		String url = updateUrl("Member/orderList", params);

		String res = NetUtil.client2ServiceDoGet(url);

		JSONObject object = JSON.parseObject(res);

		// 请求失败或响应为空时返回null
		if (object == null) {
			return null;
		}

		String str = object.getString("code");

		String code = AuthCode.decodeAgain(str, "caecb*");

		List<Order> data = JSON.parseArray(JSON.parseObject(code).getString(
				"data"), Order.class);

		// From here the same map holds the result: either "data" with the order list or "name"
		// with a placeholder text, plus "page" in both cases.
		params.clear();

		// An empty createtime on the first order is taken to mean the server sent no real orders.
		if (TextUtils.isEmpty(data.get(0).getCreatetime())) {

			params.put("name", "暂无数据");

		} else {

			params.put("data", data);
		}

		JSONObject object2 = JSON.parseObject(code).getJSONObject("page");
		// page arrives as text and goes through Integer.valueOf, while getIntValue turns a missing
		// nextPage into 0.
		Page page = new Page(Integer.valueOf(object2.getString("page")),
				object2.getIntValue("nextPage"));
		params.put("page", page);

		Log.d("meyki", "params的值是：" + params);
		return params;
	}

	// 根据ID查询订单详情
	@Override
	public Map<String, Object> getOrderInfoById(User user, Order order) {

		Map<String, Object> params = new LinkedHashMap<String, Object>();

		params.put("user_id", user.getId());
		params.put("order_id", order.getOrder_id());

		String url = updateUrl("Member/orderInfo", params);

		String res = NetUtil.client2ServiceDoGet(url);

		JSONObject object = JSON.parseObject(res);

		// 请求失败或响应为空时返回null
		if (object == null) {
			return null;
		}

		String str = object.getString("code");

		String code = AuthCode.decodeAgain(str, "caecb*");

		JSONObject data = JSON.parseObject(code).getJSONObject("data");

		// Only six fields are copied, each as a string, or null when absent. goods_id is stored
		// under the key "good_id".
		params.clear();
		params.put("name", data.getString("name"));
		params.put("nums", data.getString("nums"));
		params.put("good_id", data.getString("goods_id"));
		params.put("share_status", data.getString("share_status"));
		params.put("share_ratio", data.getString("share_ratio"));
		params.put("share_my_status", data.getString("share_my_status"));

		return params;
	}

}
