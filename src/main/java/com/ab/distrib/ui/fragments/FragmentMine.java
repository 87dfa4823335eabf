/*
 * Shows the signed-in user's account page: withdrawable balance, pending and total commission,
 * links to bank card, account, orders and profile screens, cache size with a clear action, and
 * logout. When the view is built, a background thread measures the cache folder and posts the size
 * to mHandler. A DataProvider request, answered in onResultSuccess, fills the money fields.
 * Clearing the cache runs a ClearCacheAsynctask, and its completion callback measures the folder
 * again. The account and profile screens are opened for a result so the figures reload when they
 * report a change.
 */
package com.ab.distrib.ui.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.data.json.CommonRequest;
import com.ab.distrib.data.json.CommonResponse;
import com.ab.distrib.data.json.JsonNetwork;
import com.ab.distrib.data.json.MinePageResponse;
import com.ab.distrib.dataprovider.asyncs.ClearCacheAsynctask;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.distribution.LoginActivity;
import com.ab.distrib.ui.store.OrderManageActivity;
import com.ab.distrib.ui.user.AccountManageActivity;
import com.ab.distrib.ui.user.BankCardActivity;
import com.ab.distrib.ui.user.UserInfoActivity;
import com.ab.distrib.utils.DecimalFormatUtil;
import com.ab.distrib.utils.GetFileSizeUtil;
import com.ab.distrib.utils.PrefsHelper;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

@SuppressLint("CutPasteId")
public class FragmentMine extends BaseFragment implements  View.OnClickListener, JsonNetwork.IJsonResultListener ,DataProvider.ClearCacheCompletedListener{
	private RelativeLayout rlTitle ;
	private TextView tvMoney;    //可提现额
	private TextView tvClearCache;

	private TextView tvYongjin;  //待返还佣金
	private LinearLayout llBankCard; //银行卡
	private LinearLayout llDeposit;  //账户管理
	private RelativeLayout rlTotalYj;  //累计拥有佣金
	private TextView tvYjOrder;  //佣金订单
	private TextView tvTotalYjNum;  //累计佣金数
	private TextView tvExitLogin;   //退出登录

