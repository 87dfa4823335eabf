/*
 * Shows the app's help text. In onCreate it reads the app_user_emoply.txt asset once and decodes
 * it as UTF-8 into the content view. A back button leaves the screen through StackManager.
 */
package com.ab.distrib.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;

import java.io.IOException;
import java.io.InputStream;

/**
 * 该界面是显示app的使用说明的
 *
 */
public class AppEmoplyActivity extends BaseActivity implements View.OnClickListener{
	
	private RelativeLayout rlTitle;
	private TextView tvContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_emoply);
		StackManager.getStackManager().pushActivity(this);
		initView();
		getData();
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		rlTitle = (RelativeLayout)findViewById(R.id.rl_app_emoply_title);
		ImageView ivBack = (ImageView)rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		
		TextView tvTitle = (TextView)rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(getResources().getString(R.string.app_instructions));
		
		ImageView ivSetting = (ImageView)rlTitle.findViewById(R.id.iv_title_setting);
		// GONE, unlike the INVISIBLE used on the other screens, also gives up the icon's space in
		// the title bar.
		ivSetting.setVisibility(View.GONE);
		
		tvContent = (TextView)findViewById(R.id.tv_app_emoply_context);
	}
	
	/**
	 *从本地得到用户使用app的帮助数据
	 */
	private void getData(){
		try {
			
			InputStream is = getAssets().open("app_user_emoply.txt");
			 // The buffer is sized from available() and filled by one read call before the stream
			 // is closed.
			 int size = is.available();

		        // Read the entire asset into a local byte buffer.
		        byte[] buffer = new byte[size];
		        is.read(buffer);
		        is.close();

		        // Convert the buffer into a string.
		        String text = new String(buffer, "utf-8");

		        // Finally stick the string into the text view.
		        tvContent.setText(text);
			
		} catch (IOException e) {
			// If the asset can't be opened or read, the stack trace is printed and the content
			// view keeps its layout text.
			e.printStackTrace();
		}
	}
	
	/**
	 * 返回键被点击
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			//返回键被点击了
			StackManager.getStackManager().popTopActivitys(AppEmoplyActivity.class);
			finish();
			break;

		default:
			break;
		}
		
	}
}
