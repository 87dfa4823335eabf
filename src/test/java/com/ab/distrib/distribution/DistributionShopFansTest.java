/*
 * End-to-end test of the fan list and chat. It builds six followers on the shared backend, seeds
 * 15 old local messages with one fan, and checks the list's paging, last-message text, unread
 * badge and photo reuse. It then chats through the app while two real XMPP clients on the local
 * prosody server act as fans. It checks delivery both ways, the other fan's unread count, the
 * badges after returning with result 98, and history paging in the reopened chat.
 */
package com.ab.distrib.distribution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ab.distrib.R;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.dataprovider.domain.ChatItem;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.third.openfire.ImService4Android;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration.SecurityMode;
import org.jivesoftware.smack.filter.MessageWithBodiesFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import shopserver.StoreSettings;

public class DistributionShopFansTest extends ShopsJobTest {

	/** 另一个 IM 客户端，以 user 登录 */
	private static XMPPTCPConnection im(User user) throws Exception {
		// Plain connection to the local server on port 5222 without TLS, logged in with the user's
		// backend credentials.
		XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder().setHost("127.0.0.1")
				.setPort(5222).setServiceName("im.example").setSecurityMode(SecurityMode.disabled)
				.setUsernameAndPassword(user.getUsername(), user.getPassword()).build());
		c.connect();
		c.login();
		return c;
	}

	private static void follow(User fan, User shop) throws Exception {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("user_id", fan.getId());
		p.put("shop_id", shop.getId());
		// Makes fan a follower of shop through the backend.
		call("Shop/shopAddCollect", p);
	}

	/** 列表第 i 行现在显示的样子 */
	private static View shown(ListView lv, int i) {
		// Converts a data index into a child index. With one header and first visible position 0,
		// item 1 is child 2.
		return lv.getChildAt(i + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
	}

	private static String bubble(View row) {
		View me = row.findViewById(R.id.tv_chat_bubble_text_me);
		// A row from me has the me bubble id; any other row uses the other bubble.
		return text(row, me != null ? R.id.tv_chat_bubble_text_me : R.id.tv_chat_bubble_text_other);
	}

	private static DistributionChatActivity loggedIn(ActivityController<DistributionChatActivity> c) throws Exception {
		DistributionChatActivity chat = c.setup().get();
		waitFor("the IM login", () -> {
			ImService4Android s = ReflectionHelpers.getField(chat, "imService4Android");
			// Ready only once the connection is authenticated, not just created.
			return s != null && s.getXmpptcpConnection() != null && s.getXmpptcpConnection().isAuthenticated();
		});
		return chat;
	}

	/**
	 * 粉丝列表(多于一页时点底部加载其余，最后一条和未读数) → 和一个粉丝聊天：发出的他收到，他连发的 14 条按到达顺序显示并留在记录里；
	 * 另一个粉丝的消息记为未读
	 */
	@Test
	public void chatWithFan() throws Exception {
		User fan = newAccount();
		User other = newAccount();
		User me = login();
		follow(fan, me);
		follow(other, me);
		// Six followers in all, one more than the first page of 5 rows.
		for (int i = 0; i < 4; i++) {
			follow(newAccount(), me);
		}
		DataProvider dp = DataProvider.getInstance(null);
		// Fifteen old messages from the fan; its row should show the newest one, number 15.
		for (int i = 1; i <= 15; i++) {
			ChatItem old = new ChatItem();
			old.setFromUserId(fan.getUsername());
			old.setMessage("旧消息" + i);
			old.setSentTime("2024-01-01 10:00:00");
			dp.setChatItem(fan.getUsername(), old);
		}
		// The other fan has no photo, for the view reuse check below.
		StoreSettings.store.get("users", other.getId()).remove("image");
		DistributionShopFans fans = Robolectric.buildActivity(DistributionShopFans.class, new Intent()).setup().get();
		ListView lv = (ListView) fans.findViewById(R.id.lv_list_storelist);
		waitFor("the first page", () -> rows(lv) == 5);
		fans.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("every fan", () -> rows(lv) == 6);
		// The footer is hidden once every fan has been loaded.
		assertEquals(View.GONE, fans.findViewById(R.id.xlistview_footer_content).getVisibility());
		assertEquals(fan.getUsername(), text(shown(lv, 0), R.id.title));
		assertEquals("旧消息15", text(shown(lv, 0), R.id.chat_last));
		assertEquals(other.getUsername(), text(shown(lv, 1), R.id.title));
		assertEquals(View.INVISIBLE, shown(lv, 1).findViewById(R.id.new_info).getVisibility());
		// 没有头像的粉丝画在显示过别人头像的行上：不留那个头像
		ListAdapter adapter = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		View withPhoto = adapter.getView(0, null, lv);
		waitFor("the fan's photo", () -> ((ImageView) withPhoto.findViewById(R.id.img)).getDrawable() != null);
		// Reusing the row that showed the fan's photo for a fan without one must clear the image.
		assertNull(((ImageView) adapter.getView(1, withPhoto, lv).findViewById(R.id.img)).getDrawable());

		XMPPTCPConnection fanIm = im(fan), otherIm = im(other);
		List<Message> got = new CopyOnWriteArrayList<Message>();
		// Collects the messages the fan receives; they arrive on Smack's threads, hence the
		// thread-safe list.
		fanIm.addAsyncStanzaListener(s -> got.add((Message) s), MessageWithBodiesFilter.INSTANCE);
		// List position 1 is data row 0, after the header.
		lv.performItemClick(shown(lv, 0), 1, 0);
		// The fan list opens the chat for a result, and the test builds that chat activity from
		// the recorded intent.
		ShadowActivity.IntentForResult open = shadowOf(fans).getNextStartedActivityForResult();
		assertEquals(fan.getUsername(), open.intent.getStringExtra("userid"));
		ActivityController<DistributionChatActivity> c = Robolectric.buildActivity(DistributionChatActivity.class, open.intent);
		DistributionChatActivity chat = loggedIn(c);
		ListView talk = (ListView) chat.findViewById(R.id.lv);
		((EditText) chat.findViewById(R.id.et_chat)).setText("你好，欢迎光临");
		chat.findViewById(R.id.btn_send).performClick();
		waitFor("the fan to get it", () -> !got.isEmpty());
		assertEquals("你好，欢迎光临", got.get(0).getBody());
		// The sent message appears as the last row.
		assertEquals("你好，欢迎光临", bubble(row(talk, rows(talk) - 1)));

		for (int i = 1; i <= 14; i++) {
			fanIm.sendStanza(new Message(me.getUsername() + "@im.example", "谢谢老板" + i));
		}
		otherIm.sendStanza(new Message(me.getUsername() + "@im.example", "在吗"));
		// 30 rows: 15 old, 1 sent and 14 replies.
		waitFor("the replies", () -> rows(talk) == 30);
		// The other fan's message, arriving while this chat is open, counts as unread for that
		// fan.
		waitFor("the other fan's message", () -> "1".equals(dp.getSettingsValue(other.getUsername() + "_unread")));
		for (int i = 1; i <= 14; i++) {
			// The replies fill rows 16 to 29 in the order they were sent.
			assertEquals("谢谢老板" + i, bubble(row(talk, 15 + i)));
		}

		chat.findViewById(R.id.iv_title_back).performClick();
		// Back sets result 98; after receiving it, the list shows the new badge and last messages.
		assertEquals(98, shadowOf(chat).getResultCode());
		c.pause().stop().destroy();
		shadowOf(fans).receiveResult(open.intent, 98, null);
		waitFor("the badges", () -> "1".equals(text(shown(lv, 1), R.id.new_info)));
		assertEquals(View.VISIBLE, shown(lv, 1).findViewById(R.id.new_info).getVisibility());
		assertEquals("在吗", text(shown(lv, 1), R.id.chat_last));
		assertEquals("谢谢老板14", text(shown(lv, 0), R.id.chat_last));

		ActivityController<DistributionChatActivity> c2 = Robolectric.buildActivity(DistributionChatActivity.class, open.intent);
		DistributionChatActivity again = loggedIn(c2);
		ListView history = (ListView) again.findViewById(R.id.lv);
		// The reopened chat shows the newest 15: the sent message and the 14 replies.
		assertEquals(15, rows(history));
		assertEquals("你好，欢迎光临", bubble(row(history, 0)));
		for (int i = 1; i <= 14; i++) {
			assertEquals("谢谢老板" + i, bubble(row(history, i)));
		}
		// Pulling down loads the 15 older messages before them, giving 30 rows with the oldest
		// first.
		again.onRefresh();
		assertEquals(30, rows(history));
		assertEquals("旧消息1", bubble(row(history, 0)));
		c2.pause().stop().destroy();
		fanIm.disconnect();
		otherIm.disconnect();
	}
}
