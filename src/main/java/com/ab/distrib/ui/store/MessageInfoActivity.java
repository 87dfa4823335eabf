/*
 * Shows one customer message passed in as a serialized "message" extra and lets the store reply.
 * The reply is sent on a background thread through MessageServiceImpl, and the service's reply
 * string goes back to the handler. If it equals "success", the activity sets result code 100, pops
 * itself from the stack and finishes; any other value only shows a failure toast.
 */
package com.ab.distrib.ui.store;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.Message;
import com.ab.distrib.dataprovider.service.IMessageService;
import com.ab.distrib.dataprovider.service.impl.MessageServiceImpl;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;

/**
 * 留言详情与回复；回复成功返回100
 */
public class MessageInfoActivity extends BaseActivity implements View.OnClickListener {

	private Message message;
	private EditText etReply;
	private IMessageService messageService = new MessageServiceImpl();

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			dismissDialog();
			// Any string other than "success", including null, counts as a failure.
			if ("success".equals(msg.obj)) {
				Toast.makeText(MessageInfoActivity.this, "回复成功", Toast.LENGTH_SHORT).show();
				// Code 100 tells MessageListActivity to reload its first page.
				setResult(100);
				StackManager.getStackManager().popTopActivitys(MessageInfoActivity.class);
				finish();
			} else {
				Toast.makeText(MessageInfoActivity.this, "回复失败", Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_info);
		StackManager.getStackManager().pushActivity(this);
		// The extra is required, because the lines below read its fields straight away.
		message = (Message) getIntent().getSerializableExtra("message");
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_message_info_title);
		ImageView ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(R.string.reply_message);
		rlTitle.findViewById(R.id.iv_title_setting).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_message_info_title)).setText(message.getTitle());
		((TextView) findViewById(R.id.tv_message_info_content)).setText(message.getContent());
		((TextView) findViewById(R.id.tv_message_info_addtime)).setText(message.getAddtime());
		TextView tvGood = (TextView) findViewById(R.id.tv_message_info_good);
		// The linked-goods line is hidden when the message has no goods or the goods have no name.
		if (message.getGood() != null && !TextUtils.isEmpty(message.getGood().getName())) {
			tvGood.setText("关联商品：" + message.getGood().getName());
		} else {
			tvGood.setVisibility(View.GONE);
		}
		etReply = (EditText) findViewById(R.id.et_message_info_reply);
		findViewById(R.id.tv_message_info_reply).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			StackManager.getStackManager().popTopActivitys(MessageInfoActivity.class);
			finish();
			break;
		case R.id.tv_message_info_reply:
			final String content = etReply.getText().toString().trim();
			// Blank or whitespace-only input is refused before any request is sent.
			if (TextUtils.isEmpty(content)) {
				Toast.makeText(this, "回复内容不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			showDialog();
			// The service call runs off the main thread, and its result comes back to the UI only
			// through handler.
			new Thread() {
				public void run() {
					String res = messageService.setReplyContentByMessageId(GlobalData.user, message, content);
					android.os.Message mes = new android.os.Message();
					mes.obj = res;
					handler.sendMessage(mes);
				};
			}.start();
			break;
		}
	}
}
