/*
 * Lets the user edit their real name and submit it to the server. The field is prefilled from the
 * caller's "name" extra. Tapping the right title text runs UserAsyncTask in "changeRealname" mode
 * for GlobalData.user. The reply comes back to dataFinishSuccessfully, which toasts the server
 * message. On "success" it returns result code 99 and closes.
 */
package com.ab.distrib.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.UserAsyncTask;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;

import java.util.Map;

/**
 * 修改姓名界面
 */
public class UpdateNameActivity extends BaseActivity implements View.OnClickListener,UserAsyncTask.DataFinishListener{
	private EditText etName;
	private TextView tvUpdate;
	private RelativeLayout rlTitle;
	private ImageView ivBack;
	/**
	 * Created anew for each submission, with this activity as its finish listener, so the reply
	 * arrives in dataFinishSuccessfully.
	 */
	private UserAsyncTask task;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_name);
		StackManager.getStackManager().pushActivity(this);
		initView();
	}
	
	private void initView(){
		rlTitle = (RelativeLayout) findViewById(R.id.rl_update_name_title);
		ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_text_back);
		ivBack.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title_text_text);
		tvTitle.setText("修改姓名");
		tvUpdate = (TextView) rlTitle.findViewById(R.id.tv_title_text_right);
		tvUpdate.setText(getResources().getString(R.string.update));
		tvUpdate.setOnClickListener(this);
		
		etName = (EditText) findViewById(R.id.et_update_name_name);
		// The prefill comes from the caller's "name" extra; when that extra is absent or empty the
		// field stays blank.
		String name = getIntent().getStringExtra("name");
		if(!TextUtils.isEmpty(name)){
			etName.setText(name);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_text_back:
			// Both the back button and a successful update remove this screen from StackManager's
			// stack before finishing.
			StackManager.getStackManager().popTopActivitys(UpdateNameActivity.class);
			finish();
			break;
		case R.id.tv_title_text_right:
			// Nothing is sent when the trimmed name is empty; for example, input of only spaces
			// fails checkData and the click has no effect.
			if(checkData()){
				String name = etName.getText().toString().trim();
				task = new UserAsyncTask(this, "changeRealname");
				task.setFinishListener(this);
				// The progress dialog shown here is dismissed in dataFinishSuccessfully, on
				// failure and success alike.
				showDialog();
				task.execute(GlobalData.user,name);
			}
			break;
		}
	}

	@Override
	public void dataFinishSuccessfully(Map<String, Object> data) {
		dismissDialog();
		if(data==null){
			Toast.makeText(this, "数据获取失败", Toast.LENGTH_SHORT).show();
		}else{
			// Success is judged only by result being equal to "success"; the server's message is
			// toasted in both branches.
			if(data.get("result")!=null && "success".equals(data.get("result")) ){
				Toast.makeText(this, (String)data.get("message"), Toast.LENGTH_SHORT).show();
				StackManager.getStackManager().popTopActivitys(UpdateNameActivity.class);
				// Result code 99 is what UserInfoActivity checks in order to reload its data and
				// pass 98 on to the user center.
				setResult(99);
				finish();
				
			}else{
				Log.d("devtag","进入到了else中");
				Log.d("devtag","data的值是："+data);
				Toast.makeText(this, (String)data.get("message"), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	

	private boolean checkData(){
		if(TextUtils.isEmpty(etName.getText().toString().trim())){
			return false;
		}
		return true;
	}
	
}
