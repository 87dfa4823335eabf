package com.ab.distrib.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.RadioGroup;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.distribution.LoginActivity;
import com.ab.distrib.ui.user.UserCenterActivity;
import com.ab.distrib.utils.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * 分销首页的各标签：我的商城、分销市场、添加商品、我的账户（摘要、清除缓存、退出）
 */
public class FenXiaoActivityTest extends JobTest {

	/** 已保存的用户从启动页进入分销首页 */
	private FenXiaoActivity openHome(User user) {
		new PrefsHelper(RuntimeEnvironment.getApplication()).savaUserInfo(user, "userinfo");
		GlobalData.user = null;
		NewMain main = Robolectric.buildActivity(NewMain.class).setup().get();
		main.findViewById(R.id.fenxiao).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(FenXiaoActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(FenXiaoActivity.class, intent).setup().get();
	}

	private static void tab(FenXiaoActivity home, int index) {
		((RadioGroup) home.findViewById(R.id.tab_rg_menu)).getChildAt(index).performClick();
		home.getSupportFragmentManager().executePendingTransactions();
	}

	@Test
	public void logOutFromMyAccountClosesTheEarlierScreens() {
		User user = loggedInUser();
		FenXiaoActivity home = openHome(user);
		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		tab(home, 4);
		home.findViewById(R.id.tv_mine_exit_login).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent intent = waitForStarted(home);
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("exit", false));
		Robolectric.buildActivity(LoginActivity.class, intent).setup();
		assertTrue(home.isFinishing());
		assertTrue(center.isFinishing());
		User saved = new PrefsHelper(home).readUser("userinfo");
		assertEquals(user.getUsername(), saved.getUsername());
		assertEquals("", saved.getPassword());
	}
}
