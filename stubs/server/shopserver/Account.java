// Stand-in for the shop's HTTP backend: accounts (User/*, Member/user, userInfo, changeRealname, checkUserStatus, checkUser; JsonNetwork 6).
package shopserver;

import com.google.gson.JsonObject;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.iqregister.AccountManager;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;
import static shopserver.Store.str;

/**
 * 账户：users 表一行一个账户，id 同时是店铺 id（shops 表同 id 的一行）。
 * validated："1" 未认证（有 auth_image 时为审核中），"2" 认证通过，"3" 未通过。
 * 注册和改密码时把同样的用户名和密码同步到 IM 服务器（127.0.0.1:5222 的 prosody，域 im.example），它没运行就跳过。
 */
public class Account {

	public static final String IM_DOMAIN = "im.example";

	static void register(ShopServer s) {
		s.on("User/Register", q -> {
			String username = q.str("username"), password = q.str("password");
			if (empty(username) || empty(password)) {
				return error("请输入手机号和密码");
			}
			if (q.store.find("users", "username", username) != null) {
				return error("该手机号已注册");
			}
			JsonObject user = q.store.newAccount(username, password);
			imAccount(username, password, null);
			JsonObject r = ok("注册成功");
			r.addProperty("user_id", str(user, "id"));
			r.addProperty("shopId", str(user, "id"));
			return r;
		});
		// UserServiceImpl.login 读 user_id、uid；JsonNetwork 6 读 shopId、user_id
		s.on("User/Login", q -> {
			JsonObject user = q.store.find("users", "username", q.str("username"));
			if (user == null || empty(q.str("password")) || !q.str("password").equals(str(user, "password"))) {
				return error("用户名或密码错误");
			}
			JsonObject r = ok("登录成功");
			r.addProperty("user_id", str(user, "id"));
			r.addProperty("uid", str(user, "id"));
			r.addProperty("shopId", str(user, "id"));
			return r;
		});
		s.on("User/changePassword", q -> {
			JsonObject user = q.store.find("users", "username", q.str("username"));
			if (user == null) {
				return error("该手机号未注册");
			}
			if (empty(q.str("password"))) {
				return error("请输入新密码");
			}
			imAccount(str(user, "username"), q.str("password"), str(user, "password"));
			user.addProperty("password", q.str("password"));
			return ok("密码修改成功");
		});
		// 设备号换账户 id：同一设备号总是同一个 id
		s.on("User/retailCheck", q -> {
			String imei = q.str("code");
			if (empty(imei)) {
				return error("缺少设备号");
			}
			JsonObject user = q.store.find("users", "imei", imei);
			if (user == null) {
				user = q.store.newAccount(null, null);
				user.addProperty("imei", imei);
				user.addProperty("name", "游客");
			}
			JsonObject r = ok("");
			r.addProperty("user_id", str(user, "id"));
			return r;
		});
		s.on("Member/user", q -> {
			JsonObject user = q.store.get("users", q.str("user_id"));
			if (user == null) {
				return error("用户不存在");
			}
			JsonObject data = new JsonObject();
			data.addProperty("image", str(user, "image"));
			data.addProperty("name", str(user, "name"));
			data.addProperty("retail", str(user, "retail"));
			return withData(data);
		});
		s.on("Member/userInfo", q -> {
			JsonObject user = q.store.get("users", q.str("user_id"));
			if (user == null) {
				return error("用户不存在");
			}
			String validated = str(user, "validated");
			boolean sent = !empty(str(user, "auth_image"));
			JsonObject data = new JsonObject();
			data.addProperty("realname", str(user, "realname"));
			data.addProperty("retail_id", str(user, "id"));
			data.addProperty("delete", "正常");
			data.addProperty("check", "2".equals(validated) ? "审核通过" : "3".equals(validated) ? "审核未通过" : sent ? "审核中" : "未提交");
			data.addProperty("phone", str(user, "phone"));
			data.addProperty("validated", "2".equals(validated) ? "已认证" : "未认证");
			return withData(data);
		});
		s.on("Member/changeRealname", q -> {
			JsonObject user = q.store.get("users", q.str("user_id"));
			if (user == null) {
				return error("用户不存在");
			}
			if (empty(q.str("realname"))) {
				return error("请输入真实姓名");
			}
			user.addProperty("realname", q.str("realname").trim());
			return ok("修改成功");
		});
		s.on("Member/checkUserStatus", q -> {
			JsonObject user = q.store.get("users", q.str("user_id"));
			if (user == null) {
				return error("用户不存在");
			}
			JsonObject data = new JsonObject();
			if (!empty(str(user, "auth_image"))) {
				data.addProperty("image", str(user, "auth_image"));
			}
			data.addProperty("validated", str(user, "validated"));
			return withData(data);
		});
		// 上传身份证照片（multipart 的 photo），之后为审核中
		s.on("Member/checkUser", q -> {
			JsonObject user = q.store.get("users", q.str("user_id"));
			if (user == null) {
				return error("用户不存在");
			}
			if (q.photo == null || q.photo.length == 0) {
				return error("请上传认证资料");
			}
			user.addProperty("auth_image", q.server.saveUpload(q.photo));
			user.addProperty("validated", "1");
			return ok("上传成功，请等待审核");
		});
	}

	private static JsonObject withData(JsonObject data) {
		JsonObject r = ok("");
		r.add("data", data);
		return r;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	/** 启动时：种子里的账户在 IM 服务器上也有同样的账户 */
	static void syncImAccounts(Store store) {
		if (!imRunning()) {
			return;
		}
		// 一份副本：服务器已在接请求，注册会同时往表里加行
		for (JsonObject user : new ArrayList<JsonObject>(store.rows("users"))) {
			if (!empty(str(user, "username")) && !empty(str(user, "password"))) {
				imAccount(str(user, "username"), str(user, "password"), str(user, "password"));
			}
		}
	}

	static boolean imRunning() {
		try (Socket socket = new Socket()) {
			socket.connect(new InetSocketAddress("127.0.0.1", 5222), 300);
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * 让 IM 服务器上有 username/password 这个账户：带内注册；已存在且给了旧密码时用旧密码登录改成新密码
	 */
	private static void imAccount(String username, String password, String oldPassword) {
		if (!imRunning()) {
			return;
		}
		XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setConnectTimeout(3000)
				.setHost("127.0.0.1").setPort(5222).setServiceName(IM_DOMAIN).setSecurityMode(SecurityMode.disabled).build());
		c.setPacketReplyTimeout(3000);
		try {
			c.connect();
			AccountManager am = AccountManager.getInstance(c);
			am.sensitiveOperationOverInsecureConnection(true);
			try {
				am.createAccount(username, password);
			} catch (Exception exists) {
				if (oldPassword == null || oldPassword.equals(password)) {
					throw exists;
				}
				c.login(username, oldPassword);
				am.changePassword(password);
			}
		} catch (Exception e) {
			if (!String.valueOf(e).contains("conflict")) {
				System.err.println("shopserver: IM account " + username + ": " + e);
			}
		} finally {
			c.disconnect();
		}
	}
}
