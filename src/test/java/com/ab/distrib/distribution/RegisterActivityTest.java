/*
 * Registers a new account with an SMS code, and checks the refusals for a wrong code and for an
 * already registered phone. Helpers shared with the password-recovery tests live here: smsCode
 * reads the last code logged for a phone, idleFor runs the main looper for a fixed time, and type
 * fills an EditText. After a successful registration, the saved userinfo must agree with what a
 * server login returns.
 */
package com.ab.distrib.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.smssdk.SMSSDK;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.utils.PrefsHelper;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * 用短信验证码注册
 */
public class RegisterActivityTest extends JobTest {

	@After
	public void dropSmsHandlers() {
		SMSSDK.unregisterAllEventHandler();
	}

	/** 短信替身写在日志里的、最近发给 phone 的验证码 */
	public static String smsCode(String phone) {
		// Scans the SMSSDK log newest first for a message containing " phone: " and returns the
		// text after its last space. A message ending " 13512345678: 4821" gives 4821. Throws when
		// nothing was logged for that phone.
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("SMSSDK");
		for (int i = logs.size() - 1; i >= 0; i--) {
			if (logs.get(i).msg.contains(" " + phone + ": ")) {
				return logs.get(i).msg.substring(logs.get(i).msg.lastIndexOf(' ') + 1);
			}
		}
		throw new AssertionError("no code sent to " + phone);
	}

	/** 让主线程的消息循环跑 ms 毫秒（等可能还会来的结果） */
	public static void idleFor(long ms) throws InterruptedException {
		// Idles the main looper every 20 ms until ms milliseconds have passed, so late callbacks
		// can still run. It only waits and never fails by itself.
		for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	public static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static RegisterActivity openAndFill(String phone) {
		// LoginActivity: startActivityForResult(new Intent(this, RegisterActivity.class), 1)
		RegisterActivity a = Robolectric.buildActivity(RegisterActivity.class, new Intent()).setup().get();
		// Both password fields get the same value, so only the phone and the code vary between
		// tests.
		type(a, R.id.et_register_phone, phone);
		type(a, R.id.et_register_pass, "abc123");
		type(a, R.id.et_register_confir_pass, "abc123");
		return a;
	}

	@Test
	public void registersWithTheSmsCode() throws Exception {
		// A random eight-digit suffix gives a new 135 number each run; nextInt returning 4321
		// formats as 13500004321.
		String phone = "135" + String.format("%08d", new Random().nextInt(100000000));
		RegisterActivity a = openAndFill(phone);
		// 再要一次验证码：仍只注册一次
		a.findViewById(R.id.btn_register_verif).performClick();
		// Asks for the code twice. Registration must still happen once and produce no toast.
		a.findViewById(R.id.btn_register_verif).performClick();
		type(a, R.id.et_register_verif_code, smsCode(phone));
		a.findViewById(R.id.btn_register_register).performClick();
		waitFor("registered", a::isFinishing);
		// Idles a further second so that a second reply would have time to show a toast, which the
		// next assertion rules out.
		idleFor(1000);
		assertEquals(100, shadowOf(a).getResultCode());
		assertNull(ShadowToast.getTextOfLatestToast());

		User saved = new PrefsHelper(a).readUser("userinfo");
		assertEquals(phone, saved.getUsername());
		Map<String, Object> login = new HashMap<String, Object>();
		login.put("username", phone);
		login.put("password", "abc123");
		JsonObject r = call("User/Login", login);
		assertEquals("success", r.get("result").getAsString());
		// The saved uid must match the login reply's user_id, and the saved id must match its
		// shopId.
		assertEquals(r.get("user_id").getAsString(), saved.getUid());
		assertEquals(r.get("shopId").getAsString(), saved.getId());
	}

	@Test
	public void refusesAWrongCodeAndARegisteredPhone() throws Exception {
		String phone = newAccount().getUsername();
		RegisterActivity a = openAndFill(phone);
		a.findViewById(R.id.btn_register_verif).performClick();
		String code = smsCode(phone);
		// Picks a code that cannot equal the real one.
		type(a, R.id.et_register_verif_code, "0000".equals(code) ? "1111" : "0000");
		a.findViewById(R.id.btn_register_register).performClick();
		waitFor("wrong code toast", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

		type(a, R.id.et_register_verif_code, code);
		a.findViewById(R.id.btn_register_register).performClick();
		// With the right code the server still refuses the registered phone. The screen stays open
		// and no userinfo is saved.
		waitFor("server's refusal", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		assertNull(new PrefsHelper(a).readUser("userinfo"));
	}
}
