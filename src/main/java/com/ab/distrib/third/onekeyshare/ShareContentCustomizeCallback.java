/*
 * Callback that receives the target platform and its share parameters, allowing them to be changed
 * before sharing.
 */
package com.ab.distrib.third.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * <p/>
 * Description: 分享内容的回调
 */
public interface ShareContentCustomizeCallback {
    public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
