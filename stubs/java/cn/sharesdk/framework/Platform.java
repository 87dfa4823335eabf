// Stand-in for the closed ShareSDK (not its code): share() sends nothing and reports completion to the listener.
package cn.sharesdk.framework;

import java.util.HashMap;

import android.util.Log;

public class Platform {

	public static final int ACTION_SHARE = 9;

	private String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams params) {
		Log.i("ShareSDK", name + " share " + params.map);
		if (listener != null) {
			// Runs at once on the caller's thread; ShareSDK calls back later, after the share
			// finishes.
			listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
		}
	}

	public static class ShareParams {
		private HashMap<String, Object> map;

		public ShareParams(HashMap<String, Object> map) {
			this.map = map;
		}
	}
}
