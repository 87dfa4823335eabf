/*
 * Lists customer messages page by page. loadData fetches one page on a background thread and posts
 * it to the handler, tagged GET_LIST or LOAD_MORE in arg1. The handler replaces the list for
 * GET_LIST and appends for LOAD_MORE, then sets index to the next page number and works out
 * whether that was the last page. Refresh, load-more and a successful reply screen (result 100 on
 * request code 0) all go through loadData.
 */
package com.ab.distrib.ui.store;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.adapter.MessageAdapter;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.bean.ResponseBean;
import com.ab.distrib.dataprovider.domain.Message;
import com.ab.distrib.dataprovider.service.IMessageService;
import com.ab.distrib.dataprovider.service.impl.MessageServiceImpl;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;
import com.meyki.distrib.ui.views.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 留言管理：顾客的留言列表，可隐藏/显示、回复
 */
public class MessageListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private XListView lvMessage;
	private MessageAdapter adapter;
	private List<Message> list = new ArrayList<Message>();
	private IMessageService messageService = new MessageServiceImpl();
	/**
	 * Holds the next page to request, taken from the server's nextpage.
	 */
	private int index = 1;// 页码
	/**
	 * Blocks onLoadMore from sending a request after the last page.
	 */
	private boolean isStop = false;// 已是最后一页

	private static final int GET_LIST = 1;// 第一页
	private static final int LOAD_MORE = 2;// 加载更多

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(android.os.Message msg) {
			dismissDialog();
			lvMessage.stopRefresh();
			lvMessage.stopLoadMore();
			ResponseBean<Message> res = (ResponseBean<Message>) msg.obj;
			// A missing reply or missing data leaves the current list unchanged.
			if (res == null || res.getData() == null) {
				Toast.makeText(MessageListActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
				return;
			}
			if (msg.arg1 == GET_LIST) {
				// A refresh takes the returned list as the new backing list, and later pages are
				// appended to it.
				list = res.getData();
			} else {
				list.addAll(res.getData());
			}
			if (list.size() == 0) {
				Toast.makeText(MessageListActivity.this, "暂无留言", Toast.LENGTH_SHORT).show();
			}
			adapter.updateData(list);
			// page == nextpage 表示最后一页
			if (res.getPage() != null) {
				index = res.getPage().getNextpage();
				// The next page is compared as a string with the current page; for example, page
				// "3" with nextpage 3 marks the end, while page "2" with nextpage 3 does not.
				isStop = String.valueOf(index).equals(res.getPage().getPage());
			}
			lvMessage.setPullLoadEnable(!isStop);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_list);
		StackManager.getStackManager().pushActivity(this);
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_message_title);
		ImageView ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(R.string.message_manage);
		rlTitle.findViewById(R.id.iv_title_setting).setVisibility(View.GONE);
		lvMessage = (XListView) findViewById(R.id.lv_message_list);
		lvMessage.setPullRefreshEnable(true);
		lvMessage.setPullLoadEnable(false);
		lvMessage.setXListViewListener(this);
		adapter = new MessageAdapter(this, list);
		lvMessage.setAdapter(adapter);
		// The first page is requested on creation; load-more stays off until the reply shows there
		// are more pages.
		loadData(1, GET_LIST);
	}

	private void loadData(final int page, final int type) {
		showDialog();
		new Thread() {
			public void run() {
				ResponseBean<Message> res = messageService.getMessageList(GlobalData.user, page);
				android.os.Message mes = new android.os.Message();
				mes.arg1 = type;
				mes.obj = res;
				handler.sendMessage(mes);
			};
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			StackManager.getStackManager().popTopActivitys(MessageListActivity.class);
			finish();
			break;
		}
	}

	@Override
	public void onRefresh() {
		loadData(1, GET_LIST);
	}

	@Override
	public void onLoadMore() {
		if (isStop) {
			// Only stops the spinner, since no request is sent after the last page.
			lvMessage.stopLoadMore();
		} else {
			loadData(index, LOAD_MORE);
		}
	}

	/**
	 * MessageAdapter 在本Activity上启动回复界面(请求码0)，回复成功(100)后重新加载
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only code 100 from MessageInfoActivity triggers a reload; backing out of the reply
		// screen leaves the list as it was.
		if (requestCode == 0 && resultCode == 100) {
			loadData(1, GET_LIST);
		}
	}
}
