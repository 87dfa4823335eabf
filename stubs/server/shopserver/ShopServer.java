// Stand-in for the shop's HTTP backend: the server core (routing, the code segment, envelopes, uploads).
package shopserver;

import com.ab.distrib.utils.AuthCode;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * 接口地址：/app.php/{Controller}/{action}/action/android/code/{code}，code 为 AuthCode 编码的参数 JSON
 * (路径上的为空时取 POST 表单里的 code 字段)。
 * 各业务区在自己的类里用 on(路径, 处理器) 登记接口，处理器返回内层 JSON，由这里编码并套上外层信封。
 */
public class ShopServer {

	public static final int PORT = 18080;
	public static final String KEY = "caecb*";
	/** 列表每页条数（客户端不传页长） */
	public static final int PAGE_SIZE = 5;

	private static final Pattern ROUTE = Pattern.compile("^/app\\.php/([^/]*)/([^/]+)/action/([^/]+)/code/([^/]*)$");
	private static boolean started;

	public final String host;
	public final Store store;
	private final HttpServer http;
	private final Map<String, Handler> routes = new HashMap<String, Handler>();
	private final List<byte[]> uploads = new ArrayList<byte[]>();

	/** 一个接口：由请求参数算出内层 JSON */
	public interface Handler {
		JsonObject handle(Req q) throws Exception;
	}

	/** 一次请求：解码后的参数和上传的图片 */
	public static class Req {
		public final ShopServer server;
		public final Store store;
		public final JsonObject p;
		public final byte[] photo;

		Req(ShopServer server, JsonObject p, byte[] photo) {
			this.server = server;
			this.store = server.store;
			this.p = p;
			this.photo = photo;
		}

		/** 参数的文本值，没有时为 null */
		public String str(String key) {
			JsonElement e = p.get(key);
			return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}

		/** 参数的整数值（数字或数字文本），没有时为 def */
		public int num(String key, int def) {
			try {
				return Integer.parseInt(str(key).trim());
			} catch (Exception e) {
				return def;
			}
		}
	}

	/** 只有外层 res=error 才算失败的接口用：抛出它即回 {"res":"error","result":"error","message":...} */
	public static class Fail extends RuntimeException {
		public Fail(String message) {
			super(message);
		}
	}

	/** 各业务区，各自登记自己的接口 */
	private void registerAll() {
		Account.register(this);
		Money.register(this);
		Goods.register(this);
		News.register(this);
		StoreSettings.register(this);
		StoreGoods.register(this);
		Shops.register(this);
	}

	private ShopServer(int port) throws IOException {
		host = "http://127.0.0.1:" + port;
		store = new Store(host);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		http.createContext("/", this::serve);
		registerAll();
	}

	/** 登记接口，路径如 "User/Login"，不分大小写 */
	public void on(String controllerAction, Handler h) {
		routes.put(controllerAction.toLowerCase(Locale.ROOT), h);
	}

	public static ShopServer start(int port) throws IOException {
		ShopServer s = new ShopServer(port);
		s.http.start();
		Account.syncImAccounts(s.store);
		return s;
	}

	/** 测试用：本 JVM 里只在 18080 上启动一次；端口已被占（别的沙箱或进程里已启动）时就用那一个 */
	public static synchronized void startOnce() {
		if (started) {
			return;
		}
		started = true;
		try {
			start(PORT);
		} catch (BindException e) {
			System.err.println("shopserver: port " + PORT + " in use, using the server already there");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** 单独运行：在 url_server 的端口上启动；没有 IM 服务时顺带启动 prosody */
	public static void main(String[] args) throws Exception {
		Process prosody = null;
		File cfg = new File("stubs/prosody/prosody.cfg.lua");
		if (!Account.imRunning() && cfg.exists()) {
			new File("target").mkdirs();
			prosody = new ProcessBuilder("prosody", "--config", cfg.getPath()).inheritIO().start();
			for (int i = 0; i < 50 && !Account.imRunning(); i++) {
				Thread.sleep(100);
			}
			final Process p = prosody;
			Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
		}
		start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
		System.out.println("shopserver: http://127.0.0.1:" + (args.length > 0 ? args[0] : PORT) + "/app.php/"
				+ (prosody != null ? " (prosody started)" : ""));
		Thread.currentThread().join();
	}

	public static JsonObject ok(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("result", "success");
		o.addProperty("message", message);
		return o;
	}

	public static JsonObject error(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("result", "error");
		o.addProperty("message", message);
		return o;
	}

	/**
	 * 分页：返回第 p 页（从 1 起）的行，并在 reply 里放 page:{page,nextpage,nextPage}，末页时 nextpage 等于 page
	 */
	public static List<JsonObject> page(List<JsonObject> rows, int p, JsonObject reply) {
		int pages = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		p = Math.max(1, p);
		int next = p < pages ? p + 1 : p;
		JsonObject page = new JsonObject();
		page.addProperty("page", p);
		page.addProperty("nextpage", next);
		page.addProperty("nextPage", next);
		reply.add("page", page);
		int from = Math.min(rows.size(), (p - 1) * PAGE_SIZE);
		return new ArrayList<JsonObject>(rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE)));
	}

