/*
 * Covers the shop's goods screens end to end. It manages agented and own goods with paging,
 * sections, putting on top, deleting and commission edits. It publishes and edits an own good,
 * puts default goods up and down with the one-key button, and marks promotions and amends goods
 * through the category chain. It also edits homepage sections and checks failure cases. Setup goes
 * straight to the backend through call and the store, the UI is driven with Robolectric, and
 * outcomes are checked in both. The helpers at the end unwrap header adapters, render rows with
 * their listeners, find goods links and work the category popups of AddGoodActivity.
 */
package com.ab.distrib.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.GoodEx;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.ui.activities.FenXiaoActivityTest;
import com.ab.distrib.ui.fragments.GoodManageFragment;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import shopserver.Store;

/**
 * 店铺商品：商品管理(s 代理商品 / c 自营商品)、发布商品、默认商品、按分类设促销和改商品、首页栏目
 */
public class StoreGoodsTest extends StoreJobTest {

	@Test
	public void managesMyGoods() throws Exception {
		User user = login();
		// 六件代理商品，多于一页(5件)
		for (String id : new String[] { "1", "4", "5", "7", "9", "10" }) {
			agent(user, id);
		}
		String own = publish(user, "自家酸奶");
		// sec is the new shop's first homepage section; goods 1 is put into it so the section view
		// has a ticked row to check.
		String sec = call("Shop/userIndex", "user_id", user.getId()).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
		call("Shop/saveIndex", map("user_id", user.getId(), "id", sec, "goods_id", "1"));

		final GoodManageActivity a = Robolectric.buildActivity(GoodManageActivity.class, new Intent()).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.lv_good_manage_list);
		// count leaves out the header and footer, so five means a full first page.
		waitFor("the agent goods", () -> count(lv) == 5);
		assertEquals("贝贝一段婴儿奶粉 800g", text(row(lv, 0), R.id.tv_good_item_name));
		lv.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("the second page", () -> count(lv) == 6);
		assertEquals("清透控油面膜 8片", text(row(lv, 5), R.id.tv_good_item_name));
		// 读到末页后下拉刷新：回到第一页，加载更多又取回第二页
		ReflectionHelpers.<GoodManageFragment>getField(a, "mDistribFragment").onRefresh();
		waitFor("the first page again", () -> count(lv) == 5);
		lv.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("the second page again", () -> count(lv) == 6);

		// 按栏目看：第一个栏目“热卖推荐”里只有商品1打勾；换到“新品上架”都不打勾
		final TextView pop = (TextView) a.findViewById(R.id.tv_good_manage_pop_window);
		// The title's right button switches to editing by section, loading the section list first.
		a.findViewById(R.id.tv_title_text_right).performClick();
		waitFor("the first section", () -> "热卖推荐".equals(pop.getText().toString()));
		// Goods 1 is the first row and the only one whose tick is visible.
		waitFor("the section's goods", () -> count(lv) == 5 && row(lv, 0).findViewById(R.id.iv_good_item_right).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, row(lv, 1).findViewById(R.id.iv_good_item_right).getVisibility());
		// 栏目从第一页看起，加载更多取回第二页
		lv.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("the section's second page", () -> count(lv) == 6);
		pop.performClick();
		PopupWindow window = latestPopup();
		ListView sections = (ListView) window.getContentView().findViewById(R.id.lv_popup_list);
		// Item 0 of the popup picks the second section, and choosing it must close the popup.
		sections.performItemClick(null, 0, 0);
		assertFalse(window.isShowing());
		waitFor("the other section", () -> "新品上架".equals(pop.getText().toString()));
		waitFor("no good in it", () -> row(lv, 0).findViewById(R.id.iv_good_item_right).getVisibility() == View.GONE);

