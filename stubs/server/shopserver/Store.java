// Stand-in for the shop's HTTP backend: the data it holds, in memory, seeded at start from seed.json beside this file.
package shopserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据：表名 → 行（JsonObject），每行有文本 id。seed.json 里每个对象数组是一张表，其余的值放在 meta 里
 * （defaults：新账户的用户行和店铺行的初值）。文中的 ${host} 换成本服务器的地址，图片地址因此是绝对 URL。
 * 服务器按顺序处理请求（HttpServer 的默认执行方式），这里不加锁。
 */
public class Store {

	private final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
	public final JsonObject meta = new JsonObject();

	Store(String host) throws IOException {
		InputStream in = Store.class.getResourceAsStream("seed.json");
		String text = new String(ShopServer.readAll(in), StandardCharsets.UTF_8).replace("${host}", host);
		for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
			if (e.getValue().isJsonArray()) {
				List<JsonObject> rows = rows(e.getKey());
				for (JsonElement row : e.getValue().getAsJsonArray()) {
					rows.add(row.getAsJsonObject());
				}
			} else {
				meta.add(e.getKey(), e.getValue());
			}
		}
	}

	/** 表的全部行（可直接增删） */
	public List<JsonObject> rows(String table) {
		List<JsonObject> rows = tables.get(table);
		if (rows == null) {
			rows = new ArrayList<JsonObject>();
			tables.put(table, rows);
		}
		return rows;
	}

	public JsonObject get(String table, String id) {
		return find(table, "id", id);
	}

	/** field 的值（按文本比较）为 value 的第一行，没有时为 null */
	public JsonObject find(String table, String field, String value) {
		List<JsonObject> found = where(table, field, value);
		return found.isEmpty() ? null : found.get(0);
	}

	public List<JsonObject> where(String table, String field, String value) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		for (JsonObject row : rows(table)) {
			if (value != null && value.equals(str(row, field))) {
				found.add(row);
			}
		}
		return found;
	}

	/** 加一行；没有 id 时给它表里最大的数字 id 加一 */
	public JsonObject add(String table, JsonObject row) {
		if (!row.has("id")) {
			int max = 0;
			for (JsonObject r : rows(table)) {
				try {
					max = Math.max(max, Integer.parseInt(str(r, "id")));
				} catch (NumberFormatException e) {
					// 非数字 id 不参与编号
				}
			}
			row.addProperty("id", String.valueOf(max + 1));
		}
		rows(table).add(row);
		return row;
	}

	/** 行里 field 的文本值，没有时为 null */
	public static String str(JsonObject row, String field) {
		JsonElement e = row == null ? null : row.get(field);
		return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	/** 新账户：一个 id，既是用户 id 也是店铺 id；用户行和店铺行从 meta.defaults 复制 */
	public JsonObject newAccount(String username, String password) {
		JsonObject defaults = meta.getAsJsonObject("defaults");
		JsonObject user = defaults.getAsJsonObject("user").deepCopy();
		user.addProperty("username", username);
		user.addProperty("password", password);
		user.addProperty("name", username);
		user.addProperty("phone", username);
		JsonObject shop = defaults.getAsJsonObject("shop").deepCopy();
		int id = 0;
		for (JsonObject r : rows("users")) {
			id = Math.max(id, Integer.parseInt(str(r, "id")));
		}
		user.addProperty("id", String.valueOf(id + 1));
		shop.addProperty("id", String.valueOf(id + 1));
		add("shops", shop);
		return add("users", user);
	}
}
