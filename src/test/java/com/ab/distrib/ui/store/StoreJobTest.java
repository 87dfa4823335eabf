/*
 * Shared helpers for the store-settings screen tests. login creates a new account and fills
 * GlobalData.user and GlobalData.store with that user's Shop/index result, as the store home page
 * does. store gives direct access to the backend's data when it runs in this JVM, and the
 * three-argument call wraps a single-parameter request. pickPicture and cancelCamera open the
 * picture menu and replay results through Robolectric shadows in the order the activity starts
 * them. find locates menu items by their visible text.
 */
package com.ab.distrib.ui.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.distrib.JobTest;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.impl.StoreServiceImpl;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import shopserver.StoreSettings;
import shopserver.Store;

/**
 * 店铺设置各界面的测试：新账户登录后像店铺首页那样取得店铺资料；替身后台的数据；像系统相册和裁剪那样交回图片
 */
public abstract class StoreJobTest extends JobTest {

	/** 新账户登录，GlobalData.store 为 Shop/index 的结果(店铺首页所做) */
	static User login() throws Exception {
		User user = newAccount();
		// The user goes into GlobalData first, then the store fetched for that same user, so both
		// globals describe one account.
		GlobalData.user = user;
		GlobalData.store = new StoreServiceImpl().getStoreInfoById(user, "");
		return user;
	}

	/** 本 JVM 里的替身后台的数据 */
	static Store store() {
		// StoreSettings.store is null when the backend runs in another process; tests that seed or
		// read backend data directly then stop here with a clear AssertionError instead of a
		// NullPointerException.
		if (StoreSettings.store == null) {
			throw new AssertionError("the stand-in backend runs in another process");
		}
		return StoreSettings.store;
	}

	/**
	 * Puts the single key/value pair into a fresh map and hands it to the map-taking call.
	 */
	static JsonObject call(String controllerAction, String key, Object value) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put(key, value);
		return call(controllerAction, params);
	}

	/** 点开选图的菜单，选“从手机相册选择”，再像相册和裁剪界面那样交回一张 w×h 的图 */
	static void pickPicture(Activity activity, View button, int w, int h) {
		// 设备上已有的目录(NetUtil 上传前把图写在其下的 cache 里)
		new File(Environment.getExternalStorageDirectory(), "Android/data").mkdirs();
		button.performClick();
		Dialog sheet = ShadowDialog.getLatestDialog();
		// The menu opens as the latest dialog, and its decor view is searched for the gallery
		// item's label, which must match exactly.
		find(sheet.getWindow().getDecorView(), "从手机相册选择").performClick();
		ShadowActivity shadow = shadowOf(activity);
		// Results are replayed in start order: first the gallery pick returns a content URI, then
		// the crop screen it triggers returns a w×h ARGB_8888 bitmap in the "data" extra.
		ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
		shadow.receiveResult(pick.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
		shadow.receiveResult(crop.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)));
	}

	/** 点开选图的菜单，选“拍照”，像相机那样取消；返回此后为结果打开的界面(取消了就该没有) */
	static ShadowActivity.IntentForResult cancelCamera(Activity activity, View button) {
		button.performClick();
		find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "拍照").performClick();
		ShadowActivity shadow = shadowOf(activity);
		// The camera is canceled with no data, so nothing further should start and the returned
		// value is expected to be null.
		shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		return shadow.getNextStartedActivityForResult();
	}

	/** 显示 text 的那个视图 */
	static View find(View root, String text) {
		// Depth-first search: the first TextView whose text equals text wins, children are visited
		// in index order, and null means no match anywhere under root.
		if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
			return root;
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				View v = find(((ViewGroup) root).getChildAt(i), text);
				if (v != null) {
					return v;
				}
			}
		}
		return null;
	}
}
