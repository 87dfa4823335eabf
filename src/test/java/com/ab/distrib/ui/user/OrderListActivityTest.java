/*
 * Checks the order list for seeded account 60: six orders paged five at a time with the newest
 * first, the row fields, and opening an order whose detail links back to the goods page in
 * HomeActivity. It ends by switching to a backend that returns an empty body and expecting the
 * load-failure toast on the detail screen.
 */
package com.ab.distrib.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.ui.activities.HomeActivity;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 我的订单：账户 60 有 6 个已完成订单，一页 5 个，新的在前 */
public class OrderListActivityTest extends JobTest {

	@Test
	public void listsPagesAndOpensAnOrder() throws Exception {
		GlobalData.user = AccountManageActivityTest.user60();
		OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class).setup().get();
		ListView lv = a.findViewById(R.id.lv_order_list);
		waitFor("orders", () -> lv.getAdapter() != null);
		Adapter adapter = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		// The first page is capped at five of the six orders.
		assertEquals(5, adapter.getCount());
		View row = adapter.getView(0, null, lv);
		// Row 0 holds the newest order, id 65; after loading more, the sixth, id 60, lands at
		// index 5.
		assertEquals("65", ((TextView) row.findViewById(R.id.tv_order_item_left)).getText().toString());
		assertEquals("2024-06-06 10:00:00", ((TextView) row.findViewById(R.id.tv_order_item_middle)).getText().toString());
		assertEquals("129.00", ((TextView) row.findViewById(R.id.tv_order_item_right)).getText().toString());

		a.onLoadMore();
		// onLoadMore appends to the same adapter, so its count grows in place from 5 to 6.
		waitFor("page 2", () -> adapter.getCount() == 6);
		assertEquals("60", ((TextView) adapter.getView(5, null, lv).findViewById(R.id.tv_order_item_left)).getText().toString());

		// Position 1 is the first order, since a header view takes position 0.
		lv.performItemClick(null, 1, 0);
		Intent open = shadowOf(a).getNextStartedActivity();
		OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, open).setup().get();
		TextView name = info.findViewById(R.id.tv_order_info_name);
		waitFor("order", () -> name.getText().length() > 0);
		assertEquals("每日坚果 30袋", name.getText().toString());
		assertEquals("已到账", ((TextView) info.findViewById(R.id.tv_order_info_jiesuan)).getText().toString());
		// Tapping the order block opens HomeActivity with the goods URL as the url extra.
		info.findViewById(R.id.ll_order_info_order).performClick();
		Intent home = shadowOf(info).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("http://www.shop.example/goods.php?id=6", home.getStringExtra("url"));

		// 后台没有回复：提示加载失败
		HttpServer broken = brokenBackend("", new CopyOnWriteArrayList<String>());
		Robolectric.buildActivity(OrderInfoActivity.class, open).setup();
		waitFor("the failure", () -> "数据加载失败，请稍后重试！".equals(ShadowToast.getTextOfLatestToast()));
		broken.stop(0);
	}
}
