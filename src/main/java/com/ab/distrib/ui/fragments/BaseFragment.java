/*
 * Gives fragments the same loading-dialog and toast helpers as the activities, all tied to
 * getActivity(); they depend on the fragment being attached to an activity.
 */
package com.ab.distrib.ui.fragments;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.ab.distrib.R;
import com.meyki.distrib.ui.views.QrProgressDialog;

/**
 * 各 Fragment 的基类：加载对话框和 Toast，与 BaseActivity 相同
 */
public class BaseFragment extends Fragment {

	/**
	 * 显示加载对话框
	 */
	public void showDialog() {
		QrProgressDialog.showProgressDialog(getActivity(), getResources().getString(R.string.loading));
	}

	/**
	 * 取消加载对话框
	 */
	public void dismissDialog() {
		QrProgressDialog.removeProgressDialog(getActivity());
	}

	/**
	 * 显示Toast消息
	 */
	public void showToast(String text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
	}
}
