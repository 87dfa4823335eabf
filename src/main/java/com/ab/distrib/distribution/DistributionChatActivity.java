/*
 * Shows a one-to-one chat with the user named by the "userid" extra. Stored history is loaded page
 * by page from DataProvider into a ChatAdapter shown in an XListView, and text is sent through an
 * XMPP service. init clears the unread counter, loads the newest page and then logs in on a
 * background thread. Incoming messages reach myHandler, which either appends them to the list or
 * files them as unread. Sending runs through onSendBtnClicked and sendTextMsg, and pulling down
 * loads the page before the oldest shown item.
 */
package com.ab.distrib.distribution;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.adapter.ChatAdapter;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.ChatItem;
import com.ab.distrib.third.openfire.ImService4Android;
import com.ab.distrib.third.openfire.ImServiceFactory;
import com.ab.distrib.third.openfire.listeneradapter.SimpleListenerAdapter;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.utils.DateUtil;
import com.ab.distrib.utils.Log;
import com.ab.distrib.utils.Options;
import com.meyki.distrib.ui.views.CircleImageView;
import com.meyki.distrib.ui.views.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.List;

public class DistributionChatActivity extends BaseActivity implements
View.OnClickListener, XListView.IXListViewListener {

	private EditText et_chat;
	private Button btn_send;
	private XListView lv;
	/**
	 * True only until the first non-null page is shown, so that page scrolls to the bottom while
	 * later pages keep the position near the inserted rows.
	 */
	private boolean isFirst = false;
	private ChatAdapter mAdapter;
	private DataProvider mDataProvider;
	private ImService4Android imService4Android;
	/**
	 * Peer id from the "userid" extra; used as the storage key in DataProvider, as the message
	 * subject and as the local part of the recipient address.
	 */
	private String mUserId;
	
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private String mImgUrl;

	@Override
	protected void onCreate(Bundle data) {
		super.onCreate(data);
		setContentView(R.layout.activity_chat);
		init();
	}

	void init() {
		options = Options.getListOptions();
		imageLoader = ImageLoader.getInstance();

		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
		ImageView ivLeft = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivLeft.setOnClickListener(this);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);

		String title = getIntent().getStringExtra("title");

		tvTitle.setText(title);
		
		mUserId = getIntent().getStringExtra("userid");
		
		// When the peer is the same fixed account that sendTextMsg checks, the title extra is
		// replaced by the platform string resource.
		if ("13800000000".equals(mUserId)) {
			tvTitle.setText(R.string.platform);
		}
		
		// Resets the unread counter for this peer, stored under the peer id plus "_unread", e.g.
		// "abc_unread".
		DataProvider.getInstance(null).saveSettings(mUserId+"_unread", "0" );
		CircleImageView ivShared = (CircleImageView) findViewById(R.id.iv_title_setting);
		mImgUrl = getIntent().getStringExtra("avator");
		
		if (mImgUrl != null) {
			imageLoader.displayImage(mImgUrl, ivShared, options);
		}

		btn_send = (Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(this);

		et_chat = (EditText) findViewById(R.id.et_chat);

		mDataProvider = DataProvider.getInstance(DistributionChatActivity.this);
		
		lv = (XListView) findViewById(R.id.lv);
		mAdapter = new ChatAdapter(DistributionChatActivity.this);
		// The peer avatar URL, which may be null, is handed to the adapter for drawing the peer's
		// rows.
		mAdapter.setWithUserPhoto(mImgUrl);
		
		lv.setAdapter(mAdapter);
		lv.setCacheColorHint(Color.TRANSPARENT);
		lv.setPullLoadEnable(false);
		lv.setPullRefreshEnable(true);

		lv.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				view.getFirstVisiblePosition();
			}
		});

		lv.setXListViewListener(this);
		
		// Set just before the first load so updateUI jumps to the last row.
		isFirst = true;
		// "0" is not null, so updateUI takes the addData branch even for this first page.
		getData("0");
		// Login does network work, so it runs off the UI thread; myHandler was created on the UI
		// thread, so listener callbacks posted to it update views there.
		new Thread(new gotoLogin()).start();
		
	}
	
	 @Override 
     protected void onDestroy() { 
		 // The connection exists only once login has created the service, hence both null checks.
		 if (imService4Android != null && imService4Android.getXmpptcpConnection() != null)
			 imService4Android.getXmpptcpConnection().disconnect();
         super.onDestroy(); 
    } 
	/**
	 * Registers the listener, with the handler and peer id, before logging in, so messages
	 * arriving right after login reach myHandler; skips login when either credential is null and
	 * only logs failures.
	 */
	void login() {
		imService4Android = ImServiceFactory.getInstance();
		imService4Android.addListener(new SimpleListenerAdapter(myHandler, mUserId));
		
		Log.i("QuestionChatActivity", "loginImServer--------app.getCurrentUser().getId()="+GlobalData.user.getId());
		try {	
			String username = GlobalData.user.getUsername();
			String pwd = GlobalData.user.getPassword();
			if(username!=null && pwd!=null){
				imService4Android.loginImServer(username, pwd );
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.i("QuestionChatActivity", "连接服务器失败");
		}
	}
	
	public class gotoLogin implements Runnable{
		@Override 
		public void run() { 
			login();
	      } 
	}
	


	/**
	 * Used for outgoing text: takes the body from the sent Message, stamps the current local time,
	 * appends at the end, scrolls down, clears the input and persists under mUserId.
	 */
	public void setChatItemData(ChatItem chatItem, org.jivesoftware.smack.packet.Message msg) {
		chatItem.setMessageContentType((short) 0);
		chatItem.setUserType((short) 0);
		chatItem.setSentTime(DateUtil.converToString(new Date(System.currentTimeMillis()),
				DateUtil.DATE_PATTERN_YEAR_2_SECOND));
		chatItem.setMessage(msg.getBody());
		mAdapter.addData(mAdapter.getCount(), chatItem);
		lv.smoothScrollToPosition(mAdapter.getCount());
		et_chat.setText("");

		mDataProvider.setChatItem(mUserId, chatItem);
	}
	
	

	/**
	 * Same steps as the two-argument version but keeps the message text already in the item; used
	 * for handler code 0.
	 */
	public void setChatItemData(ChatItem chatItem) {
		chatItem.setMessageContentType((short) 0);
		chatItem.setUserType((short) 0);
		chatItem.setSentTime(DateUtil.converToString(new Date(System.currentTimeMillis()),
				DateUtil.DATE_PATTERN_YEAR_2_SECOND));
		mAdapter.addData(mAdapter.getCount(), chatItem);
		lv.smoothScrollToPosition(mAdapter.getCount());
		et_chat.setText("");
		mDataProvider.setChatItem(mUserId, chatItem);
	}
	
	/**
	 * Stamps the arrival time and stores the item as unread under its sender's id without touching
	 * the visible list.
	 */
	public void setChatItemDataToDb(ChatItem chatItem) {
		chatItem.setMessageContentType((short) 0);
		chatItem.setUserType((short) 0);
		chatItem.setSentTime(DateUtil.converToString(new Date(System.currentTimeMillis()),
				DateUtil.DATE_PATTERN_YEAR_2_SECOND));
		mDataProvider.setUnreadChatItem(chatItem.getFromUserId(), chatItem);
	}
	
	
	
	private Handler myHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// arg1 is the code set by the listener adapter; values other than 0, 1 and 2 are
			// ignored.
			switch (msg.arg1) {
			case 0:
				Log.i("QuestionChatActivity", "handleMessage=0"); 
				ChatItem cItem = (ChatItem)msg.obj;
				setChatItemData(cItem);
				break;
			case 1:
				Log.i("QuestionChatActivity", "handleMessage=" + "from来自其他人");
				ChatItem chatItem = (ChatItem)msg.obj;
				setChatItemDataToDb(chatItem);
				break;
			case 2:
				Log.i("QuestionChatActivity", "handleMessage=" + "运营平台");
				ChatItem chatItem2 = (ChatItem)msg.obj;
				setChatItemDataToDb(chatItem2);
				break;
				
			}

			super.handleMessage(msg);
		}
	};

	
	void sendTextMsg(String text, String mUserId){
		if (TextUtils.isEmpty(text)||TextUtils.isEmpty(mUserId)) {
			return;
		}
		
		try {
			// Re-reads the text's bytes as UTF-8; where the default charset is UTF-8 this returns
			// the same text.
			text = new String(text.getBytes(), "utf-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		org.jivesoftware.smack.packet.Message message = new org.jivesoftware.smack.packet.Message();
				message.setBody(text);
				message.setSubject(mUserId);
			
				boolean isPlatform =  "13800000000".equals(GlobalData.user.getUsername());
				boolean isPlatformPeer =  "13800000000".equals(mUserId);
				String toAddress = null;
				
				// the platform account talking to itself broadcasts to everyone
				if(isPlatform && isPlatformPeer){
					toAddress =  "all@broadcast."+"im.example" ;	
				}else{
					toAddress =  mUserId+"@"+"im.example" ;	
				}
				Log.i("QuestionChatActivity","toAddress="+toAddress+",ispu="+isPlatformPeer+",isp="+isPlatform);
				message.setTo(toAddress);
			try {
				Log.i("QuestionChatActivity", "send message--------to address="+toAddress);
				Log.i("QuestionChatActivity", "send message--------text="+text);
				imService4Android.sendText(message);
				// The local copy is shown and saved only after sendText returns without throwing.
				// On an exception nothing is added and the user is told it was not sent, though
				// onSendBtnClicked still clears the input.
				ChatItem chatItem = new ChatItem();
				chatItem.setMessageContentType((short) 0);
				chatItem.setUserType((short) 0);
				chatItem.setMessage(text);
				chatItem.setFromUserName(GlobalData.user.getName());
				chatItem.setFromAvatar(GlobalData.user.getImage());
				chatItem.setFromUserId(GlobalData.user.getId());
				setChatItemData(chatItem,message);
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(this, "发送失败", Toast.LENGTH_SHORT).show();
			}	
	}


	/**
	 * Largest number of history items fetched per page.
	 */
	final static private int PAGE_SIZE = 15;

	/**
	 * Parses the id of the row to load before, with "0" for the newest page; a non-numeric id
	 * leaves data null, so updateUI only resets the header.
	 */
	void getData(String beforeMsgId) {
		List<ChatItem> data = null;
		try {
			data = mDataProvider.getChatItem(mUserId,
					Integer.parseInt(beforeMsgId), PAGE_SIZE);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		updateUI(beforeMsgId != null, data);
	}

	/**
	 * A null list leaves the adapter untouched; otherwise the first load selects the last row and
	 * later loads select position addSize - 1, e.g. 14 after a full page of 15.
	 */
	void updateUI(boolean isLoadingHistory, List<ChatItem> list) {

		lv.setPullRefreshEnable(true);
		lv.setHeaderTip("查看历史记录");

		if (list != null) {
			int addSize = list.size();
			if (isLoadingHistory) {
				mAdapter.addData(list);
			} else {
				mAdapter.setData(list);
			}

			if (isFirst && lv != null) {
				isFirst = false;
				lv.setSelection(mAdapter.getCount());
			} else {
				lv.setSelection(addSize - 1);
			}
		}
	}

	void onSendBtnClicked() {
		String text = et_chat.getText().toString();
		// Empty input does nothing; the keyboard is hidden and the field cleared whether or not
		// the send succeeded.
		if (!TextUtils.isEmpty(text)) {
			sendTextMsg(text, mUserId );
			// hide the soft keyboard
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(et_chat.getWindowToken(), 0);
			 et_chat.setText(""); 
		}
	}

	@Override
	public void onBackPressed() {
		// Result code 98 makes DistributionShopFans refresh its fan list.
		setResult(98, null);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			setResult(98, null);
			finish();
			break;
		case R.id.btn_send:
			onSendBtnClicked();
			break;
		}
	}

	@Override
	public void onRefresh() {
		onLoad();
		// Stops the pull indicator first, then requests the page before the oldest item's id, or
		// the newest page again when getItem(0) returns null.
		getData(mAdapter.getItem(0) == null ? "0" : mAdapter.getItem(0).getId() + "");
	}

	private void onLoad() {
		lv.stopRefresh();
		lv.stopLoadMore();
		lv.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		// Pull-up loading is disabled in init, so this only resets the indicators.
		onLoad();
	}
	
	
	
}
