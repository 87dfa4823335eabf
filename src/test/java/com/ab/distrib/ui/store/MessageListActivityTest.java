/*
 * Seeds two customer messages for the shop, opens the message list and checks the rows. It hides
 * one message, then replies to it through MessageInfoActivity and feeds the result back to the
 * list. Robolectric only records started activities, so each follow-up screen is built from the
 * captured intent, and its result is delivered by receiveResult. The last step reuses a replied
 * row's view for an unreplied message, which checks that the adapter resets the reply button.
 */
package com.ab.distrib.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.domain.Message;
import com.ab.distrib.dataprovider.domain.User;
import com.google.gson.JsonObject;
import com.meyki.distrib.ui.views.XListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import shopserver.Store;

/**
 * 留言管理(店铺管理 → MessageListActivity)：列出顾客留言，隐藏一条，回复一条(MessageInfoActivity)后回复存在后台并显示
 */
public class MessageListActivityTest extends StoreJobTest {

	private static JsonObject message(String shopId, String uname, String comment, String status, String addtime) {
		// Status "2" is the visible state, because hiding changes it to "1" below. The goods,
		// parent_id and type fields are the same for every message.
		JsonObject m = new JsonObject();
		m.addProperty("shop_id", shopId);
		m.addProperty("uname", uname);
		m.addProperty("comment", comment);
		m.addProperty("goods_id", "1");
		m.addProperty("goods_name", "贝贝一段婴儿奶粉 800g");
		m.addProperty("status", status);
		m.addProperty("addtime", addtime);
		m.addProperty("parent_id", "0");
		m.addProperty("type", "");
		return m;
	}

	@Test
	public void listsHidesAndRepliesToComments() throws Exception {
		User user = login();
		Store store = store();
		// older is kept so its stored id can be looked up after the hide.
		JsonObject older = store.add("messages", message(user.getId(), "小李", "奶粉是正品吗？", "2", "2024-06-01 09:00"));
		store.add("messages", message(user.getId(), "小王", "发货很快", "2", "2024-06-02 10:00"));

		MessageListActivity list = Robolectric.buildActivity(MessageListActivity.class, new Intent()).setup().get();
		final XListView lv = (XListView) list.findViewById(R.id.lv_message_list);
		// XListView wraps the adapter with header and footer views; the wrapped adapter indexes
		// messages from 0.
		final ListAdapter adapter = ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		waitFor("the comments", () -> adapter.getCount() == 2);
		// Position 1 holds the older message, so the list is ordered newest first.
		View row = adapter.getView(1, null, lv);
		assertEquals("小李", ((TextView) row.findViewById(R.id.tv_message_item_title)).getText().toString());
		assertEquals("奶粉是正品吗？", ((TextView) row.findViewById(R.id.tv_message_item_content)).getText().toString());

		// 隐藏
		row.findViewById(R.id.tgBtn_message_item_show).performClick();
		waitFor("the toggle", () -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
		// getIsShow returning 1 on the adapter's item shows that the list's copy was updated as
		// well as the backend.
		assertEquals(1, ((Message) adapter.getItem(1)).getIsShow());
		assertEquals("1", store.get("messages", older.get("id").getAsString()).get("status").getAsString());

		// 回复
		row.findViewById(R.id.tv_message_item_reply).performClick();
		// Reply starts MessageInfoActivity for a result; the test builds it from the recorded
		// intent.
		ShadowActivity.IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
		assertEquals(MessageInfoActivity.class.getName(), started.intent.getComponent().getClassName());
		final MessageInfoActivity info = Robolectric.buildActivity(MessageInfoActivity.class, started.intent).setup().get();
		assertEquals("奶粉是正品吗？", ((TextView) info.findViewById(R.id.tv_message_info_content)).getText().toString());
		info.findViewById(R.id.tv_message_info_reply).performClick();
		// An empty reply is refused with a toast that is already present, with no waiting.
		assertEquals("回复内容不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) info.findViewById(R.id.et_message_info_reply)).setText("保证正品，请放心");
		info.findViewById(R.id.tv_message_info_reply).performClick();
		// The screen finishing after a successful save is the signal that the reply was stored.
		waitFor("the reply", info::isFinishing);
		assertEquals(100, shadowOf(info).getResultCode());

		// Handing result 100 to the list makes it reload, after which the older message carries
		// the reply.
		shadowOf(list).receiveResult(started.intent, 100, null);
		waitFor("the list with the reply", () -> "保证正品，请放心".equals(((Message) adapter.getItem(1)).getReply()));
		View replied = adapter.getView(1, null, lv);
		assertEquals("已回复", ((TextView) replied.findViewById(R.id.tv_message_item_reply)).getText().toString());
		// The newer message stays unreplied.
		assertNull(((Message) adapter.getItem(0)).getReply());
		// 显示过回复的行拿去显示没回复的留言：又能点回复
		TextView reply = (TextView) adapter.getView(0, replied, lv).findViewById(R.id.tv_message_item_reply);
		assertEquals("回复", reply.getText().toString());
		assertTrue(reply.isEnabled() && reply.isClickable());
	}
}
