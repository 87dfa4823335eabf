// Stand-in for the shop's HTTP backend: the goods catalogue (Goods/*).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;
import static shopserver.ShopServer.page;
import static shopserver.Store.str;

/**
 * 商品大厅：goods 表里没有 owner_shop_id 的是平台商品，可代理；代理即在 shop_goods 里给 user_id 的店铺加一行。
 * 列表的 status：1 未代理，2 已代理（该店 shop_goods 里有这件商品）。act：pick 按编号，news 按上架日期新到旧，
 * nums 按销量多到少，price 按价格低到高。
 */
public class Goods {

	static void register(ShopServer s) {
		// Goods/index, brandGoods, hotBrand, indexBrand, goodsInfo, shareNums (singleUpdown and goodsUpDown: StoreGoods)
		s.on("Goods/index", q -> {
			String name = q.str("name");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject g : hall(q.store, q.str("act"))) {
				if (name == null || str(g, "name").toLowerCase().contains(name.trim().toLowerCase())) {
					rows.add(listed(q.store, g, q.str("user_id")));
				}
			}
			JsonObject r = ok("");
			JsonObject data = new JsonObject();
			data.add("goods", array(page(rows, q.num("p", 1), r)));
			JsonArray brands = new JsonArray();
			for (JsonObject b : q.store.where("brands", "hot", "true")) {
				JsonObject e = new JsonObject();
				e.addProperty("brandId", str(b, "id"));
				e.addProperty("brandIco", str(b, "logo"));
				e.addProperty("brandName", str(b, "name"));
				brands.add(e);
			}
			data.add("brands", brands);
			r.add("data", data);
			return r;
		});
		s.on("Goods/brandGoods", q -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject g : hall(q.store, q.str("act"))) {
				if (str(g, "brand_id").equals(q.str("brand_id"))) {
					rows.add(listed(q.store, g, q.str("user_id")));
				}
			}
			JsonObject r = ok("");
			List<JsonObject> goods = page(rows, q.num("p", 1), r);
			// 销量页读第一件来判断有没有商品：没有时给一件 id 为 0 的
			if (goods.isEmpty() && "nums".equals(q.str("act"))) {
				JsonObject none = new JsonObject();
				none.addProperty("id", "0");
				goods.add(none);
			}
			JsonObject data = new JsonObject();
			data.add("goods", array(goods));
			r.add("data", data);
			return r;
		});
		s.on("Goods/hotBrand", q -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject b : q.store.where("brands", "hot", "true")) {
				JsonObject e = new JsonObject();
				e.addProperty("id", str(b, "id"));
				e.addProperty("name", str(b, "name"));
				e.addProperty("logo", str(b, "logo"));
				rows.add(e);
			}
			JsonObject r = ok("");
			JsonObject data = new JsonObject();
			data.add("brands", array(page(rows, q.num("p", 1), r)));
			r.add("data", data);
			return r;
		});
		s.on("Goods/goodsInfo", q -> {
			JsonObject g = q.store.get("goods", q.str("id"));
			if (g == null) {
				return error("商品不存在");
			}
			JsonObject d = new JsonObject();
			d.addProperty("name", str(g, "name"));
			JsonObject cat = q.store.get("categories", str(g, "cat2"));
			d.addProperty("cat", cat == null ? "" : str(cat, "name"));
			d.addProperty("price", str(g, "price"));
			d.addProperty("share_money", str(g, "share_money"));
			d.addProperty("marketPrice", str(g, "market_price"));
			d.add("image", g.get("images"));
			JsonObject spec = new JsonObject();
			spec.addProperty("result", g.getAsJsonArray("spec").size() == 0 ? "error" : "success");
			spec.add("mess", g.get("spec"));
			d.add("spec", spec);
			d.add("bonus", g.get("bonus"));
			JsonObject mine = held(q.store, q.str("user_id"), str(g, "id"));
			d.addProperty("status", mine == null ? "1" : "2");
			// 我分享这件商品的次数（客户端不读）
			d.addProperty("shares", mine == null ? "0" : str(mine, "shares"));
			d.addProperty("intro1", str(g, "intro1"));
			JsonObject r = ok("");
			r.add("data", d);
			return r;
		});
		// 分享成功后计数：记在分享者店铺里的这件商品上
		s.on("Goods/shareNums", q -> {
			JsonObject mine = held(q.store, q.str("user_id"), q.str("id"));
			if (mine == null) {
				return error("未代理该商品");
			}
			mine.addProperty("shares", String.valueOf(Integer.parseInt(str(mine, "shares")) + 1));
			return ok("分享成功");
		});
	}

	/** 平台商品，按 act 排好 */
	static List<JsonObject> hall(Store store, String act) {
		List<JsonObject> goods = new ArrayList<JsonObject>();
		for (JsonObject g : store.rows("goods")) {
			if (str(g, "owner_shop_id") == null) {
				goods.add(g);
			}
		}
		if ("news".equals(act)) {
			goods.sort(Comparator.comparing((JsonObject g) -> str(g, "created")).reversed());
		} else if ("nums".equals(act)) {
			goods.sort(Comparator.comparing((JsonObject g) -> -Integer.parseInt(str(g, "sales"))));
		} else if ("price".equals(act)) {
			goods.sort(Comparator.comparing((JsonObject g) -> Double.parseDouble(str(g, "price"))));
		}
		return goods;
	}

	/** 列表里的一件商品（Good） */
	static JsonObject listed(Store store, JsonObject g, String userId) {
		JsonObject e = new JsonObject();
		e.addProperty("id", str(g, "id"));
		e.addProperty("goodsId", str(g, "id"));
		e.addProperty("name", str(g, "name"));
		e.addProperty("image", g.getAsJsonArray("images").get(0).getAsString());
		e.addProperty("price", str(g, "price"));
		e.addProperty("money", str(g, "share_money"));
		e.addProperty("status", held(store, userId, str(g, "id")) == null ? 1 : 2);
		e.addProperty("describe", str(g, "desc"));
		return e;
	}

	/** 店铺 shopId 里代理的这件商品（shop_goods 的行），没有时为 null */
	static JsonObject held(Store store, String shopId, String goodsId) {
		for (JsonObject row : store.where("shop_goods", "shop_id", shopId)) {
			if (str(row, "goods_id").equals(goodsId)) {
				return row;
			}
		}
		return null;
	}

	static JsonArray array(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		for (JsonObject row : rows) {
			a.add(row);
		}
		return a;
	}
}
