/*
 * Declares the user account operations: register, login, profile and real-name updates, card
 * binding, balance, withdrawal records and applications, and the auth info and image calls. Most
 * of them return results in a Map<String, Object>. getUserById returns a User instead, and
 * bindCardForUser returns a GsonResult. All of them also carry IBaseService's shared URL and
 * request helpers.
 */
package com.ab.distrib.dataprovider.service;

import android.graphics.Bitmap;

import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.domain.Bank;
import com.ab.distrib.dataprovider.domain.Record;
import com.ab.distrib.dataprovider.domain.User;

import java.util.Map;

/**
 * 用户接口
 * 
 * 
 */
public interface IUserService extends IBaseService {
	// 注册
	public Map<String, Object> register(User user);

	// 登录
	public Map<String, Object> login(User user);
	
	//更新指定手机号码的用户信息
	public Map<String, Object> update(User user); 
	
	//保存真实姓名信息
	public Map<String,Object> updateRealName(User user,String RealName);

	// 获取用户其他信息
	public User getUserById(User user);

	// 为用户绑定银行卡
	public GsonResult bindCardForUser(User user);

	// 获取用户账户总钱数
	public Map<String, Object> getUserGetMoneySum(User user);

	// 获取用户提现的账户的记录
	public Map<String, Object> getRecordList(User user, Integer page);

	// 获取用户的某个提现记录的具体指标的信息
	public Map<String, Object> getRecordInfo(Record record);

	// 获取用户当前提现账户以及当前账户的信息
	public Map<String, Object> getwithDrawInfoByUser(User user);

	// 提交提现
	public Map<String, Object> withDrawApply(User user, Bank bank, double money);

	/**
	 * Takes only the User, and its results come back in a string-keyed Map.
	 */
	public Map<String, Object> getAuthUserInfo(User user);

	/**
	 * Takes a Bitmap along with the user, and returns its outcome in a Map<String, Object>.
	 */
	public Map<String, Object> saveAuthImage(User user, Bitmap bitmap);

	// 获取用户信息
	public Map<String, Object> getUserInfoById(User user);

}