	private TextView tvAuth;  //认证信息
	private PrefsHelper prefsHelper;
	private Intent intent;
	private Context context;
	/**
	 * Outcome codes carried in Message.arg1 from GetCacheSizeRunnable to mHandler.
	 */
	public static final int GET_OK = 0;
	public static final int GET_NG = 1;
	/**
	 * Created while the fragment is constructed, so it handles messages on that thread's looper,
	 * normally the main one. That lets handleMessage update views posted from the worker thread.
	 */
	private Handler mHandler = new  Handler(){
		@Override
		public void handleMessage(Message msg) {
			// 离开页面后才量完：Fragment 已脱离 Activity，不再显示
			if (getActivity() == null) {
				return;
			}
			switch (msg.arg1) {
			case GET_OK:
				// Inserts the formatted size text into the clear_cache string resource.
				tvClearCache.setText(getActivity().getResources().getString(R.string.clear_cache, msg.obj.toString()));
				break;
			case GET_NG:
				// For a failed measurement, the message carries the exception text, which is shown
				// as a toast.
				Toast.makeText(getActivity(), msg.obj.toString(),
						Toast.LENGTH_SHORT).show();
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_mine, container, false);
		initView(view);
		return view;
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	private void initView(View view) {
		// Both the preference helper and context are taken from the hosting activity at view
		// creation; later callbacks use this context.
		prefsHelper = new PrefsHelper(getActivity());
		context = getActivity();

		rlTitle = (RelativeLayout) view.findViewById(R.id.rl_mine_title);
		ImageView ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setVisibility(View.INVISIBLE);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(getResources().getString(R.string.my_account));
		ImageView ivSetting = (ImageView) rlTitle.findViewById(R.id.iv_title_setting);
		ivSetting.setVisibility(View.GONE);

		tvMoney = (TextView) view.findViewById(R.id.tv_mine_money);
		tvYongjin = (TextView) view.findViewById(R.id.tv_mine_wait_money);
		llBankCard = (LinearLayout) view.findViewById(R.id.ll_mine_bank_card);
		llBankCard.setOnClickListener(this);
		llDeposit = (LinearLayout) view.findViewById(R.id.ll_mine_deposit);
		llDeposit.setOnClickListener(this);
		rlTotalYj = (RelativeLayout) view.findViewById(R.id.rl_mine_total_yongjin);
		rlTotalYj.setOnClickListener(this);

		tvYjOrder = (TextView) view.findViewById(R.id.tv_mine_yongjin_order);
		tvYjOrder.setOnClickListener(this);
		tvTotalYjNum = (TextView) view.findViewById(R.id.tv_mine_yonjin_money);
		tvAuth = (TextView) view.findViewById(R.id.tv_mine_auth_info);
		tvAuth.setOnClickListener(this);
		tvExitLogin = (TextView) view.findViewById(R.id.tv_mine_exit_login);
		tvExitLogin.setOnClickListener(this);
		tvClearCache = (TextView) view.findViewById(R.id.tv_clear);
		tvClearCache.setOnClickListener(this);
		// Measuring walks the cache directory, so it runs off the UI thread and reports back
		// through mHandler.
		new  Thread(new  GetCacheSizeRunnable(mHandler ,context)).start();
		getData();
	}

	/**
	 * Asks for this user's account figures; the reply goes to onResultSuccess, which closes the
	 * dialog opened here.
	 */
	private void getData() {
		CommonRequest cr = new CommonRequest();
		cr.sub_uid = GlobalData.user.getUid();
		cr.request_id = JsonNetwork.DATA_MINE_REQUEST;
		DataProvider.getInstance(context).getCommonRequest(context, cr, this);
		showDialog();
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_mine_bank_card:
			intent = new Intent(getActivity(), BankCardActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_mine_deposit:
			intent = new Intent(getActivity(), AccountManageActivity.class);
			// Request code 99 is shared with the profile screen; onActivityResult reloads the
			// figures when either returns 100.
			startActivityForResult(intent, 99);
			break;
		case R.id.tv_mine_yongjin_order:
			intent = new Intent(getActivity(), OrderManageActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_mine_auth_info:
			intent = new Intent();
			intent = new Intent(getActivity(), UserInfoActivity.class);
			startActivityForResult(intent, 99);
			break;
		case R.id.tv_clear:
			// The dialog stays up until onClearCompleted receives 100.
			showDialog();
			ClearCacheAsynctask cca = new ClearCacheAsynctask(getActivity());
			cca.setClearCacheListener(this);
			cca.execute();
			break;
		case R.id.tv_mine_exit_login:
			show();
			break;
		case R.id.iv_title_back:
			getActivity().finish();
			break;
		default:
			break;
		}
	}

	private void show() {
		Dialog alertDialog = new AlertDialog.Builder(getActivity())
				.setTitle("确定退出吗？")
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,int which) {
								// 跳转到登录页面
								intent = new Intent(getActivity(),
										LoginActivity.class);
								// The "exit" extra tells the login screen it was reached by
								// logging out.
								intent.putExtra("exit", true);
								startActivity(intent);
								// Only the password of the saved "userinfo" record is blanked; its
								// other fields are written back as they were read.
								User user = prefsHelper
										.readUser("userinfo");
								user.setPassword("");
								prefsHelper.savaUserInfo(user,
										"userinfo");
								// The login screen is started before the hosting activity is
								// finished.
								getActivity().finish();
							}
						})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).create();
		alertDialog.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result 100 from the account or profile screen means something changed, so the figures
		// are fetched again.
		if (requestCode == 99
				&& resultCode == 100) {
			getData();
		}
	}
	@Override
	public void onNetworkRequest() {
		
	}
	@Override
	public void onResultSuccess(CommonResponse response) {
		if(response!=null){
			// result 1 means success. The response is then cast to MinePageResponse, which relies
			// on the provider returning that type for DATA_MINE_REQUEST.
			if(response.result==1){
				MinePageResponse mpr = (MinePageResponse) response;
				// An empty freeze_total shows as "0.00" after the label text.
				if(!TextUtils.isEmpty(mpr.getFreeze_total())){
					tvYongjin.setText(context.getResources().getString(R.string.wait_back_yongjin)+mpr.getFreeze_total());
				}else{
					tvYongjin.setText(context.getResources().getString(R.string.wait_back_yongjin)+"0.00");
				}
				if(!TextUtils.isEmpty(mpr.getTotal())){
					// Only the withdrawable total goes through two-decimal formatting; the other
					// two amounts are shown as the server sent them.
					tvMoney.setText(DecimalFormatUtil.formatNumber2Decimal(mpr.getTotal()));
				}else{
					tvMoney.setText("0.00");
				}
				if(!TextUtils.isEmpty(mpr.getTotal_money())){
					tvTotalYjNum.setText("￥"+mpr.getTotal_money());
				}else{
					tvTotalYjNum.setText("￥"+"0.00");
				}
			}else{
				Toast.makeText(context, R.string.not_can_display_info, Toast.LENGTH_SHORT).show();
			}
		}else{
			Toast.makeText(context, R.string.not_can_display_info, Toast.LENGTH_SHORT).show();
		}
		// Runs on every path, so the dialog from getData closes even when the reply is missing or
		// marked as failed.
		dismissDialog();
	}
	
	
	@Override
	public void onClearCompleted(int percent) {
		// Progress values below 100 are ignored, as is a clear that ends after the page has left.
		// Only completion re-measures the cache and closes the dialog.
		if(percent==100 && getActivity() != null){
			// Measures the folder again so the label shows the size left after clearing.
			new  Thread(new  GetCacheSizeRunnable(mHandler ,getActivity())).start();
			dismissDialog();
			Toast.makeText(getActivity(), R.string.clear_over, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * Measures the app's cache folder off the UI thread and reports the outcome to the given
	 * handler as text.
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
			// Builds the cache path from the external storage root and this app's package name.
			String filePath = Environment.getExternalStorageDirectory()
					+ "/Android/data/" + mContext.getPackageName() + "/cache/";
			File cacheDir = StorageUtils.getOwnCacheDirectory(mContext,
					filePath);
			try {
				// Sums the folder's size in bytes, then turns it into display text.
				long size = GetFileSizeUtil.getInstance().getFileSize(cacheDir);
				String sizeTxt = GetFileSizeUtil.getInstance().FormetFileSize(
						size);
				// Takes a pooled message; arg1 tells handleMessage whether obj is a size or an
				// error.
				Message msg = mHandler.obtainMessage();
				msg.obj = sizeTxt;
				msg.arg1 = GET_OK;
				mHandler.sendMessage(msg);
			}  catch (Exception e) {
				// On any exception, the error text goes back as GET_NG so the UI can show it
				// instead of a size.
				Message msg = mHandler.obtainMessage();
				msg.obj = e.toString();
				msg.arg1 = GET_NG;
				mHandler.sendMessage(msg);
				e.printStackTrace();
			}
		}
	}
	
}
