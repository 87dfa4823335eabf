/*
 * Exercises the real-name verification screen. A new account with a real name uploads an ID photo
 * via camera and crop and ends up pending; seeded accounts 4 and 7 show the approved and rejected
 * states. The photo flow is driven through ShadowActivity by taking each started intent and
 * answering it with receiveResult, camera first, then crop. find walks the dialog's view tree to
 * click an option by its label, and the server state is then read back through
 * Member/checkUserStatus and Member/userInfo.
 */
package com.ab.distrib.ui.user;

import static com.ab.distrib.ui.user.UserInfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.domain.UserInfo;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 实名认证：看审核状态，拍照或从相册选图上传后为审核中
 */
public class AuthUserActivityTest extends JobTest {

	/** 显示 text 的那个视图 */
	static View find(View root, String text) {
		// Depth-first search: the root matches only if it is a TextView with exactly this text.
		// Otherwise the children are searched in order and the first hit wins; null means no view
		// shows the text.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			View v = find(((ViewGroup) root).getChildAt(i), text);
			if (v != null) {
				return v;
			}
		}
		return null;
	}

	static Map<String, Object> uid(User user) {
		Map<String, Object> p = new HashMap<String, Object>();
		p.put("user_id", user.getUid());
		return p;
	}

	@Test
	public void uploadsAnIdPhotoThenShowsPending() throws Exception {
		User user = newAccount();
		Map<String, Object> p = uid(user);
		p.put("realname", "钱七");
		call("Member/changeRealname", p);
		UserInfoActivity info = UserInfoActivityTest.open(user);
		info.findViewById(R.id.rl_user_info_auth).performClick();
		ShadowActivity.IntentForResult next = shadowOf(info).getNextStartedActivityForResult();
		// Request code 99 marks the start from the user info screen; its intent is what the
		// verification screen is built with.
		assertEquals(99, next.requestCode);
		AuthUserActivity auth = Robolectric.buildActivity(AuthUserActivity.class, next.intent).setup().get();
		waitFor("status", () -> "未认证".equals(text(auth, R.id.tv_auth_user_status)));
		assertEquals("添加认证资料", text(auth, R.id.tv_auth_user_data_btn));

		// 相机：拍到 tempFile，裁剪后的图在结果的 data 里
		new File(Environment.getExternalStorageDirectory(), "Android/data").mkdirs();
		auth.findViewById(R.id.tv_auth_user_data_btn).performClick();
		// Clicks the capture option by its label in the latest dialog.
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
		ShadowActivity shadow = shadowOf(auth);
		ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera result has no data; the screen then crops the EXTRA_OUTPUT file, which the
		// next assertion checks by comparing URIs.
		shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		assertEquals(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.intent.getData());
		// The crop result carries a 300x300 bitmap under the data extra, which is the picture that
		// gets uploaded.
		shadow.receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888)));
		// No toast right after the crop result shows the upload runs in the background; the
		// success toast and the pending status come later.
		assertNull(ShadowToast.getLatestToast()); // 上传在后台，界面不等它
		waitFor("upload", () -> "操作成功！".equals(ShadowToast.getTextOfLatestToast()));
		waitFor("pending", () -> "正在审核".equals(text(auth, R.id.tv_auth_user_status)));

		JsonObject status = call("Member/checkUserStatus", uid(user)).getAsJsonObject("data");
		// validated 1 and a non-empty image on the server go with the pending label and with the
		// check field on userInfo.
		assertEquals("1", status.get("validated").getAsString());
		assertFalse(status.get("image").getAsString().isEmpty());
		assertEquals("审核中", call("Member/userInfo", uid(user)).getAsJsonObject("data").get("check").getAsString());
	}

	@Test
	public void showsApprovedAndRejected() throws Exception {
		// Each row holds a user id, a real name and the expected status label. These users are not
		// created here, so their status comes from seed data.
		String[][] cases = { { "4", "李芳", "审核通过" }, { "7", "吴磊", "审核失败" } };
		for (String[] c : cases) {
			// Only id and uid matter; phone and password are null because no login happens.
			User user = new User(c[0], null, null);
			user.setUid(c[0]);
			GlobalData.user = user;
			UserInfo info = new UserInfo();
			info.setRealname(c[1]);
			Intent intent = new Intent().putExtra("userinfo", info);
			AuthUserActivity auth = Robolectric.buildActivity(AuthUserActivity.class, intent).setup().get();
			waitFor(c[2], () -> c[2].equals(text(auth, R.id.tv_auth_user_status)));
		}
		// Only the last toast survives the loop, so this checks the rejected account's message.
		assertEquals("上传资料不符合规定，不足以作为个人认证资料,请重新上传！", ShadowToast.getTextOfLatestToast());
	}
}
