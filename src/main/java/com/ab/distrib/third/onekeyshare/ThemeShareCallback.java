/*
 * Callback that receives the share data for each platform, keyed by Platform, to perform the
 * share.
 */
package com.ab.distrib.third.onekeyshare;

import cn.sharesdk.framework.Platform;

import java.util.HashMap;

public interface ThemeShareCallback {
	public void doShare(HashMap<Platform, HashMap<String, Object>> shareData);
}
