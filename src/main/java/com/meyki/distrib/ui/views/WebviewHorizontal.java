/*
 * WebView that carries its own thin horizontal ProgressBar as a child. The bar is filled from the
 * load progress reported to its WebChromeClient and hidden once progress reaches 100. The other
 * methods each forward one option to getSettings().
 */
package com.meyki.distrib.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 顶部带横向加载进度条的 WebView，另有常用设置的简便方法
 */
public class WebviewHorizontal extends WebView {

	private ProgressBar progressBar;

	public WebviewHorizontal(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// The bar must exist before setBarHeight is called, since that method sets the bar's
		// params. The default height is 3 px.
		setBarHeight(3);
		addView(progressBar);
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// The bar becomes visible again for any later load that reports progress below
				// 100.
				progressBar.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	/**
	 * 进度条高度(px)
	 */
	public void setBarHeight(int height) {
		// Full width, pinned to the top-left corner of the page area.
		progressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(LayoutParams.MATCH_PARENT, height, 0, 0));
	}

	public void setUseWideViewPort(boolean use) {
		getSettings().setUseWideViewPort(use);
	}

	public void setSupportZoom(boolean support) {
		getSettings().setSupportZoom(support);
	}

	public void setBuiltInZoomControls(boolean enabled) {
		getSettings().setBuiltInZoomControls(enabled);
	}

	public void setJavaScriptEnabled(boolean flag) {
		getSettings().setJavaScriptEnabled(flag);
	}

	public void setCacheMode(int mode) {
		getSettings().setCacheMode(mode);
	}
}
