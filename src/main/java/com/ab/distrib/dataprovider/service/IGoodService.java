package com.ab.distrib.dataprovider.service;

import com.ab.distrib.dataprovider.bean.GoodCode;
import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.bean.ResponseBean;
import com.ab.distrib.dataprovider.bean.ResponseResult;
import com.ab.distrib.dataprovider.bean.StoreHomeItem;
import com.ab.distrib.dataprovider.domain.Brand;
import com.ab.distrib.dataprovider.domain.Goo;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.dataprovider.domain.GoodEx;
import com.ab.distrib.dataprovider.domain.GoodInfo;
import com.ab.distrib.dataprovider.domain.SubCategory;
import com.ab.distrib.dataprovider.domain.User;

import java.util.List;
import java.util.Map;

/**
 * 商品相关的操作
 * 
 * 
 */
public interface IGoodService extends IBaseService {
	// 首页分享商品类别列表
	public List<StoreHomeItem> getOptionList(User user);

	// 获取默认的分享界面列表
	public ResponseBean<Good> getDefaultGoodList(User user, int page);

	// 普通模式替换
	public GsonResult updateGoodNameById(User user, Good good, String name,
			String action);

	// 普通模式佣金更换
	public GsonResult updateGoodYongJinById(User user, Good good, String yongjin);

	// 普通模式描述更换
	public GsonResult updateGooddescribeById(User user, Good good,
			String describe);

	// 商品的商品名称获取
	public Map<String, String> getGoodNameById(User user, Good good);

	// 获取商品的商品描述
	public String getGoodDescribeById(User user, Good good);

	// 获取商品的商品佣金
	public String getGoodYongjinById(User user, Good good);

	// 获取一键分享状态
	public Integer getDefaultGoodOneKeyStatus(User user);

	// 保存一键分享设置
	public GsonResult updateDefaultGoodOneKeyStatus(User user, String status);

	// 取消商品的分享
	public GsonResult canelSaleGoodById(User user, Good good);

	// 设置商品的处理状态为销售状态
	public GsonResult setGoodIsSaleGood(User user, Good good);

	// 商品上下架通知
	public String upDownGoodById(Goo good, User user);

	// 获取分享管理默认上下架商品列表信息
	public ResponseBean getGoodManageList(User user, int page,
			StoreHomeItem info);

	/**
	 * Ids come as two separate Integer lists, upId and downId, while canelGoodListResult below
	 * takes Good objects instead.
	 */
	public ResponseResult submitGoodListResult(User user, StoreHomeItem info,
			List<Integer> upId, List<Integer> downId);

	/**
	 * Takes whole Good objects, not ids, unlike submitGoodListResult above.
	 */
	public ResponseResult canelGoodListResult(User user, StoreHomeItem info,
			List<Good> list);

	// 商品上下架通知
	public String upDownGoodByIdInFair(Goo good, User user);

	/**
	 * id is passed as a String; canelGoodStatus below has the same signature, differing only
	 * by name.
	 */
	public GsonResult saveGoodStatus(Goo good, User user, String id);

	public GsonResult canelGoodStatus(Goo good, User user, String id);

	/**
	 * Returns a plain String rather than a GsonResult or ResponseResult, so callers handle the raw
	 * reply.
	 */
	public String submitShareResult2Service(Good good, User user, String result);

	// 上下架操作
	public String goodsUpDown(GoodEx goodEx, User user);

	/**
	 * Returns void, so the caller gets no result from this call.
	 */
	public void shareGoodById(Goo good);

	// 获取商品
	public GoodCode getGoodListByParams(boolean isNextPage,
			Map<String, Object> paramsMap);

	// 获取某品牌下的商品
	public List<Good> getGoodsByBrand(Brand brand);

	/**
	 * 获取品牌定制推荐列表
	 * 
	 * @param user
	 * @return
	 */
	public List<Brand> getIndexBrandList(User user);

	/**
	 * 分享管理列表
	 * */
	public ResponseBean<Good> getGoodListForGoodManage(User user,
			String nowCate, int page);

	/**
	 * 根据二级分类获取商品列表
	 * 
	 * @param user
	 * @param sub
	 * @param page
	 * @return
	 */
	public ResponseBean<Goo> getGoodsBySubCate(User user, SubCategory sub,
			int page);
	/**
	 * Same as the three-argument overload, plus id, which is passed as a String rather than
	 * a number.
	 */
	public ResponseBean<Goo> getGoodsBySubCate(User user, SubCategory sub,
			int page, String id);

	/**
	 * 根据商品id获取商品详情
	 * 
	 * @param user
	 * @param good
	 * @return
	 */
	public GoodInfo getGoodInfoById(User user, Good good);

}
