/*
 * Adds public fields ai, ci and suggestList to InfoResult; all start null until assigned.
 */
package com.ab.distrib.dataprovider.bean;

import java.util.ArrayList;

/**
 * 资讯详情页的点赞、评论与相关推荐
 */
public class NewInfoDetail extends InfoResult {

	private static final long serialVersionUID = 1L;
	public AgreeInfo ai;
	public CommentInfo ci;
	public ArrayList<SuggestItem> suggestList;
}
