/*
 * Carries the fields for publishing a product, including a Bitmap that JsonNetwork's upload path
 * compresses to JPEG. goodsImg starts as an empty list, and the other lists start null.
 */
package com.ab.distrib.data.json;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布新商品请求数据(json)
 */
public class AddGoodRequest extends CommonRequest {
	public String goodsId;
	public String goodsDesc;
	public String shopPrice;
	public String goodsStock;
	public int shopCatId1;
	public int shopCatId2;
	public List<String> goodsImg = new ArrayList<String>();
	public Bitmap bitmap;
	public String shopId;
	public String goodsName;
	public List<String> goodsAptitudeImg;
	public List<String> goodsContentImg;
}
