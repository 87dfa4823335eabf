/*
 * Lists the current user's shop followers in a paged XListView. initFansView requests page 1
 * through DataProvider, onResultSuccess creates or extends ShopFansListAdapter, and pull-up asks
 * for the next page. Tapping a follower opens DistributionChatActivity, and result code 98 from
 * that screen refreshes the list. The class also holds a three-tab ViewPager of FragmenShopList
 * pages with a sliding cursor under the tabs. Baidu location callbacks and the city picker push
 * coordinates or city changes to the selected page and save them into GlobalData.user and
 * preferences.
 */
package com.ab.distrib.distribution;

import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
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
import com.ab.distrib.StartApp;
import com.ab.distrib.adapter.NewsFragmentPagerAdapter;
import com.ab.distrib.adapter.ShopFansListAdapter;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.data.json.CommonResponse;
import com.ab.distrib.data.json.JsonNetwork;
import com.ab.distrib.data.json.ShopFansListItem;
import com.ab.distrib.data.json.ShopFansListResponse;
import com.ab.distrib.data.json.ShopListRequest;
import com.ab.distrib.ui.activities.BaseFragmentActivity;
import com.ab.distrib.ui.fragments.FragmenShopList;
import com.ab.distrib.utils.Log;
import com.ab.distrib.utils.PrefsHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.meyki.distrib.ui.views.XListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 附近的好店铺
 * 
 */

