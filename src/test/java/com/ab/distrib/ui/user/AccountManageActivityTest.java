/*
 * Covers the account balance screen and the withdrawal flow against the test backend, using seeded
 * accounts 60 and 61. Amounts are read both from the screen and from the Member/account call, so
 * assertions compare the UI with live server figures rather than fixed numbers. The withdrawal
 * test goes from the balance screen to the withdrawal screen (request 98), feeds result 97 back,
 * and expects the balance screen to pass 100 up. The last test lowers the balance behind the
 * screen's back to get the server's refusal message.
 */
package com.ab.distrib.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.User;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** 账户金额和提现（种子账户 60 有 500 元可提现和一张建设银行卡，61 有 50 元和一张农业银行卡，只给余额不足的测试用） */
public class AccountManageActivityTest extends JobTest {

	/**
	 * Both id and uid are set to 60 without any login; the tests put this user straight into
	 * GlobalData.user.
	 */
	static User user60() {
		User user = new User("60", "13900000060", "123456");
		user.setUid("60");
		return user;
	}

	/**
	 * Fetches the live summary, so checks follow whatever amounts earlier withdrawals left.
	 */
	static JsonObject account(String id) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("user_id", id);
		return call("Member/account", p).getAsJsonObject("data");
	}

	@Test
	public void showsAccountSummary() throws Exception {
		GlobalData.user = user60();
		JsonObject data = account("60");
		AccountManageActivity a = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
		TextView avail = a.findViewById(R.id.tv_account_manage_avail_money);
		waitFor("summary", () -> avail.getText().length() > 0);
		// Amounts are shown as the server's string with a ￥ prefix, with no reformatting.
		assertEquals("￥" + data.get("total").getAsString(), avail.getText().toString());
		assertEquals("￥" + data.get("freeze_total").getAsString(),
				((TextView) a.findViewById(R.id.tv_account_blocking_money)).getText().toString());
	}

	@Test
	public void withdrawLowersBalanceAndReports97() throws Exception {
		GlobalData.user = user60();
		AccountManageActivity a = Robolectric.buildActivity(AccountManageActivity.class).setup().get();
		TextView avail = a.findViewById(R.id.tv_account_manage_avail_money);
		waitFor("summary", () -> avail.getText().length() > 0);
		a.findViewById(R.id.tv_account_manage_get_money).performClick();
		ShadowActivity sa = shadowOf(a);
		// The click may start the next screen asynchronously, so the test waits on a peek before
		// taking the intent.
		waitFor("withdrawal screen", () -> sa.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
		assertEquals(98, started.requestCode);

		GetMoneyActivity g = Robolectric.buildActivity(GetMoneyActivity.class, started.intent).setup().get();
		Spinner banks = g.findViewById(R.id.sp_get_money_bank);
		waitFor("cards", () -> banks.getAdapter() != null);
		// The first card is preselected; the spinner item is a plain string of the card's last
		// four digits and the bank name.
		assertEquals("0606  中国建设银行", banks.getSelectedItem());
		// The balance is read just before withdrawing, so the expected drop of exactly 12.5 holds
		// whatever earlier tests took; doubles are compared within 0.001.
		double before = account("60").get("total").getAsDouble();
		((EditText) g.findViewById(R.id.et_get_money_sum)).setText("12.5");
		g.findViewById(R.id.btn_get_money).performClick();
		waitFor("finish", g::isFinishing);
		assertEquals(97, shadowOf(g).getResultCode());
		assertEquals(before - 12.5, account("60").get("total").getAsDouble(), 0.001);

		// Feeding result 97 back makes the balance screen set result 100 for its own caller.
		sa.receiveResult(started.intent, 97, null);
		assertEquals(100, sa.getResultCode());
	}

	@Test
	public void moreThanTheBalanceIsRefusedWithTheServersMessage() throws Exception {
		GlobalData.user = new User("61", "13900000061", "123456");
		GlobalData.user.setUid("61");
		GetMoneyActivity g = Robolectric.buildActivity(GetMoneyActivity.class, new Intent()).setup().get();
		Spinner banks = g.findViewById(R.id.sp_get_money_bank);
		waitFor("cards", () -> banks.getAdapter() != null);
		// 另一台设备先提走了大部分，屏幕上的余额已经旧了
		double shown = Double.parseDouble(((TextView) g.findViewById(R.id.tv_get_money_avail_number)).getText().toString());
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("user_id", "61");
		p.put("id", "61");
		p.put("deposit", shown - 1);
		assertEquals("success", call("Member/depositSave", p).get("result").getAsString());
		((EditText) g.findViewById(R.id.et_get_money_sum)).setText("5");
		g.findViewById(R.id.btn_get_money).performClick();
		waitFor("toast", () -> "提现金额超过可提现余额1.00元".equals(ShadowToast.getTextOfLatestToast()));
		// A refused withdrawal keeps the screen open, and the server balance stays at 1.
		assertFalse(g.isFinishing());
		assertEquals(1.0, account("61").get("total").getAsDouble(), 0.001);
		// 本地检查：超过屏幕上的余额不提交
		((EditText) g.findViewById(R.id.et_get_money_sum)).setText(String.valueOf(shown + 1));
		g.findViewById(R.id.btn_get_money).performClick();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("输入的金额不能"));
	}
}
