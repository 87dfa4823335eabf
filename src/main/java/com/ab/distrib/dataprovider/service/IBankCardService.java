package com.ab.distrib.dataprovider.service;

import com.ab.distrib.dataprovider.domain.BankCard;
import com.ab.distrib.dataprovider.domain.User;

import java.util.Map;

/**
 * 银行卡相关的操作
 *  
 *
 */
public interface IBankCardService extends IBaseService{
	//获取银行卡列表
	public Map<String, Object> getBankCardList(User user);
	//保存银行卡
	public Map<String, Object> saveBankCard(User user, BankCard bankCard);
	//删除银行卡
	public Map<String, Object> deleteBankCard(BankCard bankCard);
	//添加银行卡
	public Map<String, Object> addBankCard(User user);
	//根据银行卡的号码获取该银行卡的名称
	public Map<String, Object> getBankNameByBankCard(User user, BankCard bankCard);
}
