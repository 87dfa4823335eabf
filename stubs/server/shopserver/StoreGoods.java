// Stand-in for the shop's HTTP backend: the store's goods (sections, categories, default goods, shop/* editing; JsonNetwork 14-17).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;
import static shopserver.Store.str;

/**
 * 店铺的商品：goods（owner_shop_id 为店主自营，is_default 为默认商品，top 为自营商品置顶），
 * shop_goods（店铺代理的商品，有这一行即代理中（同 Goods）：is_hot 1/2 促销，top 置顶，money 佣金，name/desc 店铺自定的
 * 名称和描述；给未代理的商品设促销、改名称或佣金即代理它），
 * sections（首页栏目，新店首次取时按 default_sections 建）和 section_goods，categories（parent_id "0" 为一级）。
 * 代理商品在列表里的 id 是 店铺id×100000+商品id（Goods/goodsUpDown 只带这个 id，据它找到店铺和商品）。
 */
public class StoreGoods {

	private static final int LINK = 100000;

	static void register(ShopServer s) {
		// 我的商城首页：幻灯片、店名和店标、各首页栏目里的商品
		s.on("Shop/userShop", q -> {
			JsonObject shop = q.store.get("shops", q.str("user_id"));
			if (shop == null) {
				return error("店铺不存在");
			}
			JsonObject data = new JsonObject();
			JsonArray image = new JsonArray();
			for (JsonObject slide : q.store.where("slides", "shop_id", str(shop, "id"))) {
				JsonObject o = new JsonObject();
				o.addProperty("src", str(slide, "src"));
				image.add(o);
			}
			data.add("image", image);
			JsonObject name = new JsonObject();
			name.addProperty("name", str(shop, "shopName"));
			name.addProperty("url", str(shop, "shopImg"));
			data.add("name", name);
			JsonArray cats = new JsonArray();
			for (JsonObject sec : sections(q.store, str(shop, "id"))) {
				JsonArray goods = new JsonArray();
				for (JsonObject sg : q.store.where("section_goods", "section_id", str(sec, "id"))) {
					JsonObject g = q.store.get("goods", str(sg, "goods_id"));
					if (g != null) {
						JsonObject row = item(q.store, str(shop, "id"), g);
						JsonObject o = new JsonObject();
						o.addProperty("goods_id", str(g, "id"));
						o.add("image", row.get("image"));
						o.add("name", row.get("name"));
						o.add("price", row.get("price"));
						goods.add(o);
					}
				}
				JsonObject cat = new JsonObject();
				cat.addProperty("cat_name", str(sec, "name"));
				cat.add("goods", goods);
				cats.add(cat);
			}
			data.add("shop", cats);
			JsonObject r = ok("");
			r.add("data", data);
			return r;
		});
		s.on("Shop/userIndex", q -> {
			JsonObject r = ok("");
			JsonArray data = new JsonArray();
			for (JsonObject sec : sections(q.store, q.str("user_id"))) {
				data.add(sec.deepCopy());
			}
			r.add("data", data);
			return r;
		});
		s.on("Shop/userGoods", q -> {
			String shop = q.str("shopId");
			boolean own = "c".equals(q.str("action"));
			String aid = q.str("aid");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			List<JsonObject> tops = new ArrayList<JsonObject>();
			for (JsonObject g : q.store.rows("goods")) {
				JsonObject link = link(q.store, shop, str(g, "id"));
				boolean listed = own ? shop != null && shop.equals(str(g, "owner_shop_id"))
						: link != null && "2".equals(str(link, "status"));
				if (!listed) {
					continue;
				}
				boolean top = own ? "1".equals(str(g, "top")) : "1".equals(str(link, "top"));
				JsonObject row = item(q.store, shop, g);
				if (!own) {
					row.addProperty("id", Integer.parseInt(shop) * LINK + Integer.parseInt(str(g, "id")));
				}
				row.addProperty("aid", aid);
				boolean up = aid == null || "0".equals(aid) ? top : inSection(q.store, aid, str(g, "id"));
				row.addProperty("status", up ? "up" : "down");
				(top ? tops : rows).add(row);
			}
			tops.addAll(rows);
			return list(tops, q.num("p", 1));
		});
		s.on("Shop/saveIndex", q -> {
			String shop = q.str("shopId") != null ? q.str("shopId") : q.str("user_id");
			JsonObject sec = q.store.get("sections", q.str("id"));
			if (sec == null || !str(sec, "shop_id").equals(shop)) {
				return error("栏目不存在");
			}
			if (q.p.has("goods_id")) {
				putInSection(q.store, q.str("id"), q.str("goods_id"));
			} else {
				for (JsonElement e : array(q.p.get("product"))) {
					putInSection(q.store, q.str("id"), e.getAsString());
				}
				for (JsonElement e : array(q.p.get("del"))) {
					removeFromSection(q.store, q.str("id"), e.getAsString());
				}
			}
			return ok("保存成功");
		});
		s.on("Shop/delIndex", q -> {
			JsonObject sec = q.store.get("sections", q.str("id"));
			if (sec == null || !str(sec, "shop_id").equals(q.str("user_id"))) {
				return error("栏目不存在");
			}
			if (q.p.has("goods_id")) {
				removeFromSection(q.store, q.str("id"), q.str("goods_id"));
			} else {
				for (JsonElement e : array(q.p.get("product"))) {
					removeFromSection(q.store, q.str("id"), str(e.getAsJsonObject(), "id"));
				}
			}
			return ok("删除成功");
		});
		s.on("Shop/cat", q -> {
			JsonObject r = ok("");
			JsonArray data = new JsonArray();
			for (JsonObject c : q.store.where("categories", "parent_id", "0")) {
				JsonObject o = new JsonObject();
				o.addProperty("catId", Integer.parseInt(str(c, "id")));
				o.addProperty("catName", str(c, "name"));
				data.add(o);
			}
			r.add("data", data);
			return r;
		});
		s.on("Shop/catChild", q -> {
			JsonObject r = ok("");
			JsonArray data = new JsonArray();
			for (JsonObject c : q.store.where("categories", "parent_id", q.str("parent_id"))) {
				JsonObject o = new JsonObject();
				o.addProperty("cat_id", str(c, "id"));
				o.addProperty("cat_name", str(c, "name"));
				data.add(o);
			}
			r.add("data", data);
			return r;
		});
		s.on("Shop/catGoods", q -> {
			String shop = q.str("user_id");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject g : inCategory(q.store, q.str("cat_id"))) {
				JsonObject row = item(q.store, shop, g);
				JsonObject link = link(q.store, shop, str(g, "id"));
				row.addProperty("status", link != null && "2".equals(str(link, "status")) ? 2 : 1);
				row.addProperty("is_hot", link != null && "2".equals(str(link, "is_hot")) ? 2 : 1);
				rows.add(row);
			}
			return list(rows, q.num("p", 1));
		});
		s.on("Shop/catIndexGoods", q -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject g : inCategory(q.store, q.str("cat_id"))) {
				JsonObject row = item(q.store, q.str("user_id"), g);
				row.addProperty("aid", q.str("id"));
				row.addProperty("status", inSection(q.store, q.str("id"), str(g, "id")) ? "up" : "down");
				rows.add(row);
			}
			return list(rows, q.num("p", 1));
		});
		s.on("Shop/setHotGoods", q -> {
			String hot = q.str("is_hot");
			if (!"1".equals(hot) && !"2".equals(hot) || q.store.get("goods", goodsId(q.str("id"))) == null) {
				return error("参数错误");
			}
			linkOrNew(q.store, q.str("user_id"), goodsId(q.str("id"))).addProperty("is_hot", hot);
			return ok("2".equals(hot) ? "已设为促销商品" : "已取消促销");
		});
		s.on("Shop/defaultGoodsStatus", q -> {
			JsonObject shop = q.store.get("shops", q.str("user_id"));
			if (shop == null) {
				return error("店铺不存在");
			}
			int status = Integer.parseInt(str(shop, "one_key_status"));
			JsonObject r = ok("");
			r.addProperty("status", status);
			JsonObject data = new JsonObject();
			data.addProperty("status", status);
			r.add("data", data);
			return r;
		});
		s.on("Shop/defaultGoods", q -> {
			JsonObject shop = q.store.get("shops", q.str("user_id"));
			String to = q.str("status");
			if (shop == null || !"up".equals(to) && !"down".equals(to)) {
				throw new ShopServer.Fail("参数错误");
			}
			for (JsonObject g : q.store.rows("goods")) {
				if (g.has("is_default") && g.get("is_default").getAsBoolean()) {
					if ("up".equals(to)) {
						linkOrNew(q.store, q.str("user_id"), str(g, "id"));
					} else {
						q.store.rows("shop_goods").remove(link(q.store, q.str("user_id"), str(g, "id")));
					}
				}
			}
			// 1：已一键上架（下次为下架），2：已一键下架
			shop.addProperty("one_key_status", "up".equals(to) ? "1" : "2");
			return ok("操作成功");
		});
		s.on("Shop/defaultGoodsList", q -> {
			String shop = q.str("user_id");
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject g : q.store.rows("goods")) {
				if (g.has("is_default") && g.get("is_default").getAsBoolean()) {
					JsonObject row = item(q.store, shop, g);
					JsonObject link = link(q.store, shop, str(g, "id"));
					row.addProperty("status", link != null && "2".equals(str(link, "status")) ? 2 : 1);
					rows.add(row);
				}
			}
			return list(rows, q.num("p", 1));
		});
		s.on("Goods/singleUpdown", q -> {
			String shop = q.str("user_id");
			String gid = goodsId(q.str("id"));
			JsonObject g = q.store.get("goods", gid);
			String status = q.str("status");
			if (g == null || shop == null || status == null) {
				return error("参数错误");
			}
			if ("c".equals(q.str("action"))) {
				// 删除自营商品
				if (!shop.equals(str(g, "owner_shop_id"))) {
					return error("不是本店的商品");
				}
				q.store.rows("goods").remove(g);
				return ok("删除成功");
			}
			// 发来的是当前状态：1/up 成为代理，2/down 取消代理
			boolean agent = "1".equals(status) || "up".equals(status);
			if (!agent && !"2".equals(status) && !"down".equals(status)) {
				return error("参数错误");
			}
			if (agent) {
				linkOrNew(q.store, shop, gid);
			} else {
				q.store.rows("shop_goods").remove(link(q.store, shop, gid));
			}
			return ok(agent ? "代理成功" : "已取消代理");
		});
		s.on("Goods/goodsUpDown", q -> {
			JsonObject row;
			int id = q.num("goods_id", 0);
			if ("s".equals(q.str("act"))) {
				row = id >= LINK ? link(q.store, String.valueOf(id / LINK), String.valueOf(id % LINK)) : null;
			} else {
				row = q.store.get("goods", String.valueOf(id));
				row = row != null && str(row, "owner_shop_id") != null ? row : null;
			}
			if (row == null) {
				return error("商品不存在");
			}
			boolean top = !"1".equals(str(row, "top"));
			row.addProperty("top", top ? "1" : "0");
			return ok(top ? "置顶成功" : "已取消置顶");
		});
		s.on("shop/changeGoodsName", q -> {
			String gid = goodsId(q.str("goodsId") != null ? q.str("goodsId") : q.str("id"));
			JsonObject g = q.store.get("goods", gid);
			if (g == null) {
				return error("商品不存在");
			}
			JsonObject link = link(q.store, q.str("shopId"), gid);
			JsonObject r = ok("");
			JsonObject data = new JsonObject();
			data.addProperty("name", custom(link, "name", str(g, "name")));
			data.addProperty("goods_desc", custom(link, "desc", str(g, "desc")));
			r.add("data", data);
			return r;
		});
		s.on("shop/updateGoodsName", q -> {
			String gid = goodsId(q.str("goodId") != null ? q.str("goodId") : q.str("id"));
			String name = q.str("goodName2"), desc = q.str("goodDesc");
			if (q.store.get("goods", gid) == null || empty(name) && empty(desc)) {
				throw new ShopServer.Fail("修改失败");
			}
			JsonObject link = linkOrNew(q.store, q.str("shopId"), gid);
			if (!empty(name)) {
				link.addProperty("name", name);
			} else {
				link.addProperty("desc", desc);
			}
			return ok("修改成功");
		});
		s.on("shop/changeGoodsDesc", q -> {
			String gid = goodsId(q.str("id"));
			JsonObject g = q.store.get("goods", gid);
			if (g == null) {
				return error("商品不存在");
			}
			JsonObject r = ok("");
			JsonObject data = new JsonObject();
			data.addProperty("goods_desc", custom(link(q.store, q.str("user_id"), gid), "desc", str(g, "desc")));
			r.add("data", data);
			return r;
		});
		s.on("shop/updateGoodsDesc", q -> {
			String gid = goodsId(q.str("id"));
			if (q.store.get("goods", gid) == null || empty(q.str("goods_desc"))) {
				throw new ShopServer.Fail("修改失败");
			}
			linkOrNew(q.store, q.str("user_id"), gid).addProperty("desc", q.str("goods_desc"));
			return ok("修改成功");
		});
		s.on("shop/changeGoodsMoney", q -> {
			String gid = goodsId(q.str("goodId") != null ? q.str("goodId") : q.str("id"));
			JsonObject g = q.store.get("goods", gid);
			if (g == null) {
				return error("商品不存在");
			}
			JsonObject r = ok("");
			JsonObject data = new JsonObject();
			data.addProperty("price", custom(link(q.store, q.str("shopId"), gid), "money", str(g, "share_money")));
			r.add("data", data);
			return r;
		});
		s.on("shop/updateGoodsMoney", q -> {
			String gid = goodsId(q.str("id"));
			JsonObject g = q.store.get("goods", gid);
			double money;
			try {
				money = empty(q.str("money")) ? 0 : Double.parseDouble(q.str("money").trim());
			} catch (NumberFormatException e) {
				throw new ShopServer.Fail("佣金格式不对");
			}
			if (g == null || money < 0) {
				throw new ShopServer.Fail("修改失败");
			}
			linkOrNew(q.store, q.str("user_id"), gid).addProperty("money", String.format("%.2f", money));
			return ok("修改成功");
		});
		// JsonNetwork 14：发布或编辑自营商品
		s.on("shop/addgoods", q -> {
			String shop = q.str("shopId");
			if (q.store.get("shops", shop) == null || empty(q.str("goods_name")) || empty(q.str("goods_price"))) {
				throw new ShopServer.Fail("商品信息不完整");
			}
			JsonObject g;
			if (q.str("goodsId") != null) {
				g = q.store.get("goods", q.str("goodsId"));
				if (g == null || !shop.equals(str(g, "owner_shop_id"))) {
					throw new ShopServer.Fail("不是本店的商品");
				}
			} else {
				g = new JsonObject();
				g.addProperty("owner_shop_id", shop);
				g.addProperty("cat3", "");
				g.addProperty("share_money", "0.00");
				g.addProperty("is_default", false);
				q.store.add("goods", g);
			}
			g.addProperty("name", q.str("goods_name"));
			g.addProperty("price", q.str("goods_price"));
			g.addProperty("cat1", q.str("goodsCatId1"));
			g.addProperty("cat2", q.str("goodsCatId2"));
			g.addProperty("stock", q.str("goods_num"));
			g.addProperty("desc", q.str("goodsDesc"));
			g.add("images", array(q.p.get("goodsImg")));
			g.add("detail_images", array(q.p.get("goodsContentImg")));
			g.add("aptitude_images", array(q.p.get("goodsAptitudeImg")));
			return ok(q.str("goodsId") != null ? "修改成功" : "添加成功");
		});
		// JsonNetwork 15：一级（parentId 0）或二级分类
		s.on("shop/getshopCats", q -> {
			JsonObject r = ok("");
			JsonArray data = new JsonArray();
			for (JsonObject c : q.store.where("categories", "parent_id", q.str("parentId"))) {
				JsonObject o = new JsonObject();
				o.addProperty("catId", str(c, "id"));
				o.addProperty("catName", str(c, "name"));
				data.add(o);
			}
			r.add("data", data);
			return r;
		});
		// JsonNetwork 16：商品图片上传
		s.on("shop/addgoodsavator", q -> {
			if (q.photo == null || q.photo.length == 0) {
				throw new ShopServer.Fail("没有图片");
			}
			JsonObject r = ok("上传成功");
			JsonObject data = new JsonObject();
			data.addProperty("url", q.server.saveUpload(q.photo));
			r.add("data", data);
			return r;
		});
		// JsonNetwork 17：自营商品详情
		s.on("shop/editgoods", q -> {
			JsonObject g = q.store.get("goods", q.str("goodsId"));
			if (g == null) {
				return error("商品不存在");
			}
			JsonObject goods = new JsonObject();
			goods.addProperty("goodsId", str(g, "id"));
			goods.addProperty("goods_name", str(g, "name"));
			goods.addProperty("shopId", str(g, "owner_shop_id"));
			goods.addProperty("goods_num", str(g, "stock"));
			goods.addProperty("shopPrice", str(g, "price"));
			goods.addProperty("goods_price", str(g, "price"));
			goods.addProperty("goodsDesc", str(g, "desc"));
			goods.addProperty("goodsCatId1", str(g, "cat1"));
			goods.addProperty("goodsCatId2", str(g, "cat2"));
			JsonObject data = new JsonObject();
			data.add("goods", goods);
			data.add("img", images(g, "images"));
			data.add("img1", images(g, "detail_images"));
			data.add("img2", images(g, "aptitude_images"));
			JsonObject r = ok("");
			r.add("data", data);
			return r;
		});
	}

	/** 列表页：空时为 [{"id":"0"}] */
	private static JsonObject list(List<JsonObject> rows, int p) {
		JsonObject r = ok("");
		JsonArray data = new JsonArray();
		for (JsonObject row : ShopServer.page(rows, p, r)) {
			data.add(row);
		}
		if (data.size() == 0) {
			JsonObject none = new JsonObject();
			none.addProperty("id", "0");
			data.add(none);
		}
		r.add("data", data);
		return r;
	}

	/** 一行商品，名称和佣金用店铺自定的 */
	private static JsonObject item(Store store, String shop, JsonObject g) {
		JsonObject link = link(store, shop, str(g, "id"));
		JsonObject row = new JsonObject();
		int id = Integer.parseInt(str(g, "id"));
		row.addProperty("id", id);
		row.addProperty("goodsId", id);
		row.addProperty("good_id", str(g, "id"));
		row.addProperty("name", custom(link, "name", str(g, "name")));
		JsonArray images = array(g.get("images"));
		row.addProperty("image", images.size() > 0 ? images.get(0).getAsString() : "");
		row.addProperty("price", str(g, "price"));
		row.addProperty("money", custom(link, "money", str(g, "share_money")));
		return row;
	}

	private static String custom(JsonObject link, String field, String def) {
		return link != null && !empty(str(link, field)) ? str(link, field) : def;
	}

	static JsonObject link(Store store, String shop, String goods) {
		for (JsonObject l : store.where("shop_goods", "shop_id", shop)) {
			if (goods != null && goods.equals(str(l, "goods_id"))) {
				return l;
			}
		}
		return null;
	}

	private static JsonObject linkOrNew(Store store, String shop, String goods) {
		JsonObject l = link(store, shop, goods);
		if (l == null) {
			l = new JsonObject();
			l.addProperty("shop_id", shop);
			l.addProperty("goods_id", goods);
			l.addProperty("status", "2");
			l.addProperty("is_hot", "1");
			l.addProperty("money", "");
			l.addProperty("name", "");
			l.addProperty("desc", "");
			l.addProperty("shares", "0");
			store.add("shop_goods", l);
		}
		return l;
	}

	/** 代理商品列表里的 id（店铺id×100000+商品id）或商品 id → 商品 id */
	private static String goodsId(String id) {
		try {
			int n = Integer.parseInt(id.trim());
			return String.valueOf(n >= LINK ? n % LINK : n);
		} catch (Exception e) {
			return id;
		}
	}

	private static List<JsonObject> sections(Store store, String shop) {
		List<JsonObject> found = store.where("sections", "shop_id", shop);
		if (found.isEmpty() && store.get("shops", shop) != null) {
			for (JsonObject d : store.rows("default_sections")) {
				JsonObject sec = new JsonObject();
				sec.addProperty("shop_id", shop);
				sec.addProperty("name", str(d, "name"));
				found.add(store.add("sections", sec));
			}
		}
		return found;
	}

	private static boolean inSection(Store store, String section, String goods) {
		for (JsonObject sg : store.where("section_goods", "section_id", section)) {
			if (goods.equals(str(sg, "goods_id"))) {
				return true;
			}
		}
		return false;
	}

	private static void putInSection(Store store, String section, String goods) {
		if (!inSection(store, section, goods)) {
			JsonObject sg = new JsonObject();
			sg.addProperty("section_id", section);
			sg.addProperty("goods_id", goodsId(goods));
			sg.addProperty("status", "up");
			store.add("section_goods", sg);
		}
	}

	private static void removeFromSection(Store store, String section, String goods) {
		for (JsonObject sg : store.where("section_goods", "section_id", section)) {
			if (goodsId(goods).equals(str(sg, "goods_id"))) {
				store.rows("section_goods").remove(sg);
			}
		}
	}

	/** 三级分类的商品；也接受一、二级分类 */
	private static List<JsonObject> inCategory(Store store, String cat) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject g : store.rows("goods")) {
			if (cat != null && (cat.equals(str(g, "cat3")) || cat.equals(str(g, "cat2")) || cat.equals(str(g, "cat1")))) {
				found.add(g);
			}
		}
		return found;
	}

	private static JsonArray images(JsonObject g, String field) {
		JsonArray out = new JsonArray();
		JsonArray in = array(g.get(field));
		for (int i = 0; i < in.size(); i++) {
			JsonObject o = new JsonObject();
			o.addProperty("id", String.valueOf(i + 1));
			o.addProperty("goodsImg", in.get(i).getAsString());
			out.add(o);
		}
		return out;
	}

	/** 数组，或内容是数组的文本（Shop/delIndex 的 product）；没有时为空数组 */
	private static JsonArray array(JsonElement e) {
		if (e == null || e.isJsonNull()) {
			return new JsonArray();
		}
		if (e.isJsonPrimitive()) {
			JsonElement parsed = JsonParser.parseString(e.getAsString());
			return parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
		}
		return e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
