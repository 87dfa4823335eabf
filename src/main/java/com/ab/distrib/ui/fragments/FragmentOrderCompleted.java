/*
 * Shows a goods list that the server fills page by page, with four tabs that set the request's
 * "act" value and a cursor image that slides under the chosen tab. Each load goes through
 * subToMain, which sends the shared params map (act, user_id, p) to a GoodAsyncTask, and ope
 * records what kind of load was started. When the task finishes, dataFinishSuccessfully uses ope
 * to replace or extend list, then takes the next page number and the end-of-data flag from the
 * response. onCreateView wires the views and starts the first load in initView, then measures the
 * cursor geometry in InitImageView.
 */
package com.ab.distrib.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.StartApp;
import com.ab.distrib.adapter.GoodAdapter;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.GoodAsyncTask;
import com.ab.distrib.dataprovider.bean.GoodCode;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.ui.activities.HomeActivity;
import com.ab.distrib.ui.activities.SearchActivity;
import com.ab.distrib.ui.goods.BrandListActivity;
import com.ab.distrib.ui.goods.GoodInfoActivity;
import com.ab.distrib.ui.user.AppEmoplyActivity;
import com.ab.distrib.ui.user.UserCenterActivity;
import com.ab.distrib.utils.LogUtils;
import com.ab.distrib.utils.PrefsHelper;
import com.meyki.distrib.ui.views.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own listener for clicks, pull and refresh gestures, row taps and task
 * completion, so all these callbacks share the fields below.
 */
