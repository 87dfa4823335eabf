/*
 * Tests keyword search. SearchActivity passes the keyword to SearchResultActivity, which lists the
 * matching goods five to a page, appends the next page on load-more, resorts from page one when
 * the price tab is clicked, and opens a good when it is tapped. A blank keyword is refused with a
 * toast, and an unknown name ends in an empty list. names reads only the rows between the list's
 * header and footer, so the assertions see data rows alone.
 */
package com.ab.distrib.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.Good;
import com.meyki.distrib.ui.views.XListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SearchResultActivityTest extends JobTest {

	/** 列表里的商品名（不含头尾） */
	static List<String> names(XListView list) {
		List<String> names = new ArrayList<String>();
		// Skips headerViewsCount rows at the start and footerViewsCount at the end of the wrapping
		// adapter, and assumes every row in between holds a Good.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			names.add(((Good) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	@Test
	public void searchListsTheMatchesPagesResortsAndOpensTheTappedGood() throws Exception {
		GlobalData.user = newAccount();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.et_search_content)).setText("面膜");
		search.findViewById(R.id.tv_search_search).performClick();
		Intent sent = shadowOf(search).getNextStartedActivity();

		SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, sent).setup().get();
		final XListView list = (XListView) result.findViewById(R.id.lv_search_result_list);
		// Five names mean page one has arrived. The match has six goods in all, so page two holds
		// one.
		waitFor("the first page", () -> names(list).size() == 5);
		assertEquals(Arrays.asList("玻尿酸补水面膜 10片", "芦荟舒缓面膜 5片", "清透控油面膜 8片", "睡眠面膜 100g", "蜂蜜滋养面膜 6片"),
				names(list));

		// 加载更多：第二页接在后面
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("the second page", () -> names(list).size() == 6);
		assertEquals("亮肤精华面膜 7片", names(list).get(5));

		// 点第 6 行（位置 0 是列表头）打开这件商品
		list.performItemClick(null, 6, 6);
		Intent opened = shadowOf(result).getNextStartedActivity();
		assertEquals(13, ((Good) opened.getSerializableExtra("good")).getId());
		// The started intent marks its source with from set to fair.
		assertEquals("fair", opened.getStringExtra("from"));

		// 按价格排序：从第一页重新列出
		result.findViewById(R.id.tv_search_result_price).performClick();
		waitFor("the price order", () -> names(list).get(0).equals("蜂蜜滋养面膜 6片"));
		assertEquals(Arrays.asList("蜂蜜滋养面膜 6片", "芦荟舒缓面膜 5片", "清透控油面膜 8片", "玻尿酸补水面膜 10片", "亮肤精华面膜 7片"),
				names(list));
		// 上一个排序已读到末页，这个排序仍能加载第二页
		list.findViewById(R.id.xlistview_footer_content).performClick();
		// Six rows again: page two of the price order holds the remaining good.
		waitFor("the price order's second page", () -> names(list).size() == 6);
		assertEquals("睡眠面膜 100g", names(list).get(5));
	}

	@Test
	public void anEmptyKeywordSearchesNothingAndAnUnknownNameListsNothing() throws Exception {
		GlobalData.user = newAccount();
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		((EditText) search.findViewById(R.id.et_search_content)).setText("   ");
		search.findViewById(R.id.tv_search_search).performClick();
		// A keyword of only spaces starts nothing, so the check is made on the trimmed text.
		assertNull(shadowOf(search).getNextStartedActivity());
		assertEquals("搜索关键字不能为空！", ShadowToast.getTextOfLatestToast());

		// The result screen is opened directly with an intent, without going through
		// SearchActivity.
		Intent intent = new Intent(search, SearchResultActivity.class).putExtra("keyword", "没有这种商品");
		SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
		// An empty reply is reported by a toast, and the list keeps no data rows.
		waitFor("the empty reply", () -> "暂无数据！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, names((XListView) result.findViewById(R.id.lv_search_result_list)).size());
	}
}
