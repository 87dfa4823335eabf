/*
 * Opens a good's detail page for a fresh account and checks the name, category, prices, commission
 * and first image it shows. It then agents the good, shares it and unagents it. After each step it
 * queries the backend directly to confirm that the stored status or share count changed. held
 * reads the backend's view of one user's good, and text reads a TextView on the page. The button
 * label and the result code the page sets tell the test when each step has finished.
 */
package com.ab.distrib.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.dataprovider.domain.User;
import com.google.gson.JsonObject;
import com.meyki.distrib.ui.views.ViewFlow;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class GoodInfoActivityTest extends JobTest {

	/** 后台眼里这个用户的这件商品：status（1 未代理，2 已代理）和 shares（分享次数） */
	static JsonObject held(User user, int goodId) throws Exception {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("user_id", user.getId());
		params.put("id", goodId);
		// Only the reply's data object is returned, so tests read status and shares straight from
		// it.
		return call("Goods/goodsInfo", params).getAsJsonObject("data");
	}

	static String text(GoodInfoActivity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheGoodAgentsSharesAndUnagentsIt() throws Exception {
		final User user = newAccount();
		GlobalData.user = user;
		// The intent's good carries only an id, a name and status 1. The category, prices and
		// image shown below must therefore come from the backend, looked up by id 4.
		Good good = new Good(4, "玻尿酸补水面膜 10片");
		good.setStatus(1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodInfoActivity.class)
				.putExtra("good", good).putExtra("from", "fair");
		final GoodInfoActivity page = Robolectric.buildActivity(GoodInfoActivity.class, intent).setup().get();
		// The button row becoming visible marks the end of the detail load.
		waitFor("the good", () -> page.findViewById(R.id.ll_good_info_btns).getVisibility() == View.VISIBLE);
		assertEquals("玻尿酸补水面膜 10片", text(page, R.id.tv_good_info_name));
		assertEquals("面膜", text(page, R.id.tv_good_info_category));
		assertEquals("￥59.00", text(page, R.id.tv_good_info_goodPrice));
		assertEquals("市场价：", text(page, R.id.tv_sale_price_hint));
		assertEquals("￥99.00", text(page, R.id.tv_good_info_yongjin));
		assertEquals("每件佣金5.90元", text(page, R.id.tv_good_info_bonus));
		assertEquals("http://127.0.0.1:18080/img/goods4.png", ((ViewFlow) page.findViewById(R.id.viewflow)).getAdapter().getItem(0));
		final Button agency = (Button) page.findViewById(R.id.btn_goodinfo_agency);
		assertEquals("我要代理", agency.getText().toString());

		// 代理：后台的店里有了它，按钮改为取消代理，并告诉调用者状态变了
		agency.performClick();
		waitFor("agented", () -> "取消代理".equals(agency.getText().toString()));
		assertEquals("2", held(user, 4).get("status").getAsString());
		// getResultCode reads the result already set on the activity, even though the page is
		// still open.
		assertEquals(100, shadowOf(page).getResultCode());

		// 分享：选一个平台，分享成功后后台记下一次
		page.findViewById(R.id.btn_goodinfo_share).performClick();
		// Item 0 is the first platform in the share chooser. The share count is polled from the
		// backend because no change on screen signals it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		waitFor("the share counted", () -> "1".equals(held(user, 4).get("shares").getAsString()));

		// 取消代理：店里不再有它
		agency.performClick();
		waitFor("unagented", () -> "我要代理".equals(agency.getText().toString()));
		assertEquals("1", held(user, 4).get("status").getAsString());
	}
}
