/*
 * Walks the bank card flow for a new account. Adding a card first sends the user to the name
 * screen; after the real name is set on the server, the same button opens the add screen with
 * request 99. The add screen prefills the holder's name, looks up the bank from the card number,
 * saves and returns 100, after which the list reloads with the new card masked.
 */
package com.ab.distrib.ui.user;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** 银行卡：没有真实姓名时先去改名；有了就查卡号、保存，列表里出现新卡 */
public class BankCardActivityTest extends JobTest {

	@Test
	public void addsACardAndListsIt() throws Exception {
		GlobalData.user = newAccount();
		BankCardActivity a = Robolectric.buildActivity(BankCardActivity.class).setup().get();
		ShadowActivity sa = shadowOf(a);
		// Waits for the first load's progress dialog to close, so the title button acts on loaded
		// data.
		waitFor("first load", () -> !ShadowDialog.getLatestDialog().isShowing());
		a.findViewById(R.id.tv_title_text_right).performClick();
		waitFor("name screen", () -> sa.peekNextStartedActivity() != null);
		assertEquals(UpdateNameActivity.class.getName(), sa.getNextStartedActivity().getComponent().getClassName());
		// Discards the matching for-result entry as well, so the peek below sees only the add
		// screen's start.
		sa.getNextStartedActivityForResult();

		Map<String, Object> p = new HashMap<String, Object>();
		p.put("user_id", GlobalData.user.getId());
		p.put("realname", "赵六");
		// The name is set directly on the backend; the next click goes to the add screen, so it
		// does not reuse the first answer.
		call("Member/changeRealname", p);
		a.findViewById(R.id.tv_title_text_right).performClick();
		waitFor("add screen", () -> sa.peekNextStartedActivityForResult() != null);
		ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
		assertEquals(99, started.requestCode);

		AddBankCardActivity add = Robolectric.buildActivity(AddBankCardActivity.class, started.intent).setup().get();
		assertEquals("赵六", ((EditText) add.findViewById(R.id.et_add_bank_card_account)).getText().toString());
		((EditText) add.findViewById(R.id.et_add_bank_card_card_no)).setText("6222021234567890123");
		// The add button triggers the bank lookup for the typed number. The bank spinner gets its
		// adapter only when that lookup returns.
		add.findViewById(R.id.tv_add_bank_add).performClick();
		Spinner banks = add.findViewById(R.id.sp_add_bank_card_bank_list);
		waitFor("bank check", () -> banks.getAdapter() != null);
		assertEquals("中国工商银行", banks.getSelectedItem());
		// This button saves the card; the screen finishes with result 100 afterwards.
		add.findViewById(R.id.btn_add_bank_card_canel).performClick();
		waitFor("saved", add::isFinishing);
		assertEquals(100, shadowOf(add).getResultCode());

		// Passing 100 back makes the list screen fetch the cards again.
		sa.receiveResult(started.intent, 100, new Intent());
		ListView lv = a.findViewById(R.id.lv_bank_card_list);
		// The ListView wraps its adapter with header and footer views, so the count comes from the
		// wrapped adapter; a new account has exactly one card.
		waitFor("card list", () -> lv.getAdapter() != null && ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == 1);
		android.view.View row = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(0, null, lv);
		assertEquals("中国工商银行", ((TextView) row.findViewById(R.id.tv_bank_card_item_bankName)).getText().toString());
		// Only the last four of the 19 digits are shown after the masked groups.
		assertEquals("**** **** 0123", ((TextView) row.findViewById(R.id.tv_bank_card_item_cardNo)).getText().toString());
	}
}
