/*
 * Exercises registration and login against the shared backend. It uses UserServiceImpl.register
 * and login, plus the login screen's request 6 sent through DataProvider and JsonNetwork.
 * brokenBackend acts as a recording server to show that both login paths send a POST whose path
 * ends right after code/.
 */
package com.ab.distrib.dataprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.ab.distrib.JobTest;
import com.ab.distrib.StartApp;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.data.json.CommonRequest;
import com.ab.distrib.data.json.CommonResponse;
import com.ab.distrib.data.json.JsonNetwork;
import com.ab.distrib.data.json.RegLoginResponse;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.impl.UserServiceImpl;
import com.sun.net.httpserver.HttpServer;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * 注册(UserServiceImpl.register)后用同一密码经 JsonNetwork 请求 6 登录成功，用别的密码不行；同一手机号不能再注册
 */
public class RegisterLoginTest extends JobTest {

	/** 像 LoginActivity 那样发登录请求，等到回调 */
	private static CommonResponse login(String username, String password) throws Exception {
		// A one-element array lets the anonymous listener hand its result back.
		final CommonResponse[] got = new CommonResponse[1];
		CommonRequest cr = new CommonRequest();
		cr.sub_uid = username;
		cr.sub_pwd = password;
		// Request 6 is the one the login screen sends.
		cr.request_id = 6;
		Context context = RuntimeEnvironment.getApplication();
		DataProvider.getInstance(context).getCommonRequest(context, cr, new JsonNetwork.IJsonResultListener() {
			@Override
			public void onResultSuccess(CommonResponse result) {
				got[0] = result;
			}

			@Override
			public void onNetworkRequest() {
			}
		});
		// Blocks until the callback runs, pumping the main looper, and fails after about 10 s.
		waitFor("the login reply", () -> got[0] != null);
		return got[0];
	}

	@Test
	public void registeredUserLogsInWithItsPasswordOnly() throws Exception {
		User user = new User();
		// 136 followed by eight random digits, outside the 137 range that newAccount uses.
		user.setUsername("136" + String.format("%08d", new Random().nextInt(100000000)));
		user.setPassword("pass2024");
		Map<String, Object> reg = new UserServiceImpl().register(user);
		assertEquals("success", reg.get("result"));
		// The register reply carries the same id under both shopId and user_id.
		String id = (String) reg.get("shopId");
		assertEquals(id, reg.get("user_id"));

		RegLoginResponse ok = (RegLoginResponse) login(user.getUsername(), "pass2024");
		assertEquals(1, ok.result);
		assertEquals(id, ok.getUid());
		assertEquals(id, ok.getUser_id());

		// A wrong password still gets a reply, but it has no uid.
		assertNull(((RegLoginResponse) login(user.getUsername(), "pass2025")).getUid());

		Map<String, Object> again = new UserServiceImpl().register(user);
		assertEquals("error", again.get("result"));
		// Registering the same username again is refused with this message.
		assertEquals("该手机号已注册", again.get("message"));
	}

	/** 登录(UserServiceImpl.login 和登录界面的请求 6)的密码不在请求的 url 里(在 POST 的请求体里)，后台照样认它 */
	@Test
	public void loginKeepsThePasswordOutOfTheUrl() throws Exception {
		User user = newAccount();
		String base = StartApp.BASE_TO_SERVICE;
		List<String> requests = new CopyOnWriteArrayList<String>();
		// With an empty body, both requests get an empty reply; only what was sent is checked.
		HttpServer spy = brokenBackend("", requests);
		new UserServiceImpl().login(user);
		login(user.getUsername(), user.getPassword());
		// The server is stopped before the assertion; the list is thread-safe because the server
		// records on its own threads.
		spy.stop(0);
		// Both paths end right after code/, so no encoded credentials travel in the URL.
		assertEquals("[POST /app.php/User/Login/action/android/code/, POST /app.php/User/Login/action/android/code/]", requests.toString());

		// Points the app back at the real backend to check that it accepts the same login.
		StartApp.BASE_TO_SERVICE = base;
		Map<String, Object> ok = new UserServiceImpl().login(user);
		assertEquals("success", ok.get("result"));
		assertEquals(user.getId(), ok.get("user_id"));
		user.setPassword("654321");
		assertEquals("error", new UserServiceImpl().login(user).get("result"));
	}
}
