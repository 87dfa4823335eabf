/*
 * Sends the member and account requests of the distribution backend for the Android client. Each
 * method puts the request fields into a map, builds a url from a path and that map with the
 * inherited updateUrl, and fetches the reply; login instead posts an encoded body. Replies carry a
 * "code" field, which is decoded with AuthCode.decodeAgain and the shared key string "caecb*", and
 * the decoded text is then read as JSON with fastjson. Most methods reuse their request map as the
 * result map, clearing it and refilling it from the reply. A null return means the reply was
 * empty, an error, or failed to parse. Every call blocks on the network.
 */
package com.ab.distrib.dataprovider.service.impl;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.ab.distrib.StartApp;
import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.domain.Bank;
import com.ab.distrib.dataprovider.domain.Page;
import com.ab.distrib.dataprovider.domain.Record;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.domain.UserInfo;
import com.ab.distrib.dataprovider.service.IUserService;
import com.ab.distrib.utils.AuthCode;
import com.ab.distrib.utils.NetUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class UserServiceImpl extends BaseServiceImpl<User> implements IUserService{
	
	/**
	 * Instance field written only by bindCardForUser; every other method declares a local map of
	 * the same name that hides it.
	 */
	private Map<String,Object> params = null;
	
	
	/**
	 * Serializes username and password to JSON with the inherited gson, encodes that with
	 * AuthCode.encodeAgain, and posts it as the single form field "code", so the url holds no
	 * credentials. On success the map holds result, message, user_id and uid.
	 */
	@Override
	public Map<String, Object> login(User u) {
		
		// The same map is the request payload and, after being cleared, the returned result.
		Map<String,Object> params = new HashMap<String, Object>();//参数容器
		
		params.put("username",u.getUsername());
		params.put("password",u.getPassword());
		
		//密码不放进url：url到code/为止，编码后的参数放在POST请求体的code字段里
		String url = StartApp.BASE_TO_SERVICE + "User/Login/action/android/code/";
		
		//加载结果容器
		String res = null;
		Log.d("meyki", "登录加载的url"+"User/Login");
		// A new client is made for each call, and the finally block shuts down its connection
		// manager whether execute and parsing succeed or throw.
		HttpClient client = new DefaultHttpClient();
		try {
			HttpPost post = new HttpPost(url);
			post.setEntity(new UrlEncodedFormEntity(Collections.singletonList(new BasicNameValuePair("code",
					AuthCode.encodeAgain(gson.toJson(params), "caecb*"))), HTTP.UTF_8));
			// Connect and read timeouts are both 6000 ms; a timeout throws, and the catch below
			// turns the result into null.
			client.getParams().setParameter("http.connection.timeout", 6000);
			client.getParams().setParameter("http.socket.timeout", 6000);
			res = EntityUtils.toString(client.execute(post).getEntity(), HTTP.UTF_8);
			//error的处理
			if(TextUtils.isEmpty(res) || TextUtils.isEmpty(JSON.parseObject(res).getString("res")) || "error".equals(JSON.parseObject(res).getString("res"))){
				//未加载成功
				Log.d("meyki", "响应结果为空");
				// An empty body, a missing "res", or "res" equal to "error" all end here with a
				// null result.
				params = null;
			}else{
				//加载成功
				//code的处理
				if(!TextUtils.isEmpty(res) && !TextUtils.isEmpty(JSON.parseObject(res).getString("code"))){
					Log.d("meyki", "login：result = "+JSON.parseObject(res).getString("res"));
					// Decoded with the same key string used for encoding above; the decoded text
					// is itself a JSON object.
					String code = AuthCode.decodeAgain(JSON.parseObject(res).getString("code"), "caecb*");//解密
					
					JSONObject obj = JSON.parseObject(code);//将返回的json字符串解析为json对象
					
					// Clearing drops username and password, so callers see only the four reply
					// keys. If the reply had no "code", this branch is skipped and the request
					// map, credentials included, is returned as it stands.
					params.clear();
					params.put("result", obj.getString("result"));
					params.put("message", obj.getString("message"));
					params.put("user_id", obj.getString("user_id"));
					params.put("uid", obj.getString("uid"));
				}
				
			}
		
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception from encoding, the request or parsing gives null.
			params = null;
		} finally {
			client.getConnectionManager().shutdown();
		}
		return params;
	}

	/**
	 * Unlike login, the fields go through updateUrl and a GET. user_id and shopId keep whatever
	 * JSON type the server sent, because obj.get is used instead of getString.
	 */
	@Override
	public Map<String, Object> register(User user) {
		

		Map<String,Object> params = new HashMap<String, Object>();//参数容器
		
		//参数准备
		params.put("username",user.getUsername());
		params.put("password",user.getPassword());
		// The imei is only logged; it is not added to params.
		if(!TextUtils.isEmpty(user.getImei())){
			Log.d("meyki", "imei号："+user.getImei());
		}
		
		//url只需要输入路径即可
		String url = updateUrl("User/Register", params);
		
		//加载结果
		String res = NetUtil.client2ServiceDoGet(url);
		
		//error的处理
		if(TextUtils.isEmpty(res) || TextUtils.isEmpty(JSON.parseObject(res).getString("res")) || "error".equals(JSON.parseObject(res).getString("res"))){
			//未加载成功
			Log.d("meyki", "响应失败");
			// A null return covers an empty body, a missing "res" or an error reply, as in login.
			params = null;
		}else{
			//加载成功
			
			//code的处理
			if(!TextUtils.isEmpty(res) && !TextUtils.isEmpty(JSON.parseObject(res).getString("code"))){
				String code = AuthCode.decodeAgain(JSON.parseObject(res).getString("code"), "caecb*");//解密
				
				JSONObject obj = JSON.parseObject(code);//将返回的json字符串解析为json对象
				
				// Reached only when "code" is present; without it the method returns the request
				// map holding username and password.
				params.clear();
				params.put("result", obj.getString("result"));
				params.put("message", obj.getString("message"));
				params.put("user_id", obj.get("user_id"));
				params.put("shopId",obj.get("shopId"));
			}
		}
		
		return params;
	}
	
	/**
	 * Same flow as register against User/changePassword, except that a reply without "code" also
	 * returns null, so a non-null map always holds result and message.
	 */
	@Override
	public Map<String, Object> update(User user) {
		
		Map<String,Object> params = new HashMap<String, Object>();//参数容器
		
		//修改密码的参数准备
		params.put("username",user.getUsername());
		params.put("password",user.getPassword());
		
		//url只需要输入路径即可
		String url = updateUrl("User/changePassword", params);
		
		//加载结果
		String res = NetUtil.client2ServiceDoGet(url);
		
		if(TextUtils.isEmpty(res) || TextUtils.isEmpty(JSON.parseObject(res).getString("res")) || "error".equals(JSON.parseObject(res).getString("res"))){
			//未加载成功
			Log.d("meyki", "响应结果为空");
			params = null;
		}else{
			//加载成功
			
			//code的处理
			if(!TextUtils.isEmpty(res) && !TextUtils.isEmpty(JSON.parseObject(res).getString("code"))){
				String code = AuthCode.decodeAgain(JSON.parseObject(res).getString("code"), "caecb*");//解密
				
				JSONObject obj = JSON.parseObject(code);//将返回的json字符串解析为json对象
				
				params.clear();
				params.put("result", obj.getString("result"));
				params.put("message", obj.getString("message"));
			}else{params=null;}
			
		}
		
		return params;
	}

	@Override
	public User getUserById(User user) {
		
		User newUser = null;
		
		// LinkedHashMap keeps the insertion order of the entries when the map is walked.
		Map<String,Object> params = new LinkedHashMap<String, Object>();//参数容器
		
		//参数的准备
		if(user!=null){
			// With a null user, no user_id is put into the request.
			params.put("user_id",user.getUid());
		}
		
		//url只需要输入路径即可
		String url = updateUrl("Member/user", params);
		
		try {
			// An empty url skips the request, and newUser stays null.
			if(!TextUtils.isEmpty(url)){//url为空校验
				//加载结果容器
				String res = NetUtil.client2ServiceDoGet(url);
				
				if(TextUtils.isEmpty(res)){
					//未加载成功
					newUser = null;
				}else{
					//加载成功
					
					String code = JSON.parseObject(res).getString("code");
					
					Log.d("meyki", "code的值是："+code);
					
					// The outer "code" is decoded first, and only then is its "data" member read
					// as a JSON string.
					String data = JSON.parseObject(AuthCode.decodeAgain(code, "caecb*")).getString("data");
					
					Log.d("meyki", "data"+data);
					
					// newUser exists from here on, so if a later parse throws, the catch leaves a
					// User with none of the fields below set, and that User is returned.
					newUser = new User();
					
					JSONObject objdata = JSON.parseObject(data);
					String image = objdata.getString("image");//头像地址
					Log.d("meyki", "image的值是："+image);
					String name = objdata.getString("name");//姓名
					// Stays 0 when "retail" is absent. Integer.valueOf throws for a value like
					// "12.5", which lands in the catch.
					Integer retail = 0;//累计佣金
					if(objdata.getString("retail")!=null){
						retail = Integer.valueOf(objdata.getString("retail"));
					}
					newUser.setImage(image);//头像地址
					newUser.setName(name);//姓名
					newUser.setRetail(retail);//累计佣金
					// The id comes from the caller's uid, not from the reply.
					newUser.setId(user.getUid());
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return newUser;
	}

	@Override
	public GsonResult bindCardForUser(User user) {
		
		//参数容器
		params = new LinkedHashMap<String,Object>();
		
		//准备url地址并加载数据
		String url = updateUrl("", params);
		// The returned GsonResult comes straight from the inherited getStrResFromUrl, built from
		// the url made with the fresh map.
		return getStrResFromUrl(url);
	}



	/**
	 * Sends user_id, the bank's id and the amount as "deposit". Never returns null: the map is
	 * empty unless the GsonResult has both a non-empty result and a non-empty message.
	 */
	@Override
	public Map<String,Object> withDrawApply(User user,Bank bank, double money) {
		
		Map<String,Object> data = new HashMap<String, Object>();
		
		
		Map<String,Object> params = new LinkedHashMap<String, Object>();//参数容器
		
		//参数的准备
		params.put("user_id",user.getUid());
		params.put("id",bank.getId());
		params.put("deposit", money);
		
		//url只需要输入路径即可
		String url = updateUrl("Member/depositSave", params);
		
		//加载结果
		GsonResult result = getStrResultFromUrl(url);
		if(result!=null){
			if(!TextUtils.isEmpty(result.getResult())&& !TextUtils.isEmpty(result.getMessage())){
				data.put("result", result.getResult());
				data.put("message", result.getMessage());
			}
		}
		
		return data;
		
	}

	/**
	 * Returns null for an empty reply, and also when both "total" and "bank" are empty. Otherwise
	 * it returns total as a string and bank parsed into a list of Bank.
	 */
	@Override
	public Map<String,Object> getwithDrawInfoByUser(User user) {
	
		Map<String,Object> params = new LinkedHashMap<String, Object>();//参数容器
		
		Map<String,Object> dataMap = null;
		
		//参数的准备
		params.put("user_id",user.getUid());
		
		//url只需要输入路径即可
		String url = updateUrl("Member/deposit", params);
		
		String res = NetUtil.client2ServiceDoGet(url);
		
		try {
			if(!TextUtils.isEmpty(res)){
				
				// The map is created before parsing, so a parse failure at the next line returns
				// an empty map rather than null.
				dataMap = new HashMap<String, Object>();
			
				JSONObject obj = JSON.parseObject(AuthCode.decodeAgain(JSON.parseObject(res).getString("code"), "caecb*")).getJSONObject("data");
				
				dataMap.put("total", obj.getString("total"));
				dataMap.put("bank", JSON.parseArray(obj.getString("bank"),Bank.class));
				
				// Checked after the puts, so a map filled with empty values is dropped in favour
				// of null.
				if(TextUtils.isEmpty(obj.getString("total")) && TextUtils.isEmpty(obj.getString("bank"))){
						return null;
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dataMap;
	}

	/**
	 * Yields a map of the "freeze_total" and "total" strings only when the decoded "data" is
	 * non-empty; every other path, exceptions included, returns null.
	 */
	@Override
	public Map<String, Object> getUserGetMoneySum(User user) {
		
		//初始化数据容器
		Map<String, Object> resMap = null;
		
		Map<String,Object> params = new LinkedHashMap<String, Object>();//参数容器
		
		//参数的准备
		params.put("user_id",user.getUid());
		
		String url = updateUrl("Member/account", params);
		
		String res = NetUtil.client2ServiceDoGet(url);
		
		try {
			if(!TextUtils.isEmpty(res)){
				
				String code = AuthCode.decodeAgain(JSON.parseObject(res).getString("code"), "caecb*");
				
				Log.d("meyki", "code的值是："+code);
				
				String data = JSON.parseObject(code).getString("data");
				
				if(!TextUtils.isEmpty(data)){
				
					String freeze_total = JSON.parseObject(data).getString("freeze_total");
					
					Log.d("meyki", "freeze_total的值是："+freeze_total);
					
					String total = JSON.parseObject(data).getString("total"); 
					
					resMap = new HashMap<String, Object>();
					
					resMap.put("freeze_total", freeze_total);
					resMap.put("total", total);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resMap;
	}

	/**
	 * p is the page number and is sent as "p". The map holds "data" (a Record list or null), "sum"
	 * and "page".
	 */
	@Override
	public Map<String, Object> getRecordList(User user,Integer p) {
		
		Map<String,Object> rdata = null;
		
		Map<String,Object> params = new LinkedHashMap<String, Object>();
		
		//参数的准备
		params.put("user_id",user.getUid());
		params.put("p",p);
		
		String url = updateUrl("Member/depositLog", params);
		
		try {
			JSONObject res = JSON.parseObject(NetUtil.client2ServiceDoGet(url));
			
			if(res!=null&&!"error".equals(res.getString("res"))){
				//准备数据
				rdata = new HashMap<String, Object>();
				
				String code = AuthCode.decodeAgain(res.getString("code"), "caecb*");//解密
				
				Log.d("meyki", "code的值是："+code);
				
				// Reads "name" from the first log entry. An empty log array makes get(0) throw,
				// and the partly filled map is returned.
				String name = JSON.parseObject(JSON.parseArray(JSON.parseObject(code).getJSONObject("data").getString("log")).get(0).toString()).getString("name");
				
				Log.d("meyki", "name ="+name);
				
				// For example, log [{"name":"x"}] gives a non-empty name, so "data" is set to
				// null. Entries with no name are parsed into Record objects.
				if(!TextUtils.isEmpty(name)){
					rdata.put("data", null);
				}else{
					List<Record> records = JSON.parseArray(JSON.parseObject(code).getJSONObject("data").getString("log"),Record.class);
					
					rdata.put("data", records);
				}
				
				// "sum" and "page" are read from the top level of the decoded JSON, not from
				// "data".
				String sum = JSON.parseObject(code).getString("sum");
				
				rdata.put("sum", sum);
				
				JSONObject pageObj = JSON.parseObject(code).getJSONObject("page");
				
				if(pageObj!=null){
					Page page = new Page();
					// Integer.valueOf throws when "page" is missing, whereas getIntValue returns 0
					// for a missing "nextpage".
					page.setPage(Integer.valueOf(pageObj.getString("page")));
					page.setNextpage(pageObj.getIntValue("nextpage"));
					rdata.put("page", page);
				}else{
					rdata.put("page", null);
				}
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rdata;
	}

	/**
	 * Looks up one log entry by total_id. The result map holds a single Record under "record"; an
	 * empty reply or null data gives null.
	 */
	@Override
	public Map<String, Object> getRecordInfo(Record record) {
		
		Map<String,Object> params = new HashMap<String, Object>();
		
		params.put("total_id", record.getTotal_id());
		
		String url = updateUrl("Member/depositLogInfo", params);
		
		String res = NetUtil.client2ServiceDoGet(url);
		
		if(TextUtils.isEmpty(res)){
			params = null;
		}else{
			
			try {
				
				String code = AuthCode.decodeAgain(JSON.parseObject(res).getString("code"), "caecb*");//解密
				
				JSONObject obj = JSON.parseObject(JSON.parseObject(code).getString("data"));
			
				if(obj==null){
					params = null;
				}else{
					
					//生成对象数据
					Record rec = new Record();
					//设置参数
					rec.setTotal_id(record.getTotal_id());
					if(obj.getString("money")!=null){
						// Money stays unset when absent; a non-numeric string throws into the
						// catch, and the map still holding total_id is returned.
						rec.setMoney(Double.valueOf(obj.getString("money")));
					}
					rec.setAdd_time(obj.getString("add_time"));
					rec.setStatus(obj.getString("status"));
					if(obj.getString("bank_no") !=null){
						// Only the digits sent by the server are shown; for example, "1234"
						// becomes "**** **** **** 1234".
						rec.setBank_no("**** **** **** "+obj.getString("bank_no"));
					}
					rec.setBank_name(obj.getString("bank_name"));
					
					params.clear();
					params.put("record", rec);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return params;
	}
	
	@Override
	public Map<String, Object> getUserInfoById(User user) {
		
		Map<String,Object> params = new LinkedHashMap<String, Object>();//参数容器
		
		//参数的准备
		params.put("user_id",user.getUid());
		
		String url = updateUrl("Member/userInfo", params);
		
		String res = NetUtil.client2ServiceDoGet(url);
		
		// An empty or unparseable reply throws when "code" is read, and the catch returns null.
		try {
			
			String code = AuthCode.decodeAgain(JSON.parseObject(res).getString("code"), "caecb*");//解密
			
			String data = JSON.parseObject(code).getString("data");
			
			Log.d("meyki", "data的值是："+JSON.parseObject(code).getString("data"));
			
			if(TextUtils.isEmpty(data)){
				params = null;
			}else{
			
				JSONObject obj = JSON.parseObject(data);
				
				
				UserInfo info = new UserInfo();
				
				info.setRealname(obj.getString("realname"));
				info.setRetail_id(obj.getString("retail_id"));
				info.setDelete(obj.getString("delete"));
				info.setCheck(obj.getString("check"));
				info.setPhone(obj.getString("phone"));
				// Every field is copied as a string exactly as received, missing ones as null.
				info.setValidated(obj.getString("validated"));//账户是否认证
				
				params.clear();
				params.put("userinfo", info);
				
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			
			params = null;
		}
		
		return params;
	}

	@Override
	public Map<String, Object> updateRealName(User user, String name) {
		
		Map<String,Object> params = new LinkedHashMap<String, Object>();//参数容器
		
		//参数的准备
		params.put("user_id",user.getUid());
		
		try {
			
			// Any exception from this point on, including a failed request or parse, makes the
			// method return null.
			String realName = new String(name.getBytes(),"utf-8");
			
			params.put("realname", realName);
			
			String url = updateUrl("Member/changeRealname", params);
			
			String res = NetUtil.client2ServiceDoGet(url);

			String data = AuthCode.decodeAgain(JSON.parseObject(res).getString("code"), "caecb*");
			
			// On success only result and message from the decoded reply remain; the sent user_id
			// and realname are cleared.
			params.clear();
			params.put("result", JSON.parseObject(data).getString("result"));
			params.put("message", JSON.parseObject(data).getString("message"));
			
		} catch (Exception e) {
			e.printStackTrace();
			params = null;
		}
		return params;
	}

	/**
	 * Returns the "image" and "validated" strings from the decoded "data". A reply without "data"
	 * makes data null, and the resulting exception gives a null return.
	 */
	@Override
	public Map<String, Object> getAuthUserInfo(User user) {
		
		Map<String,Object> params = new HashMap<String, Object>();
		
		//准备参数
		params.put("user_id",user.getUid());
		//url拼接
		String url = updateUrl("Member/checkUserStatus", params);
		//网络请求数据加载
		String res = NetUtil.client2ServiceDoGet(url);
		
		try {
			//解析数据
			String code = AuthCode.decodeAgain(JSON.parseObject(res).getString("code"), "caecb*");
			
			JSONObject data = JSON.parseObject(code).getJSONObject("data");
			
			params.clear();
			params.put("image", data.getString("image"));
			params.put("validated", data.getString("validated"));
			
		} catch (Exception e) {
			e.printStackTrace();
			params = null;
		}
		
		return params;
	}

	/**
	 * user_id travels in the url, while the bitmap is handed to NetUtil.client2ServiceForPost as
	 * the request body.
	 */
	@Override
	public Map<String, Object> saveAuthImage(User user, Bitmap file) {
		
		
		Map<String,Object> params = new LinkedHashMap<String, Object>();//参数容器
		
		//参数的准备
		params.put("user_id",user.getUid());
		
		String url = updateUrl("Member/checkUser", params);
		
		
		try {
			String res = NetUtil.client2ServiceForPost(url, file);
			
			// An empty reply gives null; otherwise the decoded result and message replace user_id
			// in the map.
			if(TextUtils.isEmpty(res)){
				params = null;
			}else{
				
				String code = AuthCode.decodeAgain(JSON.parseObject(res).getString("code"), "caecb*");//解密
				
				Log.d("meyki", "code = "+code);
				
				params.clear();
				String result = JSON.parseObject(code).getString("result");
				params.put("result",result);
				String message = JSON.parseObject(code).getString("message");
				Log.d("meyki", "message="+message);
				params.put("message",message);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			params = null;
		}
		
		return params;
	}
	
}
