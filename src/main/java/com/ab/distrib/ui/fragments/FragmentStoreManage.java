/*
 * Shows the store management menu. Each time the view is created it fetches the store's info on a
 * background thread, keyed by the global user and the push registration id. The result is posted
 * to a handler that fills in the name and logo and caches the Store in GlobalData.store. Menu
 * clicks start store-related activities. The store settings screen is opened for a result, so
 * returning with code 100 fetches again, while other returns redraw from the cached store.
 */
package com.ab.distrib.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.Store;
import com.ab.distrib.dataprovider.service.IStoreService;
import com.ab.distrib.dataprovider.service.impl.StoreServiceImpl;
import com.ab.distrib.ui.store.DefaultGoodActivity;
import com.ab.distrib.ui.store.MessageListActivity;
import com.ab.distrib.ui.store.SlideManageActivity;
import com.ab.distrib.ui.store.StoreHome;
import com.ab.distrib.ui.store.TopCategoryActivity;
import com.ab.distrib.ui.store.UpdateStoreActivity;
import com.ab.distrib.ui.user.UserCenterActivity;
import com.ab.distrib.utils.Options;
import com.meyki.distrib.ui.views.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 店铺管理
 * 
 * 
 */
public class FragmentStoreManage extends BaseFragment implements OnClickListener {

	private RelativeLayout rlTitle;

	private ImageView ivUser;

	// 门户管理
	private LinearLayout llStore;
	// 门户图
	private CircleImageView ivLogo;
	// 门户名称
	private TextView tvName;
	// 首页编辑
	private TextView tvTemplate;
	// 幻灯片管理
	private TextView tvSlidemanage;
	// 栏目分类排序
	private LinearLayout llCateOrder;
	// 已售商品
	private RelativeLayout rlSaleGood;
	// 上下架商品分类
	private TextView tvGoodUpDown;
	private TextView tvUpdateGood;
	// 消息管理
	private RelativeLayout rlMessmanage;
	private TextView tvMessmanage;

	private RelativeLayout rlHomePage;

	private IStoreService storeService = new StoreServiceImpl();

	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private Context context;

	// 页面跳转所需要用到的Intent
	private Intent intent;
	/**
	 * Tag written to Message.arg1, so the handler can tell which request a reply belongs to.
	 */
	private static final int GET_STORE_INFO = 1;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View parentView = inflater.inflate(R.layout.fragment_store_manage, container, false);
		initView(parentView);

