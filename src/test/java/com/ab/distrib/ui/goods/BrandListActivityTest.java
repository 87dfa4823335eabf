/*
 * Drives the brand list and then one brand's goods page through Robolectric and checks their
 * paging: the first page shows five rows, load-more appends the next page, and pull-to-refresh
 * replaces the list with page one so that load-more fetches page two again. Clicking a brand
 * records an intent carrying the Brand. The test builds BrandInfoActivity from that intent and
 * repeats the paging checks there. It then opens one good and switches to price order, whose first
 * page must replace the rows of the default order.
 */
package com.ab.distrib.ui.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.Brand;
import com.ab.distrib.dataprovider.domain.Good;
import com.meyki.distrib.ui.views.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class BrandListActivityTest extends JobTest {

	/** 列表里各行的名字（品牌名或商品名，不含头尾） */
	static List<String> names(XListView list) {
		List<String> names = new ArrayList<String>();
		// XListView's adapter also counts the header and footer views, so the loop skips both
		// ends. With one header and one footer, an adapter count of 7 gives the data rows at
		// positions 1 to 5. Every data row is expected to be a Brand or a Good.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			Object row = list.getAdapter().getItem(i);
			names.add(row instanceof Brand ? ((Brand) row).getName() : ((Good) row).getName());
		}
		return names;
	}

	@Test
	public void hotBrandsPageThenABrandListsItsGoodsAndOpensOne() throws Exception {
		GlobalData.user = newAccount();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandListActivity.class)
				.putExtra("user", GlobalData.user);
		BrandListActivity brands = Robolectric.buildActivity(BrandListActivity.class, intent).setup().get();
		final XListView list = (XListView) brands.findViewById(R.id.lv_brand_list);
		// Five rows means the first page has arrived, and the later counts rely on that page size.
		waitFor("the first page of brands", () -> names(list).size() == 5);

		// 加载更多：要的是第二页
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("the second page of brands", () -> names(list).size() > 5);
		// Six names after load-more shows that the second page holds one brand, added after the
		// first five in the server's order.
		assertEquals(Arrays.asList("贝贝乳业", "水润坊", "果仁铺", "暖宝宝", "优养堂", "轻行"), names(list));
		// 下拉刷新：回到第一页，之后还能加载第二页
		brands.onRefresh();
		waitFor("the first page again", () -> names(list).size() == 5);
		list.findViewById(R.id.xlistview_footer_content).performClick();
		// Reaching six again shows that load-more after the refresh asked for page two, not for a
		// page beyond it.
		waitFor("the second page again", () -> names(list).size() == 6);

		// 点第二个品牌（位置 0 是列表头）
		list.performItemClick(null, 2, 2);
		// getNextStartedActivity only returns the intent the click recorded; nothing is launched,
		// so the test builds the next activity from that intent by hand.
		Intent sent = shadowOf(brands).getNextStartedActivity();
		assertEquals("水润坊", ((Brand) sent.getSerializableExtra("brand")).getName());

		BrandInfoActivity info = Robolectric.buildActivity(BrandInfoActivity.class, sent).setup().get();
		final XListView goods = (XListView) info.findViewById(R.id.lv_brand_list_good);
		waitFor("the brand's goods", () -> names(goods).size() == 5);
		assertEquals(Arrays.asList("玻尿酸补水面膜 10片", "氨基酸洁面乳 120ml", "芦荟舒缓面膜 5片", "清透控油面膜 8片", "睡眠面膜 100g"),
				names(goods));
		// A copy of the first page, so the refresh below can be checked for an exact match, which
		// catches both duplicated rows and leftover second-page rows.
		final List<String> first = names(goods);
		// 加载更多：接着第二页
		goods.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("the brand's second page", () -> names(goods).size() > 5);
		// 下拉刷新：只列第一页，一行不重复；之后还能加载第二页
		info.onRefresh();
		waitFor("the brand's first page alone", () -> names(goods).equals(first));
		goods.findViewById(R.id.xlistview_footer_content).performClick();
		// Seven rows means this brand's second page holds two goods.
		waitFor("the brand's second page again", () -> names(goods).size() == 7);

		// The second data row in the default order is expected to carry good id 5 and to target
		// GoodInfoActivity.
		goods.performItemClick(null, 2, 2);
		Intent opened = shadowOf(info).getNextStartedActivity();
		assertEquals(5, ((Good) opened.getSerializableExtra("good")).getId());
		assertEquals(GoodInfoActivity.class.getName(), opened.getComponent().getClassName());

		// 换到价格排序：从它的第一页列起，再加载它的第二页
		info.findViewById(R.id.tv_brand_info_price).performClick();
		List<String> cheapest = Arrays.asList("蜂蜜滋养面膜 6片", "芦荟舒缓面膜 5片", "氨基酸洁面乳 120ml", "清透控油面膜 8片", "玻尿酸补水面膜 10片");
		// Equality with the cheapest-first list proves the default-order rows were cleared before
		// the new order's first page was shown.
		waitFor("the price order's first page", () -> names(goods).equals(cheapest));
		goods.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("the price order's second page", () -> names(goods).size() == 7);
		// A good that was on the default first page now shows only on the price order's second
		// page.
		assertEquals("睡眠面膜 100g", names(goods).get(6));
		// 再点已显示的价格排序：不发请求（subToMain 每次请求都显示加载框），加载框也不留着
		info.findViewById(R.id.tv_brand_info_price).performClick();
		// getLatestDialog returns the dialog shown last, which after the earlier loads is a
		// loading dialog; it must already be dismissed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}
}
