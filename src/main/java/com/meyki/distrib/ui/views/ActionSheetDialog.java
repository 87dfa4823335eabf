/*
 * Bottom-anchored list of tappable options. builder() inflates the sheet and creates the Dialog.
 * setCancelable, setCanceledOnTouchOutside and addSheetItem configure it, and show() displays it.
 * All of these use the dialog or content layout that builder() creates, so builder() must be
 * called first. Each item reports its 1-based position and closes the sheet; the cancel row only
 * closes it.
 */
package com.meyki.distrib.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.distrib.R;

/**
 * 从底部弹出的选项列表(仿 iOS ActionSheet)。
 * 用法：new ActionSheetDialog(context).builder().addSheetItem(..).show()；点选项回调 onClick(序号，从1起)并关闭。
 */
public class ActionSheetDialog {

	private Context context;
	private Dialog dialog;
	private LinearLayout lLayout_content;

	public ActionSheetDialog(Context context) {
		this.context = context;
	}

	public ActionSheetDialog builder() {
		View view = View.inflate(context, R.layout.view_actionsheet, null);
		lLayout_content = (LinearLayout) view.findViewById(R.id.lLayout_content);
		view.findViewById(R.id.txt_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		// Full width, content height and bottom gravity place the sheet along the screen's bottom
		// edge.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		return this;
	}

	public ActionSheetDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}

	public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color,
			final OnSheetItemClickListener listener) {
		// The position is fixed when the item is added: the first item gets 1 and the third gets
		// 3, whatever is added later.
		final int which = lLayout_content.getChildCount() + 1;
		TextView textView = new TextView(context);
		textView.setText(strItem);
		textView.setTextSize(18);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(context.getResources().getColor(color.colorRes));
		// The minimum height is 45dp, for example 90px at density 2.
		textView.setMinHeight((int) (45 * context.getResources().getDisplayMetrics().density));
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet closes before the listener runs; with a null listener a tap only
				// closes it.
				dialog.dismiss();
				if (listener != null) {
					listener.onClick(which);
				}
			}
		});
		lLayout_content.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		return this;
	}

	public void show() {
		dialog.show();
	}

	public interface OnSheetItemClickListener {
		void onClick(int which);
	}

	public enum SheetItemColor {
		Blue(R.color.actionsheet_blue);

		private int colorRes;

		/**
		 * colorRes is a color resource id, resolved with getColor in addSheetItem.
		 */
		SheetItemColor(int colorRes) {
			this.colorRes = colorRes;
		}
	}
}
