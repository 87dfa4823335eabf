/*
 * Shows one order's details. Each time the screen starts, the Order passed in the intent under
 * "order" is sent with an "orderInfo" request. dataFinishSuccessfully then fills the text fields
 * from the returned map. The same reply builds the goods page address that a tap on the order row
 * hands to HomeActivity.
 */
package com.ab.distrib.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.OrderAsyncTask;
import com.ab.distrib.dataprovider.domain.Order;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.ui.activities.HomeActivity;

import java.util.Map;

/**
 * 订单详情
 * 
 */
public class OrderInfoActivity extends BaseActivity implements
		View.OnClickListener,OrderAsyncTask.OrderDataFinishListener{

	private static final String GOODS_URL = "http://www.shop.example/goods.php?id=";

	private RelativeLayout rlTitle;
	private OrderAsyncTask task;
	private LinearLayout llOrder;
	private Order order;
	private TextView tvName;
	private TextView tvNum;
	private TextView tvRatio;
	private TextView tvStatus;
	private TextView tvIsValid;
	/**
	 * Holds only the base address until a reply appends the good_id, so a tap before data arrives
	 * opens the base address.
	 */
	private String url = GOODS_URL;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_info);
		mStackManager.getStackManager().pushActivity(this);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		
		//初始化标题
		rlTitle =  (RelativeLayout) findViewById(R.id.rl_order_info_title);
		ImageView ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		((TextView)rlTitle.findViewById(R.id.tv_title_text)).setText("订单详情");
		((ImageView)rlTitle.findViewById(R.id.iv_title_setting)).setVisibility(View.INVISIBLE);
		
		llOrder = (LinearLayout) findViewById(R.id.ll_order_info_order);
		llOrder.setOnClickListener(this);
		tvName = (TextView) findViewById(R.id.tv_order_info_name);
		tvNum = (TextView) findViewById(R.id.tv_order_info_nums);
		tvRatio = (TextView) findViewById(R.id.tv_order_info_ratio);
		tvStatus = (TextView) findViewById(R.id.tv_order_info_jiesuan);
		tvIsValid = (TextView) findViewById(R.id.tv_order_info_status);
		
	}

	@Override
	public void onStart() {

		super.onStart();
		
		// Fetching in onStart rather than onCreate reloads the details each time the screen
		// becomes visible again.
		getData();
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		
		// Expects the Serializable Order that OrderListActivity puts under "order".
		order = (Order) getIntent().getSerializableExtra("order");
		
		task = new OrderAsyncTask(this, "orderInfo");
		
		task.setFinishListener(this);
		
		// Closed in dataFinishSuccessfully, whatever the outcome.
		showDialog();
		
		task.execute(GlobalData.user,order);
	}

	/**
	 * 异步取回的数据
	 */
	@Override
	public void dataFinishSuccessfully(Map<String, Object> data) {
		
		dismissDialog();
		
		if(data == null)
		{
			Toast.makeText(this, "数据加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
		}else 
		{
			Log.d("meyki","data = "+data);
			tvName.setText((String)data.get("name"));
			tvNum.setText((String)data.get("nums"));
			// A missing or empty share ratio shows a placeholder instead of a blank field.
			if(data.get("share_ratio") != null && !TextUtils.isEmpty((String)data.get("share_ratio")))
			{
				tvRatio.setText((String)data.get("share_ratio"));
			}else 
			{
				tvRatio.setText("暂无");
			}
			tvStatus.setText((String)data.get("share_my_status"));
			tvIsValid.setText((String)data.get("share_status"));
			
			
			// Appends the returned good_id to the base address for use by the order row tap.
			url = GOODS_URL + ((String)data.get("good_id"));
		}
	}

	/**
	 * 监听器
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_title_back:
			
			mStackManager.getStackManager().popTopActivitys(OrderInfoActivity.class);
			finish();
			break;
		case R.id.ll_order_info_order:
			
			// Opens HomeActivity with the goods address under the "url" extra.
			Intent intent = new Intent(this,HomeActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
			break;
		}
	}

}
