/*
 * Settings screen with cache clearing, password recovery and two info pages. onCreate wires the
 * title bar and four rows to onClick, then getCacheSize counts the image cache on a worker thread
 * and hands the formatted size to mHandler, which writes it into the clear-cache row on the main
 * thread. Tapping that row shows the base class dialog and runs ClearCacheAsynctask with this
 * activity as listener. onClearCompleted closes the dialog and recounts once the task reports 100.
 */
package com.ab.distrib.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.ClearCacheAsynctask;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.ui.activities.XieyiActivity;
import com.ab.distrib.utils.GetFileSizeUtil;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 设置：清除缓存、修改密码、用户协议、使用说明
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener, DataProvider.ClearCacheCompletedListener {

	private TextView tvClearCache;
	private Intent intent;

	/**
	 * 缓存大小在子线程中统计，结果由 obj 带回
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			tvClearCache.setText(getResources().getString(R.string.clear_cache, msg.obj.toString()));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_setting);
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
		rlTitle.findViewById(R.id.iv_title_back).setOnClickListener(this);
		((TextView) rlTitle.findViewById(R.id.tv_title_text)).setText("设置");
		rlTitle.findViewById(R.id.iv_title_setting).setVisibility(View.INVISIBLE);
		tvClearCache = (TextView) findViewById(R.id.tv_user_center_clear_cache);
		tvClearCache.setOnClickListener(this);
		findViewById(R.id.tv_login_forgetPass).setOnClickListener(this);
		findViewById(R.id.tv_user_center_help).setOnClickListener(this);
		findViewById(R.id.tv_user_center_user_app).setOnClickListener(this);
		// The row shows its resource text until the background count posts a result.
		getCacheSize();
	}

	private void getCacheSize() {
		new Thread() {
			public void run() {
				// The path is the external storage root plus Android/data/<package>/cache. Walking
				// the tree here keeps the main thread free.
				File cacheDir = StorageUtils.getOwnCacheDirectory(SettingActivity.this, Environment.getExternalStorageDirectory()
						+ "/Android/data/" + getPackageName() + "/cache/");
				Message msg = mHandler.obtainMessage();
				try {
					msg.obj = GetFileSizeUtil.getInstance().FormetFileSize(GetFileSizeUtil.getInstance().getFileSize(cacheDir));
				} catch (Exception e) {
					msg.obj = e.toString();
				}
				// A failure still sends a message, so the label is always replaced, either by the
				// size or by the error text.
				mHandler.sendMessage(msg);
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			finish();
			break;
		case R.id.tv_user_center_clear_cache:
			showDialog();
			ClearCacheAsynctask task = new ClearCacheAsynctask(this);
			// The listener is attached before execute so that completion reaches onClearCompleted.
			task.setClearCacheListener(this);
			task.execute();
			break;
		case R.id.tv_login_forgetPass:
			intent = new Intent(this, FindPassOneActivity.class);
			// The username is prefilled only for a logged-in user; with GlobalData.user null the
			// recovery screen opens without the extra.
			if (GlobalData.user != null) {
				intent.putExtra("username", GlobalData.user.getUsername());
			}
			startActivity(intent);
			break;
		case R.id.tv_user_center_help:
			intent = new Intent(this, XieyiActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_user_center_user_app:
			intent = new Intent(this, AppEmoplyActivity.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onClearCompleted(int percent) {
		// Only a report of 100 acts: the size is recounted so the row shows what remains, then the
		// dialog opened in onClick is closed. Any lower value is ignored.
		if (percent == 100) {
			getCacheSize();
			dismissDialog();
			Toast.makeText(this, R.string.clear_over, Toast.LENGTH_SHORT).show();
		}
	}
}
