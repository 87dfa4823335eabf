/*
 * Holds one product's details, and is the goods object inside GoodsInfoReponse. Every field is a
 * String, prices and category ids included, so values are kept exactly as set with no numeric
 * parsing. Being Serializable, it can be stored or passed as a serialized object.
 */
package com.ab.distrib.data.json;

import java.io.Serializable;

public class GoodsInfoItem implements Serializable {
    /**
     * A fixed serialVersionUID keeps already serialized instances readable after unrelated edits;
     * changing it makes those instances fail to deserialize.
     */
    private static final long serialVersionUID = -4315559743468117994L;
    // 商品ID
    public String goodsId;

    // 商品名称
    public String goods_name;

    // 店铺ID
    public String shopId;

    // 商品编号
    public String goods_num;

    // 本店售价
    public String shopPrice;

    // 市场售价
    public String goods_price;

    // 商品描述
    public String goodsDesc;

    // 商品分类ID1
    public String goodsCatId1;

    // 商品分类ID2
    public String goodsCatId2;

    /**
     * The accessors mirror the field names as they stand, mixing goodsId style with goods_name
     * style. Each one only reads or writes its own field, with no null or format checks.
     */
    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(String goods_num) {
        this.goods_num = goods_num;
    }

    public String getShopPrice() {
        return shopPrice;
    }

    public void setShopPrice(String shopPrice) {
        this.shopPrice = shopPrice;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoodsDesc() {
        return goodsDesc;
    }

    public void setGoodsDesc(String goodsDesc) {
        this.goodsDesc = goodsDesc;
    }

    public String getGoodsCatId2() {
        return goodsCatId2;
    }

    public void setGoodsCatId2(String goodsCatId2) {
        this.goodsCatId2 = goodsCatId2;
    }

    public String getGoodsCatId1() {
        return goodsCatId1;
    }

    public void setGoodsCatId1(String goodsCatId1) {
        this.goodsCatId1 = goodsCatId1;
    }

}
