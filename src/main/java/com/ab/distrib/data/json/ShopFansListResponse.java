/*
 * One page of fans. datas starts empty, while page and nextpage are boxed Integers that stay null
 * when absent, so they need a null check before unboxing.
 */
package com.ab.distrib.data.json;

import java.util.ArrayList;

/**
 * 店铺粉丝列表
 */
public class ShopFansListResponse extends CommonResponse {

	private static final long serialVersionUID = 1L;
	public ArrayList<ShopFansListItem> datas = new ArrayList<ShopFansListItem>();
	public Integer page;
	public Integer nextpage;

	public void setPage(Integer page) {
		this.page = page;
	}

	public void setNextpage(Integer nextpage) {
		this.nextpage = nextpage;
	}
}
