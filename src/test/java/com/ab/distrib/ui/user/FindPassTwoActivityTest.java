/*
 * Tests the second find-password step with the SMS SDK. A code is requested the way step one
 * would, then a wrong code must give a toast and leave the screen open. Typing the right code must
 * finish the screen and start step three exactly once.
 */
package com.ab.distrib.ui.user;

import static com.ab.distrib.distribution.RegisterActivityTest.idleFor;
import static com.ab.distrib.distribution.RegisterActivityTest.smsCode;
import static com.ab.distrib.distribution.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.smssdk.SMSSDK;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.dataprovider.domain.User;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * 找回密码第二步：错的短信验证码有提示，改对后只改一次密码
 */
public class FindPassTwoActivityTest extends JobTest {

	/**
	 * Unregisters every SMS event handler after each test, so a screen from this test does not get
	 * events from later ones.
	 */
	@After
	public void dropSmsHandlers() {
		SMSSDK.unregisterAllEventHandler();
	}

	@Test
	public void aWrongSmsCodeIsShownAndTheRetryChangesOnce() throws Exception {
		User user = newAccount();
		SMSSDK.getVerificationCode("86", user.getUsername()); // 第一步发出的短信
		String code = smsCode(user.getUsername());
		FindPassTwoActivity two = Robolectric.buildActivity(FindPassTwoActivity.class,
				new Intent().putExtra("username", user.getUsername())).setup().get();
		type(two, R.id.et_fortwo_pass, "654321");
		type(two, R.id.et_fortwo_confirm_pass, "654321");
		// The wrong code is whichever of two fixed values differs from the real one, so it is
		// wrong whatever smsCode returns.
		type(two, R.id.et_fortwo_verif_code, "0000".equals(code) ? "1111" : "0000");
		two.findViewById(R.id.btn_fortwo_confirm_pass).performClick();
		waitFor("wrong code toast", () -> "验证码错误！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(two.isFinishing());

		type(two, R.id.et_fortwo_verif_code, code);
		two.findViewById(R.id.btn_fortwo_confirm_pass).performClick();
		waitFor("password changed", two::isFinishing);
		// Idles a second so any delayed or repeated start has happened before the check that only
		// one step-three screen was started.
		idleFor(1000);
		assertEquals(FindPassThreeActivity.class.getName(), shadowOf(two).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(two).getNextStartedActivity());
	}
}
