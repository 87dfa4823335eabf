// Stand-in for the shop's HTTP backend: the store's own settings (details, slides, messages, templates, statistics; JsonNetwork 0-2, 12).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;
import static shopserver.Store.str;

/**
 * 店铺设置：shops 表（店铺资料、template_id、sel 销量），slides（每店至多3张），
 * messages（顾客留言 parent_id "0"，status 1 隐藏 2 显示；店铺的回复 type "s"、parent_id 为留言 id），
 * templates，orders（统计按 createtime 的日期计）。
 */
public class StoreSettings {

	private static final String[] CONTACT = { "qq", "address", "tel", "contact", "weixin", "shopPhone" };

	/** 本 JVM 里启动的后台的数据：测试用它放入应用没有接口可写的数据（顾客留言、订单） */
	public static Store store;

	static void register(ShopServer s) {
		store = s.store;
		s.on("Shop/index", q -> {
			JsonObject shop = q.store.get("shops", q.str("user_id"));
			if (shop == null) {
				return error("店铺不存在");
			}
			if (q.str("tid") != null) {
				shop.addProperty("tid", q.str("tid"));
			}
			JsonObject r = ok("");
			r.add("data", shop.deepCopy());
			return r;
		});
		s.on("Shop/saveContact", q -> {
			JsonObject shop = q.store.get("shops", q.str("shopId"));
			if (shop == null) {
				return error("店铺不存在");
			}
			if (empty(q.str("name"))) {
				return error("店铺名称不能为空");
			}
			shop.addProperty("shopName", q.str("name"));
			for (String key : CONTACT) {
				if (q.str(key) != null) {
					shop.addProperty(key, q.str(key));
				}
			}
			// adr 为 "经度,纬度"，未定位时为 "null,null"
			String[] adr = String.valueOf(q.str("adr")).split(",");
			if (adr.length == 2 && adr[0].matches("-?[\\d.]+") && adr[1].matches("-?[\\d.]+")) {
				shop.addProperty("longitude", adr[0]);
				shop.addProperty("latitude", adr[1]);
			}
			return ok("保存成功");
		});
		s.on("Shop/saveUrl", q -> {
			JsonObject shop = q.store.get("shops", q.str("shopId"));
			if (shop == null || q.photo == null) {
				return error("上传失败");
			}
			String url = q.server.saveUpload(q.photo);
			shop.addProperty("shopImg", url);
			JsonObject data = new JsonObject();
			data.addProperty("url", url);
			JsonObject r = ok("上传成功");
			r.add("data", data);
			return r;
		});
		s.on("Shop/saveName", q -> save(q, "shopId", "shopName", q.str("shopName")));
		s.on("Shop/saveQq", q -> save(q, "user_id", "qq", q.str("qq")));
		s.on("Shop/saveWeixin", q -> save(q, "user_id", "weixin", q.str("weixin")));
		s.on("Shop/editContact", q -> {
			JsonObject shop = q.store.get("shops", q.str("shopId"));
			if (shop == null) {
				return error("店铺不存在");
			}
			JsonObject data = new JsonObject();
			for (String key : CONTACT) {
				data.addProperty(key, str(shop, key));
			}
			JsonObject r = ok("");
			r.add("data", data);
			return r;
		});

		// 幻灯片
		s.on("Shop/indexImage", q -> {
			List<JsonObject> slides = q.store.where("slides", "shop_id", q.str("user_id"));
			if (slides.isEmpty()) {
				// 客户端以 name 键表示没有幻灯片
				JsonObject r = ok("");
				r.addProperty("name", "暂无数据");
				return r;
			}
			JsonArray data = new JsonArray();
			for (JsonObject slide : slides) {
				JsonObject o = new JsonObject();
				o.addProperty("id", Integer.parseInt(str(slide, "id")));
				o.addProperty("src", str(slide, "src"));
				data.add(o);
			}
			JsonObject r = ok("");
			r.add("data", data);
			return r;
		});
		s.on("Shop/saveIndexImage", q -> {
			String shopId = q.str("user_id");
			if (q.store.get("shops", shopId) == null || q.photo == null) {
				return error("上传失败");
			}
			if (q.store.where("slides", "shop_id", shopId).size() >= 3) {
				return error("最多只能上传三张幻灯片");
			}
			JsonObject slide = new JsonObject();
			slide.addProperty("shop_id", shopId);
			slide.addProperty("src", q.server.saveUpload(q.photo));
			q.store.add("slides", slide);
			return ok("上传成功");
		});
		s.on("Shop/delIndexImage", q -> {
			JsonObject slide = q.store.get("slides", q.str("id"));
			if (slide == null) {
				return error("幻灯片不存在");
			}
			q.store.rows("slides").remove(slide);
			return ok("删除成功");
		});

		// 顾客留言
		s.on("Shop/commentList", q -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject m : q.store.where("messages", "shop_id", q.str("user_id"))) {
				if (!"0".equals(str(m, "parent_id"))) {
					continue;
				}
				JsonObject o = new JsonObject();
				for (String key : new String[] { "id", "uname", "comment", "goods_id", "goods_name", "addtime" }) {
					o.addProperty(key, str(m, key) == null ? "" : str(m, key));
				}
				o.addProperty("status", Integer.parseInt(str(m, "status")));
				JsonObject reply = reply(q.store, str(m, "id"));
				if (reply != null) {
					JsonObject child = new JsonObject();
					child.addProperty("comment", str(reply, "comment"));
					child.addProperty("addtime", str(reply, "addtime"));
					o.add("child", child);
				}
				rows.add(o);
			}
			// 新留言在前
			rows.sort((a, b) -> str(b, "addtime").compareTo(str(a, "addtime")));
			JsonObject r = ok("");
			JsonArray data = new JsonArray();
			for (JsonObject o : ShopServer.page(rows, q.num("p", 1), r)) {
				data.add(o);
			}
			r.add("data", data);
			return r;
		});
		// 客户端送来当前状态，服务器切换它：1 隐藏 ↔ 2 显示
		s.on("Shop/commentStatus", q -> {
			JsonObject m = q.store.get("messages", q.str("id"));
			if (m == null) {
				throw new ShopServer.Fail("留言不存在");
			}
			int current = q.num("status", Integer.parseInt(str(m, "status")));
			m.addProperty("status", current == 1 ? "2" : "1");
			return ok("操作成功");
		});
		s.on("Shop/commentBack", q -> {
			JsonObject m = q.store.get("messages", q.str("parent_id"));
			JsonObject shop = q.store.get("shops", q.str("shop_id"));
			if (m == null || shop == null || !str(shop, "id").equals(str(m, "shop_id"))) {
				throw new ShopServer.Fail("留言不存在");
			}
			if (empty(q.str("comment"))) {
				throw new ShopServer.Fail("回复内容不能为空");
			}
			// 每条留言一条回复，再次回复即修改
			JsonObject reply = reply(q.store, str(m, "id"));
			if (reply == null) {
				reply = new JsonObject();
				reply.addProperty("shop_id", str(shop, "id"));
				reply.addProperty("uname", str(shop, "shopName"));
				reply.addProperty("goods_id", str(m, "goods_id"));
				reply.addProperty("goods_name", str(m, "goods_name"));
				reply.addProperty("status", "2");
				reply.addProperty("parent_id", str(m, "id"));
				reply.addProperty("type", "s");
				q.store.add("messages", reply);
			}
			reply.addProperty("comment", q.str("comment"));
			reply.addProperty("addtime", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
			return ok("回复成功");
		});

		// 模板
		s.on("Shop/template", q -> {
			JsonObject shop = q.store.get("shops", q.str("shopId"));
			if (shop == null) {
				return error("店铺不存在");
			}
			JsonArray data = new JsonArray();
			for (JsonObject t : q.store.rows("templates")) {
				JsonObject o = new JsonObject();
				o.addProperty("id", str(t, "id"));
				o.addProperty("image", str(t, "image"));
				o.addProperty("status", str(t, "id").equals(str(shop, "template_id")) ? 2 : 1);
				data.add(o);
			}
			JsonObject r = ok("");
			r.add("data", data);
			return r;
		});
		s.on("Shop/saveTemplate", q -> {
			JsonObject shop = q.store.get("shops", q.str("shopId"));
			if (shop == null || q.store.get("templates", q.str("id")) == null) {
				return error("模板不存在");
			}
			shop.addProperty("template_id", q.str("id"));
			return ok("模板设置成功");
		});

		// 统计（JsonNetwork 0、1、2）
		s.on("Shop/dataIndex", q -> {
			List<JsonObject> orders = q.store.where("orders", "shop_id", q.str("shopId"));
			String today = day(0);
			int todayCount = 0;
			double money = 0;
			for (JsonObject o : orders) {
				if (String.valueOf(str(o, "createtime")).startsWith(today)) {
					todayCount++;
				}
				money += Double.parseDouble(str(o, "total_amount"));
			}
			JsonObject data = new JsonObject();
			data.addProperty("order", String.valueOf(orders.size()));
			data.addProperty("day", String.valueOf(todayCount));
			data.addProperty("money", String.format(Locale.ROOT, "%.2f", money));
			JsonObject r = ok("");
			r.add("data", data);
			return r;
		});
		s.on("Shop/orderCount", q -> count(q, false));
		s.on("Shop/totalCount", q -> count(q, true));

		// 店铺详情（JsonNetwork 12）：顾客看到的店铺
		s.on("shop/userGoodsShop", q -> {
			JsonObject shop = q.store.get("shops", q.str("shopId"));
			if (shop == null) {
				return error("店铺不存在");
			}
			JsonObject info = new JsonObject();
			info.addProperty("shopName", str(shop, "shopName"));
			info.addProperty("shopImg", str(shop, "shopImg"));
			JsonObject sel = new JsonObject();
			sel.addProperty("sel", str(shop, "sel"));
			sel.addProperty("collect", String.valueOf(q.store.where("follows", "shop_id", str(shop, "id")).size()));
			JsonArray image = new JsonArray();
			for (JsonObject slide : q.store.where("slides", "shop_id", str(shop, "id"))) {
				JsonObject o = new JsonObject();
				o.addProperty("src", str(slide, "src"));
				image.add(o);
			}
			// 代理中的商品按一级分类分组
			Map<String, JsonArray> byCat = new LinkedHashMap<String, JsonArray>();
			for (JsonObject sg : q.store.where("shop_goods", "shop_id", str(shop, "id"))) {
				JsonObject g = q.store.get("goods", str(sg, "goods_id"));
				if (!"2".equals(str(sg, "status")) || g == null) {
					continue;
				}
				JsonObject o = new JsonObject();
				o.addProperty("id", Integer.parseInt(str(g, "id")));
				o.addProperty("goodsId", Integer.parseInt(str(g, "id")));
				o.addProperty("good_id", str(g, "id"));
				o.addProperty("name", empty(str(sg, "name")) ? str(g, "name") : str(sg, "name"));
				o.addProperty("image", g.getAsJsonArray("images").get(0).getAsString());
				o.addProperty("price", str(g, "price"));
				o.addProperty("money", str(sg, "money"));
				String cat = str(g, "cat1");
				if (!byCat.containsKey(cat)) {
					byCat.put(cat, new JsonArray());
				}
				byCat.get(cat).add(o);
			}
			JsonArray goods = new JsonArray();
			for (Map.Entry<String, JsonArray> e : byCat.entrySet()) {
				JsonObject cat = new JsonObject();
				cat.addProperty("name", str(q.store.get("categories", e.getKey()), "name"));
				JsonObject group = new JsonObject();
				group.add("cat", cat);
				group.add("goods", e.getValue());
				goods.add(group);
			}
			JsonObject data = new JsonObject();
			data.add("info", info);
			data.add("sel", sel);
			data.add("image", image);
			data.add("goods", goods);
			JsonObject r = ok("");
			r.add("data", data);
			return r;
		});
	}

	private static JsonObject save(ShopServer.Req q, String idKey, String field, String value) {
		JsonObject shop = q.store.get("shops", q.str(idKey));
		if (shop == null) {
			return error("店铺不存在");
		}
		if ("shopName".equals(field) && empty(value)) {
			return error("店铺名称不能为空");
		}
		shop.addProperty(field, value == null ? "" : value);
		return ok("修改成功");
	}

	/** 留言的店铺回复，没有时为 null */
	private static JsonObject reply(Store store, String messageId) {
		for (JsonObject m : store.where("messages", "parent_id", messageId)) {
			if ("s".equals(str(m, "type"))) {
				return m;
			}
		}
		return null;
	}

	/** act=month 为近30天，否则近7天；每天一项：info 为日期(MM-dd)，data 为订单数或销售额，max 为其中最大值 */
	private static JsonObject count(ShopServer.Req q, boolean money) {
		int days = "month".equals(q.str("act")) ? 30 : 7;
		List<JsonObject> orders = q.store.where("orders", "shop_id", q.str("shopId"));
		JsonArray data = new JsonArray(), info = new JsonArray();
		double max = 0;
		for (int i = days - 1; i >= 0; i--) {
			String day = day(i);
			double sum = 0;
			for (JsonObject o : orders) {
				if (String.valueOf(str(o, "createtime")).startsWith(day)) {
					sum += money ? Double.parseDouble(str(o, "total_amount")) : 1;
				}
			}
			max = Math.max(max, sum);
			info.add(day.substring(5));
			data.add(money ? String.format(Locale.ROOT, "%.2f", sum) : String.valueOf((int) sum));
		}
		JsonObject d = new JsonObject();
		d.add("data", data);
		d.add("info", info);
		d.addProperty("max", money ? String.format(Locale.ROOT, "%.2f", max) : String.valueOf((int) max));
		JsonObject r = ok("");
		r.add("data", d);
		return r;
	}

	/** n 天前的日期 yyyy-MM-dd */
	static String day(int n) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -n);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