public class DistributionShopFans extends BaseFragmentActivity implements View.OnClickListener, JsonNetwork.IJsonResultListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

	
	private ArrayList<Fragment> fragments;

	private String mLastCity;
	private FragmenShopList mShopList1;
	private FragmenShopList mShopList2;
	private FragmenShopList mShopList3;

	private ViewPager mViewPager;

	private NewsFragmentPagerAdapter mAdapter;

	private ImageView cursor;// 动画图片
	private TextView mTvOne, mTvTwo, mTvThree;
	private TextView tvLocation;
	
	private int offset = 0;// 动画图片偏移量
	private int currIndex = 0;// 当前页卡编号
	private int bmpW = 0;// 动画图片宽度


	public static final int REFRESH = 1;
	public static final int MORE = 2;
	public static final int NORMAL = 3;
	public static final int CLICK = 4;

	/**
	 * Both are 0 at construction because offset and bmpW are still 0; InitImageView later sets
	 * them to one and two thirds of the screen width.
	 */
	private int one = offset * 1 + bmpW;// 移动一页的偏移量
	private int two = offset * 2 + bmpW;// 移动两页的偏移量

	/**
	 * The same instance is passed to doLocationService and cancelLocationService, so cancelling
	 * stops exactly these callbacks.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.distributon_fans);
		initFansView();
	}

	private XListView mFansList;
	private ShopFansListAdapter mFansAdapter;
	/**
	 * Last page number reported by the server; onLoadMore asks for the one after it.
	 */
	private int mPage = 1;

	private void initFansView() {
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
		rlTitle.findViewById(R.id.iv_title_back).setOnClickListener(this);
		((TextView) rlTitle.findViewById(R.id.tv_title_text)).setText(R.string.fans);
		findViewById(R.id.iv_title_setting).setVisibility(View.GONE);
		mFansList = (XListView) findViewById(R.id.lv_list_storelist);
		mFansList.setOnItemClickListener(this);
		// Pull-down refresh is off, so the empty onRefresh is not reached by pulling; only pull-up
		// paging is used.
		mFansList.setPullRefreshEnable(false);
		mFansList.setXListViewListener(this);
		getFans(1);
		// The progress dialog opened here is closed in onResultSuccess.
		showDialog();
	}

	/**
	 * Sends a followers request for the given page with the user's uid and sub_uid; the reply
	 * comes back to onResultSuccess because this activity is passed as the result listener.
	 */
	private void getFans(int page) {
		ShopListRequest slr = new ShopListRequest();
		slr.sub_uid = GlobalData.user.getUid();
		slr.uid = GlobalData.user.getId();
		slr.p = page + "";
		slr.request_id = JsonNetwork.SHOP_FOLLOWERS;
		DataProvider.getInstance(this).getCommonRequest(this, slr, this);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// E.g. after page 2 has loaded this asks for page 3.
		getFans(mPage + 1);
	}

	@Override
	public void onNetworkRequest() {
	}

	@Override
	public void onResultSuccess(CommonResponse response) {
		dismissDialog();
		mFansList.stopLoadMore();
		// Only a response with result 1 and the followers type is used; anything else shows a
		// toast and leaves the list as it was.
		if (response != null && response.result == 1 && response instanceof ShopFansListResponse) {
			ShopFansListResponse r = (ShopFansListResponse) response;
			// A missing page number is treated as page 1, which rebuilds the adapter instead of
			// appending.
			mPage = r.page != null ? r.page : 1;
			if (mPage <= 1 || mFansAdapter == null) {
				mFansAdapter = new ShopFansListAdapter(this, r.datas);
				// The new adapter starts with an empty unread map, so no unread badges show after
				// a rebuild.
				mFansAdapter.setUnreadMsg(new HashMap<String, Integer>());
				mFansList.setAdapter(mFansAdapter);
			} else {
				mFansAdapter.addAdapter(r.datas);
			}
			// Paging stays on only while the server reports a later page, e.g. page 2 with
			// nextpage 3 keeps it on, while nextpage 2 or null turns it off.
			mFansList.setPullLoadEnable(r.nextpage != null && r.nextpage > mPage);
		} else {
			Toast.makeText(this, R.string.not_can_display_info, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions are shifted by one because the list puts a header row before the data rows.
		ShopFansListItem fan = (ShopFansListItem) mFansAdapter.getItem(position - 1);
		Intent it = new Intent(this, DistributionChatActivity.class);
		it.putExtra("title", fan.getUserName());
		// The follower's user name is used as the chat peer id, which the chat screen uses as its
		// storage key and address.
		it.putExtra("userid", fan.getUserName());
		it.putExtra("avator", fan.getUserPhoto());
		// onActivityResult checks only the result code, not this request code.
		startActivityForResult(it, 98);
	}

	
	
    /**
     * Needs fragments and mAdapter set beforehand. Builds three pages with type codes "m", "h" and
     * "z"; the first two are passed to appendList before the third is added, then setFragments
     * receives all three.
     */
    private void initFragment() { 
    	
    	fragments.clear();
    	boolean isLogined = DistributonAppMain.isRegistedUser(DistributionShopFans.this);
    	
    	mShopList1 = new FragmenShopList(); 
    	mShopList1.setFragmentType("m", isLogined);
		fragments.add(mShopList1); 
		
    	mShopList2 = new FragmenShopList();
    	mShopList2.setFragmentType("h", isLogined);
    	fragments.add(mShopList2); 
        mAdapter.appendList(fragments); 
    	
    	mShopList3 = new FragmenShopList(); 
    	mShopList3.setFragmentType("z", isLogined);
    	fragments.add(mShopList3);   	
    	
        mAdapter.setFragments(fragments);
    } 
	



	/**
	 * Wires the title, tabs and location controls; InitImageView runs before the ViewPager is
	 * looked up, and a "manual" gpsmode shows the saved city instead of waiting for a fix.
	 */
	private void initView() {
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
		ImageView ivLeft = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivLeft.setOnClickListener(this);
		findViewById(R.id.modify_city).setOnClickListener(this);

		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(R.string.shop_list_show);

		ImageView ivShared = (ImageView) findViewById(R.id.iv_title_setting);
		ivShared.setVisibility(View.GONE);

		tvLocation = (TextView) findViewById(R.id.tv_location);

		tvLocation.setOnClickListener(this);

		mTvOne = (TextView) findViewById(R.id.tv_one);
		mTvOne.setOnClickListener(this);
		mTvTwo = (TextView) findViewById(R.id.tv_two);
		mTvTwo.setOnClickListener(this);
		mTvThree = (TextView) findViewById(R.id.tv_three);
		mTvThree.setOnClickListener(this);

		InitImageView();

		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		
		String mode = DataProvider.getInstance(null).getSettingsValue(
				"gpsmode" );
		if("manual".equals(mode)&&tvLocation!=null){
			tvLocation.setText(" 定位: "+GlobalData.user.getCity());
		}
		

	}

	/**
	 * 初始化Viewpager页
	 */
	private void initViewPager() {
		// The adapter must exist before initFragment, which hands the pages to it.
		mAdapter = new NewsFragmentPagerAdapter(getSupportFragmentManager());

		initFragment();
		// Keeps one page on each side of the current one alive.
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(pageListener);
	}

	/**
	 * 布局切换监听器
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			Log.i("locator","position="+position);
			// Swiping and tab taps both go through slideMoveto, so the cursor follows either way.
			slideMoveto(position);
		}
	};

	/**
	 * 动画过渡效果
	 * 
	 * @param nNext
	 */
	private void slideMoveto(int nNext) {

		Animation animation = null;
		if (currIndex != nNext) {

			Log.d("shopfans", "currIndex的值是：" + currIndex);
			if (nNext > currIndex) {
				if (currIndex == 0) {

					if (nNext == 1) {
						animation = new TranslateAnimation(offset, one, 0, 0);
					} else
						if (nNext == 2) {
						animation = new TranslateAnimation(offset, two, 0, 0);
					}
				} else if (currIndex == 1) {
					animation = new TranslateAnimation(one, two, 0, 0);
				} else if (currIndex == 2) {
					if (nNext == 0) {
						animation = new TranslateAnimation(two, offset, 0, 0);
					} else if (nNext == 1) {
						animation = new TranslateAnimation(two, one, 0, 0);
					}
				}
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(300);
				cursor.startAnimation(animation);
			} else {
				if (currIndex == 1) {
					animation = new TranslateAnimation(one, offset, 0, 0);
				} else if (currIndex == 2) {
					if (nNext == 0) {
						animation = new TranslateAnimation(two, offset, 0, 0);
					} else {
						animation = new TranslateAnimation(two, one, 0, 0);
					}
				}
				animation.setFillAfter(true);// True:图片停在动画结束位置
				animation.setDuration(300);
				cursor.startAnimation(animation);
			}

		}

		currIndex = nNext;
		

	}

	/**
	 * 初始化头标
	 */
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor_1);
		Log.d("shopfans", "bmpW的值是：" + bmpW);
		bmpW = 0; // 动画图片宽度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;// 获取分辨率宽度
		offset = 0;

		// Integer division, e.g. width 1000 gives one = 333 and two = 666.
		one = screenW / 3 * 1;
		two = screenW /3* 2;

		Log.d("shopfans", "offset的值是：" + offset);
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);

		ViewGroup.LayoutParams params = cursor.getLayoutParams();
		// The cursor is one tab wide, a third of the screen.
		params.width = screenW / 3;

		cursor.setLayoutParams(params);

		cursor.setImageMatrix(matrix);// 设置动画初始位置
	}

	/**
	 * Pushes the fix to the current page, shows the city and saves "longitude,latitude" plus the
	 * city into the stored user info. Exceptions there are only printed, but the toast, the switch
	 * to "auto" mode and the cancelling of location updates still run, so each start of location
	 * gives one fix.
	 */
	public void logMsg(final String str, final double latitude, final double longitude, String Adr, String city) {
		try {
			updateGpsInfo(latitude, longitude,Adr) ;
			if (tvLocation != null) {
				tvLocation.setText(" 定位: "+city);
			}
			
			

			GlobalData.user.setAdr(longitude + "," + latitude);
			GlobalData.user.setCity(city);
			PrefsHelper p = new PrefsHelper(DistributionShopFans.this);
			p.savaUserInfo(GlobalData.user, "userinfo");

		} catch (Exception e) {
			e.printStackTrace();
		}
		Toast.makeText(this, "定位成功", Toast.LENGTH_SHORT).show();
		DataProvider.getInstance(null).saveSettings( "gpsmode", "auto" );
		((StartApp) getApplication()).cancelLocationService(myListener);
	}

	/**
	 * Formats the coordinates longitude first, e.g. "116.4,39.9", and passes them only to the
	 * fragment of the page now showing.
	 */
	public void updateGpsInfo(double latitude, double longitude,String address) {
		
		switch (mViewPager.getCurrentItem()) {
		case 0:
			
			if (mShopList1 != null) {
				mShopList1.setGpsInfo(longitude + "," + latitude,address);
			}
			break;
		case 1:
			if (mShopList2 != null) {
				mShopList2.setGpsInfo(longitude + "," + latitude,address);
			}
			break;
		case 2:
			if (mShopList3 != null) {
				mShopList3.setGpsInfo(longitude + "," + latitude,address);
			}
			break;
		}
	}

		@Override
		public void onDestroy() {
			((StartApp) getApplication()).cancelLocationService(myListener);
			super.onDestroy();
		}

		@Override
		public void onStart() {
			super.onStart();
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_one:
				slideMoveto(0);
				mViewPager.setCurrentItem(0);
				break;
			case R.id.tv_two:
				slideMoveto(1);
				mViewPager.setCurrentItem(1);			
				break;
			case R.id.tv_three:
				slideMoveto(2);
				mViewPager.setCurrentItem(2);				
				break;
			case R.id.tv_location:			
				((StartApp) getApplication()).doLocationService(myListener);
				Toast.makeText(this, "开始定位", Toast.LENGTH_SHORT).show();
				break;
			case R.id.modify_city:
				Intent it = new Intent(this, BaseCitySlelectActivity.class);
				// The city is remembered before the picker opens so onActivityResult can tell
				// whether it changed.
				mLastCity = GlobalData.user.getCity();
				startActivityForResult(it, 99);
				break;
			case R.id.iv_title_back:
				finish();
				break;
			}
		}
		
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    	 // 98 is the result code the chat screen sets when it is closed.
	    	 if (98 == resultCode && mFansAdapter != null) {
	    		 mFansAdapter.notifyDataSetChanged();
	    	 }
	    	 // 99 is checked as a result code from the city picker; the label and the current page
	    	 // are refreshed only when the city actually changed.
	    	 if(99 == resultCode){
	    		 
	    		 if(mLastCity!=null&&!mLastCity.equals(GlobalData.user.getCity())&&tvLocation != null){
	 				tvLocation.setText(" 定位: "+GlobalData.user.getCity());
	    			 switch (mViewPager.getCurrentItem()) {
	 				case 0:
	 					if (mShopList1 != null) {
	 						mShopList1.makeGpsInfoupdate();
	 					}
	 					break;
	 				case 1:
	 					if (mShopList2 != null) {
	 						mShopList2.makeGpsInfoupdate();
	 					}
	 					break;
	 				case 2:
	 					if (mShopList3 != null) {
	 						mShopList3.makeGpsInfoupdate();
	 					}
	 					break;
	    			 }
	    		 }
    		 
	    	 }
		}
       
	    
	    
		/**
		 * 
		 * ********************* 实现百度定位监听 ***********************
		 * 
		 */
		public class MyLocationListenner implements BDLocationListener {
			@Override
			public void onReceiveLocation(BDLocation location) {
				// Builds a log text of the fix, then hands the coordinates, address and city to
				// logMsg.
				if (location == null)
					return;
				StringBuffer sb = new StringBuffer(256);
				sb.append("time : ");
				sb.append(location.getTime());
				sb.append("\nerror code : ");
				sb.append(location.getLocType());
				sb.append("\nlatitude : ");
				sb.append(location.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(location.getLongitude());
				sb.append("\nradius : ");
				sb.append(location.getRadius());
				
				String Adr = location.getAddrStr();
				
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				sb.append("\nsdk version : ");
				sb.append(StartApp.mLocationClient.getVersion());
				sb.append("\nisCellChangeFlag : ");
				sb.append(location.isCellChangeFlag());
				logMsg(sb.toString(), location.getLatitude(), location.getLongitude(),Adr,location.getCity());
				Log.i("locator",sb.toString());
			}

			@Override
			public void onReceivePoi(BDLocation poiLocation) {
				if (poiLocation == null)
					return;
				StringBuffer sb = new StringBuffer(256);
				sb.append("Poi time : ");
				sb.append(poiLocation.getTime());
				sb.append("\nerror code : ");
				sb.append(poiLocation.getLocType());
				sb.append("\nlatitude : ");
				sb.append(poiLocation.getLatitude());
				sb.append("\nlontitude : ");
				sb.append(poiLocation.getLongitude());
				sb.append("\nradius : ");
				sb.append(poiLocation.getRadius());
				String Adr = "";
				// The address is filled only for a network-based fix; other fix types pass an
				// empty address.
				if (poiLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
					sb.append("\naddr : ");
					sb.append(poiLocation.getAddrStr());
					Adr = poiLocation.getAddrStr();
				}
				if (poiLocation.hasPoi()) {
					sb.append("\nPoi:");
					sb.append(poiLocation.getPoi());
				} else {
					sb.append("noPoi information");
				}
				logMsg(sb.toString(), poiLocation.getLatitude(), poiLocation.getLongitude(),Adr,poiLocation.getCity());
			}
		}

}