		return parentView;
	}

	private void initView(View view) {
		rlTitle = (RelativeLayout) view.findViewById(R.id.rl_store_title);
		ImageView ivLeft = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivLeft.setOnClickListener(this);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(getResources().getString(R.string.store_manage));
		// Unlike the shop page, the settings icon here is always clickable, with no saved-user
		// check.
		ivUser = (ImageView) rlTitle.findViewById(R.id.iv_title_setting);
		ivUser.setOnClickListener(this);

		llStore = (LinearLayout) view.findViewById(R.id.ll_store_manage_store);
		llStore.setOnClickListener(this);

		rlHomePage = (RelativeLayout) view.findViewById(R.id.rl_store_manage_home_page);
		rlHomePage.setOnClickListener(this);

		rlSaleGood = (RelativeLayout) view.findViewById(R.id.rl_store_manage_sale);
		rlSaleGood.setOnClickListener(this);

		rlMessmanage = (RelativeLayout) view.findViewById(R.id.rl_store_manage_message_manage);
		rlMessmanage.setOnClickListener(this);

		ivLogo = (CircleImageView) view.findViewById(R.id.iv_store_manage_logo);// 头像初始化
		tvName = (TextView) view.findViewById(R.id.tv_store_manage_store_name);// 店铺名字初始化
		tvUpdateGood = (TextView) view.findViewById(R.id.tv_store_manage_update_good);// 修改上下架商品初始化
		tvUpdateGood.setOnClickListener(this);
		tvGoodUpDown = (TextView) view.findViewById(R.id.tv_store_manage_good);// 上下架商品初始化
		tvGoodUpDown.setOnClickListener(this);
		tvSlidemanage = (TextView) view.findViewById(R.id.tv_store_manage_slide);// 幻灯片管理初始化
		tvSlidemanage.setOnClickListener(this);
		context = getActivity();
		// The drawable passed in serves as the logo image while loading or on failure, as
		// configured by Options.
		options = Options.getListOptions(R.drawable.store_manage_logo_small);
		imageLoader = ImageLoader.getInstance();
		// Called from initView, so the fetch runs once per view creation, not on every start.
		getData();
	}

	@Override
	public void onStart() {
		Log.d("distrib", "进入到了store的onStart()方法中");
		super.onStart();
	}

	public void getData() {
		showDialog();// 弹出加载框
		// Read on the calling thread and captured as final, so the worker thread can use it.
		final String rid = JPushInterface.getRegistrationID(getActivity());
		// The service call runs off the calling thread. Its result, or null on failure, is posted
		// to handler.
		new Thread() {
			@Override
			public void run() {
				Store store = storeService.getStoreInfoById(GlobalData.user, rid);
				Message mess = new Message();
				mess.arg1 = GET_STORE_INFO;
				mess.obj = store;
				// The handler field is initialized when the fragment is constructed, so it already
				// exists when this thread posts to it.
				handler.sendMessage(mess);
			}
		}.start();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// 99 matches the request code used when the store settings screen is opened, and 100 is
		// the result code that triggers a refetch.
		if (requestCode == 99 && resultCode == 100) {
			// 跳转到进行设置页面返回
			getData();
		} else if (GlobalData.store != null) {
			// 其他页面返回
			imageLoader.displayImage(GlobalData.store.getShopImg(), ivLogo, options);
			tvName.setText(GlobalData.store.getShopName());
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 点击返回按钮返回上一页面
		case R.id.iv_title_back:
			// Closes the host activity itself rather than popping a fragment.
			getActivity().finish();
			break;
		// 点击用户图标进入到个人信息
		case R.id.iv_title_setting:
			intent = new Intent(getActivity(), UserCenterActivity.class);
			startActivity(intent);
			break;

		// 点击门户管理进入到门户设置页面
		case R.id.ll_store_manage_store:
			intent = new Intent(getActivity(), UpdateStoreActivity.class);
			startActivityForResult(intent, 99);
			break;
		case R.id.rl_store_manage_home_page:
			intent = new Intent(getActivity(), StoreHome.class);
			startActivity(intent);
			break;
		// 点击已售商品
		case R.id.rl_store_manage_sale:
			intent = new Intent(getActivity(), TopCategoryActivity.class);
			// The same activity serves several menu items; the "action" extra ("sale_good" or
			// "amend_good") selects its mode.
			intent.putExtra("action", "sale_good");
			startActivity(intent);
			break;
		// 点击消息管理
		case R.id.rl_store_manage_message_manage:
			intent = new Intent(getActivity(), MessageListActivity.class);
			startActivity(intent);
			break;

		// 点击修改上下架商品
		case R.id.tv_store_manage_update_good:
			intent = new Intent(getActivity(), TopCategoryActivity.class);
			intent.putExtra("action", "amend_good");
			startActivity(intent);
			break;
		// 点击上下架商品分类
		case R.id.tv_store_manage_good:
			intent = new Intent(getActivity(), DefaultGoodActivity.class);
			startActivity(intent);
			break;
		// 点击幻灯片管理进入到幻灯片管理页面
		case R.id.tv_store_manage_slide:
			intent = new Intent(getActivity(), SlideManageActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Built without a Looper, so messages are handled on the thread that created the fragment,
	 * where views may be updated.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Dismissed before the result is checked, so the dialog closes on both success and
			// failure.
			dismissDialog();
			// A null result shows a toast and leaves the views and GlobalData.store as they were.
			if (msg.obj == null) {
				// 数据获取失败
				Toast.makeText(context, "数据获取失败，请稍后重试！", Toast.LENGTH_SHORT).show();
			} else {
				switch (msg.arg1) {
				case GET_STORE_INFO:
					Store store = (Store) msg.obj;
					// 设置基本信息
					if (!TextUtils.isEmpty(store.getShopName())) {
						tvName.setText(store.getShopName());
					}
					imageLoader.displayImage(store.getShopImg(), ivLogo, options);
					// Cached so that onActivityResult can redraw without another fetch.
					GlobalData.store = store;
					break;
				default:
					break;
				}
			}
		}
	};
}
