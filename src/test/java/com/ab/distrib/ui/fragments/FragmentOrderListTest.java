/*
 * Tests that two FragmentOrderList pages, created in one transaction with their requests held
 * back, each load the articles of their own channel. titles joins the Item titles of a fragment's
 * list and returns an empty string while no adapter is set, so the wait can poll it.
 */
package com.ab.distrib.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.bean.Item;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * FragmentOrderList（资讯栏目页）：接连建起的栏目页各取各的栏目
 */
public class FragmentOrderListTest extends JobTest {

	/** 列表里文章的标题 */
	private static String titles(Fragment f) {
		ListAdapter rows = ((ListView) f.getView().findViewById(R.id.lv_infor_list_inforlist)).getAdapter();
		StringBuilder sb = new StringBuilder();
		for (int i = 0; rows != null && i < rows.getCount(); i++) {
			if (rows.getItem(i) instanceof Item) {
				sb.append(((Item) rows.getItem(i)).getTitle()).append(',');
			}
		}
		return sb.toString();
	}

	@Test
	public void channelsCreatedTogetherEachLoadTheirOwn() throws Exception {
		GlobalData.user = newAccount();
		// 两个栏目页接连建起，请求晚一点才开始
		delayTasks();
		FragmentOrderList tips = new FragmentOrderList(), notices = new FragmentOrderList();
		tips.setChannelItem(null, new ChannelItem(2, "开店技巧"), null, false);
		notices.setChannelItem(null, new ChannelItem(3, "平台公告"), null, false);
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		// Both fragments go into the same container in one commit, so their views are created one
		// right after the other.
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tips).add(android.R.id.content, notices).commit();
		a.getSupportFragmentManager().executePendingTransactions();
		waitFor("both lists", () -> titles(tips).length() > 0 && titles(notices).length() > 0);
		assertEquals("三招提升店铺转化率,如何用好朋友圈分享,新手店主常见问题,佣金怎么算,节日营销日历,", titles(tips));
		// endsWith limits the check to the existing notice, whatever comes before it.
		assertTrue(titles(notices).endsWith("提现到账时间调整公告,"));
	}
}
