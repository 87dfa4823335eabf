package com.ab.distrib.dataprovider.service;

import android.graphics.Bitmap;

import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.bean.ResponseResult;
import com.ab.distrib.dataprovider.bean.StoreHomeResult;
import com.ab.distrib.dataprovider.bean.StoreLogo;
import com.ab.distrib.dataprovider.domain.Store;
import com.ab.distrib.dataprovider.domain.StoreAddress;
import com.ab.distrib.dataprovider.domain.User;

/**
 * 商铺信息相关的接口
 * 
 * 
 */
public interface IStoreService extends IBaseService {

	// 获取商铺相关的信息
	public StoreHomeResult userIndex(User user);

	// 获取商铺的信息
	public Store getStoreInfoById(User user, String sid);

	// 获取商铺的地址信息
	public StoreAddress getStoreAddressById(User user);

	// 提交定位结果到服务器
	public ResponseResult submitLocation2Service(User user, Store info);

	// 更新商铺名称
	public GsonResult updateStoreName(User user, String name);

	// 更新主页商铺的微信信息
	public GsonResult updateStoreWeixin(User user, String weixin);

	// 更新主页商铺的qq信息
	public GsonResult updateStoreQQ(User user, String qq);

	// 更新商铺Logo的信息
	public StoreLogo uploadStoreLogo(User user, Bitmap bitmap);
	
}
