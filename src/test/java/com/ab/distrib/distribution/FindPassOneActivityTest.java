/*
 * Walks the forgotten-password flow across three screens. Step one checks the picture code and
 * sends an SMS code, step two sets the new password using that code, and step three confirms.
 * Afterwards only the new password logs in. Each screen's result code is read from its shadow, and
 * step two's result is fed back to step one with receiveResult. SMS codes are read from the SMSSDK
 * log through RegisterActivityTest.smsCode, and all SMS event handlers are unregistered after
 * every test.
 */
package com.ab.distrib.distribution;

import static com.ab.distrib.distribution.RegisterActivityTest.smsCode;
import static com.ab.distrib.distribution.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.smssdk.SMSSDK;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.ui.user.FindPassThreeActivity;
import com.ab.distrib.ui.user.FindPassTwoActivity;
import com.ab.distrib.utils.CodeUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/**
 * 找回密码：图形验证码和短信验证码，两步界面改密码，之后只有新密码能登录
 */
public class FindPassOneActivityTest extends JobTest {

	@After
	public void dropSmsHandlers() {
		// Keeps handlers registered during one test from still being registered in the next.
		SMSSDK.unregisterAllEventHandler();
	}

	/**
	 * Logs in through the server route and compares the result field with success, so any other
	 * result returns false instead of throwing.
	 */
	static boolean logsIn(String username, String password) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("username", username);
		p.put("password", password);
		return "success".equals(call("User/Login", p).get("result").getAsString());
	}

	/** LoginActivity 的“忘记密码”：带着输入的手机号打开 */
	private static FindPassOneActivity open(String username) {
		return Robolectric.buildActivity(FindPassOneActivity.class, new Intent().putExtra("username", username)).setup().get();
	}

	@Test
	public void resetsAForgottenPassword() throws Exception {
		User user = newAccount();
		FindPassOneActivity one = open(user.getUsername());
		// Types back the code that CodeUtil's singleton currently holds, so the picture-code check
		// passes.
		type(one, R.id.et_forone_verif_code, CodeUtil.getInstance().getCode());
		one.findViewById(R.id.btn_forone_recive).performClick();
		ShadowActivity shadowOne = shadowOf(one);
		ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
		// A one-element array lets the lambda store the intent it polls, because a lambda may
		// capture only effectively final locals.
		waitFor("step two", () -> (next[0] = shadowOne.getNextStartedActivityForResult()) != null);
		assertEquals(FindPassTwoActivity.class.getName(), next[0].intent.getComponent().getClassName());
		// Step two is started for result with request code 101.
		assertEquals(101, next[0].requestCode);

		FindPassTwoActivity two = Robolectric.buildActivity(FindPassTwoActivity.class, next[0].intent).setup().get();
		assertEquals(user.getUsername(), ((TextView) two.findViewById(R.id.et_fortwo_username)).getText().toString());
		type(two, R.id.et_fortwo_pass, "654321");
		type(two, R.id.et_fortwo_confirm_pass, "654321");
		// The SMS code logged for this phone when step one was submitted.
		type(two, R.id.et_fortwo_verif_code, smsCode(user.getUsername()));
		two.findViewById(R.id.btn_fortwo_confirm_pass).performClick();
		// Confirming finishes step two with result 97 and starts step three.
		waitFor("password changed", two::isFinishing);
		assertEquals(97, shadowOf(two).getResultCode());
		Intent three = shadowOf(two).getNextStartedActivity();
		assertEquals(FindPassThreeActivity.class.getName(), three.getComponent().getClassName());

		FindPassThreeActivity done = Robolectric.buildActivity(FindPassThreeActivity.class, three).setup().get();
		assertEquals(user.getUsername(), ((TextView) done.findViewById(R.id.tv_for_find_pass_three_phone)).getText().toString());
		done.findViewById(R.id.btn_for_find_pass).performClick();
		// Step three's button finishes it with 98. Step one, handed step two's 97, must then
		// finish.
		assertEquals(98, shadowOf(done).getResultCode());
		shadowOne.receiveResult(next[0].intent, 97, null);
		assertTrue(one.isFinishing());

		assertTrue(logsIn(user.getUsername(), "654321"));
		// The old password 123456 must now fail.
		assertFalse(logsIn(user.getUsername(), "123456"));
	}

	@Test
	public void aWrongPictureCodeSendsNoSms() {
		FindPassOneActivity one = open("13912345678");
		// Appending x guarantees the picture code is wrong.
		type(one, R.id.et_forone_verif_code, CodeUtil.getInstance().getCode() + "x");
		one.findViewById(R.id.btn_forone_recive).performClick();
		TextView hint = (TextView) one.findViewById(R.id.tv_forone_auth_code);
		// A wrong picture code shows the inline error hint. Nothing is logged under SMSSDK and
		// step two is never started.
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertEquals("[   验证码输入错误  ]", hint.getText().toString());
		assertTrue(ShadowLog.getLogsForTag("SMSSDK").isEmpty());
		assertNull(shadowOf(one).getNextStartedActivityForResult());
	}
}
