package com.ab.distrib.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.domain.User;
import com.google.gson.JsonObject;
import com.meyki.distrib.ui.views.HorizontalListView;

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
		waitFor("the empty list", () -> "暂无数据".equals(ShadowToast.getTextOfLatestToast()));

		// 列表里显示的幻灯片
		final ViewGroup shown = (ViewGroup) ((HorizontalListView) a.findViewById(R.id.hsv_slide_manage_photos)).getChildAt(0);
		pickPicture(a, a.findViewById(R.id.tv_title_text_right), 300, 150);
		waitFor("the new slide in the list", () -> shown.getChildCount() == 1);
		assertEquals("幻灯片上传成功！", ShadowToast.getTextOfLatestToast());
		JsonObject held = call("Shop/indexImage", "user_id", user.getId());
		assertEquals(1, held.getAsJsonArray("data").size());
		assertTrue(held.toString(), held.getAsJsonArray("data").get(0).getAsJsonObject().get("src").getAsString()
				.startsWith("http://127.0.0.1:18080/upload/"));

		shown.getChildAt(0).findViewById(R.id.iv_slide_item_close).performClick();
		waitFor("the slide gone from the list", () -> shown.getChildCount() == 0);
		assertTrue(call("Shop/indexImage", "user_id", user.getId()).has("name"));
	}
}
