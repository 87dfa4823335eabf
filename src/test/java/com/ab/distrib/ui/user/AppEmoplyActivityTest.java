/*
 * Opens the usage instructions screen with an empty intent and checks that its text view already
 * starts with the instructions heading right after setup, so no waiting is needed.
 */
package com.ab.distrib.ui.user;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * 使用说明
 */
public class AppEmoplyActivityTest extends JobTest {

	@Test
	public void showsTheInstructions() {
		AppEmoplyActivity a = Robolectric.buildActivity(AppEmoplyActivity.class, new Intent()).setup().get();
		assertTrue(((TextView) a.findViewById(R.id.tv_app_emoply_context)).getText().toString().startsWith("使用说明"));
	}
}
