/*
 * Tests the launcher NewMain. Tapping 分销 with no saved user opens LoginActivity; the test then
 * logs in with a wrong and then the right password, and checks that the saved user keeps a
 * password only when remember is ticked, while the in-memory user always keeps it. Tapping 资讯
 * starts InfoMainActivity and saves the anonymous user id the server hands out for the device
 * IMEI. tapFenxiao, openLogin and logIn chain, so each step starts from the intent the one before
 * captured.
 */
package com.ab.distrib.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.StartApp;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.distribution.LoginActivity;
import com.ab.distrib.utils.PrefsHelper;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * 启动页 NewMain：“分销”没有保存的用户时登录（记住密码、错误密码），“资讯”按 IMEI 取匿名 id
 */
public class NewMainTest extends JobTest {

	/**
	 * GlobalData.user is static and outlives a test, so it is cleared first and a user left by an
	 * earlier test cannot change which screen 分销 opens.
	 */
	@Before
	public void noUser() {
		GlobalData.user = null;
	}

	/** 启动页点“分销”，返回它打开的页面的 Intent */
	static Intent tapFenxiao() {
		// getNextStartedActivity consumes the recorded intent, so the result is the one this click
		// started, or null if none.
		NewMain main = Robolectric.buildActivity(NewMain.class).setup().get();
		main.findViewById(R.id.fenxiao).performClick();
		return shadowOf(main).getNextStartedActivity();
	}

	/**
	 * Fills the form, clicks login and waits for a toast or a started activity, whichever the
	 * reply brings. The toast is reset first so a toast from an earlier attempt cannot end the
	 * wait early. Returns the started intent, or null when login failed.
	 */
	private static Intent logIn(LoginActivity login, String phone, String password, boolean remember) throws Exception {
		((EditText) login.findViewById(R.id.et_login_username)).setText(phone);
		((EditText) login.findViewById(R.id.et_login_pass)).setText(password);
		((CheckBox) login.findViewById(R.id.cb_login_rem_pass)).setChecked(remember);
		ShadowToast.reset();
		login.findViewById(R.id.btn_login_login).performClick();
		// peek leaves the intent in place for the get on the next line.
		waitFor("login reply", () -> ShadowToast.getLatestToast() != null || shadowOf(login).peekNextStartedActivity() != null);
		return shadowOf(login).getNextStartedActivity();
	}

	private static LoginActivity openLogin() {
		Intent intent = tapFenxiao();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	@Test
	public void logsInFromTheLauncherAndHonoursRememberPassword() throws Exception {
		User account = newAccount();
		LoginActivity login = openLogin();
		// With a wrong password no activity starts and the error toast shows.
		assertEquals(null, logIn(login, account.getUsername(), "654321", true));
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());

		Intent home = logIn(login, account.getUsername(), "123456", false);
		assertEquals(FenXiaoActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(login.isFinishing());
		// Remember was false, so the stored copy has an empty password.
		User saved = new PrefsHelper(login).readUser("userinfo");
		assertEquals(account.getId(), saved.getId());
		assertEquals("", saved.getPassword());
		// 内存里的用户仍带着密码(聊天用它登录)；别的界面再保存用户也不存密码
		assertEquals("123456", GlobalData.user.getPassword());
		new PrefsHelper(login).savaUserInfo(GlobalData.user, "userinfo");
		assertEquals("", new PrefsHelper(login).readUser("userinfo").getPassword());

		// 没记住密码：启动页再次要求登录，账号已填好
		login = openLogin();
		assertEquals(account.getUsername(), ((EditText) login.findViewById(R.id.et_login_username)).getText().toString());
		logIn(login, account.getUsername(), "123456", true);
		assertEquals("123456", new PrefsHelper(login).readUser("userinfo").getPassword());
		// With the password remembered, 分销 now goes straight to FenXiaoActivity.
		assertEquals(FenXiaoActivity.class.getName(), tapFenxiao().getComponent().getClassName());
	}

	@Test
	public void newsGetsAnIdForTheImeiAndOpensTheChannels() throws Exception {
		// Robolectric 的设备没有 ANDROID_ID：给它一个，再像开机时那样启动应用
		Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1e0c3b9d7f2468");
		// onCreate is run again after the setting, so values the application works out at startup
		// see the new ANDROID_ID.
		RuntimeEnvironment.getApplication().onCreate();
		NewMain main = Robolectric.buildActivity(NewMain.class).setup().get();
		main.findViewById(R.id.news).performClick();
		// The channel screen may start only after a reply, so the test waits on the started intent
		// instead of reading it at once.
		waitFor("channels", () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(InfoMainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("news", intent.getStringExtra("type"));

		// The same retailCheck call is made directly with the same IMEI; its user_id must match
		// the id the launcher saved.
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("code", StartApp.IMEI);
		String id = call("User/retailCheck", p).get("user_id").getAsString();
		assertEquals(id, new PrefsHelper(main).readUser("userinfo").getId());
		assertFalse(id.isEmpty());
	}
}
