/*
 * Covers two edge cases of the chat screen with the shop user logged in through ShopsJobTest. The
 * first closes the screen on a cold start before the IM login finishes. The second sends a message
 * when no IM login happened.
 */
package com.ab.distrib.distribution;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class DistributionChatActivityTest extends ShopsJobTest {

	/** 冷启动(内存里还没有用户)时打开聊天，登录还没完成就关掉 */
	@Test
	public void chatColdStartClosedBeforeLogin() throws Exception {
		login();
		GlobalData.user = null;
		Intent open = new Intent().putExtra("title", "小红").putExtra("userid", "13900000002");
		ActivityController<DistributionChatActivity> c = Robolectric.buildActivity(DistributionChatActivity.class, open);
		// Clearing the service field right after setup makes teardown run as though login had not
		// finished. The test passes if pause, stop and destroy do not throw.
		ReflectionHelpers.setField(c.setup().get(), "imService4Android", null);
		c.pause().stop().destroy();
	}

	/** 没有连上聊天服务器(没有密码就不登录)时发消息：告诉用户没有发出 */
	@Test
	public void aMessageThatIsNotSentIsReported() throws Exception {
		// Without a password, no IM login is made.
		login().setPassword(null);
		Intent open = new Intent().putExtra("title", "小红").putExtra("userid", "13900000002");
		DistributionChatActivity chat = Robolectric.buildActivity(DistributionChatActivity.class, open).setup().get();
		// Waits for the login thread to create the service, so the send runs with the service
		// present but not connected.
		waitFor("the login thread", () -> ReflectionHelpers.getField(chat, "imService4Android") != null);
		((EditText) chat.findViewById(R.id.et_chat)).setText("在吗");
		chat.findViewById(R.id.btn_send).performClick();
		assertEquals("发送失败", ShadowToast.getTextOfLatestToast());
	}
}
