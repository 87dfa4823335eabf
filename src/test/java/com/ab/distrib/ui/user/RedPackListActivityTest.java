/*
 * Follows a new account through the red pack screens. The list shows which packs can be applied
 * for, a row opens the detail screen, and the status label starts the apply screen with request
 * 99. After a successful application the list reloads on result 99 and shows the pack as not yet
 * reviewed. The same intent then drives two more apply screens: a repeat application shows the
 * server's refusal and finishes, and with a backend returning an empty body a failure toast
 * appears and the screen stays open.
 */
package com.ab.distrib.ui.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** 红包：列表、详情、申请，申请后列表显示未审核 */
public class RedPackListActivityTest extends JobTest {

	/**
	 * Reads the status label of data row i through the wrapped adapter, which skips header views.
	 * A fresh row view is built each time, so it reflects the adapter's current data.
	 */
	private static String status(ListView lv, int i) {
		Adapter adapter = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		return ((TextView) adapter.getView(i, null, lv).findViewById(R.id.tv_red_pack_item_status)).getText().toString();
	}

	@Test
	public void listOpenAndApply() throws Exception {
		GlobalData.user = newAccount();
		RedPackListActivity a = Robolectric.buildActivity(RedPackListActivity.class).setup().get();
		ListView lv = a.findViewById(R.id.lv_red_pack_list);
		waitFor("red packs", () -> lv.getAdapter() != null);
		// A new account can apply for the first pack but not the second.
		assertEquals("申请", status(lv, 0));
		assertEquals("不可申请", status(lv, 1));

		ShadowActivity sa = shadowOf(a);
		// List position 1 is data row 0, behind the header.
		lv.performItemClick(null, 1, 0);
		RedPackInfoActivity info = Robolectric.buildActivity(RedPackInfoActivity.class, sa.getNextStartedActivity()).setup().get();
		TextView infoStatus = info.findViewById(R.id.tv_red_pack_info_status);
		waitFor("detail", () -> infoStatus.getText().length() > 0);
		assertEquals("新店开张红包", ((TextView) info.findViewById(R.id.tv_red_pack_info_name)).getText().toString());
		assertEquals("红包可以申请", infoStatus.getText().toString());

		View row = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getView(0, null, lv);
		// Clicking the status label, not the row itself, starts the apply screen for a result.
		row.findViewById(R.id.tv_red_pack_item_status).performClick();
		ShadowActivity.IntentForResult started = sa.getNextStartedActivityForResult();
		assertEquals(99, started.requestCode);
		ApplyRedPackActivity apply = Robolectric.buildActivity(ApplyRedPackActivity.class, started.intent).setup().get();
		((EditText) apply.findViewById(R.id.et_apply_red_pack_email)).setText("shop@mail.example");
		((EditText) apply.findViewById(R.id.et_apply_red_pack_num)).setText("12");
		apply.findViewById(R.id.tv_apply_red_pack_apply).performClick();
		waitFor("applied", apply::isFinishing);
		assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
		// The apply screen returns 99, the same value as the request code, and that is the result
		// the list reacts to.
		assertEquals(99, shadowOf(apply).getResultCode());

		sa.receiveResult(started.intent, 99, new Intent());
		// Row 0's status changes only after the list has fetched again.
		waitFor("reload", () -> "未审核".equals(status(lv, 0)));

		// 同一个红包不能再申请：服务器的话照样显示
		ApplyRedPackActivity again = Robolectric.buildActivity(ApplyRedPackActivity.class, started.intent).setup().get();
		((EditText) again.findViewById(R.id.et_apply_red_pack_email)).setText("shop@mail.example");
		((EditText) again.findViewById(R.id.et_apply_red_pack_num)).setText("3");
		again.findViewById(R.id.tv_apply_red_pack_apply).performClick();
		waitFor("refused", again::isFinishing);
		assertTrue(ShadowToast.getTextOfLatestToast().contains("已申请过"));

		// 后台没有回复：提示提交失败，留在申请界面
		HttpServer broken = brokenBackend("", new CopyOnWriteArrayList<String>());
		// With an empty reply, the apply screen treats the submission as failed.
		ApplyRedPackActivity failed = Robolectric.buildActivity(ApplyRedPackActivity.class, started.intent).setup().get();
		((EditText) failed.findViewById(R.id.et_apply_red_pack_email)).setText("shop@mail.example");
		((EditText) failed.findViewById(R.id.et_apply_red_pack_num)).setText("3");
		failed.findViewById(R.id.tv_apply_red_pack_apply).performClick();
		waitFor("the failure", () -> "请求提交失败".equals(ShadowToast.getTextOfLatestToast()));
		// Unlike a refusal, a failed request keeps the user on the form.
		assertFalse(failed.isFinishing());
		broken.stop(0);
	}
}
