/*
 * Tests the store management screen. StoreManageActivity loads the account's shop name from the
 * fake server and reports the device push registration id. Each button starts its screen with the
 * expected action extra. A result of 100 from the store update screen reloads the shop, and back
 * finishes the host. The shop from NewFragmentStoreTest.myShop is a live server record, so editing
 * it changes what the next fetch returns.
 */
package com.ab.distrib.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.ui.store.DefaultGoodActivity;
import com.ab.distrib.ui.store.MessageListActivity;
import com.ab.distrib.ui.store.SlideManageActivity;
import com.ab.distrib.ui.store.StoreHome;
import com.ab.distrib.ui.store.StoreManageActivity;
import com.ab.distrib.ui.store.TopCategoryActivity;
import com.ab.distrib.ui.store.UpdateStoreActivity;
import com.ab.distrib.ui.user.UserCenterActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * 店铺管理(店铺首页“店铺管理” → StoreManageActivity 里的 FragmentStoreManage)：店铺和推送 id 同店铺首页；各按钮打开的界面
 */
public class FragmentStoreManageTest extends JobTest {

	@Test
	public void showsMyStoreAndOpensItsScreens() throws Exception {
		JsonObject shop = NewFragmentStoreTest.myShop("小张的店");
		StoreManageActivity a = Robolectric.buildActivity(StoreManageActivity.class, new Intent()).setup().get();
		TextView name = (TextView) a.findViewById(R.id.tv_store_manage_store_name);
		waitFor("the store", () -> "小张的店".equals(name.getText().toString()));
		// The tid field on the server's shop record holds the registration id this device
		// reported.
		assertEquals(JPushInterface.getRegistrationID(a), shop.get("tid").getAsString());

		ShadowActivity shadow = shadowOf(a);
		// ids, screens and actions are parallel arrays: click i must start screens[i] with action
		// extra actions[i], where null means no action extra.
		int[] ids = { R.id.iv_title_setting, R.id.rl_store_manage_home_page, R.id.rl_store_manage_sale,
				R.id.rl_store_manage_message_manage, R.id.tv_store_manage_update_good, R.id.tv_store_manage_good,
				R.id.tv_store_manage_slide };
		Class<?>[] screens = { UserCenterActivity.class, StoreHome.class, TopCategoryActivity.class,
				MessageListActivity.class, TopCategoryActivity.class, DefaultGoodActivity.class, SlideManageActivity.class };
		String[] actions = { null, null, "sale_good", null, "amend_good", null, null };
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			// Each intent is consumed here, so the next pass sees only its own click.
			Intent started = shadow.getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertEquals(actions[i], started.getStringExtra("action"));
		}

		// 门户管理：请求码99，它返回100时重新取店铺
		a.findViewById(R.id.ll_store_manage_store).performClick();
		ShadowActivity.IntentForResult update = shadow.getNextStartedActivityForResult();
		assertEquals(UpdateStoreActivity.class.getName(), update.intent.getComponent().getClassName());
		// Only the low 16 bits are compared, because a request started from a support fragment
		// carries the fragment's index in the upper bits; 99 is the fragment's own code.
		assertEquals(99, update.requestCode & 0xffff);
		// The server record is renamed before the result is delivered, so the reload shows in the
		// name view.
		shop.addProperty("shopName", "小张的新店");
		// Result code 100 with no data intent is the case that triggers the reload.
		shadow.receiveResult(update.intent, 100, null);
		waitFor("the reloaded name", () -> "小张的新店".equals(name.getText().toString()));

		// 返回关闭宿主，回到店铺首页
		a.findViewById(R.id.iv_title_back).performClick();
		assertTrue(a.isFinishing());
	}
}
