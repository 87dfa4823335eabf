/*
 * Drives the news screen InfoMainActivity end to end: the channel tabs appear, each pager page
 * fills its list, the More button on a home-page category row jumps to that channel, refresh and
 * load-more page through a channel, and a recreated activity gives each page back its own channel.
 * list finds a page's fragment by the tag the support pager adapter gives it. titles turns that
 * page's rows into one comma-joined string, so a whole list is compared in one assertion. A second
 * test checks that the first list still renders when no article is a headline.
 */
package com.ab.distrib.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.bean.Item;
import com.ab.distrib.ui.fragments.FragmentInfor;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meyki.distrib.ui.views.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import shopserver.News;

/**
 * 资讯(NewMain "资讯" → InfoMainActivity)：栏目、每栏的文章、下拉刷新、加载更多、首页分类的"更多"
 */
public class InfoMainActivityTest extends JobTest {

	/**
	 * Kept in a field so the list and titles helpers can reach it; it is reassigned after
	 * recreate.
	 */
	private InfoMainActivity a;

	/**
	 * Returns null until the page's fragment exists and has created its view, so callers can poll
	 * it. The tag android:switcher:<pager id>:<position> is the one FragmentPagerAdapter gives its
	 * pages.
	 */
	private XListView list(int page) {
		Fragment f = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + page);
		return f == null || f.getView() == null ? null : (XListView) f.getView().findViewById(R.id.lv_infor_list_inforlist);
	}

	/** 列表里文章的标题，分类行为 "[分类名]" */
	private String titles(int page) {
		// Returns an empty string while the page or its adapter is missing, which the wait
		// conditions read as not loaded yet. Rows that are not Item are skipped, and every kept
		// entry ends with a comma.
		XListView list = list(page);
		if (list == null || list.getAdapter() == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		ListAdapter rows = list.getAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			Object row = rows.getItem(i);
			if (row instanceof Item) {
				Item item = (Item) row;
				sb.append(item.type == 2 ? "[" + item.cat_name + "]" : item.getTitle()).append(',');
			}
		}
		return sb.toString();
	}

	@Test
	public void browsesChannelsPagesThroughThemAndJumpsFromMore() throws Exception {
		// Set before setup so that the activity's first requests already see an account.
		GlobalData.user = newAccount();
		ActivityController<InfoMainActivity> c = Robolectric.buildActivity(InfoMainActivity.class, new Intent().putExtra("type", "news")).setup();
		a = c.get();
		final LinearLayout tabs = (LinearLayout) a.findViewById(R.id.mRadioGroup_content);
		// Four tabs are expected, and index 3 is the last one.
		waitFor("the channels", () -> tabs.getChildCount() == 4);
		assertEquals("平台公告", ((TextView) tabs.getChildAt(3)).getText().toString());
		waitFor("the first list", () -> titles(0).length() > 0);
		// Page 0 mixes articles and category rows, shown here as bracketed names.
		assertEquals("母婴市场迎来新增长,美妆线上销售占比过半,三招提升店铺转化率,[行业资讯],[开店技巧],如何用好朋友圈分享,新手店主常见问题,[平台公告],提现到账时间调整公告,",
				titles(0));
		waitFor("the next channel", () -> titles(1).length() > 0);
		assertEquals("母婴市场迎来新增长,美妆线上销售占比过半,", titles(1));

		// 首页"开店技巧"一栏的"更多"跳到该栏目；它和后一栏的请求一起排队（晚一点才开始），各取各的栏目
		delayTasks();
		XListView first = list(0);
		// Position 5 is the 开店技巧 category row: one leading row plus the four entries that come
		// before [开店技巧] in titles(0).
		int header = 1 + 4;
		first.getAdapter().getView(header, null, first).findViewById(R.id.more).performClick();
		final ViewPager pager = (ViewPager) a.findViewById(R.id.mViewPager);
		// The More click switches the pager straight to page 2, the 开店技巧 channel.
		assertEquals(2, pager.getCurrentItem());
		// Page 3 is created next to page 2 because of the pager's default offscreen limit of one
		// page, so both requests are in the queue together.
		waitFor("the shop tips", () -> titles(2).length() > 0 && titles(3).length() > 0);
		assertEquals("三招提升店铺转化率,如何用好朋友圈分享,新手店主常见问题,佣金怎么算,节日营销日历,", titles(2));
		assertEquals("提现到账时间调整公告,", titles(3));

		// 下拉刷新的回复到达前拉不动加载更多，回复换上新的第 1 页
		final ListAdapter shown = list(2).getAdapter();
		((FragmentInfor) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":2")).onRefresh();
		// If this click were honoured, the list would end with the page-2 article and the
		// assertion after the wait would fail.
		list(2).findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("page 1 again", () -> list(2).getAdapter() != shown);
		assertEquals("三招提升店铺转化率,如何用好朋友圈分享,新手店主常见问题,佣金怎么算,节日营销日历,", titles(2));

		// 加载更多：第 2 页接在后面
		list(2).findViewById(R.id.xlistview_footer_content).performClick();
		// Page 2 of this channel adds one article after the five of page 1.
		waitFor("page 2", () -> titles(2).endsWith("节日营销日历,拍好商品图的小窍门,"));

		// 下拉刷新：取回后台新发的文章
		JsonObject n = new JsonObject();
		n.addProperty("cat_id", "3");
		n.addProperty("headline", false);
		n.addProperty("title", "春节物流安排");
		n.addProperty("dataType", "1");
		n.add("images", new JsonArray());
		n.addProperty("view", "0");
		n.addProperty("update_time", "2030-01-01 08:00");
		n.addProperty("content", "<p>物流</p>");
		News.store.add("news", n);
		((FragmentInfor) a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":3")).onRefresh();
		// The refreshed list must show the new article ahead of the existing notice.
		waitFor("the refreshed list", () -> titles(3).equals("春节物流安排,提现到账时间调整公告,"));

		// 转屏：系统重建的各栏目页从保存的状态取回自己的栏目
		c.recreate();
		a = c.get();
		waitFor("the lists again", () -> titles(0).startsWith("母婴市场迎来新增长,美妆线上销售占比过半,三招提升店铺转化率,[行业资讯],")
				&& titles(2).equals("三招提升店铺转化率,如何用好朋友圈分享,新手店主常见问题,佣金怎么算,节日营销日历,"));
	}

	/** 后台没有头条时，首页列表的第一项是空的：画成一个空行，列表照样显示 */
	@Test
	public void firstListWithoutAHeadline() throws Exception {
		// The shared store record for article 1 is changed in place and put back in finally, so
		// later tests still see it as the headline.
		JsonObject headline = News.store.get("news", "1");
		headline.addProperty("headline", false);
		try {
			GlobalData.user = newAccount();
			a = Robolectric.buildActivity(InfoMainActivity.class, new Intent().putExtra("type", "news")).setup().get();
			waitFor("the first list", () -> titles(0).length() > 0);
			XListView first = list(0);
			// A null view or an exception at position 1 would fail here.
			assertNotNull(first.getAdapter().getView(1, null, first));
		} finally {
			headline.addProperty("headline", true);
		}
	}
}
