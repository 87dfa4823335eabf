/*
 * Shows the user's frozen and withdrawable balances, fetching them again each time the screen
 * starts, and controls entry to withdrawal. onStart runs a UserAsyncTask with the "account"
 * operation. Its callback stores the reply map in data, and updateUI writes the freeze_total and
 * total values as yuan labels. Tapping withdraw reads the amount back from the available-balance
 * label; only a positive amount starts a BankCardAsyncTask with "bank". That task's callback opens
 * GetMoneyActivity for request 98 when the reply holds a bankCardList. Each request shows the
 * progress dialog, and its callback dismisses it.
 */
package com.ab.distrib.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.BankCardAsyncTask;
import com.ab.distrib.dataprovider.asyncs.UserAsyncTask;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.utils.DecimalFormatUtil;

import java.util.Map;

/**
 * 账户管理界面
 * 	有查看余额，冻结余额，流水，提现等功能
 */
public class AccountManageActivity extends BaseActivity implements View.OnClickListener,
		UserAsyncTask.DataFinishListener,BankCardAsyncTask.BankCardDataFinishListener{
	//锁定余额
	private TextView tvBlockMoney;
	//可提现的余额
	private TextView tvAvailMoney;
	//提现按钮
	private TextView tvGetMoney;
	//提现记录按钮
	private Button btnGetRecord;
	//界面被启动的时候调用task获取的余额数据
	private Map<String,Object> data;
	/**
	 * Set to this activity in onCreate; used for the toasts and for the task built in getData.
	 */
	private Context context;
	//账户管理的布局
	private RelativeLayout rlTitle;
	//标题的图标标记
	private ImageView ivBack,ivSetting;
	//界面的标题
	private TextView tvTitle;
	//用来获取到是否有已经存在的提现账号
	private BankCardAsyncTask bankTask;
	//用户直接跳转到下个界面
	private Intent intent;
	
	/**
	 *创建界面
	 */
	protected  void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.account_manage);
		// Registers the screen with StackManager, balanced by the call made when the back button
		// is tapped.
		StackManager.getStackManager().pushActivity(this);
		context = this;
		// initView must run before onStart, because getData's callback writes into the text views
		// it looks up.
		initView();
	}
	
	/**
	 * 初始化界面
	 */
	private void initView() {
		rlTitle = (RelativeLayout)findViewById(R.id.rl_account_manage_title);
		tvTitle = (TextView)rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText("账户管理");
		ivBack =(ImageView)rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		ivSetting = (ImageView)rlTitle.findViewById(R.id.iv_title_setting);
		// INVISIBLE rather than GONE, so the hidden setting icon still takes up its place in the
		// title bar.
		ivSetting.setVisibility(View.INVISIBLE);
		
		tvGetMoney = (TextView)findViewById(R.id.tv_account_manage_get_money);
		tvGetMoney.setOnClickListener(this);
		
		btnGetRecord = (Button)findViewById(R.id.btn_account_get_money_recound);
		btnGetRecord.setOnClickListener(this);
		
		tvBlockMoney = (TextView)findViewById(R.id.tv_account_blocking_money);
		
		tvAvailMoney = (TextView)findViewById(R.id.tv_account_manage_avail_money);
	}
	
	/**
	 * 界面被重新启动的时候
	 */
	public void onStart(){
		//要重新加载用户的数据
		getData();
		super.onStart();
	}

	/**
	 * Writes both balances from data. A missing or empty string becomes ￥0.00; any other value
	 * goes through formatNumber2Decimal and gets the ￥ prefix, which onClick strips off again.
	 */
	private void updateUI(){
		//数据为空，就显示数据加载失败的吐丝语
		if (data == null) {
			Log.d("meyki", "data为空,进入到了if中");
			Toast.makeText(context, "加载数据失败，稍后重试！", Toast.LENGTH_SHORT).show();
		}else{
			//锁定的余额
			if (TextUtils.isEmpty((String) data.get("freeze_total"))) {
				tvBlockMoney.setText("￥0.00");
			}else{
				tvBlockMoney.setText("￥"+DecimalFormatUtil.formatNumber2Decimal((String)data.get("freeze_total")));
			}
			//可提现的余额
			if (TextUtils.isEmpty((String) data.get("total"))) {
				tvAvailMoney.setText("￥0.00");
			}else{
				tvAvailMoney.setText("￥"+DecimalFormatUtil.formatNumber2Decimal((String)data.get("total")));
			}
			
		}
	}
	
	/**
	 * 用于启动异步任务，获取数据
	 */
	private void getData(){
		// The "account" operation selects the balance request inside UserAsyncTask; the reply
		// arrives in dataFinishSuccessfully through the listener set next.
		UserAsyncTask task = new UserAsyncTask(context, "account");
		task.setFinishListener(this);
		// The dialog stays up until dataFinishSuccessfully calls dismissDialog.
		showDialog();
		task.execute(GlobalData.user);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 设置点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_account_manage_get_money:
			//提现按钮被点击
			String availMoney = tvAvailMoney.getText().toString().trim();
			// Drops the leading ￥ that updateUI adds. A label of ￥12.50 becomes "12.50" and parses
			// to 12.5, which is above zero and starts the bank card check. ￥0.00 parses to 0 and
			// only shows the toast.
			availMoney = availMoney.substring(1,availMoney.length());
			double money = 0;
			if (!TextUtils.isEmpty(availMoney)) {
				money = Double.valueOf(availMoney);
			}
			Log.d("meyki", "money = "+money);
			//在没有可提现余额的情况下，点击不会跳转
			if (money<=0) {
				Toast.makeText(this, "暂时没有可以提现的金额", Toast.LENGTH_SHORT).show();
			}else{
				Log.d("meyki", "点击了提现按钮");
				//进行获取已经存在的银行卡的列表的操作
				bankTask = new BankCardAsyncTask(this, "bank");
				// The card list is fetched first, so the withdrawal screen opens only once
				// bankdataFinishSuccessfully finds a bankCardList.
				bankTask.setFinishListener(this);
				showDialog();
				bankTask.execute(GlobalData.user);
			}
			break;
		case R.id.btn_account_get_money_recound:
			//提现记录按钮被点击
			intent = new Intent(this,GetMoneyRecordActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_title_back:
			//点击了返回按钮
			Log.d("meyki", "点击了返回按钮");
			// Hands this class to StackManager before finishing, balancing the push in onCreate.
			StackManager.getStackManager().popTopActivitys(AccountManageActivity.class);
			this.finish();
			break;
		default:
			break;
		}
	}
	/**
	 * 提现界面返回97时，把结果100传给上一个界面
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 98 is the request code used to open GetMoneyActivity. When that screen answers 97, this
		// screen sets 100 as its own result for whichever screen started it.
		if (requestCode == 98 && resultCode ==97) {
			setResult(100);
		}
	}
	@Override
	public void dataFinishSuccessfully(Map<String, Object> data) {
		dismissDialog();
		// A null map only shows a toast, and the labels keep their previous values.
		if (data == null) {
			Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
		}else{
			this.data = data;
			Log.d("data", "data的值是："+data.values());
			updateUI();
		}
	}
	
	/**
	 * 获取银行卡列表请求完毕
	 */
	@Override
	public void bankdataFinishSuccessfully(Map<String, Object> data) {
		dismissDialog();
		Log.d("meyki", "账户管理的data = "+data);
		// Three outcomes: no reply; a reply without bankCardList, where the user must add a card
		// first; or a list is present, which opens the withdrawal screen.
		if (data == null) {
			Toast.makeText(this, "数据加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
		}else if (data != null && data.get("bankCardList") == null) {
			//没有银行卡列表，提示用户先添加银行卡
			Log.d("meyki", "提现页面中data的值是："+data);
			Toast.makeText(this, "请添加银行卡之后再进行提现操作", Toast.LENGTH_SHORT).show();
		}else{
			Log.d("meyki", "没有进入到if中");
			//在银行卡列表存在的情况下就可以跳转
			intent = new Intent(this,GetMoneyActivity.class);
			startActivityForResult(intent, 98);
		}
	}
	
}