		// 点行勾选：勾商品5和7、再取消5，提交后“新品上架”里正好是商品7
		lv.performItemClick(null, 3, 0);
		lv.performItemClick(null, 4, 0);
		lv.performItemClick(null, 3, 0);
		assertEquals(View.GONE, row(lv, 2).findViewById(R.id.iv_good_item_right).getVisibility());
		assertEquals(View.VISIBLE, row(lv, 3).findViewById(R.id.iv_good_item_right).getVisibility());
		a.findViewById(R.id.tv_good_manage_submit).performClick();
		waitFor("submitted", () -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
		// Index 1 of the user's sections is the section just edited. Exactly one link, for goods
		// 7, shows that the unticked goods 5 was not saved.
		String fresh = call("Shop/userIndex", "user_id", user.getId()).getAsJsonArray("data").get(1).getAsJsonObject().get("id").getAsString();
		assertEquals(1, store().where("section_goods", "section_id", fresh).size());
		assertEquals("7", Store.str(store().where("section_goods", "section_id", fresh).get(0), "goods_id"));

		// 取消编辑：列表换成第一页，加载更多接着第二页
		final Object shown = adapter(lv).getItem(0);
		a.findViewById(R.id.tv_good_manage_cancel).performClick();
		waitFor("the list reloaded", () -> adapter(lv).getItem(0) != shown);
		assertEquals(5, count(lv));
		assertEquals("贝贝一段婴儿奶粉 800g", text(row(lv, 0), R.id.tv_good_item_name));
		lv.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("its second page", () -> count(lv) == 6);

		// 置顶再取消
		row(lv, 1).findViewById(R.id.tv_good_item_top).performClick();
		waitFor("put on top", () -> "置顶成功".equals(ShadowToast.getTextOfLatestToast()));
		// Row 1 is goods 4; its top flag is stored as 1 and goes back to 0 on the second click.
		assertEquals("1", Store.str(link(user, "4"), "top"));
		row(lv, 1).findViewById(R.id.tv_good_item_top).performClick();
		waitFor("taken off top", () -> "已取消置顶".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", Store.str(link(user, "4"), "top"));

		// 很快删掉两个(第一个的回复到来之前点第二个)：不再代理商品4和第五行的那个
		String fifth = String.valueOf(((GoodEx) adapter(lv).getItem(4)).getGoodsId());
		String last = text(row(lv, 5), R.id.tv_good_item_name);
		row(lv, 1).findViewById(R.id.tv_good_item_delete).performClick();
		row(lv, 4).findViewById(R.id.tv_good_item_delete).performClick();
		waitFor("the rows removed", () -> count(lv) == 4);
		// The former last row moving up to index 3 shows that exactly rows 1 and 4 were removed,
		// even though the second click came before the first reply.
		assertEquals(last, text(row(lv, 3), R.id.tv_good_item_name));
		// Both links are gone from the store, not only hidden from the list.
		assertNull(link(user, "4"));
		assertNull(link(user, fifth));

		// 改佣金：修改界面在 Activity 上打开(请求1)，返回200后列表重新加载
		row(lv, 0).findViewById(R.id.tv_good_item_modify).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
		// Request code 1 is the commission editor.
		assertEquals(1, edit.requestCode);
		final UpdateGoodYongjinActivity y = Robolectric.buildActivity(UpdateGoodYongjinActivity.class, edit.intent).setup().get();
		final EditText money = (EditText) y.findViewById(R.id.setRentPrice);
		// 19.80 is goods 1's current commission on its link.
		waitFor("the commission shown", () -> "19.80".equals(money.getText().toString()));
		money.setText("25");
		y.findViewById(R.id.btn_update_good_yongjin_submit).performClick();
		waitFor("saved", () -> y.isFinishing());
		assertEquals(200, shadowOf(y).getResultCode());
		// receiveResult delivers the 200 to the manage screen, which then reloads.
		shadowOf(a).receiveResult(edit.intent, 200, null);
		waitFor("the new commission listed", () -> "￥25.00".equals(text(row(lv, 0), R.id.tv_good_item_yongjin)));
		// Still four rows after the reload, so the deletes were kept.
		assertEquals(4, count(lv));
		// The entered 25 is stored with two decimals.
		assertEquals("25.00", Store.str(link(user, "1"), "money"));

		// 我的商品：编辑自营商品(请求2)，保存后返回200，列表重新加载
		a.findViewById(R.id.ck_mygoodst).performClick();
		// Switching to own goods swaps in a different ListView, so the wait checks identity
		// against lv before reading rows.
		waitFor("my own goods", () -> a.findViewById(R.id.lv_good_manage_list) != lv
				&& count((ListView) a.findViewById(R.id.lv_good_manage_list)) > 0
				&& "自家酸奶".equals(text(row((ListView) a.findViewById(R.id.lv_good_manage_list), 0), R.id.tv_good_item_name)));
		final ListView mine = (ListView) a.findViewById(R.id.lv_good_manage_list);
		assertEquals(1, count(mine));
		row(mine, 0).findViewById(R.id.tv_good_item_modify).performClick();
		ShadowActivity.IntentForResult change = shadowOf(a).getNextStartedActivityForResult();
		// Request code 2 is the own-good editor.
		assertEquals(2, change.requestCode);
		final AddGoodActivity g = Robolectric.buildActivity(AddGoodActivity.class, change.intent).setup().get();
		final EditText name = (EditText) g.findViewById(R.id.et_add_good_name);
		final TextView second = (TextView) g.findViewById(R.id.tv_good_second_cate);
		// Waiting for both the name and the second category shows that the details request has
		// filled the form.
		waitFor("the good's details", () -> "自家酸奶".equals(name.getText().toString()) && "婴儿奶粉".equals(second.getText().toString()));
		name.setText("自家老酸奶");
		g.findViewById(R.id.tv_title_text_right).performClick();
		waitFor("saved", () -> g.isFinishing());
		assertEquals(200, shadowOf(g).getResultCode());
		shadowOf(a).receiveResult(change.intent, 200, null);
		waitFor("the new name listed", () -> "自家老酸奶".equals(text(row(mine, 0), R.id.tv_good_item_name)));
		// own is the id returned by publish, so the rename is checked on the right goods row.
		assertEquals("自家老酸奶", Store.str(store().get("goods", own), "name"));

		// 我的商城里显示选进栏目的商品7，不显示取消了的商品5
		final View shop = FenXiaoActivityTest.tab(FenXiaoActivityTest.openHome(user), 0);
		waitFor("my shop", () -> find(shop, "多功能料理锅") != null);
		assertNull(find(shop, "氨基酸洁面乳 120ml"));
	}

	@Test
	public void editWithoutSectionsClosesItsLoadingDialog() throws Exception {
		// 13900000006 还没有店铺，也就没有首页栏目
		GlobalData.user = new User("7", "13900000006", "123456");
		GlobalData.user.setUid("7");
		GoodManageActivity a = Robolectric.buildActivity(GoodManageActivity.class, new Intent()).setup().get();
		// Waiting for the goods load's dialog to close keeps it from being mistaken for the dialog
		// of the section load.
		waitFor("the goods", () -> !ShadowDialog.getLatestDialog().isShowing());
		// Reset so that only a toast from the section load can end the next wait.
		ShadowToast.reset();
		a.findViewById(R.id.tv_title_text_right).performClick();
		waitFor("no sections", () -> "数据加载失败！".equals(ShadowToast.getTextOfLatestToast()));
		// The section load's loading dialog must also close after the failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void publishesAGood() throws Exception {
		User user = login();
		// 分类还没取回(请求先压着)时点一级分类：提示，不崩溃
		org.robolectric.android.util.concurrent.PausedExecutorService paused = new org.robolectric.android.util.concurrent.PausedExecutorService();
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(paused);
		final AddGoodActivity a = Robolectric.buildActivity(AddGoodActivity.class, new Intent()).setup().get();
		a.findViewById(R.id.tv_good_top_cate).performClick();
		assertEquals("分类还没取回，请稍后再试", ShadowToast.getTextOfLatestToast());
		// New tasks go back to the serial executor, and runAll releases the category request that
		// was held.
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(android.os.AsyncTask.SERIAL_EXECUTOR);
		paused.runAll();
		// pick returns false while the menu cannot open, so the wait repeats the click until the
		// categories are in, then picks top category 1.
		waitFor("the categories", () -> pick(a, R.id.tv_good_top_cate, 1));
		pickSecond(a, 0);
		// 换一级分类：先前的二级分类清掉，要重选
		pick(a, R.id.tv_good_top_cate, 0);
		assertEquals("", ((TextView) a.findViewById(R.id.tv_good_second_cate)).getText().toString());
		assertEquals("奶粉母婴", ((TextView) a.findViewById(R.id.tv_good_top_cate)).getText().toString());
		pickSecond(a, 1);
		assertEquals("纸尿裤", ((TextView) a.findViewById(R.id.tv_good_second_cate)).getText().toString());
		// 价格只有一个点、库存超出整数：提示，不发布
		fill(a, ".", "30");
		a.findViewById(R.id.tv_title_text_right).performClick();
		assertEquals("商品价格不正确", ShadowToast.getTextOfLatestToast());
		fill(a, "12.5", "99999999999");
		a.findViewById(R.id.tv_title_text_right).performClick();
		assertEquals("商品库存不正确", ShadowToast.getTextOfLatestToast());
		fill(a, "12.5", "30");

		// 主图：拍照时取消不去裁剪；从相册选一张，上传后出现在图片格里
		final AdapterView<?> pics = (AdapterView<?>) a.findViewById(R.id.gv_good_pics);
		// A view whose click selects grid position 0, so the picture helpers can use the grid's
		// first cell like a button.
		View cell = new View(a) {
			@Override
			public boolean performClick() {
				return pics.performItemClick(null, 0, 0);
			}
		};
		assertNull(cancelCamera(a, cell));
		pickPicture(a, cell, 300, 300);
		waitFor("the uploaded picture", () -> pics.getAdapter().getCount() == 2);

		a.findViewById(R.id.tv_title_text_right).performClick();
		waitFor("published", () -> a.isFinishing());
		assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
		// The newest own good is first in Shop/userGoods for action c, aid 0 and page 1.
		JsonObject listed = call("Shop/userGoods", map("shopId", user.getId(), "aid", 0, "p", 1, "action", "c")).getAsJsonArray("data").get(0).getAsJsonObject();
		assertEquals("手工米饼", listed.get("name").getAsString());
		assertTrue(listed.get("image").getAsString().startsWith("http://127.0.0.1:18080/upload/"));
		JsonObject held = store().get("goods", listed.get("id").getAsString());
		// cat2 12 is the second-level category chosen at index 1 under the first top category.
		assertEquals("12", Store.str(held, "cat2"));
		assertEquals("30", Store.str(held, "stock"));

		// 编辑自营商品，详情迟迟不到(请求压着)：自己选好分类、填好发布，照样存下
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(paused);
		com.ab.distrib.dataprovider.domain.Good own = new com.ab.distrib.dataprovider.domain.Good();
		own.goodsId = Integer.parseInt(listed.get("id").getAsString());
		final AddGoodActivity e = Robolectric.buildActivity(AddGoodActivity.class,
				new Intent().putExtra("mode", "edit").putExtra("good", own)).setup().get();
		paused.runAll();
		// runAll releases the details request and idle runs its main-thread callbacks, so whatever
		// the request fills is in place before the picks below.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(android.os.AsyncTask.SERIAL_EXECUTOR);
		waitFor("the categories", () -> pick(e, R.id.tv_good_top_cate, 0));
		pickSecond(e, 1);
		fill(e, "15", "30");
		e.findViewById(R.id.tv_title_text_right).performClick();
		waitFor("saved", () -> e.isFinishing());
		// held was fetched before the edit, so this assertion relies on the store updating that
		// same row object.
		assertEquals("15", Store.str(held, "price"));
	}

	@Test
	public void putsDefaultGoodsUpAndDown() throws Exception {
		User user = login();
		final DefaultGoodActivity a = Robolectric.buildActivity(DefaultGoodActivity.class, new Intent()).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.lv_default_good_list);
		// 一键按钮按另一个请求取回的状态发送；新店的状态与按钮的初始图相同，看不出来，只好看字段
		waitFor("the default goods", () -> count(lv) == 4 && ReflectionHelpers.getField(a, "status") != null);
		// The four default goods fit on one page, so load-more stays hidden.
		assertEquals(View.GONE, lv.findViewById(R.id.xlistview_footer_content).getVisibility());
		assertEquals("我要代理", text(row(lv, 0), R.id.tv_default_good_item_ope));

		// 一键上架：全部代理
		a.findViewById(R.id.tgBtn_default_good_ope).performClick();
		waitFor("all put up", () -> "取消代理".equals(text(row(lv, 3), R.id.tv_default_good_item_ope)));
		// Goods 1, 2, 4 and 6 are the four default goods, and each is now linked with status 2.
		for (String id : new String[] { "1", "2", "4", "6" }) {
			assertEquals("2", Store.str(link(user, id), "status"));
		}
		// one_key_status is 1 after putting all up and 2 after putting all down.
		assertEquals("1", Store.str(store().get("shops", user.getId()), "one_key_status"));

		// 逐个：取消第一个的代理
		final View first = row(lv, 0);
		first.findViewById(R.id.tv_default_good_item_ope).performClick();
		waitFor("the first put down", () -> "我要代理".equals(text(first, R.id.tv_default_good_item_ope)));
		// Putting one good down removes its link entirely.
		assertNull(link(user, "1"));

		// 一键下架
		a.findViewById(R.id.tgBtn_default_good_ope).performClick();
		waitFor("all put down", () -> "2".equals(Store.str(store().get("shops", user.getId()), "one_key_status"))
				&& "我要代理".equals(text(row(lv, 3), R.id.tv_default_good_item_ope)));
		assertEquals("我要代理", text(row(lv, 0), R.id.tv_default_good_item_ope));
		assertNull(link(user, "6"));

		// 默认商品多于一页：加载更多取第二页；读到末页后下拉刷新回到第一页，加载更多又取回第二页
		store().get("goods", "9").addProperty("is_default", true);
		store().get("goods", "10").addProperty("is_default", true);
		final DefaultGoodActivity paged = Robolectric.buildActivity(DefaultGoodActivity.class, new Intent()).setup().get();
		final ListView plv = (ListView) paged.findViewById(R.id.lv_default_good_list);
		waitFor("the first page", () -> count(plv) == 5);
		View more = plv.findViewById(R.id.xlistview_footer_content);
		more.performClick();
		waitFor("the last page", () -> count(plv) == 6);
		assertEquals("清透控油面膜 8片", text(row(plv, 5), R.id.tv_default_good_item_name));
		paged.onRefresh();
		waitFor("the first page again", () -> count(plv) == 5);
		more.performClick();
		waitFor("the second page again", () -> count(plv) == 6);
		store().get("goods", "9").addProperty("is_default", false);
		store().get("goods", "10").addProperty("is_default", false);
	}

