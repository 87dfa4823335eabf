/*
 * Withdrawal record detail screen. It takes the Record passed in the "record" extra and sends it
 * to a "depositLogInfo" UserAsyncTask on each onStart. It then fills five text views from the
 * Record returned in the result map. The passed record only serves as the request; what is shown
 * always comes from the returned one.
 */
package com.ab.distrib.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.asyncs.UserAsyncTask;
import com.ab.distrib.dataprovider.domain.Record;
import com.ab.distrib.ui.activities.BaseActivity;

import java.util.Map;

/**
 * 提现信息
 * 
 * 
 */
public class GetMoneyInfoActivity extends BaseActivity implements
		View.OnClickListener, UserAsyncTask.DataFinishListener {

	private RelativeLayout rlTitle;

	private TextView tvMoney;
	private TextView tvTime;
	private TextView tvBank;
	private TextView tvStatus;
	private TextView tvCard;
	private UserAsyncTask task;
	private Record record;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_money_info);
		mStackManager.getStackManager().pushActivity(this);
		initView();
	}

	private void initView() {
		rlTitle = (RelativeLayout) findViewById(R.id.rl_get_money_info_title);
		ImageView ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText("提现记录");
		ImageView ivRight = (ImageView) rlTitle
				.findViewById(R.id.iv_title_setting);
		ivRight.setVisibility(View.INVISIBLE);

		tvMoney = (TextView) findViewById(R.id.tv_get_money_info_total);
		tvTime = (TextView) findViewById(R.id.tv_get_money_info_time);
		tvBank = (TextView) findViewById(R.id.tv_get_money_info_bank);
		tvStatus = (TextView) findViewById(R.id.tv_get_money_info_status);
		tvCard = (TextView) findViewById(R.id.tv_get_money_info_card);

		// Read once here; getData reuses this same object on every reload.
		record = (Record) getIntent().getSerializableExtra("record");

	}

	@Override
	public void onStart() {
		super.onStart();
		// Because this runs in onStart, returning to the screen fetches the record again and shows
		// the progress dialog each time.
		getData();
	}

	private void getData() {
		task = new UserAsyncTask(this, "depositLogInfo");
		task.setFinishListener(this);
		showDialog();
		task.execute(record);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			mStackManager.getStackManager().popTopActivitys(
					GetMoneyInfoActivity.class);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void dataFinishSuccessfully(Map<String, Object> data) {
		dismissDialog();
		// A missing map and a map without "record" are treated the same way: a toast is shown and
		// the views are left unchanged.
		if ((data == null) || (data.get("record") == null)) {
			Toast.makeText(this, "数据加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
		} else {
			Record rec = (Record) data.get("record");
			// The amount is shown as getMoney's text with the 元 suffix appended.
			tvMoney.setText(rec.getMoney() + "元");
			tvTime.setText(rec.getAdd_time());
			tvBank.setText(rec.getBank_name());
			tvCard.setText(rec.getBank_no());
			tvStatus.setText(rec.getStatus());
		}
	}
}
