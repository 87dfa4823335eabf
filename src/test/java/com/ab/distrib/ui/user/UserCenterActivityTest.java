package com.ab.distrib.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.distribution.LoginActivity;
import com.ab.distrib.ui.activities.XieyiActivity;
import com.ab.distrib.utils.PrefsHelper;

import com.nostra13.universalimageloader.utils.StorageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 个人中心（资料、等级、各行、退出）与设置（清除缓存、修改密码、协议、说明）
 */
public class UserCenterActivityTest extends JobTest {

	private static String next(android.app.Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void profileLevelRowsAndLogout() {
		logInNewUser();
		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		waitUntil(() -> ((TextView) center.findViewById(R.id.tv_user_center_level)).length() > 0);
		assertEquals("一级会员", ((TextView) center.findViewById(R.id.tv_user_center_level)).getText().toString());
		int[] rows = { R.id.tv_user_center_account_manage, R.id.tv_user_center_bank_card, R.id.tv_user_center_order_now,
				R.id.tv_user_center_user_info, R.id.tv_user_center_red_pack_activity, R.id.tv_user_center_user_app };
		Class<?>[] screens = { AccountManageActivity.class, BankCardActivity.class, OrderListActivity.class,
				UserInfoActivity.class, RedPackListActivity.class, AppEmoplyActivity.class };
		for (int i = 0; i < rows.length; i++) {
			center.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), next(center));
		}
		center.findViewById(R.id.tv_user_center_exit_login).performClick();
		assertEquals(LoginActivity.class.getName(), next(center));
		assertTrue(center.isFinishing());
		assertEquals("", new PrefsHelper(center).readUser("userinfo").getPassword());
	}

	@Test
	public void settingsRowsClearTheCacheAndOpenTheirScreens() throws Exception {
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		TextView clear = (TextView) setting.findViewById(R.id.tv_user_center_clear_cache);
		waitUntil(() -> clear.length() > 0);
		File cached = new File(StorageUtils.getOwnCacheDirectory(setting, Environment.getExternalStorageDirectory()
				+ "/Android/data/" + setting.getPackageName() + "/cache/"), "img");
		FileOutputStream out = new FileOutputStream(cached);
		out.write(new byte[200 * 1024]);
		out.close();
		setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		final TextView shown = (TextView) setting.findViewById(R.id.tv_user_center_clear_cache);
		waitUntil(() -> shown.getText().toString().contains("200.00K"));
		String before = shown.getText().toString();
		shown.performClick();
		waitUntil(() -> !shown.getText().toString().equals(before));
		assertNotEquals(before, shown.getText().toString());
		assertTrue(!cached.exists());

		setting.findViewById(R.id.tv_login_forgetPass).performClick();
		assertEquals(FindPassOneActivity.class.getName(), next(setting));
		setting.findViewById(R.id.tv_user_center_help).performClick();
		assertEquals(XieyiActivity.class.getName(), next(setting));
		setting.findViewById(R.id.tv_user_center_user_app).performClick();
		assertEquals(AppEmoplyActivity.class.getName(), next(setting));
	}
}