public class FragmentOrderCompleted extends BaseFragment implements
		View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener,
		GoodAsyncTask.goodDataFinishListener {
	private LinearLayout tvhotBrand, tvCategory, tvAboutCaecb;
	/**
	 * Rows behind singleAdapter: reassigned on a default load or refresh, appended to on load
	 * more, and indexed by onItemClick, so it has to match what the adapter shows.
	 */
	private List<Good> list = new ArrayList<Good>();
	private User user = null;// 全局用户信息对象
	PrefsHelper prefsHelper = null;
	/**
	 * Page number the next load-more request sends; taken from the response's nextpage and 0 until
	 * a response carries page info.
	 */
	private int currentPage = 0;// 默认初始为0
	private GoodAdapter singleAdapter = null;
	private static final String GOOD_MANAGE = StartApp.BASE_TO_SERVICE
			+ "Goods/index/action/android/code/";


	/**
	 * Values for ope, telling dataFinishSuccessfully whether to replace list (DEFAULT_LOAD,
	 * PULL_REFRESH) or append to it (LOAD_MORE).
	 */
	private static final int DEFAULT_LOAD = 1;
	private static final int LOAD_MORE = 2;
	private static final int PULL_REFRESH = 3;
	/**
	 * Set just before each subToMain call; a response is handled by whatever value ope holds when
	 * it arrives.
	 */
	private int ope;
	/**
	 * Set once the server reports its last page, so onLoadMore only stops the footer instead of
	 * sending a request; tab clicks clear it.
	 */
	private boolean isStop = false;

	
	private TextView tvNumber;
	private TextView tvPrice;

	
	private RelativeLayout rlTitle;
	private ImageView btnSearch;
	private ImageView ivUser;
	private TextView tvRecommend;
	private TextView tvLast;
	private LinearLayout layout;
	

	private Context context;
	
	private Intent intent;

	/**
	 * The same map is reused and changed between requests: "act" selects the tab's listing, "p"
	 * the page and "user_id" the user.
	 */
	Map<String, Object> params;// 请求所需的参数

	/**
	 * Stored as the tapped row minus one and handed to setSelection in onResume.
	 */
	private int position; // 最后点击的条目位置，返回时恢复列表位置

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parentView = inflater.inflate(R.layout.fragment_good_manage,
				container, false);
		// 初始化好View后再进行滑动图片初始化操作
		initView(parentView);
		InitImageView(parentView);
		return parentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Scrolls back to the last tapped row on return from the detail screen; stays at 0 until a
		// row is tapped.
		lvGood.setSelection(position);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initView(View view) {
		// 初始化参数
		params = new HashMap<String, Object>();
		context = getActivity();
		prefsHelper = new PrefsHelper(context);
		if (params.containsKey("act")) {
			params.remove("act");
		}
		params.put("act", "pick");
		// user_id comes from GlobalData.user, while the user field below is read separately from
		// prefs.
		params.put("user_id", GlobalData.user.getId());// 获取用户信息
		// Every fresh load, tab switch and refresh starts from p = 1. onLoadMore maps
		// currentPage 0 to 2.
		params.put("p", 1);
		// 获取用户信息
		user = prefsHelper.readUser("userinfo");
		Log.d("user", "登录user：" + user.toString());
		lvGood = (XListView) view.findViewById(R.id.lv_manage_good_list);
		layout = (LinearLayout) view.findViewById(R.id.ll_middle_ioc);
		// 监听ListView的滑动方向
		lvGood.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (view.getFirstVisiblePosition() > 0) {
					layout.setVisibility(View.GONE);
				} else {
					layout.setVisibility(View.VISIBLE);
				}
			}
		});
		singleAdapter = new GoodAdapter(context, list);
		lvGood.setAdapter(singleAdapter);
		lvGood.setOnItemClickListener(this);
		lvGood.setPullLoadEnable(true);
		lvGood.setPullRefreshEnable(true);
		lvGood.setXListViewListener(this);
		rlTitle = (RelativeLayout) view.findViewById(R.id.rl_good_manage_title);
		btnSearch = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		btnSearch.setImageResource(R.drawable.search);
		btnSearch.setContentDescription("搜索");
		btnSearch.setOnClickListener(this);
		TextView tvTitle = (TextView) rlTitle
				.findViewById(R.id.tv_title_text);
		tvTitle.setText(getActivity().getResources().getString(R.string.order_manage));
		ivUser = (ImageView) view.findViewById(R.id.iv_title_setting);
		ivUser.setOnClickListener(this);
		tvhotBrand = (LinearLayout) view.findViewById(R.id.ll_manage_good_brand);
		tvhotBrand.setOnClickListener(this);
		tvCategory = (LinearLayout) view.findViewById(R.id.ll_manage_good_category);
		tvCategory.setOnClickListener(this);
		tvAboutCaecb = (LinearLayout) view
				.findViewById(R.id.ll_mangage_good_caecb);
		tvAboutCaecb.setOnClickListener(this);
		tvRecommend = (TextView) view.findViewById(R.id.tv_manage_good_recommend);
		tvRecommend.setOnClickListener(this);
		tvLast = (TextView) view.findViewById(R.id.tv_manage_good_last);
		tvLast.setOnClickListener(this);
		tvNumber = (TextView) view.findViewById(R.id.tv_manage_good_num);
		tvNumber.setOnClickListener(this);
		tvPrice = (TextView) view.findViewById(R.id.tv_manage_good_price);
		tvPrice.setOnClickListener(this);
		// First request: a DEFAULT_LOAD with act "pick" and page 1.
		getData();
	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("distrib_app", "进入到了onStart()");

	}

	/**
	 * Marks the pending request as a fresh load so its result replaces list.
	 */
	private void getData() {
		ope = DEFAULT_LOAD;
		subToMain();
	}

	@Override
	public void onClick(View v) {
		Animation animation = null;
		// A sort-tab click slides the cursor from the current tab's x to its own, records
		// currIndex and clears isStop. Then, unless params already hold that tab's act, it
		// switches act, resets p to 1, re-enables pull-to-load and issues a DEFAULT_LOAD. Tapping
		// the tab already shown therefore returns before any request.
		switch (v.getId()) {
		case R.id.ll_manage_good_brand:
			intent = new Intent(context, BrandListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", user);
			Log.d("distrib_app", user.toString());
			intent.putExtras(bundle);
			getActivity().startActivity(intent);
			break;
		case R.id.ll_manage_good_category:
			intent = new Intent(context, HomeActivity.class);
			String url = "http://www.shop.example/index.php/wap/gallery-cat.html";
			intent.putExtra("title", "商品分类");
			intent.putExtra("url", url);
			startActivity(intent);
			break;
		case R.id.ll_mangage_good_caecb:
			intent = new Intent(context, AppEmoplyActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_manage_good_recommend: // 进行重新分页查询;
			// 加载片底动画
			if (currIndex != 0) {
				//从哪个页面跳转而来
				Log.d("distrib_app", "currIndex的值是：" + currIndex);
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, offset, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, offset, 0, 0);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, offset, 0, 0);
				}
				animation.setFillAfter(true);
				// 设置动画时间 设置为相同的时间
				animation.setDuration(300);

				cursor.startAnimation(animation);
			}
			isStop = false;
			currIndex = 0;
			// initView starts with act "pick", so tapping this tab before any other one returns
			// here without reloading.
			if (params.containsKey("act") && params.get("act").equals("pick")) {
				return;
			} else {
				if (params.containsKey("act")) {
					params.remove("act");
				}
				params.put("act", "pick");
				// Only this tab swaps in a new list; the others leave list to be replaced when
				// their DEFAULT_LOAD result arrives.
				list = new ArrayList<Good>();
				if (params.containsKey("p")) {
					params.remove("p");
				}
				lvGood.setPullLoadEnable(true);
				params.put("p", 1);
			}
			ope = DEFAULT_LOAD;
			// 换页面之后重置参数并提交分页查询
			subToMain();
			break;

		case R.id.tv_manage_good_last: // 最新产品
			Log.d("distrib_app", "currIndex的值是：" + currIndex);

			if (currIndex != 1) {
				// 显示动画
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, one, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, one, 0, 0);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, one, 0, 0);
				}
				animation.setDuration(300);
				animation.setFillAfter(true);
				cursor.startAnimation(animation);
			}
			currIndex = 1;
			isStop = false;
			if (params.containsKey("act") && params.get("act").equals("news")) {
				return;
			} else {
				if (params.containsKey("act")) {
					params.remove("act");
				}
				params.put("act", "news");
				if (params.containsKey("p")) {
					params.remove("p");
				}
				params.put("p", 1);
				lvGood.setPullLoadEnable(true);
			}
			ope = DEFAULT_LOAD;
			subToMain();
			break;
		case R.id.tv_manage_good_price: // 价格最高
			Log.d("distrib_app", "currIndex的值是：" + currIndex);

			if (currIndex != 2) {
				// 显示滑动动画
				if (currIndex == 0) {
					Log.d("distrib_app", "offset的值是：" + offset);
					Log.d("distrib_app", "two的值是：" + two);
					animation = new TranslateAnimation(offset, two, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, two, 0, 0);
				}
				animation.setFillAfter(true);
				// 设置动画时间 设置为相同的时间
				animation.setDuration(300);

				cursor.startAnimation(animation);
			}
			currIndex = 2;
			isStop = false;
			if (params.containsKey("act") && params.get("act").equals("price")) {
				return;
			} else {
				if (params.containsKey("act")) {
					params.remove("act");
				}
				params.put("act", "price");
				if (params.containsKey("p")) {
					params.remove("p");
				}
				params.put("p", 1);
				lvGood.setPullLoadEnable(true);
			}
			ope = DEFAULT_LOAD;
			subToMain();
			break;
		case R.id.tv_manage_good_num: // 人气最高
			Log.d("distrib_app", "currIndex的值是：" + currIndex);
			if (currIndex != 3) {
				// 显示动画
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, three, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, three, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, three, 0, 0);
				}
				animation.setFillAfter(true);
				// 设置动画时间 设置为相同的时间
				animation.setDuration(300);

				cursor.startAnimation(animation);
			}
			currIndex = 3;
			isStop = false;
			// Here ope and subToMain sit inside the else branch; because the if branch returns,
			// the effect matches the other tabs.
			if (params.containsKey("act") && params.get("act").equals("nums")) {
				return;
			} else {
				if (params.containsKey("act")) {
					params.remove("act");
				}
				params.put("act", "nums");
				if (params.containsKey("p")) {
					params.remove("p");
				}
				params.put("p", 1);
				ope = DEFAULT_LOAD;
				lvGood.setPullLoadEnable(true);
				subToMain();
			}
			break;
		case R.id.iv_title_back: // 查询
			intent = new Intent(getActivity(), SearchActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_title_setting:
			intent = new Intent(getActivity(), UserCenterActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Animates the cursor from the current tab's x to offset for any nDestination, then records
	 * nDestination as the current tab and clears isStop; no animation runs when the cursor is
	 * already there.
	 */
	private void slideMoveto(int nDestination) {
		Animation animation = null;
		if (currIndex != nDestination) {
			Log.d("distrib_app", "currIndex的值是：" + currIndex);
			if (currIndex == 1) {
				animation = new TranslateAnimation(one, offset, 0, 0);
			} else if (currIndex == 2) {
				animation = new TranslateAnimation(two, offset, 0, 0);
			} else if (currIndex == 3) {
				animation = new TranslateAnimation(three, offset, 0, 0);
			}
			animation.setFillAfter(true);
			// 设置动画时间 设置为相同的时间
			animation.setDuration(300);

			cursor.startAnimation(animation);

		}
		isStop = false;
		currIndex = nDestination;
	}

	// 分页数据请求
	private GoodAsyncTask task = null;

	/**
	 * A new GoodAsyncTask is built on each call; the dialog shown here is dismissed in
	 * dataFinishSuccessfully.
	 */
	public void subToMain() {
		showDialog();
		task = new GoodAsyncTask(getActivity(), "Goods/index");
		task.setFinishListener(this);
		task.execute(params);
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		// A refresh keeps the current act and restarts at page 1; its result replaces list.
		if (params.containsKey("p")) {
			params.remove("p");
		}
		params.put("p", 1);
		ope = PULL_REFRESH;
		subToMain();
		// The header and footer indicators are stopped right after the request is started, not
		// when its result comes back.
		onLoad();
	}

	/**
	 * 停止加载和刷新
	 */
	private void onLoad() {
		lvGood.stopRefresh();
		lvGood.stopLoadMore();
		lvGood.setRefreshTime("刚刚");
	}

	/**
	 * 上拉加载
	 */
	@Override
	public void onLoadMore() {
		// Once the last page is reached, only the footer is stopped and no request goes out.
		if (isStop) {
			Log.d("distrib_app", "停止了分页");
			onLoad();
		} else {
			if (currentPage == 0) {
				currentPage = 2;
			}
			// e.g. after a reply with page 1 and nextpage 2, this sends p = 2, and the result is
			// appended.
			params.put("p", currentPage);
			// showDialog is called here and again inside subToMain.
			showDialog();
			ope = LOAD_MORE;
			subToMain();
			onLoad();
		}
	}

	/**
	 * 条目点击监听
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 参数有误，将对应的position重新设值
		this.position = position - 1;
		Log.d("distrib_app", "点击了位置为 " + position + " 的 item");
		Intent intent = new Intent(context, GoodInfoActivity.class);
		Bundle bundle = new Bundle();
		// The tapped position minus one indexes list, so position 1 opens list.get(0); that Good
		// is passed as a serializable extra.
		bundle.putSerializable("good", list.get(this.position));
		Log.d("distrib_app", "页面跳转之前商品信息是：" + list.get(this.position).toString());
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/*
	 * 滑动图片操作函数
	 */
	private int offset = 0;
	private int currIndex = 0; // 当前页卡编号
	private ImageView cursor; // 动画图片
	private int bmpW;
	/**
	 * These initializers run while offset and bmpW are still 0, so one, two and three stay 0 until
	 * InitImageView recomputes them.
	 */
	int one = offset * 2 + bmpW;
	int two = one * 2;
	int three = one * 3;

	private XListView lvGood;

	/**
	 * Splits the screen width into four equal tabs and centers drawable a's width in each one.
	 */
	private void InitImageView(View v) {
		cursor = (ImageView) v.findViewById(R.id.cursor_1);
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.a)
				.getWidth();// 获取图片宽度
		Log.d("distrib_app", "bmpW的值是：" + bmpW);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// Integer division; for screenW 1080 and bmpW 60, offset = (270 - 60) / 2 = 105, so one =
		// 270, two = 540 and three = 810, the start of each quarter.
		offset = (screenW / 4 - bmpW) / 2;// 计算偏移量
		one = offset * 2 + bmpW;
		two = one * 2;
		three = one * 3;
		Log.d("distrib_app", "offset的值是：" + offset);
		Matrix matrix = new Matrix();
		// Places the cursor image at offset through its matrix before any animation runs.
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * 数据获取成功
	 * 
	 * @param result
	 *            获取到的结果
	 */
	@Override
	public void dataFinishSuccessfully(Object result) {
		this.dismissDialog();
		// A null result only shows a toast; list, currentPage and isStop keep their earlier
		// values.
		if (result == null) {
			Toast.makeText(getActivity(), "数据为空，请稍后重试！", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		GoodCode data = (GoodCode) result;
		// DEFAULT_LOAD and PULL_REFRESH both replace list with this page's goods; LOAD_MORE
		// appends them to the list already shown.
		switch (ope) {
		case DEFAULT_LOAD:
			list = data.data.getGoods();
			singleAdapter.updateAdapter(list);
			break;
		case LOAD_MORE:
			list.addAll(data.data.getGoods());
			singleAdapter.updateAdapter(list);
			break;
		case PULL_REFRESH:
			list = data.data.getGoods();
			singleAdapter.updateAdapter(list);
			break;
		}
		// Without page info, currentPage and the pull-to-load state stay as they were.
		if (data.getPage() != null) {
			LogUtils.d("page: " + data.getPage().getPage() + "nextPage : "
					+ data.getPage().getNextpage());
			// The next load more sends this value as p; a reply with page 1 and nextpage 2 sets it
			// to 2.
			currentPage = data.getPage().getNextpage();
			// When page equals nextpage there is no further page, so pull-to-load is turned off;
			// any other page (a tab's or a refresh's first page) turns it back on.
			if (data.getPage().getPage() == data.getPage().getNextpage()) {
				lvGood.setPullLoadEnable(false);
				isStop = true;
			} else {
				isStop = false;
				lvGood.setPullLoadEnable(true);
			}
		}
	}

}
