/*
 * Calls the server's comment endpoints. Each request swaps the action segment of a fixed comment
 * URL, serializes its parameters with the shared Gson, encodes them with AuthCode.encodeAgain as
 * the last path segment and sends a GET through NetUtil. The reply is a GsonResult envelope, and
 * its code field is decoded with AuthCode.decodeAgain under the same key only when res is
 * "success". getMessageList maps the decoded list through getMessageBeanToMessage, while the
 * status and reply calls return only "success", "error" or "exception".
 */
package com.ab.distrib.dataprovider.service.impl;

import android.text.TextUtils;
import android.util.Log;

import com.ab.distrib.StartApp;
import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.bean.MessageBean;
import com.ab.distrib.dataprovider.bean.ResponseBean;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.dataprovider.domain.Message;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.IMessageService;
import com.ab.distrib.utils.AuthCode;
import com.ab.distrib.utils.NetUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 留言的业务逻辑实现类
 */
public class MessageServiceImpl extends BaseServiceImpl<Message> implements
		IMessageService {
	/**
	 * Ends in "code/" so the encoded parameters can be appended directly, and updateUrl reuses it
	 * as a template for the other actions.
	 */
	private static final String GET_ALL_MESSAGE_URL = StartApp.BASE_TO_SERVICE
			+ "Shop/commentList/action/android/code/";
	
	private Gson gson = new Gson();
	
	// 把URL中"Shop/"与"/action"之间的部分替换为指定的action
	public String updateUrl(String action) {
		String url = GET_ALL_MESSAGE_URL;
		int start = url.indexOf("Shop/");
		int end = url.indexOf("/action");
		// start + 4 + 1 skips the five characters of "Shop/", so the substring is the current
		// action, "commentList". replace then swaps every occurrence of it:
		// updateUrl("commentBack") gives the base followed by
		// "Shop/commentBack/action/android/code/".
		String url2 = url.substring(start + 4 + 1, end);
 
		url = url.replace(url2, action);
		return url;
	}
	

	/**
	 * Requests page index of the user's comments. When both the outer and inner result are
	 * "success", the returned bean carries the converted list, message, page and result. On any
	 * other outcome this method sets none of them.
	 */
	@Override
	public ResponseBean<Message> getMessageList(User user, int index) {
		Log.d("meyki", "进入了getMessageList()方法中");
		ResponseBean<Message> mess = new ResponseBean<Message>();
		String url = updateUrl("commentList");
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		if(user!=null){
			
			Log.d("meyki", "用户对象是："+user.toString());
		}
		
		params.put("user_id", user.getId());
		params.put("p", index);
		for (Object string : params.values()) {
			Log.d("meyki", "携带的参数是："+string);
		}
		
		url += AuthCode.encodeAgain(gson.toJson(params), "caecb*");
		
		Log.d("meyki", "查询所有的留言列表的url请求:" + url);
		
		// Gson returns null for a null or empty body, which skips straight to the unfilled return.
		GsonResult res = gson.fromJson(NetUtil.client2ServiceDoGet(url),
				GsonResult.class);
		Log.d("meyki", "响应回来的结果是："+res);
		if (res != null && "success".equals(res.getRes())) {

			String code = AuthCode.decodeAgain(res.getCode(),
					"caecb*");
			
			// The decoded text is itself a response with its own result, data and page, so success
			// is checked a second time below.
			ResponseBean<MessageBean> response = ResponseBean.fromJson(code,
					MessageBean.class);
			
			Log.d("meyki", response.toString());
			
			if ("success".equals(response.getResult())) {
				
				List<Message> list = new ArrayList<Message>();
				
				List<MessageBean> beans = response.getData();
				//把MessageBean转成Message
				for (MessageBean bean : beans) {
					
					Message message = getMessageBeanToMessage(bean);
					list.add(message);
				}

				mess.setData(list);
				mess.setMessage(response.getMessage());
				mess.setPage(response.getPage());
				mess.setResult(response.getResult());

			} else if ("error".equals(response.getResult())) {
				Log.d("meyki", "操作失败的原因是："+response.getResult());
				
			}

		}

		return mess;
	}

	// 修改留言的状态
	@Override
	public String updateMessageStatus(Message message) {
		// Sends the message id and its isShow value as status. The answer is "success" or "error"
		// from the envelope's res, or "exception" for a null envelope or any other res, and the
		// decoded code is only logged.
		String url = updateUrl("commentStatus");
		
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("id", message.getId());
		params.put("status", message.getIsShow());

		url += AuthCode.encodeAgain(gson.toJson(params), "caecb*");
		GsonResult res = gson.fromJson(NetUtil.client2ServiceDoGet(url),
				GsonResult.class);
		String result;
		if (res != null && "success".equals(res.getRes())) {
			String code = AuthCode.decodeAgain(res.getCode(),
					"caecb*");
			Log.d("meyki", "响应成功的结果;" + code);
			result = "success";
		} else if (res != null && "error".equals(res.getRes())) {
			Log.d("meyki", "响应失败的原因：" + res.getMessage());
			result = "error";
		} else {
			Log.d("meyki", "请求出现异常" + res);
			result = "exception";

		}

		return result;

	}

	/**
	 * parent_id is the message id, shop_id comes from the user's id and type is fixed to "s". The
	 * outcome string follows the same three cases as updateMessageStatus.
	 */
	@Override
	public String setReplyContentByMessageId(User user, Message message, String content) {
		String url = updateUrl("commentBack");
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("parent_id",message.getId());
		params.put("comment",content);
		params.put("shop_id", user.getId());
		params.put("type", "s");
		url += AuthCode.encodeAgain(gson.toJson(params), "caecb*");
		
		Log.d("meyki", "请求的url："+url);
		GsonResult res = gson.fromJson(NetUtil.client2ServiceDoGet(url),
				GsonResult.class);
		String result;
		if (res != null && "success".equals(res.getRes())) {
			String code = AuthCode.decodeAgain(res.getCode(),
					"caecb*");
			Log.d("meyki", "响应成功的结果;" + code);
			result = "success";
		} else if (res != null && "error".equals(res.getRes())) {
			Log.d("meyki", "响应失败的原因：" + res.getMessage());
			result = "error";
		} else {
			Log.d("meyki", "请求出现异常" + res);
			result = "exception";
			
		}
		
		return result;
	}

	/**
	 * Takes uname as title and comment as content. A Good is attached only when goods_id is
	 * non-empty, and Integer.valueOf throws NumberFormatException if that value is not numeric.
	 * Reply text and time come from the child bean when one is present.
	 */
	public Message getMessageBeanToMessage(MessageBean bean){
		Log.d("meyki", "转换之前的MessageBean对象："+bean.toString());
		Message mes = new Message();
		
		mes.setId(bean.getId());
		mes.setTitle(bean.getUname());
		mes.setContent(bean.getComment());
		if(!TextUtils.isEmpty(bean.getGoods_id())){
			
			mes.setGood(new Good(Integer.valueOf(bean.getGoods_id()),bean.getGoods_name()));
		}
		
		mes.setIsShow(bean.getStatus());
		mes.setAddtime(bean.getAddtime());
		
		if(bean!=null && bean.getChild()!=null){
			Log.d("meyki", "回复信息是："+bean.getChild().toString());
		}
		if(bean!=null && bean.getChild()!=null){
			mes.setReply(bean.getChild().getComment());
			mes.setReplyTime(bean.getChild().getAddtime());
			
		}
		
		Log.d("meyki", "转换成功以后的message对象"+mes);
		return mes;
	}
}
