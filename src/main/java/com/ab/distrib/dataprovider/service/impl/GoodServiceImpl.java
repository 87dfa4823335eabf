/*
 * Runs the goods operations of the service layer as HTTP GET calls: listing, up/down shelving, hot
 * flags, names, descriptions, commission, home-page placement and sharing. Each method fills a
 * parameter map, passes it with a server path to the inherited updateUrl, fetches that URL through
 * NetUtil.client2ServiceDoGet, and unpacks the reply, or hands the URL to the inherited list or
 * result helpers. Most replies carry an outer "res" flag and a "code" string that
 * AuthCode.decodeAgain turns into inner JSON holding result, message or data. Goods detail is also
 * stored in DataProvider, and sharing opens the ShareSDK one-key share screen. Every request
 * blocks the calling thread until the reply arrives.
 */
package com.ab.distrib.dataprovider.service.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.ab.distrib.R;
import com.ab.distrib.StartApp;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.bean.GoodCode;
import com.ab.distrib.dataprovider.bean.GsonCode;
import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.bean.ResponseBean;
import com.ab.distrib.dataprovider.bean.ResponseResult;
import com.ab.distrib.dataprovider.bean.StoreHomeItem;
import com.ab.distrib.dataprovider.domain.Brand;
import com.ab.distrib.dataprovider.domain.Goo;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.dataprovider.domain.GoodEx;
import com.ab.distrib.dataprovider.domain.GoodInfo;
import com.ab.distrib.dataprovider.domain.SubCategory;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.IGoodService;
import com.ab.distrib.third.onekeyshare.OnekeyShare;
import com.ab.distrib.utils.AuthCode;
import com.ab.distrib.utils.JsonUtil;
import com.ab.distrib.utils.NetUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 功能描述：商品操作业务服务
 */
public class GoodServiceImpl extends BaseServiceImpl implements IGoodService{
	/* 分享商品的连接地址 */
	private static final String SHARE_GOOD_URL ="http://www.shop.example/product-";
	private static final String SHARE_GOOD_REAR = "-android.html";
	/* 更新商品上架或下架状态 */
	private static final String UP_DOWN_GOOD_URL = StartApp.BASE_TO_SERVICE+ "Goods/singleUpdown/action/android/code/";
	/* 商品分享成功后，通知服务器 */
	private static final String SHARE_GOOD_SERVICE = StartApp.BASE_TO_SERVICE + "/Goods/shareNums/action/andoid/code/";
	/**
	 * One Gson instance per service, reused to parse the outer GsonResult and the decoded inner
	 * payloads of every call.
	 */
	private Gson gson = null;
	/**
	 * Set only by the Context constructor; shareGoodById uses it for SDK init, the site string and
	 * showing the dialog.
	 */
	private Context context;
	
	/**
	 * Leaves context null, so an instance built here cannot run shareGoodById; the request methods
	 * do not read context.
	 */
	public GoodServiceImpl() {
		gson = new Gson();
	}
	public GoodServiceImpl(Context context){
		this.context = context;
		gson = new Gson();
	}

	public List<Good> selectGoodFromService(String keywords) {
		return null;
	}
	
	@Override
	public void shareGoodById(Goo good) {
		// Initialises ShareSDK on every share, before the OnekeyShare dialog is built.
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// The share link carries the good's id and is reused as the title link, content link and
		// site link.
		String keyUrl = "http://203.0.113.10/index.php/WebApp/Index/index.html?id=" + good.getId() + "#";
		oks.setTitle(good.getName());
		oks.setTitleUrl(keyUrl);
		//图片URL，没有商品图片时使用默认logo
		if(!TextUtils.isEmpty(good.getImage()))
			oks.setImageUrl(good.getImage());
		else{
			oks.setImageUrl(StartApp.LOGO_URL);
		}
		oks.setText("真品汇");
		oks.setUrl(keyUrl);
		//此属性是用来存放分享的那个商品
		oks.setObject(good);
		oks.setSite(context.getString(R.string.app_name));
		oks.setSiteUrl(keyUrl);
		// 分享成功后，通知服务器记录分享次数
		if (good instanceof Good) {
			// Only a Good gets the completion callback, because submitShareResult2Service takes a
			// Good; other Goo subtypes are shared without reporting back.
			oks.setCallback(new OnekeyShare.ShareCallback() {
				public void onComplete(final Platform platform) {
					// The report is a blocking network call, so it runs on its own thread instead
					// of the one that delivers onComplete.
					new Thread() {
						public void run() {
							// GlobalData.user is read when the share completes, not when the
							// dialog opens, and the platform name is sent as the "share" value.
							submitShareResult2Service((Good) good, GlobalData.user, platform.getName());
						}
					}.start();
				}
			});
		}
		// 启动分享GUI
		oks.show(context);
	}

