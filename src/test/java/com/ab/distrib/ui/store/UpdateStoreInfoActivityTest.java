/*
 * Drives the store settings screen under Robolectric against the local test backend. It checks
 * that what the screen saves comes back both from the Shop/index call and when the screen is
 * reopened. Each test builds a fresh activity and uses waitFor for the asynchronous work (location
 * fix, region lists, logo upload, save), then reads the server through call or store. The spinner
 * helpers look items up by MyListItem name, so a selection only works once the cascaded province,
 * city and district lists have been filled. The second test edits seeded shop 2 and puts its QQ
 * back in a finally block so later tests see the seeded value.
 */
package com.ab.distrib.ui.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.data.address.MyListItem;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.impl.StoreServiceImpl;
import com.ab.distrib.ui.activities.FenXiaoActivityTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * 店铺设置(店铺首页 → UpdateStoreInfoActivity，请求码99)：名称、联系方式、省市区、街道和定位、logo 存到后台，再打开时显示出来
 */
public class UpdateStoreInfoActivityTest extends StoreJobTest {

	/**
	 * Linear search for the position whose MyListItem name equals name. A missing adapter or no
	 * match gives -1, which choose treats as not loaded yet. Every item is cast to MyListItem, so
	 * the spinner must be backed by those objects.
	 */
	private static int indexOf(Spinner spinner, String name) {
		SpinnerAdapter adapter = spinner.getAdapter();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (name.equals(((MyListItem) adapter.getItem(i)).getName())) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Returns null while the spinner has nothing selected; the tests use a non-null result as the
	 * sign that a list has been filled.
	 */
	private static String selected(Spinner spinner) {
		Object item = spinner.getSelectedItem();
		return item == null ? null : ((MyListItem) item).getName();
	}

	/**
	 * The city and district lists are refilled asynchronously after their parent changes, so this
	 * first waits for the name to appear. It then looks the index up again, so the position used
	 * is the one present at the moment of selection.
	 */
	private static void choose(final Spinner spinner, final String name) throws Exception {
		waitFor(name + " in the list", () -> indexOf(spinner, name) >= 0);
		spinner.setSelection(indexOf(spinner, name));
	}

	private static String text(UpdateStoreInfoActivity a, int id) {
		return ((EditText) a.findViewById(id)).getText().toString();
	}

	@Test
	public void editsDetailsRegionLocationAndLogo() throws Exception {
		User user = login();
		final UpdateStoreInfoActivity a = Robolectric.buildActivity(UpdateStoreInfoActivity.class, new Intent()).setup().get();
		// 店铺还没有地址：自动定位，街道框填上定位到的地址
		waitFor("the location fix", () -> "广东省深圳市福田区深南大道".equals(text(a, R.id.et_store_address)));

		Spinner province = (Spinner) a.findViewById(R.id.sp_address_province);
		Spinner city = (Spinner) a.findViewById(R.id.sp_address_city);
		Spinner district = (Spinner) a.findViewById(R.id.sp_address_district);
		// 打开时先载入第一个省的市和区：载完再选，免得第一个省晚到的市表盖掉广东省的
		waitFor("the first province's districts", () -> selected(district) != null);
		// Order matters: each choose waits for the child list that the previous selection loads,
		// so province must come before city and city before district.
		choose(province, "广东省");
		choose(city, "深圳市");
		choose(district, "南山区");
		((EditText) a.findViewById(R.id.et_update_content)).setText("深圳数码小铺");
		((EditText) a.findViewById(R.id.et_update_contact)).setText("陈先生");
		((EditText) a.findViewById(R.id.et_update_phone)).setText("13912345678");
		((EditText) a.findViewById(R.id.et_update_qq_content)).setText("10086001");
		((EditText) a.findViewById(R.id.et_weixin)).setText("szshuma");
		((EditText) a.findViewById(R.id.et_tel)).setText("075526660000");
		((EditText) a.findViewById(R.id.et_store_address)).setText("科技路1号");

		// 拍照时取消：不去裁剪；再从相册选一张
		assertNull(cancelCamera(a, a.findViewById(R.id.iv_update_store_logo)));
		// The gallery path supplies a 300x300 picture. The logo is uploaded in the background and
		// lands on GlobalData.user, which the next line polls.
		pickPicture(a, a.findViewById(R.id.iv_update_store_logo), 300, 300);
		waitFor("the logo upload", () -> GlobalData.user.getShopImg() != null);
		String logo = GlobalData.user.getShopImg();
		// The logo must be a URL under the local test server's upload path, so an empty or local
		// path fails here; the value is kept to compare with the saved shop.
		assertTrue(logo, logo.startsWith("http://127.0.0.1:18080/upload/"));

		// The right title button saves. The activity finishes with result code 100 and a success
		// toast, and the test waits for finishing before it reads the toast or the result.
		a.findViewById(R.id.tv_title_text_right).performClick();
		waitFor("the save", a::isFinishing);
		assertEquals(100, shadowOf(a).getResultCode());
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

		// Read straight from the backend, so these checks do not depend on what the screen shows.
		JsonObject shop = call("Shop/index", "user_id", user.getId()).getAsJsonObject("data");
		assertEquals("深圳数码小铺", shop.get("shopName").getAsString());
		assertEquals("陈先生", shop.get("contact").getAsString());
		assertEquals("13912345678", shop.get("tel").getAsString());
		assertEquals("10086001", shop.get("qq").getAsString());
		assertEquals("szshuma", shop.get("weixin").getAsString());
		assertEquals("075526660000", shop.get("shopPhone").getAsString());
		// The saved address is the province, city and district names followed by the street box
		// text with no separator, e.g. the three names plus the street box's value.
		assertEquals("广东省深圳市南山区科技路1号", shop.get("address").getAsString());
		assertEquals("114.059583", shop.get("longitude").getAsString());
		assertEquals("22.541327", shop.get("latitude").getAsString());
		assertEquals(logo, shop.get("shopImg").getAsString());

		// 首页收到100后重新取店铺资料，再打开设置：各项和省市区都回来了
		GlobalData.store = new StoreServiceImpl().getStoreInfoById(user, "");
		final UpdateStoreInfoActivity b = Robolectric.buildActivity(UpdateStoreInfoActivity.class, new Intent()).setup().get();
		final Spinner d2 = (Spinner) b.findViewById(R.id.sp_address_district);
		// Waiting on the district alone is enough, because the district list is the last one
		// filled in the cascade; province and city are then checked without waiting.
		waitFor("the saved district", () -> "南山区".equals(selected(d2)));
		assertEquals("广东省", selected((Spinner) b.findViewById(R.id.sp_address_province)));
		assertEquals("深圳市", selected((Spinner) b.findViewById(R.id.sp_address_city)));
		// The street box gets back only the street part, not the concatenated address stored on
		// the server.
		assertEquals("科技路1号", text(b, R.id.et_store_address));
		assertEquals("深圳数码小铺", text(b, R.id.et_update_content));
		assertEquals("10086001", text(b, R.id.et_update_qq_content));
		assertEquals("szshuma", text(b, R.id.et_weixin));
	}

	/** 种子店主的店铺在广东省深圳市福田区：打开时选好省市区，街道框只有街道；只改 QQ 保存，地址不变 */
	@Test
	public void aQqChangeKeepsTheSavedAddress() throws Exception {
		// Uses the seeded owner and its shop instead of logging in, so GlobalData.user and
		// GlobalData.store are set by hand before the activity is built.
		User owner = FenXiaoActivityTest.owner();
		GlobalData.user = owner;
		GlobalData.store = new StoreServiceImpl().getStoreInfoById(owner, "");
		final UpdateStoreInfoActivity a = Robolectric.buildActivity(UpdateStoreInfoActivity.class, new Intent()).setup().get();
		final Spinner district = (Spinner) a.findViewById(R.id.sp_address_district);
		waitFor("the saved district", () -> "福田区".equals(selected(district)));
		assertEquals("广东省", selected((Spinner) a.findViewById(R.id.sp_address_province)));
		assertEquals("深圳市", selected((Spinner) a.findViewById(R.id.sp_address_city)));
		// The stored full address has been split back up: the region into the three spinners and
		// the rest into the street box.
		assertEquals("福华三路8号", text(a, R.id.et_store_address));
		((EditText) a.findViewById(R.id.et_update_qq_content)).setText("123450000");
		// The finally block restores shop 2's QQ even when an assertion fails, because that seeded
		// shop is shared with other tests.
		try {
			a.findViewById(R.id.tv_title_text_right).performClick();
			waitFor("the save", a::isFinishing);
			JsonObject shop = call("Shop/index", "user_id", owner.getId()).getAsJsonObject("data");
			assertEquals("123450000", shop.get("qq").getAsString());
			// The address is resent unchanged with the QQ edit; a lost region or a doubled prefix
			// would show up here.
			assertEquals("广东省深圳市福田区福华三路8号", shop.get("address").getAsString());
		} finally {
			// Writes the seeded QQ back directly into the backend's shops record with id 2.
			store().get("shops", "2").addProperty("qq", "123456789");
		}
	}

	@Test
	public void aWrongQqIsNotSent() throws Exception {
		User user = login();
		UpdateStoreInfoActivity a = Robolectric.buildActivity(UpdateStoreInfoActivity.class, new Intent()).setup().get();
		((EditText) a.findViewById(R.id.et_update_content)).setText("新名字");
		((EditText) a.findViewById(R.id.et_update_qq_content)).setText("1234");
		a.findViewById(R.id.tv_title_text_right).performClick();
		// Validation runs synchronously on click, so the toast is there without waiting. The
		// unchanged shop name shows nothing was sent, even though the name field was edited too.
		assertEquals("请输入正确的QQ号码", ShadowToast.getTextOfLatestToast());
		assertEquals("我的小店", call("Shop/index", "user_id", user.getId()).getAsJsonObject("data").get("shopName").getAsString());
	}
}
