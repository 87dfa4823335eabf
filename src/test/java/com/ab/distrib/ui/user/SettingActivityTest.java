/*
 * Opens the settings screen the way the app does: it clicks the settings button on NewMain and
 * builds SettingActivity from the intent that click started. The cache file is created before any
 * screen exists, so the size label must include it. Clearing must change the label to the zero
 * size and delete that file. The other three rows must each start their own screen, in click
 * order.
 */
package com.ab.distrib.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.ui.activities.FenXiaoActivityTest;
import com.ab.distrib.ui.activities.NewMain;
import com.ab.distrib.ui.activities.XieyiActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * 设置（启动页“设置”）：清除缓存（显示的大小变小），修改密码、用户协议、使用说明
 */
public class SettingActivityTest extends JobTest {

	@Test
	public void eachRowDoesItsJob() throws Exception {
		// 204800 bytes. The label below expects 200.00K, which is 204800 / 1024 shown to two
		// decimals.
		File cached = FenXiaoActivityTest.cacheFile(200 * 1024);
		NewMain main = Robolectric.buildActivity(NewMain.class).setup().get();
		main.findViewById(R.id.settings).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();

		TextView clear = (TextView) setting.findViewById(R.id.tv_user_center_clear_cache);
		// Polled rather than asserted at once, because the label may be filled in after setup()
		// returns.
		waitFor("cache size", () -> clear.getText().toString().equals("清除缓存(200.00K)"));
		clear.performClick();
		waitFor("cleared", () -> clear.getText().toString().equals("清除缓存(0B)"));
		assertFalse(cached.exists());

		int[] rows = { R.id.tv_login_forgetPass, R.id.tv_user_center_help, R.id.tv_user_center_user_app };
		Class<?>[] screens = { FindPassOneActivity.class, XieyiActivity.class, AppEmoplyActivity.class };
		for (int i = 0; i < rows.length; i++) {
			setting.findViewById(rows[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
