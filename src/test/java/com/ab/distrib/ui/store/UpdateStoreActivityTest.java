/*
 * Tests the portal-management screen end to end. It seeds an address into the backend shop record,
 * then opens UpdateStoreActivity and waits for that address to load. It edits the name, QQ and
 * WeChat fields and saves with the right title-bar button. Finally it checks result code 100 and
 * the values that Shop/index then returns.
 */
package com.ab.distrib.ui.store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.domain.User;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * 门户管理(店铺管理 → UpdateStoreActivity，请求码99)：显示店铺地址，改名称、QQ、微信后后台记下，返回100
 */
public class UpdateStoreActivityTest extends StoreJobTest {

	@Test
	public void savesNameQqAndWeixin() throws Exception {
		User user = login();
		// The address is written straight into this user's shops record before the activity is
		// built, so the screen's load picks it up.
		store().get("shops", user.getId()).addProperty("address", "浙江省杭州市西湖区文三路2号");
		final UpdateStoreActivity a = Robolectric.buildActivity(UpdateStoreActivity.class, new Intent()).setup().get();
		final EditText address = (EditText) a.findViewById(R.id.et_update_address);
		// Loading is asynchronous, so the test polls until the seeded address appears before
		// checking the name field's default.
		waitFor("the address", () -> "浙江省杭州市西湖区文三路2号".equals(address.getText().toString()));
		assertEquals("我的小店", ((EditText) a.findViewById(R.id.et_update_name)).getText().toString());

		((EditText) a.findViewById(R.id.et_update_name)).setText("西湖茶铺");
		((EditText) a.findViewById(R.id.et_update_qq)).setText("20240601");
		((EditText) a.findViewById(R.id.et_weixin)).setText("xihucha");
		a.findViewById(R.id.tv_title_text_right).performClick();
		// Waiting for isFinishing before querying Shop/index keeps the backend check from racing
		// the save.
		waitFor("the save", a::isFinishing);
		assertEquals(100, shadowOf(a).getResultCode());
		JsonObject shop = call("Shop/index", "user_id", user.getId()).getAsJsonObject("data");
		assertEquals("西湖茶铺", shop.get("shopName").getAsString());
		assertEquals("20240601", shop.get("qq").getAsString());
		assertEquals("xihucha", shop.get("weixin").getAsString());
	}
}
