/*
 * Tests NewFragmentStore, the My Store tab. It shows the shop name and logo from the fake server,
 * keeps the shop in GlobalData.store and the logo on the saved user, reports the push registration
 * id, opens a screen per button, reloads when store settings return 100, and still loads when
 * settings are cancelled before the first reply. myShop and host are shared with
 * FragmentStoreManageTest: myShop sets up a logged-in account and its server shop, and host
 * attaches a fragment and waits for the name.
 */
package com.ab.distrib.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.distribution.DistributionShopFans;
import com.ab.distrib.ui.activities.HomeActivity;
import com.ab.distrib.ui.store.AddGoodActivity;
import com.ab.distrib.ui.store.DataReportActivity;
import com.ab.distrib.ui.store.GoodManageActivity;
import com.ab.distrib.ui.store.StoreDetailActivity;
import com.ab.distrib.ui.store.StoreFitmentActivity;
import com.ab.distrib.ui.store.StoreManageActivity;
import com.ab.distrib.ui.store.UpdateStoreInfoActivity;
import com.ab.distrib.utils.PrefsHelper;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import shopserver.StoreSettings;

/**
 * 店铺首页(分销首页“我的店铺”页签)：后台的店铺名称和 logo，本机的推送 id 交给后台；各按钮打开的界面
 */
public class NewFragmentStoreTest extends JobTest {

	/** 新账户像登录那样记下(GlobalData 和偏好 userinfo)，它的店铺在后台叫 name */
	static JsonObject myShop(String name) throws Exception {
		User user = newAccount();
		GlobalData.user = user;
		// Cleared so that a shop left by an earlier test cannot show before this one loads.
		GlobalData.store = null;
		new PrefsHelper(RuntimeEnvironment.getApplication()).savaUserInfo(user, "userinfo");
		// The server already holds a shop under the new account's id, since the result is used
		// without a null check. Only its name and logo are overwritten. The returned object is
		// that live record, so callers can rename it later.
		JsonObject shop = StoreSettings.store.get("shops", user.getId());
		shop.addProperty("shopName", name);
		shop.addProperty("shopImg", "http://127.0.0.1:18080/img/shop2.png");
		return shop;
	}

	/** 像分销首页那样把页签放进一个 FragmentActivity，等到显示出店铺名 */
	static FragmentActivity host(Fragment fragment, int nameId, String name) throws Exception {
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		a.getSupportFragmentManager().executePendingTransactions();
		TextView tv = (TextView) a.findViewById(nameId);
		// Returns only once the name view shows name, because the store reply arrives later.
		waitFor("the store " + name, () -> name.equals(tv.getText().toString()));
		return a;
	}

	@Test
	public void showsMyStoreAndGivesTheServerThePushId() throws Exception {
		JsonObject shop = myShop("小王的店");
		FragmentActivity a = host(new NewFragmentStore(), R.id.tv_new_store_store_name, "小王的店");

		assertEquals(JPushInterface.getRegistrationID(a), shop.get("tid").getAsString());
		// The loaded shop is also kept in the static GlobalData.store.
		assertEquals("小王的店", GlobalData.store.getShopName());
		// 店铺 logo 也记到偏好里的用户上
		assertEquals("http://127.0.0.1:18080/img/shop2.png", new PrefsHelper(a).readUser("userinfo").getShopImg());
	}

	@Test
	public void buttonsOpenTheirScreensAndSettingsReloadOn100() throws Exception {
		JsonObject shop = myShop("小李的店");
		FragmentActivity a = host(new NewFragmentStore(), R.id.tv_new_store_store_name, "小李的店");
		ShadowActivity shadow = shadowOf(a);
		// ids and screens are parallel arrays, and each of these buttons must start its screen
		// with no extras at all.
		int[] ids = { R.id.ll_new_store_store_fitment, R.id.ll_new_store_check_store, R.id.ll_new_store_data_statistics,
				R.id.ll_new_store_good_manage, R.id.ll_ground_good, R.id.ll_new_store_data_line33,
				R.id.ll_new_store_user_content };
		Class<?>[] screens = { StoreFitmentActivity.class, StoreDetailActivity.class, DataReportActivity.class,
				GoodManageActivity.class, AddGoodActivity.class, StoreManageActivity.class, DistributionShopFans.class };
		for (int i = 0; i < ids.length; i++) {
			a.findViewById(ids[i]).performClick();
			Intent started = shadow.getNextStartedActivity();
			assertEquals(screens[i].getName(), started.getComponent().getClassName());
			assertNull(started.getExtras());
		}
		// Two rows open HomeActivity: line32 with the title clear, which hides that screen's title
		// bar, and line31 with the help title.
		a.findViewById(R.id.ll_new_store_data_line32).performClick();
		Intent home = shadow.getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		assertEquals("clear", home.getStringExtra("title"));
		a.findViewById(R.id.ll_new_store_data_line31).performClick();
		assertEquals("帮助", shadow.getNextStartedActivity().getStringExtra("title"));

		// 店铺设置：请求码99，它返回100时重新取店铺
		a.findViewById(R.id.ll_new_store_store_setting).performClick();
		ShadowActivity.IntentForResult settings = shadow.getNextStartedActivityForResult();
		assertEquals(UpdateStoreInfoActivity.class.getName(), settings.intent.getComponent().getClassName());
		// The low 16 bits carry the fragment's own request code; the support FragmentActivity uses
		// the upper bits to route the result back to the fragment.
		assertEquals(99, settings.requestCode & 0xffff);
		shop.addProperty("shopName", "小李的新店");
		shadow.receiveResult(settings.intent, 100, null);
		// The view is looked up again here; the name set by the first load must give way to the
		// renamed shop.
		TextView name = (TextView) a.findViewById(R.id.tv_new_store_store_name);
		waitFor("the reloaded name", () -> "小李的新店".equals(name.getText().toString()));
	}

	@Test
	public void backFromSettingsBeforeTheStoreHasLoaded() throws Exception {
		// The return value is unused because nothing is renamed in this test.
		myShop("小赵的店");
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewFragmentStore()).commit();
		// There is no wait after attaching, so the settings result below can arrive before the
		// first store reply.
		a.getSupportFragmentManager().executePendingTransactions();
		a.findViewById(R.id.ll_new_store_store_setting).performClick();
		// The result is a cancel and not 100, delivered while the initial load may still be in
		// flight.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		TextView name = (TextView) a.findViewById(R.id.tv_new_store_store_name);
		// The name still appears, so the first load completes despite the early result.
		waitFor("the store", () -> "小赵的店".equals(name.getText().toString()));
	}
}
