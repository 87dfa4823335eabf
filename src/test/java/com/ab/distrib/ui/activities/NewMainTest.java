package com.ab.distrib.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.distribution.LoginActivity;
import com.ab.distrib.utils.PrefsHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * 启动页：分销入口登录（记住密码），资讯入口按 IMEI 取匿名 id
 */
public class NewMainTest extends JobTest {

	private LoginActivity openLogin() {
		NewMain main = Robolectric.buildActivity(NewMain.class).setup().get();
		main.findViewById(R.id.fenxiao).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	private Intent logIn(final LoginActivity login, String phone, String password, boolean remember) {
		((EditText) login.findViewById(R.id.et_login_username)).setText(phone);
		((EditText) login.findViewById(R.id.et_login_pass)).setText(password);
		((CheckBox) login.findViewById(R.id.cb_login_rem_pass)).setChecked(remember);
		login.findViewById(R.id.btn_login_login).performClick();
		return waitForStarted(login);
	}

	@Test
	public void logInFromTheLauncherHonoursRememberPassword() {
		String phone = registerUser(PASSWORD);
		LoginActivity login = openLogin();
		((EditText) login.findViewById(R.id.et_login_username)).setText(phone);
		((EditText) login.findViewById(R.id.et_login_pass)).setText("wrong99");
		login.findViewById(R.id.btn_login_login).performClick();
		waitUntil(() -> ShadowToast.getLatestToast() != null);
		assertEquals(WRONG_PASSWORD_MESSAGE, ShadowToast.getTextOfLatestToast());

		Intent home = logIn(login, phone, PASSWORD, false);
		assertEquals(FenXiaoActivity.class.getName(), home.getComponent().getClassName());
		assertTrue(login.isFinishing());
		User saved = new PrefsHelper(login).readUser("userinfo");
		assertEquals(phone, saved.getUsername());
		assertEquals("", saved.getPassword());
		assertEquals(PASSWORD, GlobalData.user.getPassword());
		assertFalse(GlobalData.user.getId().isEmpty());

		GlobalData.user = null;
		home = logIn(openLogin(), phone, PASSWORD, true);
		assertEquals(FenXiaoActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(PASSWORD, new PrefsHelper(login).readUser("userinfo").getPassword());
	}

	@Test
	public void newsAsksAnIdForTheImeiAndOpensTheChannels() {
		NewMain main = Robolectric.buildActivity(NewMain.class).setup().get();
		main.findViewById(R.id.news).performClick();
		Intent intent = waitForStarted(main);
		assertEquals(InfoMainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("news", intent.getStringExtra("type"));
		String id = new PrefsHelper(main).readUser("userinfo").getId();
		assertFalse(id == null || id.isEmpty());
		assertEquals(id, GlobalData.user.getId());
	}
}
