/*
 * Implements the messaging service over a Smack TCP connection. addListener only stores the
 * listener; loginImServer builds a new connection, attaches that listener, then connects and logs
 * in on the calling thread. sendText and getXmpptcpConnection both work on that same connection
 * field. Because the listener is attached only during login, setting it afterwards does not affect
 * a connection that already exists.
 */
package com.ab.distrib.third.openfire;

import android.net.Uri;

import com.ab.distrib.StartApp;
import com.ab.distrib.third.openfire.listeneradapter.ListenerAdapter;

import org.jivesoftware.smack.AbstractXMPPConnection;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;

/**
 * Smack 4.1 TCP 连接实现
 */
public class ImService4AndroidImpl implements ImService4Android {

	/** 即时通讯域名；服务器与接口(R.string.url_server)同一主机 */
	private static final String DOMAIN = "im.example";

	private XMPPTCPConnection xmpptcpConnection;

	private ListenerAdapter mListener;

	@Override
	public void addListener(ListenerAdapter listener) {
		mListener = listener;
	}

	@Override
	public void loginImServer(String username, String password) throws Exception {
		XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
				.setHost(Uri.parse(StartApp.BASE_TO_SERVICE).getHost())
				.setPort(5222)
				.setServiceName(DOMAIN)
				.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
				.setUsernameAndPassword(username, password)
				.build();
		xmpptcpConnection = new XMPPTCPConnection(config);
		// The listener is attached before connect() so it sees the connection events and incoming
		// messages from the very start. As a stanza listener it is filtered to messages that have
		// a body.
		if (mListener != null) {
			xmpptcpConnection.addConnectionListener(mListener);
			xmpptcpConnection.addSyncStanzaListener(mListener, MessageWithBodiesFilter.INSTANCE);
		}
		// Both calls block the calling thread and throw if the server cannot be reached or rejects
		// the credentials.
		xmpptcpConnection.connect();
		xmpptcpConnection.login();
	}

	@Override
	public void sendText(Message message) throws Exception {
		xmpptcpConnection.sendStanza(message);
	}

	@Override
	public AbstractXMPPConnection getXmpptcpConnection() {
		// Null until the first loginImServer call; each later login replaces it with a new
		// connection.
		return xmpptcpConnection;
	}
}
