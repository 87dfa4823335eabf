// Stand-in for the shop's HTTP backend: shop lists, bookmarks, cities and fans (JsonNetwork 7-11, 13).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.page;
import static shopserver.Store.str;

/**
 * 店铺列表：有地址的店铺才列出。act "m" 我收藏的(follows 表)，"h" 按销量(sel)，"z" 按离 adr("经度,纬度")的距离。
 * 收藏即关注：follows 一行(user_id 关注 shop_id)；店铺的粉丝就是关注它的用户。城市在 regions 表，版本为 region_version。
 */
public class Shops {

	static void register(ShopServer s) {
		s.on("Shop/shopList", q -> {
			String me = q.str("user_id");
			double[] at = lonLat(q.str("adr"));
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject shop : q.store.rows("shops")) {
				boolean followed = followOf(q.store, me, str(shop, "id")) != null;
				if (empty(str(shop, "address")) || ("m".equals(q.str("act")) && !followed)) {
					continue;
				}
				JsonObject o = new JsonObject();
				o.addProperty("name", str(shop, "shopName"));
				o.addProperty("url", str(shop, "shopImg"));
				o.addProperty("user_id", str(shop, "id"));
				o.addProperty("status", followed ? "c" : "n");
				o.addProperty("tid", str(shop, "tid"));
				o.addProperty("address", str(shop, "address"));
				int goods = 0, shares = 0;
				for (JsonObject sg : q.store.where("shop_goods", "shop_id", str(shop, "id"))) {
					goods += "2".equals(str(sg, "status")) ? 1 : 0;
					shares += num(str(sg, "shares"));
				}
				o.addProperty("num", String.valueOf(shares));
				o.addProperty("onums", str(shop, "sel"));
				o.addProperty("gnums", String.valueOf(goods));
				o.addProperty("distance", at == null ? "" : String.format(Locale.ROOT, "%.1f",
						km(at, new double[] { Double.parseDouble(str(shop, "longitude")), Double.parseDouble(str(shop, "latitude")) })));
				rows.add(o);
			}
			if ("h".equals(q.str("act"))) {
				rows.sort(Comparator.comparingInt((JsonObject o) -> num(str(o, "onums"))).reversed());
			} else if ("z".equals(q.str("act")) && at != null) {
				rows.sort(Comparator.comparingDouble((JsonObject o) -> Double.parseDouble(str(o, "distance"))));
			}
			JsonObject r = ok("");
			r.addProperty("uid", q.str("uid"));
			JsonArray data = new JsonArray();
			for (JsonObject o : page(rows, q.num("p", 1), r)) {
				data.add(o);
			}
			r.add("data", data);
			return r;
		});
		s.on("Shop/shopAddCollect", q -> {
			String me = q.str("user_id"), shop = q.str("shop_id");
			if (q.store.get("users", me) == null || q.store.get("shops", shop) == null) {
				throw new ShopServer.Fail("店铺不存在");
			}
			if (followOf(q.store, me, shop) == null) {
				JsonObject f = new JsonObject();
				f.addProperty("user_id", me);
				f.addProperty("shop_id", shop);
				q.store.add("follows", f);
			}
			return ok("收藏成功");
		});
		s.on("Shop/shopDelCollect", q -> {
			q.store.rows("follows").remove(followOf(q.store, q.str("user_id"), q.str("shop_id")));
			return ok("已取消收藏");
		});
		s.on("Member/region", q -> regions(q.store, "hot", true));
		s.on("Member/getRegion", q -> regions(q.store, "map", false));
		s.on("shop/getFollowers", q -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject f : q.store.where("follows", "shop_id", q.str("shop_id"))) {
				JsonObject user = q.store.get("users", str(f, "user_id"));
				if (user != null) {
					JsonObject o = new JsonObject();
					o.addProperty("userName", str(user, "username"));
					o.addProperty("userId", str(user, "id"));
					o.addProperty("userPhoto", str(user, "image"));
					rows.add(o);
				}
			}
			JsonObject r = ok("");
			JsonArray data = new JsonArray();
			for (JsonObject o : page(rows, q.num("p", 1), r)) {
				data.add(o);
			}
			r.add("data", data);
			return r;
		});
	}

	private static JsonObject followOf(Store store, String user, String shop) {
		for (JsonObject f : store.where("follows", "user_id", user)) {
			if (str(f, "shop_id").equals(shop)) {
				return f;
			}
		}
		return null;
	}

	/** 热门城市(hot)或全部城市(map)，带版本 */
	private static JsonObject regions(Store store, String key, boolean hotOnly) {
		JsonArray list = new JsonArray();
		for (JsonObject region : store.rows("regions")) {
			if (!hotOnly || region.get("hot").getAsBoolean()) {
				JsonObject o = new JsonObject();
				o.addProperty("region_name", str(region, "region_name"));
				o.addProperty("region_jw", str(region, "region_jw"));
				o.addProperty("region_index", str(region, "region_index"));
				list.add(o);
			}
		}
		JsonObject data = new JsonObject();
		data.add(key, list);
		data.addProperty("version", store.meta.get("region_version").getAsString());
		JsonObject r = ok("");
		r.add("data", data);
		return r;
	}

	/** "经度,纬度"，不是这样的文本时为 null */
	private static double[] lonLat(String adr) {
		try {
			String[] p = adr.split(",");
			return new double[] { Double.parseDouble(p[0].trim()), Double.parseDouble(p[1].trim()) };
		} catch (Exception e) {
			return null;
		}
	}

	/** 两点（经度,纬度）间的大圆距离，公里 */
	private static double km(double[] a, double[] b) {
		double la1 = Math.toRadians(a[1]), la2 = Math.toRadians(b[1]);
		double h = Math.pow(Math.sin((la2 - la1) / 2), 2)
				+ Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(Math.toRadians(b[0] - a[0]) / 2), 2);
		return 2 * 6371 * Math.asin(Math.sqrt(h));
	}

	private static int num(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