	/** 保存上传的图片，返回它在本服务器上的地址 */
	public synchronized String saveUpload(byte[] data) {
		uploads.add(data);
		return host + "/upload/" + uploads.size() + ".png";
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getRawPath();
		try {
			if (path.endsWith(".png")) {
				serveImage(ex, path);
				return;
			}
			JsonObject outer = new JsonObject();
			Matcher m = ROUTE.matcher(path);
			Handler h = m.matches() ? routes.get((m.group(1) + "/" + m.group(2)).toLowerCase(Locale.ROOT)) : null;
			if (h == null) {
				System.err.println("shopserver: no such call " + path);
				fail(outer, "no such call: " + path);
			} else {
				// 路径上的 code 为空时看 POST 的表单(登录把 code 放在请求体里)
				String code = m.group(4).isEmpty() ? formCode(ex) : m.group(4);
				String plain = code.isEmpty() ? "{}" : AuthCode.decodeAgain(code, KEY);
				byte[] photo = "POST".equals(ex.getRequestMethod()) ? photo(ex) : null;
				if (plain == null) {
					fail(outer, "bad code");
				} else {
					try {
						JsonObject inner = h.handle(new Req(this, JsonParser.parseString(plain).getAsJsonObject(), photo));
						outer.addProperty("res", "success");
						outer.addProperty("code", AuthCode.encodeAgain(inner.toString(), KEY));
						outer.addProperty("message", inner.has("message") ? inner.get("message").getAsString() : "");
						outer.addProperty("result", "success");
					} catch (Fail f) {
						fail(outer, f.getMessage());
					}
				}
			}
			send(ex, 200, "application/json; charset=utf-8", outer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			JsonObject outer = new JsonObject();
			fail(outer, String.valueOf(e));
			send(ex, 200, "application/json; charset=utf-8", outer.toString().getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void fail(JsonObject outer, String message) {
		outer.addProperty("res", "error");
		outer.addProperty("result", "error");
		outer.addProperty("message", message);
	}

	private void serveImage(HttpExchange ex, String path) throws IOException {
		String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.\\w+$", "");
		byte[] data = null;
		if (path.startsWith("/upload/")) {
			synchronized (this) {
				int n = name.matches("\\d+") ? Integer.parseInt(name) : 0;
				data = n >= 1 && n <= uploads.size() ? uploads.get(n - 1) : null;
			}
		} else {
			data = placeholderPng(name);
		}
		if (data == null) {
			send(ex, 404, "text/plain", new byte[0]);
		} else {
			boolean jpeg = data.length > 1 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
			send(ex, 200, jpeg ? "image/jpeg" : "image/png", data);
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	/** application/x-www-form-urlencoded 请求体里的 code 字段，没有时为 "" */
	private static String formCode(HttpExchange ex) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || !type.startsWith("application/x-www-form-urlencoded")) {
			return "";
		}
		for (String pair : new String(readAll(ex.getRequestBody()), StandardCharsets.ISO_8859_1).split("&")) {
			if (pair.startsWith("code=")) {
				return URLDecoder.decode(pair.substring(5), "UTF-8");
			}
		}
		return "";
	}

	/** multipart/form-data 里名为 photo 的那一部分的内容 */
	private static byte[] photo(HttpExchange ex) throws IOException {
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type == null || !type.contains("boundary=")) {
			return null;
		}
		byte[] body = readAll(ex.getRequestBody());
		String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int at = indexOf(body, delim, 0);
		while (at >= 0) {
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), at);
			int next = indexOf(body, ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), at + delim.length);
			if (headEnd < 0 || next < 0) {
				return null;
			}
			String head = new String(body, at, headEnd - at, StandardCharsets.ISO_8859_1);
			if (head.contains("name=\"photo\"")) {
				byte[] part = new byte[next - headEnd - 4];
				System.arraycopy(body, headEnd + 4, part, 0, part.length);
				return part;
			}
			at = next + 2;
		}
		return null;
	}

	private static int indexOf(byte[] data, byte[] what, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	/** 种子数据里的图片（/img/名字.png）和 /logo.png：一张纯色小图，颜色由名字决定 */
	private static byte[] placeholderPng(String name) throws IOException {
		int w = 64, h = 64, rgb = name.hashCode() * 0x9E3779B1 >>> 8 & 0x7f7f7f | 0x404040;
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = y * (1 + w * 3) + 1 + x * 3;
				raw[i] = (byte) (rgb >> 16);
				raw[i + 1] = (byte) (rgb >> 8);
				raw[i + 2] = (byte) rgb;
			}
		}
		Deflater d = new Deflater();
		d.setInput(raw);
		d.finish();
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		while (!d.finished()) {
			z.write(buf, 0, d.deflate(buf));
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(png, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 });
		chunk(png, "IDAT", z.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
		crc.update(t);
		crc.update(data);
		png.write(int4(data.length));
		png.write(t);
		png.write(data);
		png.write(int4((int) crc.getValue()));
	}

	private static byte[] int4(int v) {
		return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}

}
