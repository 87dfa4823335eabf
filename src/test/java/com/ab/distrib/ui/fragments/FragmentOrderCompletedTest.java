/*
 * Tests FragmentOrderCompleted, the goods-hall list, hosted in a bare FragmentActivity. The
 * expected names come straight from the fake server through the FenXiaoActivityTest helpers, so
 * the list is compared with the backend's pages 1, 1–2 and 1–3 and not with fixed strings. The
 * test then checks load-more, a repeat tap on the current sort, and that a refresh after the last
 * page starts paging over.
 */
package com.ab.distrib.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.utils.PrefsHelper;
import com.ab.distrib.ui.activities.FenXiaoActivityTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * FragmentOrderCompleted（商品大厅列表，同“添加商品”页）：第一页、加载更多、再点当前的“推荐”、末页后下拉刷新
 */
public class FragmentOrderCompletedTest extends JobTest {

	/** 后台商品大厅“推荐”排序第 1 到 p 页的商品名 */
	private static List<String> hall(User user, int pages) throws Exception {
		// Collects names from page 1 up to pages under the pick sort, so hall(user, 2) is page 1
		// followed by page 2.
		List<String> names = new ArrayList<String>();
		for (int p = 1; p <= pages; p++) {
			names.addAll(FenXiaoActivityTest.names(FenXiaoActivityTest.hall(user, "pick", p).getAsJsonArray("goods")));
		}
		return names;
	}

	@Test
	public void showsPageOneLoadsMoreAndKeepsItsRows() throws Exception {
		User user = newAccount();
		GlobalData.user = user;
		// Saved under userinfo as well as in GlobalData, which matches what a login leaves behind.
		new PrefsHelper(RuntimeEnvironment.getApplication()).savaUserInfo(user, "userinfo");
		FragmentOrderCompleted f = new FragmentOrderCompleted();
		FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commit();
		// Runs the add now, so the fragment's view and its list exist for findViewById below.
		a.getSupportFragmentManager().executePendingTransactions();
		ListView list = (ListView) a.findViewById(R.id.lv_manage_good_list);
		// Built before the waits as running totals, to compare with what the screen shows after
		// each load.
		List<String> one = hall(user, 1), two = hall(user, 2), all = hall(user, 3);
		waitFor("page 1", () -> FenXiaoActivityTest.shown(list).equals(one));

		// 再点当前的“推荐”：列表不变，行仍能打开商品
		a.findViewById(R.id.tv_manage_good_recommend).performClick();
		// Position 1 skips the list header, so the tapped good is one.get(0).
		list.performItemClick(null, 1, 1);
		assertEquals(one.get(0), ((Good) shadowOf(a).getNextStartedActivity().getSerializableExtra("good")).getName());

		// 读到末页（第 3 页），下拉刷新回到第一页，之后还能加载第二页
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("page 2", () -> FenXiaoActivityTest.shown(list).equals(two));
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("last page", () -> FenXiaoActivityTest.shown(list).equals(all));
		f.onRefresh();
		waitFor("page 1 again", () -> FenXiaoActivityTest.shown(list).equals(one));
		// After the refresh, load-more must fetch page 2 again and not stay stopped at the end of
		// the list.
		list.findViewById(R.id.xlistview_footer_content).performClick();
		waitFor("page 2 again", () -> FenXiaoActivityTest.shown(list).equals(two));
	}
}
