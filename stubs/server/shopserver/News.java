// Stand-in for the shop's HTTP backend: the news feed (News/*).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;
import static shopserver.Store.str;

/**
 * 资讯：news_cats（栏目），news（文章，headline 为首页头条，images 为图片，view 浏览数），
 * news_comments（aid 文章，parent_id 回复的评论，"0" 为直接评论），
 * likes（target_type 1 文章、2 评论），news_shares（每次分享一行：aid, user_id, share 平台）。
 */
public class News {

	/** 首页每栏、头条下各显示的条数 */
	private static final int INDEX_SIZE = 2;

	/** 本 JVM 里启动的后台的数据：测试用它查看分享记录 */
	public static Store store;

	static void register(ShopServer s) {
		store = s.store;
		s.on("News/newIndex", q -> {
			List<JsonObject> news = newest(q.store.rows("news"));
			JsonObject index = new JsonObject();
			JsonArray mess = new JsonArray();
			List<String> shown = new ArrayList<String>();
			for (JsonObject n : news) {
				if (!index.has("image") && bool(n, "headline")) {
					index.add("image", item(q.store, n));
					shown.add(str(n, "id"));
				}
			}
			for (JsonObject n : news) {
				if (mess.size() < INDEX_SIZE && !shown.contains(str(n, "id"))) {
					mess.add(item(q.store, n));
					shown.add(str(n, "id"));
				}
			}
			index.add("mess", mess);
			JsonArray cats = new JsonArray();
			for (JsonObject c : q.store.rows("news_cats")) {
				JsonObject cat = new JsonObject();
				cat.addProperty("cat_id", str(c, "id"));
				cat.addProperty("cat_name", str(c, "name"));
				JsonArray catMess = new JsonArray();
				for (JsonObject n : news) {
					if (catMess.size() < INDEX_SIZE && str(c, "id").equals(str(n, "cat_id")) && !shown.contains(str(n, "id"))) {
						catMess.add(item(q.store, n));
					}
				}
				cat.add("mess", catMess);
				cats.add(cat);
			}
			JsonObject data = new JsonObject();
			data.add("index", index);
			data.add("cat", cats);
			JsonObject r = ok("");
			r.add("data", data);
			return r;
		});
		s.on("News/cat", q -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject n : newest(q.store.where("news", "cat_id", q.str("cid")))) {
				JsonObject item = item(q.store, n);
				item.addProperty("image", first(n));
				rows.add(item);
			}
			JsonObject r = ok("");
			JsonArray data = new JsonArray();
			for (JsonObject row : ShopServer.page(rows, q.num("p", 1), r)) {
				data.add(row);
			}
			r.add("data", data);
			return r;
		});
		s.on("News/newInfo", q -> {
			JsonObject n = q.store.get("news", q.str("id"));
			if (n == null) {
				return error("资讯不存在");
			}
			n.addProperty("view", String.valueOf(Integer.parseInt(str(n, "view")) + 1));
			JsonObject data = new JsonObject();
			data.addProperty("id", str(n, "id"));
			data.addProperty("title", str(n, "title"));
			data.addProperty("update_time", str(n, "update_time"));
			data.addProperty("zan", liked(q.store, q.str("user_id"), "1", str(n, "id")) != null ? "1" : "2");
			data.addProperty("view", str(n, "view"));
			data.addProperty("ct", String.valueOf(q.store.where("news_comments", "aid", str(n, "id")).size()));
			data.addProperty("image", first(n));
			data.addProperty("comment", str(n, "content"));
			JsonObject r = ok("");
			r.add("data", data);
			return r;
		});
		s.on("News/getZanInfo", q -> {
			JsonArray users = new JsonArray();
			for (JsonObject like : likes(q.store, "1", q.str("id"))) {
				JsonObject u = q.store.get("users", str(like, "user_id"));
				if (u != null) {
					users.add(str(u, "image"));
				}
			}
			JsonObject data = new JsonObject();
			data.addProperty("nums", String.valueOf(likes(q.store, "1", q.str("id")).size()));
			data.add("user", users);
			JsonObject r = ok("");
			r.add("data", data);
			return r;
		});
		s.on("News/getComment", q -> {
			List<JsonObject> comments = q.store.where("news_comments", "aid", q.str("id"));
			Collections.sort(comments, new Comparator<JsonObject>() {
				public int compare(JsonObject a, JsonObject b) {
					return Integer.parseInt(str(b, "id")) - Integer.parseInt(str(a, "id"));
				}
			});
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject c : comments) {
				JsonObject row = c.deepCopy();
				JsonObject parent = q.store.get("news_comments", str(c, "parent_id"));
				row.addProperty("cna", parent == null ? "" : str(parent, "name"));
				row.addProperty("com", parent == null ? "" : str(parent, "comment"));
				row.addProperty("zan", liked(q.store, q.str("user_id"), "2", str(c, "id")) != null ? "1" : "2");
				rows.add(row);
			}
			JsonObject data = new JsonObject();
			data.addProperty("count", String.valueOf(comments.size()));
			JsonArray mess = new JsonArray();
			for (JsonObject row : ShopServer.page(rows, q.num("p", 1), data)) {
				mess.add(row);
			}
			data.add("mess", mess);
			JsonObject r = ok("");
			r.add("data", data);
			return r;
		});
		s.on("News/getHotArtice", q -> {
			JsonObject n = q.store.get("news", q.str("id"));
			JsonArray data = new JsonArray();
			for (JsonObject other : newest(q.store.where("news", "cat_id", str(n, "cat_id")))) {
				if (data.size() < ShopServer.PAGE_SIZE && !str(other, "id").equals(q.str("id"))) {
					JsonObject row = new JsonObject();
					row.addProperty("id", str(other, "id"));
					row.addProperty("title", str(other, "title"));
					row.addProperty("add_time", str(other, "update_time"));
					row.addProperty("comment_nums", String.valueOf(q.store.where("news_comments", "aid", str(other, "id")).size()));
					row.addProperty("zan_nums", String.valueOf(likes(q.store, "1", str(other, "id")).size()));
					data.add(row);
				}
			}
			JsonObject r = ok("");
			r.add("data", data);
			return r;
		});
		s.on("News/dianZan", q -> {
			String type = q.str("type");
			String id = q.str("id");
			if (q.store.get("2".equals(type) ? "news_comments" : "news", id) == null) {
				return error("内容不存在");
			}
			JsonObject like = liked(q.store, q.str("user_id"), type, id);
			if ("2".equals(q.str("is_zan"))) {
				q.store.rows("likes").remove(like);
				return ok("取消点赞成功");
			}
			if (like == null) {
				like = new JsonObject();
				like.addProperty("user_id", q.str("user_id"));
				like.addProperty("target_type", type);
				like.addProperty("target_id", id);
				q.store.add("likes", like);
			}
			return ok("点赞成功");
		});
		s.on("News/Addcomment", q -> {
			JsonObject user = q.store.get("users", q.str("user_id"));
			if (q.store.get("news", q.str("aid")) == null || user == null) {
				return error("评论失败");
			}
			if (q.str("comment") == null || q.str("comment").trim().isEmpty()) {
				return error("评论不能为空");
			}
			JsonObject c = new JsonObject();
			c.addProperty("aid", q.str("aid"));
			c.addProperty("parent_id", q.str("parent_id") == null ? "0" : q.str("parent_id"));
			c.addProperty("uid", str(user, "id"));
			c.addProperty("name", str(user, "name"));
			c.addProperty("image", str(user, "image"));
			c.addProperty("comment", q.str("comment"));
			c.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
			q.store.add("news_comments", c);
			return ok("评论成功");
		});
		s.on("News/newsCount", q -> {
			if (q.store.get("news", q.str("id")) == null) {
				return error("资讯不存在");
			}
			JsonObject share = new JsonObject();
			share.addProperty("aid", q.str("id"));
			share.addProperty("user_id", q.str("user_id"));
			share.addProperty("share", q.str("share"));
			q.store.add("news_shares", share);
			return ok("");
		});
	}

	/** 列表里的一条：图片为一个地址，多图(dataType 3)时为地址数组 */
	private static JsonObject item(Store store, JsonObject n) {
		JsonObject o = new JsonObject();
		o.addProperty("id", str(n, "id"));
		o.addProperty("title", str(n, "title"));
		o.addProperty("view", str(n, "view"));
		o.addProperty("description", str(n, "description"));
		o.addProperty("comment", String.valueOf(store.where("news_comments", "aid", str(n, "id")).size()));
		o.addProperty("dataType", str(n, "dataType"));
		if ("3".equals(str(n, "dataType"))) {
			o.add("image", n.get("images").deepCopy());
		} else {
			o.addProperty("image", first(n));
		}
		return o;
	}

	private static String first(JsonObject n) {
		JsonArray images = n.getAsJsonArray("images");
		return images == null || images.size() == 0 ? "" : images.get(0).getAsString();
	}

	private static boolean bool(JsonObject row, String field) {
		JsonElement e = row.get(field);
		return e != null && e.isJsonPrimitive() && e.getAsBoolean();
	}

	/** 按 update_time 从新到旧 */
	private static List<JsonObject> newest(List<JsonObject> rows) {
		List<JsonObject> sorted = new ArrayList<JsonObject>(rows);
		Collections.sort(sorted, new Comparator<JsonObject>() {
			public int compare(JsonObject a, JsonObject b) {
				return str(b, "update_time").compareTo(str(a, "update_time"));
			}
		});
		return sorted;
	}

	private static List<JsonObject> likes(Store store, String type, String id) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject like : store.where("likes", "target_id", id)) {
			if (type.equals(str(like, "target_type"))) {
				found.add(like);
			}
		}
		return found;
	}

	/** 该用户对该内容的赞，没有时为 null */
	private static JsonObject liked(Store store, String userId, String type, String id) {
		for (JsonObject like : likes(store, type, id)) {
			if (userId != null && userId.equals(str(like, "user_id"))) {
				return like;
			}
		}
		return null;
	}
}
