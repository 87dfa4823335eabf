/*
 * Second step of password recovery. The user enters a phone number, a new password, a confirmation
 * and an SMS code, and the code is checked through SMSSDK before the password change is sent. A
 * confirm click runs checkData, which validates the fields and submits the code. SMSSDK reports
 * back through eh, which forwards the submit result to handler. On success, handler starts a
 * "changePassword" UserAsyncTask, whose answer arrives in dataFinishSuccessfully. That callback
 * opens FindPassThreeActivity with request code 100 and finishes this screen.
 */
package com.ab.distrib.ui.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.ab.distrib.dataprovider.asyncs.UserAsyncTask;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 忘记密码 发送验证码 修改密码
 */
public class FindPassTwoActivity extends BaseActivity implements
		View.OnClickListener, UserAsyncTask.DataFinishListener {

	private RelativeLayout rlTitle;

	private EditText etUsername;
	private EditText etPass;
	private EditText etConfirmPass;
	private EditText etVerCode;
	private Button btnChange;
	private UserAsyncTask task;
	private Map<String, String> data;
	private boolean isCode = false;// 判断是否获取到了验证码
	private Dialog dg;

	Map<String, Object> map = new HashMap<String, Object>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pass_two);
		mStackManager.getStackManager().pushActivity(this);
		String username = getIntent().getStringExtra("username");
		initView(username);
	}

	/**
	 * Checks run in order and stop at the first failure with a toast. First the trimmed password
	 * must be 6 to 12 characters: "abc12" fails with 5, and a 13-character one also fails. Then
	 * the confirmation must equal the password, and the code must be non-empty. Only when all pass
	 * is the code submitted, and the result comes back asynchronously through eh.
	 */
	private void checkData() {
		final String phone = etUsername.getText().toString().trim();
		final String pass = etPass.getText().toString().trim();
		String confirm_pass = etConfirmPass.getText().toString().trim();
		String verif_code = etVerCode.getText().toString().trim();
		if (TextUtils.isEmpty(pass) || (pass.length() < 6)
				|| (pass.length() > 12)) {
			Toast.makeText(this, "密码长度应为6-12位", Toast.LENGTH_SHORT).show();
		} else {
			// 检查是否一致
			if (TextUtils.isEmpty(confirm_pass)
					|| (!(confirm_pass.equals(pass)))) {
				Toast.makeText(this, "确认密码输入错误", Toast.LENGTH_SHORT).show();
			} else {
				// 检查验证码
				if (TextUtils.isEmpty(verif_code)) {
					Toast.makeText(this, "验证码不能为空", Toast.LENGTH_SHORT).show();
				} else {
					SMSSDK.initSDK(this, "YOUR_SMSSDK_APP_KEY",
							"YOUR_SMSSDK_APP_SECRET");
					// Removing eh before registering it keeps repeated confirm clicks from
					// registering the same handler again.
					SMSSDK.unregisterEventHandler(eh);
					SMSSDK.registerEventHandler(eh); // 注册短信回调

					SMSSDK.submitVerificationCode("86", phone, verif_code);
				}

			}
		}
	}

	/**
	 * Built on the thread that creates the activity, so handleMessage runs on the UI thread, where
	 * toasts and the task can be started. arg1 carries the SMSSDK result and arg2 the event, as
	 * packed by eh.
	 */
	Handler handler = new Handler() {
		     public void handleMessage(android.os.Message msg) {
		          switch (msg.arg1) {
		          case SMSSDK.RESULT_ERROR:
		               Toast.makeText(FindPassTwoActivity.this, "验证码错误！", Toast.LENGTH_SHORT).show();
		               break;
		          case SMSSDK.RESULT_COMPLETE: {
		               // The password sent is the field's text at the moment the result arrives,
		               // not a copy taken when checkData ran.
		               if (msg.arg2 == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {// 提交验证码成功
		                    User u = new User();
		                    u.setUsername(etUsername.getText().toString().trim());
		                    u.setPassword(etPass.getText().toString().trim());
		                    task = new UserAsyncTask(FindPassTwoActivity.this,
									"changePassword");
		                   
		      				task.setFinishListener(FindPassTwoActivity.this);
		      				// The progress dialog stays up until dataFinishSuccessfully dismisses
		      				// it.
		      				showDialog();
		      				task.execute(u);
		                    
		                   
		               }
		          }

		          }

		     };
		};
		EventHandler eh = new EventHandler() {
		     @Override
		     public void afterEvent(int event, int result, Object data) {
		    	LogUtils.d("event的值是："+
		    				event+"result的值是："+result+"object的值是："+data);
		          // Only code-submission events are forwarded to handler; all other SMSSDK events
		          // are just logged.
		          if(event==SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE){ //验证码提交的结果交给主线程处理
		               Message mes=new Message();
		               mes.arg1=result;
		               mes.arg2=event;
		               handler.sendMessage(mes);
		          }
		     }
		};
	    

	private void initView(String username) {
		rlTitle = (RelativeLayout) findViewById(R.id.rl_find_password_two);
		ImageView ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(this.getResources().getString(R.string.find_password));
		ImageView ivRight = (ImageView) rlTitle
				.findViewById(R.id.iv_title_setting);
		ivRight.setVisibility(View.INVISIBLE);
		etUsername = (EditText) findViewById(R.id.et_fortwo_username);
		if (!TextUtils.isEmpty(username))
			etUsername.setText(username);
		etPass = (EditText) findViewById(R.id.et_fortwo_pass);
		etConfirmPass = (EditText) findViewById(R.id.et_fortwo_confirm_pass);
		etVerCode = (EditText) findViewById(R.id.et_fortwo_verif_code);
		btnChange = (Button) findViewById(R.id.btn_fortwo_confirm_pass);
		btnChange.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters eh along with every other SMSSDK event handler when this screen is
		// destroyed.
		SMSSDK.unregisterAllEventHandler();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_fortwo_confirm_pass:
			checkData();
			break;
		case R.id.iv_title_back:
			mStackManager.getStackManager().popTopActivitys(
					FindPassTwoActivity.class);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 is the one used to start FindPassThreeActivity, and 98 is the code that
		// screen sets when its button is pressed. This pair is passed on as 97 to this screen's
		// own caller.
		if (requestCode == 100 && resultCode == 98) {
			setResult(97);
			finish();
		}
	}

	@Override
	public void dataFinishSuccessfully(Map<String, Object> data) {
		dismissDialog();
		if (data == null) {
			Toast.makeText(this, "操作失败！", Toast.LENGTH_SHORT).show();
		} else {
			// Only a "result" of "success" moves on; any other map shows its "message" text. The
			// username passed on is the trimmed field text, which FindPassThreeActivity displays.
			if ("success".equals(data.get("result"))) {
				setResult(97);
				Intent intent = new Intent(this, FindPassThreeActivity.class);
				intent.putExtra("username",
						etUsername.getText().toString().trim());
				startActivityForResult(intent, 100);
				finish();
			} else {
				Toast.makeText(this, (String) data.get("message"),
						Toast.LENGTH_SHORT).show();
			}
		}

	}

}
