/*
 * Renames a fresh account's verification profile across two screens. open() puts the user in
 * GlobalData.user, builds the info screen directly and waits for the phone label. Clicking the
 * real-name row must start UpdateNameActivity for a result; that screen is built from the same
 * intent, given a name with spaces around it, and saved. Robolectric does not hand the result back
 * by itself, so the test passes code 99 to the info screen. It then expects the trimmed name on
 * screen, the changed button text, result 98 set by the info screen, and the same name stored by
 * the backend.
 */
package com.ab.distrib.ui.user;

import static com.ab.distrib.distribution.RegisterActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.User;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/**
 * 认证信息：看自己的资料，改真实姓名
 */
public class UserInfoActivityTest extends JobTest {

	static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** 个人中心：startActivityForResult(new Intent(this, UserInfoActivity.class), 99)，等资料显示 */
	static UserInfoActivity open(User user) throws Exception {
		// Set before the activity is built, so it is already in place while setup() runs.
		GlobalData.user = user;
		UserInfoActivity info = Robolectric.buildActivity(UserInfoActivity.class, new Intent()).setup().get();
		waitFor("user info", () -> text(info, R.id.tv_user_info_phone).length() > 0);
		return info;
	}

	@Test
	public void changesTheRealName() throws Exception {
		User user = newAccount();
		UserInfoActivity info = open(user);
		assertEquals(user.getUsername(), text(info, R.id.tv_user_info_phone));
		assertEquals("添加", text(info, R.id.tv_user_add_btn));
		assertEquals("未认证", text(info, R.id.tv_user_info_auth));
		assertEquals("未提交", text(info, R.id.tv_user_info_audit));

		info.findViewById(R.id.rl_user_info_realname).performClick();
		ShadowActivity.IntentForResult next = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(UpdateNameActivity.class.getName(), next.intent.getComponent().getClassName());
		UpdateNameActivity update = Robolectric.buildActivity(UpdateNameActivity.class, next.intent).setup().get();
		// Leading and trailing spaces let the later checks, on screen and in the backend, show
		// that the name was trimmed.
		type(update, R.id.et_update_name_name, " 赵六 ");
		update.findViewById(R.id.tv_title_text_right).performClick();
		waitFor("name saved", update::isFinishing);
		assertEquals(99, shadowOf(update).getResultCode());

		shadowOf(info).receiveResult(next.intent, 99, null);
		waitFor("new name shown", () -> "赵六".equals(text(info, R.id.tv_user_info_name)));
		assertEquals("修改", text(info, R.id.tv_user_add_btn));
		assertEquals(98, shadowOf(info).getResultCode());
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("user_id", user.getUid());
		assertEquals("赵六", call("Member/userInfo", p).getAsJsonObject("data").get("realname").getAsString());
	}
}
