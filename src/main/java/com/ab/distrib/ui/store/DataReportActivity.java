/*
 * Shows a store's statistics. onCreate sends two requests: a summary of order count, today's
 * orders and sales, and a per-day series for the current type and period. Both replies come back
 * through onResultSuccess and are told apart by response class. The series is drawn only when its
 * Response_id equals the current type, so a reply that belongs to an earlier type is dropped.
 */
package com.ab.distrib.ui.store;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.data.json.CommonRequest;
import com.ab.distrib.data.json.CommonResponse;
import com.ab.distrib.data.json.DataReportPageResponse;
import com.ab.distrib.data.json.JsonNetwork;
import com.ab.distrib.data.json.ReportCountItem;
import com.ab.distrib.data.json.ReportCountRequest;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;

/**
 * 数据统计：订单数、今日订单、销售额，以及所选时间段内每天的订单数或销售额
 */
public class DataReportActivity extends BaseActivity implements View.OnClickListener, JsonNetwork.IJsonResultListener {

	private TextView tvOrder, tvDay, tvMoney;
	private CheckBox ckOrder, ckRent;
	private TextView tvWeek, tvMonth;
	private LinearLayout llChart;
	/**
	 * The type value also serves as the request id, so switching between order count and sales
	 * picks a different server request.
	 */
	private int type = JsonNetwork.DATA_REPORT_COUNT_REQUEST;// 1 订单数 2 销售额
	private String action = "week";// 时间段 week / month

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.data_report);
		StackManager.getStackManager().pushActivity(this);
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
		rlTitle.findViewById(R.id.iv_title_back).setOnClickListener(this);
		((TextView) rlTitle.findViewById(R.id.tv_title_text)).setText(R.string.data_statistics);
		rlTitle.findViewById(R.id.iv_title_setting).setVisibility(View.GONE);
		tvOrder = (TextView) findViewById(R.id.tv_one);
		tvDay = (TextView) findViewById(R.id.tv_two);
		tvMoney = (TextView) findViewById(R.id.tv_three);
		ckOrder = (CheckBox) findViewById(R.id.ck_order);
		ckRent = (CheckBox) findViewById(R.id.ck_rent);
		ckOrder.setOnClickListener(this);
		ckRent.setOnClickListener(this);
		tvWeek = (TextView) findViewById(R.id.tv_tab_first);
		tvMonth = (TextView) findViewById(R.id.tv_tab_second);
		tvWeek.setOnClickListener(this);
		tvMonth.setOnClickListener(this);
		llChart = (LinearLayout) findViewById(R.id.chart);

		// Shown once for the two starting requests and dismissed by whichever reply comes first.
		showDialog();
		CommonRequest cr = new CommonRequest();
		cr.sub_uid = GlobalData.user.getId();
		cr.request_id = JsonNetwork.DATA_REPORT_PAGE_REQUEST;
		DataProvider.getInstance(this).getCommonRequest(this, cr, this);
		getCount();
	}

	/**
	 * 按当前的类型和时间段请求统计
	 */
	private void getCount() {
		// The check boxes are reset from the fields on every call, so tapping an already checked
		// box leaves it checked instead of toggling it off.
		ckOrder.setChecked(type == JsonNetwork.DATA_REPORT_COUNT_REQUEST);
		ckRent.setChecked(type == JsonNetwork.DATA_REPORT_RENT_REQUEST);
		tvWeek.setSelected("week".equals(action));
		tvMonth.setSelected("month".equals(action));
		ReportCountRequest rcr = new ReportCountRequest();
		rcr.sub_uid = GlobalData.user.getId();
		rcr.request_id = type;
		rcr.action = action;
		DataProvider.getInstance(this).getCommonRequest(this, rcr, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			StackManager.getStackManager().popTopActivitys(DataReportActivity.class);
			finish();
			break;
		case R.id.ck_order:
			type = JsonNetwork.DATA_REPORT_COUNT_REQUEST;
			getCount();
			break;
		case R.id.ck_rent:
			type = JsonNetwork.DATA_REPORT_RENT_REQUEST;
			getCount();
			break;
		case R.id.tv_tab_first:
			action = "week";
			getCount();
			break;
		case R.id.tv_tab_second:
			action = "month";
			getCount();
			break;
		}
	}

	@Override
	public void onNetworkRequest() {
	}

	@Override
	public void onResultSuccess(CommonResponse result) {
		dismissDialog();
		// A failed reply shows a toast and leaves the current figures and rows in place.
		if (result == null || result.result != 1) {
			Toast.makeText(this, R.string.not_can_display_info, Toast.LENGTH_SHORT).show();
			return;
		}
		if (result instanceof DataReportPageResponse) {
			DataReportPageResponse drp = (DataReportPageResponse) result;
			tvOrder.setText(drp.getOrder());
			tvDay.setText(drp.getDay());
			tvMoney.setText(drp.getMoney());
		} else if (result instanceof ReportCountItem && result.Response_id == type) {
			// 每天一行：日期 数值
			ReportCountItem rci = (ReportCountItem) result;
			// The old rows are cleared before the null checks, so a reply without data leaves the
			// chart empty.
			llChart.removeAllViews();
			if (rci.getData() == null || rci.getInfo() == null) {
				return;
			}
			// Stops at the shorter of the two lists; for example, seven dates and six values give
			// six rows of date and value.
			for (int i = 0; i < rci.getData().size() && i < rci.getInfo().size(); i++) {
				TextView tv = new TextView(this);
				tv.setText(rci.getInfo().get(i) + "    " + rci.getData().get(i));
				llChart.addView(tv);
			}
		}
	}
}
