package com.ab.distrib.dataprovider.service;

import com.ab.distrib.dataprovider.domain.RedPack;
import com.ab.distrib.dataprovider.domain.User;

import java.util.Map;

/**
 * 红包相关的操作
 * 
 * 
 */
public interface IRedPackService extends IBaseService {
	// 获取全部红包列表
	public Map<String, Object> getAllRedPackList(User user, int page);

	// 获取红包详情
	public Map<String, Object> getRedPackInfoById(User user,
			RedPack redPack);

	// 申请红包
	public Map<String, Object> applyRedPack(Map<String, Object> paramsMap);
}
