/*
 * Holds one news channel's id, display name and paging state; page starts at 1 and nextPage at 0
 * until a caller sets them.
 */
package com.ab.distrib.ui.fragments;

/**
 * 资讯栏目：id 0 为首页(推荐)，其它为分类 cat_id；page/nextPage 为该栏目的分页
 */
public class ChannelItem {
	private int id;
	private String name;
	private int page = 1;
	/**
	 * Public as well as reachable through its getter and setter; both routes read and write the
	 * same value.
	 */
	public int nextPage;

	public ChannelItem(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getNextPage() {
		return nextPage;
	}

	public void setNextPage(int nextPage) {
		this.nextPage = nextPage;
	}
}
