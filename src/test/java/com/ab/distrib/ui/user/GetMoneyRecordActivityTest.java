/*
 * Covers the withdrawal history list and its detail screen for seeded account 60, and recovery
 * when the first page fails. The first test submits a withdrawal through Member/depositSave,
 * expects it at the top in the processing state, and opens its detail. The second points
 * StartApp.BASE_TO_SERVICE at an unreachable port during setup, restores it, and calls onLoadMore
 * to check that the list still fills.
 */
package com.ab.distrib.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.StartApp;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.User;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** 提现记录：刚提交的提现排在最前，点开看详情 */
public class GetMoneyRecordActivityTest extends JobTest {

	@Test
	public void historyListsTheWithdrawalAndOpensIt() throws Exception {
		GlobalData.user = AccountManageActivityTest.user60();
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("user_id", "60");
		p.put("id", "60");
		// A distinctive amount makes the new record recognizable as row 0.
		p.put("deposit", 3.21);
		assertEquals("success", call("Member/depositSave", p).get("result").getAsString());

		GetMoneyRecordActivity a = Robolectric.buildActivity(GetMoneyRecordActivity.class).setup().get();
		ListView lv = a.findViewById(R.id.lv_money_recond_list);
		waitFor("history", () -> lv.getAdapter() != null && ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() > 0);
		android.view.View row = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(0, null, lv);
		assertEquals("3.21", ((TextView) row.findViewById(R.id.tv_record_item_money)).getText().toString());
		assertEquals("处理中", ((TextView) row.findViewById(R.id.tv_record_item_status)).getText().toString());

		// Position 1 because a header view takes position 0; the detail screen is built from the
		// intent this click starts.
		lv.performItemClick(null, 1, 0);
		Intent intent = shadowOf(a).getNextStartedActivity();
		GetMoneyInfoActivity info = Robolectric.buildActivity(GetMoneyInfoActivity.class, intent).setup().get();
		TextView money = info.findViewById(R.id.tv_get_money_info_total);
		waitFor("detail", () -> money.getText().length() > 0);
		assertEquals("3.21元", money.getText().toString());
		assertEquals("中国建设银行", ((TextView) info.findViewById(R.id.tv_get_money_info_bank)).getText().toString());
		// The detail shows the card number in four groups, unlike the bank card list's three.
		assertEquals("**** **** **** 0606", ((TextView) info.findViewById(R.id.tv_get_money_info_card)).getText().toString());
	}

	/** 第一页没取到(连不上后台)，上拉加载时连上了：记录照样列出来 */
	@Test
	public void loadMoreAfterAFailedFirstPageListsTheRecords() throws Exception {
		User owner = new User("2", "13900000001", "123456");
		owner.setUid("2");
		GlobalData.user = owner;
		String base = StartApp.BASE_TO_SERVICE;
		// Nothing listens on port 1 locally, so the first page fails with the load-failure toast.
		StartApp.BASE_TO_SERVICE = "http://127.0.0.1:1/app.php/";
		GetMoneyRecordActivity a;
		try {
			a = Robolectric.buildActivity(GetMoneyRecordActivity.class).setup().get();
			waitFor("the failure", () -> "数据加载失败".equals(ShadowToast.getTextOfLatestToast()));
		} finally {
			// Restored even if the wait fails, because the base URL is static and shared by every
			// test.
			StartApp.BASE_TO_SERVICE = base;
		}
		ListView lv = a.findViewById(R.id.lv_money_recond_list);
		// Loading more after the failure must still produce rows, so the failed first page must
		// not stop paging.
		a.onLoadMore();
		waitFor("the records", () -> lv.getAdapter() != null && ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() > 0);
	}
}
