/*
 * Main menu with five entries: a shop page shown in HomeActivity, a distribution screen that needs
 * stored credentials, a news screen, a placeholder entry and settings. News opens at once when the
 * global user has credentials or an id. Otherwise InformationAsynctask asks for a user id by
 * device IMEI, and the screen opens from the dataFinishSuccessfully callback. The back key must be
 * pressed twice within about two seconds to exit.
 */
package com.ab.distrib.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.StartApp;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.InformationAsynctask;
import com.ab.distrib.dataprovider.bean.InfoResult;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.distribution.LoginActivity;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.user.SettingActivity;
import com.ab.distrib.utils.PrefsHelper;

public class NewMain extends BaseActivity implements View.OnClickListener,InformationAsynctask.InfomationDataFinishListener {


    private PrefsHelper prefsHelper;
    /**
     * 0 means no recent back press; 1 means the next press exits.
     */
    private int mBackKeyPressedTimes = 0;


    /**
     * Remembers which screen to open after the asynchronous IMEI lookup returns, because onClick
     * has already finished by then.
     */
    private boolean isShop=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_new);
        findViewById(R.id.shop).setOnClickListener(this);
        findViewById(R.id.fenxiao).setOnClickListener(this);
        findViewById(R.id.news).setOnClickListener(this);
        findViewById(R.id.yougou).setOnClickListener(this);
        findViewById(R.id.settings).setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        if (mBackKeyPressedTimes == 0) {
            Toast.makeText(this, "再按一次退出程序 ", Toast.LENGTH_SHORT).show();
            mBackKeyPressedTimes = 1;
            // This thread resets the counter after 2000 ms. For example, a press at 0 s shows the
            // toast, a press at 1.5 s exits, but a press at 2.5 s only shows the toast again.
            new Thread() {
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } finally {
                        // The reset is in finally, so the counter returns to 0 even if the sleep
                        // is interrupted.
                        mBackKeyPressedTimes = 0;
                    }
                }
            }.start();
            return;
        } else {
            //从栈中弹出所有页面
            BaseActivity.mStackManager.getStackManager().popAllActivitys();
            System.exit(0);
            super.onBackPressed();
        }
    }



    @Override
    public void onClick(View v) {
        Intent intent;
        PrefsHelper prefsHelper;
        switch (v.getId()){
            case R.id.fenxiao:
                //读取用户首选项中的“userinfo”字段的User类信息，若不为空，则直接进入分销，
                //否则跳转到登陆
                prefsHelper = new PrefsHelper(this);
                // The user is read from preferences, not from GlobalData, so this entry depends on
                // what was last saved under "userinfo".
                User user = prefsHelper.readUser("userinfo");

                // Both username and password must be non-empty. A stored user that has only an id,
                // as saved after an IMEI lookup, goes to LoginActivity instead.
                if (user != null && !TextUtils.isEmpty(user.getUsername()) && !TextUtils.isEmpty(user.getPassword())){

                    Log.d("meyki", "从偏好设置中取出的用户信息：" + user.toString());
                    intent = new Intent(this,FenXiaoActivity.class);

                    //若GlobalData.user为空，则将其设置为首选项中的用户信息
                    if (GlobalData.user == null){
                        // An existing GlobalData.user is kept even if it differs from the stored
                        // one.
                        GlobalData.user = user;
                    }
                    Bundle bundle = new Bundle();
                    // The user is passed to FenXiaoActivity as a Serializable extra under "user".
                    bundle.putSerializable("user", user);
                    intent.putExtras(bundle);
                }else {
                    intent = new Intent(this, LoginActivity.class);
                }
                startActivity(intent);

                break;
            case R.id.yougou:
                Toast.makeText(this, R.string.developing, Toast.LENGTH_SHORT).show();
                break;
            case R.id.settings:
                intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.shop:
                intent = new Intent(this,HomeActivity.class);
                intent.putExtra("url","http://shop.example/");
                intent.putExtra("title", getResources().getString(R.string.shop));
                startActivity(intent);
                break;
            case R.id.news:
                // Credentials are checked first and an id alone second; either one opens news
                // directly without a server call.
                if (GlobalData.user != null && !TextUtils.isEmpty(GlobalData.user.getUsername()) && !TextUtils.isEmpty(GlobalData.user.getPassword())){
                    if (v.getId() == R.id.shop){
                        intent = new Intent(this, FenXiaoActivity.class);
                        intent.putExtra("type","shop");
                    }else{
                        intent = new Intent(this, InfoMainActivity.class);
                        intent.putExtra("type","news");
                    }
                    startActivity(intent);
                }else if (GlobalData.user != null && !TextUtils.isEmpty(GlobalData.user.getId())){
                    if (v.getId() == R.id.shop){
                        intent = new Intent(this, FenXiaoActivity.class);
                        intent.putExtra("type","shop");
                    }else{
                        intent = new Intent(this, InfoMainActivity.class);
                        intent.putExtra("type","news");
                    }
                    startActivity(intent);
                }else {
                    if (v.getId() == R.id.shop){
                        isShop=true;
                    }else {
                        isShop=false;
                    }
                    // With no usable user, the screen opens later from dataFinishSuccessfully, and
                    // only if the lookup succeeds.
                    getUserIdFromImei();
                }
                break;
            default:
                break;
        }

    }


    public void getUserIdFromImei(){
        InformationAsynctask task = new InformationAsynctask(NewMain.this, true);

        task.setFinishListener(NewMain.this);

        // A blank user is created when none exists; otherwise the IMEI and type are written onto
        // the existing global user.
        if (GlobalData.user == null)
            GlobalData.user = new User();
        GlobalData.user.setImei(StartApp.IMEI);
        // Type 30 selects the IMEI-to-id request, and the same value picks the branch in
        // dataFinishSuccessfully.
        GlobalData.user.setType(30);
        task.execute(GlobalData.user);
    }

    @Override
    public void dataFinishSuccessfully(InfoResult result) {
        if(result != null){
            switch(result.getType()){
                case 30:// 根据IMEI获取用户id
                    // Only a "success" result continues; any other result opens nothing and leaves
                    // the user without an id.
                    if(result.getResult().equals("success")){
                        GlobalData.user.setId(result.getInternal_id());
                        prefsHelper = new PrefsHelper(NewMain.this);
                        // The user is saved under "userinfo" with its new id, so
                        // BaseActivity.onCreate can restore it on a later launch.
                        prefsHelper.savaUserInfo(GlobalData.user, "userinfo");
                        Intent intent;
                        if (isShop) {
                            intent = new Intent(NewMain.this, FenXiaoActivity.class);
                            intent.putExtra("type", "shop");
                        } else {
                            intent = new Intent(NewMain.this, InfoMainActivity.class);
                            intent.putExtra("type", "news");
                        }
                        startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }


}
