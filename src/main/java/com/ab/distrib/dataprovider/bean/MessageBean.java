/*
 * Read-only shop message with author name, text, related goods id and name, a status code and a
 * time string. child holds a nested message of the same type, so a message and its reply form a
 * chain that ends where child is null.
 */
package com.ab.distrib.dataprovider.bean;

/**
 * 店铺留言(Shop/commentList)；child 为店铺的回复
 */
public class MessageBean {

	private String id;
	private String uname;
	private String comment;
	private String goods_id;
	private String goods_name;
	private int status;// 1 隐藏 2 显示
	private String addtime;
	private MessageBean child;

	public String getId() {
		return id;
	}

	public String getUname() {
		return uname;
	}

	public String getComment() {
		return comment;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public int getStatus() {
		return status;
	}

	public String getAddtime() {
		return addtime;
	}

	public MessageBean getChild() {
		return child;
	}
}
