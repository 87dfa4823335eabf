/*
 * Hosts FragmentStoreManage as the whole window content: it registers with StackManager, then
 * replaces android.R.id.content with a new fragment instance.
 */
package com.ab.distrib.ui.store;

import android.os.Bundle;

import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseFragmentActivity;
import com.ab.distrib.ui.fragments.FragmentStoreManage;

/**
 * 店铺管理：FragmentStoreManage（旧版的店铺页）的宿主，由店铺首页的“店铺管理”打开，其返回键关闭本页
 */
public class StoreManageActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StackManager.getStackManager().pushActivity(this);
		// Runs on every create, so a recreated activity also receives a new fragment instance.
		getSupportFragmentManager().beginTransaction()
				.replace(android.R.id.content, new FragmentStoreManage()).commit();
	}
}
