/*
 * Edits the commission value of one good. On create it reads the good and an optional "price"
 * extra, takes a tenth of that price as the lower bound, and fetches the current commission on a
 * worker thread (message code 262) to prefill the field. On submit, checkData validates the text
 * against the bound and sends it on another worker thread with code UPDATE_YONGJIN; an empty entry
 * first needs confirmation in a dialog. The main-thread handler dismisses the busy dialog, shows
 * the outcome, and on success returns result code 200 and finishes.
 */
package com.ab.distrib.ui.store;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.dataprovider.service.IGoodService;
import com.ab.distrib.dataprovider.service.impl.GoodServiceImpl;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;

public class UpdateGoodYongjinActivity extends BaseActivity implements
		View.OnClickListener {
	private static final int UPDATE_YONGJIN = 1;
	private ImageView ivBack;
	private EditText setRentPrice;
	private Button btnSubmit;
	private Good good;
	/**
	 * Stays 0 when no "price" extra is given, so any non-negative number passes the bound check.
	 */
	private double mPrice;// 批发价的10%，输入金额的下限
	boolean res = false;
	private IGoodService goodService = new GoodServiceImpl();
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			switch (msg.arg1) {
			case UPDATE_YONGJIN:
				if (msg.obj == null) {
					Toast.makeText(UpdateGoodYongjinActivity.this, "修改失败，请稍后重试！",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(UpdateGoodYongjinActivity.this, "修改成功！",
							Toast.LENGTH_SHORT).show();
					Intent intent = new Intent();
					setResult(200, intent);
					// Removes this activity from StackManager, as the back button does, before
					// finishing.
					StackManager.getStackManager().popTopActivitys(
							UpdateGoodYongjinActivity.class);
					finish();

				}
				break;
			// Result of getData: obj is the fetched commission string, and null means the fetch
			// failed.
			case 262:
				if (msg.obj == null) {
					Toast.makeText(UpdateGoodYongjinActivity.this,
							"获取数据失败，请稍后重试！", Toast.LENGTH_SHORT).show();
				} else {
					if (TextUtils.isEmpty(msg.obj.toString())
							|| "0".equals(msg.obj.toString())) {
						// 空值或0不回填
					} else {
						setRentPrice.setText(msg.obj.toString());
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_good_yongjin);
		StackManager.getStackManager().pushActivity(this);
		initView();
	}

	private void initView() {
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_update_good_yj_title);
		ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(getResources().getString(R.string.update_yongjin));
		ImageView ivSet = (ImageView) findViewById(R.id.iv_title_setting);
		ivSet.setVisibility(View.GONE);
		good = (Good) getIntent().getSerializableExtra("good");
		String s = getIntent().getStringExtra("price");
		if (s != null) {
			// Example: a price extra of "25" gives mPrice 2.5; a non-numeric extra makes
			// parseDouble throw NumberFormatException here.
			mPrice = Double.parseDouble(s);
			mPrice = mPrice / 10;
			Log.d("meyki", "mPrice" + mPrice);
		}
		setRentPrice = (EditText) findViewById(R.id.setRentPrice);
		btnSubmit = (Button) findViewById(R.id.btn_update_good_yongjin_submit);
		btnSubmit.setOnClickListener(this);
		// Runs after good is read, because the fetch thread passes it to the service.
		getData();
	}

	private void getData() {
		showDialog();
		new Thread() {
			@Override
			public void run() {
				String yongjin = goodService.getGoodYongjinById(
						GlobalData.user, good);
				Message mess = new Message();
				mess.arg1 = 262;
				mess.obj = yongjin;
				handler.sendMessage(mess);
			}
		}.start();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			StackManager.getStackManager().popTopActivitys(UpdateGoodYongjinActivity.class);
			finish();
			break;
		case R.id.btn_update_good_yongjin_submit:
			String price = setRentPrice.getText().toString();
			// The raw, untrimmed text is what gets validated and sent.
			checkData(price);

			break;
		}
	}

	private void checkData(final String price) {
		// An empty commission asks for confirmation first, since it is saved as 0.
		boolean flag = TextUtils.isEmpty(price.trim());
		if (price != null) {
			try {
				// Example: with mPrice 2.5, "2" is rejected with a toast and nothing is sent,
				// while "3" passes on to the plain submit.
				if (mPrice > Double.parseDouble(price)) {
					Toast.makeText(this, "输入的金额不能少于批发价的10%!", Toast.LENGTH_SHORT)
							.show();
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
				// 空值另行确认；其余不是数字的不提交
				if (!flag) {
					Toast.makeText(this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// Both branches make the same update call; the empty case waits for the positive
			// button, and the negative button does nothing.
			if(flag){

				Dialog alertDialog = new AlertDialog.Builder(this)
						.setTitle("确定提交数据？")
						.setMessage("修改的比例中有空值，提交控制会修改佣金比例为0%")
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {
										showDialog();
										new Thread(){
											@Override
											public void run() {
												// price is the unchanged field text, empty or
												// whitespace in this branch, captured as a final
												// parameter for the thread.
												GsonResult res = goodService.updateGoodYongJinById(GlobalData.user, good,price);
												Message mes = new Message();
												mes.arg1 = UPDATE_YONGJIN;
												mes.obj = res;
												handler.sendMessage(mes);
											}
										}.start();
									}
								})
						.setNegativeButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog,
											int which) {

									}
								}).create();
				alertDialog.show();
			}else{
				// Reached only for a number at or above mPrice.
				showDialog();
				new Thread() {
					@Override
					public void run() {
						GsonResult res = goodService
								.updateGoodYongJinById(GlobalData.user,
										good, price);
						Message mes = new Message();
						mes.arg1 = UPDATE_YONGJIN;
						mes.obj = res;
						handler.sendMessage(mes);
					}
				}.start();
			}
		}
	}

}
