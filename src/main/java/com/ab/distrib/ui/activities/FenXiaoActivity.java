/*
 * Hosts the distribution home screen. A bottom RadioGroup picks one of five fragments; each
 * fragment is created on its first selection and then kept. onCheckedChanged hides the current
 * fragment and shows or adds the chosen one in tab_content. onCreate copies any User from the
 * intent into GlobalData and checks the starting tab, which runs onCheckedChanged through the
 * listener set just before.
 */
package com.ab.distrib.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.ui.fragments.FragmentFair;
import com.ab.distrib.ui.fragments.FragmentGoodManage;
import com.ab.distrib.ui.fragments.FragmentMine;
import com.ab.distrib.ui.fragments.FragmentShop;
import com.ab.distrib.ui.fragments.NewFragmentStore;

/**
 * 分销首页：底部标签切换 我的商城、分销市场、添加商品、我的店铺、我的账户
 */
public class FenXiaoActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {

	private RadioGroup rgMenu;
	// 当前显示的页面
	private Fragment current;
	private FragmentShop fragmentShop;
	private FragmentFair fragmentFair;
	private FragmentGoodManage fragmentGoodManage;
	private NewFragmentStore fragmentStore;
	private FragmentMine fragmentMine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// 压入堆栈，退出登录时一并关闭
		BaseActivity.mStackManager.getStackManager().pushActivity(this);
		// 入口传来的用户
		User user = (User) getIntent().getSerializableExtra("user");
		// Without a user extra, GlobalData keeps whatever user it already held.
		if (user != null) {
			GlobalData.user = user;
		}
		rgMenu = (RadioGroup) findViewById(R.id.tab_rg_menu);
		// The listener is set before the initial check below, so that check is what loads the
		// first fragment.
		rgMenu.setOnCheckedChangeListener(this);
		// type=shop 打开我的商城（第一个标签），否则打开分销市场
		if ("shop".equals(getIntent().getStringExtra("type"))) {
			((RadioButton) rgMenu.getChildAt(0)).setChecked(true);
		} else {
			rgMenu.check(R.id.tab_rb_2);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		Fragment to;
		switch (checkedId) {
		case R.id.tab_rb_2:
			if (fragmentFair == null)
				fragmentFair = new FragmentFair();
			to = fragmentFair;
			break;
		case R.id.tab_rb_3:
			if (fragmentGoodManage == null)
				fragmentGoodManage = new FragmentGoodManage();
			to = fragmentGoodManage;
			break;
		case R.id.tab_rb_4:
			if (fragmentStore == null)
				fragmentStore = new NewFragmentStore();
			to = fragmentStore;
			break;
		case R.id.tab_rb_5:
			if (fragmentMine == null)
				fragmentMine = new FragmentMine();
			to = fragmentMine;
			break;
		// Every id not listed above, including the first tab's button, falls through to the shop
		// fragment.
		default:
			if (fragmentShop == null)
				fragmentShop = new FragmentShop();
			to = fragmentShop;
			break;
		}
		// Tapping the tab already shown does nothing, so no empty transaction is built.
		if (to == current)
			return;
		// 已加入的页面只切换显示，保留其数据
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (current != null)
			ft.hide(current);
		// A fragment added earlier is only shown again, so its views and loaded data survive tab
		// switches.
		if (to.isAdded()) {
			ft.show(to);
		} else {
			ft.add(R.id.tab_content, to);
		}
		// commit() schedules the transaction rather than running it at once; current is updated
		// straight away, so a quick second tap compares against the new fragment.
		ft.commit();
		current = to;
	}
}