	@Test
	public void marksPromotionsAndAmendsGoodsByCategory() throws Exception {
		User user = login();
		// 一级 → 二级 → 三级 → 商品，action 一路传下去
		final TopCategoryActivity top = Robolectric.buildActivity(TopCategoryActivity.class,
				new Intent().putExtra("action", "sale_good")).setup().get();
		final ListView tops = (ListView) top.findViewById(R.id.lv_sub_cate_good_list);
		waitFor("the top categories", () -> count(tops) == 6);
		// Each level is built from the intent the previous level recorded, so the action extra
		// must survive every step.
		tops.performItemClick(null, 1, 0);
		final SecondCatActivity second = Robolectric.buildActivity(SecondCatActivity.class,
				shadowOf(top).getNextStartedActivity()).setup().get();
		final ListView seconds = (ListView) second.findViewById(R.id.lv_sub_cate_good_list);
		waitFor("the second level", () -> count(seconds) == 2);
		seconds.performItemClick(null, 1, 0);
		final SubCateActivity third = Robolectric.buildActivity(SubCateActivity.class,
				shadowOf(second).getNextStartedActivity()).setup().get();
		final ListView thirds = (ListView) third.findViewById(R.id.lv_sub_cate_catlist);
		waitFor("the third level", () -> count(thirds) == 2);
		thirds.performItemClick(null, 0, 0);
		Intent toGoods = shadowOf(third).getNextStartedActivity();
		assertEquals("sale_good", toGoods.getStringExtra("action"));
		final CateGoodListActivity goods = Robolectric.buildActivity(CateGoodListActivity.class, toGoods).setup().get();
		final ListView lv = (ListView) goods.findViewById(R.id.lv_sub_cate_good_list);
		// The chosen third-level category holds one good, goods 1, as the link check below shows.
		waitFor("the goods", () -> count(lv) == 1);
		CheckBox promo = (CheckBox) row(lv, 0).findViewById(R.id.cbx_sale_good_item_checked);
		assertFalse(promo.isChecked());
		// setChecked fires the change listener, which sends the promotion request; the link's
		// is_hot then becomes 2.
		promo.setChecked(true);
		waitFor("marked", () -> "成功添加促销商品".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("2", Store.str(link(user, "1"), "is_hot"));

		// 改商品：商品列表 → 修改商品 → 改名称、描述、佣金，返回后列表重新加载
		toGoods.putExtra("action", "amend_good");
		final CateGoodListActivity amend = Robolectric.buildActivity(CateGoodListActivity.class, toGoods).setup().get();
		final ListView alv = (ListView) amend.findViewById(R.id.lv_sub_cate_good_list);
		waitFor("the goods", () -> count(alv) == 1);
		alv.performItemClick(null, 1, 0);
		ShadowActivity.IntentForResult toUpdate = shadowOf(amend).getNextStartedActivityForResult();
		UpdateGoodActivity update = Robolectric.buildActivity(UpdateGoodActivity.class, toUpdate.intent).setup().get();
		editText(update, R.id.tv_update_good_good_name, "奶粉特惠装");
		editText(update, R.id.tv_update_good_describe, "店长推荐");
		update.findViewById(R.id.tv_update_good_yongjin).performClick();
		ShadowActivity.IntentForResult toMoney = shadowOf(update).getNextStartedActivityForResult();
		final UpdateGoodYongjinActivity y = Robolectric.buildActivity(UpdateGoodYongjinActivity.class, toMoney.intent).setup().get();
		final EditText money = (EditText) y.findViewById(R.id.setRentPrice);
		waitFor("the commission shown", () -> "19.80".equals(money.getText().toString()));
		money.setText("10");
		y.findViewById(R.id.btn_update_good_yongjin_submit).performClick();
		// 10 is refused with the minimum-percentage toast, while 21 is accepted below.
		assertEquals("输入的金额不能少于批发价的10%!", ShadowToast.getTextOfLatestToast());
		money.setText("21");
		y.findViewById(R.id.btn_update_good_yongjin_submit).performClick();
		waitFor("saved", () -> y.isFinishing());
		shadowOf(update).receiveResult(toMoney.intent, shadowOf(y).getResultCode(), null);
		// Back on the update screen sets 200 as its result, which the list screen then receives.
		update.findViewById(R.id.iv_title_back).performClick();
		assertEquals(200, shadowOf(update).getResultCode());
		shadowOf(amend).receiveResult(toUpdate.intent, 200, null);
		// Robolectric 不把 Intent 里的商品序列化：改名界面改的就是列表里那一件，名称不等重新加载就变了，佣金要等重新加载
		waitFor("the list reloaded", () -> count(alv) == 1 && "奶粉特惠装".equals(text(row(alv, 0), R.id.tv_sale_good_item_goodname))
				&& "21.00".equals(text(row(alv, 0), R.id.tv_sale_good_item_yongjin)));
		assertEquals("店长推荐", Store.str(link(user, "1"), "desc"));

		// 分类里还没有商品时打开；有了三页商品后下拉刷新列出第一页，加载更多一页页读到末页；再下拉刷新回到第一页，加载更多又取回第二页
		toGoods.putExtra("subcate", new com.google.gson.Gson().fromJson("{\"cat_id\":\"119\",\"cat_name\":\"新品\"}",
				com.ab.distrib.dataprovider.domain.SubCategory.class));
		final CateGoodListActivity paged = Robolectric.buildActivity(CateGoodListActivity.class, toGoods).setup().get();
		final ListView plv = (ListView) paged.findViewById(R.id.lv_sub_cate_good_list);
		// Category 119 starts empty, so the page opens with the no-data toast.
		waitFor("no goods yet", () -> "暂无数据！".equals(ShadowToast.getTextOfLatestToast()));
		// Goods 1 to 13 are moved into category 119, and their old cat3 values are kept in was for
		// restoring afterwards; index 0 is unused. Thirteen goods make pages of 5, 5 and 3.
		String[] was = new String[14];
		for (int i = 1; i < was.length; i++) {
			was[i] = Store.str(store().get("goods", "" + i), "cat3");
			store().get("goods", "" + i).addProperty("cat3", "119");
		}
		paged.onRefresh();
		waitFor("the first page", () -> count(plv) == 5);
		View more = plv.findViewById(R.id.xlistview_footer_content);
		more.performClick();
		waitFor("the second page", () -> count(plv) == 10);
		more.performClick();
		waitFor("the last page", () -> count(plv) == 13);
		paged.onRefresh();
		waitFor("the first page again", () -> count(plv) == 5);
		more.performClick();
		waitFor("the second page again", () -> count(plv) == 10);
		for (int i = 1; i < was.length; i++) {
			store().get("goods", "" + i).addProperty("cat3", was[i]);
		}
	}

	@Test
	public void editsHomepageSections() throws Exception {
		User user = login();
		final StoreHome a = Robolectric.buildActivity(StoreHome.class, new Intent()).setup().get();
		final ListView lv = (ListView) a.findViewById(R.id.lv_goods);
		// A new shop has two sections.
		waitFor("the sections", () -> count(lv) == 2);
		assertEquals("热卖推荐", text(row(lv, 0), R.id.tv_sub_cate_item_name));
		lv.performItemClick(null, 0, 0);
		Intent chain = shadowOf(a).getNextStartedActivity();
		assertEquals(TopCategoryActivity.class.getName(), chain.getComponent().getClassName());
		assertEquals("index", chain.getStringExtra("action"));
		String sec = chain.getStringExtra("id");

		// 分类链的最后一步带着栏目 id 打开商品列表(见上一个测试的分类链)
		JsonObject third = call("Shop/catChild", map("parent_id", "21", "user_id", user.getId())).getAsJsonArray("data").get(0).getAsJsonObject();
		Intent toGoods = new Intent(a, CateGoodListActivity.class).putExtra("action", "index").putExtra("id", sec)
				.putExtra("subcate", new com.google.gson.Gson().fromJson(third, com.ab.distrib.dataprovider.domain.SubCategory.class));
		final CateGoodListActivity goods = Robolectric.buildActivity(CateGoodListActivity.class, toGoods).setup().get();
		final ListView glv = (ListView) goods.findViewById(R.id.lv_sub_cate_good_list);
		waitFor("the goods", () -> count(glv) == 1);
		CheckBox in = (CheckBox) row(glv, 0).findViewById(R.id.cbx_sale_good_item_checked);
		// 界面收到回复(提示)后才记下商品已在栏目里，在此之前取消勾选不发请求
		final int toasts = ShadowToast.shownToastCount();
		in.setChecked(true);
		waitFor("added", () -> !store().where("section_goods", "section_id", sec).isEmpty() && ShadowToast.shownToastCount() > toasts);
		// Goods 4 is the only good in that category.
		assertEquals("4", Store.str(store().where("section_goods", "section_id", sec).get(0), "goods_id"));
		in.setChecked(false);
		waitFor("removed", () -> store().where("section_goods", "section_id", sec).isEmpty() && ShadowToast.shownToastCount() > toasts + 1);
		assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
	}

	/** 取首页栏目时后台没有回复：提示加载失败 */
	@Test
	public void homepageSectionsWithNoReplyShowAFailure() throws Exception {
		login();
		// The backend answers with an empty body.
		HttpServer broken = brokenBackend("", new CopyOnWriteArrayList<String>());
		Robolectric.buildActivity(StoreHome.class, new Intent()).setup();
		waitFor("the failure", () -> "数据加载失败！".equals(ShadowToast.getTextOfLatestToast()));
		broken.stop(0);
	}

	@Test
	public void emptyCommissionIsConfirmedAndSavedAsZero() throws Exception {
		User user = login();
		com.ab.distrib.dataprovider.domain.Good good = new com.ab.distrib.dataprovider.domain.Good();
		good.setId(2);
		good.goodsId = 2;
		Intent intent = new Intent().putExtra("good", good).putExtra("price", "188.00").putExtra("action", "yongjin");
		final UpdateGoodYongjinActivity y = Robolectric.buildActivity(UpdateGoodYongjinActivity.class, intent).setup().get();
		final EditText money = (EditText) y.findViewById(R.id.setRentPrice);
		// The 18.80 shown is one tenth of the 188.00 price passed in the intent.
		waitFor("the commission shown", () -> "18.80".equals(money.getText().toString()));
		// 只有一个点不是金额：提示，不发送
		money.setText(".");
		y.findViewById(R.id.btn_update_good_yongjin_submit).performClick();
		assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
		// An empty field asks for confirmation instead of being refused, and the link stays absent
		// until the user confirms.
		money.setText("");
		y.findViewById(R.id.btn_update_good_yongjin_submit).performClick();
		android.app.AlertDialog confirm = (android.app.AlertDialog) org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(confirm.isShowing());
		assertNull(link(user, "2"));
		confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor("saved", () -> y.isFinishing());
		assertEquals(200, shadowOf(y).getResultCode());
		// The confirmed empty input is stored as 0.00.
		assertEquals("0.00", Store.str(link(user, "2"), "money"));
	}

	@Test
	public void aSectionOfAnotherShopIsNotChanged() throws Exception {
		login();
		// Section 1 and category 211 come from the backend's fixed data; this test does not create
		// them.
		Intent toGoods = new Intent().putExtra("action", "index").putExtra("id", "1")
				.putExtra("subcate", new com.google.gson.Gson().fromJson("{\"cat_id\":\"211\",\"cat_name\":\"补水面膜\"}",
						com.ab.distrib.dataprovider.domain.SubCategory.class));
		final CateGoodListActivity goods = Robolectric.buildActivity(CateGoodListActivity.class, toGoods).setup().get();
		final ListView glv = (ListView) goods.findViewById(R.id.lv_sub_cate_good_list);
		waitFor("the goods", () -> count(glv) == 1);
		// 栏目1属于另一家店，商品4已在其中：取消被拒
		CheckBox in = (CheckBox) row(glv, 0).findViewById(R.id.cbx_sale_good_item_checked);
		assertTrue(in.isChecked());
		in.setChecked(false);
		waitFor("refused", () -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
		// Both of section 1's links remain.
		assertEquals(2, store().where("section_goods", "section_id", "1").size());
	}

	// ---------------------------------------------------------------------------------------

	private static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new HashMap<String, Object>();
		// Keys and values alternate, and each key must be a String.
		for (int i = 0; i < kv.length; i += 2) {
			m.put((String) kv[i], kv[i + 1]);
		}
		return m;
	}

	/** 像商品大厅那样代理一个商品 */
	private static void agent(User user, String goods) throws Exception {
		// Sends status 1 for one good, the same request the goods hall uses to agent.
		call("Goods/singleUpdown", map("user_id", user.getId(), "id", goods, "status", 1));
	}

	/** 像发布商品那样给新账户加一个自营商品（分类 1/11），返回它的 id（别的店可能有同名的） */
	private static String publish(User user, String name) throws Exception {
		call("shop/addgoods", map("shopId", user.getId(), "goods_name", name, "goods_price", "8.00", "goodsCatId1", 1,
				"goodsCatId2", 11, "goods_num", "5", "goodsDesc", "鲜奶发酵"));
		// find returns the first goods row owned by this shop, which for a new account with one
		// own good is the one just added.
		return Store.str(store().find("goods", "owner_shop_id", user.getId()), "id");
	}

	private static JsonObject link(User user, String goods) {
		// Returns this shop's link row for the goods id, or null when the good is not linked.
		for (JsonObject l : store().where("shop_goods", "shop_id", user.getId())) {
			if (goods.equals(Store.str(l, "goods_id"))) {
				return l;
			}
		}
		return null;
	}

	private static BaseAdapter adapter(ListView lv) {
		ListAdapter a = lv.getAdapter();
		// Unwraps a header wrapper if there is one, so positions start at the first data row.
		return (BaseAdapter) (a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a);
	}

	/** 列表的行数（不算下拉头和加载更多）；id 0 的“暂无数据”也算一行 */
	private static int count(ListView lv) {
		// Returns -1 before an adapter is set, so a wait for a positive count keeps waiting.
		return lv.getAdapter() == null ? -1 : adapter(lv).getCount();
	}

	/** 第 i 行(从0起)的视图，带着适配器给它设的监听 */
	private static View row(ListView lv, int i) {
		// Passing no convertView inflates a fresh row on every call.
		return adapter(lv).getView(i, null, lv);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** 在一级分类菜单里选第 i 项；分类还没取回、菜单打不开时返回 false */
	private static boolean pick(AddGoodActivity a, int button, int i) {
		// Comparing with the popup that existed before the click tells whether this click opened a
		// new menu; an older popup still on screen does not count.
		PopupWindow before = latestPopup();
		a.findViewById(button).performClick();
		PopupWindow menu = latestPopup();
		if (menu == null || menu == before || !menu.isShowing()) {
			return false;
		}
		ListView cats = (ListView) menu.getContentView().findViewById(R.id.lv_cates);
		cats.performItemClick(null, i, 0);
		return true;
	}

	/** 打开二级分类菜单，等它取回后选第 i 项 */
	private static void pickSecond(AddGoodActivity a, int i) throws Exception {
		final PopupWindow before = latestPopup();
		a.findViewById(R.id.tv_good_second_cate).performClick();
		// Waits for a new popup that is showing, because the sub-categories load after the click.
		waitFor("the sub-categories", () -> latestPopup() != before && latestPopup().isShowing());
		((ListView) latestPopup().getContentView().findViewById(R.id.lv_cates)).performItemClick(null, i, 0);
	}

	/** 发布商品里填好名称、价格、库存和描述 */
	private static void fill(AddGoodActivity a, String price, String stock) {
		((EditText) a.findViewById(R.id.et_add_good_name)).setText("手工米饼");
		((EditText) a.findViewById(R.id.et_add_good_price)).setText(price);
		((EditText) a.findViewById(R.id.et_add_good_storage)).setText(stock);
		((EditText) a.findViewById(R.id.et_add_good_desc)).setText("无添加");
	}

	/** 修改商品里点一项(名称/描述)，在打开的编辑界面输入新内容并保存，把结果交回 */
	private static void editText(UpdateGoodActivity update, int item, String value) throws Exception {
		update.findViewById(item).performClick();
		ShadowActivity.IntentForResult open = shadowOf(update).getNextStartedActivityForResult();
		final UpdateGoodInfoActivity info = Robolectric.buildActivity(UpdateGoodInfoActivity.class, open.intent).setup().get();
		final EditText et = (EditText) info.findViewById(R.id.et_update_good_info_content);
		// Waiting for non-empty text ensures the current value has loaded before it is
		// overwritten.
		waitFor("the current text", () -> et.getText().length() > 0);
		et.setText(value);
		info.findViewById(R.id.btn_update_good_info_confirm).performClick();
		waitFor("saved", () -> info.isFinishing());
		shadowOf(update).receiveResult(open.intent, shadowOf(info).getResultCode(), null);
	}
}
