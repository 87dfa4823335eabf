/*
 * Loading dialogs tracked per Context. Showing one replaces any dialog already recorded for that
 * Context, and removeProgressDialog dismisses it.
 */
package com.meyki.distrib.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ab.distrib.R;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 加载对话框：每个页面(Context)至多显示一个
 */
public class QrProgressDialog {

	/**
	 * Weak keys let an entry drop out once its Context is no longer reachable elsewhere.
	 */
	private static Map<Context, Dialog> mDialogs = new WeakHashMap<Context, Dialog>();

	public static void showProgressDialog(Context context, String message) {
		// Dismissing any earlier dialog first keeps at most one per Context.
		removeProgressDialog(context);
		View view = View.inflate(context, R.layout.view_progress_dialog, null);
		((TextView) view.findViewById(R.id.tipTextView)).setText(message);
		Dialog dialog = new Dialog(context, R.style.ProgressDialogStyle);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		mDialogs.put(context, dialog);
	}

	public static void removeProgressDialog(Context context) {
		Dialog dialog = mDialogs.remove(context);
		// Does nothing when no dialog is recorded or it is already closed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
