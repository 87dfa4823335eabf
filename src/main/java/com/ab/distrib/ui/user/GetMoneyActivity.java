/*
 * Withdrawal request screen. It loads the user's withdrawable total and bank cards, lets the user
 * pick a card in a spinner and enter an amount, and submits the request. Both requests use
 * UserAsyncTask and report to the same dataFinishSuccessfully. The ope field records which request
 * is in flight: "load" for the "deposit" lookup, "money" for "depositSave". The callback also
 * tells the two apart by the keys in the result map. The spinner callbacks keep the chosen card in
 * bank, and checkData guards the submit.
 */
package com.ab.distrib.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.UserAsyncTask;
import com.ab.distrib.dataprovider.domain.Bank;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.utils.AndroidBug5497Workaround;
import com.ab.distrib.utils.DecimalFormatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 提现申请
 * 
 */
public class GetMoneyActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemSelectedListener, UserAsyncTask.DataFinishListener {

	private RelativeLayout rlTitle;

	private TextView tvAvailNumber;
	private Spinner spnBank;
	/** 确定 */
	private Button btnGetMoney;
	private EditText etGetMoneySum;
	private List<String> bankNames;
	private ArrayAdapter<String> adapter;
	private UserAsyncTask task;
	private Context context;
	private Map<String, Object> data;
	private Intent intent;
	/**
	 * Set before each request; only "money" lets a success result close the screen.
	 */
	private String ope;
	/** 银行卡列表 */
	private List<Bank> bankList;
	/** 选中的银行 */
	private Bank bank;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_money);
		mStackManager.getStackManager().pushActivity(this);
		AndroidBug5497Workaround.assistActivity(this);
		Log.d("meyki", "进入到了提现信息页面");
		context = this;
		initView();
	}

	private void initView() {
		rlTitle = (RelativeLayout) findViewById(R.id.rl_get_money_title);
		ImageView ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText("提现申请");
		ImageView ivRight = (ImageView) rlTitle
				.findViewById(R.id.iv_title_setting);
		ivRight.setVisibility(View.INVISIBLE);

		tvAvailNumber = (TextView) findViewById(R.id.tv_get_money_avail_number);
		spnBank = (Spinner) findViewById(R.id.sp_get_money_bank);
		spnBank.setOnItemSelectedListener(this);

		btnGetMoney = (Button) findViewById(R.id.btn_get_money);
		btnGetMoney.setOnClickListener(this);
		etGetMoneySum = (EditText) findViewById(R.id.et_get_money_sum);
	}

	@Override
	public void onStart() {
		// Runs on every onStart, so the total and card list are fetched again each time the screen
		// becomes visible, not just once.
		getData();
		super.onStart();
	}

	private void getData() {
		task = new UserAsyncTask(context, "deposit");
		task.setFinishListener(this);
		ope = "load";
		showDialog();
		task.execute(GlobalData.user);
	}

	private void updateUI() {
		Log.d("meyki", "进入到了updateUI()");
		// The spinner entries are built from bankList in the same order, so a spinner position is
		// also an index into bankList.
		bankList = (List<Bank>) data.get("bank");
		if (bankList == null) {
			Log.d("meyki", "银行为空！");
		} else {
			if (data.get("total") != null) {
				// The formatted total shown here is later parsed back by checkData as the upper
				// limit for the amount.
				tvAvailNumber.setText(DecimalFormatUtil
						.formatNumber2Decimal((String) data.get("total")));
			}
			bankNames = getBankName(bankList);

			adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, bankNames);
			spnBank.setAdapter(adapter);
		}
	}

	/** 从Bank集合中获得字符串集合 */
	private List<String> getBankName(List<Bank> banks) {
		List<String> name = null;

		if (banks == null) {
			name = null;
		} else {
			name = new ArrayList<String>();
			for (Bank bank : banks) {
				// Each entry is the card number, two spaces, then the bank name.
				name.add(bank.getBank_no() + "  " + bank.getBank_name());
			}
		}

		return name;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			mStackManager.getStackManager().popActivity(this);
			finish();
			break;
		case R.id.btn_get_money:
			if (checkData()) {
				// checkData returned true only after parsing this field as a non-zero number, so
				// Double.valueOf below gets numeric text.
				String money = etGetMoneySum.getText().toString().trim();
				task = new UserAsyncTask(this, "depositSave");
				task.setFinishListener(this);
				ope = "money";
				showDialog();
				// The task receives the global user, the Bank picked in the spinner and the amount
				// as a Double.
				task.execute(GlobalData.user, bank, Double.valueOf(money));
			}
			break;

		default:
			break;
		}
	}

	/**
	 * Shows a toast and returns false when no card is chosen, or when the amount is empty, zero or
	 * above the displayed total, or when either text fails to parse. For example, with a total of
	 * "100.00", an input of "150" is rejected, and so is "" because input stays at 0. "50" passes,
	 * and "abc" throws a NumberFormatException that is caught below.
	 */
	private boolean checkData() {
		boolean valid = true;

		if (bank == null || "请选择".equals(bank)) {
			Toast.makeText(this, "请选择一个银行", Toast.LENGTH_SHORT).show();
			valid = false;
		} else {
			String money = tvAvailNumber.getText().toString().trim();
			double input = 0;

			try {
				if (!TextUtils.isEmpty(etGetMoneySum.getText().toString())) {
					input = Double.valueOf(etGetMoneySum.getText().toString());
				}
				if (input > (Double.valueOf(money)) || (input == 0)) {
					valid = false;
					Toast.makeText(this, "输入的金额不能 为0或者大于可提现的金额",
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				valid = false;
				Toast.makeText(this, "输入有误，只能输入数字！", Toast.LENGTH_SHORT)
						.show();
			}
		}

		return valid;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		Log.d("meyki", "position的值是：" + position);
		// Before the card list arrives, no position can be mapped, so bank keeps its previous
		// value.
		if (bankList != null) {
			bank = bankList.get(position);
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		bank = bankList.get(0);
	}

	@Override
	public void dataFinishSuccessfully(Map<String, Object> result) {
		dismissDialog();
		if (result == null) {
			Toast.makeText(this, "数据加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
		} else {
			// Branches are tried in order on the map's keys. A "null" key means no data; "total"
			// plus "bank" is the load answer; a "result" of "error" carries a message; "success"
			// counts only when ope is "money".
			if (result.get("null") != null) {// 无数据
				Log.d("meyki", "加载的数据为空");
				Toast.makeText(this, "暂无数据", Toast.LENGTH_SHORT).show();
			} else if ((result.get("total") != null)
					&& (result.get("bank") != null)) {// 加载数据
				data = result;
				updateUI();
			} else if ((result.get("result") != null)
					&& (result.get("result").equals("error"))
					&& (result.get("message") != null)) {
				Toast.makeText(this, (String) result.get("message"),
						Toast.LENGTH_SHORT).show();
			} else if ((result.get("result") != null)
					&& ("success".equals(result.get("result")))
					&& ("money".equals(ope))) {
				// After a successful withdrawal, the screen leaves the activity stack and returns
				// result code 97 to its caller.
				mStackManager.getStackManager().popTopActivitys(
						GetMoneyActivity.class);
				setResult(97);
				finish();
			}
		}
	}
}
