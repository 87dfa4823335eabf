/*
 * Shows the user's store page. Each start fetches the store's data through an async task for the
 * global user, and the first result that reaches the current view fills the title, builds a
 * two-row grid of goods for each category, and sets up a rotating banner with one dot per image. A
 * handler reposts a runnable every three seconds while the fragment is resumed, which advances the
 * pager; onPageSelected keeps the dot highlight in step. The data field gates filling:
 * onCreateView clears it, and dataFinishSuccessfully applies a result only while it is null.
 * Clicks on the title bar, the icon buttons and each good start other activities.
 */
package com.ab.distrib.ui.fragments;

import static com.mob.tools.utils.R.dipToPx;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.adapter.BasePagerAdapter;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.ShopAsynctask;
import com.ab.distrib.dataprovider.asyncs.ShopAsynctask.ShopDataFinishListener;
import com.ab.distrib.dataprovider.bean.ShopGoodBean;
import com.ab.distrib.dataprovider.bean.ShopGoodBean.Image;
import com.ab.distrib.dataprovider.bean.ShopGoodBean.Shop;
import com.ab.distrib.dataprovider.bean.ShopGoodBean.Shop.PartGood;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.IShopService;
import com.ab.distrib.dataprovider.service.impl.ShopServiceImpl;
import com.ab.distrib.ui.activities.HomeActivity;
import com.ab.distrib.ui.activities.InfoMainActivity;
import com.ab.distrib.ui.activities.NewMain;
import com.ab.distrib.ui.user.AppEmoplyActivity;
import com.ab.distrib.ui.user.UserCenterActivity;
import com.ab.distrib.utils.Options;
import com.ab.distrib.utils.PrefsHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的店铺
 * 
 */
