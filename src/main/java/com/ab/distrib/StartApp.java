/*
 * Sets up process-wide state once when the application starts. onCreate fills the static server
 * address, logo address, package name and device ID, then creates the DataProvider singleton,
 * configures the global ImageLoader with an unlimited disk cache, reads the push registration ID
 * and builds the shared LocationClient. Other code reads these statics, so they hold values only
 * after onCreate has run. doLocationService and cancelLocationService both act on mLocationClient
 * and are meant to be called in pairs with the same listener.
 */
package com.ab.distrib;

import android.app.Application;
import android.os.Environment;
import android.provider.Settings;

import cn.jpush.android.api.JPushInterface;

import com.ab.distrib.data.DataProvider;
import com.ab.distrib.data.json.CityItem;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 应用入口：接口地址、设备标识，以及本地数据、图片加载、推送与定位的初始化
 */
public class StartApp extends Application {

	/** 接口地址(R.string.url_server)，以 app.php/ 结尾 */
	public static String BASE_TO_SERVICE;

	/** 分享时商品没有图片用的 logo */
	public static String LOGO_URL;

	/** 设备标识 */
	public static String IMEI;

	/**
	 * Package name, also used to build the image cache directory path.
	 */
	public static String pkgName;

	/** 推送的注册id */
	public static String JPushRegId;

	/** 所有城市，按首字母分组 */
	public static HashMap<String, ArrayList<CityItem>> CITY_LIST;

	/**
	 * Created in onCreate; both location methods dereference it, so they must not run before that.
	 */
	public static LocationClient mLocationClient;

	@Override
	public void onCreate() {
		super.onCreate();
		BASE_TO_SERVICE = getString(R.string.url_server);
		// Example: a server address ending in "app.php/" becomes the same address ending in
		// "logo.png"; if the address lacks "app.php/", replace finds nothing and LOGO_URL equals
		// the server address.
		LOGO_URL = BASE_TO_SERVICE.replace("app.php/", "logo.png");
		pkgName = getPackageName();
		IMEI = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

		// Created here with the application context, so later getInstance calls can pass null and
		// still get this instance.
		DataProvider.getInstance(this);

		// 图片缓存放在“我的”页面统计和清除的目录
		File cacheDir = StorageUtils.getOwnCacheDirectory(this,
				Environment.getExternalStorageDirectory() + "/Android/data/" + pkgName + "/cache/");
		// ImageLoader must be initialised before any displayImage call, which the adapters make.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.diskCache(new UnlimitedDiskCache(cacheDir)).build();
		ImageLoader.getInstance().init(config);

		JPushRegId = JPushInterface.getRegistrationID(this);

		mLocationClient = new LocationClient(this);
	}

	/**
	 * 开始定位，结果交给 listener
	 */
	public void doLocationService(BDLocationListener listener) {
		mLocationClient.registerLocationListener(listener);
		mLocationClient.start();
	}

	public void cancelLocationService(BDLocationListener listener) {
		mLocationClient.unRegisterLocationListener(listener);
		// stop is called even if other listeners are still registered, so they stop getting
		// results as well.
		mLocationClient.stop();
	}
}
