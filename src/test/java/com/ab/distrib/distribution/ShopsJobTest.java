/*
 * Base for the shop tests. login creates an account and installs it both in GlobalData and in the
 * saved userinfo. rows and row read the list through its data adapter, so index 0 is the first
 * data row and never a header or footer.
 */
package com.ab.distrib.distribution;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ab.distrib.JobTest;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.utils.PrefsHelper;

import org.robolectric.RuntimeEnvironment;

/**
 * 店铺、城市、粉丝和聊天的测试：新账户登录(存在 "userinfo" 里，如登录界面所做)；列表里第几行用户看到的样子
 */
public abstract class ShopsJobTest extends JobTest {

	static User login() throws Exception {
		User user = newAccount();
		GlobalData.user = user;
		new PrefsHelper(RuntimeEnvironment.getApplication()).savaUserInfo(user, "userinfo");
		return user;
	}

	/** 列表的数据行数(不含 XListView 的头尾) */
	static int rows(ListView lv) {
		// XListView wraps the data adapter to add a header and footer; unwrapping it counts data
		// rows only. A list with no adapter yet counts as 0.
		ListAdapter a = lv.getAdapter();
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		return a == null ? 0 : a.getCount();
	}

	/** 第 i 个数据行画出来的视图 */
	static View row(ListView lv, int i) {
		ListAdapter a = lv.getAdapter();
		if (a instanceof HeaderViewListAdapter) {
			a = ((HeaderViewListAdapter) a).getWrappedAdapter();
		}
		// Renders a new view with no recycled one, so the row reflects the adapter's current data.
		return a.getView(i, null, lv);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}
}
