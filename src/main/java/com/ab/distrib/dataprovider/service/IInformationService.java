package com.ab.distrib.dataprovider.service;

import com.ab.distrib.dataprovider.bean.CommentInfo;
import com.ab.distrib.dataprovider.bean.InfoResult;
import com.ab.distrib.dataprovider.bean.NewInfo;
import com.ab.distrib.dataprovider.bean.NewInfoDetail;
import com.ab.distrib.dataprovider.bean.RecommandGoods;
import com.ab.distrib.dataprovider.bean.ResponseResult;
import com.ab.distrib.dataprovider.domain.User;

/**
 * 关于资讯相关的操作
 * 
 * 
 */
public interface IInformationService extends IBaseService {
	/**
	 * Returns a NewInfo, the same type that shareInfoById and submitShareResult take.
	 */
	public NewInfo getNewInfo(User user);

	/**
	 * Overload without cate and page; the form below takes both as Strings, not ints.
	 */
	public RecommandGoods getRecommandInfoList(User user);

	/**
	 * 根据分类获取推荐好货
	 * 
	 * @param user
	 * @param cate
	 * @return
	 */
	public RecommandGoods getRecommandInfoList(User user, String cate,
			String page);

	/**
	 * 获取接口资讯d列表
	 * 
	 * @param user
	 * @return
	 */
	public NewInfoDetail getFirstDetailInfo(User user);

	// 好货给评论
	public CommentInfo getCommentInfo(User user, String page);

	// 好货给点赞类
	public InfoResult setAgreement(User user, String id, String type,
			int is_zan);

	// /好货给提交评论类，返回结果直接为符合结果
	public InfoResult addComment(User user, String id, String parent_id,
			String comment);

	/**
	 * 根据imei号生成唯一id
	 * 
	 * @param user
	 * @return
	 */
	public InfoResult getIdFromImie(User user, String imei);

	/**
	 * 首页好货分享
	 * 
	 * @param info
	 *            ，小米分享结果对象
	 * @return
	 */
	public void shareInfoById(NewInfo info);

	/**
	 * 分享商品结果提交服务器，获取分享的唯一标识
	 * 
	 * @param info
	 *            小米分享结果对象
	 * @param user
	 *            当前用户
	 * @param result
	 *            分享结果
	 * @return
	 */
	public ResponseResult submitShareResult(User user, NewInfo info,
			String result);
}
