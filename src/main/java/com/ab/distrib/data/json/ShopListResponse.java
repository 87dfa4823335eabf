/*
 * One page of stores plus uid. page and nextpage are boxed Integers, null when absent. datas
 * starts empty, but setDatas can replace it with null, so callers check it before iterating.
 */
package com.ab.distrib.data.json;

import java.util.ArrayList;

/**
 * 店铺列表；只有一个空 user_id 的项时 datas 为 null
 */
public class ShopListResponse extends CommonResponse {

	private static final long serialVersionUID = 1L;
	public String uid;
	public ArrayList<ShopListItem> datas = new ArrayList<ShopListItem>();
	public Integer page;
	public Integer nextpage;

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setDatas(ArrayList<ShopListItem> datas) {
		this.datas = datas;
	}

	public void setPage(Integer page) {
		this.page = page;
	}

	public void setNextpage(Integer nextpage) {
		this.nextpage = nextpage;
	}
}
