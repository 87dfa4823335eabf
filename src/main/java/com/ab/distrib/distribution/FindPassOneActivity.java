/*
 * First step of password recovery: the user enters an 11-character phone number and the text of a
 * captcha image. When both check out, the screen registers an SMS event handler and asks the SMS
 * SDK to send a verification code. eh packs each SDK callback into a Message for handler, which
 * updates the screen and, once the code request completes, opens step two with the phone number.
 * When step two returns result 97, this screen closes too, and onDestroy unregisters eh.
 */
package com.ab.distrib.distribution;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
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
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.ui.user.FindPassTwoActivity;
import com.ab.distrib.utils.CodeUtil;

public class FindPassOneActivity extends BaseActivity {

	private ImageView ivVerCode;
	private EditText etUserName;
	private EditText etVerCode;
	private Button btnRecive;
	private TextView tvAuthCode;
	private RelativeLayout rlTitle;
	private ImageView ivBack;
	/**
	 * Holds the captcha text from CodeUtil; it is refreshed when the captcha image is tapped and
	 * again on every validation.
	 */
	private String getCode = null;
	// Handler,处理短信SDK回调的结果
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			// The progress dialog is dismissed for every callback, whether or not it succeeded.
			dismissDialog();
			Log.d("meyki", "event的值是：" + event + "result的值是：" + result);
			// Only a completed verification-code request moves on. The trimmed phone number goes
			// to step two as username.
			if (result == SMSSDK.RESULT_COMPLETE && event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
				Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT)
						.show();
				Intent intent = new Intent(FindPassOneActivity.this,
						FindPassTwoActivity.class);
				intent.putExtra("username", etUserName.getText().toString()
						.trim());
				startActivityForResult(intent, 101);

			} else if (event == -10) {
				tvAuthCode.setVisibility(View.INVISIBLE);
				
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pass_one);
		// Pushed onto the stack manager, which the back button later pops for this class.
		mStackManager.getStackManager().pushActivity(this);
		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");
		initView();
		btnRecive.setOnClickListener(listener);
		ivVerCode.setOnClickListener(listener);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		rlTitle = (RelativeLayout) findViewById(R.id.rl_find_pass_one_title);
		ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(listener);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(getResources().getString(R.string.find_password));
		ImageView ivSetting = (ImageView) rlTitle
				.findViewById(R.id.iv_title_setting);
		ivSetting.setVisibility(View.INVISIBLE);
		etUserName = (EditText) findViewById(R.id.et_forone_username);
		etVerCode = (EditText) findViewById(R.id.et_forone_verif_code);
		btnRecive = (Button) findViewById(R.id.btn_forone_recive);
		ivVerCode = (ImageView) findViewById(R.id.iv_forone_ver_code);
		// A captcha image is shown at once, and checkData reads its text from CodeUtil.
		ivVerCode.setImageBitmap(CodeUtil.getInstance().getBitmap());
		tvAuthCode = (TextView) findViewById(R.id.tv_forone_auth_code);

		// A username supplied by the caller fills in the phone field.
		String str = getIntent().getStringExtra("username");
		if (!TextUtils.isEmpty(str)) {
			etUserName.setText(str);
		}
	}

	private final class BtnOnclickListener implements View.OnClickListener {
		private Intent intent;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.iv_title_back:
				mStackManager.getStackManager().popTopActivitys(
						FindPassOneActivity.class);
				finish();
			case R.id.iv_forone_ver_code:
				// Tapping the image swaps in a new captcha and records its code.
				ivVerCode.setImageBitmap(CodeUtil.getInstance().getBitmap());
				getCode = CodeUtil.getInstance().getCode();
				break;
			case R.id.btn_forone_recive:
				if (checkData()) {
					showDialog();
					// The handler is registered before the request so the SDK's reply reaches eh.
					SMSSDK.registerEventHandler(eh);
					// The trimmed phone number is sent with country code 86.
					SMSSDK.getVerificationCode("86", etUserName.getText()
							.toString().trim());
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 校验手机号码和验证码
	 */
	private boolean checkData() {
		// The phone is checked first and must be exactly 11 characters after trimming, so a
		// 10-digit entry only shows the format toast. The captcha is then compared ignoring case,
		// so "ab3d" matches "AB3D". An empty or wrong captcha shows the matching label and returns
		// false.
		getCode = CodeUtil.getInstance().getCode();
		Log.d("meyki", getCode);
		String str = etUserName.getText().toString().trim();
		String code = etVerCode.getText().toString().trim();
		if (TextUtils.isEmpty(str) || str.length() != 11) {
			Toast.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
		} else if (!TextUtils.isEmpty(code) && getCode.equalsIgnoreCase(code)) {
			showDialog();
			return true;
		} else if (TextUtils.isEmpty(code)) {
			tvAuthCode.setVisibility(View.VISIBLE);
			tvAuthCode.setText("[   验证码不能为空  ]");
		} else {
			tvAuthCode.setVisibility(View.VISIBLE);
			tvAuthCode.setText("[   验证码输入错误  ]");
		}
		return false;

	}

	private BtnOnclickListener listener = new BtnOnclickListener();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Step two reports result 97 for request 101, and this screen closes along with it.
		if (requestCode == 101 && resultCode == 97) {
			finish();
		}
	}

	// 注册事件监听
	EventHandler eh = new EventHandler() {
		@Override
		public void afterEvent(int event, int result, Object data) {
			// event and result go into arg1 and arg2, the fields handleMessage reads, and the
			// message runs on handler's thread rather than the SDK's calling thread.
			Message msg = new Message();
			msg.arg1 = event;
			msg.arg2 = result;
			msg.obj = data;
			handler.sendMessage(msg);
		}

	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.find_pass_one, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters eh so the SDK stops delivering events to this screen.
		SMSSDK.unregisterEventHandler(eh);

	}
}
