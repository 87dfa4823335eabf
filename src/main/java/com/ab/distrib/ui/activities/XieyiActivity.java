/*
 * Shows the user agreement text from a string resource on a screen with a back button in the title
 * bar. initView posts the text as a message to handler instead of setting it directly, and
 * handleMessage puts it into tv_xieyi when it is not empty.
 */
package com.ab.distrib.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.stack.StackManager;

public class XieyiActivity extends BaseActivity implements View.OnClickListener{

	private RelativeLayout rlTitle;
	private ImageView ivBack;
	private TextView tv_xieyi; // 协议内容
	private String content;  // 返回协议的内容
	/**
	 * 当第一次建立起当前界面时，要在onCreate方法中加载界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("meyki", "进入了协议的界面");
		
		setContentView(R.layout.xie_yi); 
		
		// 将当前activity存入ActivityStask栈中
		StackManager.getStackManager().pushActivity(this);
		initView();
		

	}


	/**
	 * 初始化界面
	 */
	private void initView() {
		rlTitle=(RelativeLayout) findViewById(R.id.rl_xieyi_title);
		ivBack=(ImageView)rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		TextView tvTitle=(TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(getResources().getString(R.string.user_agreement));
		ImageView ivSetting=(ImageView) rlTitle.findViewById(R.id.iv_title_setting);
		ivSetting.setVisibility(View.GONE);
		tv_xieyi=(TextView) findViewById(R.id.textView1);
		// The message is handled on the main thread after onCreate returns, by which point
		// tv_xieyi is already assigned.
		handler.obtainMessage(0, getString(R.string.xieyi)).sendToTarget();
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_title_back:
			// 弹出后入栈
			StackManager.getStackManager().popTopActivitys(XieyiActivity.class);
			this.finish();
			break;
		default:break;
		
		}
		
	}
	
	/**
	 * Built as a field on the thread that constructs the activity, so it delivers messages on the
	 * main looper.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Log.d("meyki",msg.obj.toString());
			content=(String) msg.obj;
			// An empty or null string leaves the view's layout text in place.
			if (!TextUtils.isEmpty(content)) {
				Log.d("meyki",content.toString());
				tv_xieyi.setText(content);
			}
		}
	};
}
