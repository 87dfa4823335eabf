/*
 * Main menu with three entries: the distribution screen, which needs a registered user and
 * otherwise opens login; the shop list; and settings. Back has to be pressed twice within two
 * seconds to exit. The static isRegistedUser reloads GlobalData.user from preferences, so it works
 * both as a check and as a refresh of the shared user. getUserIdFromImei sends a type 30 request;
 * on success the callback stores the returned internal id, saves the user and opens a screen
 * chosen by isShop.
 */
package com.ab.distrib.distribution;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.StartApp;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.InformationAsynctask;
import com.ab.distrib.dataprovider.bean.InfoResult;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.ui.activities.FenXiaoActivity;
import com.ab.distrib.ui.activities.InfoMainActivity;
import com.ab.distrib.ui.user.SettingActivity;
import com.ab.distrib.utils.PrefsHelper;

public class DistributonAppMain extends BaseActivity implements
		View.OnClickListener, InformationAsynctask.InfomationDataFinishListener {

	/**
	 * The first back press sets this to 1, and a background thread resets it to 0 after 2 seconds,
	 * so only a second press within that window exits.
	 */
	private int mBackKeyPressedTimes = 0;
	private boolean isShop = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distribution_main);

		findViewById(R.id.fenxiao).setOnClickListener(this);
		findViewById(R.id.yougou).setOnClickListener(this);
		findViewById(R.id.settings).setOnClickListener(this);
	}

	@Override
	public void onBackPressed() {

		if (mBackKeyPressedTimes == 0) {
			Toast.makeText(this, "再按一次退出程序 ", Toast.LENGTH_SHORT).show();
			mBackKeyPressedTimes = 1;
			new Thread() {
				public void run() {
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					} finally {
						mBackKeyPressedTimes = 0;
					}
				}
			}.start();
		} else {
			// Closes every activity held by the stack manager, then ends the process.
			mStackManager.getStackManager().popAllActivitys();
			System.exit(0);
			super.onBackPressed();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fenxiao:
			if (this.isRegistedUser(this)) {
				Intent i = new Intent(DistributonAppMain.this,
						FenXiaoActivity.class);
				Bundle bd = new Bundle();
				bd.putSerializable("user", GlobalData.user);
				i.putExtras(bd);
				startActivity(i);
			} else {
				Intent i = new Intent(DistributonAppMain.this,
						LoginActivity.class);
				startActivity(i);
			}
			break;
		case R.id.yougou:
			Intent iii = new Intent(DistributonAppMain.this,
					DistributionShopList.class);
			startActivity(iii);
			break;
		case R.id.settings:
			Intent ii = new Intent(DistributonAppMain.this,
					SettingActivity.class);
			startActivity(ii);
			break;
		}
	}

	private PrefsHelper prefsHelper;

	/**
	 * A user counts as registered when both username and password are non-empty, or otherwise when
	 * an id is present. So a saved user with only an id, as stored by dataFinishSuccessfully,
	 * returns true. GlobalData.user is overwritten with whatever was read, even null.
	 */
	public static boolean isRegistedUser(Context ctx) {
		PrefsHelper pp = new PrefsHelper(ctx);
		User u = pp.readUser("userinfo");
		GlobalData.user = u;

		if (u == null || TextUtils.isEmpty(u.getUsername())
				|| TextUtils.isEmpty(u.getPassword())) {
			if (u != null && !TextUtils.isEmpty(u.getId())) {
				Log.i("TIGER", "TRUE");
				return true;
			}

			Log.i("TIGER", "FALSE");
			return false;
		}

		return true;
	}

	public void getUserIdFromImei() {
		InformationAsynctask mTask = new InformationAsynctask(this, true);
		mTask.setFinishListener(this);
		if (GlobalData.user == null)
			GlobalData.user = new User();
		GlobalData.user.setImei(StartApp.IMEI);
		// Type 30 tags the request, and dataFinishSuccessfully handles only results of that type.
		GlobalData.user.setType(30);
		mTask.execute(GlobalData.user);
	}

	@Override
	public void dataFinishSuccessfully(InfoResult result) {
		// A null result is ignored, and any result type other than 30 passes through without
		// action.
		if (result == null)
			return;

		int type = result.getType();
		switch (type) {
		case 30:
			if (result.getResult().equals("success")) {
				GlobalData.user.setId(result.getInternal_id());
				prefsHelper = new PrefsHelper(DistributonAppMain.this);
				prefsHelper.savaUserInfo(GlobalData.user, "userinfo");

				Intent i;
				// isShop starts false, so the information screen with type news opens unless
				// isShop has been set.
				if (isShop) {
					i = new Intent(DistributonAppMain.this,
							FenXiaoActivity.class);
					i.putExtra("type", "shop");
				} else {
					i = new Intent(DistributonAppMain.this,
							InfoMainActivity.class);
					i.putExtra("type", "news");
				}
				startActivity(i);

			}
			break;
		}
	}

}
