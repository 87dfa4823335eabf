/*
 * Seeds three orders for the logged-in shop, placed today, two days ago and ten days ago. It then
 * opens the data report and checks the summary figures and the per-day chart. The chart starts
 * with seven days of order counts, switches to sales amounts, then to thirty days. Each chart row
 * is a TextView whose text is the MM-dd date, four spaces and the value.
 */
package com.ab.distrib.ui.store;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.domain.User;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

import shopserver.Store;

/**
 * 数据统计(店铺首页 → DataReportActivity)：总数、今日订单、销售额；近7天/近30天每天的订单数或销售额
 */
public class DataReportActivityTest extends StoreJobTest {

	private static String daysAgo(int n, String pattern) {
		Calendar c = Calendar.getInstance();
		// Dates come from the device clock. For example, n = 2 on the 10th of a month gives the
		// 8th.
		c.add(Calendar.DAY_OF_MONTH, -n);
		return new SimpleDateFormat(pattern, Locale.CHINA).format(c.getTime());
	}

	private static void order(Store store, String shopId, int daysAgo, String amount) {
		JsonObject o = new JsonObject();
		o.addProperty("shop_id", shopId);
		// A fixed 10:00 time keeps each order well inside its calendar day.
		o.addProperty("createtime", daysAgo(daysAgo, "yyyy-MM-dd") + " 10:00:00");
		o.addProperty("total_amount", amount);
		store.add("orders", o);
	}

	private static String rows(LinearLayout chart) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < chart.getChildCount(); i++) {
			sb.append(((TextView) chart.getChildAt(i)).getText()).append('\n');
		}
		return sb.toString();
	}

	@Test
	public void showsSalesForTheChosenPeriod() throws Exception {
		User user = login();
		Store store = store();
		order(store, user.getId(), 0, "100.00");
		order(store, user.getId(), 2, "50.00");
		order(store, user.getId(), 10, "30.00");

		DataReportActivity a = Robolectric.buildActivity(DataReportActivity.class, new Intent()).setup().get();
		final TextView total = (TextView) a.findViewById(R.id.tv_one);
		final LinearLayout chart = (LinearLayout) a.findViewById(R.id.chart);
		// Three orders in total and one of them today; the sales total is 100.00 + 50.00 + 30.00 =
		// 180.00.
		waitFor("the summary", () -> "3".equals(total.getText().toString()));
		assertEquals("1", ((TextView) a.findViewById(R.id.tv_two)).getText().toString());
		assertEquals("180.00", ((TextView) a.findViewById(R.id.tv_three)).getText().toString());

		// 默认：近7天的订单数
		waitFor("a week of orders", () -> chart.getChildCount() == 7);
		String week = rows(chart);
		// lastIndexOf finds today's row, which is expected as the last entry, so the seven days
		// run from oldest to newest.
		assertEquals(daysAgo(0, "MM-dd") + "    1\n", week.substring(week.lastIndexOf(daysAgo(0, "MM-dd"))));
		assertEquals(true, week.contains(daysAgo(2, "MM-dd") + "    1\n"));

		// 销售额、近30天
		a.findViewById(R.id.ck_rent).performClick();
		waitFor("a week of sales", () -> rows(chart).contains(daysAgo(0, "MM-dd") + "    100.00"));
		a.findViewById(R.id.tv_tab_second).performClick();
		waitFor("a month of sales", () -> chart.getChildCount() == 30);
		// The order from ten days ago appears only in the thirty-day view.
		assertEquals(true, rows(chart).contains(daysAgo(10, "MM-dd") + "    30.00\n"));
		assertEquals(true, rows(chart).contains(daysAgo(2, "MM-dd") + "    50.00\n"));
	}
}
