/*
 * Lets the user apply for the red pack passed in as the redpack extra, by entering an email and a
 * count. The apply button runs checkData, then sends user_id, the pack's rule_id, nums and email
 * in a map to RedPackAsyncTask with the "bonusApply" operation. dataFinishSuccessfully shows the
 * server's message, returns 99 to the caller and closes the screen. A reply missing result or
 * message only shows a failure toast and keeps the form open.
 */
package com.ab.distrib.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.RedPackAsyncTask;
import com.ab.distrib.dataprovider.domain.RedPack;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.utils.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 领取红包的界面，用来显示申请
 *
 */
public class ApplyRedPackActivity extends BaseActivity implements View.OnClickListener,RedPackAsyncTask.RedPackDataFinishListener{
	//用来显示红包领取界面的布局
	private RelativeLayout rlHeader;
	//红包的详情
	private RedPack pack;
	//用来请求领取红包的连接对象
	private RedPackAsyncTask task;
	//红包领取界面的文本编辑框
	private EditText etNum,etEmail;
	//红包领取按钮
	private TextView tvApply;
	
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_red_pack);
		StackManager.getStackManager().pushActivity(this);
		
		initView();
	}
	/**
	 * 初始化界面
	 */
	private void initView() {
		rlHeader = (RelativeLayout)findViewById(R.id.rl_apply_red_pack_title);
		ImageView ivBack = (ImageView)rlHeader.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		TextView tvTitle = (TextView)rlHeader.findViewById(R.id.tv_title_text);
		tvTitle.setText(getResources().getString(R.string.red_pack_apply));
		ImageView ivSetting = (ImageView)rlHeader.findViewById(R.id.iv_title_setting);
		ivSetting.setVisibility(View.INVISIBLE);
		
		etEmail = (EditText)findViewById(R.id.et_apply_red_pack_email);
		etNum = (EditText)findViewById(R.id.et_apply_red_pack_num);
		
		tvApply = (TextView)findViewById(R.id.tv_apply_red_pack_apply);
		tvApply.setOnClickListener(this);
		
		//获取红包的具体内容
		pack = (RedPack)getIntent().getSerializableExtra("redpack");
	}
	/**
	 * 检查数据
	 */
	private boolean checkData(){
		boolean flag = false;
		String num = etNum.getText().toString().trim();
		String email = etEmail.getText().toString().trim();
		// The email is checked before the count, so at most one toast appears. A blank or invalid
		// email reports that; otherwise the count must be non-empty and pass Utils.isNumeric.
		if (!(TextUtils.isEmpty(email)) && Utils.checkEmail(email)) {
			//email合法
			if (TextUtils.isEmpty(num) || !Utils.isNumeric(num)) {
				//只能输入数字
				Toast.makeText(this, R.string.input_number_check, Toast.LENGTH_SHORT).show();
			}else{
				//有效的客户数量
				flag = true;
			}
		}else{
			Toast.makeText(this, R.string.input_email_check, Toast.LENGTH_SHORT).show();
		}
		return flag;
	}
	
	/**
	 * 点击事件的处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_apply_red_pack_apply:
			//领取按钮被点击
			if (checkData()) {
				//红包申请按钮
				Map<String,Object> params = new HashMap<String,Object>();
				// GlobalData.user must already be set, since its id goes into the request.
				params.put("user_id", GlobalData.user.getId());
				// pack comes from the redpack extra read in initView, so the caller must supply
				// that extra.
				params.put("rule_id", pack.getRule_id());
				params.put("nums", etNum.getText().toString().trim());
				params.put("email", etEmail.getText().toString().trim());
				// "bonusApply" selects the application request inside RedPackAsyncTask; the reply
				// comes back through the listener set next.
				task = new RedPackAsyncTask(this, "bonusApply");
				task.setDataFinishListener(this);
				showDialog();
				task.execute(params);
			}
			break;
		// Uses popActivity(this), where the other screens pass their class to popTopActivitys.
		case R.id.iv_title_back:
			//返回按钮被点击了
			StackManager.getStackManager().popActivity(this);
			this.finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 红包申请请求完毕
	 */
	@Override
	public void dataFinishSuccessfully(Map<String, Object> result) {
		dismissDialog();
		// Any reply with both result and message is treated as finished, whatever the result
		// value. The message is shown, 99 is returned, and the screen closes.
		if (result == null || result.get("result") == null || result.get("message") == null ) {
			//请求失败
			Toast.makeText(this, "请求提交失败", Toast.LENGTH_SHORT).show();
		}else{
			//返回提示信息
			Toast.makeText(this, (String)result.get("message"), Toast.LENGTH_SHORT).show();
			setResult(99);
			this.finish();
		}
	}
	
}
