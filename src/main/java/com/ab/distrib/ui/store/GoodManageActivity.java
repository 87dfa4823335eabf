/*
 * Hosts the goods management screen with two GoodManageFragment tabs, type "s" and type "c",
 * switched by two check boxes. Each fragment is made once in initView and swapped into the
 * container with replace. Title back and right-text clicks go to whichever tab is current. Results
 * for request codes 1 and 2 are also handed to the current tab.
 */
package com.ab.distrib.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseFragmentActivity;
import com.ab.distrib.ui.fragments.GoodManageFragment;

/**
 * 商品管理：分销商品（s）和我的商品（c）两个页签
 */
public class GoodManageActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private CheckBox ckDistrib, ckMyGoods;
	private GoodManageFragment mDistribFragment, mMyFragment;
	// 当前显示的页签
	private GoodManageFragment mCurrent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.goods_manage_act);
		StackManager.getStackManager().pushActivity(this);
		initView();
	}

	private void initView() {
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_good_manage_title);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text_text);
		tvTitle.setText(R.string.good_manage);
		rlTitle.findViewById(R.id.iv_title_text_back).setOnClickListener(this);
		TextView tvRight = (TextView) rlTitle.findViewById(R.id.tv_title_text_right);
		tvRight.setText(R.string.edit);
		tvRight.setOnClickListener(this);
		ckDistrib = (CheckBox) findViewById(R.id.ck_distrib);
		ckDistrib.setOnClickListener(this);
		ckMyGoods = (CheckBox) findViewById(R.id.ck_mygoodst);
		ckMyGoods.setOnClickListener(this);
		// 页签类型必须在创建视图前设置
		mDistribFragment = new GoodManageFragment();
		// The type is set before the fragment's view is created.
		mDistribFragment.setFragmentType("s");
		mMyFragment = new GoodManageFragment();
		mMyFragment.setFragmentType("c");
		showFragment(mDistribFragment);
	}

	private void showFragment(GoodManageFragment fragment) {
		mCurrent = fragment;
		// Both boxes are set on every switch, so exactly one appears checked even after tapping
		// the one already checked.
		ckDistrib.setChecked(fragment == mDistribFragment);
		ckMyGoods.setChecked(fragment == mMyFragment);
		// replace removes whatever the container held; the same fragment instances are reused, so
		// switching back adds the kept fragment again.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.container, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ck_distrib:
			showFragment(mDistribFragment);
			break;
		case R.id.ck_mygoodst:
			showFragment(mMyFragment);
			break;
		case R.id.iv_title_text_back:
			StackManager.getStackManager().popTopActivitys(GoodManageActivity.class);
			// After popping the stack, the back click is handed to the current fragment's onClick;
			// this activity itself does not call finish here.
			mCurrent.onClick(v);
			break;
		case R.id.tv_title_text_right:
			mCurrent.onClick(v);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// GoodManageAdapter在Activity上启动修改佣金(1)和编辑商品(2)，结果转给当前页签；
		// 页签自己启动的商品详情(99)由super转回页签
		if (requestCode == 1 || requestCode == 2) {
			mCurrent.onActivityResult(requestCode, resultCode, data);
		}
	}
}
