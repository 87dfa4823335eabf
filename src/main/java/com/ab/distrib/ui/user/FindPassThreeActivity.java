/*
 * Final screen of the password-recovery flow. It shows the phone number passed in the "username"
 * extra, and its single button closes the screen with result code 98 for the screen that started
 * it. Both title icons are hidden, so the button is the only way out the layout offers.
 */
package com.ab.distrib.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.ui.activities.BaseActivity;

/**
 * 修改完密码
 */
public class FindPassThreeActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout rlTitle;
	private TextView tvPhone;
	private Button btnReturn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pass_three);
		// Registered with the shared activity stack so the stack manager holds it alongside the
		// other screens of the flow.
		mStackManager.getStackManager().pushActivity(this);
		rlTitle = (RelativeLayout) findViewById(R.id.rl_find_password_three_title);
		ImageView ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setVisibility(View.INVISIBLE);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(this.getResources().getString(R.string.find_password));
		ImageView ivRight = (ImageView) rlTitle
				.findViewById(R.id.iv_title_setting);
		ivRight.setVisibility(View.INVISIBLE);

		tvPhone = (TextView) findViewById(R.id.tv_for_find_pass_three_phone);
		String phone = getIntent().getStringExtra("username");
		// When the extra is missing or empty, the text view keeps whatever text the layout gave
		// it.
		if (!(TextUtils.isEmpty(phone)))
			tvPhone.setText(phone);

		btnReturn = (Button) findViewById(R.id.btn_for_find_pass);
		btnReturn.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.find_pass_three, menu);
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_for_find_pass:
			mStackManager.getStackManager().popTopActivitys(
					FindPassThreeActivity.class);

			// Result code 98 is the value FindPassTwoActivity's onActivityResult checks for,
			// together with request code 100.
			setResult(98);
			finish();
			break;

		default:
			break;
		}
	}

}
