/*
 * Response for fetching one product. It adds a private GoodsInfoItem and three pairs of string
 * lists (goodsImg/imgId, goodsImg1/imgId1, goodsImg2/imgId2) to the CommonResponse fields.
 */
package com.ab.distrib.data.json;

import java.util.List;

public class GoodsInfoReponse extends CommonResponse {
    private static final long serialVersionUID = 2338579432485155448L;

    /**
     * No list here is initialised, so each stays null until set, and nothing checks that paired
     * lists have equal length.
     */
    public List<String> imgId;

    public List<String> goodsImg;

    public List<String> getGoodsImg1() {
        return goodsImg1;
    }

    public void setGoodsImg1(List<String> goodsImg1) {
        this.goodsImg1 = goodsImg1;
    }

    public List<String> getImgId1() {
        return imgId1;
    }

    public void setImgId1(List<String> imgId1) {
        this.imgId1 = imgId1;
    }

    public List<String> getGoodsImg2() {
        return goodsImg2;
    }

    public void setGoodsImg2(List<String> goodsImg2) {
        this.goodsImg2 = goodsImg2;
    }

    public List<String> getImgId2() {
        return imgId2;
    }

    public void setImgId2(List<String> imgId2) {
        this.imgId2 = imgId2;
    }

    public List<String> goodsImg1;

    public List<String> imgId1;

    public List<String> goodsImg2;

    public List<String> imgId2;

    /**
     * Unlike the lists, goods is private, so it can only be reached through getGoods and setGoods;
     * it stays null until set.
     */
    private GoodsInfoItem goods;

    public GoodsInfoItem getGoods() {
        return goods;
    }

    public List<String> getImgId() {
        return imgId;
    }

    public void setImgId(List<String> imgId) {
        this.imgId = imgId;
    }

    public void setGoods(GoodsInfoItem goods) {
        this.goods = goods;
    }

    public List<String> getGoodsImg() {

        return goodsImg;
    }

    public void setGoodsImg(List<String> goodsImg) {
        this.goodsImg = goodsImg;
    }
}
