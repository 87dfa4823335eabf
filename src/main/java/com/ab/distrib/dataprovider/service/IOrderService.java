package com.ab.distrib.dataprovider.service;

import com.ab.distrib.dataprovider.domain.Order;
import com.ab.distrib.dataprovider.domain.User;

import java.util.Map;

/**
 * 商品订单相关的操作
 * 
 * 
 */
public interface IOrderService extends IBaseService {

	// 获取全部订单列表
	public Map<String, Object> getAllOrderList(User user, Integer page);

	// 获取订单详情
	public Map<String, Object> getOrderInfoById(User user, Order order);

}
