package com.ab.distrib.dataprovider.service;

import com.ab.distrib.dataprovider.bean.ResponseBean;
import com.ab.distrib.dataprovider.domain.Message;
import com.ab.distrib.dataprovider.domain.User;

/**
 * 消息
 * 
 * 
 */
public interface IMessageService extends IBaseService {
	
	// 根据页码获取消息列表
	public ResponseBean<Message> getMessageList(User user, int page);
	
	//更新消息状态，更改为已读状态
	public String updateMessageStatus(Message msg);
	
	//根据消息id回复消息
	public String setReplyContentByMessageId(User user, Message msg, String reply);
	

}
