/*
 * A fragment that shows a paged, pull-to-refresh list of goods under four sort tabs, with
 * title-bar and shortcut buttons that open other screens. One params map holds the query: act
 * picks the tab's list, p the page and user_id the logged-in user. subToMain hands that map to a
 * GoodAsyncTask, whose callback dataFinishSuccessfully comes back here. The ope field, set just
 * before each request, tells that callback whether to replace the list (first load, tab switch,
 * pull refresh) or append to it (load more). Paging state lives in currentPage and isStop, both
 * taken from the server's page info after each reply, while a cursor image under the tabs slides
 * between four positions and currIndex records the selected tab.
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

public class FragmentGoodManage extends BaseFragment implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener, GoodAsyncTask.goodDataFinishListener {

	// 上下文
	private Context context = null;
	// 商品展示
	private XListView lvGood;
	// 主界面集合
	private List<Good> list = new ArrayList<Good>();
	// 标题栏布局
	private RelativeLayout rlTitle;
	private ImageView btnSearch;// 搜索
	private ImageView ivUser;// 用户中心按钮

	private LinearLayout layout;
	private TextView tvLast;

	private TextView tvPrice;

	private TextView tvRecommend;

	private TextView tvNumber;

	private LinearLayout tvhotBrand;

	private LinearLayout tvhotSale;

	private LinearLayout tvCategory;

	private LinearLayout tvAboutCaecb;

	private User user = null;
	
	PrefsHelper prefsHelper = null;
	// 请求参数的封装
	Map<String, Object> params;
	// 当前页
	private int currentPage = 0;

	// 单一适配器对象
	private GoodAdapter singleAdapter = null;

	private static final String GOOD_MANAGE = StartApp.BASE_TO_SERVICE
			+ "Goods/index/action/android/code/";

	// 标识
	private static final int DEFAULT_LOAD = 1;
	private static final int LOAD_MORE = 2;
	private static final int PULL_REFRESH = 3;
	private int ope;
	/**
	 * Set true once the server reports the last page; onLoadMore then only closes the footer, and
	 * every tab click clears it again.
	 */
	private boolean isStop = false;// 标识分页是否应该停止

	private ImageView cursor;// 动画图片
	/**
	 * Left margin that centres the cursor image within one quarter of the screen width; set in
	 * InitImageView.
	 */
	private int offset = 0;// 动画图片偏移量
	/**
	 * Selected tab, 0 to 3 in the order recommend, last, price, number; onClick uses it as the
	 * animation's start point.
	 */
	private int currIndex = 0;// 当前页卡编号
	private int bmpW;// 动画图片宽度
	/**
	 * These initializers run while offset and bmpW are still 0, so one, two and three are all 0
	 * until InitImageView recomputes them from the screen width.
	 */
	int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
	int two = one * 2;// 页卡1 -> 页卡3 偏移量
	int three = one * 3;// 页卡1 -> 页卡4 偏移量
	
	/**
	 * List index of the last clicked good, with the header row already subtracted; onResume
	 * scrolls back to it when the user returns from the detail screen.
	 */
	private int position;
	
	private Intent intent;

	// 处理数据异步请求类
	private GoodAsyncTask task = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View parentView = inflater.inflate(R.layout.fragment_good_manage,
				container, false);
		// initView already starts the first request through getData, and InitImageView then sizes
		// the tab cursor.
		initView(parentView);
		InitImageView(parentView);

		return parentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Restores the scroll position saved in onItemClick, so returning from GoodInfoActivity
		// shows the same row.
		lvGood.setSelection(position);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 * 
	 * @param view
	 */
	private void initView(View view) {
		context = getActivity();
		// 请求参数的封装
		params = new HashMap<String, Object>();

		prefsHelper = new PrefsHelper(context);
		
		if(params.containsKey("act")){
			params.remove("act");
		}
		// The first load uses the "pick" list, which matches tab 0 (recommend), the default value
		// of currIndex.
		params.put("act", "pick");
		params.put("user_id", GlobalData.user.getId());
		// Every fresh query in this fragment starts with p = 1, the same value used by tab
		// switches and pull refresh.
		params.put("p", 1);
		
		// The stored user is kept so that the brand button can pass it to BrandListActivity.
		user = prefsHelper.readUser("userinfo");
		Log.d("user", "登录user："+user.toString());

		lvGood = (XListView) view.findViewById(R.id.lv_manage_good_list);
		layout = (LinearLayout) view.findViewById(R.id.ll_middle_ioc);
		// Hides the middle icon row once the list scrolls past its first row and shows it again at
		// the top.
		lvGood.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				if (view.getFirstVisiblePosition() > 0) {
					layout.setVisibility(View.GONE);
				}else{
					layout.setVisibility(View.VISIBLE);
				}

			}
		});
		// 填充数据
		singleAdapter = new GoodAdapter(context, list);
		// The adapter is built on the empty list; dataFinishSuccessfully later hands it each new
		// list through updateAdapter.
		lvGood.setAdapter(singleAdapter);
		lvGood.setOnItemClickListener(this);
		// 设置拉到刷新和加载的权限
		lvGood.setPullLoadEnable(true);
		lvGood.setPullRefreshEnable(true);
		// 加载刷新事件监听
		lvGood.setXListViewListener(this);

		rlTitle = (RelativeLayout) view
				.findViewById(R.id.rl_good_manage_title);
		btnSearch = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		btnSearch.setImageResource(R.drawable.search);
		btnSearch.setContentDescription("搜索");
		btnSearch.setOnClickListener(this);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(getActivity().getResources().getString(R.string.add_good));

		ivUser = (ImageView) view.findViewById(R.id.iv_title_setting);
		ivUser.setOnClickListener(this);

		tvhotBrand = (LinearLayout) view
				.findViewById(R.id.ll_manage_good_brand);
		tvhotBrand.setOnClickListener(this);

		tvCategory = (LinearLayout) view
				.findViewById(R.id.ll_manage_good_category);
		tvCategory.setOnClickListener(this);


		tvAboutCaecb = (LinearLayout) view
				.findViewById(R.id.ll_mangage_good_caecb);
		tvAboutCaecb.setOnClickListener(this);

		tvRecommend = (TextView) view
				.findViewById(R.id.tv_manage_good_recommend);
		tvRecommend.setOnClickListener(this);

		tvLast = (TextView) view.findViewById(R.id.tv_manage_good_last);
		tvLast.setOnClickListener(this);

		tvNumber = (TextView) view.findViewById(R.id.tv_manage_good_num);
		tvNumber.setOnClickListener(this);

		tvPrice = (TextView) view.findViewById(R.id.tv_manage_good_price);
		tvPrice.setOnClickListener(this);

		// Runs last, after the list, adapter and listeners exist, because the reply goes through
		// the adapter.
		getData();

	}

	@Override
	public void onStart() {
		super.onStart();
		Log.d("distrib", "进入到了onStart()");
	}

	/**
	 * 使用线程加载数据
	 * */
	private void getData() {
		// DEFAULT_LOAD makes the callback replace the list instead of appending to it.
		ope = DEFAULT_LOAD;
		subToMain();
	}

	/*
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		Animation animation =null;
		switch (v.getId()) {
		case R.id.ll_manage_good_brand:
			intent = new Intent(context, BrandListActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("user", user);
			Log.d("distrib", user.toString());
			intent.putExtras(bundle);
			getActivity().startActivity(intent);
			break;

		case R.id.ll_manage_good_category:
			intent = new Intent(context,
					HomeActivity.class);
			String url = "http://mall.example/index.php/wap/gallery-cat.html";
			intent.putExtra("title", "商品分类");
			intent.putExtra("url", url);
			startActivity(intent);
			break;

		case R.id.ll_mangage_good_caecb:
			intent = new Intent(context,
					AppEmoplyActivity.class);
			startActivity(intent);
			break;
		case R.id.tv_manage_good_recommend:
			// Animates from the old tab's position to offset, the position of tab 0; a click on
			// the tab already selected skips the animation.
			if (currIndex != 0) {// 设置了缺省值0，判断是否当前点击的是第一项
				Log.d("distrib", "currIndex的值是：" + currIndex);
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, offset, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, offset, 0, 0);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, offset, 0, 0);
				}
				// setFillAfter keeps the cursor at its end position once the 300 ms slide is over;
				// without it the image would jump back.
				animation.setFillAfter(true);
				// 设置过渡时间
				animation.setDuration(300);
				cursor.startAnimation(animation);
			}
			isStop = false;
			currIndex = 0;
			// When act already holds this tab's value, no request is sent, so clicking the current
			// tab does not reload; currIndex and isStop are updated before this return. The other
			// three tabs follow the same pattern.
			if ((params.containsKey("act"))&&(params.get("act").equals("pick"))) {
				return;
			}
			if (params.containsKey("act")) {
				params.remove("act");
			}
			params.put("act", "pick");
			if (params.containsKey("p")) {
				params.remove("p");
			}
			// Re-enables the footer, which dataFinishSuccessfully may have turned off when the
			// previous tab reached its last page.
			lvGood.setPullLoadEnable(true);
			params.put("p", 1);
			ope = DEFAULT_LOAD;
			subToMain();
			break;

		case R.id.tv_manage_good_last:
			Log.d("distrib", "currIndex的值是：" + currIndex);
			if (currIndex != 1) {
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
			if ((params.containsKey("act"))&&(params.get("act").equals("news"))) {
				return;
			}
			if (params.containsKey("act")) {
				params.remove("act");
			}
			params.put("act", "news");
			if(params.containsKey("p")){
				params.remove("p");
			}
			params.put("p", 1);
			lvGood.setPullLoadEnable(true);
			ope = DEFAULT_LOAD;
			subToMain();

			break;

		case R.id.tv_manage_good_price:
			
			Log.d("distrib", "currIndex的值是：" + currIndex);
			if (currIndex != 2) {
				if (currIndex == 0) {
					Log.d("distrib", "offset的值是：" + offset);
					Log.d("distrib", "two的值是：" + two);

					animation = new TranslateAnimation(offset, two, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, two, 0, 0);
				}
				animation.setFillAfter(true);
				// 设置过渡时间
				animation.setDuration(300);
				cursor.startAnimation(animation);
			}
			currIndex = 2;
			isStop = false;
			if ((params.containsKey("act"))&&(params.get("act").equals("price"))) {
				return;
			}
			if (params.containsKey("act")) {
				params.remove("act");
			}
			params.put("act", "price");
			if(params.containsKey("p")){
				params.remove("p");
			}
			params.put("p", 1);
			lvGood.setPullLoadEnable(true);
			ope = DEFAULT_LOAD;
			subToMain();
			break;
		case R.id.tv_manage_good_num:
			Log.d("distrib", "currIndex的值是：" + currIndex);

			if (currIndex != 3) {
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, three, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, three, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, three, 0, 0);
				}
				animation.setFillAfter(true);
				// 设置过渡时间
				animation.setDuration(300);
				cursor.startAnimation(animation);
			}
			currIndex = 3;
			isStop = false;
			if ((params.containsKey("act"))&&(params.get("act").equals("nums"))) {
				return;
			}
			if (params.containsKey("act")) {
				params.remove("act");
			}
			params.put("act", "nums");
			if(params.containsKey("p")){
				params.remove("p");
			}
			params.put("p", 1);
			ope = DEFAULT_LOAD;
			lvGood.setPullLoadEnable(true);
			subToMain();
			break;
		case R.id.iv_title_back:
			// 搜索
			intent = new Intent(getActivity(),
					SearchActivity.class);
			startActivity(intent);
			break;

		case R.id.iv_title_setting:
			intent = new Intent(getActivity(),
					UserCenterActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * 异步处理
	 */
	public void subToMain() {
		// 显示进度框
		showDialog();
		// 将链接地址和组织条件封装好传入
		task = new GoodAsyncTask(getActivity(), "Goods/index");
		// The fragment is its own finish listener, so every reply ends in dataFinishSuccessfully,
		// which reads ope to decide how to merge the result.
		task.setFinishListener(this);
		// The shared params map goes to the task as it stands at this moment, so act and p must be
		// set before this call.
		task.execute(params);
	}

	/**
	 * 下拉刷新调用的方法
	 * 
	 */
	@Override
	public void onRefresh() {

		if (params.containsKey("p")) {
			params.remove("p");
		}
		// Refresh keeps the current tab's act and only resets the page to 1.
		params.put("p", 1);
		ope = PULL_REFRESH;
		subToMain();
		// onLoad runs right after the task starts, not when data arrives, so the header's spinner
		// closes at once while the progress dialog stays up.
		onLoad();
	}

	private void onLoad() {
		lvGood.stopRefresh();
		lvGood.stopLoadMore();
		lvGood.setRefreshTime("刚刚");
	}

	/**
	 * 上拉加载调用的方法
	 * 
	 */
	@Override
	public void onLoadMore() {
		// isStop was set by the last reply when page equalled nextpage; in that case no request is
		// sent and only the footer is closed.
		if (isStop) {
			Log.d("distrib", "停止了分页");
			onLoad();
		} else {
			// currentPage is 0 until the first reply with page info arrives; page 1 is already
			// shown, so the first load-more asks for page 2.
			if (currentPage == 0) {
				currentPage = 2;
			}
			// Otherwise currentPage holds the server's nextpage from the previous reply; for
			// example, after page 2 returned nextpage 3, p becomes 3.
			params.put("p", currentPage);
			showDialog();
			ope = LOAD_MORE;
			subToMain();
			onLoad();
		}
	}

	/**
	 * listview的子项的点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// 因为有下拉刷新的头部，所以获取的position总比平常大1
		this.position = position -1;
		Log.d("distrib", "点击了位置为 " + position + " 的 item");
		// 点击的是头部或底部时不跳转
		if (this.position < 0 || this.position >= list.size()) {
			return;
		}
		// 对点击的行的单独处理比如跳转到另一个页面
		Intent intent = new Intent(context, GoodInfoActivity.class);
		Bundle bundle = new Bundle();
		// The Good object is passed as a Serializable extra under "good" for GoodInfoActivity to
		// read.
		bundle.putSerializable("good", list.get(this.position));
		Log.d("distrib", "页面跳转之前商品信息是："+list.get(this.position).toString());
		intent.putExtras(bundle);
		context.startActivity(intent);

	}

	// 页面切换水平动画初始化
	private void InitImageView(View v) {
		// 水平动画
		cursor = (ImageView) v.findViewById(R.id.cursor_1);
		// The width of drawable a sets the cursor width that the offsets below are based on.
		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.a)
				.getWidth();// 获取图片宽度
		Log.d("distrib", "bmpW的值是：" + bmpW);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		// With a 1080 px screen and a 60 px image, each quarter is 270 px, offset = (270 - 60) / 2
		// = 105, one = 270, two = 540 and three = 810, so the cursor sits centred under each tab.
		offset = (screenW / 4 - bmpW) / 2;
		one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		two = one * 2;
		three = one * 3;
		Log.d("distrib", "offset的值是：" + offset);
		Matrix matrix = new Matrix();
		// The image matrix places the cursor under tab 0 before any TranslateAnimation moves it.
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);// 设置动画初始位置 0
	}

	@Override
	public void dataFinishSuccessfully(Object result) {
		dismissDialog();

		// A null result only shows a toast; the list and the paging state stay as they were.
		if (result == null) {
			Toast.makeText(getActivity(), "数据为空，请稍后重试！", Toast.LENGTH_SHORT)
					.show();
		} else {
			GoodCode data = (GoodCode) result;
			switch (ope) {
			case DEFAULT_LOAD:
				// The list field now points at the list from the reply, so a later LOAD_MORE
				// appends to that list.
				list = data.data.getGoods();
				singleAdapter.updateAdapter(list);
				break;
			case LOAD_MORE:
				// Appends the new page to the rows already shown, keeping the order in which pages
				// arrive.
				list.addAll(data.data.getGoods());
				singleAdapter.updateAdapter(list);
				break;
			case PULL_REFRESH:
				list = data.data.getGoods();
				singleAdapter.updateAdapter(list);
				break;

			default:
				break;
			}
			// 判断是否有分页内容
			if (data.getPage() != null) {
				LogUtils.d("page: "+data.getPage().getPage()+"nextPage : "+data.getPage().getNextpage());
				// The next load-more asks for this page number.
				currentPage = data.getPage().getNextpage();
				// The server reports the last page by returning a nextpage equal to page; for
				// example, page 4 with nextpage 4 stops paging and hides the footer.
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
}
