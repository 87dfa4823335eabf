/*
 * Shows one brand's goods in a pull-to-refresh list with four ordering tabs, and pages through
 * them from the server. Each request is built from the shared params map (user_id, brand_id, act
 * for the tab's order, p for the page). subToMain runs it on a worker thread and posts the result
 * to handler with ope as arg1. On the main thread, handler replaces the rows with page 1, appends
 * a further page, or re-shows the list, depending on ope. It then keeps indexPage as the next page
 * to ask for and sets isStop once the server's page equals its next page.
 */
package com.ab.distrib.ui.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.StartApp;
import com.ab.distrib.adapter.NewGoodAdapter;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.bean.GoodCode;
import com.ab.distrib.dataprovider.domain.Brand;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.utils.AnimUtil;
import com.ab.distrib.utils.NetUtil;
import com.meyki.distrib.ui.views.XListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BrandInfoActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener {
	private RelativeLayout rlTitle;
	private ImageView ivBack;
	private ImageView ivLine;
	private TextView tvRecommend;// 再擦看看
	private TextView tvNewGood;// 最新商品
	private TextView tvGoodPrice;// 价格排序
	private TextView tvGroundNum;// 销售量排序
	private XListView lvBrand;// 品牌商品列表
	private NewGoodAdapter goodAdapter = null;
	private Map<String, Object> params = null;
	/**
	 * Request kind the next response is handled under: 1 is the first load, 256 the next page, and
	 * 257 to 260 page 1 of tabs 0 to 3; the handler also knows 261, which only re-shows list.
	 */
	private int ope = 0;// 不同的操作标识
	private Intent intent;
	private Context context;
	private Brand brand;
	private User user;
	/**
	 * Index of the last tapped good; static so it is shared by every instance, and onResume
	 * scrolls back to it.
	 */
	private static int position;
	/**
	 * True once the last response's page equals its next page; onLoadMore then only stops the
	 * indicator.
	 */
	private boolean isStop = false;
	/**
	 * Rows handed to goodAdapter; the handler replaces or appends to it, and onItemClick indexes
	 * into it.
	 */
	private List<Good> list = new ArrayList<Good>();
	
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			if (msg.obj == null) {
				Toast.makeText(context, "数据加载失败，请稍后重试！",
						Toast.LENGTH_SHORT).show();
				lvBrand.setPullLoadEnable(false);
			} else {
				GoodCode data = (GoodCode) msg.obj;
				switch (msg.arg1) {
				case 1:
					// The first load uses act pick, which is tab 0.
					currIndex=0;
					if (data.data!= null) {
						list = data.data.getGoods();
					} 
				
					if (list == null) {
						Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT)
								.show();
						lvBrand.setPullLoadEnable(false);
						lvBrand.setPullRefreshEnable(true);
					} else {
						goodAdapter.updateList(list);
						//1 求出当前的页码，便于刷新获取下一页
						indexPage = data.getPage().getNextpage();
						goodAdapter.notifyDataSetChanged();
						// Example: page 3 with nextpage 3 means the last page was reached, so
						// pulling up no longer loads; page 2 with nextpage 3 leaves it on.
						if (data.getPage() != null && data.getPage().getPage() == data
								.getPage().getNextpage()) {
							isStop = true;
							lvBrand.setPullLoadEnable(false);
						} else {
							isStop = false;
							// 说明数据还可以加载
							lvBrand.setPullLoadEnable(true);
						}
					}
					break;
				case 256:
					// Appends, so the rows already shown stay above the new page, and indexPage
					// moves on to the page after it.
					list.addAll(data.data.getGoods());
					indexPage = data.getPage().getNextpage();
					goodAdapter.updateList(list);
					if (data.getPage().getPage() == data.getPage().getNextpage()) {
						isStop = true;
						lvBrand.setPullLoadEnable(false);
					}
					break;
				case 257:
					currIndex=0;
					if(data!=null){
						list=data.data.getGoods();
						if(list==null){
							Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
						}else{
							//1 求出当前的页码，便于刷新获取下一页
							indexPage = data.getPage().getNextpage();
							goodAdapter.updateList(list);
						}
					}
					break;
				case 258:
					// currIndex follows the tab whose response arrived, so moveToTab animates from
					// the tab the list really shows.
					currIndex=1;
					if(data!=null){
						list=data.data.getGoods();
						if(list==null){
							Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
						}else{
							//1 求出当前的页码，便于刷新获取下一页
							indexPage = data.getPage().getNextpage();
							goodAdapter.updateList(list);
						}
					}
					break;
				case 259:
					currIndex=2;
					if(data!=null){
						list=data.data.getGoods();
						if(list==null){
							Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT)
									.show();
						}else{
							//1 求出当前的页码，便于刷新获取下一页
							 indexPage = data.getPage().getNextpage();
							 goodAdapter.updateList(list);
						}
					}
					break;
				case 260:
					currIndex=3;
					if(data!=null){
						list=data.data.getGoods();
						// For this tab an empty result is recognized by no goods, a null first
						// element or one whose id is 0.
						if(list==null||list.isEmpty()||list.get(0)==null||list.get(0).getId()==0){
							Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT)
									.show();
						}else{
							//1 求出当前的页码，便于刷新获取下一页
							indexPage = data.getPage().getNextpage();
							goodAdapter.updateList(list);
						}
					}
					break;
				case 261:// 更新Listview的数据
					goodAdapter.updateList(list);
					break;
				default:
					break;
				}
				// A tab's page 1 decides, as the first load does, whether later pages can be loaded.
				if (msg.arg1 > 256 && data.getPage() != null) {
					isStop = data.getPage().getPage() == data.getPage().getNextpage();
					lvBrand.setPullLoadEnable(!isStop);
				}
			}
		}
	};
	
	/**
	 * Tab 0 to 3 whose rows are shown; it is set only in handleMessage.
	 */
	private int currIndex;
	private int indexPage;//代表当前页，便于刷新获取加载当前页面的下一页
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.brand_info);
	
		
		// Registered so the back button can pop it with popTopActivitys.
		StackManager.getStackManager().pushActivity(this);
		
		user = (User) getIntent().getSerializableExtra("user");
		// The intent's user is replaced by the global one, which initView reads for user_id.
		user = GlobalData.user;
		brand = (Brand) getIntent().getSerializableExtra("brand");

		// initView must come first: it builds params, which LoadData then fills with p.
		initView();

		LoadData();
	}

	/**
	 * Slides the tab underline from the x of currentIndex to that of nextIndex, both read from
	 * AnimUtil after initAnim; from tab 1 to tab 3 it moves from AnimUtil.one to AnimUtil.three,
	 * and the same index gives a zero-length move.
	 */
	private void moveToTab(int nextIndex, int currentIndex, ImageView view) {
		AnimUtil.initAnim(this, view, 4);
		Animation animation = null;

		switch (nextIndex) {
		case 0:
			if (currentIndex == 0) {
				animation = new TranslateAnimation(AnimUtil.offset,
						AnimUtil.offset, 0, 0);
			} else if (currentIndex == 1) {
				animation = new TranslateAnimation(AnimUtil.one,
						AnimUtil.offset, 0, 0);
			} else if (currentIndex == 2) {
				animation = new TranslateAnimation(AnimUtil.two,
						AnimUtil.offset, 0, 0);
			} else if (currentIndex == 3) {
				animation = new TranslateAnimation(AnimUtil.three,
						AnimUtil.offset, 0, 0);
			}
			break;
		case 1:
			if (currentIndex == 1) {
				animation = new TranslateAnimation(AnimUtil.one, AnimUtil.one,
						0, 0);
			} else if (currentIndex == 0) {
				animation = new TranslateAnimation(AnimUtil.offset,
						AnimUtil.one, 0, 0);
			} else if (currentIndex == 2) {
				animation = new TranslateAnimation(AnimUtil.two, AnimUtil.one,
						0, 0);
			} else if (currentIndex == 3) {
				animation = new TranslateAnimation(AnimUtil.three,
						AnimUtil.one, 0, 0);
			}
			break;
		case 2:
			if (currentIndex == 2) {
				animation = new TranslateAnimation(AnimUtil.two, AnimUtil.two,
						0, 0);
			} else if (currentIndex == 0) {
				animation = new TranslateAnimation(AnimUtil.offset,
						AnimUtil.two, 0, 0);
			} else if (currentIndex == 1) {
				animation = new TranslateAnimation(AnimUtil.one, AnimUtil.two,
						0, 0);
			} else if (currentIndex == 3) {
				animation = new TranslateAnimation(AnimUtil.three,
						AnimUtil.two, 0, 0);
			}
			break;
		case 3:
			if (currentIndex == 3) {
				animation = new TranslateAnimation(AnimUtil.three,
						AnimUtil.three, 0, 0);
			} else if (currentIndex == 0) {
				animation = new TranslateAnimation(AnimUtil.offset,
						AnimUtil.three, 0, 0);
			} else if (currentIndex == 1) {
				animation = new TranslateAnimation(AnimUtil.one, AnimUtil.three,
						0, 0);
			} else if (currentIndex == 2) {
				animation = new TranslateAnimation(AnimUtil.two,
						AnimUtil.three, 0, 0);
			}
			break;

		default:
			break;
		}
		// Keeps the underline at its end position once the 300 ms run ends.
		animation.setFillAfter(true);
		animation.setDuration(300);
		view.startAnimation(animation);
	}

	@Override
	protected void onResume() {
		Log.d("meyki", "进入了onResume()");
		// Returns the list to the good last opened from it.
		lvBrand.setSelection(position);
		super.onResume();
	}

	private void subToMain() {
		// Shown here and dismissed by handleMessage for every response, null included.
		showDialog();
		new Thread() {
			@Override
			public void run() {
				for (Object s : params.values()) {
					Log.d("meyki", "携带的参数" + s.toString());
				}
				String url = StartApp.BASE_TO_SERVICE
						+ "Goods/brandGoods/action/android/code/";
				// Blocking network call, kept off the main thread; its result crosses back through
				// handler.
				GoodCode data = NetUtil.clent2ServiceDoGetForGood(url, params);
				Log.d("meyki", "响应的结果是：" + (data == null ? null : data.getMessage()));
				Message mes = new Message();
				// ope is read when the worker finishes, not when subToMain is called, so the
				// response is handled under whatever ope holds at that moment; onRefresh turns
				// load more's ope into the shown tab's, so its page 1 replaces the rows.
				mes.arg1 = ope;
				mes.obj = data;
				handler.sendMessage(mes);
			}
		}.start();
	}

	@SuppressWarnings("unchecked")
	private void LoadData() {
		// p 1 with ope 1 makes the handler replace the rows and set paging from the first page.
		params.put("p", 1);
		ope = 1;
		subToMain();
	}

	private void initView() {
		rlTitle = (RelativeLayout) findViewById(R.id.rl_brand_info_title);
		ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		TextView title = (TextView) findViewById(R.id.tv_title_text);
		title.setText("商品分类");
		ImageView setting=(ImageView) rlTitle.findViewById(R.id.iv_title_setting);
		setting.setVisibility(View.INVISIBLE);

		ivLine = (ImageView) findViewById(R.id.iv_brand_info_line);

		lvBrand = (XListView) findViewById(R.id.lv_brand_list_good);
		context = this;
		goodAdapter = new NewGoodAdapter(context, list);
		lvBrand.setOnItemClickListener(this);
		lvBrand.setPullLoadEnable(false);
		lvBrand.setXListViewListener(this);
		lvBrand.setAdapter(goodAdapter);

		tvRecommend = (TextView) findViewById(R.id.tv_brand_info_recommend);
		tvRecommend.setOnClickListener(this);
		tvNewGood = (TextView) findViewById(R.id.tv_brand_info_last);
		tvNewGood.setOnClickListener(this);
		tvGoodPrice = (TextView) findViewById(R.id.tv_brand_info_price);
		tvGoodPrice.setOnClickListener(this);
		tvGroundNum = (TextView) findViewById(R.id.tv_brand_info_num);
		tvGroundNum.setOnClickListener(this);

		// LinkedHashMap keeps the insertion order user_id, brand_id, act, to which LoadData adds
		// p.
		params = new LinkedHashMap<String, Object>();
		params.put("user_id", user.getId());
		params.put("brand_id", brand.getId());
		// 品牌商品再擦看看时的参数
		params.put("act", "pick");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.brand_info, menu);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Log.d("meyki", "点击了位置为 " + position + "的商品 ");
		// The list's position counts one row ahead of list, so one is taken off before indexing
		// it; the value is kept for onResume.
		BrandInfoActivity.position = position - 1;
		intent = new Intent(this, GoodInfoActivity.class);
		Bundle bl = new Bundle();
		bl.putSerializable("good", list.get(BrandInfoActivity.position));
		bl.putString("from", "fair");
		intent.putExtras(bl);
		startActivity(intent);
	}

	/**
	 * 下拉刷新
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onRefresh() {
		if (params.containsKey("p")) {
			params.remove("p");
		}
		// A refresh always fetches page 1 of the current act and shows it alone, as its tab does.
		params.put("p", 1);
		// Only a load-more ope is rewritten: on tab 2 it becomes 259, so page 1 replaces the rows
		// instead of being appended; ope 1 or a tab's ope stays as it is.
		if (ope == 256) {
			ope = 257 + currIndex;
		}
		subToMain();
		// Stops the pull indicator at once, before the response arrives.
		onLoad();
	}

	/**
	 * 停止加载更多和刷新
	 */
	private void onLoad() {
		lvBrand.stopRefresh();
		lvBrand.stopLoadMore();
		lvBrand.setRefreshTime("刚刚");

	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		if (isStop) {
			onLoad();
		} else {
			ope = 256;
			// indexPage holds the next page named by the last response.
			params.put("p", indexPage);
			subToMain();
			onLoad();
		}
	}

	/**
	 * 按钮的点击事件
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_brand_info_recommend:
			// Animates from currIndex, which still names the tab of the last response.
			moveToTab(0, currIndex, ivLine);
			isStop = false;
			// When act already equals this tab's order, its rows are already asked for, so no
			// request is sent.
			if (params.containsKey("act")&&params.get("act").equals("pick")) {
			} else {
				// Removing before putting moves the key to the end of the LinkedHashMap; doing act
				// and then p leaves the order user_id, brand_id, act, p.
				if(params.containsKey("act")){
					params.remove("act");
				}
				params.put("act", "pick");
				// A tab change asks for page 1 of its order.
				if (indexPage == 0) {
					indexPage = 1;
				}
				if(params.containsKey("p")){
					params.remove("p");
				}		
				params.put("p", 1);			
				// 257 plus this tab's index, which the handler stores in currIndex.
				ope = 257;
				subToMain();
			}
			break;
		case R.id.tv_brand_info_last:
			moveToTab(1, currIndex, ivLine);
			if (params.containsKey("act")&&params.get("act").equals("news")) {
			} else {
				if(params.containsKey("act")){
					params.remove("act");
				}
				params.put("act", "news");		
				if (indexPage == 0) {
					indexPage = 1;
				}
				if(params.containsKey("p")){
					params.remove("p");
				}
				params.put("p", 1);
				ope = 258;
				subToMain();
			}
			break;
		case R.id.tv_brand_info_price:
			moveToTab(2, currIndex, ivLine);
			if (params.containsKey("act")&&params.get("act").equals("price")) {
			} else {
				if(params.containsKey("act")){
					params.remove("act");
				}
				params.put("act", "price");
				if (indexPage == 0) {
					indexPage = 1;
				}
				if(params.containsKey("p")){
					params.remove("p");
				}
				params.put("p", 1);
				ope = 259;
				subToMain();
			}
			break;
		case R.id.tv_brand_info_num:
			moveToTab(3, currIndex, ivLine);
			if (params.containsKey("act")&&params.get("act").equals("nums")) {
			} else {
				if(params.containsKey("act")){
					params.remove("act");
				}
				params.put("act", "nums");
				if (indexPage == 0) {
					indexPage = 1;
				}
				if(params.containsKey("p")){
					params.remove("p");
				}
				params.put("p", 1);
				ope = 260;
				subToMain();
			}
			break;
		case R.id.iv_title_back:
			// Takes this activity off the stack it was pushed on in onCreate before closing it.
			StackManager.getStackManager().popTopActivitys(BrandInfoActivity.class);
			finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		// Only defers to the base class.
		super.onDestroy();
	}

}
