/*
 * Turns a CommonRequest into the JSON body sent to the server. Request switches on request_id to
 * pick a builder. Each builder copies the fields it needs into a fresh HashMap under the server's
 * key names, and the shared Gson serializes that map. The generic sub_uid and sub_pwd fields carry
 * different values per request, such as a username, user id, shop id, goods id or parent category
 * id. The body is logged and returned, or left null when no case applies.
 */
package com.ab.distrib.data.json;

import com.ab.distrib.utils.Log;
import com.google.gson.Gson;

import java.util.HashMap;

public class JsonRequest extends CommonJsonRequest {

    private static final long serialVersionUID = -7189772078798669599L;
    /**
     * One Gson instance serves every builder; Gson is thread-safe and keeps no per-call state.
     * With default settings it skips null map values, so any field left null is absent from the
     * body instead of sent as null.
     */
    public static Gson gson = new Gson();

    /**
     * Builds the JSON body for r based on request_id and throws when r is null. Ids with no case
     * (above 17, negative) yield null. So do ids 1–3 and 7–9 when r is not the subclass
     * checked there. A null body is still logged and returned.
     */
    public String Request(CommonRequest r) throws Exception {
        // Precondition: callers must pass a request, since the switch and the logging below both
        // read request_id.
        if (r == null)
            throw new Exception();
        String request = null;
        switch (r.request_id) {

            case JsonNetwork.DATA_REPORT_PAGE_REQUEST:// 数据统计
                if (r != null)
                    request = getDataReportRequest(r);
                break;

            case JsonNetwork.DATA_REPORT_COUNT_REQUEST:// 订单销售浏览明细
                // Shares its builder with DATA_REPORT_RENT_REQUEST, so both send the same
                // shopId/act body.
                if (r instanceof ReportCountRequest) {
                    request = getDataReportCountRequest((ReportCountRequest) r);
                }
                break;

            case JsonNetwork.DATA_REPORT_RENT_REQUEST:
                if (r instanceof ReportCountRequest) {
                    request = getDataReportCountRequest((ReportCountRequest) r);
                }
                break;
            case JsonNetwork.DATA_ORDER_LIST_REQUEST:
                if (r instanceof OrderListRequest) {
                    request = getOrderListRequest((OrderListRequest) r);
                }
                break;

            case JsonNetwork.DATA_MINE_REQUEST:
                // The same user_id-only body is reused below for the hot list and all-city list
                // requests.
                request = getMinePageRequest(r);
                break;

            case JsonNetwork.DATA_DISTRIBUTON_REGLOGIN_REQUEST:// 分销首页
                request = getDistributionPageRequest(r);
                break;

            case JsonNetwork.UER_LOGIN_REQUEST:// 登陆请求
                request = getLoginRequest(r);
                break;
            case JsonNetwork.SHOP_LIST_REQUEST:
                if (r instanceof ShopListRequest) {
                    request = getShopListRequest((ShopListRequest) r);
                }
                break;
            case JsonNetwork.SHOP_ADD_BOOKMARK_REQUEST:
            // Add and cancel fall through to one builder, so both send user_id and shop_id; only
            // request_id tells them apart.
            case JsonNetwork.SHOP_CANCEL_BOOKMARK_REQUEST:
                if (r instanceof ShopListRequest) {
                    request = getEditBookmarkRequest((ShopListRequest) r);
                }
                break;
            case JsonNetwork.SHOP_HOT_LIST_REQUEST:
            case JsonNetwork.SHOP_ALL_CITY_LIST_REQUEST:// 个人资料
                request = getMinePageRequest(r);
                break;
            case JsonNetwork.SHOP_DETAIL_INFO:// 店铺详情
                request = getshopDetailRequest(r);
                break;
            case JsonNetwork.SHOP_FOLLOWERS:// 店铺粉丝
                // Unlike the checked cases above, this cast is unconditional: any request that is
                // not a ShopListRequest throws ClassCastException.
                request = getShopFansRequest((ShopListRequest) r);
                break;
            case JsonNetwork.ADD_GOOD:// 新增商品
                // Unchecked cast as well, so ADD_GOOD and ADD_GOOD_UPLOAD_IMG require an
                // AddGoodRequest.
                request = getAddGoodRequest((AddGoodRequest) r);
                break;
            case JsonNetwork.ADD_GOOD_GET_CATES:// 商品分类
                request = getGetCatsRequest(r);
                break;
            case JsonNetwork.ADD_GOOD_UPLOAD_IMG:// 上传商品图片，图片在 multipart 的 photo 中
                request = getUploadImgRequest((AddGoodRequest) r);
                break;
            case JsonNetwork.GET_GOOD_INFO:// 商品详情
                request = getGoodsInfoRequest(r);
                break;
            default:
                break;
        }
        // requests 5 and 6 carry the password, so their body is not logged
        if (r.request_id == JsonNetwork.DATA_DISTRIBUTON_REGLOGIN_REQUEST || r.request_id == JsonNetwork.UER_LOGIN_REQUEST) {
            Log.i("tiger", "request_id=" + r.request_id);
        } else {
            // When no case applied, this logs "request=null" before null is returned.
            Log.i("tiger", "request=" + request);
        }
        return request;
    }

    private String getGoodsInfoRequest(CommonRequest r) {
        HashMap<String, Object> goodsInfoParam = new HashMap<String, Object>();
        // sub_uid holds the goods id here, not a user id.
        goodsInfoParam.put("goodsId", r.sub_uid);
        return gson.toJson(goodsInfoParam);
    }

