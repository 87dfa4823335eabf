/*
 * Collects share fields into a map through the setters, then show() lists every platform
 * registered with ShareSDK in a dialog. When a platform is picked, this object becomes that
 * platform's action listener and the platform shares a copy of the map. The platform reports back
 * through onComplete, onError or onCancel, and each one posts a toast on the main thread using the
 * context saved by show(). Only success passes the platform on to the optional ShareCallback. The
 * map is copied at the moment of the pick, so setter calls after that do not change a share
 * already started.
 */
package com.ab.distrib.third.onekeyshare;

import java.util.HashMap;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 快捷分享：收集分享内容，弹出平台列表，用户选中的平台分享后提示结果
 */
public class OnekeyShare implements PlatformActionListener {
	/**
	 * Holds the setter values under fixed string keys; calling the same setter again overwrites
	 * the earlier value.
	 */
	private HashMap<String, Object> shareParamsMap = new HashMap<String, Object>();
	/** 被分享的对象（商品等） */
	private Object object;
	/**
	 * Saved by show() so the result toasts, which arrive later, have a context to draw on.
	 */
	private Context context;
	/** 分享成功后的回调，由调用者设置（如通知服务器分享次数） */
	private ShareCallback callback;

	public interface ShareCallback {
		void onComplete(Platform platform);
	}

	public void setCallback(ShareCallback callback) {
		this.callback = callback;
	}

	public void setTitle(String title) {
		shareParamsMap.put("title", title);
	}

	public void setTitleUrl(String titleUrl) {
		shareParamsMap.put("titleUrl", titleUrl);
	}

	public void setText(String text) {
		shareParamsMap.put("text", text);
	}

	public void setImageUrl(String imageUrl) {
		shareParamsMap.put("imageUrl", imageUrl);
	}

	public void setUrl(String url) {
		shareParamsMap.put("url", url);
	}

	public void setSite(String site) {
		shareParamsMap.put("site", site);
	}

	public void setSiteUrl(String siteUrl) {
		shareParamsMap.put("siteUrl", siteUrl);
	}

	public void setObject(Object object) {
		this.object = object;
	}

	/**
	 * 弹出平台列表，选中后用该平台分享
	 */
	public void show(Context context) {
		this.context = context;
		// The names array is built in the same order as platforms, so the dialog's index which
		// maps straight back to platforms[which].
		final Platform[] platforms = ShareSDK.getPlatformList();
		String[] names = new String[platforms.length];
		for (int i = 0; i < platforms.length; i++) {
			names[i] = platforms[i].getName();
		}
		new AlertDialog.Builder(context).setTitle("分享到")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Platform platform = platforms[which];
						platform.setPlatformActionListener(OnekeyShare.this);
						// A fresh copy of the map is handed to the platform, so later setter calls
						// cannot change the parameters of this share.
						platform.share(new Platform.ShareParams(new HashMap<String, Object>(shareParamsMap)));
					}
				}).show();
	}

	@Override
	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
		toast("分享成功");
		// The callback is optional and runs only on success; errors and cancels only show a toast.
		if (callback != null) {
			callback.onComplete(platform);
		}
	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		toast("分享失败");
	}

	@Override
	public void onCancel(Platform platform, int action) {
		toast("分享已取消");
	}

	// 平台可能在其他线程回调，提示放到主线程
	private void toast(final String text) {
		// The Handler is bound to the main looper, so the toast is shown on the UI thread
		// whichever thread the platform calls back on.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
