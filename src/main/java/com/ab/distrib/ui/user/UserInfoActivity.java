/*
 * Shows the user's verification details (real name, phone and status texts) and opens editors for
 * the real name and for authentication. initView wires the rows and calls getData, which runs
 * UserAsyncTask in "userInfo" mode. dataFinishSuccessfully then fills the fields and keeps the
 * UserInfo in info, or disables both rows when nothing came back. Each editor is opened for a
 * result, with info carried in a Bundle. A returned 99 reloads the data and sets this screen's own
 * result to 98 for the user center.
 */
package com.ab.distrib.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.UserAsyncTask;
import com.ab.distrib.dataprovider.domain.UserInfo;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;

import java.util.Map;

/**
 * 认证信息界面
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener,UserAsyncTask.DataFinishListener{
	private RelativeLayout rlTitle;
	private ImageView ivBack;
	private RelativeLayout rlName;
	private RelativeLayout rlAuth;
	private TextView tvRealName;
	private TextView tvRealNameBtn;
	private TextView tvPhone;
	private TextView tvDelete;
	private TextView tvAuth;
	private TextView tvAudit;
	private Intent intent;
	//声明异步任务
	private UserAsyncTask task;
	private Map<String,Object> data;
	/**
	 * The last UserInfo received; it stays null until a fetch succeeds, and until then the Bundle
	 * built in onClick carries null.
	 */
	private UserInfo info;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_info);
		StackManager.getStackManager().pushActivity(this);
		initView();
	}

	private void initView(){
		rlTitle = (RelativeLayout) findViewById(R.id.rl_user_info_title);
		ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(getResources().getString(R.string.auth_info));
		ImageView ivSetting = (ImageView) findViewById(R.id.iv_title_setting);
		ivSetting.setVisibility(View.GONE);
		
		tvRealName = (TextView) findViewById(R.id.tv_user_info_name);
		tvRealNameBtn = (TextView) findViewById(R.id.tv_user_add_btn);
		tvRealNameBtn.setOnClickListener(this);
		tvPhone = (TextView) findViewById(R.id.tv_user_info_phone);
		tvDelete = (TextView) findViewById(R.id.tv_user_info_delete);
		tvAudit = (TextView) findViewById(R.id.tv_user_info_audit);
		tvAuth = (TextView) findViewById(R.id.tv_user_info_auth);
		
		rlAuth = (RelativeLayout) findViewById(R.id.rl_user_info_auth);
		rlAuth.setOnClickListener(this);
		
		rlName = (RelativeLayout) findViewById(R.id.rl_user_info_realname);
		rlName.setOnClickListener(this);
		
		getData();
		
	}
	
	private void getData(){
		this.showDialog();
		task = new UserAsyncTask(this,"userInfo");
		task.setFinishListener(UserInfoActivity.this);
		this.showDialog();
		// The dialog opened here is closed at the end of dataFinishSuccessfully on every outcome.
		task.execute(GlobalData.user);
	}

	@Override
	public void onClick(View v) {
		// Built before the switch so that both the name and auth editors get the current info
		// under the "userinfo" key.
		Bundle bundle = new Bundle();
		bundle.putSerializable("userinfo", info);
		
		switch (v.getId()) {
		case R.id.rl_user_info_realname:
		case R.id.tv_user_add_btn:
			intent = new Intent(this,UpdateNameActivity.class);
			String name = tvRealName.getText().toString().trim();
			
			intent.putExtras(bundle);
			// The name extra is added only when the shown name is non-empty, matching
			// UpdateNameActivity's prefill check.
			if(!TextUtils.isEmpty(name)){
				intent.putExtra("name", name);
			}
			startActivityForResult(intent, 99);
			break;
		case R.id.iv_title_back:
			StackManager.getStackManager().popTopActivitys(UserInfoActivity.class);
			finish();
			break;
		case R.id.rl_user_info_auth:
			intent = new Intent(this,AuthUserActivity.class);
			intent.putExtras(bundle);
			startActivityForResult(intent, 99);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
		// requestCode is not checked, since both editors are started with 99; only resultCode 99
		// triggers a reload.
		if(resultCode==99){
			getData();
			// Setting 98 lets UserCenterActivity refresh its header when this screen closes.
			setResult(98);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	@Override
	public void dataFinishSuccessfully(Map<String, Object> data) {
		if(data==null || data.get("userinfo")==null){
			Toast.makeText(this, "数据获取失败", Toast.LENGTH_SHORT).show();	
			// Without a UserInfo, the realname and auth rows stop accepting clicks.
			rlAuth.setClickable(false);
			rlName.setClickable(false);
		}else{
			info = (UserInfo)data.get("userinfo");
			Log.d("devtag","data中的userinfo："+info.toString());
			// The button reads "add" when no real name is stored and "modify" otherwise.
			if(TextUtils.isEmpty(info.getRealname())){
				tvRealNameBtn.setText(R.string.add);
			}else{
				tvRealNameBtn.setText(R.string.modify);
			}
			tvRealName.setText(info.getRealname());
			tvPhone.setText(info.getPhone());
			tvDelete.setText(info.getDelete());
			tvAuth.setText(info.getValidated());
			tvAudit.setText(info.getCheck());
		}
		dismissDialog();
	}
	
}
