/*
 * Fetches news articles, comments, likes and related items from the server and turns the replies
 * into the app's beans. Every request goes through makeInfoUrl, which puts an endpoint tag into
 * the base service URL and appends the encoded JSON parameters. Every reply follows one path: it
 * must parse as JSON with "res" equal to "success", its "code" field is decoded with
 * AuthCode.decodeAgain using the same key, and the inner JSON is mapped by hand or by a library.
 * The list and detail loaders share a cache in DataProvider, and the user's refresh flag decides
 * whether the network or the cache is tried first. Sharing uses ShareSDK, then reports the
 * platform back to the server on a background thread.
 */
package com.ab.distrib.dataprovider.service.impl;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.ab.distrib.R;
import com.ab.distrib.StartApp;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.bean.AgreeInfo;
import com.ab.distrib.dataprovider.bean.CommentInfo;
import com.ab.distrib.dataprovider.bean.CommentItem;
import com.ab.distrib.dataprovider.bean.InfoResult;
import com.ab.distrib.dataprovider.bean.Item;
import com.ab.distrib.dataprovider.bean.NewInfo;
import com.ab.distrib.dataprovider.bean.NewInfoDetail;
import com.ab.distrib.dataprovider.bean.RecommandGoods;
import com.ab.distrib.dataprovider.bean.ResponseResult;
import com.ab.distrib.dataprovider.bean.ShopGoodBean;
import com.ab.distrib.dataprovider.bean.SuggestItem;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.IInformationService;
import com.ab.distrib.third.onekeyshare.OnekeyShare;
import com.ab.distrib.utils.AuthCode;
import com.ab.distrib.utils.NetUtil;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class InfomationServiceImpl extends BaseServiceImpl<Object> implements
		IInformationService {
	/**
	 * Prefix for the link shared for an article; shareInfoById appends the article id, then
	 * "/user_id/" and the current user's id.
	 */
	private static final String SHARE_INFO_URL = "http://news.app.example/index.php/News/content/id/";
	/**
	 * Needed by shareInfoById for the SDK init, the site name string and showing the share UI; the
	 * no-argument constructor leaves it null.
	 */
	private Context context;
	public InfomationServiceImpl(Context context){
		this.context=context;
	}
	
	public InfomationServiceImpl(){
		
	}
	/* 
	 * 获取资讯首页的url
	 */
	private String getRequestUrl(User user) {
		// LinkedHashMap keeps insertion order, so the JSON encoded by makeInfoUrl lists the keys
		// in the order they are put.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id",user.getId());
		return makeInfoUrl(8,"News/newIndex",params);
	}
	
	/**
	 * Builds the request URL for endpoint tag. num is the length of the marker "app.php/", so the
	 * replaced segment starts right after the marker.
	 */
	public String makeInfoUrl(int num,String tag,Map<String, Object> params) {
		String url=StartApp.BASE_TO_SERVICE+"Goods/index/action/android/code/";
		for (Object o_c : params.values()) {
			Log.d("InfoService","携带的参数为："+o_c);
		}
		// 把 "app.php/" 之后到 "/action" 之间的路径替换为 tag
		int stIndex=url.indexOf("app.php/")+num;
		// The segment ends where "/action" begins, so the trailing "/action/android/code/" of the
		// base URL stays in place.
		int enIndex=url.indexOf("/action");
		
		Log.d("InfoService","截取之前的url："+url);
		// For example ".../app.php/Goods/index/action/android/code/" with tag "News/cat" becomes
		// ".../app.php/News/cat/action/android/code/". String.replace swaps every occurrence of
		// that segment in the URL, not just the first.
		url=url.replace(url.substring(stIndex, enIndex), tag);
		Log.d("InfoService","替换以后的url"+url);
		// The parameters travel as one token: serialized to JSON, encoded with
		// AuthCode.encodeAgain, and appended after "code/".
		url=url+AuthCode.encodeAgain(gson.toJson(params), "caecb*");
		
		Log.d("InfoService","请求的url是："+url);
		return url;
	}
	
	
	/* 
	 * 获取 资讯首页列表
	 */
	public ShopGoodBean getIndexGoodList(User user) {
		// Stays null unless the reply parses, reports success and carries a decodable "code".
		ShopGoodBean sgb=null;
		String url = getRequestUrl(user);
		Log.d("InfoService","商城加载首页的url:"+url);
		String res=NetUtil.client2ServiceDoGet(url);
		Log.d("InfoService","响应结果是："+JSON.parseObject(res));
		if(JSON.parseObject(res)!=null){
			if("success".equals(JSON.parseObject(res).getString("res"))){
				String code=JSON.parseObject(res).getString("code");
				code=AuthCode.decodeAgain(code, "caecb*");
				Log.d("InfoService","code的值是："+code);
				// The payload sits under "data" inside the decoded JSON, not at the top level of
				// the reply.
				String data=JSON.parseObject(code).getString("data");
				Log.d("InfoService","data的值是："+data);
				Gson gson=new Gson();
				// Unlike the news lists, this bean is mapped by Gson field names and not read
				// field by field.
				sgb=gson.fromJson(data, ShopGoodBean.class);
				Log.d("InfoService","bean的值是:"+sgb);
			}
		}
		
		
		return sgb;
	}
	
	/*
	 * 获取资讯列表
	 */
	@Override
	public RecommandGoods getRecommandInfoList(User user) {
		RecommandGoods sgb=null;
		// When refresh is requested, the network is tried first and the cache is read only if that
		// gives nothing. Otherwise the cache is tried first and the network only on a miss.
		if(user.isRefresh()){
			sgb=getRecommandInfoListEx(user);
			Log.i("InfoCache", "从网络加载");
			if(sgb==null){
				// The home list is cached under the single key "News/newIndex". The current time
				// is passed along with the key.
				Object obj=DataProvider.getInstance(null).getSingalData("News/newIndex", System.currentTimeMillis());
				 Log.i("InfoCache", "网络加载失败时，尝试从数据库加载");
				if(obj!=null&&obj instanceof RecommandGoods){
					Log.i("InfoCache", "数据库加载 OK");
					sgb=(RecommandGoods)obj;
				}
			}
		}else{
    		Object obj=DataProvider.getInstance(null).getSingalData("News/newIndex", System.currentTimeMillis());
    		 Log.i("InfoCache", "优先从数据库加载");
    		if(obj!=null&&obj instanceof RecommandGoods){
    			Log.i("InfoCache", "优先从数据库加载 OK");
    			sgb=(RecommandGoods)obj;
    		}else{
    			Log.i("InfoCache", "数据库为空时，尝试从网络加载");
    			sgb=getRecommandInfoListEx(user);
    		}
    	}
			
		return sgb;
	}
	
	 /**
	  * Network loader for the home list; any non-null result overwrites the cached copy, so a
	  * later non-refresh call can be served offline.
	  */
	 RecommandGoods getRecommandInfoListEx(User user){
		 RecommandGoods sgb=null;
		 String url = getRequestUrl(user);
			Log.d("InfoService","商城加载首页的url:"+url);
			String res=NetUtil.client2ServiceDoGet(url);
			Log.d("InfoService","响应结果是："+JSON.parseObject(res));
			if(JSON.parseObject(res)!=null){
				if("success".equals(JSON.parseObject(res).getString("res"))){
					String code=JSON.parseObject(res).getString("code");
					code=AuthCode.decodeAgain(code, "caecb*");
					Log.d("InfoService","code的值是："+code);
					String data=JSON.parseObject(code).getString("data");
					Log.d("InfoService","data的值是："+data);
					
					sgb=getInfoHome(data);
					
					
					Log.d("InfoService","bean的值是:"+sgb);
				}
			}
			
			if(sgb!=null){
				// The home list is marked with category "0"; the paged loader stores the requested
				// category id instead.
				sgb.cate="0";
				DataProvider.getInstance(null).setSingalData("News/newIndex", sgb);
			}
			
			
			return sgb;
	 }
	
	/**
	 * Flattens the home JSON into one display list, mess. It holds the "index.image" headline
	 * item, then the "index.mess" items, then for each category a type-2 header Item followed by
	 * that category's articles. Headers also go to colum. Example: a headline, 2 index items and
	 * one category with 3 articles give mess 1+2+1+3 = 7 entries and colum 1.
	 */
	private RecommandGoods getInfoHome(String data){
		RecommandGoods sgb=null;
		if(data!=null){
			JSONObject json;
			try {
					// "index" is optional; without it no bean is created at this point.
					json = JSONArray.parseObject(data).getJSONObject("index");
					if(json!=null){
						sgb=new RecommandGoods();
						JSONObject image=json.getJSONObject("image");
						sgb.mess.add(getJsonItem(image));
						
						JSONArray mess=json.getJSONArray("mess");
						Log.d("InfoService", "mess的值是："+mess);
						JSONObject ozs;
						for (int i = 0; i < mess.size(); i++) {
							ozs=(JSONObject)mess.get(i);
							sgb.mess.add(getJsonItem(ozs));
						}
					}
					
					JSONArray catlist=JSONArray.parseObject(data).getJSONArray("cat");
					if(catlist!=null){
						JSONObject itm;
						Item cat;
						for (int i = 0; i < catlist.size(); i++) {
							itm=(JSONObject)catlist.get(i);
							if(itm!=null){
								cat=new Item();
								cat.cat_id=itm.getString("cat_id");
								cat.cat_name=itm.getString("cat_name");
								cat.type=2;
								// The header is kept in two lists: colum for the category tabs,
								// mess to split the flat list into sections.
								sgb.colum.add(cat);	
								sgb.mess.add(cat);
								JSONArray catmess=itm.getJSONArray("mess");
								if(catmess!=null){
									JSONObject itm2;
									for (int j = 0; j < catmess.size(); j++) {
										itm2=(JSONObject)catmess.get(j);
										if(itm2!=null){
											sgb.mess.add(getJsonItem(itm2));
										}
									}
								}
							}
						}
						
						// Normal exit once categories are processed; the final return covers null
						// data, a missing "cat" array or a caught exception.
						return sgb;
					}
			} catch (Exception e) {
				// Any parse error is logged and the bean built so far, possibly partly filled or
				// null, is returned.
				e.printStackTrace();
			}
			
		}
		return sgb;
	}
	
	/**
	 * Maps one article. dataType "1" or absent gives type 1 with one image string. "3" gives type
	 * 3 with every non-null path in the "image" array. Other dataType values leave type untouched
	 * and add no image. Returns null for a null object.
	 */
	public Item getJsonItem(JSONObject ozs){
		Item item = null;
		if(ozs!=null){
			item=new Item();
			item.setId(ozs.getString("id"));
			item.setTitle(ozs.getString("title"));
			item.setView(ozs.getString("view"));
			item.setDescription(ozs.getString("description"));
			item.setComment(ozs.getString("comment"));
			try {
				String type=ozs.getString("dataType");
				if("1".equals(type)||type==null){
					item.type=1;
					item.addImage(ozs.getString("image"));
				}else if("3".equals(type)){
					item.type=3;
					JSONArray imgs=ozs.getJSONArray("image");
					if(imgs!=null){
						for (int j = 0; j < imgs.size(); j++) {
							String path=(String)imgs.get(j);
							if(path!=null){
								item.addImage(path);
							}
						}
					}
				}
			} catch (Exception e) {
				// If reading the type or the image array throws, the item falls back to type 1
				// with "image" read as a single string.
				e.printStackTrace();
				item.type=1;
				item.addImage(ozs.getString("image"));
			}
		}
		return item;
	}
	
	/**
	 * Mapper for category pages. It has no description or dataType handling; type is only set to 1
	 * in the catch path.
	 */
	public Item getJsonItemOth(JSONObject ozs){
		Item item = null;
		if(ozs!=null){
			item=new Item();
			item.setId(ozs.getString("id"));
			item.setTitle(ozs.getString("title"));
			item.setView(ozs.getString("view"));
			item.setComment(ozs.getString("comment"));
			try {
				item.addImage(ozs.getString("image"));
			} catch (Exception e) {
				e.printStackTrace();
				item.type=1;
				item.addImage(ozs.getString("image"));
			}
		}
		return item;
	}
	
	/**
	 * 获得其他页面的数据
	 */
	private String getRequestUrlOth(User user,String cate,String page) {
		// The page is sent as "p" and the category as "cid" to the "News/cat" endpoint.
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id",user.getId());
		params.put("cid",cate);
		params.put("p",page);
		return makeInfoUrl(8,"News/cat",params);
	}
	
	/*
	 * 获取资讯列表
	 */
	@Override
	public RecommandGoods getRecommandInfoList(User user, String cate,
			String page) {
		// Same network-or-cache order as the home list, but cached per page and category. The page
		// string must be a decimal integer, since Integer.parseInt throws otherwise.
		RecommandGoods sgb=null;
		if(user.isRefresh()){
			sgb=getRecommandInfoListEx(user, cate, page);
			Log.i("InfoCache", "从网络加载");
			if(sgb==null){
				Object obj=DataProvider.getInstance(null).getMutipleData("News/newIndex", Integer.parseInt(page),cate, System.currentTimeMillis());
				 Log.i("InfoCache", "网络加载失败时，尝试从数据库加载");
				if(obj!=null&&obj instanceof RecommandGoods){
					Log.i("InfoCache", "数据库加载 OK");
					sgb=(RecommandGoods)obj;
				}
			}
		}else{
    		Object obj=DataProvider.getInstance(null).getMutipleData("News/newIndex", Integer.parseInt(page),cate, System.currentTimeMillis());
    		 Log.i("InfoCache", "优先从数据库加载");
    		if(obj!=null&&obj instanceof RecommandGoods){
    			Log.i("InfoCache", "优先从数据库加载 OK");
    			sgb=(RecommandGoods)obj;
    		}else{
    			Log.i("InfoCache", "数据库为空时，尝试从网络加载");
    			sgb=getRecommandInfoListEx(user, cate, page);
    		}
    	}
		return sgb;
	}
	
	/**
	 * Loads one category page. Paging info comes from a "page" object next to "data", and is
	 * copied only when both it and the bean exist.
	 */
	public RecommandGoods getRecommandInfoListEx(User user,String cate,String page){
		RecommandGoods sgb=null;
		
		String url = getRequestUrlOth(user,cate,page);
		Log.d("InfoService","商城其他:"+url);
		String res=NetUtil.client2ServiceDoGet(url);
		Log.d("InfoService","响应结果是："+JSON.parseObject(res));
		if(JSON.parseObject(res)!=null){
			if("success".equals(JSON.parseObject(res).getString("res"))){
				String code=JSON.parseObject(res).getString("code");
				code=AuthCode.decodeAgain(code, "caecb*");
				Log.d("InfoService","code的值是："+code);
				// Here "data" is read as an array of articles rather than an object as on the home
				// page.
				JSONArray data=JSON.parseObject(code).getJSONArray("data");
				Log.d("InfoService","data的值是："+data);
				
				sgb=getInfoOth(data);
				
				Log.d("InfoService","bean的值是:"+sgb);
				
				JSONObject pageObj=JSON.parseObject(code).getJSONObject("page");
				if(pageObj!=null&&sgb!=null){
					sgb.page=pageObj.getString("page");
					sgb.nextpage=pageObj.getString("nextpage");
				}
			}
		}
		
		if(sgb!=null){
			sgb.cate=cate;
			// The cache slot is chosen by the page number the server reports in sgb.page, not by
			// the page argument.
			DataProvider.getInstance(null).setMutiplelData("News/newIndex", Integer.parseInt(sgb.page),cate, sgb);
		}
		
		return sgb;
		
	}
	
	/**
	 * Items whose id is missing are dropped, so an array of 5 with one id-less entry yields 4
	 * items.
	 */
	private RecommandGoods getInfoOth(JSONArray data){
		RecommandGoods sgb=null;
		if(data!=null){
			try {
					sgb=new RecommandGoods();
					
					JSONObject ozs;
					Item item;
					for (int i = 0; i < data.size(); i++) {
						ozs=(JSONObject)data.get(i);
						item=getJsonItemOth(ozs);
						if(item!=null&&item.getId()!=null){
							sgb.mess.add(item);
						}
					}					
				return sgb;
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		}
		return sgb;
	}
	
	@Override
	public void shareInfoById(final NewInfo info) {
		// The SDK is initialized on every share, using the stored context.
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// 标题
		oks.setTitle(info.getTitle());
		// 标题的网络链接
		oks.setTitleUrl(SHARE_INFO_URL+info.getId()+"/user_id/"+GlobalData.user.getId());
		// Title link, target URL and site URL all use the same link built from the article id and
		// the global user's id.
		oks.setUrl(SHARE_INFO_URL+info.getId()+"/user_id/"+GlobalData.user.getId());
		// 图片的网络路径
		oks.setImageUrl(info.getImage());
		// 分享此内容的网站名称
		oks.setSite(context.getString(R.string.app_name));
		oks.setText("");
		// 分享此内容的网站地址
		oks.setSiteUrl(SHARE_INFO_URL+info.getId()+"/user_id/"+GlobalData.user.getId());
		// 分享成功后，通知服务器记录分享次数
		oks.setCallback(new OnekeyShare.ShareCallback() {
			// The report is a blocking network call, so it runs on a new thread to keep it off the
			// callback's thread.
			public void onComplete(final Platform platform) {
				new Thread() {
					public void run() {
						// platform.getName() is what the server receives as the "share" value.
						submitShareResult(GlobalData.user, info, platform.getName());
					}
				}.start();
			}
		});

		// 启动分享GUI
		oks.show(context);
	}
	
	
	/**
	 * Detail request for one article: the article id goes into "id" under the "News/newInfo" tag.
	 */
	private String getRequestUrlNewInfo(User user,String id) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id",user.getId());
		params.put("id",id);
		return makeInfoUrl(8,"News/newInfo",params);
	}	
	
	/**
	 * Detail pages are cached under "News/newInfo", page slot 0, keyed by the user's inf_id, with
	 * the same refresh-first or cache-first order as the lists.
	 */
	@Override
	public NewInfo getNewInfo(User user) {
		NewInfo ni=null;
		if(user.isRefresh()){
			ni=getNewInfoEx(user);
			Log.i("InfoCache", "从网络加载");
			if(ni==null){
				Object obj=DataProvider.getInstance(null).getMutipleData("News/newInfo", 0,user.getInf_id(), System.currentTimeMillis());
				 Log.i("InfoCache", "网络加载失败时，尝试从数据库加载");
				if(obj!=null&&obj instanceof NewInfo){
					Log.i("InfoCache", "数据库加载 OK");
					ni=(NewInfo)obj;
				}
			}
		}else{
    		Object obj=DataProvider.getInstance(null).getMutipleData("News/newInfo", 0,user.getInf_id(), System.currentTimeMillis());
    		 Log.i("InfoCache", "优先从数据库加载");
    		if(obj!=null&&obj instanceof NewInfo){
    			Log.i("InfoCache", "优先从数据库加载 OK");
    			ni=(NewInfo)obj;
    		}else{
    			Log.i("InfoCache", "数据库为空时，尝试从网络加载");
    			ni=getNewInfoEx(user);
    		}
    	}
		
		return ni;
	}
	
	/**
	 * The article id comes from user.getInf_id(), so the caller sets it on the user before
	 * calling.
	 */
	public NewInfo getNewInfoEx(User user){
		NewInfo ni=null;
		String url = getRequestUrlNewInfo(user,user.getInf_id());
		Log.d("InfoService","url:"+url);
		String res=NetUtil.client2ServiceDoGet(url);
		Log.d("InfoService","响应结果是："+JSON.parseObject(res));
		if(JSON.parseObject(res)!=null){
			if("success".equals(JSON.parseObject(res).getString("res"))){
				String code=JSON.parseObject(res).getString("code");
				code=AuthCode.decodeAgain(code, "caecb*");
				Log.d("InfoService","code的值是："+code);
				String data=JSON.parseObject(code).getString("data");
				Log.d("InfoService","data的值是："+data);
				ni=getInfoDetailPage(data);
				Log.d("InfoService","bean的值是:"+ni);
			}
		}
		
		if(ni!=null){
			// The user's type is copied onto the result before caching, so a cached copy carries
			// it too.
			ni.setType(user.getType());
			DataProvider.getInstance(null).setMutiplelData("News/newInfo", 0,user.getInf_id(),ni);
		}
		return ni;
	}
	
	/**
	 * Reads the article fields directly from the "data" object. The "comment" field holds HTML and
	 * is passed through makeStyle2Img before being stored.
	 */
	private NewInfo getInfoDetailPage(String data){
		NewInfo ni=null;
		if(data!=null){
			ni=new NewInfo();
			JSONObject json=JSON.parseObject(data);
			ni.setId(json.getString("id"));
			ni.setTitle(json.getString("title"));
			ni.setUpdate_time(json.getString("update_time"));
			ni.setZan(json.getString("zan"));
			ni.setView(json.getString("view"));
			ni.setCt(json.getString("ct"));
			ni.setImage(json.getString("image"));
			ni.setComment(makeStyle2Img(json.getString("comment")));
		}
		return ni;
	}
	
	/**
	 * Returns null for null input. Otherwise it parses with Jsoup and returns the whole document
	 * text, so a fragment comes back wrapped in html, head and body tags.
	 */
	public String makeStyle2Img(String origHtml){
		if(origHtml!=null){
			Document doc_Dis=Jsoup.parse(origHtml);
			Elements ele_Img=doc_Dis.getElementsByTag("img");
			if(ele_Img.size()!=0){
				Iterator<Element> ieit_Elements=ele_Img.iterator();
				while(ieit_Elements.hasNext()){
					Element e_Img=ieit_Elements.next();
					// Every img is forced to 90% width with auto height and center alignment,
					// overwriting any values it already had.
					e_Img.attr("width", "90%");
					e_Img.attr("height", "auto");
					e_Img.attr("align", "center");
				}
			 }
			return doc_Dis.toString();
		}else{
			return null;
		}
	}

	

	@Override
	public NewInfoDetail getFirstDetailInfo(User user) {
		// Detail extras are never cached; every call goes to the network.
		return getFirstDetailInfoEx(user);
	}
	
	/**
	 * Makes three network calls in sequence on the calling thread: likes, comments and
	 * suggestions. Each may be null on its own, while the returned holder itself is always new.
	 */
	public NewInfoDetail getFirstDetailInfoEx(User user){
		
		NewInfoDetail nid=new NewInfoDetail();
		
		nid.ai=getAgreeUserImageList(user);
		nid.ci=getCommentInfo(user,user.getPage());
		nid.suggestList=getSuggestList(user);
		nid.setType(user.getType());
		return nid;
	}
	
	
	
	/**
	 * Request for the users who liked article id, under the "News/getZanInfo" tag.
	 */
	private String getRequestUrlUserImage(User user,String id) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id",user.getId());
		params.put("id",id);
		return makeInfoUrl(8,"News/getZanInfo",params);
	}	
	
	/**
	 * Builds the like count from "nums" and one string per non-null entry of the "user" array. It
	 * stays null unless the reply succeeds and has "data".
	 */
	private AgreeInfo getAgreeUserImageList(User user){
		AgreeInfo ai=null;
		String url = getRequestUrlUserImage(user,user.getInf_id());
		Log.d("InfoService","url:"+url);
		String res=NetUtil.client2ServiceDoGet(url);
		Log.d("InfoService","响应结果是："+JSON.parseObject(res));
		if(JSON.parseObject(res)!=null){
			if("success".equals(JSON.parseObject(res).getString("res"))){
				String code=JSON.parseObject(res).getString("code");
				code=AuthCode.decodeAgain(code, "caecb*");
				Log.d("InfoService","code的值是："+code);
				String data=JSON.parseObject(code).getString("data");
				Log.d("InfoService","data的值是："+data);
				
				if(data!=null){
					ai=new AgreeInfo();
					JSONObject json=JSON.parseObject(data);
					ai.setNums(json.getString("nums"));
					JSONArray imgList=json.getJSONArray("user");
					if(imgList!=null){
						for (int i = 0; i < imgList.size(); i++) {
							Object obj=imgList.get(i);
							if(obj!=null){
								ai.getUserImgList().add(obj.toString());
							}
						}
						
					}
					
				}
			}
		}
		return ai;
	}
	
	
	/**
	 * Suggested-articles request; the page comes from user.getPage() and is sent as "p".
	 */
	private String getRequestUrlSuggest(User user,String id) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id",user.getId());
		params.put("id",id);
		params.put("p", user.getPage());
		return makeInfoUrl(8,"News/getHotArtice",params);
	}	
	
	/**
	 * Same reply path as the other calls; the decoded "data" must be a JSON array for
	 * getSuggestItem.
	 */
	private ArrayList<SuggestItem> getSuggestList(User user){
		ArrayList<SuggestItem> si=null;
		String url = getRequestUrlSuggest(user,user.getInf_id());
		Log.d("InfoService","url:"+url);
		String res=NetUtil.client2ServiceDoGet(url);
		Log.d("InfoService","响应结果是："+JSON.parseObject(res));
		if(JSON.parseObject(res)!=null){
			if("success".equals(JSON.parseObject(res).getString("res"))){
				String code=JSON.parseObject(res).getString("code");
				code=AuthCode.decodeAgain(code, "caecb*");
				Log.d("InfoService","code的值是："+code);
				String data=JSON.parseObject(code).getString("data");
				Log.d("InfoService","data的值是："+data);
				
				si=getSuggestItem(data);
				
			}
		}
		
		return si;
	}

	/**
	 * Returns null only for null data. An empty array gives an empty list, and each element is
	 * re-parsed from its text into a SuggestItem.
	 */
	private ArrayList<SuggestItem> getSuggestItem(String data) {
		ArrayList<SuggestItem> sil = null;
		if(data!=null){
			sil=new ArrayList<SuggestItem>();
			if(sil!=null){
				JSONArray jr=JSON.parseArray(data);
				if(jr!=null){
					for (int i = 0; i < jr.size(); i++) {
						Object obj=jr.get(i);
						if(obj!=null){
							JSONObject jos=JSON.parseObject(obj.toString());
							if(jos!=null){
								SuggestItem si=new SuggestItem();
								si.setId(jos.getString("id"));
								si.setTitle(jos.getString("title"));
								si.setAdd_time(jos.getString("add_time"));
								si.setComment_nums(jos.getString("comment_nums"));
								si.setZan_nums(jos.getString("zan_nums"));
								sil.add(si);
							}
						}
					}
				}
			}
		}
		return sil;
	}

	/**
	 * Comment request for article id; the page sent as "p" is read from user.getPage().
	 */
	private String getRequestUrlCommentInfo(User user,String id) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id",user.getId());
		params.put("id",id);
		params.put("p", user.getPage());
		return makeInfoUrl(8,"News/getComment",params);
	}
	
	/**
	 * Builds a CommentInfo from the decoded "data": the list from "mess", the total from "count",
	 * and page and nextpage from an optional "page" object.
	 */
	@Override
	public CommentInfo getCommentInfo(User user,String page) {
		CommentInfo ci=null;
		String url = getRequestUrlCommentInfo(user,user.getInf_id());
		Log.d("InfoService","url:"+url);
		String res=NetUtil.client2ServiceDoGet(url);
		Log.d("InfoService","响应结果是："+JSON.parseObject(res));
		if(JSON.parseObject(res)!=null){
			if("success".equals(JSON.parseObject(res).getString("res"))){
				String code=JSON.parseObject(res).getString("code");
				code=AuthCode.decodeAgain(code, "caecb*");
				Log.d("InfoService","code的值是："+code);
				String data=JSON.parseObject(code).getString("data");
				JSONObject js=JSON.parseObject(data);
				ci=new CommentInfo();
				// The list stays null when "mess" is absent, while count and paging are still
				// filled.
				ci.cmtList=getInfoCommentInfo(js);
				ci.setCount(js.getString("count"));
				JSONObject jsob=js.getJSONObject("page");
				if(jsob!=null){
					ci.setPage(jsob.getString("page"));
					ci.setNextpage(jsob.getString("nextpage"));
				}
			}
		}
		if(ci!=null){
			ci.setType(user.getType());
		}
		return ci;
	}

	/**
	 * Each comment is re-parsed from its text form and copied field by field; null entries are
	 * skipped.
	 */
	private ArrayList<CommentItem> getInfoCommentInfo(JSONObject js) {
		ArrayList<CommentItem> cl=null;
		if(js!=null){
			JSONArray imglist=js.getJSONArray("mess");
			if(imglist!=null){
				cl=new ArrayList<CommentItem>();
				for (int i = 0; i < imglist.size(); i++) {
					Object obj=imglist.get(i);	
					if(obj!=null){
						JSONObject item=JSON.parseObject(obj.toString());
						if(item!=null){
							CommentItem ci=new CommentItem();
							ci.setId(item.getString("id"));
							ci.setUid(item.getString("uid"));
							ci.setName(item.getString("name"));
							ci.setComment(item.getString("comment"));
							ci.setImage(item.getString("image"));
							ci.setAdd_time(item.getString("add_time"));
							ci.setCna(item.getString("cna"));
							ci.setCom(item.getString("com"));
							ci.setZan(item.getString("zan"));
							cl.add(ci);
						}
					}
				}
			}
		}
		return cl;
	}

	/**
	 * Sends a like or unlike. Result and message are read straight from the decoded JSON, which
	 * has no "data" wrapper here.
	 */
	@Override
	public InfoResult setAgreement(User user,String id,String type, int is_zan) {
		InfoResult ir=null;
		String url = getRequestUrlAgreement(user,id,type,is_zan);
		String res=NetUtil.client2ServiceDoGet(url);
		Log.d("InfoService","响应结果是："+JSON.parseObject(res));
		if(JSON.parseObject(res)!=null){
			if("success".equals(JSON.parseObject(res).getString("res"))){
				String code=JSON.parseObject(res).getString("code");
				code=AuthCode.decodeAgain(code, "caecb*");
				Log.d("InfoService","code的值是："+code);
				JSONObject js=JSON.parseObject(code);
				ir=new InfoResult();
				ir.setResult(js.getString("result"));
				ir.setMessage(js.getString("message"));
			}
		}
		if(ir!=null){
			ir.setType(user.getType());
			// The id of the liked item is stored on the result so the caller can match the answer
			// to its request.
			ir.setInternal_id(id);
		}
		return ir;
	}

	
	private String getRequestUrlAgreement(User user,String id,String type,int is_zan) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id",user.getId());
		params.put("id",id);
		params.put("type",type);
		// is_zan is sent as a string, e.g. 1 becomes "1".
		params.put("is_zan", is_zan+"");
		return makeInfoUrl(8,"News/dianZan",params);
	}
	
	/**
	 * New comment request: aid is the article, parent_id the comment being replied to, and the
	 * text goes inside the encoded parameters.
	 */
	private String getRequestAddComment(User user,String aid,String parent_id,String comment){
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("user_id",user.getId());
		params.put("aid",aid);
		params.put("parent_id",parent_id);
		params.put("comment", comment);
		return makeInfoUrl(8,"News/Addcomment",params);
	}
	
	@Override
	public InfoResult addComment(User user, String aid, String parent_id,
			String comment) {
		// Null unless the server reports success; otherwise it carries the server's result and
		// message.
		InfoResult ir=null;
		String url = getRequestAddComment(user,aid,parent_id,comment);
		String res=NetUtil.client2ServiceDoGet(url);
		Log.d("InfoService","响应结果是："+JSON.parseObject(res));
		if(JSON.parseObject(res)!=null){
			if("success".equals(JSON.parseObject(res).getString("res"))){
				String code=JSON.parseObject(res).getString("code");
				code=AuthCode.decodeAgain(code, "caecb*");
				Log.d("InfoService","code的值是："+code);
				JSONObject js=JSON.parseObject(code);
				ir=new InfoResult();
				ir.setResult(js.getString("result"));
				ir.setMessage(js.getString("message"));
			}
		}
		if(ir!=null){
			ir.setType(user.getType());
		}
		return ir;
	}
	
	
	/**
	 * The only parameter is the given string, sent as "code" to "User/retailCheck".
	 */
	private String getRequestimei(String imei) {
		Map<String, Object> params = new LinkedHashMap<String, Object>();
		params.put("code",imei);
		return makeInfoUrl(8,"User/retailCheck",params);
	}
	
	@Override
	public InfoResult getIdFromImie(User user, String imei) {
		InfoResult ir=null;
		String url = getRequestimei(imei);
		String res=NetUtil.client2ServiceDoGet(url);
		Log.d("InfoService","响应结果是："+JSON.parseObject(res));
		if(JSON.parseObject(res)!=null){
			if("success".equals(JSON.parseObject(res).getString("res"))){
				String code=JSON.parseObject(res).getString("code");
				code=AuthCode.decodeAgain(code, "caecb*");
				Log.d("InfoService","code的值是："+code);
				JSONObject js=JSON.parseObject(code);
				ir=new InfoResult();
				ir.setResult(js.getString("result"));
				ir.setInternal_id(js.getString("user_id"));
			}
		}
		if(ir!=null){
			ir.setType(user.getType());
		}
		return ir;
	}

	@Override
	public ResponseResult submitShareResult(User user, NewInfo info,String share) {
		ResponseResult rr=null; 
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", info.getId());
		params.put("user_id", user.getId());
		params.put("share", share);
		String url =updateUrl("News/newsCount", params);
		String res=NetUtil.client2ServiceDoGet(url);
		try {
			if(JSON.parseObject(res)!=null){
				
				if("success".equals(JSON.parseObject(res).getString("res"))){
					String code=JSON.parseObject(res).getString("code");
					code=AuthCode.decodeAgain(code, "caecb*");
					Log.d("InfoService","code的值是："+code);
					// The decoded JSON is mapped onto ResponseResult by field name.
					rr=JSON.parseObject(code,ResponseResult.class);
				}
			}
		} catch (Exception e) {
			// Parse failures are logged and null is returned, which keeps the background share
			// thread from failing.
			e.printStackTrace();
		}
		return rr;
	}
	
}
