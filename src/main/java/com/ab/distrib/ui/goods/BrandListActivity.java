/*
 * Shows a paged list of hot brands that can be pulled down to refresh and pulled up to load more.
 * Each page is fetched on a background thread, and the parsed result is passed to a Handler on the
 * main thread. onCreate and onRefresh go through getData, which tags its message arg1 = 1, so the
 * handler rebuilds the list and adapter. onLoadMore tags arg1 = 2, so the handler appends to the
 * existing list. Tapping a row stores its index in a static field, which onResume uses to scroll
 * back, and opens BrandInfoActivity with the user and the chosen brand.
 */
package com.ab.distrib.ui.goods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.StartApp;
import com.ab.distrib.adapter.BrandAdapter;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.Brand;
import com.ab.distrib.dataprovider.domain.BrandCode;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.utils.NetUtil;
import com.meyki.distrib.ui.views.XListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门品牌的Activity类
 */
public class BrandListActivity extends BaseActivity implements
		XListView.IXListViewListener, AdapterView.OnItemClickListener, View.OnClickListener {

	private XListView lvBrand;
	private ImageView ivBack;
	private List<Brand> list;
	private BrandAdapter adapter;
	private Map<String, Object> params;
	/**
	 * Page number sent as "p" on the next load-more; it starts at 1 and is replaced by the
	 * server's nextpage after each response.
	 */
	private int currentPage = 1;
	/**
	 * Static, so the last tapped row index outlives this instance and onResume can restore it.
	 */
	private static int position;

	private RelativeLayout rlTitle;

	private User user;
	/**
	 * Set once the server reports page equal to nextpage; after that onLoadMore only stops the
	 * animations.
	 */
	private boolean isStop;
	/**
	 * Passed to NetUtil with each request; only onRefresh sets it to true.
	 */
	private boolean isRefresh = false;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dismissDialog();
			// A null obj means the network call produced no BrandCode, for either load type.
			if (msg.obj == null) {
				Toast.makeText(BrandListActivity.this, "数据加载失败！",
						Toast.LENGTH_SHORT).show();
			} else {
				BrandCode data = (BrandCode) msg.obj;
				switch (msg.arg1) {
				// 第一次加载和下拉刷新
				case 1:
					// A fresh list and adapter replace the old ones, so a refresh drops every
					// appended page.
					list = new ArrayList<Brand>();
					list = data.data.brands;
					if (list == null) {
						Toast.makeText(BrandListActivity.this, "暂时没有数据，请稍后再试！",
								Toast.LENGTH_SHORT).show();
						lvBrand.setPullLoadEnable(false); // 使上拉加载失效
					} else {
						adapter = new BrandAdapter(BrandListActivity.this,
								list);
						lvBrand.setAdapter(adapter);
						adapter.notifyDataSetChanged();
						currentPage = data.getPage().getNextpage();
						// With page 1 and nextpage 2, loading stays enabled and currentPage
						// becomes 2; with page 3 and nextpage 3 there is no further page, so
						// pull-up loading is switched off.
						if (data.getPage().getPage() == data.getPage().getNextpage()) {
							isStop = true;// 是否是最后一页
							lvBrand.setPullLoadEnable(false); // 使上拉加载失效
						} else {
							isStop = false;
							lvBrand.setPullLoadEnable(true); // 使上拉加载有效
						}
					}
					break;
				// 上拉加载更多
				case 2:
					// Appending needs the list built by the first load; if that load returned no
					// brands, there is nothing to append to.
					if (list == null) {
						Toast.makeText(BrandListActivity.this, "暂时没有数据", 
								Toast.LENGTH_SHORT).show();
						lvBrand.setPullLoadEnable(false); // 使上拉加载失效
					} else {
						if (data.data != null) {
							list.addAll(data.data.brands);
						}
						currentPage = data.getPage().getNextpage();
						if (data.getPage().getPage() == data.getPage().getNextpage()) {
							isStop = true; // 是否是最后一页
							lvBrand.setPullLoadEnable(false); // 使上拉加载失效
						}
						adapter.notifyDataSetChanged();
					}
					break;

				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_list);
		// 将当前的Activity保存到堆栈中
		mStackManager.getStackManager().pushActivity(this);

		user = GlobalData.user;
		Log.d("distrib", "Brand：" + user.toString());

		rlTitle = (RelativeLayout) findViewById(R.id.rl_brand_list_title);
		ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this); // 返回键的单击监听事件

		((TextView) rlTitle.findViewById(R.id.tv_title_text)).setText("热门品牌");
		((ImageView) rlTitle.findViewById(R.id.iv_title_setting))
				.setVisibility(View.INVISIBLE);

		lvBrand = (XListView) findViewById(R.id.lv_brand_list);
		lvBrand.setOnItemClickListener(this); // 子项的单击事件
		lvBrand.setPullLoadEnable(false); // 使上拉加载失效
		lvBrand.setPullRefreshEnable(true); // 使下拉刷新有效
		lvBrand.setXListViewListener(this); // XListView下拉刷新监听事件

		// list is still null at this point; the handler installs a new adapter once the first
		// response arrives.
		adapter = new BrandAdapter(this, list);
		lvBrand.setAdapter(adapter); // 显示ListView数据

		// 异步加载数据
		params = new LinkedHashMap<String, Object>();
		// This map is reused by every later request; refresh and load-more overwrite only "p".
		params.put("user_id", user.getUid());
		params.put("p", currentPage);

		isRefresh = false;
		getData();
	}

	@Override
	protected void onResume() {
		Log.d("distrib", "进入到了list页面中的onResume(),position的位置是：" + position);
		// Restores the scroll position to the last tapped row after returning from
		// BrandInfoActivity.
		lvBrand.setSelection(position); // 子类滚动条恢复
		super.onResume();
	}

	/**
	 * 开启一个线程，获取服务器端的数据
	 */
	private void getData() {
		showDialog();
		new Thread() {
			public void run() {
				// 调用NetUtil得到热门品牌数据
				String url = StartApp.BASE_TO_SERVICE
						+ "Goods/hotBrand/action/android/code/";
				BrandCode brandcode = NetUtil.clent2ServiceDoGetForBrand(
						isRefresh, url, params);

				// 通过Handler把结果发送到主线程
				Message message = new Message();
				// Marks the response as a full reload, whether it comes from onCreate or from a
				// pull-down refresh.
				message.arg1 = 1;
				message.obj = brandcode;
				handler.sendMessage(message);
			};
		}.start();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.brand_list, menu);
		return true;
	}

	/*
	 * XListView下拉刷新的回调函数
	 */
	@Override
	public void onRefresh() {
		// 重新下载数据
		params.put("p", 1);

		isRefresh = true;
		getData();
		// Called right after the thread starts, so the refresh animation stops before the response
		// arrives; the progress dialog is closed by the handler instead.
		onLoad();
	}

	/*
	 * XListView上拉加载的回调函数
	 */
	@Override
	public void onLoadMore() {
		if (isStop) {
			Log.d("distrib", "停止了分页");
			onLoad();
			lvBrand.setPullLoadEnable(false);// 使上拉加载失效
		} else {
			// 开启线程，用来读取网络中的数据
			showDialog();
			isRefresh = false;
			new Thread() {
				public void run() {
					String url;
					// Removing "p" before putting it again moves it to the end of the
					// LinkedHashMap's iteration order.
					if (params.containsKey("p")) {
						params.remove("p");
					}

					// A currentPage of 0 is sent as page 2.
					if (currentPage == 0) {
						currentPage = 2;
					}
					params.put("p", currentPage);

					for (Object object : params.values()) {
						Log.d("distrib", "请求参数：" + object.toString());
					}
					Log.d("distrib", "上滑刷新时 startPage" + currentPage);
					// 调用NetUtil得到热门品牌数据
					url = StartApp.BASE_TO_SERVICE
							+ "Goods/hotBrand/action/android/code/";
					BrandCode data = NetUtil.clent2ServiceDoGetForBrand(
							isRefresh, url, params);

					// 通过Handler把结果发送到主线程
					Message message = new Message();
					message.arg1 = 2;
					message.obj = data;
					handler.sendMessage(message);
				};
			}.start();
			// Stops the load-more animation straight away, as onRefresh does; the handler appends
			// the data later.
			onLoad();
		}
	}

	/**
	 * 停止XListView的刷新动画
	 */
	private void onLoad() {
		lvBrand.stopRefresh();
		lvBrand.stopLoadMore();
		lvBrand.setRefreshTime("刚刚");
	}

	/*
	 * ListView的Item单击子项监听函数
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Row positions are one ahead of list indices, e.g. tapping position 3 opens list.get(2),
		// and 2 is stored for onResume.
		BrandListActivity.position = position - 1;
		// 在这里实现页面的切换过程
		Intent intent = new Intent(this, BrandInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("user", user);
		bundle.putSerializable("brand", list.get(position - 1));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			// Removes this activity from the shared stack before finishing, matching the push in
			// onCreate.
			mStackManager.getStackManager().popTopActivitys(
					BrandListActivity.class);
			finish();
			break;

		default:
			break;
		}
	}
}
