/*
 * Bottom comment-entry sheet for item id, optionally replying to comment cid, with that comment's
 * text as hint. builder() creates the dialog once and show() displays it. The send button posts an
 * OnClickChange carrying the type, id, cid and trimmed text to the default EventBus.
 */
package com.meyki.distrib.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.domain.OnClickChange;

import de.greenrobot.event.EventBus;

/**
 * 从底部弹出的评论输入框。发送时在 EventBus 上发出 OnClickChange：
 * 评论资讯为类型 1，回复评论(cid 不为空)为类型 2。
 */
public class InputSheetDialog {

	private Context context;
	private String id; // 资讯id
	private String cid; // 回复的评论id
	private String defaultTxt; // 被回复的评论内容
	private Dialog dialog;

	public InputSheetDialog(Context context, String id, String cid, String defaultTxt) {
		this.context = context;
		this.id = id;
		this.cid = cid;
		this.defaultTxt = defaultTxt;
	}

	public InputSheetDialog builder() {
		// Repeated builder calls reuse the first dialog instead of inflating a second one.
		if (dialog != null) {
			return this;
		}
		View view = View.inflate(context, R.layout.view_inputsheet, null);
		final EditText etInput = (EditText) view.findViewById(R.id.cmt_input);
		if (defaultTxt != null) {
			etInput.setHint("回复：" + defaultTxt);
		}
		view.findViewById(R.id.commit_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String comment = etInput.getText().toString().trim();
				// Blank or whitespace-only input is ignored and the sheet stays open.
				if (TextUtils.isEmpty(comment)) {
					return;
				}
				// The sheet closes before the event is posted.
				dialog.dismiss();
				EventBus.getDefault().post(new OnClickChange(cid == null ? 1 : 2, id, cid, comment));
			}
		});
		dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
		dialog.setContentView(view);
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		return this;
	}

	/**
	 * Like show, this uses the dialog made in builder, which must run first.
	 */
	public InputSheetDialog setCanceledOnTouchOutside(boolean cancel) {
		dialog.setCanceledOnTouchOutside(cancel);
		return this;
	}

	public void show() {
		dialog.show();
	}
}