	/**
	 * Returns "success" when both the outer res and the decoded inner result are "success",
	 * "error" when the inner result is "error", and "exception" for an empty reply, any other flag
	 * or any thrown exception.
	 */
	@Override
	public String submitShareResult2Service(Good good,User u,String share) {
		// LinkedHashMap keeps the order user_id, id, share when updateUrl walks the map.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		// These reads run before the try block, so a null user or good throws to the caller
		// instead of giving "exception".
		params.put("user_id", u.getId());
		params.put("id", good.getId());
		params.put("share", share);//分享的名称
		String returnResult = null;
		try {			
			String serviceUrl = updateUrl("Goods/shareNums", params);
			String result = NetUtil.client2ServiceDoGet(serviceUrl);
			if(!TextUtils.isEmpty(result)){
				GsonResult Gsonres = gson.fromJson(result, GsonResult.class);
				if("success".equals(Gsonres.getRes())){
					// The outer reply only wraps the encoded code; the real outcome is in the
					// inner JSON decoded here.
					String resultcode = AuthCode.decodeAgain(Gsonres.getCode(), "caecb*");
					GsonCode code = gson.fromJson(resultcode, GsonCode.class);
					if("success".equals(code.getResult())){
						returnResult = "success";
					}else if("error".equals(code.getResult())){
						Log.d("meyki", "请求失败原因："+code.getMessage());
						returnResult = "error";
					}else{
						returnResult = "exception";
					}
				}else{
					returnResult = "exception";
				}
			}else{
				returnResult = "exception";
			}
		} catch (Exception e) {
			e.printStackTrace();
			returnResult = "exception";
		}
		return returnResult;
	}
	
	/**
	 * Marks a good as on or off shelf and returns "success", "fail" or "exception"; note "fail"
	 * here where submitShareResult2Service returns "error".
	 */
	@Override
	public String upDownGoodById(Goo goo,User u) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", u.getId());
		params.put("id", goo.getId());
		// For a Good, status is sent only when it is 1 or 2; any other value omits the status
		// parameter. Other Goo types send only user_id and id.
		if(goo instanceof Good){
			Good good = (Good)goo;
			if(good.getStatus()==2){
				params.put("status", 2);
			}else if(good.getStatus()==1){
				params.put("status", 1);
			}
		}else if(goo instanceof GoodEx){
			// A GoodEx forwards its status as is, plus the user's action.
			GoodEx good = (GoodEx)goo;
			params.put("status", good.getStatus());
			params.put("action",u.getAction());
		}
		String updateUrl = updateUrl("Goods/singleUpdown", params);
		// The request runs outside the try, so an exception thrown while fetching reaches the
		// caller.
		String result = NetUtil.client2ServiceDoGet(updateUrl);
		
		Log.d("meyki", result);
		try {
			if(!TextUtils.isEmpty(result)){
				GsonResult Gsonres = gson.fromJson(result, GsonResult.class);
				if("success".equals(Gsonres.getRes())){
					String resultcode = AuthCode.decodeAgain(Gsonres.getCode(), "caecb*");
					GsonCode code = gson.fromJson(resultcode, GsonCode.class);
					if("success".equals(code.getResult())){
						return "success";
					}else if("error".equals(code.getResult())){
						Log.d("meyki", "请求失败原因："+code.getMessage());
						return "fail";
					}else{
						return "exception";
					}
				}else{
					return "exception";
				}
			}else {
				return "exception";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "exception";
		}
	}
	
