/*
 * Shows the signed-in user's store page: it opens store activities from its rows and shows the
 * store's name and logo. On view creation it binds the views and listeners, then loads the store
 * on a worker thread and passes the result to a handler on the thread that built the fragment. The
 * handler shows the name and logo and caches the store in GlobalData.store. It also copies the
 * store's image into GlobalData.user and into the user saved under "userinfo". onResume and
 * onActivityResult reload or redraw from that shared cache, and initView must run before getData
 * because the load and the handler use the service, context and views it sets.
 */
package com.ab.distrib.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.Store;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.IStoreService;
import com.ab.distrib.dataprovider.service.impl.StoreServiceImpl;
import com.ab.distrib.distribution.DistributionShopFans;
import com.ab.distrib.ui.activities.HomeActivity;
import com.ab.distrib.ui.store.AddGoodActivity;
import com.ab.distrib.ui.store.DataReportActivity;
import com.ab.distrib.ui.store.GoodManageActivity;
import com.ab.distrib.ui.store.StoreDetailActivity;
import com.ab.distrib.ui.store.StoreFitmentActivity;
import com.ab.distrib.ui.store.StoreManageActivity;
import com.ab.distrib.ui.store.UpdateStoreInfoActivity;
import com.ab.distrib.utils.Log;
import com.ab.distrib.utils.Options;
import com.ab.distrib.utils.PrefsHelper;
import com.meyki.distrib.ui.views.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class NewFragmentStore extends BaseFragment implements View.OnClickListener {

	/**
	 * Shared by every click branch; each branch overwrites it with a new intent, so it only holds
	 * the last one started.
	 */
	private Intent intent;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	/**
	 * Created in initView, so getData cannot run before initView.
	 */
	private IStoreService storeService;
	/**
	 * Tag put in Message.arg1 by getData and matched in the handler's switch.
	 */
	private static final int GET_STORE_INFO = 1;
	/**
	 * The host activity, captured in initView; the handler uses it for the toast and for
	 * PrefsHelper.
	 */
	private Context context;
	// 店铺名字
	private TextView tvName;
	private CircleImageView ivLogo;
	// 店铺设置
	private LinearLayout llStoreSetting;
	// 店铺装修
	private LinearLayout llStoreFitment;
	// 商品管理
	private LinearLayout llGoodManage;
	// 数据统计
	private LinearLayout llDataStatistics;
	// 查看店铺
	private LinearLayout llCheckStore;
	private LinearLayout llHelp, llGroundGood;
	private ImageView ivBack;
	// 处理信息
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs before the null check so the dialog opened by getData closes on failure as well
			// as on success.
			dismissDialog();
			// A null obj means the service returned no store; a toast is shown and GlobalData is
			// left unchanged.
			if (msg.obj == null) {
				Toast.makeText(context, "数据获取失败，请稍后重试！", Toast.LENGTH_SHORT)
						.show();
				return;
			}
			// arg1 carries the request kind; only GET_STORE_INFO is handled and any other value is
			// ignored.
			switch (msg.arg1) {
			case GET_STORE_INFO:
				Store store = (Store) msg.obj;
				// 显示店铺名
				if (!TextUtils.isEmpty(store.getShopName())) {
					tvName.setText(store.getShopName());
				}
				// 显示logo
				imageLoader.displayImage(store.getShopImg(), ivLogo, options);
				// 给app中的GlobalData设置数据

				/*
				 * 这里，我要刷新user中的图片URi
				 */
				GlobalData.store = store;
				// The image sync needs a cached user and a store image URL; without them only
				// GlobalData.store is replaced.
				if (GlobalData.user != null && store != null
						&& store.getShopImg() != null) {
					// Either branch ends with the user's image URL equal to the store's, e.g. an
					// empty or different user value becomes the store value.
					if (TextUtils.isEmpty(GlobalData.user.getShopImg())) {
						// 当user中的店铺头像URL位空，把store中的URL赋值给user;
						GlobalData.user.setShopImg(GlobalData.store
								.getShopImg());
					} else {
						// 当user中的heimagURL和store中的不一致时进行更新
						if (!GlobalData.user.getShopImg().equals(
								store.getShopImg())) {
							GlobalData.user.setShopImg(store.getShopImg());
						}
					}

					// The copy saved under "userinfo" is given the same image as GlobalData.user. It
					// goes through context, kept at view creation, so a store that arrives after the
					// page has left is saved too.
					PrefsHelper prefsHelper = new PrefsHelper(context);
					User user = prefsHelper.readUser("userinfo");
					if (user != null) {
						user.setShopImg(GlobalData.user.getShopImg());
					}
					prefsHelper.savaUserInfo(user, "userinfo");

				}
				break;
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.new_fragment_store, container,
				false);
		initView(view);
		// Loads on every view creation; onResume may start a second load, because GlobalData.store
		// is set only when the handler runs.
		getData();
		return view;
	}

	// 初始化数据
	private void getData() {
		// The push registration ID is sent with the user to the store lookup and logged under the
		// "distrib" tag.
		final String jPushId = JPushInterface
				.getRegistrationID(getActivity());
		Log.d("distrib", "jPushId=" + jPushId);
		// Paired with dismissDialog in the handler, which runs once the worker thread posts its
		// result.
		showDialog();
		// The store request runs off the calling thread, and the result is handed back through
		// handler.
		new Thread() {
			public void run() {
				Store store = storeService.getStoreInfoById(GlobalData.user,
						jPushId);
				// Built on the worker thread; obj stays null when the lookup returns null, which
				// the handler reports as a failure.
				Message mess = new Message();
				mess.arg1 = GET_STORE_INFO;
				mess.obj = store;
				handler.sendMessage(mess);
			}
		}.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 99 is the request code used for UpdateStoreInfoActivity, and result 100 triggers a full
		// reload. Any other result redraws from the cached GlobalData.store; while there is none
		// yet (its load failed or is pending), onResume loads it.
		if (requestCode == 99 && resultCode == 100) {
			getData();
		} else if (GlobalData.store != null) {
			imageLoader.displayImage(GlobalData.store.getShopImg(), ivLogo,
					options);
			tvName.setText(GlobalData.store.getShopName());
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Reloads when nothing is cached or the cached store has an empty name, e.g. after a
		// failed first load.
		if (GlobalData.store == null
				|| TextUtils.isEmpty(GlobalData.store.getShopName())) {
			Log.d("distrib", "进入到了if中");
			getData();
		}

	}

	private void initView(View view) {
		this.ivBack = ((ImageView) view
				.findViewById(R.id.iv_new_store_left_top));
		// The back icon and the title are hidden on this page.
		this.ivBack.setVisibility(View.INVISIBLE);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title_text);
		tvTitle.setText(getResources().getString(R.string.my_store));
		tvTitle.setVisibility(View.INVISIBLE);
		tvName = (TextView) view.findViewById(R.id.tv_new_store_store_name);
		ivLogo = (CircleImageView) view
				.findViewById(R.id.iv_new_store_store_logo);
		llStoreSetting = (LinearLayout) view
				.findViewById(R.id.ll_new_store_store_setting);
		llStoreSetting.setOnClickListener(this);
		llStoreFitment = (LinearLayout) view
				.findViewById(R.id.ll_new_store_store_fitment);
		llStoreFitment.setOnClickListener(this);
		llGoodManage = (LinearLayout) view
				.findViewById(R.id.ll_new_store_good_manage);
		llGoodManage.setOnClickListener(this);
		llDataStatistics = (LinearLayout) view
				.findViewById(R.id.ll_new_store_data_statistics);
		llDataStatistics.setOnClickListener(this);
		llCheckStore = (LinearLayout) view
				.findViewById(R.id.ll_new_store_check_store);
		// The row with id line31 is the help entry and opens a web page in HomeActivity.
		llHelp = (LinearLayout) view.findViewById(R.id.ll_new_store_data_line31);
		llHelp.setOnClickListener(this);
		llGroundGood = (LinearLayout) view.findViewById(R.id.ll_ground_good);
		llGroundGood.setOnClickListener(this);
		llCheckStore.setOnClickListener(this);
		// These rows need no field because onClick only matches their ids.
		view.findViewById(R.id.ll_new_store_data_line32).setOnClickListener(
				this);
		view.findViewById(R.id.ll_new_store_data_line33).setOnClickListener(this);
		view.findViewById(R.id.ll_new_store_user_content).setOnClickListener(this);
		// Set up after the views so getData and the handler find the service, image loader,
		// display options and context ready.
		storeService = new StoreServiceImpl();
		imageLoader = ImageLoader.getInstance();
		this.options = Options.getListOptions();
		this.context = getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id; an id not listed does nothing.
		switch (v.getId()) {
		case R.id.iv_new_store_left_top:
			getActivity().finish();
			break;
		case R.id.ll_new_store_store_setting:
			// 跳转到店铺设置界面
			intent = new Intent(getActivity(), UpdateStoreInfoActivity.class);
			// Request code 99 is the one onActivityResult checks for a result of 100 to reload the
			// store.
			startActivityForResult(intent, 99);
			break;
		case R.id.ll_new_store_store_fitment:
			// 跳转到店铺装修界面
			intent = new Intent(getActivity(), StoreFitmentActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_new_store_check_store:
			// 查看店铺
			intent = new Intent(getActivity(), StoreDetailActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_new_store_data_statistics:
			// 数据统计
			intent = new Intent(getActivity(), DataReportActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_new_store_good_manage:
			// 跳转到商品管理界面
			intent = new Intent(getActivity(), GoodManageActivity.class);
			startActivity(intent);
			break;
		// 上架商品
		case R.id.ll_ground_good:
			intent = new Intent(getActivity(), AddGoodActivity.class);
			startActivity(intent);
			break;
		case R.id.ll_new_store_data_line32:
			// HomeActivity gets a "title" and a "url" extra; two rows reuse it with different
			// pages and titles.
			intent = new Intent(getActivity(), HomeActivity.class);
			String url = "http://www.store-home.example";
			intent.putExtra("title", "clear");
			intent.putExtra("url", url);
			startActivity(intent);
			break;
		case R.id.ll_new_store_data_line31:
			intent = new Intent(getActivity(), HomeActivity.class);
			url = "http://www.shop-help.example/help.html";
			intent.putExtra("title", "帮助");
			intent.putExtra("url", url);
			startActivity(intent);
			break;
		// 店铺管理（旧版的店铺页）
		case R.id.ll_new_store_data_line33:
			// Opens the older store management page, as the comment above this case says.
			intent = new Intent(getActivity(), StoreManageActivity.class);
			startActivity(intent);
			break;
		// 店铺的粉丝
		case R.id.ll_new_store_user_content:
			// Opens the list of the store's fans.
			intent = new Intent(getActivity(), DistributionShopFans.class);
			startActivity(intent);
			break;
		}
	}

}
