/*
 * Login screen: it pre-fills the phone number and password saved under the "userinfo" preference
 * key and checks that the number has 11 characters and the password 6 to 12. It then sends a login
 * request through DataProvider, with this activity as the JSON result listener. The progress
 * dialog shown when the request is sent is closed in onResultSuccess. When the response carries a
 * uid, the user is built, stored in GlobalData.user and in preferences, and FenXiaoActivity
 * replaces this screen. Registration is opened for a result, and result code 100 from it also
 * leads to FenXiaoActivity.
 */
package com.ab.distrib.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.StartApp;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.data.json.CommonRequest;
import com.ab.distrib.data.json.CommonResponse;
import com.ab.distrib.data.json.JsonNetwork;
import com.ab.distrib.data.json.RegLoginResponse;
import com.ab.distrib.dataprovider.asyncs.UserAsyncTask;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.ui.activities.FenXiaoActivity;
import com.ab.distrib.utils.Options;
import com.ab.distrib.utils.PrefsHelper;
import com.meyki.distrib.ui.views.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
        UserAsyncTask.DataFinishListener, JsonNetwork.IJsonResultListener {

    protected static final int GUI_STOP_NOTIFIER = 0x108;
    protected static final int GUI_THREADING_NOTIFIER = 0x109;

    private int mBackKeyPressedTimes = 0;

    private Intent intent;

    private UserAsyncTask task;

    private EditText etUserName, etPassword;
    private CheckBox cbRememberPass;
    private TextView tvForgetPass;
    private Button btnLogin, btnRegister;
    private PrefsHelper prefsHelper;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    private CircleImageView ivImg;// 用来显示店铺头像的

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An "exit" extra set to true asks the stack manager to pop all its activities before this
        // screen lays itself out and pushes itself.
        boolean isExit = getIntent().getBooleanExtra("exit", false);
        if (isExit) {
            mStackManager.popAllActivitys();
        }
        setContentView(R.layout.distribution_login);
        // 向堆栈管理器中添加自己，并自动压入堆栈
        mStackManager.getStackManager().pushActivity(this);
        // initView must run after setContentView, because findViewById returns null until the
        // layout is inflated; it also sets imageLoader, which the end of onCreate uses.
        initView();

        //读取记住密码时保存的用户信息，用来填充输入框
        prefsHelper = new PrefsHelper(this);
        //读取数据
        HashMap<String, String> userinfo = (HashMap<String, String>) prefsHelper.read("userinfo");
        // Preferences fill GlobalData.user only when nothing is in memory yet, so a user already
        // set by a login or registration in this process wins over the stored copy.
        if (GlobalData.user != null) {
            Log.d("meyki", "全局用户： " + GlobalData.user.toString());
        } else {
            GlobalData.user = prefsHelper.readUser("userinfo");
        }
        // A non-null map is what marks a saved login; the remember box is ticked to match, so the
        // next successful login keeps storing the password unless the user unticks it.
        if (userinfo != null) {//有保存的信息
            etUserName.setText(userinfo.get("username"));
            // Only a saved name of exactly 11 characters makes the password field focusable and
            // moves its cursor; shorter or empty names leave it as the layout defines it.
            if (!TextUtils.isEmpty(etUserName.getText()) && etUserName.getText().length() == 11) {
                etPassword.setFocusable(true);
                etPassword.setSelection(etPassword.getText().length());
            }
            etUserName.setSelection(etUserName.getText().length());//将光标移动到输入框末尾
            etPassword.setText(userinfo.get("password"));
            cbRememberPass.setChecked(true);
        }

        btnLogin.setOnClickListener(this);
        btnRegister.setOnClickListener(this);
        tvForgetPass.setOnClickListener(this);
        // The shop image is loaded only when a user exists and its shop image URL is non-empty,
        // whether that user came from memory or from preferences.
        if (GlobalData.user != null && !TextUtils.isEmpty(GlobalData.user.getShopImg())) {
            imageLoader.displayImage(GlobalData.user.getShopImg(), ivImg);
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        etUserName = (EditText) findViewById(R.id.et_login_username);
        etPassword = (EditText) findViewById(R.id.et_login_pass);
        cbRememberPass = (CheckBox) findViewById(R.id.cb_login_rem_pass);
        tvForgetPass = (TextView) findViewById(R.id.tv_login_forgetPass);
        btnLogin = (Button) findViewById(R.id.btn_login_login);
        btnRegister = (Button) findViewById(R.id.btn_login_register);
        ivImg = (CircleImageView) findViewById(R.id.iv_shop_img);

        Log.d("meyki", "imei号 = " + StartApp.IMEI);
        // This is the library's shared loader, and its displayImage throws unless the loader was
        // first initialised with a configuration.
        imageLoader = ImageLoader.getInstance();
        options = Options.getListOptions();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_forgetPass:
                // The trimmed name is passed as the "username" extra only when non-empty;
                // otherwise the forgot-password screen gets no such extra.
                Intent intent = new Intent(this, FindPassOneActivity.class);
                String name = etUserName.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    intent.putExtra("username", name);
                }
                startActivity(intent);
                break;
            case R.id.btn_login_login:
                // The request is sent only when checkData passes; checkData already shows the
                // toast for a bad number or password.
                if (checkData()) {
                    User user = new User();
                    user.setUsername(etUserName.getText().toString().trim());
                    user.setPassword(etPassword.getText().toString().trim());
                    Log.d("meyki", "登录按钮被点击了");
                    gotoLogin();
                }
                break;
            case R.id.btn_login_register:
                Log.d("meyki", "注册按钮被点击了");
                // onActivityResult looks only at the result code, so request code 1 does not
                // decide anything there.
                this.intent = new Intent(this, RegisterActivity.class);
                startActivityForResult(this.intent, 1);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the trimmed fields into the login request and hands it to DataProvider with this
     * activity as listener; the answer arrives in onResultSuccess, which closes the dialog opened
     * here.
     */
    private void gotoLogin() {
        CommonRequest cr = new CommonRequest();
        cr.sub_uid = etUserName.getText().toString().trim();
        cr.sub_pwd = etPassword.getText().toString().trim();
        cr.request_id = JsonNetwork.UER_LOGIN_REQUEST;
        DataProvider.getInstance(this).getCommonRequest(this, cr, this);
        showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RegisterActivity sets 100 only after a successful registration, having already filled
        // GlobalData.user, so this screen moves on and finishes; a back press there yields no
        // code, and login stays open.
        if (resultCode == 100) {//注册页面返回跳转到粉小页面
            Intent intent = new Intent(this, FenXiaoActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void dataFinishSuccessfully(Map<String, Object> result) {
        dismissDialog();
        if (result == null) {
            Toast.makeText(this, "登录失败！", Toast.LENGTH_SHORT).show();
        } else {
            if ("success".equals(result.get("result"))) {
                intent = new Intent(this, FenXiaoActivity.class);
                User user = new User();//构造登录用户
                user.setId((String) result.get("user_id"));
                user.setUsername(etUserName.getText().toString());
                user.setPassword(etPassword.getText().toString());
                Bundle bun = new Bundle();
                bun.putSerializable("user", user);
                GlobalData.user = user;
                if (cbRememberPass.isChecked()) {
                    prefsHelper.savaUserInfo(user, "userinfo");
                }
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(this, (String) result.get("message"), Toast.LENGTH_SHORT).show();
            }

        }
    }

    /**
     * 检查用户名和密码是否符合标准
     *
     * @return 手机号为11位且密码为6-12位时返回true
     */
    private boolean checkData() {
        // The phone is checked first, so a bad number hides any password error. Example: "
        // 13800138000 " trims to 11 characters and passes; a password of "abc12" has 5 characters
        // and fails, while 6 through 12 characters pass.
        boolean isPass = false;
        String username = etUserName.getText().toString().trim();
        String password = etPassword.getText().toString().trim();
        if (!TextUtils.isEmpty(username) && username.length() == 11) {
            if (!TextUtils.isEmpty(password) && (password.length() >= 6) && (password.length() <= 12)) {
                isPass = true;
            } else {
                Toast.makeText(this, "请输入正确的密码", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "请输入正确的11位手机号", Toast.LENGTH_SHORT).show();
        }
        return isPass;
    }

    public int intCounter = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onNetworkRequest() {

    }

    @Override
    public void onResultSuccess(CommonResponse response) {
        // Only result 1 with the login response id does any work; other response ids fall through
        // the switch silently, but the dialog below is still closed.
        if (response != null) {
            if (response.result == 1) {
                switch (response.Response_id) {
                    case JsonNetwork.UER_LOGIN_REQUEST:
                        if (response instanceof RegLoginResponse) {
                            RegLoginResponse loginResponse = (RegLoginResponse) response;
                            // A null uid counts as wrong credentials: the server's ErrMsg is shown
                            // if non-empty, otherwise a default message, and break skips to the
                            // dismiss at the end.
                            if (loginResponse.getUid() == null) {
                                Toast.makeText(this, TextUtils.isEmpty(loginResponse.ErrMsg) ? "密码或用户名错误！" : loginResponse.ErrMsg, Toast.LENGTH_SHORT).show();
                                break;
                            }
                            intent = new Intent(this, FenXiaoActivity.class);
                            // Reusing the saved user keeps its other stored fields; only id (from
                            // the response's uid), uid (from its user_id), name and password are
                            // overwritten.
                            User user = prefsHelper.readUser("userinfo");
                            if (user == null) {
                                user = new User();
                            }
                            user.setId(loginResponse.getUid());
                            user.setUid(loginResponse.getUser_id());
                            user.setUsername(etUserName.getText().toString());
                            user.setPassword(etPassword.getText().toString());
                            Bundle bun = new Bundle();
                            bun.putSerializable("user", user);
                            GlobalData.user = user;
                            startActivity(intent);
                            // The full user, password included, is written first, and the next
                            // call then overwrites the stored password, so these two calls must
                            // stay in this order.
                            prefsHelper.savaUserInfo(user, "userinfo");
                            // 记不记住密码只由这里定：不记住时保存空密码，内存里的用户仍带着密码(聊天用它登录)
                            prefsHelper.savaParam("password", cbRememberPass.isChecked() ? user.getPassword() : "", "userinfo");
                            finish();
                        }
                        break;
                }
            } else {
                Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, R.string.not_can_display_info, Toast.LENGTH_SHORT).show();
        }
        // Reached on every path, including a null response and the wrong-credential break, so the
        // dialog opened in gotoLogin is closed each time.
        dismissDialog();
    }

}
