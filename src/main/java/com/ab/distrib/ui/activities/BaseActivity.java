/*
 * Restores the logged-in user into GlobalData when a screen is created, reading it from
 * preferences under "userinfo" if it is missing. It also holds one static activity stack that
 * every subclass shares, and a receiver that finishes the screen when the finish broadcast
 * arrives. Small helpers show and remove the loading dialog and show short toasts.
 */
package com.ab.distrib.ui.activities;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.utils.PrefsHelper;
import com.meyki.distrib.ui.views.QrProgressDialog;

public class BaseActivity extends InstrumentedActivity {




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        PrefsHelper prefsHelper = new PrefsHelper(this);
        // The user is reloaded only when none is held or its id is empty, so a user already set in
        // this process is kept.
        if (GlobalData.user == null || TextUtils.isEmpty(GlobalData.user.getId())){
            GlobalData.user = prefsHelper.readUser("userinfo");
        }





    }

    /**
     * This field is static, so HomeActivity, NewMain and SearchActivity all reach the same
     * StackManager through getStackManager().
     */
    public static StackManager mStackManager = new StackManager();


    /**
     * 全局关闭此前页面的广播
     */
    public static final String INIENT_FINISH = "com.meyki.distrib.method.finish";


    public BroadcastReceiver mFinishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (INIENT_FINISH.equals(intent.getAction())) {
                // BaseActivity.this is the subclass instance that owns this receiver, so only that
                // screen finishes.
                BaseActivity.this.finish();
            }
        }
    };

    /**
     * 注册广播，接收关闭页面动作
     */
    public void initFinishReceiver() {
        IntentFilter finishFilter = new IntentFilter();
        finishFilter.addAction(INIENT_FINISH);
        // The receiver gets the finish broadcast only after a subclass calls this method; without
        // the call the broadcast is ignored.
        registerReceiver(mFinishReceiver, finishFilter);
    }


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


    /**
     * 显示Toast消息
     *
     * @param text
     */
    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 显示Toast消息
     *
     * @param text
     */
    public void showToast(int text) {
        // Toast.makeText reads this int as a string resource id, not as a number to print.
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }


}
