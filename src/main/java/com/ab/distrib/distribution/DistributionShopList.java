/*
 * Shows three shop-list pages in a swipeable pager, with tab labels, a sliding cursor under the
 * active tab and a location label. On creation it starts location updates when the gpsmode setting
 * is missing or auto. Location callbacks go through MyLocationListenner to logMsg, which passes
 * coordinates to the fragment on the visible page, saves longitude, latitude and city into
 * GlobalData.user and preferences, and stops locating again. Tab taps and swipes both move the
 * cursor through slideMoveto, which tracks the active tab in currIndex. A city picked in the
 * city-selection screen makes the visible page reload.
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
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.StartApp;
import com.ab.distrib.adapter.NewsFragmentPagerAdapter;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.ui.activities.BaseFragmentActivity;
import com.ab.distrib.ui.fragments.FragmenShopList;
import com.ab.distrib.utils.Log;
import com.ab.distrib.utils.PrefsHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

import java.util.ArrayList;

public class DistributionShopList extends BaseFragmentActivity implements
		View.OnClickListener {

	public static final int REFRESH = 1;
	public static final int MORE = 2;
	public static final int NORMAL = 3;
	public static final int CLICK = 4;

	private ViewPager mViewPager;
	private TextView mTvOne, mTvTwo, mTvThree;
	private TextView tvLocation;
	private ImageView cursor;
	/**
	 * offset, one and two are the cursor's x positions for tabs 0, 1 and 2. At field
	 * initialisation offset and bmpW are 0, so one and two also start at 0 until InitImageView
	 * sets them from the screen width.
	 */
	private int offset = 0;
	private int currIndex = 0;
	private int bmpW = 0;
	private int one = offset * 1 + bmpW;
	private int two = offset * 2 + bmpW;
	private ArrayList<Fragment> fragments;
	private NewsFragmentPagerAdapter mAdapter;
	private FragmenShopList mShopList1;
	private FragmenShopList mShopList2;
	private FragmenShopList mShopList3;
	/**
	 * The same instance is passed to both doLocationService and cancelLocationService, so it must
	 * stay the same object for the whole life of the activity.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		DataProvider dp = DataProvider.getInstance(null);
		// A missing gpsmode setting counts as auto, so the first visit starts locating at once.
		// The value manual starts nothing here, and initView shows the stored city instead.
		String s = dp.getSettingsValue("gpsmode");
		if (s == null || "auto".equals(s)) {
			((StartApp) getApplication()).doLocationService(myListener);
		}
		setContentView(R.layout.distribution_shop_list);
		fragments = new ArrayList<>();
		// initView must run before initViewPager, because initView looks up mViewPager, which
		// initViewPager then configures.
		initView();
		initViewPager();
	}

	private void initFragment() {

		fragments.clear();
		// isRegistedUser also reloads GlobalData.user from preferences, and logMsg and
		// onActivityResult read that object later.
		boolean isRegisted = DistributonAppMain.isRegistedUser(this);

		mShopList1 = new FragmenShopList();
		mShopList1.setFragmentType("m", isRegisted);
		fragments.add(mShopList1);

		mShopList2 = new FragmenShopList();
		mShopList2.setFragmentType("h", isRegisted);
		fragments.add(mShopList2);

		// The adapter receives the list through appendList once the first two pages exist, then
		// again through setFragments once the third is added. The page order m, h, z matches the
		// tab indices 0, 1 and 2 used in onClick.
		mAdapter.appendList(fragments);

		mShopList3 = new FragmenShopList();
		mShopList3.setFragmentType("z", isRegisted);
		fragments.add(mShopList3);

		mAdapter.setFragments(fragments);
	}

	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// Builds a diagnostic text for the log and passes coordinates, street address and city
			// to logMsg.
			if (location != null) {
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
				sb.append("\naddr : ");
				sb.append(location.getAddrStr());
				String address = location.getAddrStr(); // 详细地址
				sb.append("\nsdk version : ");
				sb.append(StartApp.mLocationClient.getVersion());
				sb.append("\nisCellChangeFlag : ");
				sb.append(location.isCellChangeFlag());
				logMsg(sb.toString(), location.getLatitude(),
						location.getLongitude(), address, location.getCity());
				Log.i("tiger", sb.toString());
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation != null) {
				String address = "";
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
				// The street address is kept only for network-based fixes; any other fix type
				// passes an empty address to logMsg.
				if (poiLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
					sb.append("\naddr : ");
					sb.append(poiLocation.getAddrStr());
					address = poiLocation.getAddrStr();
				}
				if (poiLocation.hasPoi()) {
					sb.append("\nPoi:");
					sb.append(poiLocation.getPoi());
				} else {
					sb.append("noPoi information");
				}
				logMsg(sb.toString(), poiLocation.getLatitude(),
						poiLocation.getLongitude(), address,
						poiLocation.getCity());
			}
		}
	}

	/**
	 * Applies one location fix: it updates the visible page, the location label and the saved
	 * user, then turns locating off, so each doLocationService call leads to one applied fix.
	 * Exceptions in the first block are printed and ignored, so the toast, the gpsmode save and
	 * the cancel still run.
	 */
	public void logMsg(String str, double lat, double lon, String address,
			String city) {

		try {
			updateGpsInfo(lat, lon, address);
			if (tvLocation != null) {
				tvLocation.setText(" 定位: " + city);
			}

			// Longitude comes first: lon 116.4 and lat 39.9 give "116.4,39.9", the same order
			// passed to setGpsInfo.
			GlobalData.user.setAdr(lon + "," + lat);
			GlobalData.user.setCity(city);
			PrefsHelper p = new PrefsHelper(DistributionShopList.this);

			p.savaUserInfo(GlobalData.user, "userinfo");

		} catch (Exception e) {
			e.printStackTrace();
		}

		Toast.makeText(this, "定位成功", Toast.LENGTH_SHORT).show();

		DataProvider dp = DataProvider.getInstance(null);
		// Saving auto means this screen locates again the next time it opens, even if the mode was
		// manual before.
		dp.saveSettings("gpsmode", "auto");
		((StartApp) getApplication()).cancelLocationService(myListener);

	}

	public void updateGpsInfo(double lat, double lon, String address) {

		// Only the fragment on the visible page receives the coordinates; a position outside 0 to
		// 2 changes nothing.
		switch (mViewPager.getCurrentItem()) {
		case 0:
			if (mShopList1 != null)
				mShopList1.setGpsInfo(lon + "," + lat, address);

			break;
		case 1:
			if (mShopList2 != null)
				mShopList2.setGpsInfo(lon + "," + lat, address);

			break;
		case 2:
			if (mShopList3 != null)
				mShopList3.setGpsInfo(lon + "," + lat, address);
			break;

		}

	}

	// { REGION -- init
	/*
	 * init title bar, tabs and cursor
	 */

	private void initView() {

		RelativeLayout rl = (RelativeLayout) findViewById(R.id.rl_title);
		ImageView back = (ImageView) rl.findViewById(R.id.iv_title_back);
		// onClick maps this back icon to finish, and the settings icon is hidden on this screen.
		back.setOnClickListener(this);
		TextView title = (TextView) rl.findViewById(R.id.tv_title_text);
		title.setText(R.string.shop_list_show);

		ImageView setting = (ImageView) findViewById(R.id.iv_title_setting);
		setting.setVisibility(View.GONE);

		findViewById(R.id.modify_city).setOnClickListener(this);
		tvLocation = (TextView) findViewById(R.id.tv_location);
		tvLocation.setOnClickListener(this);

		mTvOne = (TextView) findViewById(R.id.tv_one);
		mTvOne.setOnClickListener(this);
		mTvTwo = (TextView) findViewById(R.id.tv_two);
		mTvTwo.setOnClickListener(this);
		mTvThree = (TextView) findViewById(R.id.tv_three);
		mTvThree.setOnClickListener(this);
		// InitImageView computes the cursor positions that slideMoveto uses, so it has to run
		// before any page change.
		InitImageView();

		mViewPager = (ViewPager) findViewById(R.id.mViewPager);

		String s = DataProvider.getInstance(null).getSettingsValue("gpsmode");
		// In manual mode onCreate starts no locating, so the label shows the city already saved in
		// GlobalData.user.
		if ("manual".equals(s) && tvLocation != null) {
			tvLocation.setText(" 定位: " + GlobalData.user.getCity());
		}

	}

	/*
	 * initViewPager
	 */
	private void initViewPager() {
		// The adapter must exist before initFragment runs, because initFragment passes the
		// fragment list to it.
		mAdapter = new NewsFragmentPagerAdapter(getSupportFragmentManager());

		initFragment();
		// Keeps one page on each side of the visible page alive.
		mViewPager.setOffscreenPageLimit(1);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setOnPageChangeListener(pageListener);

	}

	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {

		public void onPageSelected(int position) {
			Log.i("tiger", "position=" + position);
			// Swipes move the cursor here. For tab taps, onClick has already moved it, so
			// currIndex already equals position and this call does nothing.
			slideMoveto(position);

		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		public void onPageScrollStateChanged(int state) {

		}

	};

	// } END

	private void slideMoveto(int nDestination) {
		// Animates the cursor from the x position of currIndex to that of nDestination over 300
		// ms, and fillAfter keeps it at the end point. On a 1080-pixel-wide screen, moving from
		// tab 0 to tab 2 translates the cursor from 0 to 720.
		TranslateAnimation mTa = null;
		if (currIndex != nDestination) {

			Log.d("meyki", "currIndex的值是：" + currIndex);
			if (nDestination > currIndex) {

				if (currIndex == 0) {

					if (nDestination == 1) {
						mTa = new TranslateAnimation(offset, one, 0, 0);
					}
					else if (nDestination == 2) {
						mTa = new TranslateAnimation(offset, two, 0, 0);
					}
				}
				else if (currIndex == 1) {
					mTa = new TranslateAnimation(one, two, 0, 0);
				}
				else if (currIndex == 2) {
					if (nDestination == 0) {
						mTa = new TranslateAnimation(two, offset, 0, 0);
					}
					else if (nDestination == 1) {
						mTa = new TranslateAnimation(two, one, 0, 0);
					}
				}
				mTa.setFillAfter(true);
				mTa.setDuration(300);
				cursor.startAnimation(mTa);
			}
			else {

				if (currIndex == 1) {
					mTa = new TranslateAnimation(one, offset, 0, 0);

				}
				else if (currIndex == 2) {
					if (nDestination == 0) {
						mTa = new TranslateAnimation(two, offset, 0, 0);
					}
					else {
						mTa = new TranslateAnimation(two, one, 0, 0);
					}
				}
				mTa.setFillAfter(true);
				mTa.setDuration(300);
				cursor.startAnimation(mTa);
			}

		}
		// This is updated even when no animation ran, so currIndex always holds the last requested
		// tab.
		currIndex = nDestination;
	}

	/**
	 * Sizes the cursor to one third of the screen width and sets the tab positions. For a
	 * 1080-pixel screen, one is 360 and two is 720, and integer division drops any remainder.
	 */
	private void InitImageView() {
		cursor = (ImageView) findViewById(R.id.cursor_1);
		Log.d("meyki", "bmpW的值是：" + bmpW);
		bmpW = 0;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		offset = 0;
		one = (screenW / 3) * 1;
		two = (screenW / 3) * 2;
		Log.d("meyki", "offset的值是：" + offset);
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);

		ViewGroup.LayoutParams params = cursor.getLayoutParams();
		params.width = (screenW / 3);
		cursor.setLayoutParams(params);
		cursor.setImageMatrix(matrix);
	}

	/**
	 * Unregisters myListener, the same instance handed to doLocationService in onCreate and
	 * onClick.
	 */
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
			// The cursor moves before setCurrentItem, so the resulting onPageSelected finds
			// currIndex already at the target.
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
		// Tapping the location label starts locating again; logMsg cancels it after the next fix.
		case R.id.tv_location:
			((StartApp) getApplication()).doLocationService(myListener);
			Toast.makeText(DistributionShopList.this, "开始定位", Toast.LENGTH_SHORT).show();
			break;
		case R.id.modify_city: {
			Intent it = new Intent(DistributionShopList.this,
					BaseCitySlelectActivity.class);

			// The city before selection is remembered so that onActivityResult can tell whether it
			// changed.
			mLastCity = GlobalData.user.getCity();
			startActivityForResult(it, 99);
		}
			break;
		case R.id.iv_title_back:
			finish();
			break;
		}
	}

	private String mLastCity;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// This checks result code 99, not the request code. The label and list refresh only when
		// GlobalData.user's city differs from the one saved before the picker opened, so the
		// picker has to write the new city into GlobalData.user.
		if (99 == resultCode
				&& !android.text.TextUtils.equals(mLastCity, GlobalData.user.getCity())
				&& tvLocation != null) {

			tvLocation.setText(" 定位: " + GlobalData.user.getCity());
			// Only the visible page is asked to reload.
			switch (mViewPager.getCurrentItem()) {
			case 0:
				if (mShopList1 != null)
					mShopList1.makeGpsInfoupdate();
				break;
			case 1:
				if (mShopList2 != null)
					mShopList2.makeGpsInfoupdate();
				break;
			case 2:
				if (mShopList3 != null)
					mShopList3.makeGpsInfoupdate();
				break;
			}
		}

	}
}
