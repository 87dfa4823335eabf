/*
 * Checks that the user agreement screen shows the text of the xieyi string resource in its text
 * view.
 */
package com.ab.distrib.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ab.distrib.JobTest;
import com.ab.distrib.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * 用户协议
 */
public class XieyiActivityTest extends JobTest {

	@Test
	public void showsTheAgreement() {
		XieyiActivity a = Robolectric.buildActivity(XieyiActivity.class, new Intent()).setup().get();
		// Runs the tasks posted to the main looper, so text set by a posted runnable is in place
		// before the assertion.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(a.getString(R.string.xieyi), ((TextView) a.findViewById(R.id.textView1)).getText().toString());
	}
}
