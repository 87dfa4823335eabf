/*
 * Runs a keyword search for goods and shows the results in a pull-to-refresh list with four sort
 * tabs. onCreate reads the keyword, initView builds the request map params and the empty list with
 * its adapter, initImageView sizes the tab cursor, and getData starts a GoodAsyncTask whose reply
 * comes back through dataFinishSuccessfully. Tab clicks, pull-down refresh and pull-up loading all
 * edit the shared params map (the "act" sort key and the "p" page number) and then call getData
 * again. The reply handler either replaces or appends to goods depending on ope, and writes the
 * next page number back into params.
 */
package com.ab.distrib.ui.activities;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.adapter.NewGoodAdapter;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.GoodAsyncTask;
import com.ab.distrib.dataprovider.bean.GoodCode;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.goods.GoodInfoActivity;
import com.meyki.distrib.ui.views.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索结果界面
 */
public class SearchResultActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener,
		AdapterView.OnItemClickListener,GoodAsyncTask.goodDataFinishListener{

	private RelativeLayout rlTitle;
	private TextView tvRecommend;// 默认推荐
	private TextView tvLast;// 最新产品
	private TextView tvNumber;// 销量最好
	private TextView tvPrice;// 产品价格
	private XListView lvGood;// 产品列表
	private ImageView cursor;
	/**
	 * Created once in initView over the goods list; the reply handler later hands it lists through
	 * updateList.
	 */
	private NewGoodAdapter adapter = null;

	/**
	 * Request map sent with every task: "name" is the keyword, "user_id" the logged-in user, "act"
	 * the sort key of the selected tab and "p" the page to fetch.
	 */
	private Map<String, Object> params;// 搜索参数
	private List<Good> goods;// 所有产品
	private GoodCode data; // 返回结果集
	private String keyword; // 商品名称
	/**
	 * DEFAULT_LOAD makes the next reply replace the list and LOAD_MORE makes it append;
	 * dataFinishSuccessfully sets it back to DEFAULT_LOAD after an append.
	 */
	private int ope = 0; // 判断是刷新还是加载
	private static final int DEFAULT_LOAD = 1; // 默认加载
	private static final int LOAD_MORE = 2; // 加载更多
	/**
	 * Set when a reply reports its page equal to its next page, meaning there is nothing further
	 * to load.
	 */
	private boolean isStop = false; // 是否停止加载
	private int offset = 0; // 图片移动的偏移量
	private int bmpW; // 游标图片宽度
	private int currIndex = 0; // 当前选中的标签
	/**
	 * Left x positions of the cursor under the second, third and fourth tabs, filled in by
	 * initImageView; the first tab sits at offset.
	 */
	int one = 0;
	int two = 0;
	int three = 0;

	private GoodAsyncTask task;
	/**
	 * Passed as the first argument to the task; it is true only for a pull-down refresh.
	 */
	private boolean isRefresh = false;
	/**
	 * 当第一次建立起当前界面时，要在onCreate方法中加载界面
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_result); 
		// 将当前activity存入ActivityStask栈中
		StackManager.getStackManager().pushActivity(this);
		// 获取传递过来的值
		keyword = getIntent().getStringExtra("keyword");
		// initView must run after keyword is read because it copies keyword into params, and
		// getData must come last because it sends that map.
		initView();
		initImageView();
		getData();
	}

	/**
	 * 初始化滚动动画
	 */
	private void initImageView() {
		cursor = (ImageView) findViewById(R.id.cursor_search);

		bmpW = BitmapFactory.decodeResource(getResources(), R.drawable.a)
				.getWidth();
		Log.d("meyki", "bmpW的值是：" + bmpW);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		Log.d("meyki", "bmpW的值是：" + bmpW);
		// The decoded width is only logged; both values are then forced to 0, so the first tab's
		// cursor position is the left edge.
		bmpW = 0;
		offset = 0;
		// Integer division splits the screen into four tab slots: at 1080 px wide, one = 270, two
		// = 540 and three = 810.
		one = screenW / 4 * 1;
		Log.d("meyki", "offset的值是：" + offset);
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		ViewGroup.LayoutParams params = cursor.getLayoutParams();
		// Makes the cursor exactly one tab slot wide so it lines up under each tab.
		params.width = screenW / 4;  //滚动图片框的宽度
		cursor.setLayoutParams(params);
		two = one * 2;
		three = one * 3;
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
		// The first request replaces the list rather than appending to it.
		ope = DEFAULT_LOAD;
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// 初始化标题栏
		rlTitle = (RelativeLayout) findViewById(R.id.rl_search_result_title);
		ImageView ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(getResources().getString(R.string.search_good));
		ImageView ivSetting = (ImageView) rlTitle
				.findViewById(R.id.iv_title_setting);
		ivSetting.setVisibility(View.GONE);
		// 初始化产品属性
		tvRecommend = (TextView) findViewById(R.id.tv_search_result_recommend);
		tvRecommend.setOnClickListener(this);
		tvLast = (TextView) findViewById(R.id.tv_search_result_last);
		tvLast.setOnClickListener(this);
		tvNumber = (TextView) findViewById(R.id.tv_search_result_num);
		tvNumber.setOnClickListener(this);
		tvPrice = (TextView) findViewById(R.id.tv_search_result_price);
		tvPrice.setOnClickListener(this);
		// 产品列表
		lvGood = (XListView) findViewById(R.id.lv_search_result_list);
		lvGood.setOnItemClickListener(this);
		lvGood.setPullLoadEnable(false);
		lvGood.setPullRefreshEnable(true);
		lvGood.setXListViewListener(this);
		// 执行搜索
		params = new HashMap<String, Object>();
		params.put("name", keyword);
		params.put("user_id", GlobalData.user.getId());
		params.put("act", "pick");
		// A search starts from the first page.
		params.put("p", 1);
		goods = new ArrayList<Good>();
		adapter = new NewGoodAdapter(SearchResultActivity.this, goods);
		lvGood.setAdapter(adapter);

	}

	/**
	 * 获取商品数据
	 */
	private void getData() {
		this.showDialog();
		// A new task is built for each request, and each one reads the same shared params map.
		task=new GoodAsyncTask(SearchResultActivity.this,"search/Goods/index");
		task.setFinishListener(SearchResultActivity.this);
		task.execute(isRefresh,params);
	}

	@Override
	public void onClick(View v) {
		Animation animation = null;
		// Each tab case slides the cursor from the current tab's x position to its own, switches
		// "act" to its sort key, resets "p" to 1 and reloads.
		switch (v.getId()) {
		case R.id.iv_title_back:
			// 弹出后入栈
			StackManager.getStackManager().popTopActivitys(SearchResultActivity.class);
			this.finish();
			break;
		// 默认推荐
		case R.id.tv_search_result_recommend:
			// 移动滚动条
			if (currIndex != 0) {
				Log.d("meyki", "currIndex的值是：" + currIndex);
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, offset, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, offset, 0, 0);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, offset, 0, 0);
				}
				// fillAfter keeps the cursor at the end position after the 300 ms slide; without
				// it the view snaps back to where it started.
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
				currIndex = 0;
			}
			// 新增或者移除参数
			if (params.containsKey("act")) {
				if (!"pick".equals(params.get("act"))) {
					params.remove("act");
					params.put("act", "pick");
				}
			}
			// A new sort order must restart paging, otherwise the page number left by the previous
			// order would be requested.
			if (params.containsKey("p")) {
				if ((Integer) params.get("p") != 1) {
					params.remove("p");
					params.put("p", 1);
				}
			}
			// Re-enables pull-up loading, which an empty reply or the last page switches off.
			lvGood.setPullLoadEnable(true);
			isRefresh=false;
			getData();
			break;
		// 最新产品
		case R.id.tv_search_result_last:
			// 移动滚动条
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
				currIndex = 1;
			}
			// 新增或者移除参数
			if (params.containsKey("act")) {
				if (!"news".equals(params.get("act"))) {
					params.remove("act");
					params.put("act", "news");
				}
			}
			if (params.containsKey("p")) {
				if ((Integer) params.get("p") != 1) {
					params.remove("p");
					params.put("p", 1);
				}
			}
			isRefresh=false;
			lvGood.setPullLoadEnable(true);
			getData();
			break;
		// 销量最好
		case R.id.tv_search_result_num:
			// 移动滚动条
			if (currIndex != 2) {
				if (currIndex == 0) {
					animation = new TranslateAnimation(offset, two, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				} else if (currIndex == 3) {
					animation = new TranslateAnimation(three, two, 0, 0);
				}
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
				currIndex = 2;
			}
			// 新增或者移除参数
			if (params.containsKey("act")) {
				if (!"nums".equals(params.get("act"))) {
					params.remove("act");
					params.put("act", "nums");
				}
			}
			if (params.containsKey("p")) {
				if ((Integer) params.get("p") != 1) {
					params.remove("p");
					params.put("p", 1);
				}
			}
			isRefresh=false;
			lvGood.setPullLoadEnable(true);
			getData();
			break;
		// 产品价格
		case R.id.tv_search_result_price:
			// 移动滚动条
			if (currIndex != 3) {
				if (currIndex == 0) {
					Log.d("meyki", "offset的值是：" + offset);
					Log.d("meyki", "two的值是：" + two);
					animation = new TranslateAnimation(offset, three, 0, 0);
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, three, 0, 0);
				} else if (currIndex == 2) {
					animation = new TranslateAnimation(two, three, 0, 0);
				}
				animation.setFillAfter(true);
				animation.setDuration(300);
				cursor.startAnimation(animation);
				currIndex = 3;
			}
			// 新增或者移除参数
			if (params.containsKey("act")) {
				if (!"price".equals(params.get("act"))) {
					params.remove("act");
					params.put("act", "price");
				}
			}
			if (params.containsKey("p")) {
				if ((Integer) params.get("p") != 1) {
					params.remove("p");
					params.put("p", 1);
				}
			}
			isRefresh=false;
			lvGood.setPullLoadEnable(true);
			getData();
			break;
		default:
			break;
		}
	}

	/**
	 * Stops both the pull-down header and pull-up footer animations and sets the header's refresh
	 * time text.
	 */
	private void onLoad() {
		lvGood.stopRefresh();
		lvGood.stopLoadMore();
		lvGood.setRefreshTime("刚刚");
	}

	// 刷新
	@Override
	public void onRefresh() {
		// Refresh asks again for the first page of the current sort order, leaving "act"
		// unchanged.
		if (params.containsKey("p")) {
			if ((Integer) params.get("p") != 1) {
				params.remove("p");
				params.put("p", 1);
			}
		}
		isRefresh=true;
		getData();
		// Called right after starting the task, so the pull indicator stops without waiting for
		// the reply; the dialog shown by getData stays until dataFinishSuccessfully dismisses it.
		onLoad();
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		// isStop is set while the last reply was the last page; a pull then only stops the
		// spinner.
		if (isStop) {
			onLoad();
		} else {
			// Makes the coming reply append to goods; "p" already holds the next page stored by
			// the previous reply.
			ope = LOAD_MORE;
			isRefresh=false;
			getData();
			onLoad();
		}
	}

	// 跳转至详细介绍界面
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(SearchResultActivity.this,
				GoodInfoActivity.class);
		Bundle bundle = new Bundle();
		// position counts the XListView header, so the good sits at position - 1.
		bundle.putSerializable("good", goods.get(position - 1));
		// Tells the details screen which entry point opened it.
		bundle.putString("from", "fair");
		intent.putExtras(bundle);
		startActivity(intent);

	}

	@Override
	public void dataFinishSuccessfully(Object result) {
		dismissDialog();
		// A null result is treated as a failed request, and the list keeps what it already shows.
		if (result == null) {
			Toast.makeText(SearchResultActivity.this, "获取数据失败，请稍后重试！",
					Toast.LENGTH_SHORT).show();
			
		}else{
			data = (GoodCode) result;
			if (data != null
					) {
				// An empty or missing page disables pull-up loading and keeps the list already shown.
				if (data.data.getGoods() == null
						|| data.data.getGoods().size() == 0) {
					lvGood.setPullLoadEnable(false);
					adapter.updateList(goods);
					Toast.makeText(SearchResultActivity.this, "暂无数据！",
							Toast.LENGTH_SHORT).show();

				} else if (ope == LOAD_MORE && data.data.getGoods().size() != 0) {
					// 更新列表
					goods.addAll(data.data.getGoods());
					// Example: with 10 goods shown and a 10-good page arriving, the list grows to
					// 20, and ope goes back to DEFAULT_LOAD so later tab or refresh replies
					// replace it again.
					adapter.updateList(goods);
					ope = DEFAULT_LOAD;
				} else {
					// Re-attaching the adapter resets the list view's scroll position for the new
					// result set.
					lvGood.setAdapter(adapter);
					// goods is repointed at the reply's list so onItemClick looks up the same
					// entries the adapter is given.
					goods = data.data.getGoods();
					Log.d("meyki", "更新之前数据是："+ goods);
					if (goods.size() == 0) {
						Toast.makeText(SearchResultActivity.this, "暂无数据！",
								Toast.LENGTH_SHORT).show();
						lvGood.setPullLoadEnable(false);
						// Returning here skips the paging step, so "p" and isStop keep their old
						// values.
						return;
					} 
					// 更新列表
					adapter.updateList(goods);
				}

				// 处理分页参数
				if (data.getPage() != null) {
					// An equal page and next page marks the last page, so isStop blocks further
					// pulls; otherwise the next page becomes "p", e.g. page 1 with next page 2
					// sets p = 2 for the following pull-up.
					if (data.getPage().getPage() == data.getPage()
							.getNextpage()) {
						isStop = true;
						lvGood.setPullLoadEnable(false);
					} else {
						 if (data.getPage().getPage() != data.getPage()
								.getNextpage()) {
							params.remove("p");
							params.put("p", data.getPage().getNextpage());
							isStop = false;
							lvGood.setPullLoadEnable(true);
						}
					}
				}
			} else {
				if (data != null) {
					if (data.data.getGoods() == null
							|| data.data.getGoods().size() == 0) {
						Toast.makeText(SearchResultActivity.this, "暂无数据！",
								Toast.LENGTH_SHORT).show();
						lvGood.setPullLoadEnable(false);
					}
				}
			}
		}
	
	}
}
