package com.ab.distrib.distribution;

import static org.junit.Assert.assertEquals;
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
import com.ab.distrib.ui.fragments.FragmenShopList;
import com.ab.distrib.utils.PrefsHelper;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import shopserver.Store;
import shopserver.StoreSettings;

public class BaseCitySlelectActivityTest extends ShopsJobTest {

	/** 没定过位也没选过城市：选“上海”后回到店铺列表，它按上海重新加载(距离变了) */
	@Test
	public void pickCityReloadsShopList() throws Exception {
		User me = login();
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("user_id", me.getId());
		p.put("shop_id", "2");
		call("Shop/shopAddCollect", p);
		DataProvider.getInstance(null).saveSettings("gpsmode", "manual");
		DistributionShopList shops = Robolectric.buildActivity(DistributionShopList.class, new Intent()).setup().get();
		FragmenShopList mine = ReflectionHelpers.getField(shops, "mShopList1");
		waitFor("my bookmarks", () -> mine.getView() != null && rows(list(mine)) == 1);
		assertEquals("KM 北京市东城区王府井大街8号", text(row(list(mine), 0), R.id.address).trim());

		shops.findViewById(R.id.modify_city).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(shops).getNextStartedActivityForResult();
		assertEquals(99, pick.requestCode);
		BaseCitySlelectActivity cities = Robolectric.buildActivity(BaseCitySlelectActivity.class, pick.intent).setup().get();
		GridView hot = (GridView) cities.findViewById(R.id.host_city_grid);
		ExpandableListView all = (ExpandableListView) cities.findViewById(R.id.expandable_base_info);
		waitFor("the cities", () -> hot.getAdapter() != null && StartApp.CITY_LIST != null && StartApp.CITY_LIST.containsKey("s"));
		assertEquals(4, hot.getAdapter().getCount());
		assertEquals("北京", text(hot.getAdapter().getView(0, null, hot), R.id.city_name));

		// 字母六个一行：第三行 N P Q R S T，点 S 展开它的城市
		assertEquals("G", all.getExpandableListAdapter().getGroup(1));
		View row3 = all.getExpandableListAdapter().getGroupView(2, false, null, all);
		assertEquals("S", text(row3, R.id.tv_five));
		row3.findViewById(R.id.tv_five).performClick();
		assertTrue(all.isGroupExpanded(2));
		View child = all.getExpandableListAdapter().getChildView(2, 0, true, null, all);
		assertEquals("S", text(child, R.id.tv_one));
		ViewGroup cells = (ViewGroup) ((ViewGroup) child.findViewById(R.id.tv_sub_list)).getChildAt(0);
		assertEquals("上海", ((TextView) cells.findViewById(R.id.tv_one)).getText().toString());
		assertEquals("深圳", ((TextView) cells.findViewById(R.id.tv_two)).getText().toString());
		cells.findViewById(R.id.tv_one).performClick();
		assertEquals("上海", text(cities.getWindow().getDecorView(), R.id.city_name));
		assertEquals("上海", new PrefsHelper(cities).readUser("userinfo").getCity());

		cities.findViewById(R.id.iv_title_back).performClick();
		assertEquals(99, shadowOf(cities).getResultCode());
		shadowOf(shops).receiveResult(pick.intent, 99, null);
		assertEquals(" 定位: 上海", text(shops.getWindow().getDecorView(), R.id.tv_location));
		waitFor("the list for Shanghai", () -> text(row(list(mine), 0), R.id.address).trim().startsWith("1067"));
	}

	private static int cities(String letter) throws Exception {
		StartApp.CITY_LIST = null;
		BaseCitySlelectActivity cities = Robolectric.buildActivity(BaseCitySlelectActivity.class, new Intent()).setup().get();
		waitFor("the cities", () -> StartApp.CITY_LIST != null);
		cities.finish();
		return StartApp.CITY_LIST.get(letter).size();
	}

	/** 冷启动(内存里还没有用户)也能打开；全部城市按版本缓存：版本不变用缓存，变了重新取 */
	@Test
	public void allCitiesCachedByVersion() throws Exception {
		login();
		GlobalData.user = null;
		assertEquals(2, cities("s"));
		Store store = StoreSettings.store;
		JsonObject suzhou = new JsonObject();
		suzhou.addProperty("region_name", "苏州");
		suzhou.addProperty("region_jw", "120.585315,31.298886");
		suzhou.addProperty("region_index", "s");
		suzhou.addProperty("hot", false);
		store.add("regions", suzhou);
		try {
			assertEquals(2, cities("s"));
			store.meta.addProperty("region_version", "2");
			assertEquals(3, cities("s"));
		} finally {
			store.rows("regions").remove(suzhou);
			store.meta.addProperty("region_version", "1");
		}
	}

	private static ListView list(FragmenShopList f) {
		return (ListView) f.getView().findViewById(R.id.lv_list_storelist);
	}
}
