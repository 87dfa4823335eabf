package com.ab.distrib.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.RadioGroup;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.distribution.LoginActivity;
import com.ab.distrib.ui.user.UserCenterActivity;
import com.ab.distrib.utils.PrefsHelper;

import com.nostra13.universalimageloader.utils.StorageUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 分销首页的各标签：我的商城、分销市场、添加商品、我的账户（摘要、清除缓存、退出）
 */
public class FenXiaoActivityTest extends JobTest {

	/** 已保存的用户从启动页进入分销首页 */
	private FenXiaoActivity openHome(User user) {
		new PrefsHelper(RuntimeEnvironment.getApplication()).savaUserInfo(user, "userinfo");
		GlobalData.user = null;
		NewMain main = Robolectric.buildActivity(NewMain.class).setup().get();
		main.findViewById(R.id.fenxiao).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(FenXiaoActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(FenXiaoActivity.class, intent).setup().get();
	}

	private static void tab(FenXiaoActivity home, int index) {
		((RadioGroup) home.findViewById(R.id.tab_rg_menu)).getChildAt(index).performClick();
		home.getSupportFragmentManager().executePendingTransactions();
	}

	@Test
	public void logOutFromMyAccountClosesTheEarlierScreens() {
		User user = loggedInUser();
		FenXiaoActivity home = openHome(user);
		UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
		tab(home, 4);
		home.findViewById(R.id.tv_mine_exit_login).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Intent intent = waitForStarted(home);
		assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
		assertTrue(intent.getBooleanExtra("exit", false));
		Robolectric.buildActivity(LoginActivity.class, intent).setup();
		assertTrue(home.isFinishing());
		assertTrue(center.isFinishing());
		User saved = new PrefsHelper(home).readUser("userinfo");
		assertEquals(user.getUsername(), saved.getUsername());
		assertEquals("", saved.getPassword());
	}

	@Test
	public void myAccountShowsTheSummaryAndClearsTheImageCache() throws Exception {
		FenXiaoActivity home = openHome(loggedInUser());
		File cached = new File(StorageUtils.getOwnCacheDirectory(home, Environment.getExternalStorageDirectory()
				+ "/Android/data/" + home.getPackageName() + "/cache/"), "img");
		FileOutputStream out = new FileOutputStream(cached);
		out.write(new byte[300 * 1024]);
		out.close();
		tab(home, 4);
		final TextView wait = (TextView) home.findViewById(R.id.tv_mine_wait_money);
		waitUntil(() -> wait.getText().toString().endsWith("0.00"));
		assertEquals("0.00", ((TextView) home.findViewById(R.id.tv_mine_money)).getText().toString());
		assertEquals("￥0.00", ((TextView) home.findViewById(R.id.tv_mine_yonjin_money)).getText().toString());
		final TextView clear = (TextView) home.findViewById(R.id.tv_clear);
		waitUntil(() -> clear.getText().toString().contains("300.00K"));
		clear.performClick();
		waitUntil(() -> clear.getText().toString().contains("(0B)"));
		assertTrue(!cached.exists());
	}

	@Test
	public void goodsToDistributeFillFromTheReplyAndAgentFromARow() {
		FenXiaoActivity home = openHome(loggedInUser());
		tab(home, 2);
		final ListView list = (ListView) home.findViewById(R.id.lv_manage_good_list);
		waitUntil(() -> list.getAdapter().getCount() > 2);
		View row = list.getAdapter().getView(1, null, list);
		final TextView agency = (TextView) row.findViewById(R.id.tv_manage_single_agency);
		assertEquals("我要代理", agency.getText().toString());
		agency.performClick();
		waitUntil(() -> "取消代理".equals(agency.getText().toString()));
		// 服务器已记下：重新进入时这一行为已代理
		FenXiaoActivity again = openHome(GlobalData.user);
		tab(again, 2);
		final ListView list2 = (ListView) again.findViewById(R.id.lv_manage_good_list);
		waitUntil(() -> list2.getAdapter().getCount() > 2);
		assertEquals("取消代理", ((TextView) list2.getAdapter().getView(1, null, list2)
				.findViewById(R.id.tv_manage_single_agency)).getText().toString());
	}

	@Test
	public void myShopShowsTheGoodsIAgentByCategory() {
		FenXiaoActivity home = openHome(loggedInUser());
		tab(home, 2);
		final ListView list = (ListView) home.findViewById(R.id.lv_manage_good_list);
		waitUntil(() -> list.getAdapter().getCount() > 2);
		View row = list.getAdapter().getView(1, null, list);
		String name = ((TextView) row.findViewById(R.id.tv_manage_single_goodName)).getText().toString();
		final TextView agency = (TextView) row.findViewById(R.id.tv_manage_single_agency);
		agency.performClick();
		waitUntil(() -> "取消代理".equals(agency.getText().toString()));
		tab(home, 0);
		final LinearLayout goods = (LinearLayout) home.findViewById(R.id.ll_shop_all_goods);
		waitUntil(() -> goods.getChildCount() > 0);
		assertTrue(texts(goods).contains(name));
	}

	private static String texts(View view) {
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "\n";
		}
		StringBuilder sb = new StringBuilder();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				sb.append(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return sb.toString();
	}
}
