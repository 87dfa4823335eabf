package com.ab.distrib.third.openfire;

import com.ab.distrib.R;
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

	public static final String DOMAIN = "im.example";

	private XMPPTCPConnection xmpptcpConnection;

	private ListenerAdapter mListener;

	@Override
	public void addListener(ListenerAdapter listener) {
		mListener = listener;
	}

	@Override
	public void loginImServer(String username, String password) throws Exception {
		XMPPTCPConnectionConfiguration config = XMPPTCPConnectionConfiguration.builder()
				.setHost(HOST_PLACEHOLDER)
				.setPort(5222)
				.setServiceName(DOMAIN)
				.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled)
				.setUsernameAndPassword(username, password)
				.build();
		xmpptcpConnection = new XMPPTCPConnection(config);
		if (mListener != null) {
			xmpptcpConnection.addConnectionListener(mListener);
			xmpptcpConnection.addAsyncStanzaListener(mListener, MessageWithBodiesFilter.INSTANCE);
		}
		xmpptcpConnection.connect();
		xmpptcpConnection.login();
	}

	@Override
	public void sendText(Message message) throws Exception {
		xmpptcpConnection.sendStanza(message);
	}

	@Override
	public AbstractXMPPConnection getXmpptcpConnection() {
		return xmpptcpConnection;
	}
}
