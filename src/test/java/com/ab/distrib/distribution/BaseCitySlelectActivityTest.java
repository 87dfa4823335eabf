package com.ab.distrib.distribution;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ab.distrib.StartApp;
import com.ab.distrib.data.GlobalData;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import shopserver.Store;
import shopserver.StoreSettings;

public class BaseCitySlelectActivityTest extends ShopsJobTest {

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
}
