/*
 * Reaches the user center through the user icon on the distribution home's title bar and builds it
 * from the intent that click started. The expected name is fetched from the backend for user 2
 * before the screens open, so the owner account that opens home is taken to be user 2. Once the
 * profile loads, six rows must each start their own screen. Clearing the cache must show the done
 * toast and delete a small file. Logging out must start login, finish both the center and home,
 * and blank the saved password.
 */
package com.ab.distrib.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.distribution.LoginActivity;
import com.ab.distrib.ui.activities.FenXiaoActivity;
import com.ab.distrib.ui.activities.FenXiaoActivityTest;
import com.ab.distrib.utils.PrefsHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * 个人中心（分销首页标题栏的用户图标）：资料和等级，各行打开各自的页面，清除缓存，退出
 */
public class UserCenterActivityTest extends JobTest {

	/**
	 * getNextStartedActivity removes the intent it returns, so each call reads the next start.
	 * With none left it returns null, and this line then throws.
	 */
	private static String next(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void showsProfileAndLevelAndEachRowDoesItsJob() throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("user_id", "2");
		String name = call("Member/user", p).getAsJsonObject("data").get("name").getAsString();
		File cached = FenXiaoActivityTest.cacheFile(1024);
		FenXiaoActivity home = FenXiaoActivityTest.openHome(FenXiaoActivityTest.owner());
		FenXiaoActivityTest.tab(home, 2).findViewById(R.id.iv_title_setting).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class, intent).setup().get();

		TextView level = (TextView) center.findViewById(R.id.tv_user_center_level);
		// The level label turning non-empty marks the profile as loaded; the name is compared only
		// after that.
		waitFor("profile", () -> level.length() > 0);
		assertEquals("二级会员", level.getText().toString());
		assertEquals(name, ((TextView) center.findViewById(R.id.tv_user_center_account)).getText().toString());

		int[] rows = { R.id.tv_user_center_account_manage, R.id.tv_user_center_bank_card, R.id.tv_user_center_order_now,
				R.id.tv_user_center_user_info, R.id.tv_user_center_red_pack_activity, R.id.tv_user_center_user_app };
		Class<?>[] screens = { AccountManageActivity.class, BankCardActivity.class, OrderListActivity.class,
				UserInfoActivity.class, RedPackListActivity.class, AppEmoplyActivity.class };
		for (int i = 0; i < rows.length; i++) {
			center.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), next(center));
		}
		center.findViewById(R.id.tv_user_center_clear_cache).performClick();
		waitFor("cleared", () -> "清除完毕".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(cached.exists());

		center.findViewById(R.id.tv_user_center_exit_login).performClick();
		assertEquals(LoginActivity.class.getName(), next(center));
		assertTrue(center.isFinishing());
		assertTrue(home.isFinishing());
		// The user must still be saved under userinfo; only its password must have become the
		// empty string.
		assertEquals("", new PrefsHelper(center).readUser("userinfo").getPassword());
	}
}
