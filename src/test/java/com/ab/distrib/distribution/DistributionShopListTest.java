/*
 * Drives the shop-list screen under Robolectric. The tests cover the nearby, hot and bookmark
 * tabs, bookmarking and opening a shop, a guest being sent to login, and a city pick that reloads
 * the list. Each tab is a FragmenShopList kept in a private field, which the test reads by
 * reflection. Rows are rendered straight from the list adapter through helpers inherited from
 * ShopsJobTest. Tests log in where the screen needs a user and wait for asynchronous replies with
 * waitFor before asserting. Some tests finish by querying a server route directly to check what
 * was stored.
 */
package com.ab.distrib.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.StartApp;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.ui.activities.HomeActivity;
import com.ab.distrib.ui.fragments.FragmenShopList;
import com.ab.distrib.utils.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DistributionShopListTest extends ShopsJobTest {

	/**
	 * Reads the tab's fragment from the named private field and returns its list. While the
	 * fragment has no view yet it returns null, and the waits treat that as "not ready".
	 */
	private static ListView list(DistributionShopList screen, String tab) {
		FragmenShopList f = ReflectionHelpers.getField(screen, tab);
		return f.getView() == null ? null : (ListView) f.getView().findViewById(R.id.lv_list_storelist);
	}

	/**
	 * Linear search over the rendered rows, comparing each row's title text. Returns -1 when no
	 * row has that title.
	 */
	private static int find(ListView lv, String name) {
		for (int i = 0; i < rows(lv); i++) {
			if (name.equals(text(row(lv, i), R.id.title))) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Takes whatever comes before the first "KM" in the trimmed address, so "0.9KM ..." yields
	 * 0.9. An address that starts with KM leaves an empty number, and parseDouble throws on it.
	 */
	private static double km(View row) {
		return Double.parseDouble(text(row, R.id.address).trim().split("KM")[0]);
	}

	/** 附近按离定位的距离排，热门按销量排；收藏一家后它出现在“收藏”里；进店打开它的页面 */
	@Test
	public void browseBookmarkAndOpenShops() throws Exception {
		User me = login();
		DistributionShopList screen = Robolectric.buildActivity(DistributionShopList.class, new Intent()).setup().get();
		// Waits until the location label names the expected city, so the distances checked later
		// come from that location fix.
		waitFor("the fix", () -> ((android.widget.TextView) screen.findViewById(R.id.tv_location)).getText().toString().contains("深圳市"));

		screen.findViewById(R.id.tv_three).performClick();
		// The nearby tab builds its fragment view only after the click, so the view is checked for
		// null before rows are counted.
		waitFor("nearby shops", () -> list(screen, "mShopList3") != null && rows(list(screen, "mShopList3")) > 0);
		ListView nearby = list(screen, "mShopList3");
		// The first page holds five rows, so the load-more call must raise the count above five.
		assertEquals(5, rows(nearby));
		((FragmenShopList) ReflectionHelpers.getField(screen, "mShopList3")).onLoadMore();
		waitFor("the next page", () -> rows(nearby) > 5);
		// Adjacent rows across both pages must never decrease in distance: 0.9 followed by 1.2
		// passes, 1.2 followed by 0.9 fails.
		for (int i = 1; i < rows(nearby); i++) {
			assertTrue(km(row(nearby, i - 1)) <= km(row(nearby, i)));
		}
		int at = find(nearby, "小明的母婴店");
		// The position is found once. The wait below renders the same position again, which
		// assumes bookmarking does not reorder the rows.
		View shop = row(nearby, at);
		assertEquals("0.9", text(shop, R.id.address).trim().split("KM")[0]);
		assertEquals("收藏", text(shop, R.id.bookmark));
		shop.findViewById(R.id.bookmark).performClick();
		waitFor("the bookmark", () -> "已收藏".equals(text(row(nearby, at), R.id.bookmark)));
		// The bookmark call reports success through a toast, and the row's label flips to the
		// bookmarked text.
		assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.tv_two).performClick();
		// At least two rows are needed so the ordering loop compares at least one pair.
		waitFor("hot shops", () -> list(screen, "mShopList2") != null && rows(list(screen, "mShopList2")) > 1);
		ListView hot = list(screen, "mShopList2");
		// The hot tab must be ordered by sold count, highest first; equal counts may sit side by
		// side.
		for (int i = 1; i < rows(hot); i++) {
			assertTrue(sold(row(hot, i - 1)) >= sold(row(hot, i)));
		}

		// A fresh screen loads bookmarks from the server again, which shows the bookmark was
		// stored and not just relabelled in the old row.
		DistributionShopList again = Robolectric.buildActivity(DistributionShopList.class, new Intent()).setup().get();
		waitFor("my bookmarks", () -> list(again, "mShopList1") != null && rows(list(again, "mShopList1")) == 1);
		View mine = row(list(again, "mShopList1"), 0);
		assertEquals("小明的母婴店", text(mine, R.id.title));
		assertEquals("已收藏", text(mine, R.id.bookmark));

		// Tapping the row's order_status view opens the shop page. That page must be HomeActivity,
		// with a url containing user_id=2& and the shop name as its title.
		mine.findViewById(R.id.order_status).performClick();
		Intent page = shadowOf(again).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), page.getComponent().getClassName());
		assertTrue(page.getStringExtra("url").contains("user_id=2&"));
		assertEquals("小明的母婴店", page.getStringExtra("title"));

		// A second tap removes the bookmark. The final query asks the server's bookmark list (act
		// m) for this user and expects it to be empty.
		mine.findViewById(R.id.bookmark).performClick();
		waitFor("the bookmark gone", () -> "收藏".equals(text(row(list(again, "mShopList1"), 0), R.id.bookmark)));
		assertEquals("成功取消收藏", ShadowToast.getTextOfLatestToast());
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("user_id", me.getId());
		p.put("act", "m");
		assertEquals(0, call("Shop/shopList", p).getAsJsonArray("data").size());
	}

	/** 新装、没人登录过，从第二个入口点“优购”：不崩，如“分销”一样去登录(一次)，店铺列表关掉 */
	@Test
	public void guestGoesToLogin() throws Exception {
		// With no user in memory, the shop list opened from the main screen's yougou entry must
		// redirect to login.
		GlobalData.user = null;
		DistributonAppMain main = Robolectric.buildActivity(DistributonAppMain.class).setup().get();
		main.findViewById(R.id.yougou).performClick();
		// Builds the list screen from the intent the main screen started.
		DistributionShopList screen = Robolectric.buildActivity(DistributionShopList.class, shadowOf(main).getNextStartedActivity()).setup().get();
		assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		// Exactly one activity start is allowed; a second login start would appear here.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertTrue(screen.isFinishing());
	}

	/** 没定过位也没选过城市：选“上海”后回到店铺列表，它按上海重新加载(距离变了) */
	@Test
	public void pickCityReloadsShopList() throws Exception {
		// Bookmarks shop 2 directly on the server and sets gpsmode to manual. The bookmark tab
		// then has one row and no distance until a city is chosen.
		User me = login();
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("user_id", me.getId());
		p.put("shop_id", "2");
		call("Shop/shopAddCollect", p);
		DataProvider.getInstance(null).saveSettings("gpsmode", "manual");
		DistributionShopList shops = Robolectric.buildActivity(DistributionShopList.class, new Intent()).setup().get();
		FragmenShopList mine = ReflectionHelpers.getField(shops, "mShopList1");
		waitFor("my bookmarks", () -> mine.getView() != null && rows(mineList(mine)) == 1);
		// With no location, the distance before KM is empty, so the address begins with KM.
		assertEquals("KM 广东省深圳市福田区福华三路8号", text(row(mineList(mine), 0), R.id.address).trim());

		shops.findViewById(R.id.modify_city).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(shops).getNextStartedActivityForResult();
		// The city picker is started for result with code 99. The same intent and code are later
		// handed back through receiveResult.
		assertEquals(99, pick.requestCode);
		BaseCitySlelectActivity cities = Robolectric.buildActivity(BaseCitySlelectActivity.class, pick.intent).setup().get();
		GridView hot = (GridView) cities.findViewById(R.id.host_city_grid);
		ExpandableListView all = (ExpandableListView) cities.findViewById(R.id.expandable_base_info);
		// City data loads asynchronously. The wait needs both the hot-city grid adapter and a
		// CITY_LIST that contains the s group.
		waitFor("the cities", () -> hot.getAdapter() != null && StartApp.CITY_LIST != null && StartApp.CITY_LIST.containsKey("s"));
		assertEquals(4, hot.getAdapter().getCount());
		assertEquals("北京", text(hot.getAdapter().getView(0, null, hot), R.id.city_name));

		// 字母六个一行：第三行 N P Q R S T，点 S 展开它的城市
		assertEquals("G", all.getExpandableListAdapter().getGroup(1));
		// Renders group 2 directly; its tv_five cell must hold S, and clicking that cell must
		// expand group 2.
		View row3 = all.getExpandableListAdapter().getGroupView(2, false, null, all);
		assertEquals("S", text(row3, R.id.tv_five));
		row3.findViewById(R.id.tv_five).performClick();
		assertTrue(all.isGroupExpanded(2));
		// The first child of group 2 repeats the letter in tv_one. Its cities are laid out in
		// tv_sub_list, with Shanghai in the first cell and Shenzhen in the second.
		View child = all.getExpandableListAdapter().getChildView(2, 0, true, null, all);
		assertEquals("S", text(child, R.id.tv_one));
		ViewGroup cells = (ViewGroup) ((ViewGroup) child.findViewById(R.id.tv_sub_list)).getChildAt(0);
		assertEquals("上海", ((TextView) cells.findViewById(R.id.tv_one)).getText().toString());
		assertEquals("深圳", ((TextView) cells.findViewById(R.id.tv_two)).getText().toString());
		// Picking a city updates the picker's label and also stores the city in the saved
		// userinfo.
		cells.findViewById(R.id.tv_one).performClick();
		assertEquals("上海", text(cities.getWindow().getDecorView(), R.id.city_name));
		assertEquals("上海", new PrefsHelper(cities).readUser("userinfo").getCity());

		// Back sets result 99. The test then delivers that result to the list screen itself with
		// receiveResult, and the location label must switch to Shanghai.
		cities.findViewById(R.id.iv_title_back).performClick();
		assertEquals(99, shadowOf(cities).getResultCode());
		shadowOf(shops).receiveResult(pick.intent, 99, null);
		assertEquals(" 定位: 上海", text(shops.getWindow().getDecorView(), R.id.tv_location));
		// The reload is asynchronous. Measured from the new city, the distance to the bookmarked
		// shop must start with 1214.
		waitFor("the list for Shanghai", () -> text(row(mineList(mine), 0), R.id.address).trim().startsWith("1214"));
	}

	/**
	 * Same lookup as list(), but takes the fragment itself and assumes its view already exists.
	 */
	private static ListView mineList(FragmenShopList f) {
		return (ListView) f.getView().findViewById(R.id.lv_list_storelist);
	}

	/**
	 * Strips the 已售: prefix and parses the rest as an integer sold count, for the hot-tab ordering
	 * check.
	 */
	private static int sold(View row) {
		return Integer.parseInt(text(row, R.id.sent).replace("已售:", ""));
	}
}
