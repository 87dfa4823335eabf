/*
 * Mutable chat message: sender id, name and avatar, two short type codes, a position, the text and
 * the sent time as a string. position has only a getter, so it stays 0 unless it is set from
 * outside this class.
 */
package com.ab.distrib.dataprovider.domain;

/**
 * 一条聊天记录
 */
public class ChatItem {

	/**
	 * An int that defaults to 0 until set.
	 */
	private int id;
	private String fromUserId;
	private String fromUserName;
	private String fromAvatar;
	/**
	 * Stored as a short, so int literals need a cast, for example setMessageContentType((short)
	 * 1); the same holds for setUserType.
	 */
	private short messageContentType;// 消息内容类型
	private short userType;// 发送方类型
	private int position;
	private String message;
	private String sentTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getFromUserId() {
		return fromUserId;
	}

	public void setFromUserId(String fromUserId) {
		this.fromUserId = fromUserId;
	}

	public String getFromUserName() {
		return fromUserName;
	}

	public void setFromUserName(String fromUserName) {
		this.fromUserName = fromUserName;
	}

	public void setFromAvatar(String fromAvatar) {
		this.fromAvatar = fromAvatar;
	}

	public short getMessageContentType() {
		return messageContentType;
	}

	public void setMessageContentType(short messageContentType) {
		this.messageContentType = messageContentType;
	}

	public short getUserType() {
		return userType;
	}

	public void setUserType(short userType) {
		this.userType = userType;
	}

	public int getPosition() {
		return position;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getSentTime() {
		return sentTime;
	}

	public void setSentTime(String sentTime) {
		this.sentTime = sentTime;
	}
}
