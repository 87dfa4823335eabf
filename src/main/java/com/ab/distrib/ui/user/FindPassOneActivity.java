/*
 * First step of password recovery: checks the phone number and an on-screen image code, then asks
 * the SMS SDK to send a verification code. The button handler validates through checkData,
 * registers eh and requests the code. The SDK reports back through eh.afterEvent, which packs the
 * event and result into a Message for handler. Once the code is sent, handler opens
 * FindPassTwoActivity with request 101. Result 97 from that screen closes this one, and onDestroy
 * unregisters eh.
 */
package com.ab.distrib.ui.user;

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
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.utils.CodeUtil;

/**
 * 找回密码第一步：校验手机号和图形验证码，获取短信验证码后进入下一个界面
 */
public class FindPassOneActivity extends BaseActivity {

	private RelativeLayout rlTitle;
	private ImageView ivBack;
	private EditText etUserName;
	private EditText etVerCode;
	private Button btnReceive;
	private ImageView ivVerCode;

	private TextView tvAuthCode;

	private String getCode = null;

	/**
	 * 处理消息
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			super.handleMessage(msg);
			int event = msg.arg1;
			int result = msg.arg2;
			dismissDialog();

			Log.d("meyki", "event的值是：" + event + "result的值是：" + result);
			// Only a completed get-code event moves on. Event -10 also hides the code hint, and
			// every other combination just closes the dialog and stays here.
			if (result == SMSSDK.RESULT_COMPLETE && event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {

				Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();

				// 进入输入验证码的界面
				Intent intent = new Intent(FindPassOneActivity.this, FindPassTwoActivity.class);
				intent.putExtra("username", etUserName.getText().toString().trim());
				// The entered number travels as "username"; request 101 is matched in
				// onActivityResult.
				startActivityForResult(intent, 101);
			} else if (event == -10) {
				tvAuthCode.setVisibility(View.INVISIBLE);
			}
		}

	};

	private BtnOnclickListener listener = new BtnOnclickListener();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.find_pass_one);

		mStackManager.getStackManager().pushActivity(this);

		SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY", "YOUR_SMSSDK_APP_SECRET");

		this.initView();

		btnReceive.setOnClickListener(listener);

		ivVerCode.setOnClickListener(listener);
	}

	/**
	 * 初始化视图
	 */
	private void initView() {
		rlTitle = (RelativeLayout) this.findViewById(R.id.rl_find_pass_one_title);
		ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(listener);

		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(this.getResources().getString(R.string.find_password));

		ImageView ivSet = (ImageView) rlTitle.findViewById(R.id.iv_title_setting);
		ivSet.setVisibility(View.INVISIBLE);

		etUserName = (EditText) this.findViewById(R.id.et_forone_username);
		etVerCode = (EditText) this.findViewById(R.id.et_forone_verif_code);
		btnReceive = (Button) this.findViewById(R.id.btn_forone_recive);
		ivVerCode = (ImageView) this.findViewById(R.id.iv_forone_ver_code);
		// The image shows CodeUtil's current code; tapping it draws a new one.
		ivVerCode.setImageBitmap(CodeUtil.getInstance().getBitmap());
		tvAuthCode = (TextView) this.findViewById(R.id.tv_forone_auth_code);

		String username = this.getIntent().getStringExtra("username");
		if (!TextUtils.isEmpty(username)) {
			etUserName.setText(username);
		}
	}

	/**
	 * 校验手机号和验证码，通过时返回true
	 */
	private boolean checkData() {

		boolean isCheck = false;

		// The expected code is read from CodeUtil at check time, so after a refresh the input is
		// compared against the new image's code.
		getCode = CodeUtil.getInstance().getCode();

		Log.d("meyki", getCode);

		String username = etUserName.getText().toString().trim();
		String vercode = etVerCode.getText().toString().trim();

		// The number must be exactly 11 characters after trimming and its content isn't checked,
		// so a 10-digit entry fails while any 11 characters pass.
		if (!TextUtils.isEmpty(username) && username.length() == 11) {

			// Case is ignored, so image code aB3d accepts input AB3D; empty input and a wrong code
			// show different hints.
			if (!TextUtils.isEmpty(vercode) && getCode.equalsIgnoreCase(vercode)) {
				isCheck = true;
				showDialog();
			} else if (TextUtils.isEmpty(vercode)) {
				tvAuthCode.setVisibility(View.VISIBLE);
				tvAuthCode.setText("[   验证码不能为空  ]");
			} else {
				tvAuthCode.setVisibility(View.VISIBLE);
				tvAuthCode.setText("[   验证码输入错误  ]");
			}
		} else {
			Toast.makeText(this, "手机格式不正确", Toast.LENGTH_SHORT).show();
		}

		return isCheck;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// 97 is the result FindPassTwoActivity returns after the password is changed.
		if (requestCode == 101 && resultCode == 97) {
			// 修改密码成功之后关闭界面
			finish();
		}
	}

	/**
	 * 按钮监听器
	 */
	private final class BtnOnclickListener implements View.OnClickListener {

		private Intent intent;

		@Override
		public void onClick(View view) {
			switch (view.getId()) {

			// 返回
			case R.id.iv_title_back:
				mStackManager.getStackManager().popTopActivitys(FindPassOneActivity.class);
				finish();

			case R.id.iv_forone_ver_code:
				ivVerCode.setImageBitmap(CodeUtil.getInstance().getBitmap());
				getCode = CodeUtil.getInstance().getCode();
				break;
			// 验证数据有效性，申请短信验证码
			case R.id.btn_forone_recive:
				// 先对数据进行判断，然后再提交
				if (checkData()) {
					showDialog();
					// eh is registered before the request so that the SDK's reply reaches it.
					SMSSDK.registerEventHandler(eh);
					// 请求发送短信验证码
					SMSSDK.getVerificationCode("86", etUserName.getText().toString().trim());
				}
				break;
			default:
				break;
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.find_pass_one, menu);
		return true;
	}

	/**
	 * Copies the SDK callback's event and result into arg1 and arg2 for handler; data goes into
	 * obj, but handler does not read it.
	 */
	EventHandler eh = new EventHandler() {
		@Override
		public void afterEvent(int event, int result, Object data) {

			Message msg = new Message();
			msg.arg1 = event;
			msg.arg2 = result;
			msg.obj = data;
			handler.sendMessage(msg);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregistering here keeps SDK callbacks from reaching the handler of a finished activity.
		SMSSDK.unregisterEventHandler(eh);
	}
}
