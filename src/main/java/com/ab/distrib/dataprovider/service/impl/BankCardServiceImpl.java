/*
 * Wraps the bank-card requests: each method puts request values into an ordered map, builds the
 * request address with the inherited updateUrl, and fetches it with NetUtil. It then takes the
 * response's code field, runs it through AuthCode.decodeAgain with the same key updateUrl uses,
 * and copies chosen fields into a map for the caller. Four of the five methods return null on
 * failure; getBankNameByBankCard returns null only on an empty response. The methods share no
 * state with each other.
 */
package com.ab.distrib.dataprovider.service.impl;

import android.text.TextUtils;
import android.util.Log;

import com.ab.distrib.dataprovider.domain.BankCard;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.IBankCardService;
import com.ab.distrib.utils.AuthCode;
import com.ab.distrib.utils.NetUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取用户的银行卡信息
 */
public class BankCardServiceImpl extends BaseServiceImpl<BankCard> implements IBankCardService {
	
	/**
	 * 获取用户的银行卡列表
	 * @param user
	 */
	@Override
	public Map<String, Object> getBankCardList(User user) {
		// resData starts empty and is replaced by null on any failure, so callers must check for
		// null before reading bankCardList.
		Map<String, Object> resData = new LinkedHashMap<String, Object>();
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		// The user is keyed by getUid() here, while getBankNameByBankCard sends getId().
		params.put("user_id", user.getUid());
		List<BankCard> data = new ArrayList<BankCard>();
		String url = updateUrl("Member/bank", params);
		String res = NetUtil.client2ServiceDoGet(url);
		try {
			// Only a res value of "error" or an empty response counts as failure here; any other
			// res value, including a missing one, goes on to decoding, and a parse failure there
			// lands in the catch.
			if(!(TextUtils.isEmpty(res)) && !"error".equals(JSON.parseObject(res).getString("res"))){
				String code = JSON.parseObject(res).getString("code");
				// The decoded code is a JSON object whose data field holds the card array.
				code = AuthCode.decodeAgain(code, "caecb*");
				Log.d("dataprovider", "code的值是： " + code);
				data = JSON.parseArray(JSON.parseObject(code).getString("data"), BankCard.class);
				// An empty list is reported as a null bankCardList: for data "[]", parseArray
				// gives a list of size 0 and the map holds bankCardList mapped to null.
				if (data == null || (data != null && data.size() == 0)) {
					resData.put("bankCardList", null);
				}
				else {
					resData.put("bankCardList", data);
				}
			}
			else {
				// 出现异常
				resData = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			resData = null;
		}
		return resData;
	}
	
	/**
	 * 通过用户点击的CardId把对应的银行卡信息删除掉
	 */
	@Override
	public Map<String, Object> deleteBankCard(BankCard card) {
		Map<String, Object> resData = new LinkedHashMap<String, Object>();
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		// 提交后台的参数为 ： id（card.getId()）
		params.put("id", card.getId());
		String url = updateUrl("Member/delBank", params);
		String res = NetUtil.client2ServiceDoGet(url);
		try {
			// Success only needs non-empty code and res fields; the value of res is not compared,
			// so any envelope with both fields set is decoded and its result and message are
			// returned.
			if (TextUtils.isEmpty(res) || TextUtils.isEmpty(JSON.parseObject(res).getString("code")) || TextUtils.isEmpty(JSON.parseObject(res).getString("res"))) {
				//  出现异常
				resData = null;
			}
			else {
				String code = JSON.parseObject(res).getString("code");
				code = AuthCode.decodeAgain(code, "caecb*");
				// result and message are passed on as plain strings for the caller to interpret.
				String result = JSON.parseObject(code).getString("result");
				String message = JSON.parseObject(code).getString("message");
				resData.put("result", result);
				resData.put("message", message);
			}
		} catch (Exception e) {
			e.printStackTrace();
			resData = null;
		}
		return resData;
	}
	
	/**
	 * 依据输入的银行卡的卡号，获取输入的银行卡号对应的银行名称
	 * @param card
	 * @return Map
	 */
	@Override
	public Map<String, Object> getBankNameByBankCard(User user, BankCard card) {
		Map<String, Object> resData = new LinkedHashMap<String, Object>();
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getId());
		params.put("bank_no", card.getBank_no());
		String url = updateUrl("Member/bankCheck", params);
		String res = NetUtil.client2ServiceDoGet(url);
		// Only an empty response gives null; parsing of res and code happens outside the try, so a
		// malformed envelope throws to the caller.
		if (TextUtils.isEmpty(res)) {
			Log.d("dataprovider", "响应数据为空！");
			resData = null;
		}
		else {
			String code = JSON.parseObject(res).getString("code");
			code = AuthCode.decodeAgain(code, "caecb*");
			Log.d("dataprovider", "code的值是：" + code);
			// A failure inside this block is only printed, and the partly filled map is returned,
			// e.g. with all present but no select when data has no select object.
			try {
				String data = JSON.parseObject(code).getString("data");
				Log.d("dataprovider", "data的值是：" + data);
				List<Object> all = JSON.parseObject(data).getJSONArray("all");
				Log.d("dataprovider", "all的值是：" + all);
				resData.put("all", all);
				Log.d("dataprovider", "放入all之后resData的值是：" + resData);
				/************存储的是select中的对应的值************/
				Map<String, String> select = new HashMap<String, String>();
				// The select object is parsed again for each field, and only bank_name and type
				// are copied into a new map.
				String bankName = JSONObject.parseObject(JSON.parseObject(data).getString("select")).getString("bank_name");
				select.put("bank_name", bankName);
				String bankType = JSONObject.parseObject(JSON.parseObject(data).getString("select")).getString("type");
				select.put("type", bankType);
				resData.put("select", select);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.d("dataprovider", "resData的值是：" + resData);
		}
		return resData;
				
	}
	
	/**
	 * 进入用户将要填写的银行卡界面，此时需要把用户的姓名传递给用户
	 * @param user
	 */
	@Override
	public Map<String, Object> addBankCard(User user) {
		// params also serves as the return value: after the request it is cleared and refilled
		// with realname alone.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getUid());
		String url = updateUrl("Member/bankInfo", params);
		// 开始封装需要返回的数据信息
		try {
			// There is no empty-response check; any parse or decode failure ends in the catch and
			// returns null.
			String res = NetUtil.client2ServiceDoGet(url);
			String code = JSON.parseObject(res).getString("code");
			code = AuthCode.decodeAgain(code, "caecb*");
			String data = JSON.parseObject(code).getString("data");
			String realname = JSON.parseObject(data).getString("realname");
			params.clear();
			params.put("realname", realname);
		} catch (Exception e) {
			e.printStackTrace();
			params = null;
		}
		return params;
	}
	
	/**
	 * 把用户的银行卡信息提交到后台存储
	 * @param user , card
	 */
	@Override
	public Map<String, Object> saveBankCard(User user, BankCard card) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getUid());
		params.put("bank_no", card.getBank_no());
		try {
			// Both names are rebuilt from getBytes() as UTF-8 before being added; updateUrl then
			// serializes the map in insertion order: user_id, bank_no, bank_user, bank_name.
			String bank_name = new String(card.getBank_name().getBytes(),  "utf-8");
			String bank_user = new String(card.getBank_user().getBytes(), "utf-8");
			params.put("bank_user", bank_user);
			params.put("bank_name", bank_name);
			String url = updateUrl("Member/bankAddSave", params);
			Log.d("dataprovider", "url = " + url);
			String res = NetUtil.client2ServiceDoGet(url);
			Log.d("dataprovider", "res = " + res);
			String code = JSON.parseObject(res).getString("code");
			code = AuthCode.decodeAgain(code, "caecb*");
			// The request map is cleared and reused to return result and message; a null return
			// means the request, parsing or decoding threw.
			params.clear();
			params.put("result", JSON.parseObject(code).getString("result"));
			params.put("message", JSON.parseObject(code).getString("message"));
		} catch (Exception e) {
			e.printStackTrace();
			params = null;
		}
		
		return params;
	}

}
