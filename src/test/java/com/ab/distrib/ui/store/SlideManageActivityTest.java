/*
 * Adds slides to the shop by simulating a gallery pick and checks that they show in the horizontal
 * list and in the backend's Shop/indexImage reply. It then deletes two slides in quick succession.
 * A second test points the page at a backend that answers with an HTML page and expects the
 * failure toast.
 */
package com.ab.distrib.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.domain.User;
import com.google.gson.JsonObject;
import com.meyki.distrib.ui.views.HorizontalListView;
import com.sun.net.httpserver.HttpServer;

import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * 幻灯片管理(店铺管理 → SlideManageActivity)：从相册加一张图，列出来，再删掉
 */
public class SlideManageActivityTest extends StoreJobTest {

	@Test
	public void addsListsAndDeletesASlide() throws Exception {
		User user = login();
		SlideManageActivity a = Robolectric.buildActivity(SlideManageActivity.class, new Intent()).setup().get();
		// A new shop has no slides, so the page first reports that there is no data.
		waitFor("the empty list", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));

		// 列表里显示的幻灯片
		final ViewGroup shown = (ViewGroup) ((HorizontalListView) a.findViewById(R.id.hsv_slide_manage_photos)).getChildAt(0);
		// pickPicture supplies a 300 by 150 image through the title's right button, which starts
		// the pick.
		pickPicture(a, a.findViewById(R.id.tv_title_text_right), 300, 150);
		waitFor("the new slide in the list", () -> shown.getChildCount() == 1);
		assertEquals("幻灯片上传成功！", ShadowToast.getTextOfLatestToast());
		JsonObject held = call("Shop/indexImage", "user_id", user.getId());
		assertEquals(1, held.getAsJsonArray("data").size());
		// A src under the backend's upload path shows that the picture went through the upload.
		assertTrue(held.toString(), held.getAsJsonArray("data").get(0).getAsJsonObject().get("src").getAsString()
				.startsWith("http://127.0.0.1:18080/upload/"));

		// 再加一张，两张很快地删掉(第一张的回复到来之前点第二张)
		pickPicture(a, a.findViewById(R.id.tv_title_text_right), 300, 150);
		waitFor("two slides in the list", () -> shown.getChildCount() == 2);
		shown.getChildAt(0).findViewById(R.id.iv_slide_item_close).performClick();
		// The second delete is clicked before the first one's reply arrives, and both slides must
		// still be removed.
		shown.getChildAt(1).findViewById(R.id.iv_slide_item_close).performClick();
		waitFor("the slides gone from the list", () -> shown.getChildCount() == 0);
		assertTrue(call("Shop/indexImage", "user_id", user.getId()).has("name"));
	}

	/** 后台回了一个不是 JSON 的页面：提示失败 */
	@Test
	public void aPageThatIsNotJsonShowsAFailure() throws Exception {
		login();
		HttpServer broken = brokenBackend("<html><body>502 Bad Gateway</body></html>", new CopyOnWriteArrayList<String>());
		Robolectric.buildActivity(SlideManageActivity.class, new Intent()).setup();
		waitFor("the failure", () -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
		// Stopping the server lets later tests reach the normal backend again.
		broken.stop(0);
	}
}
