/*
 * Base for Robolectric tests that run against a local ShopServer backend. Before each test it
 * starts that server once per JVM and puts the window in touch mode. waitFor pumps the main looper
 * while background requests really complete. call reaches the backend directly with the app's
 * encoded URL form. newAccount registers a fresh user. brokenBackend points the app at a local
 * server that records requests.
 */
package com.ab.distrib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.utils.AuthCode;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import shopserver.ShopServer;

/**
 * 作业测试的基类：本 JVM 里启动一次替身后台(http://127.0.0.1:18080/app.php/)。
 * 测试共用一个后台，改数据的测试用 newAccount() 得到自己的账户。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

	/**
	 * Shared generator for the random usernames in newAccount.
	 */
	private static final Random RANDOM = new Random();

	@Before
	public void startShopServer() {
		ShopServer.startOnce();
	}

	/**
	 * 用户点过屏幕，手机处于触摸模式；Robolectric 的窗口默认不在触摸模式，ListView 便留着选中行，每次重新布局都拉回到它：
	 * 聊天里 smoothScrollToPosition 滚动途中头像加载完引起的布局把列表拉回，滚动就永远等不到新行、每帧重排自己，idle() 不再返回
	 */
	@Before
	public void touchMode() {
		ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
	}

	/**
	 * 一边让主线程的消息循环跑一边等 done 成立（AsyncTask 在后台线程里真的请求后台），最多约 10 秒，超时则失败
	 */
	public static void waitFor(String what, Callable<Boolean> done) throws Exception {
		// Polls every 20 ms for about 10 s. The main looper is idled before each check, so results
		// that background threads posted to it have already been delivered.
		for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
		}
		throw new AssertionError("timed out waiting for " + what);
	}

	/** 之后的 AsyncTask 各在自己的线程里晚一点(300 毫秒)才开始：接连发出的请求一起排队 */
	public static void delayTasks() {
		// Each task gets its own thread that sleeps 300 ms first. An interrupt only cuts the sleep
		// short; the task still runs.
		ShadowPausedAsyncTask.overrideExecutor(r -> new Thread(() -> {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
			r.run();
		}).start());
	}

	/** 直接调用后台接口（如 "Member/userInfo"），返回解码后的内层 JSON；外层 res 不是 success 时返回 null */
	public static JsonObject call(String controllerAction, Map<String, Object> params) throws Exception {
		// The params are serialized to JSON, encoded with AuthCode.encodeAgain and ShopServer.KEY,
		// and placed as the last path segment.
		String url = "http://127.0.0.1:" + ShopServer.PORT + "/app.php/" + controllerAction + "/action/android/code/"
				+ AuthCode.encodeAgain(new Gson().toJson(params), ShopServer.KEY);
		InputStream in = new URL(url).openStream();
		// The \A delimiter makes next() return the whole body as one token.
		JsonObject outer = JsonParser.parseString(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getAsJsonObject();
		in.close();
		// The outer object carries res and an encoded code field, and only code holds the answer.
		if (!"success".equals(outer.get("res").getAsString())) {
			return null;
		}
		return JsonParser.parseString(AuthCode.decodeAgain(outer.get("code").getAsString(), ShopServer.KEY)).getAsJsonObject();
	}

	/** 在后台注册一个新账户（密码 123456），返回登录后的样子：id 和 uid 都是它的 id */
	public static User newAccount() throws Exception {
		for (;;) {
			Map<String, Object> params = new HashMap<String, Object>();
			// The username is 137 followed by eight zero-padded digits, so 42 becomes 00000042 and
			// every name has eleven characters.
			params.put("username", "137" + String.format("%08d", RANDOM.nextInt(100000000)));
			params.put("password", "123456");
			JsonObject r = call("User/Register", params);
			// A name that is already taken fails registration, and the loop tries another random
			// one.
			if ("success".equals(r.get("result").getAsString())) {
				User user = new User(r.get("user_id").getAsString(), (String) params.get("username"), "123456");
				// uid is set to the id so the user looks as it would after login.
				user.setUid(user.getId());
				return user;
			}
		}
	}

	/**
	 * 本机另开一个坏了的后台(端口由系统给)并让 App 用它(StartApp.BASE_TO_SERVICE)：把每个请求("GET /app.php/...")记进
	 * requests，都回 HTTP 200 和 body。看 App 发了什么、收到空的或不是 JSON 的回复时怎样；用完 stop(0)
	 */
	public static HttpServer brokenBackend(String body, List<String> requests) throws IOException {
		// Port 0 lets the system pick a free port.
		HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		s.createContext("/", ex -> {
			// Records only the method and raw path; any query string is dropped. The handler runs
			// on the server's threads, so callers pass a thread-safe list.
			requests.add(ex.getRequestMethod() + " " + ex.getRequestURI().getRawPath());
			byte[] b = body.getBytes(StandardCharsets.UTF_8);
			// A length of -1 tells HttpServer there is no body, which is used when body is empty.
			ex.sendResponseHeaders(200, b.length == 0 ? -1 : b.length);
			OutputStream out = ex.getResponseBody();
			out.write(b);
			out.close();
		});
		s.start();
		// Changes the app's global base URL; the caller has to set it back afterwards.
		StartApp.BASE_TO_SERVICE = "http://127.0.0.1:" + s.getAddress().getPort() + "/app.php/";
		return s;
	}
}
