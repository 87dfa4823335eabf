/*
 * Read-only wrapper of a result string and a GoodBean payload; nothing in the class assigns either
 * field.
 */
package com.ab.distrib.dataprovider.domain;

import com.ab.distrib.dataprovider.bean.GoodBean;

import java.io.Serializable;

/**
 * 商品详情(Goods/goodsInfo 解密后的内容)
 */
public class GoodInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String result;
	private GoodBean data;

	public String getResult() {
		return result;
	}

	public GoodBean getData() {
		return data;
	}
}
