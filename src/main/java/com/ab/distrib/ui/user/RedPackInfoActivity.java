/*
 * Shows the details of one red pack. initView reads the RedPack passed under "redpack", and
 * onStart sends it in a "bonusInfo" request. dataFinishSuccessfully then replaces pack with the
 * returned one and fills in the name, description, time range, availability and review state.
 */
package com.ab.distrib.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.RedPackAsyncTask;
import com.ab.distrib.dataprovider.domain.RedPack;
import com.ab.distrib.ui.activities.BaseActivity;

import java.util.Map;

/**
 *  红包详情
 * 
 */
public class RedPackInfoActivity extends BaseActivity implements
		View.OnClickListener,RedPackAsyncTask.RedPackDataFinishListener {

	private RelativeLayout rlTitle;
	private RedPackAsyncTask task;
	/**
	 * Starts as the intent's RedPack and is replaced by the server's copy when a reply arrives.
	 */
	private RedPack pack;
	private TextView tvName;
	private TextView tvDescribe;
	private TextView tvStartTime;
	private TextView tvEndTime;
	private TextView tvStatus;
	private TextView tvApply;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red_pack_info);
		mStackManager.getStackManager().pushActivity(this);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		
		//初始化标题
		rlTitle = (RelativeLayout) findViewById(R.id.rl_rea_pack_info_title);
		ImageView ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		((TextView)rlTitle.findViewById(R.id.tv_title_text)).setText("红包信息");
		((ImageView)rlTitle.findViewById(R.id.iv_title_setting)).setVisibility(View.INVISIBLE);
		
		tvName = (TextView) findViewById(R.id.tv_red_pack_info_name);
		tvDescribe = (TextView) findViewById(R.id.tv_red_pack_info_desc);
		tvStartTime = (TextView) findViewById(R.id.tv_red_pack_info_start);
		tvEndTime = (TextView) findViewById(R.id.tv_red_pack_info_end);
		tvStatus = (TextView) findViewById(R.id.tv_red_pack_info_status);
		tvApply = (TextView) findViewById(R.id.tv_red_pack_info_apply);
		
		// Read once here. Each later onStart sends this field, which by then holds the last
		// reply's copy.
		pack = (RedPack) getIntent().getSerializableExtra("redpack");
	}

	@Override
	public void onStart() {

		super.onStart();
		
		// Runs on every start, so the details are fetched again after returning to this screen.
		getData();
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		
		task = new RedPackAsyncTask(this, "bonusInfo");
		
		showDialog();
		
		task.setDataFinishListener(this);
		
		task.execute(GlobalData.user,pack);
		
	}

	/**
	 * 监听器
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_title_back:				
			mStackManager.getStackManager().popTopActivitys(RedPackInfoActivity.class);
			finish();
			break;
		}
	}

	@Override
	public void dataFinishSuccessfully(Map<String, Object> data) {
		
		dismissDialog();
		
		// Both a null map and a missing "data" entry count as failure, and the fields are left
		// unchanged.
		if(data == null || data.get("data") == null)
		{
			Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
		}else 
		{
			pack = (RedPack) data.get("data");
			tvName.setText(pack.getName());
			tvDescribe.setText(pack.getDescription());
			tvStartTime.setText(pack.getFrom_time());
			tvEndTime.setText(pack.getTo_time());
			// A pack counts as applicable only when it is active and is_check is 0, the value that
			// also shows the placeholder in tvApply.
			if(pack.isStatus() && pack.getIs_check()==0)
			{
				tvStatus.setText("红包可以申请");
			}else 
			{
				tvStatus.setText("红包不可申请");
			}
			// is_check values 0 to 4 each map to a label. Any other value leaves the previous text
			// in tvApply.
			if(pack.getIs_check() == 0)
			{
				tvApply.setText("暂无");
			}else 
			if(pack.getIs_check() == 1)
			{
				tvApply.setText("未审核");
			}else 
			if(pack.getIs_check() == 2)
			{
				tvApply.setText("审核");
			}else 
			if(pack.getIs_check() == 3)
			{
				tvApply.setText("拒绝");
			}
			else
			if(pack.getIs_check() == 4)
			{
				tvApply.setText("已发放");
			}
		}
		
	}

}
