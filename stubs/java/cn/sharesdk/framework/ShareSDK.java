// Stand-in for the closed ShareSDK (not its code): a fixed list of platforms that send nothing.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/**
	 * Fixed list; ShareSDK lists the platforms its configuration enables.
	 */
	private static final String[] PLATFORMS = { "Wechat", "WechatMoments", "QQ", "QZone", "SinaWeibo" };

	public static void initSDK(Context context) {
	}

	public static Platform[] getPlatformList() {
		Platform[] list = new Platform[PLATFORMS.length];
		for (int i = 0; i < PLATFORMS.length; i++) {
			list[i] = new Platform(PLATFORMS[i]);
		}
		return list;
	}
}
