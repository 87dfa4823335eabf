// Stand-in for the shop's HTTP backend: money (Member account/deposit/bank/bonus/order calls; JsonNetwork 3, 4).
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static shopserver.ShopServer.error;
import static shopserver.ShopServer.ok;
import static shopserver.Store.str;

/**
 * 钱和订单：账户金额在 users 行（total 可提现、freeze_total 冻结、total_money 累计佣金）；
 * bank_cards 银行卡，withdrawals 提现（提交后从可提现转入冻结），orders/order_items 店铺(shop_id)的订单，
 * redpack_rules 红包活动，redpack_applies 每个账户的申请（is_check 1 未审核 … 4 已发放）。
 * 列表里的卡号只给末四位（客户端在前面补星号）。
 */
public class Money {

	static void register(ShopServer s) {
		// 账户金额：UserAsyncTask("account") 读 total、freeze_total，JsonNetwork 4 还读 total_money
		s.on("Member/account", q -> {
			JsonObject user = q.store.get("users", q.str("user_id"));
			JsonObject r = ok("");
			if (user != null) {
				JsonObject data = new JsonObject();
				data.addProperty("total", str(user, "total"));
				data.addProperty("freeze_total", str(user, "freeze_total"));
				data.addProperty("total_money", str(user, "total_money"));
				r.add("data", data);
			}
			return r;
		});
		s.on("Member/deposit", q -> {
			JsonObject user = q.store.get("users", q.str("user_id"));
			JsonObject r = ok("");
			if (user != null) {
				JsonArray banks = new JsonArray();
				for (JsonObject card : q.store.where("bank_cards", "user_id", str(user, "id"))) {
					JsonObject b = new JsonObject();
					b.addProperty("id", str(card, "id"));
					b.addProperty("bank_no", last4(str(card, "bank_no")));
					b.addProperty("bank_name", str(card, "bank_name"));
					banks.add(b);
				}
				JsonObject data = new JsonObject();
				data.addProperty("total", str(user, "total"));
				data.add("bank", banks);
				r.add("data", data);
			}
			return r;
		});
		s.on("Member/depositSave", q -> {
			JsonObject user = q.store.get("users", q.str("user_id"));
			JsonObject card = q.store.get("bank_cards", q.str("id"));
			if (user == null || card == null || !str(user, "id").equals(str(card, "user_id"))) {
				return error("请选择您的银行卡");
			}
			double money;
			try {
				money = Double.parseDouble(q.str("deposit"));
			} catch (Exception e) {
				return error("提现金额不正确");
			}
			double total = Double.parseDouble(str(user, "total"));
			if (money <= 0) {
				return error("提现金额不正确");
			}
			if (money > total + 0.001) {
				return error("提现金额超过可提现余额" + money2(total) + "元");
			}
			user.addProperty("total", money2(total - money));
			user.addProperty("freeze_total", money2(Double.parseDouble(str(user, "freeze_total")) + money));
			JsonObject w = new JsonObject();
			w.addProperty("user_id", str(user, "id"));
			w.addProperty("bank_card_id", str(card, "id"));
			w.addProperty("money", money2(money));
			w.addProperty("add_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date()));
			w.addProperty("status", "处理中");
			q.store.add("withdrawals", w);
			return ok("提现申请已提交");
		});
		// 提现记录，新的在前；sum 为提现总额；没有记录时 log 里放一条只有 name 的行（客户端据此显示暂无数据）
		s.on("Member/depositLog", q -> {
			List<JsonObject> rows = new ArrayList<JsonObject>(q.store.where("withdrawals", "user_id", q.str("user_id")));
			Collections.reverse(rows);
			double sum = 0;
			for (JsonObject w : rows) {
				sum += Double.parseDouble(str(w, "money"));
			}
			JsonObject r = ok("");
			JsonArray log = new JsonArray();
			for (JsonObject w : ShopServer.page(rows, q.num("p", 1), r)) {
				JsonObject item = record(q.store, w);
				item.addProperty("total_id", str(w, "id"));
				log.add(item);
			}
			if (rows.isEmpty()) {
				JsonObject none = new JsonObject();
				none.addProperty("name", "暂无数据");
				log.add(none);
			}
			JsonObject data = new JsonObject();
			data.add("log", log);
			r.add("data", data);
			r.addProperty("sum", money2(sum));
			return r;
		});
		s.on("Member/depositLogInfo", q -> {
			JsonObject w = q.store.get("withdrawals", q.str("total_id"));
			JsonObject r = ok("");
			if (w != null) {
				r.add("data", record(q.store, w));
			}
			return r;
		});
		s.on("Member/bank", q -> {
			JsonArray cards = new JsonArray();
			for (JsonObject card : q.store.where("bank_cards", "user_id", q.str("user_id"))) {
				JsonObject c = card.deepCopy();
				c.addProperty("bank_no", last4(str(card, "bank_no")));
				cards.add(c);
			}
			JsonObject r = ok("");
			r.add("data", cards);
			return r;
		});
		s.on("Member/bankInfo", q -> {
			JsonObject user = q.store.get("users", q.str("user_id"));
			JsonObject data = new JsonObject();
			data.addProperty("realname", user == null ? "" : str(user, "realname"));
			JsonObject r = ok("");
			r.add("data", data);
			return r;
		});
		// 全部银行名；卡号前六位认得出的银行放进 select
		s.on("Member/bankCheck", q -> {
			JsonArray all = new JsonArray();
			JsonObject data = new JsonObject();
			String no = q.str("bank_no") == null ? "" : q.str("bank_no");
			for (JsonObject bank : q.store.rows("banks")) {
				all.add(str(bank, "name"));
				if (no.startsWith(str(bank, "bin"))) {
					JsonObject select = new JsonObject();
					select.addProperty("bank_name", str(bank, "name"));
					select.addProperty("type", str(bank, "type"));
					data.add("select", select);
				}
			}
			data.add("all", all);
			JsonObject r = ok("");
			r.add("data", data);
			return r;
		});
		s.on("Member/bankAddSave", q -> {
			String no = q.str("bank_no");
			if (q.store.get("users", q.str("user_id")) == null) {
				return error("账户不存在");
			}
			if (no == null || !no.matches("\\d{16,19}")) {
				return error("银行卡号不正确");
			}
			if (q.store.find("banks", "name", q.str("bank_name")) == null) {
				return error("请选择开户银行");
			}
			if (q.str("bank_user") == null || q.str("bank_user").trim().isEmpty()) {
				return error("户名不能为空");
			}
			for (JsonObject card : q.store.where("bank_cards", "user_id", q.str("user_id"))) {
				if (no.equals(str(card, "bank_no"))) {
					return error("该银行卡已添加");
				}
			}
			JsonObject card = new JsonObject();
			card.addProperty("user_id", q.str("user_id"));
			card.addProperty("bank_no", no);
			card.addProperty("bank_name", q.str("bank_name"));
			card.addProperty("bank_user", q.str("bank_user"));
			q.store.add("bank_cards", card);
			return ok("银行卡添加成功");
		});
		// 店铺的订单，新的在前；status "1" 只要已完成的，"2" 只要处理中的，不传为全部。
		// 两种读法的字段都给：JsonNetwork 3 读 order_sn/addtime/status/goods，OrderServiceImpl 读 order_id/createtime/total_amount
		s.on("Member/orderList", q -> {
			List<JsonObject> rows = new ArrayList<JsonObject>();
			for (JsonObject o : q.store.where("orders", "shop_id", q.str("user_id"))) {
				boolean done = "已完成".equals(str(o, "status"));
				if (q.str("status") == null || "1".equals(q.str("status")) == done) {
					rows.add(0, o);
				}
			}
			JsonObject r = ok("");
			JsonArray data = new JsonArray();
			for (JsonObject o : ShopServer.page(rows, q.num("p", 1), r)) {
				JsonObject item = new JsonObject();
				item.addProperty("order_id", str(o, "id"));
				for (String f : new String[] { "order_sn", "createtime", "addtime", "total_amount", "status" }) {
					item.addProperty(f, str(o, f));
				}
				JsonArray goods = new JsonArray();
				for (JsonObject g : q.store.where("order_items", "order_id", str(o, "id"))) {
					JsonObject gi = new JsonObject();
					for (String f : new String[] { "name", "order_id", "price", "money", "image" }) {
						gi.addProperty(f, str(g, f));
					}
					goods.add(gi);
				}
				item.add("goods", goods);
				data.add(item);
			}
			if (rows.isEmpty()) {
				JsonObject none = new JsonObject();
				none.addProperty("createtime", "");
				data.add(none);
			}
			r.add("data", data);
			return r;
		});
		// 订单详情：商品名、件数和第一件商品的 goods_id
		s.on("Member/orderInfo", q -> {
			JsonObject o = q.store.get("orders", q.str("order_id"));
			if (o == null || !str(o, "shop_id").equals(q.str("user_id"))) {
				return error("订单不存在");
			}
			List<String> names = new ArrayList<String>();
			int nums = 0;
			String goodsId = null;
			for (JsonObject g : q.store.where("order_items", "order_id", str(o, "id"))) {
				names.add(str(g, "name"));
				nums += Integer.parseInt(str(g, "nums"));
				goodsId = goodsId == null ? str(g, "goods_id") : goodsId;
			}
			JsonObject data = new JsonObject();
			data.addProperty("name", String.join("，", names));
			data.addProperty("nums", String.valueOf(nums));
			data.addProperty("goods_id", goodsId);
			for (String f : new String[] { "share_status", "share_ratio", "share_my_status" }) {
				data.addProperty(f, str(o, f));
			}
			JsonObject r = ok("");
			r.add("data", data);
			return r;
		});
		// 红包活动（不分页），带这个账户的申请状态
		s.on("Member/bonus", q -> {
			JsonArray data = new JsonArray();
			for (JsonObject rule : q.store.rows("redpack_rules")) {
				data.add(redPack(q.store, rule, q.str("user_id")));
			}
			JsonObject r = ok("");
			r.add("data", data);
			JsonObject page = new JsonObject();
			page.addProperty("page", 1);
			page.addProperty("nextpage", 1);
			r.add("page", page);
			return r;
		});
		s.on("Member/bonusInfo", q -> {
			JsonObject rule = q.store.get("redpack_rules", q.str("rule_id"));
			JsonObject r = ok("");
			if (rule != null) {
				r.add("data", redPack(q.store, rule, q.str("user_id")));
			}
			return r;
		});
		s.on("Member/bonusApply", q -> {
			JsonObject rule = q.store.get("redpack_rules", q.str("rule_id"));
			if (rule == null || q.store.get("users", q.str("user_id")) == null) {
				return error("红包不存在");
			}
			if (!rule.get("status").getAsBoolean()) {
				return error("该红包活动已结束");
			}
			if (apply(q.store, str(rule, "id"), q.str("user_id")) != null) {
				return error("您已申请过该红包");
			}
			if (q.str("nums") == null || !q.str("nums").matches("\\d+") || Integer.parseInt(q.str("nums")) <= 0) {
				return error("请输入客户数量");
			}
			JsonObject a = new JsonObject();
			a.addProperty("rule_id", str(rule, "id"));
			a.addProperty("user_id", q.str("user_id"));
			a.addProperty("nums", q.str("nums"));
			a.addProperty("email", q.str("email"));
			a.addProperty("is_check", "1");
			q.store.add("redpack_applies", a);
			return ok("申请已提交，请等待审核");
		});
	}

	/** 提现记录的显示字段 */
	private static JsonObject record(Store store, JsonObject w) {
		JsonObject card = store.get("bank_cards", str(w, "bank_card_id"));
		JsonObject item = new JsonObject();
		item.addProperty("money", str(w, "money"));
		item.addProperty("add_time", str(w, "add_time"));
		item.addProperty("status", str(w, "status"));
		item.addProperty("bank_no", card == null ? "" : last4(str(card, "bank_no")));
		item.addProperty("bank_name", card == null ? "" : str(card, "bank_name"));
		return item;
	}

	private static JsonObject apply(Store store, String ruleId, String userId) {
		for (JsonObject a : store.where("redpack_applies", "rule_id", ruleId)) {
			if (str(a, "user_id").equals(userId)) {
				return a;
			}
		}
		return null;
	}

	/** RedPack：rule_id、name、description、from_time、to_time、status(布尔)、is_check(未申请为 0) */
	private static JsonObject redPack(Store store, JsonObject rule, String userId) {
		JsonObject p = new JsonObject();
		p.addProperty("rule_id", str(rule, "id"));
		for (String f : new String[] { "name", "description", "from_time", "to_time" }) {
			p.addProperty(f, str(rule, f));
		}
		p.addProperty("status", rule.get("status").getAsBoolean());
		JsonObject a = apply(store, str(rule, "id"), userId);
		p.addProperty("is_check", a == null ? 0 : Integer.parseInt(str(a, "is_check")));
		return p;
	}

	private static String last4(String no) {
		return no == null || no.length() <= 4 ? no : no.substring(no.length() - 4);
	}

	private static String money2(double v) {
		return String.format(Locale.ROOT, "%.2f", v);
	}
}
