/*
 * Opens the order management screen for the fixed account 60. It finds the two tab lists inside
 * the view pager by walking the view tree. The tab with ten adapter rows is taken as the completed
 * tab and the other as the processing tab, so the pager's page order does not matter. Each order
 * is listed as an order row followed by its goods row, so five orders give ten rows and one order
 * gives two.
 */
package com.ab.distrib.ui.store;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.User;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** 佣金订单的两个标签：账户 60 有 6 个已完成订单（第一页 5 个）和 1 个待发货订单 */
public class OrderManageActivityTest extends JobTest {

	private static void lists(View v, List<ListView> found) {
		// Collects every ListView under v depth-first, without looking inside a ListView itself.
		if (v instanceof ListView) {
			found.add((ListView) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				lists(((ViewGroup) v).getChildAt(i), found);
			}
		}
	}

	private static Adapter adapter(ListView lv) {
		// Returns null until a tab has its adapter; once set, the adapter is expected to be a
		// HeaderViewListAdapter.
		return lv.getAdapter() == null ? null : ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
	}

	@Test
	public void completedAndProcessingTabs() throws Exception {
		GlobalData.user = new User("60", "13900000060", "123456");
		OrderManageActivity a = Robolectric.buildActivity(OrderManageActivity.class).setup().get();
		List<ListView> tabs = new ArrayList<ListView>();
		waitFor("two tabs", () -> {
			// The list is cleared on every poll because pager pages can appear between passes, and
			// a stale pass would leave duplicates.
			tabs.clear();
			lists(a.findViewById(R.id.mViewPager), tabs);
			return tabs.size() == 2 && adapter(tabs.get(0)) != null && adapter(tabs.get(1)) != null;
		});
		// Ten rows marks the completed tab: five orders on its first page, each followed by one
		// goods row.
		Adapter done = adapter(tabs.get(0)).getCount() == 10 ? adapter(tabs.get(0)) : adapter(tabs.get(1));
		Adapter processing = done == adapter(tabs.get(0)) ? adapter(tabs.get(1)) : adapter(tabs.get(0));
		// The first tab is used as the parent for getView with both adapters; each adapter only
		// needs some parent to inflate against.
		ListView lv = tabs.get(0);
		// 订单行之后是它的商品行
		assertEquals(10, done.getCount());
		// Index 0 is the order row, and its goods row follows at index 1.
		assertEquals("订单号码：2024060610000" + "5", ((TextView) done.getView(0, null, lv).findViewById(R.id.order_sn)).getText().toString());
		View goods = done.getView(1, null, lv);
		assertEquals("每日坚果 30袋", ((TextView) goods.findViewById(R.id.title)).getText().toString());
		assertEquals("已返佣", ((TextView) goods.findViewById(R.id.orent_status)).getText().toString());
		assertEquals(2, processing.getCount());
		goods = processing.getView(1, null, lv);
		assertEquals("贝贝一段婴儿奶粉 800g", ((TextView) goods.findViewById(R.id.title)).getText().toString());
		assertEquals("待返佣", ((TextView) goods.findViewById(R.id.orent_status)).getText().toString());
		assertEquals(" 待发货", ((TextView) goods.findViewById(R.id.order_status)).getText().toString());
	}
}
