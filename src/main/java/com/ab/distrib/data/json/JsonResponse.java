/*
 * Turns a raw JSON reply string into a typed response object chosen by the request's id. Response
 * dispatches on request_id to one private parser per reply shape; each parser builds its own
 * CommonResponse subclass and fills it from the data and page keys with fastjson. Response then
 * runs getProcessResult on the same string to set result and ErrMsg from the top-level result and
 * message keys, and copies the request's ids onto the response. Most parsers catch and print their
 * own parse errors, but some read keys outside any try, so those failures leave Response as
 * exceptions.
 */
package com.ab.distrib.data.json;

import android.text.TextUtils;

import com.ab.distrib.dataprovider.bean.CatGoodBean;
import com.ab.distrib.dataprovider.domain.Category;
import com.ab.distrib.dataprovider.domain.Goo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class JsonResponse {

	/**
	 * Value written to result when the reply's result is success, or when it is absent or empty.
	 */
	public static final int RESULT_SUCCESS = 1;

	/**
	 * Value written to result only when the reply's result key is exactly error.
	 */
	public static final int RESULT_FAILED = 0x0;

	/**
	 * Requires a non-null reply; a null one throws at once. An id with no matching case returns
	 * null and skips result processing and id copying, so callers must handle a null response.
	 * Both bookmark ids share one parser, and the rent report reuses the count parser.
	 */
	public CommonResponse Response(CommonRequest paramRequest,
			String paramStream) throws Exception {
		if (paramStream == null) {
			throw new Exception();
		}
		CommonResponse ret = null;
		switch (paramRequest.request_id) {
		case JsonNetwork.DATA_REPORT_PAGE_REQUEST:
			ret = analysisReportPage(paramStream);
			break;
		case JsonNetwork.DATA_REPORT_COUNT_REQUEST:
			ret = analysisReportCount(paramStream);
			break;
		case JsonNetwork.DATA_REPORT_RENT_REQUEST:
			ret = analysisReportCount(paramStream);
			break;
		case JsonNetwork.DATA_ORDER_LIST_REQUEST:
			ret = analysisOrderList(paramStream);
			break;
		case JsonNetwork.DATA_MINE_REQUEST:
			ret = analysisMinePage(paramStream);
			break;
		case JsonNetwork.DATA_DISTRIBUTON_REGLOGIN_REQUEST:
			ret = analysisDistributionReglogin(paramStream);
			break;
		case JsonNetwork.UER_LOGIN_REQUEST:
			ret = analysislogin(paramStream);
			break;
		case JsonNetwork.SHOP_LIST_REQUEST:
			ret = analysisShopList(paramStream);
			break;
		case JsonNetwork.SHOP_ADD_BOOKMARK_REQUEST:
		case JsonNetwork.SHOP_CANCEL_BOOKMARK_REQUEST:
			ret = analysisEditBookmark(paramStream);
			break;
		case JsonNetwork.SHOP_HOT_LIST_REQUEST:
			ret = analysisHotCityList(paramStream);
			break;
		case JsonNetwork.SHOP_ALL_CITY_LIST_REQUEST:
			ret = analysisAllCitiyList(paramStream);
			break;
		case JsonNetwork.SHOP_DETAIL_INFO:
			ret = analysisShopDetailInfo(paramStream);
			break;
		case JsonNetwork.SHOP_FOLLOWERS:
			ret = analysisShopFansList(paramStream);
			break;
		case JsonNetwork.ADD_GOOD:
			ret = analysisAddGood(paramStream);
			break;
		case JsonNetwork.ADD_GOOD_GET_CATES:
			ret = analysisGetGoodCats(paramStream);
			break;
		case JsonNetwork.ADD_GOOD_UPLOAD_IMG:
			ret = analysisUpLoadGoodImg(paramStream);
			break;
		case JsonNetwork.GET_GOOD_INFO:
			ret = analysisGoodsInfo(paramStream);
			break;
		default:
			break;
		}
		// Result processing runs after the parser, so it overrides any result or ErrMsg the parser
		// already set.
		if (ret != null) {
			getProcessResult(ret, paramStream);
			// Copies the request's id and sequence number onto the response.
			ret.Response_id = paramRequest.request_id;
			ret.RequestSequenceId = paramRequest.RequestSequenceId;
		}
		return ret;
	}

	/**
	 * Reads data.goods into one GoodsInfoItem, and the img, img1 and img2 arrays into three pairs
	 * of parallel lists, where position i of the URL list holds goodsImg and of the id list holds
	 * id from the same element. Each block has its own try, so a bad goods object or array leaves
	 * only that part unset; a reply that fails to parse still returns an empty response.
	 */
	private CommonResponse analysisGoodsInfo(String paramStream) {
		if (paramStream == null) {
			return null;
		}
		GoodsInfoReponse gir = new GoodsInfoReponse();
		try {
			JSONObject data = JSON.parseObject(paramStream)
					.getJSONObject("data");
			if (data != null) {
				JSONObject goods = data.getJSONObject("goods");
				if (goods != null) {
					try {
						GoodsInfoItem goodsTmp = new GoodsInfoItem();
						goodsTmp.setGoodsCatId1(goods.getString("goodsCatId1"));
						goodsTmp.setGoodsCatId2(goods.getString("goodsCatId2"));

						goodsTmp.setGoods_name(goods.getString("goods_name"));
						goodsTmp.setGoods_num(goods.getString("goods_num"));
						goodsTmp.setGoods_price(goods.getString("goods_price"));
						goodsTmp.setGoodsDesc(goods.getString("goodsDesc"));
						goodsTmp.setGoodsId(goods.getString("goodsId"));
						goodsTmp.setShopId(goods.getString("shopId"));
						goodsTmp.setShopPrice(goods.getString("shopPrice"));
						gir.setGoods(goodsTmp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				try {
					JSONArray goodsImg = data.getJSONArray("img");
					if (goodsImg != null) {
						int size = goodsImg.size();
						List<String> imgs = new ArrayList<String>();
						List<String> imgsid = new ArrayList<String>();
						for (int i = 0; i < size; i++) {
							// A non-object element fails this cast and drops both img lists, while
							// goods fields already set are kept.
							JSONObject item = (JSONObject) goodsImg.get(i);
							String tmp = item.getString("goodsImg");
							imgs.add(tmp);
							String imgstr = item.getString("id");
							imgsid.add(imgstr);
						}
						gir.setGoodsImg(imgs);
						gir.setImgId(imgsid);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					JSONArray goodsImg1 = data.getJSONArray("img1");
					if (goodsImg1 != null) {
						int size = goodsImg1.size();
						List<String> imgs = new ArrayList<String>();
						List<String> imgsid = new ArrayList<String>();
						for (int i = 0; i < size; i++) {
							JSONObject item = (JSONObject) goodsImg1.get(i);
							String tmp = item.getString("goodsImg");
							imgs.add(tmp);
							String imgstr = item.getString("id");
							imgsid.add(imgstr);
						}
						gir.setGoodsImg1(imgs);
						gir.setImgId1(imgsid);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					JSONArray goodsImg2 = data.getJSONArray("img2");
					if (goodsImg2 != null) {
						int size = goodsImg2.size();
						List<String> imgs = new ArrayList<String>();
						List<String> imgsid = new ArrayList<String>();
						for (int i = 0; i < size; i++) {
							JSONObject item = (JSONObject) goodsImg2.get(i);
							String tmp = item.getString("goodsImg");
							String imgstr = item.getString("id");
							imgs.add(tmp);
							imgsid.add(imgstr);
						}
						gir.setGoodsImg2(imgs);
						gir.setImgId2(imgsid);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return gir;
	}

	/**
	 * Builds the category list from the data array. catId arrives as a string and goes through
	 * Integer.valueOf, so "12" gives 12, while a non-numeric id throws, is caught, and ends the
	 * loop with the categories added so far kept.
	 */
	private CommonResponse analysisGetGoodCats(String paramStream) {
		if (paramStream == null) {
			return null;
		}
		AddGoodResponse agr = new AddGoodResponse();
		try {
			JSONArray inputData = JSON.parseObject(paramStream)
					.getJSONArray("data");
			for (Object obj : inputData) {
				JSONObject jobj = (JSONObject) obj;
				Category cat = new Category();
				cat.setCatId(Integer.valueOf(jobj.getString("catId")));
				cat.setCatName(jobj.getString("catName"));
				agr.getCats().add(cat);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return agr;
	}

	/**
	 * Fills shop name, logo, sale and collect values, image URLs and categorized goods from data.
	 * The reply must carry info, sel and goods under data; none of these reads is wrapped in a
	 * try, so a missing one throws out of Response.
	 */
	private CommonResponse analysisShopDetailInfo(String paramStream) {
		if (paramStream == null) {
			return null;
		}
		StoreDetatilResponse sdr = new StoreDetatilResponse();
		JSONObject jsono = JSON.parseObject(paramStream).getJSONObject("data");
		if (jsono != null) {

			JSONObject js = jsono.getJSONObject("info");
			sdr.name = js.getString("shopName");
			sdr.logo = js.getString("shopImg");

			JSONObject sel = jsono.getJSONObject("sel");
			sdr.sale = sel.getString("sel");
			sdr.collect = sel.getString("collect");

			List<String> urls = new ArrayList<String>();
			JSONArray jsImgs = jsono.getJSONArray("image");
			if (jsImgs != null) {
				for (Object obj : jsImgs) {
					if (obj != null) {
						// Each image element is turned back into text and bound to
						// StoreDetatilResponse.Image, keeping only its src.
						String str = String.valueOf(obj);
						StoreDetatilResponse.Image img = JSON.parseObject(str,
								StoreDetatilResponse.Image.class);
						urls.add(img.src);
					}
				}
			}
			sdr.setImage(urls);

			List<CatGoodBean> goods = new ArrayList<CatGoodBean>();
			JSONArray gooObject = jsono.getJSONArray("goods");
			for (Object object : gooObject) {
				if (object != null) {
					CatGoodBean bean = new CatGoodBean();
					JSONObject obj = (JSONObject) object;
					// Each goods entry pairs a cat object, whose name is copied, with a goods
					// array bound to a list of Goo.
					bean.cat.setName(obj.getJSONObject("cat").getString("name"));
					Object good = obj.get("goods");
					bean.goods = JSON.parseArray(String.valueOf(good),
							Goo.class);
					goods.add(bean);
				}
			}
			// An empty goods list is not assigned, so sdr.goods keeps whatever value it started
			// with.
			if (goods.size() != 0) {
				sdr.goods = goods;
			}
		}
		return sdr;
	}

	/**
	 * Groups the data.map cities into lists keyed by region_index, keeping reply order inside each
	 * group; entries with indexes A, B, A give two keys, the first holding two cities. version is
	 * stored separately.
	 */
	private CommonResponse analysisAllCitiyList(String paramStream) {
		if (paramStream == null) {
			return null;
		}
		AllCityListResponse aclr = new AllCityListResponse();
		JSONObject jsono = JSON.parseObject(paramStream).getJSONObject("data");
		if (jsono != null) {
			JSONArray hotarray = jsono.getJSONArray("map");
			aclr.setVersion(jsono.getString("version"));
			if (hotarray != null) {
				for (int i = 0; i < hotarray.size(); i++) {
					CityItem ci = new CityItem();
					JSONObject jo = (JSONObject) hotarray.get(i);
					// A null element still yields a CityItem with no fields set, filed under
					// whatever key its unset region_index gives.
					if (jo != null) {
						ci.setRegion_name(jo.getString("region_name"));
						ci.setRegion_jw(jo.getString("region_jw"));
						ci.setRegion_index(jo.getString("region_index"));
					}
					if (aclr.getDatas().containsKey(ci.getRegion_index())) {
						ArrayList<CityItem> cities = aclr.getDatas().get(
								ci.getRegion_index());
						if (cities != null) {
							cities.add(ci);
						}
					} else {
						ArrayList<CityItem> aci = new ArrayList<CityItem>();
						aci.add(ci);
						aclr.getDatas().put(ci.getRegion_index(), aci);
					}
				}
			}
		}
		return aclr;
	}

	/**
	 * Lists data.hot cities with region_name and region_jw only, without grouping, plus version.
	 * The data key must be present, since jsono is used without a null check.
	 */
	private CommonResponse analysisHotCityList(String paramStream) {
		if (paramStream == null) {
			return null;
		}
		HotCityListResponse hclr = new HotCityListResponse();
		JSONObject jsono = JSON.parseObject(paramStream).getJSONObject("data");
		JSONArray hotarray = jsono.getJSONArray("hot");
		hclr.setVersion(jsono.getString("version"));
		if (hotarray != null) {
			for (int i = 0; i < hotarray.size(); i++) {
				CityItem ci = new CityItem();
				JSONObject jo = (JSONObject) hotarray.get(i);
				if (jo != null) {
					ci.setRegion_name(jo.getString("region_name"));
					ci.setRegion_jw(jo.getString("region_jw"));
				}
				// A null element still adds an empty CityItem, so datas has one entry per array
				// slot.
				hclr.datas.add(ci);
			}
		}
		return hclr;
	}

	/**
	 * Reads nothing from the reply; the bookmark outcome comes only from getProcessResult.
	 */
	private CommonResponse analysisEditBookmark(String paramStream) {
		if (paramStream == null) {
			return null;
		}
		CommonResponse bookMarkResponse = new CommonResponse();
		bookMarkResponse = new CommonResponse();
		return bookMarkResponse;
	}

	/**
	 * Keeps only data.url; a missing data object returns a response with no url set.
	 */
	private CommonResponse analysisUpLoadGoodImg(String paramStream) {
		if (paramStream == null) {
			return null;
		}
		JSONObject inputData = JSON.parseObject(paramStream).getJSONObject(
				"data");
		AddGoodResponse agr = new AddGoodResponse();
		if (inputData != null) {
			try {
				agr.setUrl(inputData.getString("url"));
			} catch (Exception e) {

				e.printStackTrace();
			}
		}
		return agr;
	}

	/**
	 * Builds fan rows from data, reading userName, userId and userPhoto each in its own try so one
	 * failing field does not drop the row. Page numbers come from the top-level page object
	 * through getInteger, outside the try.
	 */
	private CommonResponse analysisShopFansList(String paramStream) {
		if (paramStream == null) {
			return null;
		}
		JSONArray inputData = JSON.parseObject(paramStream).getJSONArray(
				"data");
		ShopFansListResponse slr = new ShopFansListResponse();
		if (inputData != null) {
			try {
				for (int i = 0; i < inputData.size(); i++) {
					JSONObject item = (JSONObject) inputData.get(i);
					ShopFansListItem sli = new ShopFansListItem();
					try {
						sli.setUserName(item.getString("userName"));
					} catch (Exception e) {
					}
					try {
						sli.setUserId(item.getString("userId"));
					} catch (Exception e) {
					}
					try {
						sli.setUserPhoto(item.getString("userPhoto"));
					} catch (Exception e) {
					}

					slr.datas.add(sli);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		JSONObject pageInfo = JSON.parseObject(paramStream).getJSONObject(
				"page");
		if (pageInfo != null) {
			slr.setPage(pageInfo.getInteger("page"));
			slr.setNextpage(pageInfo.getInteger("nextpage"));
		}
		return slr;
	}

	/**
	 * Marks success and copies message only when result is success; getProcessResult then applies
	 * the same checks again.
	 */
	private CommonResponse analysisAddGood(String paramStream) {
		if (paramStream == null) {
			return null;
		}
		CommonResponse cr = new CommonResponse();
		try {
			JSONObject jio = JSON.parseObject(paramStream);
			String result = jio.getString("result");
			if ("success".equals(result)) {
				cr.ErrMsg = jio.getString("message");
				cr.result = RESULT_SUCCESS;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cr;
	}

	/**
	 * Reads the top-level uid and the data rows into a ShopListResponse, then page numbers from
	 * the top-level page object.
	 */
	private CommonResponse analysisShopList(String paramStream) {
		if (paramStream == null) {
			return null;
		}
		JSONArray inputData = JSON.parseObject(paramStream).getJSONArray(
				"data");
		ShopListResponse slr = new ShopListResponse();
		try {
			String uid = JSON.parseObject(paramStream).getString("uid");
			if (uid != null) {
				slr.setUid(uid);
			}
			if (inputData != null) {
				for (int i = 0; i < inputData.size(); i++) {
					JSONObject item = (JSONObject) inputData.get(i);
					ShopListItem sli = new ShopListItem();
					sli.setName(item.getString("name"));
					sli.setUrl(item.getString("url"));
					sli.setUser_id(item.getString("user_id"));
					sli.setStatus(item.getString("status"));
					sli.setTid(item.getString("tid"));
					sli.setAddress(item.getString("address"));
					sli.setNum(item.getString("num"));
					sli.setOnums(item.getString("onums"));
					sli.setGnums(item.getString("gnums"));
					sli.setDistance(item.getString("distance"));
					slr.datas.add(sli);
				}
			}
			// A reply whose only row has an empty user_id yields null datas rather than a one-row
			// list, so callers must check datas for null.
			if (slr.datas.size() == 1 && slr.datas.get(0) != null) {
				if (TextUtils.isEmpty(slr.datas.get(0).getUser_id())) {
					slr.setDatas(null);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		JSONObject pageInfo = JSON.parseObject(paramStream).getJSONObject(
				"page");
		if (pageInfo != null) {
			// page and nextpage are read as strings and converted with Integer.parseInt outside
			// the try, so "3" becomes 3 while a missing or non-numeric value throws out of
			// Response.
			slr.setPage(Integer.parseInt(pageInfo.getString("page")));
			slr.setNextpage(Integer.parseInt(pageInfo.getString("nextpage")));
		}
		return slr;
	}

	/**
	 * On success stores shopId as uid along with user_id and marks the response successful; any
	 * other result leaves both unset.
	 */
	private CommonResponse analysislogin(String paramStream) {
		if (paramStream == null) {
			return null;
		}
		RegLoginResponse rr = new RegLoginResponse();
		try {
			JSONObject jio = JSON.parseObject(paramStream);
			String result = jio.getString("result");
			if ("success".equals(result)) {
				rr.setUid(jio.getString("shopId"));
				rr.setUser_id(jio.getString("user_id"));
				rr.ErrMsg = jio.getString("message");
				rr.result = RESULT_SUCCESS;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rr;
	}

	/**
	 * data is taken as text and parsed again before its three totals are read; any failure leaves
	 * them unset.
	 */
	private CommonResponse analysisMinePage(String paramStream) {
		if (paramStream == null) {
			return null;
		}
		String inputData = JSON.parseObject(paramStream).getString("data");
		MinePageResponse mpr = new MinePageResponse();
		try {
			JSONObject jio = JSON.parseObject(inputData);
			mpr.setFreeze_total(jio.getString("freeze_total"));
			mpr.setTotal(jio.getString("total"));
			mpr.setTotal_money(jio.getString("total_money"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mpr;
	}

	/**
	 * Takes data as text, parses it again, and keeps only its uid.
	 */
	private CommonResponse analysisDistributionReglogin(String paramStream) {
		if (paramStream == null) {
			return null;
		}
		String inputData = JSON.parseObject(paramStream).getString("data");
		RegLoginResponse rr = new RegLoginResponse();
		try {
			JSONObject jio = JSON.parseObject(inputData);
			rr.setUid(jio.getString("uid"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rr;
	}

	/**
	 * Reads data.data and data.info as string lists plus data.max; shared by the count and rent
	 * report requests. A missing array throws inside the try, so when data.data is absent neither
	 * info nor max is set.
	 */
	private static CommonResponse analysisReportCount(String paramStream) {
		if (paramStream == null) {
			return null;
		}
		String inputData = JSON.parseObject(paramStream).getString("data");
		ReportCountItem ulr = new ReportCountItem();
		try {
			JSONObject jio = JSON.parseObject(inputData);
			JSONArray jsa = jio.getJSONArray("data");
			ulr.setData(JSON.parseArray(jsa.toString(), String.class));
			JSONArray jsi = jio.getJSONArray("info");
			ulr.setInfo(JSON.parseArray(jsi.toString(), String.class));
			ulr.setMax(jio.getString("max"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ulr;
	}

	/**
	 * Copies data.order, data.day and data.money as strings; any failure leaves them unset.
	 */
	private CommonResponse analysisReportPage(String paramStream) {
		if (paramStream == null) {
			return null;
		}
		String inputData = JSON.parseObject(paramStream).getString("data");
		DataReportPageResponse ulr = new DataReportPageResponse();
		try {
			JSONObject jo = JSON.parseObject(inputData);
			ulr.setOrder(jo.getString("order"));
			ulr.setDay(jo.getString("day"));
			ulr.setMoney(jo.getString("money"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ulr;
	}

	/**
	 * Flattens orders into one list: each order adds a header row of type 0 with order_sn, addtime
	 * and status, followed by one type 1 row per goods entry carrying that order's status. Two
	 * orders with three and one goods give six rows in that order.
	 */
	private static CommonResponse analysisOrderList(String paramStream) {
		if (paramStream == null) {
			return null;
		}

		JSONArray inputData = JSON.parseObject(paramStream).getJSONArray(
				"data");
		OrderListResponse olr = new OrderListResponse();
		if (inputData != null) {
			try {
				for (int i = 0; i < inputData.size(); i++) {
					JSONObject item = (JSONObject) inputData.get(i);
					OrderListItem oli = new OrderListItem();
					// 加订单
					oli.setOrder_sn(item.getString("order_sn"));
					oli.setAddtime(item.getString("addtime"));
					oli.setStatus(item.getString("status"));
					JSONArray joli = item.getJSONArray("goods");
					oli.setType(0);
					olr.datas.add(oli);
					// 加商品
					if (joli != null) {
						for (int j = 0; j < joli.size(); j++) {
							OrderListItem oli1 = new OrderListItem();
							JSONObject goodsitem = (JSONObject) joli.get(j);
							oli1.setName(goodsitem.getString("name"));
							oli1.setOrder_id(goodsitem.getString("order_id"));
							oli1.setPrice(goodsitem.getString("price"));
							oli1.setMoney(goodsitem.getString("money"));
							oli1.setImage(goodsitem.getString("image"));
							oli1.setStatus(oli.getStatus());
							oli1.setType(1);
							olr.datas.add(oli1);
						}
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Only a header row can be the sole row, and header rows are never given an order_id here,
		// so a lone order without goods meets this test and gives null datas rather than a one-row
		// list.
		if (olr.getDatas().size() == 1
				&& TextUtils.isEmpty(olr.getDatas().get(0).getOrder_id())) {
			olr.setDatas(null);
		}
		JSONObject pageInfo = JSON.parseObject(paramStream).getJSONObject(
				"page");
		if (pageInfo != null) {
			// Same string-to-int page conversion as the shop list, also outside any try.
			olr.setPage(Integer.parseInt(pageInfo.getString("page")));
			olr.setNextpage(Integer.parseInt(pageInfo.getString("nextpage")));
		}
		return olr;
	}

	/**
	 * Sets result from the top-level keys: success gives RESULT_SUCCESS with message, error gives
	 * RESULT_FAILED with message, a missing or empty result gives RESULT_SUCCESS with no message,
	 * and any other value leaves result and ErrMsg as the parser set them. Parse failures are
	 * caught and printed.
	 */
	private static void getProcessResult(CommonResponse cr, String paramStream) {
		try {
			JSONObject jio = JSON.parseObject(paramStream);
			String result = jio.getString("result");
			if ("success".equals(result)) {
				cr.ErrMsg = jio.getString("message");
				cr.result = RESULT_SUCCESS;
			} else if ("error".equals(result)) {
				cr.ErrMsg = jio.getString("message");
				cr.result = RESULT_FAILED;
			} else if (TextUtils.isEmpty(result) && jio != null) {
				cr.result = RESULT_SUCCESS;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