	/**
	 * Same request and return codes as upDownGoodById, except that a GoodEx sends no action
	 * parameter.
	 */
	@Override
	public String upDownGoodByIdInFair(Goo goo,User u) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", u.getId());
		params.put("id", goo.getId());
		if(goo instanceof Good){
			Good good = (Good)goo;
			if(good.getStatus()==2){
				params.put("status", 2);
			}else if(good.getStatus()==1){
				params.put("status", 1);
			}
		}else if(goo instanceof GoodEx){
			GoodEx good = (GoodEx)goo;
			params.put("status", good.getStatus());
		}
		String updateUrl = updateUrl("Goods/singleUpdown", params);
		String result = NetUtil.client2ServiceDoGet(updateUrl);
		
		Log.d("meyki", result);
		try {
			if(!TextUtils.isEmpty(result)){
				GsonResult Gsonres = gson.fromJson(result, GsonResult.class);
				if("success".equals(Gsonres.getRes())){
					String resultcode = AuthCode.decodeAgain(Gsonres.getCode(), "caecb*");
					GsonCode code = gson.fromJson(resultcode, GsonCode.class);
					if("success".equals(code.getResult())){
						return "success";
					}else if("error".equals(code.getResult())){
						Log.d("meyki", "请求失败原因："+code.getMessage());
						return "fail";
					}else{
						return "exception";
					}
				}else{
					return "exception";
				}
			}else {
				return "exception";
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "exception";
		}
	}

	@Override
	public List<Good> getGoodsByBrand(Brand brand) {
		return null;
	}

	/**
	 * Delegates to the package-level helper below, which builds the Shop/catGoods request.
	 */
	@Override
	public ResponseBean<Goo> getGoodsBySubCate(User user, SubCategory subCate, int index) {
		return getGoodsBySubCateEx(user, subCate, index);
	}
	
