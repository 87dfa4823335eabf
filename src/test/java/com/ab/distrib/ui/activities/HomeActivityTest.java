/*
 * Checks that HomeActivity, opened with url and title extras, loads that url into its web view and
 * shows the title in its title bar, and that the title "clear" hides the title bar instead. The
 * open helper builds the intent and runs the whole activity setup before each check.
 */
package com.ab.distrib.ui.activities;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;

public class HomeActivityTest extends JobTest {

	/**
	 * Builds a HomeActivity for the given extras; setup() runs create, start and resume, so the
	 * web view has already been asked to load the url when this returns.
	 */
	private HomeActivity open(String url, String title) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		return Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
	}

	@Test
	public void opensTheGivenPageInItsWebView() {
		HomeActivity home = open("http://127.0.0.1:18080/mall/index.html", "商城");
		assertEquals("http://127.0.0.1:18080/mall/index.html",
				Shadows.shadowOf((android.webkit.WebView) home.findViewById(R.id.webhor_home)).getLastLoadedUrl());
		assertEquals("商城", ((TextView) home.findViewById(R.id.tv_title_text)).getText().toString());

		// 标题为 "clear" 时隐藏标题栏
		home = open("http://127.0.0.1:18080/mall/help.html", "clear");
		assertEquals(View.GONE, home.findViewById(R.id.rl_home_title).getVisibility());
	}
}
