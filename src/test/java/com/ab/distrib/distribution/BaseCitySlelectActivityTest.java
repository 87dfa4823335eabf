/*
 * Opens the city picker against the shared backend. cities() clears StartApp.CITY_LIST so the
 * activity fills it again, waits for that, and counts the cities under one index letter. The
 * version test edits StoreSettings.store and restores it in finally, because other tests share the
 * store.
 */
package com.ab.distrib.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.ab.distrib.R;
import com.ab.distrib.StartApp;
import com.ab.distrib.data.GlobalData;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import shopserver.Store;
import shopserver.StoreSettings;

public class BaseCitySlelectActivityTest extends ShopsJobTest {

	private static int cities(String letter) throws Exception {
		// Setting the list to null forces the activity to load it again.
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
		// No user in memory, as after a cold start.
		GlobalData.user = null;
		assertEquals(2, cities("s"));
		Store store = StoreSettings.store;
		JsonObject suzhou = new JsonObject();
		suzhou.addProperty("region_name", "苏州");
		suzhou.addProperty("region_jw", "120.585315,31.298886");
		suzhou.addProperty("region_index", "s");
		suzhou.addProperty("hot", false);
		// Added without changing region_version, so the cached list must still be used and the
		// count stays 2.
		store.add("regions", suzhou);
		try {
			assertEquals(2, cities("s"));
			// A new version makes the next load fetch again and see 3.
			store.meta.addProperty("region_version", "2");
			assertEquals(3, cities("s"));
		} finally {
			store.rows("regions").remove(suzhou);
			store.meta.addProperty("region_version", "1");
		}
	}

	/** 最后一行只有四个字母：点它空着的格子不展开这一行(还没点过字母)，点字母才展开 */
	@Test
	public void aLetterRowOpensByItsLettersOnly() throws Exception {
		login();
		StartApp.CITY_LIST = null;
		BaseCitySlelectActivity a = Robolectric.buildActivity(BaseCitySlelectActivity.class, new Intent()).setup().get();
		waitFor("the cities", () -> StartApp.CITY_LIST != null);
		ExpandableListView lv = (ExpandableListView) a.findViewById(R.id.expandable_base_info);
		// Clicks the last letter row itself. No group is expanded yet, so flat position 3 is group
		// 3.
		lv.performItemClick(null, 3, lv.getItemIdAtPosition(3));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(lv.isGroupExpanded(3));
		// Clicks a letter cell of that same row.
		lv.getExpandableListAdapter().getGroupView(3, false, null, lv).findViewById(R.id.tv_one).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(lv.isGroupExpanded(3));
	}
}
