/*
 * Covers the distribution home screen entered from the launcher: my shop, the goods hall, goods
 * management, and the account tab with its summary, cache clearing and log-out. openHome saves the
 * user as remembered, taps the launcher entry and builds the home from the resulting intent. tab
 * clicks a bottom radio button and returns the visible content child. Expected values come from
 * querying the server directly through hall or call and are compared with what the lists show once
 * waitFor succeeds. The last test destroys the home while requests are still pending and then
 * idles so their replies arrive afterwards.
 */
package com.ab.distrib.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.Brand;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.distribution.LoginActivity;
import com.ab.distrib.ui.fragments.FragmentFair;
import com.ab.distrib.ui.fragments.FragmentGoodManage;
import com.ab.distrib.ui.goods.BrandInfoActivity;
import com.ab.distrib.ui.user.UserCenterActivity;
import com.ab.distrib.utils.PrefsHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * 分销首页 FenXiaoActivity 的各标签（从启动页进入）：我的商城、分销市场、添加商品、我的账户（摘要、清除缓存、退出）
 */
public class FenXiaoActivityTest extends JobTest {

	/** 已保存（记住密码）的用户在启动页点“分销”进入分销首页 */
	public static FenXiaoActivity openHome(User user) {
		new PrefsHelper(RuntimeEnvironment.getApplication()).savaUserInfo(user, "userinfo");
		// Clearing GlobalData.user forces the home to start from the saved userinfo alone.
		GlobalData.user = null;
		Intent intent = NewMainTest.tapFenxiao();
		// The launcher entry must lead straight to the home, with no login screen, for a
		// remembered user.
		assertEquals(FenXiaoActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(FenXiaoActivity.class, intent).setup().get();
	}

	/** 点底部第 i 个标签，返回显示出来的那一页 */
	public static View tab(FenXiaoActivity home, int i) {
		((RadioGroup) home.findViewById(R.id.tab_rg_menu)).getChildAt(i).performClick();
		// Commits the fragment switch immediately so the visible child is the new tab. Returns
		// null when no child is visible.
		home.getSupportFragmentManager().executePendingTransactions();
		ViewGroup content = (ViewGroup) home.findViewById(R.id.tab_content);
		for (int c = 0; c < content.getChildCount(); c++) {
			if (content.getChildAt(c).getVisibility() == View.VISIBLE) {
				return content.getChildAt(c);
			}
		}
		return null;
	}

	/** 图片缓存里放一个 size 字节的文件（应用重新启动，使图片缓存指向本次测试的存储） */
	public static File cacheFile(int size) throws Exception {
		// Destroys ImageLoader and reruns the application's onCreate so the disk cache is set up
		// again. The file of size zero bytes is then written into that cache's directory.
		ImageLoader.getInstance().destroy();
		RuntimeEnvironment.getApplication().onCreate();
		File file = new File(ImageLoader.getInstance().getDiskCache().getDirectory(), "img");
		FileOutputStream out = new FileOutputStream(file);
		out.write(new byte[size]);
		out.close();
		return file;
	}

	/** 种子店主 13900000001（店铺 2，有幻灯片、首页栏目和佣金）：只读的测试用 */
	public static User owner() {
		User owner = new User("2", "13900000001", "123456");
		// Both the shop id and the uid are 2.
		owner.setUid("2");
		return owner;
	}

	/** 后台商品大厅 act 排序第 p 页（data：goods, brands） */
	public static JsonObject hall(User user, String act, int p) throws Exception {
		// Sends act, user_id and p to the goods hall route and returns only its data object.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("act", act);
		params.put("user_id", user.getId());
		params.put("p", p);
		return call("Goods/index", params).getAsJsonObject("data");
	}

	/** 分销市场第一页（首页打开时的标签）的商品和品牌图片在图片缓存里的文件 */
	private static List<File> hallPictures(User user) throws Exception {
		// pick is the sort the hall tab shows first, so these are the pictures the home loads when
		// it opens.
		JsonObject page = hall(user, "pick", 1);
		List<File> files = new ArrayList<File>();
		for (JsonElement good : page.getAsJsonArray("goods")) {
			// Adds the disk-cache file for each good's image, and below for each brand's icon.
			files.add(ImageLoader.getInstance().getDiskCache().get(good.getAsJsonObject().get("image").getAsString()));
		}
		for (JsonElement brand : page.getAsJsonArray("brands")) {
			files.add(ImageLoader.getInstance().getDiskCache().get(brand.getAsJsonObject().get("brandIco").getAsString()));
		}
		return files;
	}

	/** 后台记下的 act 排序第 1 页第 i 件商品的状态：1 未代理，2 已代理 */
	private static int status(User user, String act, int i) throws Exception {
		// Reads page 1 only, so i must fall within that page.
		return hall(user, act, 1).getAsJsonArray("goods").get(i).getAsJsonObject().get("status").getAsInt();
	}

	private static String name(JsonArray goods, int i) {
		return goods.get(i).getAsJsonObject().get("name").getAsString();
	}

	/** 各页商品的名字 */
	public static List<String> names(JsonArray... pages) {
		// Flattens the pages in order, so names(p1, p2) is the expected list after two pages have
		// loaded.
		List<String> names = new ArrayList<String>();
		for (JsonArray page : pages) {
			for (int i = 0; i < page.size(); i++) {
				names.add(name(page, i));
			}
		}
		return names;
	}

	/** 列表里显示的商品的名字 */
	public static List<String> shown(ListView list) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Counts only Good items, skipping the header and footer positions the adapter also
			// reports.
			if (list.getAdapter().getItem(i) instanceof Good) {
				names.add(((Good) list.getAdapter().getItem(i)).getName());
			}
		}
		return names;
	}

	/** 列表第 i 件商品那一行（位置 0 是下拉刷新的头部） */
	private static View row(ListView list, int i) {
		// Adds one to skip the refresh header at position 0.
		return list.getAdapter().getView(i + 1, null, list);
	}

	@Test
	public void logOutFromMyAccountClosesTheEarlierScreens() throws Exception {
		User user = newAccount();
		FenXiaoActivity home = openHome(user);
		// Tab 2's settings icon opens the user center. It is built here so its finishing can be
		// checked after logout.
		tab(home, 2).findViewById(R.id.iv_title_setting).performClick();
		Intent toCenter = shadowOf(home).getNextStartedActivity();
		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class, toCenter).setup().get();

		tab(home, 4).findViewById(R.id.tv_mine_exit_login).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Confirming the dialog starts login asynchronously.
		waitFor("login", () -> shadowOf(home).peekNextStartedActivity() != null);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		// LoginActivity, built with the exit extra, must cause both the user center and the home
		// to finish.
		assertTrue(intent.getBooleanExtra("exit", false));
		Robolectric.buildActivity(LoginActivity.class, intent).setup();
		assertTrue(center.isFinishing());
		assertTrue(home.isFinishing());
		User saved = new PrefsHelper(home).readUser("userinfo");
		assertEquals(user.getUsername(), saved.getUsername());
		// The saved username is kept while the password becomes empty.
		assertEquals("", saved.getPassword());
	}

	@Test
	public void myShopShowsSlidesAndGoodsByCategory() throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("user_id", "2");
		// The shop route for user 2 supplies the expected title, slide count and first category.
		JsonObject data = call("Shop/userShop", p).getAsJsonObject("data");
		JsonObject first = data.getAsJsonArray("shop").get(0).getAsJsonObject();

		View shop = tab(openHome(owner()), 0);
		ViewGroup goods = (ViewGroup) shop.findViewById(R.id.ll_shop_all_goods);
		waitFor("front page", () -> goods.getChildCount() > 0);
		assertEquals(data.getAsJsonObject("name").get("name").getAsString(),
				((TextView) shop.findViewById(R.id.tv_title_text)).getText().toString());
		// The slide pager has one page per image in the reply.
		assertEquals(data.getAsJsonArray("image").size(), ((ViewPager) shop.findViewById(R.id.myvp)).getAdapter().getCount());
		// 纯色占位的图片按钮上写着它做什么
		assertEquals("返回\n" + data.getAsJsonObject("name").get("name").getAsString() + "\n设置\n", texts(shop.findViewById(R.id.rl_shop_title)));
		// The entry row is the about icon's grandparent, and texts joins every TextView beneath it
		// with newlines.
		assertEquals("促销商品\n资讯\n产品分类\n关于我们\n", texts((View) shop.findViewById(R.id.iv_shop_about).getParent().getParent()));
		String shown = texts(goods);
		// The goods area starts with the first category's name and includes that category's first
		// good.
		assertTrue(shown.startsWith(first.get("cat_name").getAsString() + "\n"));
		assertTrue(shown.contains(name(first.getAsJsonArray("goods"), 0) + "\n"));
	}

	@Test
	public void goodsHallSortsPagesOpensBrandsAndAgents() throws Exception {
		User user = newAccount();
		FenXiaoActivity home = openHome(user);
		View fair = tab(home, 1);
		ListView list = (ListView) fair.findViewById(R.id.lv_fragment_fair_good_list);
		waitFor("hall", () -> list.getAdapter().getCount() > 2);

		// The expected newest-first order is fetched from the server before the second sort tab is
		// clicked.
		JsonArray news = hall(user, "news", 1).getAsJsonArray("goods");
		fair.findViewById(R.id.tv_tab_second).performClick();
		waitFor("newest first", () -> shown(list).equals(names(news)));
		// Clicking the footer loads the next page and appends it after page 1.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		List<String> both = names(news, hall(user, "news", 2).getAsJsonArray("goods"));
		waitFor("page 2", () -> shown(list).equals(both));
		// 读到末页（第 3 页），下拉刷新回到第一页，之后还能加载第二页
		list.findViewById(R.id.xlistview_footer_content).performClick();
		List<String> all = names(news, hall(user, "news", 2).getAsJsonArray("goods"), hall(user, "news", 3).getAsJsonArray("goods"));
		waitFor("last page", () -> shown(list).equals(all));
		((FragmentFair) home.getSupportFragmentManager().findFragmentById(R.id.tab_content)).onRefresh();
		// onRefresh must reset the list to page 1, and the next footer click must load page 2, not
		// continue past page 3.
		waitFor("page 1 again", () -> shown(list).equals(names(news)));
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("page 2 again", () -> shown(list).equals(both));

		GridView brands = (GridView) fair.findViewById(R.id.gv_fair_brand);
		// The first brand cell must open BrandInfoActivity, carrying a brand whose id matches the
		// first brand on the news page.
		brands.performItemClick(null, 0, 0);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(BrandInfoActivity.class.getName(), intent.getComponent().getClassName());
		JsonObject brand = hall(user, "news", 1).getAsJsonArray("brands").get(0).getAsJsonObject();
		assertEquals(brand.get("brandId").getAsString(), ((Brand) intent.getSerializableExtra("brand")).getId());

		// Toggles agency on the first good. After one tap the label is 已代理 and the server status
		// is 2; after a second tap it is 代理 and status 1.
		row(list, 0).findViewById(R.id.tv_good_item_canel).performClick();
		waitFor("agent", () -> "已代理".equals(((TextView) row(list, 0).findViewById(R.id.tv_good_item_canel)).getText().toString()));
		assertEquals(2, status(user, "news", 0));
		row(list, 0).findViewById(R.id.tv_good_item_canel).performClick();
		waitFor("un-agent", () -> "代理".equals(((TextView) row(list, 0).findViewById(R.id.tv_good_item_canel)).getText().toString()));
		assertEquals(1, status(user, "news", 0));
	}

	@Test
	public void goodsToDistributeFillFromTheReplyAndAgentFromARow() throws Exception {
		User user = newAccount();
		FenXiaoActivity home = openHome(user);
		View manage = tab(home, 2);
		ListView list = (ListView) manage.findViewById(R.id.lv_manage_good_list);
		// The manage tab opens on the pick sort.
		List<String> pick = names(hall(user, "pick", 1).getAsJsonArray("goods"));
		waitFor("goods", () -> shown(list).equals(pick));

		// 再点当前的“推荐”：列表不变，行仍能打开商品
		manage.findViewById(R.id.tv_manage_good_recommend).performClick();
		// Position 1 is the first good because position 0 is the header, so the opened good is
		// pick's first.
		list.performItemClick(null, 1, 1);
		assertEquals(pick.get(0), ((Good) shadowOf(home).getNextStartedActivity().getSerializableExtra("good")).getName());

		// row(list, 1) is the second good, matching index 1 in the status lookup that expects 2
		// after agency.
		TextView agency = (TextView) row(list, 1).findViewById(R.id.tv_manage_single_agency);
		assertEquals("我要代理", agency.getText().toString());
		agency.performClick();
		waitFor("agent", () -> "取消代理".equals(((TextView) row(list, 1).findViewById(R.id.tv_manage_single_agency)).getText().toString()));
		assertEquals(2, status(user, "pick", 1));

		// 读到末页（第 3 页），下拉刷新回到第一页，之后还能加载第二页
		List<String> both = names(hall(user, "pick", 1).getAsJsonArray("goods"), hall(user, "pick", 2).getAsJsonArray("goods"));
		List<String> all = names(hall(user, "pick", 1).getAsJsonArray("goods"), hall(user, "pick", 2).getAsJsonArray("goods"), hall(user, "pick", 3).getAsJsonArray("goods"));
		// Paging and refresh follow the same order as in the hall test.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("page 2", () -> shown(list).equals(both));
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("last page", () -> shown(list).equals(all));
		((FragmentGoodManage) home.getSupportFragmentManager().findFragmentById(R.id.tab_content)).onRefresh();
		waitFor("page 1 again", () -> shown(list).equals(pick));
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("page 2 again", () -> shown(list).equals(both));
	}

	@Test
	public void myAccountShowsTheSummaryAndClearsTheImageCache() throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("user_id", "2");
		JsonObject data = call("Member/account", p).getAsJsonObject("data");
		// A 300 KB file in the image cache keeps the displayed size at least in the hundreds of K.
		File cached = cacheFile(300 * 1024);

		// 首页先显示的分销市场的图片都存好了才看账户：不然点清除缓存时还在下载的图片会在清除之后、重新量之前存进来
		FenXiaoActivity home = openHome(owner());
		List<File> pictures = hallPictures(owner());
		waitFor("pictures", () -> pictures.stream().allMatch(File::exists));
		View mine = tab(home, 4);
		TextView wait = (TextView) mine.findViewById(R.id.tv_mine_wait_money);
		// The summary arrives after the tab is shown: freeze_total appears as the pending amount,
		// total with two decimals, and total_money after the yuan sign.
		waitFor("summary", () -> wait.getText().toString().equals("待返佣金：" + data.get("freeze_total").getAsString()));
		assertEquals(String.format("%.2f", data.get("total").getAsDouble()),
				((TextView) mine.findViewById(R.id.tv_mine_money)).getText().toString());
		assertEquals("￥" + data.get("total_money").getAsString(),
				((TextView) mine.findViewById(R.id.tv_mine_yonjin_money)).getText().toString());

		// 大小里还有这一页已显示的商品图片
		TextView clear = (TextView) mine.findViewById(R.id.tv_clear);
		waitFor("cache size", () -> clear.getText().toString().startsWith("清除缓存("));
		// The size must read as three digits, two decimals and K (312.45K, for example), or as any
		// value in M.
		assertTrue(clear.getText().toString().matches("清除缓存\\((\\d{3}\\.\\d\\dK|[\\d.]+M)\\)"));
		clear.performClick();
		// After clearing, the label reads 0B and the planted file no longer exists.
		waitFor("cleared", () -> clear.getText().toString().equals("清除缓存(0B)"));
		assertFalse(cached.exists());
	}

	@Test
	public void leavingTheHomeBeforeItsRepliesArrive() throws Exception {
		new PrefsHelper(RuntimeEnvironment.getApplication()).savaUserInfo(newAccount(), "userinfo");
		GlobalData.user = null;
		// Kept as a controller so the test can pause, stop and destroy the home itself.
		ActivityController<FenXiaoActivity> c = Robolectric.buildActivity(FenXiaoActivity.class, NewMainTest.tapFenxiao()).setup();
		ListView list = (ListView) tab(c.get(), 1).findViewById(R.id.lv_fragment_fair_good_list);
		waitFor("hall", () -> shown(list).size() > 0);
		int first = shown(list).size();
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("page 2", () -> shown(list).size() > first);
		// 末页、店铺、账户摘要、缓存大小和清除缓存都在离开分销首页之后才回来
		list.findViewById(R.id.xlistview_footer_content).performClick();
		// Switching to tabs 3 and 4 and clicking clear starts their requests just before the home
		// is destroyed.
		tab(c.get(), 3);
		tab(c.get(), 4).findViewById(R.id.tv_clear).performClick();
		// Destroys the home, then idles the main looper for 1.5 s so the pending replies land
		// after destroy. The test passes as long as none of them throws.
		c.pause().stop().destroy();
		for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20)) {
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static String texts(View view) {
		// Depth-first walk: a TextView contributes its text plus a newline, a ViewGroup joins its
		// children in order, and any other view contributes nothing.
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder sb = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			sb.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return sb.toString();
	}
}
