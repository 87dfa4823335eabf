/*
 * Edits the shop's name, QQ and WeChat, and shows its address. onCreate fills the three fields
 * from GlobalData.store and fetches the address on a worker thread. Saving checks that the name is
 * not blank, runs the three update calls in turn on another thread, and posts the last result to
 * the handler. Both replies reach that one handler, told apart by arg1, which also closes the
 * dialog. On success the saved values are written back into GlobalData.store before the screen
 * closes with result 100.
 */
package com.ab.distrib.ui.store;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.domain.StoreAddress;
import com.ab.distrib.dataprovider.service.IStoreService;
import com.ab.distrib.dataprovider.service.impl.StoreServiceImpl;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;

/**
 * 门户管理：修改店铺名称、QQ、微信，查看店铺地址；修改成功返回100
 */
public class UpdateStoreActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * etAddress is filled from the server but is never read when saving.
	 */
	private EditText etName, etQQ, etWeixin, etAddress;
	private IStoreService storeService = new StoreServiceImpl();

	/**
	 * arg1 values that tell the shared handler which request replied.
	 */
	private static final int GET_ADDRESS = 1;// 店铺地址
	private static final int UPDATE = 2;// 保存

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			dismissDialog();
			switch (msg.arg1) {
			case GET_ADDRESS:
				StoreAddress sa = (StoreAddress) msg.obj;
				// A missing or empty address leaves the field as it was.
				if (sa != null && !TextUtils.isEmpty(sa.getAddress())) {
					etAddress.setText(sa.getAddress());
				}
				break;
			case UPDATE:
				GsonResult res = (GsonResult) msg.obj;
				if (res != null && "success".equals(res.getResult())) {
					// The values are read again from the fields when the reply arrives.
					GlobalData.store.setShopName(etName.getText().toString().trim());
					GlobalData.store.setQq(etQQ.getText().toString().trim());
					GlobalData.store.setWeixin(etWeixin.getText().toString().trim());
					Toast.makeText(UpdateStoreActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					// Result 100 tells the opener that something was saved, then the screen leaves
					// the stack and finishes.
					setResult(100);
					StackManager.getStackManager().popTopActivitys(UpdateStoreActivity.class);
					finish();
				} else {
					// Shows the server's message when the reply has a non-empty one; otherwise it
					// shows the generic failure text.
					Toast.makeText(UpdateStoreActivity.this, res != null && !TextUtils.isEmpty(res.getMessage()) ? res.getMessage() : "修改失败", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_store);
		StackManager.getStackManager().pushActivity(this);
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_update_store_title);
		rlTitle.findViewById(R.id.iv_title_text_back).setOnClickListener(this);
		((TextView) rlTitle.findViewById(R.id.tv_title_text_text)).setText(R.string.update_store);
		TextView tvSave = (TextView) rlTitle.findViewById(R.id.tv_title_text_right);
		tvSave.setText(R.string.save);
		tvSave.setOnClickListener(this);
		etName = (EditText) findViewById(R.id.et_update_name);
		etQQ = (EditText) findViewById(R.id.et_update_qq);
		etWeixin = (EditText) findViewById(R.id.et_weixin);
		etAddress = (EditText) findViewById(R.id.et_update_address);
		// Without a cached store the three fields start empty.
		if (GlobalData.store != null) {
			etName.setText(GlobalData.store.getShopName());
			etQQ.setText(GlobalData.store.getQq());
			etWeixin.setText(GlobalData.store.getWeixin());
		}
		showDialog();
		new Thread() {
			public void run() {
				Message mes = new Message();
				mes.arg1 = GET_ADDRESS;
				// The address lookup is keyed by the global user and runs off the main thread.
				mes.obj = storeService.getStoreAddressById(GlobalData.user);
				handler.sendMessage(mes);
			};
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_text_back:
			StackManager.getStackManager().popTopActivitys(UpdateStoreActivity.class);
			finish();
			break;
		case R.id.tv_title_text_right:
			// Values are trimmed, so input made only of spaces counts as empty.
			final String name = etName.getText().toString().trim();
			final String qq = etQQ.getText().toString().trim();
			final String weixin = etWeixin.getText().toString().trim();
			// Only the name is required; a blank QQ or WeChat is still sent.
			if (TextUtils.isEmpty(name)) {
				Toast.makeText(this, "店铺名称不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			showDialog();
			new Thread() {
				public void run() {
					// 名称、QQ、微信依次保存，有一项失败即停止
					GsonResult res = storeService.updateStoreName(GlobalData.user, name);
					// If the name update fails, res keeps that failure and the later calls are
					// skipped, so the handler reports the first failing step. A failing QQ update,
					// for example, leaves the new name already saved on the server.
					if (res != null && "success".equals(res.getResult())) {
						res = storeService.updateStoreQQ(GlobalData.user, qq);
					}
					if (res != null && "success".equals(res.getResult())) {
						res = storeService.updateStoreWeixin(GlobalData.user, weixin);
					}
					Message mes = new Message();
					mes.arg1 = UPDATE;
					// res may be null if a service call returned nothing; the handler then shows
					// the generic failure.
					mes.obj = res;
					handler.sendMessage(mes);
				};
			}.start();
			break;
		}
	}
}
