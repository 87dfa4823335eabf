/*
 * Gives fragment-hosting screens the same loading-dialog show and dismiss helpers as BaseActivity,
 * without its user restore, activity stack or finish receiver.
 */
package com.ab.distrib.ui.activities;

import android.support.v4.app.FragmentActivity;

import com.ab.distrib.R;
import com.meyki.distrib.ui.views.QrProgressDialog;

public class BaseFragmentActivity extends FragmentActivity {


    /**
     * 显示加载对话框
     */
    public void showDialog(){
        QrProgressDialog.showProgressDialog(this, getResources().getString(R.string.loading));
    }

    /**
     * 取消加载对话框
     */
    public void dismissDialog(){
        QrProgressDialog.removeProgressDialog(this);
    }



}
