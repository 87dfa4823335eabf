/*
 * Holds the flattened order header and goods rows built by analysisOrderList, plus current and
 * next page numbers parsed from the reply's page object.
 */
package com.ab.distrib.data.json;

import java.util.ArrayList;

public class OrderListResponse extends CommonResponse {
	private static final long serialVersionUID = -3047404125068257609L;
	/**
	 * Starts as an empty list, but the parser may replace it with null, so readers must check for
	 * null.
	 */
	public ArrayList<OrderListItem> datas=new ArrayList<OrderListItem>();
	public Integer page;
	public Integer nextpage;
	
	public ArrayList<OrderListItem> getDatas() {
		return datas;
	}
	public void setDatas(ArrayList<OrderListItem> datas) {
		this.datas = datas;
	}
	public Integer getPage() {
		return page;
	}
	public void setPage(Integer page) {
		this.page = page;
	}
	public Integer getNextpage() {
		return nextpage;
	}
	public void setNextpage(Integer nextpage) {
		this.nextpage = nextpage;
	}
}