    private String getShopFansRequest(ShopListRequest r) {
        HashMap<String, Object> shop_bookmark_list_param = new HashMap<String, Object>();
        // uid is sent as shop_id here, whereas getShopListRequest sends it under the key "uid".
        shop_bookmark_list_param.put("user_id", r.sub_uid);
        shop_bookmark_list_param.put("shop_id", r.uid);
        shop_bookmark_list_param.put("p", r.p);
        return gson.toJson(shop_bookmark_list_param);
    }

    private String getEditBookmarkRequest(ShopListRequest r) {
        HashMap<String, Object> am_bookmark_param = new HashMap<String, Object>();
        am_bookmark_param.put("user_id", r.sub_uid);
        am_bookmark_param.put("shop_id", r.uid);
        return gson.toJson(am_bookmark_param);
    }

    private String getShopListRequest(ShopListRequest r) {
        HashMap<String, Object> shop_list_param = new HashMap<String, Object>();
        shop_list_param.put("user_id", r.sub_uid);
        shop_list_param.put("uid", r.uid);
        shop_list_param.put("adr", r.adr);
        shop_list_param.put("act", r.act);
        shop_list_param.put("android", r.android);
        shop_list_param.put("p", r.p);
        return gson.toJson(shop_list_param);
    }

    private String getLoginRequest(CommonRequest r) {
        HashMap<String, Object> login_param = new HashMap<String, Object>();
        // For example, sub_uid "u1" and sub_pwd "p1" give {"username":"u1","password":"p1"},
        // though key order in a HashMap is not fixed.
        login_param.put("username", r.sub_uid);
        login_param.put("password", r.sub_pwd);
        return gson.toJson(login_param);
    }

    private String getDistributionPageRequest(CommonRequest r) {
        HashMap<String, Object> login_param = new HashMap<String, Object>();
        // Same two values as the login body, but sub_uid goes out as user_id instead of username.
        login_param.put("user_id", r.sub_uid);
        login_param.put("password", r.sub_pwd);
        return gson.toJson(login_param);
    }

    private String getMinePageRequest(CommonRequest r) {
        HashMap<String, Object> mine_param = new HashMap<String, Object>();
        mine_param.put("user_id", r.sub_uid);
        return gson.toJson(mine_param);
    }

    private String getshopDetailRequest(CommonRequest r) {
        HashMap<String, Object> shop_detail_param = new HashMap<String, Object>();
        // sub_uid holds the shop id here.
        shop_detail_param.put("shopId", r.sub_uid);
        return gson.toJson(shop_detail_param);
    }

    private String getDataReportCountRequest(ReportCountRequest r) throws Exception {
        HashMap<String, Object> am_param = new HashMap<String, Object>();
        am_param.put("shopId", r.sub_uid);
        // The request's action field is sent under the shorter key act.
        am_param.put("act", r.action);
        return gson.toJson(am_param);
    }

    private String getDataReportRequest(CommonRequest r) throws Exception {
        HashMap<String, Object> am_param = new HashMap<String, Object>();
        am_param.put("shopId", r.sub_uid);
        return gson.toJson(am_param);
    }

    private String getOrderListRequest(OrderListRequest r) throws Exception {
        HashMap<String, Object> order_list_param = new HashMap<String, Object>();
        order_list_param.put("user_id", r.sub_uid);
        // p and status come straight from the OrderListRequest; e.g. user_id "7", p 2 and status
        // "1" give those three keys and nothing else.
        order_list_param.put("p", r.p);
        order_list_param.put("status", r.status);
        return gson.toJson(order_list_param);
    }

    private String getAddGoodRequest(AddGoodRequest r) {
        HashMap<String, Object> add_good_param = new HashMap<String, Object>();
        // Without a goodsId the key is left out entirely; the remaining fields are always put, and
        // Gson drops those that are null.
        if (r.goodsId != null) {
            add_good_param.put("goodsId", r.goodsId);
        }
        add_good_param.put("shopId", r.sub_uid);
        add_good_param.put("goods_name", r.goodsName);
        // Field and key names differ: shopPrice goes out as goods_price, shopCatId1/2 as
        // goodsCatId1/2 and goodsStock as goods_num.
        add_good_param.put("goods_price", r.shopPrice);
        add_good_param.put("goodsCatId1", r.shopCatId1);
        add_good_param.put("goodsCatId2", r.shopCatId2);
        add_good_param.put("goodsImg", r.goodsImg);
        add_good_param.put("goodsAptitudeImg", r.goodsAptitudeImg);
        add_good_param.put("goodsContentImg", r.goodsContentImg);
        add_good_param.put("goods_num", r.goodsStock);
        add_good_param.put("goodsDesc", r.goodsDesc);
        return gson.toJson(add_good_param);
    }

    private String getUploadImgRequest(AddGoodRequest r) {
        HashMap<String, Object> img_param = new HashMap<String, Object>();
        // Reads the dedicated shopId field rather than sub_uid, unlike getAddGoodRequest, which
        // sends sub_uid as shopId.
        img_param.put("shopId", r.shopId);
        return gson.toJson(img_param);
    }

    private String getGetCatsRequest(CommonRequest r) {
        HashMap<String, Object> cats_param = new HashMap<String, Object>();
        cats_param.put("shopId", r.sub_uid);
        // sub_pwd carries the parent category id here rather than a password.
        cats_param.put("parentId", r.sub_pwd);
        return gson.toJson(cats_param);
    }
}
