// Stand-in for the closed SMSSDK (not its code): codes are random, "sent" to the log (tag SMSSDK), checked locally.
package cn.smssdk;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;
import android.util.Log;

public class SMSSDK {

	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;
	public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;

	private static final List<EventHandler> handlers = new CopyOnWriteArrayList<EventHandler>();
	/** 区号+手机号 -> 已发出的验证码 */
	private static final Map<String, String> codes = new HashMap<String, String>();
	private static final Random random = new Random();

	/**
	 * Both keys are ignored here; SMSSDK checks them with its server and reports errors for wrong
	 * ones.
	 */
	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static void registerEventHandler(EventHandler handler) {
		handlers.add(handler);
	}

	public static void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	public static void unregisterAllEventHandler() {
		handlers.clear();
	}

	/**
	 * 为该手机号生成4位验证码，写到日志里代替短信
	 */
	public static void getVerificationCode(String country, String phone) {
		// Any phone number gets a code here; SMSSDK's server rejects invalid numbers with
		// RESULT_ERROR.
		String code;
		synchronized (codes) {
			code = String.format("%04d", random.nextInt(10000));
			codes.put(country + phone, code);
		}
		Log.i("SMSSDK", "verification code for +" + country + " " + phone + ": " + code);
		afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
	}

	/**
	 * 核对验证码，对上了就作废它
	 */
	public static void submitVerificationCode(String country, String phone, String code) {
		boolean ok;
		synchronized (codes) {
			ok = code != null && code.equals(codes.get(country + phone));
			if (ok) {
				codes.remove(country + phone);
			}
		}
		if (ok) {
			afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, null);
		} else {
			afterEvent(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_ERROR, new Throwable("verification code is wrong"));
		}
	}

	private static void afterEvent(final int event, final int result, final Object data) {
		new Thread() {
			public void run() {
				for (EventHandler h : handlers) {
					h.afterEvent(event, result, data);
				}
			}
		}.start();
	}
}
