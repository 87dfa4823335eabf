/*
 * Holds one page of recommended goods: a category id, paging values kept as strings, and two item
 * lists, one of column entries and one of actual goods.
 */
package com.ab.distrib.dataprovider.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推荐好货 获取 信息列表
 */
public class RecommandGoods extends InfoResult implements Serializable {
	private static final long serialVersionUID = 1L;
	public String cate;// 分类ID
	public String page;// 最大页数
	public String nextpage;// 下一页数

	public ArrayList<Item> colum = new ArrayList<Item>();
	// 栏目 数据
	// id="[{"id","name","current"}]"
	public ArrayList<Item> mess = new ArrayList<Item>();
	// 实际款数据

	public RecommandGoods() {
		super();
	}
	@Override
	public String toString() {
		// Reports only the size of mess; colum and the paging fields are left out.
		return "RecommandGoods [infolist size=" + mess.size() + "]";
	}

}
