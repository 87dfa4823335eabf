package com.ab.distrib.dataprovider.service;

import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.bean.ResponseBean;

import java.util.Map;

/**
 * 一些公共的网络请求
 *  
 *
 */
public interface IBaseService {
	
	/**
	 * 返回一个Gson的数据处理对象
	 * @param url
	 * @return
	 */
	public GsonResult getStrResultFromUrl(String url);
	
	/**
	 * 返回一个GsonResult的数据处理对象（实际返回的为String型）
	 * @param url
	 * @return
	 */
	public GsonResult getStrResFromUrl(String url);
	
	
	/**
	 * 返回列表对象
	 * @param url
	 * @return
	 */
	public ResponseBean getListResFromUrl(String url, Class clazz);
	
	/**
	 * 构造将要发送的url
	 * @param url
	 * @param params
	 * @return
	 */
	public String updateUrl(String url, Map<String, Object> params);
}
