/*
 * Adds one shop call to the base request methods; it takes a User and returns a ShopGoodBean.
 */
package com.ab.distrib.dataprovider.service;

import com.ab.distrib.dataprovider.bean.ShopGoodBean;
import com.ab.distrib.dataprovider.domain.User;

/**
 * 商城相关的操作
 * 
 * 
 */
public interface IShopService extends IBaseService {
	
		public ShopGoodBean getIndexGoodList(User user);

}
