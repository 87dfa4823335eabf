/*
 * Seeds the logged-in shop with three goods links, one slide and one follower, then opens the
 * store detail page and checks what a customer sees. Only links with status 2 are shown. Goods are
 * grouped by category as a heading TextView followed by a GridView of that category's goods, so
 * two categories give four children.
 */
package com.ab.distrib.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.domain.User;
import com.google.gson.JsonObject;
import com.meyki.distrib.ui.views.ViewFlow;

import org.junit.Test;
import org.robolectric.Robolectric;

import shopserver.Store;

/**
 * 查看店铺(店铺首页 → StoreDetailActivity)：顾客看到的名称、销量、收藏数、幻灯片和按分类的代理商品
 */
public class StoreDetailActivityTest extends StoreJobTest {

	private static JsonObject row(String... kv) {
		JsonObject o = new JsonObject();
		// Takes alternating keys and values, so it expects an even number of arguments.
		for (int i = 0; i < kv.length; i += 2) {
			o.addProperty(kv[i], kv[i + 1]);
		}
		return o;
	}

	@Test
	public void showsTheStoreAsCustomersSeeIt() throws Exception {
		User user = login();
		String id = user.getId();
		Store store = store();
		// Status 2 marks agented goods; the third link has status 1 and must not be shown.
		store.add("shop_goods", row("shop_id", id, "goods_id", "1", "status", "2", "is_hot", "1", "money", "19.80", "name", "", "desc", "", "shares", "0"));
		store.add("shop_goods", row("shop_id", id, "goods_id", "4", "status", "2", "is_hot", "1", "money", "6.00", "name", "", "desc", "", "shares", "0"));
		store.add("shop_goods", row("shop_id", id, "goods_id", "2", "status", "1", "is_hot", "1", "money", "18.80", "name", "", "desc", "", "shares", "0"));
		store.add("slides", row("shop_id", id, "src", "http://127.0.0.1:18080/img/slide9.png"));
		// One follow row for this shop, from another user, makes the collect count 1.
		store.add("follows", row("user_id", "3", "shop_id", id));

		final StoreDetailActivity a = Robolectric.buildActivity(StoreDetailActivity.class, new Intent()).setup().get();
		final TextView name = (TextView) a.findViewById(R.id.tv_store_name);
		waitFor("the store", () -> "我的小店".equals(name.getText().toString()));
		// No orders were seeded, so sales stay at zero.
		assertEquals("销量：0", ((TextView) a.findViewById(R.id.tv_sale_good)).getText().toString());
		assertEquals("收藏：1", ((TextView) a.findViewById(R.id.tv_collect)).getText().toString());
		assertNotNull(((ViewFlow) a.findViewById(R.id.viewflow)).getAdapter());

		// 分类名，其下是该分类的代理商品(不代理的不显示)
		LinearLayout goods = (LinearLayout) a.findViewById(R.id.ll_shop_all_goods);
		// Two categories, each shown as a title and a grid.
		assertEquals(4, goods.getChildCount());
		assertEquals("奶粉母婴", ((TextView) goods.getChildAt(0)).getText().toString());
		assertEquals("美妆护肤", ((TextView) goods.getChildAt(2)).getText().toString());
		GridView grid = (GridView) goods.getChildAt(1);
		assertEquals(1, grid.getAdapter().getCount());
		View cell = grid.getAdapter().getView(0, null, grid);
		assertEquals("贝贝一段婴儿奶粉 800g", ((TextView) cell.findViewById(R.id.tv_good_name)).getText().toString());
		// The price shown is the good's own price, not the 19.80 stored as money on the link.
		assertEquals("￥198.00", ((TextView) cell.findViewById(R.id.tv_good_price)).getText().toString());
	}
}