public class FragmentShop extends BaseFragment implements OnClickListener, ShopDataFinishListener,
		OnPageChangeListener {

	private RelativeLayout rlTitle;

	private TextView tvTitle;

	/**
	 * Visible and clickable only when a saved user with a non-empty name and password exists;
	 * otherwise it stays invisible and has no listener.
	 */
	private ImageView ivUser;

	// 店铺上部广告张标题
	private RelativeLayout rlAdv;

	private LinearLayout llAllGoods;
	private ViewPager myPager;

	private BasePagerAdapter adapter;

	private LinearLayout ovalLayout;

	private ImageView ivSaleGood;

	// 商品信息与分类
	private ImageView ivInfor, ivCategory;
	// 关于我们
	private ImageView ivAbout;

	// 广告滚动所要用到的变量
	private int pageIndex = 0;
	/**
	 * A Handler built without a Looper binds to the thread that constructs the fragment, so the
	 * runnable runs there and may touch the pager.
	 */
	private Handler handler = new Handler();

	/**
	 * Null means the current view has not been filled yet. Both the banner and goods builders read
	 * it and assume it is non-null.
	 */
	private ShopGoodBean data;

	// 点击链接所要用到的Intent
	private Intent intent;
	private String url;

	private IShopService shopService = new ShopServiceImpl();
	protected DisplayImageOptions options;
	private Context context;
	private ImageLoader imageLoader;
	/**
	 * Scheduled by onResume and removed by onPause, so the three-second loop only runs while the
	 * page is in the foreground.
	 */
	private Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// 轮播图还没有加载时不滚动
			if (myPager != null && indicators != null && indicators.length > 0) {
				// Pre-increment, then wrap: with three images and pageIndex 2, ++ gives 3 and 3 %
				// 3 is 0, so the pager returns to the first image. pageIndex counts only these
				// automatic steps; onPageSelected does not change it.
				myPager.setCurrentItem(pageIndex = ++pageIndex % indicators.length);
			}
			// 间隔三秒后继续执行
			handler.postDelayed(this, 1000 * 3);
		}
	};

	@Override
	public void onPause() {
		// 页面停留的时候停止滚动
		handler.removeCallbacks(runnable);
		super.onPause();
	}

	@Override
	public void onResume() {
		// 页面刚开始的时候就开启滚动
		handler.postDelayed(runnable, 1000 * 3);
		super.onResume();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		View parentView = inflater.inflate(R.layout.fragment_shop, container, false);
		// Cached because the view builders and click handlers below create views and intents from
		// it.
		context = getActivity();
		options = Options.getListOptions();
		imageLoader = ImageLoader.getInstance();
		initView(parentView);
		// 新建的视图还是空的：下一次取回的店铺要重新填进去
		data = null;
		return parentView;
	}

	private void initView(View view) {
		rlTitle = (RelativeLayout) view.findViewById(R.id.rl_shop_title);
		ImageView ivLeft = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivLeft.setOnClickListener(this);
		tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(getResources().getString(R.string.my_shop));

		// The user is read from preferences under the "userinfo" key; the settings icon depends on
		// its name and password.
		User user = new PrefsHelper(getActivity()).readUser("userinfo");
		if (user == null || TextUtils.isEmpty(user.getUsername()) || TextUtils.isEmpty(user.getPassword())) {
			ivUser = (ImageView) view.findViewById(R.id.iv_title_setting);
			ivUser.setVisibility(View.INVISIBLE);
		} else {
			ivUser = (ImageView) view.findViewById(R.id.iv_title_setting);
			ivUser.setVisibility(View.VISIBLE);
			ivUser.setOnClickListener(this);

		}

		rlAdv = (RelativeLayout) view.findViewById(R.id.rl_shop_ad);
		myPager = (ViewPager) view.findViewById(R.id.myvp);
		ovalLayout = (LinearLayout) view.findViewById(R.id.vb);
		llAllGoods = (LinearLayout) view.findViewById(R.id.ll_shop_all_goods);
		ivSaleGood = (ImageView) view.findViewById(R.id.iv_shop_sale_good);
		ivSaleGood.setOnClickListener(this);
		ivInfor = (ImageView) view.findViewById(R.id.iv_shop_good_infor);
		ivInfor.setOnClickListener(this);
		ivAbout = (ImageView) view.findViewById(R.id.iv_shop_about);
		ivAbout.setOnClickListener(this);
		ivCategory = (ImageView) view.findViewById(R.id.iv_shop_good_category);
		ivCategory.setOnClickListener(this);
		Log.d("distrib", "initView()方法已执行完毕");

	}

	/**
	 * 请求网络数据
	 */
	private void getData() {
		Log.d("distrib", "进入到了getData()");
		// The dialog is dismissed in dataFinishSuccessfully, which this task calls back through
		// the listener set next.
		showDialog();
		ShopAsynctask task = new ShopAsynctask(getActivity());
		task.setFinishListener(this);
		task.execute(GlobalData.user);
	}

	/**
	 * 实体类中的轮播图有多少张，就添加多少个小圆点，默认第一张
	 */
	ImageView[] indicators;

	/**
	 * 初始化轮播图
	 */
	private void initViewPager() {
		Log.d("distrib", "进入了ViewPaper（）中");
		// 创建View集合，并将请求到的数据装入imageView中，添加到集合里
		List<View> views = new ArrayList<View>();
		// One ImageView per banner image. ImageLoader fills each one asynchronously, so the pager
		// can be shown before the pictures arrive.
		for (Image image : data.getImage()) {
			ImageView imageView = new ImageView(getActivity());
			imageLoader.displayImage(image.getSrc(), imageView, options);
			imageView.setScaleType(ScaleType.CENTER_CROP);
			views.add(imageView);
		}

		// 指示用的小圆点有多少，小圆点个数与轮播图个数一样
		indicators = new ImageView[views.size()];
		// 将indicator的布局用代码来控制，设置间隔，将小圆点添加进LinearLayout中
		for (int i = 0; i < indicators.length; i++) {
			indicators[i] = new ImageView(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// These margins are raw pixels, not dp.
			lp.setMargins(5, 5, 5, 5);
			indicators[i].setLayoutParams(lp);
			indicators[i].setBackgroundResource(R.drawable.indicators_default);
			if (i == 0) {
				// The first dot starts highlighted because the pager is set to item 0 below.
				indicators[i].setBackgroundResource(R.drawable.indicators_now);
			}
			// Dots are appended, and nothing removes earlier ones. This runs only once per view,
			// because results are applied only while data is null.
			ovalLayout.addView(indicators[i]);
		}
		// 设置轮播图默认显示第一张照片
		adapter = new BasePagerAdapter(views);
		myPager.setAdapter(adapter);
		myPager.setCurrentItem(0);
		// Registering this fragment lets onPageSelected move the highlight on both manual and
		// automatic page changes.
		myPager.setOnPageChangeListener(this);
	}

	@Override
	public void onStart() {
		Log.d("distrib", "进入到了shop页面onStart()");
		// A request is sent on every start. Once data is set, later results are ignored until a new
		// view is made, so repeat starts only show and dismiss the loading dialog.
		getData();
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * 添加商品的布局
	 */
	private void addGoodView() {
		Log.d("distrib", "shop页面中添加商品布局 data.getShop():" + data.getShop());
		// Converted once, then used as the padding around every goods cell.
		int dp_5 = dipToPx(context, 5);
		// 遍历data.getShop()类型的shop
		for (final Shop shop : data.getShop()) {
			// 动态生成显示某一商品分类的LinearLayout，内部包括分类标题与该分类下的商品
			LinearLayout llCategory = new LinearLayout(context);
			// Each category becomes a vertical block: title, first row, second row, then a "load
			// more" row.
			llCategory.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			llCategory.setLayoutParams(llparams);
			TextView tvTitle = new TextView(context);
			tvTitle.setText(shop.getCat_name());
			tvTitle.setTextColor(context.getResources().getColor(R.color.orange));

			llCategory.addView(tvTitle);
			LinearLayout llFirst = new LinearLayout(context);
			llFirst.setLayoutParams(llparams);
			llFirst.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout llSecond = new LinearLayout(context);
			llSecond.setLayoutParams(llparams);
			llSecond.setOrientation(LinearLayout.HORIZONTAL);
			// 每个分类下有多个产品，遍历，序号满足i%2==0的商品放到llFirst布局中，否则放到llSecond中
			for (int i = 0; i < shop.getGoods().size(); i++) {
				final PartGood good = shop.getGoods().get(i);
				LinearLayout goodlayout = new LinearLayout(context);
				goodlayout.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Opens HomeActivity with a product page address built from this good's id
						// in the "url" extra. The final local good is captured so that each cell
						// opens its own product.
						intent = new Intent(getActivity(), HomeActivity.class);
						url = "http://www.shop.example/index.php/product-" + good.getGoods_id() + ".html";
						intent.putExtra("url", url);
						Log.d("distrib", "shop页面的url地址是：" + url);
						startActivity(intent);
					}
				});
				// Each cell is half the display width in pixels; on a 1080-pixel-wide display that
				// is 540.
				int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
				goodlayout.setPadding(dp_5, dp_5, dp_5, dp_5);
				int dp_120 = dipToPx(context, 120);
				LinearLayout.LayoutParams llGoodParams = new LinearLayout.LayoutParams(width / 2,
						LayoutParams.WRAP_CONTENT);
				goodlayout.setOrientation(LinearLayout.VERTICAL);
				goodlayout.setLayoutParams(llGoodParams);
				ImageView ivPic = new ImageView(context);
				// The picture fills the cell width at a fixed height of 120dp.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						dp_120);
				ivPic.setLayoutParams(params);
				imageLoader.displayImage(shop.getGoods().get(i).getImage(), ivPic, options);
				TextView tvName = new TextView(context);
				tvName.setLayoutParams(llparams);
				tvName.setMaxLines(2);
				tvName.setEllipsize(TruncateAt.END);
				tvName.setText(shop.getGoods().get(i).getName());
				TextView tvPrice = new TextView(context);
				tvPrice.setLayoutParams(llparams);
				// The price is shown exactly as getPrice returns it, after a yuan sign.
				tvPrice.setText("￥" + shop.getGoods().get(i).getPrice());
				tvPrice.setTextColor(context.getResources().getColor(R.color.orange));
				goodlayout.addView(ivPic);
				goodlayout.addView(tvName);
				goodlayout.addView(tvPrice);

				if (i % 2 == 0) {
					llFirst.addView(goodlayout);
				} else {
					llSecond.addView(goodlayout);
				}
			}
			llCategory.addView(llFirst);
			llCategory.addView(llSecond);
			TextView tvLoadMore = new TextView(context);
			int dp_40 = dipToPx(context, 40);
			LinearLayout.LayoutParams loadMoreParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
					dp_40);
			tvLoadMore.setLayoutParams(loadMoreParams);
			tvLoadMore.setGravity(Gravity.CENTER);
			tvLoadMore.setText("显示更多>>");
			tvLoadMore.setTextColor(context.getResources().getColor(R.color.orange));
			// This button only writes a log line; it loads nothing.
			tvLoadMore.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Log.d("distrib", "点击了加载更多按钮！");
				}
			});
			llCategory.addView(tvLoadMore);
			// Blocks are appended and never cleared here, so this relies on the once-per-view rule
			// in dataFinishSuccessfully.
			llAllGoods.addView(llCategory);
		}
	}

	// 点击事件方法
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. Ids without a case do nothing.
		switch (v.getId()) {

		// 返回按钮（店铺标题栏），进入主页面
		case R.id.iv_title_back:
			// The back icon starts NewMain instead of finishing the current activity.
			intent = new Intent(context, NewMain.class);
			startActivity(intent);
			break;
		// 用户设置按钮（店铺标题栏）
		case R.id.iv_title_setting:
			intent = new Intent(getActivity(), UserCenterActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_shop_good_infor:// 进入到资讯分享
			intent = new Intent(getActivity(), InfoMainActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_shop_about:// 关于我们
			intent = new Intent(context, AppEmoplyActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_shop_good_category:// 产品分类
			url = "http://www.shop.example/index.php/wap/gallery-cat.html";
			intent = new Intent(context, HomeActivity.class);
			intent.putExtra("url", url);
			startActivity(intent);
			break;
		// Goes to the same gallery page as the category button.
		case R.id.iv_shop_sale_good:
			intent = new Intent(context, HomeActivity.class);
			url = "http://www.shop.example/index.php/wap/gallery-cat.html";
			intent.putExtra("url", url);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 异步任务解析的返回方法，根据ShopGoodBean中的数据（图片，分类商品，店铺名字）生成页面
	 * 
	 * @param result
	 */
	@Override
	public void dataFinishSuccessfully(ShopGoodBean result) {
		// Dismissed first, so the loading dialog closes whether this result is used or ignored.
		dismissDialog();// 关闭loadDialog
		// Only the first result after onCreateView is applied; later starts find data set and drop
		// their result.
		if (data == null) {
			data = result;
			Log.d("distrib", "数据请求响应成功,data的值是：" + data);
			if (data == null) {
				// data stays null after a failed load, so the result of the next start can still
				// fill the page.
				Toast.makeText(context, "数据加载失败！", Toast.LENGTH_SHORT).show();
			} else {
			
					
					// 设置店铺名字
					if (data.getName() != null) {
						
						// The page title comes from a nested object's own getName.
						tvTitle.setText(data.getName().getName());
					}
					// 添加所有商品布局
					if (data.getShop() != null) {

						addGoodView();
					}
					// 没有轮播图时提醒用户添加轮播图片
					if (data.getImage() != null) {
						// The banner is built only when an image list exists; with no list, the
						// toast below suggests adding slides.
						initViewPager();
					} else {
						Toast.makeText(getActivity(), "您可以在店铺管理中添加幻灯片", Toast.LENGTH_SHORT).show();
					}
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		// 把当前选中的点设成选中状态
		for (int i = 0; i < indicators.length; i++) {
			// Each pass re-marks the selected dot and resets every other one. With three dots and
			// position 1, dot 1 ends highlighted and dots 0 and 2 end default.
			indicators[position].setBackgroundResource(R.drawable.indicators_now);
			if (position != i) {
				// 其他的点还原
				indicators[i].setBackgroundResource(R.drawable.indicators_default);
			}
		}
	}
}
