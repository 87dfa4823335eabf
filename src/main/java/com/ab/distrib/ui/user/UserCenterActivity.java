/*
 * Shows the signed-in user's profile header (name, photo and member level) and a menu of links to
 * the account, card, order, red-pack, auth-info and app screens, plus cache clearing and logout.
 * On creation it starts two background jobs. A thread measures the cache directory and reports
 * through mHandler. UserInfoTask fetches GlobalData.user from IUserService and fills the header
 * when it returns. Clearing the cache runs ClearCacheAsynctask, whose completion callback measures
 * the cache again. The auth-info screen is opened for a result, and a returned code 98 starts a
 * fresh UserInfoTask so that an edited name shows up here.
 */
package com.ab.distrib.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.ClearCacheAsynctask;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.IUserService;
import com.ab.distrib.dataprovider.service.impl.UserServiceImpl;
import com.ab.distrib.distribution.LoginActivity;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.utils.GetFileSizeUtil;
import com.ab.distrib.utils.Options;
import com.ab.distrib.utils.PrefsHelper;
import com.meyki.distrib.ui.views.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * 用户中心界面
 */
public class UserCenterActivity extends BaseActivity implements View.OnClickListener, DataProvider.ClearCacheCompletedListener {
	/**
	 * These are sent in msg.arg1, and mHandler switches on them.
	 */
	public static final int GET_OK = 0;
	/**
	 * Placed in msg.arg1 when measuring the cache failed; msg.obj then carries the exception text
	 * to toast.
	 */
	public static final int GET_NG = 1;
	private RelativeLayout rlTitle;
	private TextView tvAccount;
	private TextView tvCard;
	private TextView tvOrder;
	private TextView tvUser;
	private TextView tvRedPack;
	private TextView tvExit;
	private Intent intent;
	private TextView tvName;
	private TextView tvLevel;
	private PrefsHelper prefsHelper;
	private CircleImageView ivphoto;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	
	/**
	 * Used only from UserInfoTask.doInBackground, so the lookup runs off the main thread.
	 */
	private IUserService userService = new UserServiceImpl();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_center);
		StackManager.getStackManager().pushActivity(this);
		// The image options and loader are set before initView, because the UserInfoTask started
		// there displays the photo with them once it returns.
		options =  Options.getListOptions();
		imageLoader = ImageLoader.getInstance();
		prefsHelper =new PrefsHelper(this);
		initView();
	}

	private void initView() {
		rlTitle = (RelativeLayout) findViewById(R.id.rl_user_center_title);
		ImageView ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title_text);
		tvTitle.setText("个人中心");
		ImageView ivSetting = (ImageView) rlTitle.findViewById(R.id.iv_title_setting);
		ivSetting.setVisibility(View.INVISIBLE);
		tvName = (TextView) findViewById(R.id.tv_user_center_account);
		tvLevel = (TextView) findViewById(R.id.tv_user_center_level);
		ivphoto = (CircleImageView) findViewById(R.id.iv_user_center_photo);
		tvAccount = (TextView) findViewById(R.id.tv_user_center_account_manage);
		tvAccount.setOnClickListener(this);
		tvCard = (TextView) findViewById(R.id.tv_user_center_bank_card);
		tvCard.setOnClickListener(this);
		tvOrder = (TextView) findViewById(R.id.tv_user_center_order_now);
		tvOrder.setOnClickListener(this);
		tvUser = (TextView) findViewById(R.id.tv_user_center_user_info);
		tvUser.setOnClickListener(this);
		tvRedPack = (TextView) findViewById(R.id.tv_user_center_red_pack_activity);
		tvRedPack.setOnClickListener(this);
		tvExit = (TextView) findViewById(R.id.tv_user_center_exit_login);
		tvExit.setOnClickListener(this);
		findViewById(R.id.tv_user_center_clear_cache).setOnClickListener(this);
		findViewById(R.id.tv_user_center_user_app).setOnClickListener(this);
		// The cache size is measured on a background thread and posted back through mHandler.
		new Thread(new GetCacheSizeRunnable(mHandler, this)).start();
		UserInfoTask task = new UserInfoTask();
		// The dialog shown before the fetch is dismissed in UserInfoTask.onPostExecute, whether or
		// not a user came back.
		this.showDialog();
		task.execute(new User[]{GlobalData.user});
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			StackManager.getStackManager().popTopActivitys(UserCenterActivity.class);
			finish();
			break;
		case R.id.tv_user_center_account_manage:
			intent = new Intent(this,AccountManageActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_user_center_bank_card:
			intent = new Intent(this,BankCardActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_user_center_order_now:
			intent = new Intent(this,OrderListActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_user_center_user_info:
			intent = new Intent(this,UserInfoActivity.class);
			// Request code 99 pairs with onActivityResult below, which refreshes the header when
			// the auth-info screen reports a change.
			startActivityForResult(intent, 99);
			break;
		case R.id.tv_user_center_red_pack_activity:
			intent = new Intent(this,RedPackListActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_user_center_exit_login:
			intent = new Intent(this,LoginActivity.class);
			StackManager.getStackManager().popAllActivitys();
			startActivity(intent);
			//读取保存的user,清空其中的密码后再保存
			User user = prefsHelper.readUser("userinfo");
			// Only the password is blanked; the saved "userinfo" record is then written back with
			// its other fields kept.
			user.setPassword("");
			prefsHelper.savaUserInfo(user, "userinfo");
			finish();
			break;
		case R.id.tv_user_center_clear_cache:
			// The dialog stays up until onClearCompleted receives 100 percent.
			showDialog();
			ClearCacheAsynctask clearCacheTask =new ClearCacheAsynctask(this);
			clearCacheTask.setClearCacheListener(this);
			clearCacheTask.execute();
			break;
		case R.id.tv_user_center_user_app:
			intent = new Intent(this, AppEmoplyActivity.class);
			startActivity(intent);
			break;
		}
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 98 is the code UserInfoActivity sets after one of its child screens returns 99; any
		// other result leaves the header as it is.
		if(requestCode == 99 && resultCode==98){
			UserInfoTask task = new UserInfoTask();
			this.showDialog();
			task.execute(new User[]{GlobalData.user});
		}
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dispatches on msg.arg1 as set by GetCacheSizeRunnable; for GET_NG, msg.obj holds the
			// exception string that is toasted.
			switch (msg.arg1) {
			case GET_OK:
				
				break;

			case GET_NG:
				Toast.makeText(UserCenterActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
				break;
			}

			super.handleMessage(msg);
		}
	};

	/**
	 * 获取缓存线程类
	 */
	public class GetCacheSizeRunnable implements Runnable {
		private Handler mHandler;
		private Context mContext;

		public GetCacheSizeRunnable(Handler handler, Context context) {
			mHandler = handler;
			mContext = context;
		}

		@Override
		public void run() {
			// The path is built under external storage as <storage>/Android/data/<package
			// name>/cache/ and handed to StorageUtils.getOwnCacheDirectory to resolve the cache
			// folder.
			String filePath = Environment.getExternalStorageDirectory() + "/Android/data/" + mContext.getPackageName()	+ "/cache/";
			File cacheDir = StorageUtils.getOwnCacheDirectory(mContext, filePath);
			// Any failure while sizing or formatting is caught and reported as GET_NG, so the
			// exception does not escape and end the thread.
			try {
				long size = GetFileSizeUtil.getInstance().getFileSize(cacheDir);
				// The byte count from getFileSize is turned into display text before posting, so
				// the handler receives only a string.
				String sizeTxt = GetFileSizeUtil.getInstance().FormetFileSize(size);
				Message msg = mHandler.obtainMessage();
				msg.obj = sizeTxt;
				msg.arg1 = GET_OK;
				mHandler.sendMessage(msg);
			} catch (Exception e) {
				Message msg = mHandler.obtainMessage();
				msg.obj = e.toString();
				msg.arg1 = GET_NG;
				mHandler.sendMessage(msg);
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClearCompleted(int percent) {
		// Progress below 100 is ignored. At 100 the cache is measured again on a new thread, the
		// dialog closes and a completion toast appears.
		if(percent==100){
			new Thread(new GetCacheSizeRunnable(mHandler, this)).start();
			dismissDialog();
			Toast.makeText(this, R.string.clear_over, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * 网络操作
	 */
	private class UserInfoTask extends AsyncTask<User, Integer, User>{
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		
		@Override
		protected User doInBackground(User... params) {
			// Looks the user up from the GlobalData.user passed by initView or onActivityResult; a
			// null return is reported as a failed fetch.
			return userService.getUserById(params[0]);
		}
		
		@Override
		protected void onPostExecute(User result) {
			super.onPostExecute(result);
			dismissDialog();
			if(result==null){
				Toast.makeText(UserCenterActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
			}else{
				// An empty name or image leaves the previous text or picture in place rather than
				// clearing it.
				if(!TextUtils.isEmpty(result.getName())){
					tvName.setText(result.getName());
				}
				if(!TextUtils.isEmpty(result.getImage())){
					imageLoader.displayImage(result.getImage(), ivphoto,options);
				}
				
				// Retail levels 1 to 4 map to the first- through fourth-level member labels. Any
				// other value, such as 0 or 5, leaves tvLevel showing whatever text it already
				// had.
				switch (result.getRetail()) {
				case 1:
					tvLevel.setText("一级会员");
					break;
				case 2:
					tvLevel.setText("二级会员");
					break;
				case 3:
					tvLevel.setText("三级会员");
					break;
				case 4:
					tvLevel.setText("四级会员");
					break;

				default:
					break;
				}
			}
		}
		
	}
}
