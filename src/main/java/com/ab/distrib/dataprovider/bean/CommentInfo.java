/*
 * One page of comments on top of InfoResult. count, page and nextpage are strings as received, and
 * cmtList stays null until set.
 */
package com.ab.distrib.dataprovider.bean;

import java.util.ArrayList;

/**
 * 资讯评论列表
 */
public class CommentInfo extends InfoResult {

	private static final long serialVersionUID = 1L;
	public String count;// 评论总数
	public String page;
	public String nextpage;
	public ArrayList<CommentItem> cmtList;

	public ArrayList<CommentItem> getCmtList() {
		return cmtList;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public void setNextpage(String nextpage) {
		this.nextpage = nextpage;
	}
}
