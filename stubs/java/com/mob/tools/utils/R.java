// Stand-in for the closed MobTools library (not its code): dp to px by the display density.
package com.mob.tools.utils;

import android.content.Context;

public class R {

	public static int dipToPx(Context context, int dip) {
		float density = context.getResources().getDisplayMetrics().density;
		return (int) (dip * density + 0.5f);
	}
}