	/**
	 * Pages through a sub-category: p is the page index, and each item of the list is parsed as
	 * Good by getListResFromUrl.
	 */
	ResponseBean<Goo> getGoodsBySubCateEx(User user, SubCategory subCate, int index){
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getId());
		params.put("cat_id", subCate.getCat_id());
		params.put("p", index);
		String url = updateUrl("Shop/catGoods", params);
		return getListResFromUrl(url, Good.class);
	}

	/**
	 * Delegates to the helper below, which adds the caller's id and uses a different path.
	 */
	@Override
	public ResponseBean<Goo> getGoodsBySubCate(User user,
			SubCategory subCate, int index, String id) {
		return getGoodsBySubCateEx(user, subCate, index, id);
	}
	
	/**
	 * Same as the three-argument variant but sends id and calls Shop/catIndexGoods, parsing the
	 * items as GoodEx.
	 */
	ResponseBean<Goo> getGoodsBySubCateEx(User user,
			SubCategory subCate, int index, String id){
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getId());
		params.put("cat_id", subCate.getCat_id());
		params.put("id", id);
		params.put("p", index);
		String url = updateUrl("Shop/catIndexGoods", params);
		return getListResFromUrl(url, GoodEx.class);
	}

	/**
	 * Sends is_hot 2 to Shop/setHotGoods; canelSaleGoodById sends is_hot 1 to the same path, and
	 * that flag is the only difference between them.
	 */
	@Override
	public GsonResult setGoodIsSaleGood(User user,Good good) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getId());
		params.put("id", good.getId());
		params.put("is_hot", 2);
		String url = updateUrl("Shop/setHotGoods", params);
		return getStrResultFromUrl(url);
	}
	
	/**
	 * act filters the list on the server and p selects the page; items are parsed as Good.
	 */
	@Override
	public ResponseBean<Good> getGoodListForGoodManage(User user, String action,
			int p) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getId());
		params.put("act", action);
		params.put("p", p);
		String url = updateUrl("Goods/index", params);
		return getListResFromUrl(url, Good.class);
	}
	
	/**
	 * Clears the hot flag set by setGoodIsSaleGood by sending is_hot 1.
	 */
	@Override
	public GsonResult canelSaleGoodById(User user,Good good) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getId());
		params.put("id", good.getId());
		params.put("is_hot", 1);
		String url = updateUrl("Shop/setHotGoods", params);
		Log.d("meyki", "请求的url是："+url);
		return getStrResultFromUrl(url);
	}
	
	/**
	 * Uses shopId, goodName2, goodDesc and goodId as keys, unlike the user_id and goods_id keys of
	 * most other calls. Action "name" sends the text as goodName2; any other action, null
	 * included, sends it as goodDesc.
	 */
	@Override
	public GsonResult updateGoodNameById(User user,Good good,String name,String action) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("shopId", user.getId());
		/*
		 * 编码写死
		 * */
		String updateName = "";
		try {
			// Encodes with the default charset and decodes as UTF-8; a null name throws
			// NullPointerException, which this catch does not handle. UTF-8 must exist on every
			// Java platform, so the catch does not run in practice.
			updateName = new String(name.getBytes(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		//更新商品名称
		if("name".equals(action)){
			
			params.put("goodName2", updateName);
		}else{
			params.put("goodDesc", updateName);
		}
		// Both ids go to the server: goodId from getGoodsId and id from getId.
		params.put("goodId", good.getGoodsId());
		params.put("id", good.getId());
		String url = updateUrl("shop/updateGoodsName", params);
		return getStrResFromUrl(url);
	}
	
	@Override
	public GsonResult updateGooddescribeById(User user, Good good, String desc) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getId());
		params.put("goods_id", good.getGoodsId());
		params.put("id", good.getId());
		String str = "";
		try {
			str = new String(desc.getBytes(), "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.put("goods_desc", str);
		String url = updateUrl("shop/updateGoodsDesc", params);
		return getStrResFromUrl(url);
	}

	@Override
	public GsonResult updateGoodYongJinById(User user, Good good, String data) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getId());
		params.put("id", good.getId());
		params.put("money", data);
		String url = updateUrl("shop/updateGoodsMoney", params);
		return getStrResFromUrl(url);
	}
	
	/**
	 * Returns the inner data.price string, or null for an empty reply, an outer res other than
	 * "success", an inner reply without data, or any exception.
	 */
	@Override
	public String getGoodYongjinById(User user,Good good) {
		String price = null;
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("shopId", user.getId());
		params.put("goodId", good.getGoodsId());
		params.put("id", good.getId());
		String url = updateUrl("shop/changeGoodsMoney", params);
		String result = NetUtil.client2ServiceDoGet(url);
		try {
			// Gson returns null for a null reply string, so a failed fetch reaches the final log
			// branch instead of throwing.
			GsonResult res = gson.fromJson(result, GsonResult.class);
			if(res != null && "success".equals(res.getRes())){
				String code = AuthCode.decodeAgain(res.getCode(), "caecb*");
				Log.d("meyki", "code的值是："+code);
				JSONObject jsonObject = JSON.parseObject(code);
				JSONObject data = jsonObject.getJSONObject("data");
				if(data!=null){
					price = data.getString("price");
				}
				
			}else if(res != null && "error".equals(res.getResult())){
				Log.d("meyki", "请求失败： "+res.getMessage());
			}else{
				Log.d("meyki", "请求出现异常");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return price;
	}
	
	/**
	 * Returns a map with "result" and, when the inner reply has data, "name" and "desc"; returns
	 * null for an empty reply, a missing code, an outer res of "error" or any exception.
	 */
	@Override
	public Map<String, String> getGoodNameById(User user, Good good) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		Map<String, String> map = new HashMap<String, String>();
		params.put("shopId", user.getId());
		params.put("goodsId", good.getGoodsId());
		params.put("id", good.getId());
		String url = updateUrl("shop/changeGoodsName", params);
		String json = NetUtil.client2ServiceDoGet(url);
		try {
			if(!TextUtils.isEmpty(json)){
				String s = JSON.parseObject(json).getString("code");
				if(!TextUtils.isEmpty(s)){
					// A missing res is treated the same as any value other than "error" and
					// continues to decoding.
					if(!"error".equals(JSON.parseObject(json).getString("res"))){
						if(!TextUtils.isEmpty(json)){
							String s1 = JSON.parseObject(json).getString("code");
							if(!TextUtils.isEmpty(s1)){
								String result = AuthCode.decodeAgain(JSON.parseObject(json).getString("code"), "caecb*");
								// Example: inner
								// {"result":"success","data":{"name":"A","goods_desc":"B"}} gives
								// {result=success, name=A, desc=B}; without data the map holds
								// only result.
								map.put("result", JSON.parseObject(result).getString("result"));
								JSONObject jsonObject = JSON.parseObject(result);
								JSONObject jsonObject1 = jsonObject.getJSONObject("data");
								if(jsonObject1 != null){
									String goodsName = JSON.parseObject(result).getJSONObject("data").getString("name");
									String goodsDesc = JSON.parseObject(result).getJSONObject("data").getString("goods_desc");
									map.put("name", goodsName);
									map.put("desc", goodsDesc);
								}
								return map;
							}else{
								return null;
							}
						}else{
							return null;
						}
					}else{
						return null;
					}
				}else{
					return null;
				}
			}else{
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Sends goods_id from getGood_id, not getGoodsId, and returns the inner data.goods_desc or
	 * null.
	 */
	@Override
	public String getGoodDescribeById(User user, Good good) {
		String desc = null;
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getId());
		params.put("goods_id", good.getGood_id());
		params.put("id", good.getId());
		String url = updateUrl("shop/changeGoodsDesc", params);
		String json = NetUtil.client2ServiceDoGet(url);
		try {
			if(!TextUtils.isEmpty(json)){
				if(!TextUtils.isEmpty(JSON.parseObject(json).getString("code"))){
					if(!"error".equals(JSON.parseObject(json).getString("res"))){
						if(!TextUtils.isEmpty(json)){
							String s1 = JSON.parseObject(json).getString("code");
							if(!TextUtils.isEmpty(s1)){
								String result = AuthCode.decodeAgain(JSON.parseObject(json).getString("code"), "caecb*");
								// A decoded reply without data throws NullPointerException here;
								// the catch leaves desc null.
								desc = JSON.parseObject(result).getJSONObject("data").getString("goods_desc");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return desc;
	}
	
	/**
	 * Reads status straight from the raw reply through JsonUtil; unlike most calls here, nothing
	 * is decoded with AuthCode.
	 */
	@Override
	public Integer getDefaultGoodOneKeyStatus(User user) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getId());
		String url = updateUrl("Shop/defaultGoodsStatus", params);
		String result = NetUtil.client2ServiceDoGet(url);
		
		String status = JsonUtil.getStringFromJsonString(result, "status");
		
		// A failed request or a reply without status gives 0, neither state, so the caller leaves its
		// toggle as it is. A non-numeric status throws NumberFormatException, which is not caught.
		if (status == null) {
			return 0;
		}
		return Integer.valueOf(status.toString());
	}
	
	/**
	 * Sends the status string unchanged to Shop/defaultGoods.
	 */
	@Override
	public GsonResult updateDefaultGoodOneKeyStatus(User user, String status) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getId());
		params.put("status", status);
		String url = updateUrl("Shop/defaultGoods", params);
		return getStrResFromUrl(url);
	}
	
	/**
	 * Fetches one page, p, of the default goods list, parsed as Good items.
	 */
	@Override
	public ResponseBean<Good> getDefaultGoodList(User user,int index) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getId());
		params.put("p", index);
		
		String url = updateUrl("Shop/defaultGoodsList", params);
		
		return getListResFromUrl(url, Good.class);
	}
	
	/**
	 * Sends caller-built params to Goods/index and returns the decoded GoodCode only when the
	 * outer res is exactly "success"; "error", any other flag, a null reply or a parse failure all
	 * give null.
	 */
	GoodCode getGoodListByParamsEx(Map<String, Object> params) {
		GoodCode data = null;
		String url = updateUrl("Goods/index", params);
		String result = NetUtil.client2ServiceDoGet(url);
		
		Log.d("meyki", result);
		try {
			GsonResult gsonResult = gson.fromJson(result, GsonResult.class);
			if(gsonResult !=null && !"error".equals(gsonResult.getRes()) ){
				if("success".equals(gsonResult.getRes())){
					String resultcode =  AuthCode.decodeAgain(gsonResult.getCode(), "caecb*");
					data = gson.fromJson(resultcode, GoodCode.class); 
				}
			}else{
				data = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Forwards only params to the helper above; every call goes to the server.
	 */
	@Override
	public GoodCode getGoodListByParams(boolean isRefresh,
			Map<String, Object> params) {
		return getGoodListByParamsEx(params);
	}
	
	/**
	 * The id sent is the caller's argument, not the good's; goods_id comes from goo, and the
	 * request goes to Shop/saveIndex.
	 */
	@Override
	public GsonResult saveGoodStatus(Goo goo, User user, String id) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user.getId());
		params.put("id", id);
		params.put("goods_id", goo.getGoodsId());
		String url = updateUrl("Shop/saveIndex", params);

		return getStrResultFromUrl(url);
	}
	
	/**
	 * Mirrors saveGoodStatus with the same three parameters, sent to Shop/delIndex.
	 */
	@Override
	public GsonResult canelGoodStatus(Goo goo, User user, String id) {

		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user.getId());
		params.put("id", id);
		params.put("goods_id", goo.getGoodsId());
		String url = updateUrl("Shop/delIndex", params);

		NetUtil.client2ServiceDoGet(url);
		
		return getStrResultFromUrl(url);
	}
	
	/**
	 * With user.isRefresh() true the server is tried first and the DataProvider copy is the
	 * fallback; otherwise the stored copy is used and the server is asked only on a miss.
	 */
	@Override
	public GoodInfo getGoodInfoById(User user, Good good) {
		GoodInfo goo = null;
		//优先获取从服务器端刷新的商品信息
		if(user.isRefresh()){
			goo = getGoodInfoByIdEx(user, good);
			//失败后，重试从本地获取
			if(goo == null){
				// The key "Goods/goodsInfo/" plus the good's id must match the one written in
				// getGoodInfoByIdEx, or lookups will miss.
				Object obj = DataProvider.getInstance(null).getSingalData("Goods/goodsInfo/" + good.getId(), System.currentTimeMillis());
				if(obj != null && obj instanceof GoodInfo){
					goo = (GoodInfo)obj;
				}
			}
		}else{
			//优先从本地获取，第一次从服务器取
			Object obj = DataProvider.getInstance(null).getSingalData("Goods/goodsInfo/" + good.getId(), System.currentTimeMillis());
			if(obj != null && obj instanceof GoodInfo){
				goo = (GoodInfo)obj;
			}else{
				goo = getGoodInfoByIdEx(user, good);
			}
		}
		
		return goo;
	}
	
	/**
	 * Sends user_id from getUid, not getId, and returns null when res or code is empty or res is
	 * "error".
	 */
	GoodInfo getGoodInfoByIdEx(User user, Good good) {
		GoodInfo goo = null;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user.getUid());
		params.put("id", good.getId());
		String url = updateUrl("Goods/goodsInfo", params);
		String res = NetUtil.client2ServiceDoGet(url);
		if(res != null){
			String result;
			try {
				if( TextUtils.isEmpty(JSON.parseObject(res).getString("res")) ||
					TextUtils.isEmpty(JSON.parseObject(res).getString("code")) || 
					"error".equals(JSON.parseObject(res).getString("res"))){
					return null;
				}
				result = AuthCode.decodeAgain(JSON.parseObject(res).getString("code"), "caecb*");
				Log.d("meyki", "code = "+result);
				goo = gson.fromJson(result, GoodInfo.class);
				
				// The intro HTML is restyled before storing, so both fresh and stored copies carry
				// the image attributes.
				String intro1 = goo.getData().getIntro1();
				String content = makeStyle2Img(intro1);
				goo.getData().setIntro1(content);
				
				// Only a fully parsed and restyled GoodInfo is stored; if getData() is null the
				// NullPointerException is caught and the parsed object is returned without being
				// stored.
				DataProvider.getInstance(null).setSingalData("Goods/goodsInfo/" + good.getId(), goo);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return goo;
	}
	
	/**
	 * Parses the HTML with Jsoup and sets width 90%, height auto and align center on every img,
	 * replacing any values already there; null input gives null.
	 */
	public String makeStyle2Img(String origHtml){
		if (origHtml != null) {
			Document doc_Dis = Jsoup.parse(origHtml);
			Elements ele_Img = doc_Dis.getElementsByTag("img");
			if (ele_Img.size() != 0) {
				for (Element e_Img : ele_Img) {
					e_Img.attr("width", "90%"); 
					e_Img.attr("height", "auto");
					e_Img.attr("align", "center");
				}
			}
			// Jsoup.parse wraps a fragment in html, head and body, so "<p><img src=a></p>" comes
			// back as a whole document with the img attributes added.
			return doc_Dis.toString();
		} else {
			return null;
		}
	}
	
	/**
	 * Sends aid 0 when no StoreHomeItem is given, otherwise the item's id, along with the page and
	 * the user's action; items are parsed as GoodEx.
	 */
	@Override
	public ResponseBean<GoodEx> getGoodManageList(User user, int index,
			StoreHomeItem storeItem) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("shopId", user.getId());
		if(storeItem == null){
			params.put("aid", 0);
		}else{
			params.put("aid", storeItem.getId());
		}
		params.put("p", index);
		params.put("action", user.getAction());
		String url = updateUrl("Shop/userGoods", params);
		return getListResFromUrl(url, GoodEx.class);
	}
	
	/**
	 * Decodes code without checking res and parses inner data as a StoreHomeItem list; any
	 * failure, including a null reply, returns null.
	 */
	@Override
	public List<StoreHomeItem> getOptionList(User user) {
		List<StoreHomeItem> data = null;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user.getId());
		String url = updateUrl("Shop/userIndex", params);
		String res = NetUtil.client2ServiceDoGet(url);
		
		try {
			String result = JSON.parseObject(res).getString("code");
			String resultcode = AuthCode.decodeAgain(result, "caecb*");
			data = JSON.parseArray(JSON.parseObject(resultcode).getString("data"), StoreHomeItem.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * Puts the two Integer lists into params as List objects, to be turned into text by updateUrl;
	 * returns the decoded ResponseResult, or null when code is empty or parsing fails.
	 */
	@Override
	public ResponseResult submitGoodListResult(User user,
			StoreHomeItem storeHomeItem, List<Integer> list,List<Integer> canels) {
		ResponseResult rpr = null;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("shopId", user.getId());
		params.put("id", storeHomeItem.getId());
		params.put("product", list);
		params.put("del", canels);
		String url = updateUrl("Shop/saveIndex", params);
		String res = NetUtil.client2ServiceDoGet(url);
			
		try {
			String code = JSON.parseObject(res).getString("code");
			if(!TextUtils.isEmpty(code)){
				String result = AuthCode.decodeAgain(code, "caecb*");
				rpr = gson.fromJson(result, ResponseResult.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rpr;
	}
	
	/**
	 * Unlike submitGoodListResult, the goods list is serialised to a JSON string with Gson before
	 * it is placed in params, and the request goes to Shop/delIndex.
	 */
	@Override
	public ResponseResult canelGoodListResult(User user,
			StoreHomeItem storeHomeItem, List<Good> list) {
		ResponseResult rpr = null;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user.getId());
		params.put("id", storeHomeItem.getId());
		params.put("product", gson.toJson(list));
		String url = updateUrl("Shop/delIndex", params);
		String res = NetUtil.client2ServiceDoGet(url);
			
		try {
			String code = JSON.parseObject(res).getString("code");
			if(!TextUtils.isEmpty(code)){
				String result = AuthCode.decodeAgain(code, "caecb*");
				rpr = gson.fromJson(result, ResponseResult.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rpr;
	}
	
	/**
	 * Decodes code and parses inner data into a Brand list; a null reply or a bad payload is
	 * caught and gives null.
	 */
	@Override
	public List<Brand> getIndexBrandList(User user) {
		List<Brand> data = null;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user.getId());
		String url = updateUrl("Goods/indexBrand", params);
		String json = NetUtil.client2ServiceDoGet(url);
		try {
			String code = AuthCode.decodeAgain(JSON.parseObject(json).getString("code"), "caecb*");
			data = JSON.parseArray(JSON.parseObject(code).getString("data"), Brand.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}
	
	/**
	 * For action "s" the good's id is sent as goods_id, otherwise its goodsId; action is always
	 * "up" and act carries the user's action.
	 */
	@Override
	public String goodsUpDown(GoodEx good,User u) {
		String data = null;
		Map<String, Object> params = new HashMap<String, Object>();
		if("s".equals(u.getAction())){
			params.put("goods_id", good.getId());
		}else{
			params.put("goods_id", good.getGoodsId());
		}
		params.put("action", "up");
		params.put("act", u.getAction());
		String url = updateUrl("Goods/goodsUpDown", params);
		String json = NetUtil.client2ServiceDoGet(url);
		try {
			String code = AuthCode.decodeAgain(JSON.parseObject(json).getString("code"), "caecb*");
			data = JSON.parseObject(code).getString("result");
			// A "success" result returns the server's message text; any other result, or an
			// exception, returns null.
			if("success".equals(data))
				data = JSON.parseObject(code).getString("message");
			else 
				data = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return data;
	}

}
