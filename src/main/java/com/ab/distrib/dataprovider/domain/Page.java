/*
 * Mutable page/nextpage int pair. Both default to 0 with the no-arg constructor, so a fresh Page
 * already satisfies page == nextpage and reads as the last page.
 */
package com.ab.distrib.dataprovider.domain;

import java.io.Serializable;

/**
 * 分页；page == nextpage 表示最后一页
 */
public class Page implements Serializable {

	private static final long serialVersionUID = 1L;
	private int page;
	private int nextpage;

	public Page() {
	}

	public Page(int page, int nextpage) {
		this.page = page;
		this.nextpage = nextpage;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getNextpage() {
		return nextpage;
	}

	public void setNextpage(int nextpage) {
		this.nextpage = nextpage;
	}
}
