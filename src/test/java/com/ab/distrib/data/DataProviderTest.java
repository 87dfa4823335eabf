/*
 * Checks DataProvider's local chat storage. History is kept per peer and read in pages going
 * backwards by message id, and the latest message is kept per peer. The unread counter is stored
 * in settings under the peer id with "_unread" appended. Both tests obtain the provider for the
 * same application, so each uses its own peer ids.
 */
package com.ab.distrib.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ab.distrib.dataprovider.domain.ChatItem;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 聊天记录：按 id 向前翻页，每个对方各自保存；未读消息计入 "对方_unread"
 */
@RunWith(RobolectricTestRunner.class)
public class DataProviderTest {

	private static ChatItem item(String from, String message) {
		ChatItem item = new ChatItem();
		item.setFromUserId(from);
		item.setMessage(message);
		item.setSentTime("2024-05-01 12:00:00");
		return item;
	}

	private static String messages(List<ChatItem> list) {
		StringBuilder sb = new StringBuilder();
		for (ChatItem item : list) {
			sb.append(item.getMessage()).append(' ');
		}
		// Joins the messages with spaces so a page compares as one string.
		return sb.toString().trim();
	}

	@Test
	public void chatHistoryPagesBackwardsBeforeAnId() {
		DataProvider dp = DataProvider.getInstance(RuntimeEnvironment.getApplication());
		for (int i = 1; i <= 7; i++) {
			// Odd i come from "me" and even i from the peer. A second peer's messages are
			// interleaved to show that the two histories stay apart.
			dp.setChatItem("13900000001", item(i % 2 == 0 ? "13900000001" : "me", "消息" + i));
			dp.setChatItem("13900000002", item("13900000002", "别人" + i));
		}

		// Id 0 asks for the newest page, and each page comes oldest first. With 7 messages and
		// page size 3: 5 6 7, then the page before 5 is 2 3 4, then 1, then empty.
		List<ChatItem> newest = dp.getChatItem("13900000001", 0, 3);
		assertEquals("消息5 消息6 消息7", messages(newest));
		List<ChatItem> older = dp.getChatItem("13900000001", newest.get(0).getId(), 3);
		assertEquals("消息2 消息3 消息4", messages(older));
		List<ChatItem> oldest = dp.getChatItem("13900000001", older.get(0).getId(), 3);
		assertEquals("消息1", messages(oldest));
		// Message 1 is odd, so its sender is "me".
		assertEquals("me", oldest.get(0).getFromUserId());
		assertTrue(dp.getChatItem("13900000001", oldest.get(0).getId(), 3).isEmpty());

		assertEquals("消息7", dp.getLatestChatItem("13900000001").getMessage());
		assertEquals("别人7", dp.getLatestChatItem("13900000002").getMessage());
		assertNull(dp.getLatestChatItem("13900000003"));
	}

	@Test
	public void unreadItemsAreKeptAndCounted() {
		DataProvider dp = DataProvider.getInstance(RuntimeEnvironment.getApplication());
		// No counter exists before the first unread message.
		assertNull(dp.getSettingsValue("13900000004_unread"));

		dp.setUnreadChatItem("13900000004", item("13900000004", "在吗"));
		dp.setUnreadChatItem("13900000004", item("13900000004", "有货吗"));
		assertEquals("2", dp.getSettingsValue("13900000004_unread"));
		// Unread messages also enter the history.
		assertEquals("在吗 有货吗", messages(dp.getChatItem("13900000004", 0, 15)));

		// 打开聊天时清零，之后的未读重新计数
		dp.saveSettings("13900000004_unread", "0");
		dp.setUnreadChatItem("13900000004", item("13900000004", "还在吗"));
		assertEquals("1", dp.getSettingsValue("13900000004_unread"));
		assertEquals("还在吗", dp.getLatestChatItem("13900000004").getMessage());
	}
}
