// Stand-in for the closed Baidu location SDK (not its code): start() reports one fixed network fix to the listeners on the main thread.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

	private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<BDLocationListener>();
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean started;

	/**
	 * The context is ignored here; Baidu's client uses it to bind its location service.
	 */
	public LocationClient(Context context) {
	}

	public String getVersion() {
		return "4.2";
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/**
	 * 开始定位：稍后在主线程把一次定位结果交给已注册的监听
	 */
	public void start() {
		started = true;
		handler.post(new Runnable() {
			public void run() {
				if (!started) {
					return;
				}
				BDLocation location = fix();
				for (BDLocationListener l : listeners) {
					l.onReceiveLocation(location);
				}
			}
		});
	}

	public void stop() {
		started = false;
	}

	/**
	 * 设备读到的一次网络定位（固定值）
	 */
	private static BDLocation fix() {
		BDLocation location = new BDLocation();
		location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
		location.locType = BDLocation.TypeNetWorkLocation;
		location.latitude = 22.541327;
		location.longitude = 114.059583;
		location.radius = 40.0f;
		location.addrStr = "广东省深圳市福田区深南大道";
		location.city = "深圳市";
		return location;
	}
}
