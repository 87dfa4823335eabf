/*
 * Registration screen built on SMS verification. The code button requests a code for the
 * 11-character number with country code 86 and starts a countdown on that button. It also
 * registers an SMS SDK event handler that forwards each event to handler. The register button
 * validates the fields and only submits the typed code; when the SDK reports that submission
 * complete, handler starts a "Register" UserAsyncTask, whose map result arrives in
 * dataFinishSuccessfully. On success the user is saved and becomes GlobalData.user, and result
 * code 100 tells LoginActivity to continue.
 */
package com.ab.distrib.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.UserAsyncTask;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.ui.activities.FenXiaoActivity;
import com.ab.distrib.utils.MyCountTimer;
import com.ab.distrib.utils.PrefsHelper;

import java.util.Map;

/**
 * 注册界面,在注册页面过度页面用registerforresult机制跳转到粉小页面
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener,
		UserAsyncTask.DataFinishListener {
	private RelativeLayout rlTitle;
	private ImageView ivBack;
	private EditText etUserName, etPassword, etConfirPass, etVerifCode;
	private  Button btnRegister, btnVerifCode;
	private UserAsyncTask task;
	private PrefsHelper prefsHelper;
	private Intent intent;
	private boolean isPass = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		// 向堆栈管理器中添加自己，并自动压入堆栈
		mStackManager.getStackManager().pushActivity(this);

		// The SDK is initialised before initView wires the buttons, so no verification call can
		// come before it.
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		Log.d("meyki", "初始化sdk完成");
		initView();
	}

	private void initView() {
		rlTitle = (RelativeLayout) findViewById(R.id.rl_register_title);
		ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(getResources().getString(R.string.register));
		ImageView ivSetting = (ImageView) rlTitle
				.findViewById(R.id.iv_title_setting);
		ivSetting.setVisibility(View.GONE);

		etUserName = (EditText) findViewById(R.id.et_register_phone);
		etPassword = (EditText) findViewById(R.id.et_register_pass);
		etConfirPass = (EditText) findViewById(R.id.et_register_confir_pass);
		etVerifCode = (EditText) findViewById(R.id.et_register_verif_code);
		btnRegister = (Button) findViewById(R.id.btn_register_register);
		btnVerifCode = (Button) findViewById(R.id.btn_register_verif);
		btnRegister.setOnClickListener(this);
		btnVerifCode.setOnClickListener(this);
		prefsHelper = new PrefsHelper(this);
	}

	/**
	 * 检查输入的格式是否符合标准
	 */
	private void checkInput() {
		// Checks run in order: phone length, password length, matching confirmation, then a
		// non-empty code. Each failure shows one toast and stops. Passing every check only submits
		// the code, and registration waits for handler to see the completed submission.
		String username = etUserName.getText().toString().trim();
		String password = etPassword.getText().toString().trim();
		String confirPass = etConfirPass.getText().toString().trim();
		String verifCode = etVerifCode.getText().toString().trim();
		if (!TextUtils.isEmpty(username) && username.length() == 11) {

			if (!TextUtils.isEmpty(password) && password.length() >= 6
					&& password.length() <= 12) {
				// 两次输入密码一致
				if (password.equals(confirPass)) {
					if (TextUtils.isEmpty(verifCode)) {
						Toast.makeText(this, "验证码为空", Toast.LENGTH_SHORT).show();
						return;
					}
					SMSSDK.submitVerificationCode("86",username,verifCode);
				} else {
					Toast.makeText(this, "两次输入密码不一致", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(this, "密码格式错误，长度为6-12位", Toast.LENGTH_SHORT)
						.show();
			}

		} else {
			Toast.makeText(this, "手机号格式错误，长度为11位", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			// No result is set before finishing, so LoginActivity receives a cancelled result and
			// stays on the login screen.
			mStackManager.getStackManager().popTopActivitys(RegisterActivity.class);
			finish();
			break;
		case R.id.btn_register_verif:
			String phone = etUserName.getText().toString().trim();
			if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
				//请求验证码
				SMSSDK.getVerificationCode("86", etUserName.getText().toString()
						.trim());
				//起计数器
				MyCountTimer time=new MyCountTimer(60000+1000, 1000, btnVerifCode, "再次发送");
				time.start();
				Log.d("meyki", "已经向手机上发送验证码");
				EventHandler eh = new EventHandler() {

					@Override
					public void afterEvent(int event, int result, Object data) {
						// Event, result and payload travel as arg1, arg2 and obj, so handler can
						// read them back on the main thread where this activity created it.
						Message msg = new Message();
						msg.arg1 = event;
						msg.arg2 = result;
						msg.obj = data;
						handler.sendMessage(msg);
					}

				};
				// Dropping every earlier handler before registering leaves exactly one, so
				// repeated taps do not deliver each SDK event several times.
				SMSSDK.unregisterAllEventHandler();
				SMSSDK.registerEventHandler(eh);
			} else {
				Toast.makeText(this, "手机号格式错误，长度为11位", Toast.LENGTH_SHORT)
						.show();
			}
			break;
		case R.id.btn_register_register:
			checkInput();
			break;
		default:
			break;
		}
	}

	@Override
	public void dataFinishSuccessfully(Map<String, Object> data) {
		dismissDialog();
		if (data != null && "success".equals(data.get("result"))) {// 注册成功
			User user = new User();
			user.setUsername(etUserName.getText().toString());
			user.setPassword(etPassword.getText().toString());
			user.setId((String) data.get("shopId"));
			user.setUid((String) data.get("user_id"));
			prefsHelper.savaUserInfo(user, "userinfo");
			// 注册后记住密码，之前登录时没记住也一样
			prefsHelper.savaParam("password", user.getPassword(), "userinfo");
			GlobalData.user = user;
			intent = new Intent(this, FenXiaoActivity.class);
			intent=new Intent();
			setResult(100);//向LoginActivity返回结果码
			finish();
		} else {
			if (data != null && data.get("message") != null)
				Toast.makeText(this, (String) data.get("message"),
						Toast.LENGTH_SHORT).show();
		}
	}

	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			Object data = msg.obj;
			// Any result other than complete is reported as a wrong code, with data cast to
			// Throwable. A complete event other than code submission, such as the code request
			// itself, does nothing.
			if (result == SMSSDK.RESULT_COMPLETE) {
				//验证码校验通过后提交注册
				if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
						// The fields are read when the SDK answers, not when register was pressed,
						// so edits made in between are what the task sends.
						User user = new User();
						user.setUsername(etUserName.getText().toString().trim());
						user.setPassword(etPassword.getText().toString().trim());
						task = new UserAsyncTask(RegisterActivity.this,
								"Register");
						task.setFinishListener(RegisterActivity.this);
						showDialog();
						task.execute(user);
				
				}
			} else {
				((Throwable) data).printStackTrace();
				Toast.makeText(RegisterActivity.this, "验证码错误",
						Toast.LENGTH_SHORT).show();
			}
		};
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here stops SDK events from reaching handler after this activity is gone.
		SMSSDK.unregisterAllEventHandler();
	}
	

}
