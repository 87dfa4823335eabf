/*
 * Shows an order screen with two pages in a ViewPager, the first a FragmenOrder of type 1 and the
 * second of type 2, under a cursor image that slides between the two halves of the screen width.
 * onCreate wires the title bar and cursor, attaches a pager adapter, then hands it both fragments.
 * Page swipes and taps on the two tab labels both go through slideMoveto, which animates the
 * cursor and records currIndex, so the cursor and the pager stay in step whichever way the page
 * changes.
 */
package com.ab.distrib.ui.store;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.adapter.NewsFragmentPagerAdapter;
import com.ab.distrib.dataprovider.bean.RecommandGoods;
import com.ab.distrib.dataprovider.domain.Store;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.ui.activities.BaseFragmentActivity;
import com.ab.distrib.ui.fragments.FragmenOrder;
import com.meyki.distrib.ui.views.CircleImageView;

import java.util.ArrayList;

public class OrderManageActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private ViewPager mViewPager;
	private NewsFragmentPagerAdapter mAdapter;
	private ImageView cursor, ivBack;
	private FragmenOrder mOrderComplete;
	private FragmenOrder mOrderProcessing;
	private ArrayList<Fragment> fragments;
	private LinearLayout llLogo, llName, llQQ, llWeixin;

	private RelativeLayout rlTitle;

	private TextView tvName;

	private Context context;
	private Intent intent;
	private User user;
	private Store store;
	private CircleImageView ivLogo;

	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW = 0;
	/**
	 * Evaluated at construction while offset and bmpW are both 0, so it starts as 0; InitImageView
	 * overwrites it with half the screen width, which is the cursor's travel distance.
	 */
	int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量

	/**
	 * ViewPager的监听器 当ViewPager中页面的状态发生改变时调用
	 * 
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageSelected(int position) {
			mViewPager.setCurrentItem(position);
			// Position 0 slides the cursor to the left slot and every other position to the right
			// slot, since only two pages are added.
			if (position == 0) {
				slideMoveto(0);
			} else {
				slideMoveto(1);
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_order);
		fragments = new ArrayList<Fragment>();
		// The order matters. initView finds mViewPager, initViewPager uses it to create mAdapter,
		// and initFragment appends pages to mAdapter.
		initView();
		initViewPager();
		initFragment(null);
	}

	private void initView() {
		this.rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
		TextView tvTitle = (TextView) rlTitle
				.findViewById(R.id.tv_title_text);
		tvTitle.setText(R.string.order_manage);
		this.ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		ImageView ivTitle = (ImageView) rlTitle
				.findViewById(R.id.iv_title_setting);
		ivTitle.setVisibility(View.GONE);
		// 线条动画
		InitImageView();
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);

		findViewById(R.id.tv_order_over).setOnClickListener(this);
		findViewById(R.id.tv_order_processing).setOnClickListener(this);

	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {

		mAdapter = new NewsFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setOffscreenPageLimit(1);// 最多只存在一张的缓存
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(pageListener);
	}

	/**
	 * 创建已完成和处理中两个订单页
	 * 
	 * @param data
	 */
	private void initFragment(RecommandGoods data) {
		// Each fragment's list index is its page number: type 1 is page 0, matching the first tab
		// label, and type 2 is page 1.
		fragments.clear();
		mOrderComplete = new FragmenOrder();
		mOrderComplete.setFragmentType(1);
		fragments.add(mOrderComplete);
		mOrderProcessing = new FragmenOrder();
		mOrderProcessing.setFragmentType(2);
		fragments.add(mOrderProcessing);

		mAdapter.appendList(fragments);
	}

	/**
	 * 初始化操作动画线条
	 */
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor_1);
		Log.d("meyki", "bmpW的值是：" + bmpW);
		// The cursor is sized to half the screen width and starts at x offset 0; on a
		// 1080-pixel-wide screen it is 540 pixels wide and one becomes 540.
		bmpW = 0;
		// 获取分辨率宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		offset = 0;
		one = screenW / 2 * 1;
		Log.d("meyki", "offset的值是：" + offset);
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		ViewGroup.LayoutParams params = cursor.getLayoutParams();
		params.width = screenW / 2;
		cursor.setLayoutParams(params);
		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			finish();
			break;
		// Tab taps move the cursor before switching the page; the pager's listener then calls
		// slideMoveto again with the same index, which does nothing because currIndex already
		// matches.
		case R.id.tv_order_over:
			slideMoveto(0);
			mViewPager.setCurrentItem(0);
			break;
		case R.id.tv_order_processing:
			slideMoveto(1);
			mViewPager.setCurrentItem(1);
			break;
		// Opens UpdateStoreInfoActivity in name mode with request code 90; onActivityResult here
		// only passes results on to the superclass.
		case R.id.ll_update_store_name:
			this.intent = new Intent(this, UpdateStoreInfoActivity.class);
			intent.putExtra("action", "name");
			startActivityForResult(intent, 90);
			break;
		case R.id.ll_update_store_qq:
			this.intent = new Intent(this, UpdateStoreInfoActivity.class);
			intent.putExtra("action", "qq");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * 滑动动画线条
	 * 
	 * @param nDestination
	 */
	private void slideMoveto(int nDestination) {
		Animation animation = null;
		// Animates only when the target differs from currIndex, between x = offset and x = one;
		// going from page 0 to 1 on a 1080-pixel screen moves the cursor from 0 to 540 over 300
		// ms, and setFillAfter keeps it at 540 once the animation ends.
		if (currIndex != nDestination) {
			Log.d("meyki", "currIndex的值是：" + currIndex);
			if (currIndex == 0) {
				animation = new TranslateAnimation(offset, one, 0, 0);
			} else if (currIndex == 1) {
				animation = new TranslateAnimation(one, offset, 0, 0);
			}
			animation.setFillAfter(true);
			animation.setDuration(300);
			cursor.startAnimation(animation);
		}
		// Recorded even when no animation ran, so the next call starts from the correct slot.
		currIndex = nDestination;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
