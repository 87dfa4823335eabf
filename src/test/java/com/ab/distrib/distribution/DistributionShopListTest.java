package com.ab.distrib.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.ui.activities.HomeActivity;
import com.ab.distrib.ui.fragments.FragmenShopList;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DistributionShopListTest extends ShopsJobTest {

	private static ListView list(DistributionShopList screen, String tab) {
		FragmenShopList f = ReflectionHelpers.getField(screen, tab);
		return f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.lv_list_storelist);
	}

	private static int find(ListView lv, String name) {
		for (int i = 0; i < rows(lv); i++) {
			if (name.equals(text(row(lv, i), R.id.title))) {
				return i;
			}
		}
		return -1;
	}

	private static double km(View row) {
		return Double.parseDouble(text(row, R.id.address).trim().split("KM")[0]);
	}

	/** 附近按离定位的距离排，热门按销量排；收藏一家后它出现在“收藏”里；进店打开它的页面 */
	@Test
	public void browseBookmarkAndOpenShops() throws Exception {
		User me = login();
		DistributionShopList screen = Robolectric.buildActivity(DistributionShopList.class, new Intent()).setup().get();
		waitFor("the fix", () -> ((android.widget.TextView) screen.findViewById(R.id.tv_location)).getText().toString().contains("北京市"));

		screen.findViewById(R.id.tv_three).performClick();
		waitFor("nearby shops", () -> list(screen, "mShopList3") != null && rows(list(screen, "mShopList3")) > 0);
		ListView nearby = list(screen, "mShopList3");
		assertEquals(5, rows(nearby));
		((FragmenShopList) ReflectionHelpers.getField(screen, "mShopList3")).onLoadMore();
		waitFor("the next page", () -> rows(nearby) > 5);
		for (int i = 1; i < rows(nearby); i++) {
			assertTrue(km(row(nearby, i - 1)) <= km(row(nearby, i)));
		}
		int at = find(nearby, "小明的母婴店");
		View shop = row(nearby, at);
		assertEquals("1.1", text(shop, R.id.address).trim().split("KM")[0]);
		assertEquals("收藏", text(shop, R.id.bookmark));
		shop.findViewById(R.id.bookmark).performClick();
		waitFor("the bookmark", () -> "已收藏".equals(text(row(nearby, at), R.id.bookmark)));
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.tv_two).performClick();
		waitFor("hot shops", () -> list(screen, "mShopList2") != null && rows(list(screen, "mShopList2")) > 1);
		ListView hot = list(screen, "mShopList2");
		for (int i = 1; i < rows(hot); i++) {
			assertTrue(sold(row(hot, i - 1)) >= sold(row(hot, i)));
		}

		DistributionShopList again = Robolectric.buildActivity(DistributionShopList.class, new Intent()).setup().get();
		waitFor("my bookmarks", () -> list(again, "mShopList1") != null && rows(list(again, "mShopList1")) == 1);
		View mine = row(list(again, "mShopList1"), 0);
		assertEquals("小明的母婴店", text(mine, R.id.title));
		assertEquals("已收藏", text(mine, R.id.bookmark));

		mine.findViewById(R.id.order_status).performClick();
		Intent page = shadowOf(again).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").contains("user_id=2&"));
		assertEquals("小明的母婴店", page.getStringExtra("title"));

		mine.findViewById(R.id.bookmark).performClick();
		waitFor("the bookmark gone", () -> "收藏".equals(text(row(list(again, "mShopList1"), 0), R.id.bookmark)));
		assertEquals("成功取消收藏", ShadowToast.getTextOfLatestToast());
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("user_id", me.getId());
		p.put("act", "m");
		assertEquals(0, call("Shop/shopList", p).getAsJsonArray("data").size());
	}

	private static int sold(View row) {
		return Integer.parseInt(text(row, R.id.sent).replace("已售:", ""));
	}
}
