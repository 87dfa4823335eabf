/*
 * Defines the instant-messaging contract: register a listener, log in, then send messages or reach
 * the underlying Smack connection, with addListener called before loginImServer.
 */
package com.ab.distrib.third.openfire;

import com.ab.distrib.third.openfire.listeneradapter.ListenerAdapter;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.packet.Message;

/**
 * 即时通讯服务
 */
public interface ImService4Android {

	/**
	 * 登录前注册连接和消息监听
	 */
	void addListener(ListenerAdapter listener);

	/**
	 * 连接并登录即时通讯服务器
	 */
	void loginImServer(String username, String password) throws Exception;

	/**
	 * 发送文本消息
	 */
	void sendText(Message message) throws Exception;

	/**
	 * Exposes the live connection for callers that need Smack features beyond sendText.
	 */
	AbstractXMPPConnection getXmpptcpConnection();
}
