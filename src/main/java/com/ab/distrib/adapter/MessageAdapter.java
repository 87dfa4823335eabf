/*
 * Binds a list of messages to rows that show title, content, time, an optional related good and a
 * reply state. Each row can toggle the message's show status or open a reply screen. A toggle tap
 * runs makeOp on a new thread, which calls the message service and posts the outcome to the
 * adapter's handler. The handler then updates the item's isShow value and the tapped image.
 * getView, the click listeners and the handler all share the one list field, which updateData
 * replaces.
 */
package com.ab.distrib.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.service.IMessageService;
import com.ab.distrib.dataprovider.service.impl.MessageServiceImpl;
import com.ab.distrib.ui.store.MessageInfoActivity;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
	

	private Activity context;
	/**
	 * The domain Message type is written out in full because the plain name Message means
	 * android.os.Message, which is imported for the handler.
	 */
	private List<com.ab.distrib.dataprovider.domain.Message> list;
	private LayoutInflater layout;
	public IMessageService messageService=new MessageServiceImpl();
	private int position;
	
	public MessageAdapter(Activity context,List<com.ab.distrib.dataprovider.domain.Message> list){
		this.context = context;
		this.list = list;
		this.layout = LayoutInflater.from(context);
	}
	
	/**
	 * The new list is taken as is. A toggle result that arrives later looks up its index in
	 * whichever list is current at that moment.
	 */
	public void updateData(List<com.ab.distrib.dataprovider.domain.Message> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		int count = 0;
		if (list != null) {
			Log.d("devlog", "list的大小："+list.size());
			count = list.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		if (list != null)
			obj = list.get(position);
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		this.position = position;
		ViewHolder hold;
		// The toggle listener captures this index, so a tap acts on the item this row showed when
		// it was last bound. Binding the row again installs a new listener.
		final int index=position;
		// Rows are recycled: views are looked up once and the holder is kept as the tag. Every
		// value set below needs both branches, or a recycled row keeps the previous item's state.
		if (convertView == null) {
			convertView = layout.inflate(R.layout.message_list_item, null);
			hold = new ViewHolder();
			hold.tvMesTitle = (TextView) convertView
					.findViewById(R.id.tv_message_item_title);
			hold.tvContent = (TextView) convertView
					.findViewById(R.id.tv_message_item_content);
			hold.tvAddTime = (TextView) convertView
					.findViewById(R.id.tv_message_item_time);
			hold.tvGood = (TextView) convertView
					.findViewById(R.id.tv_message_item_good);
			hold.tgbtnShow = (ImageView) convertView
					.findViewById(R.id.tgBtn_message_item_show);
			hold.tvReply=(TextView)convertView.findViewById(R.id.tv_message_item_reply);
			hold.llReply=(LinearLayout)convertView.findViewById(R.id.ll_message_item_reply);
			hold.tvReplyContent=(TextView)convertView.findViewById(R.id.tv_message_item_reply_content);
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}
		
		hold.tvMesTitle.setText(list.get(position).getTitle());
		hold.tvContent.setText(list.get(position).getContent());
		// INVISIBLE rather than GONE keeps the row's height when there is no related good or its
		// name is empty.
		if (list.get(position).getGood()!=null &&!TextUtils.isEmpty(list.get(position).getGood().getName())) {
			hold.tvGood.setText("关联商品："+list.get(position).getGood().getName());
			hold.tvGood.setVisibility(View.VISIBLE);
		} else {
			hold.tvGood.setVisibility(View.INVISIBLE);
		}
		hold.tvAddTime.setText(list.get(position).getAddtime());
		
		// A non-empty reply disables the reply button and shows the reply text. An empty or null
		// reply counts as not yet replied, and the button is enabled again, because a recycled row
		// may have been disabled for a replied message.
		if(!TextUtils.isEmpty(list.get(position).getReply())){
			hold.tvReply.setText("已回复");
			hold.tvReply.setClickable(false);
			hold.tvReply.setEnabled(false);
			hold.tvReply.setBackgroundResource(R.drawable.btn_gray);
			hold.llReply.setVisibility(View.VISIBLE);
			hold.tvReplyContent.setText(list.get(position).getReply());
		}else {
			hold.tvReply.setText("回复");
			hold.tvReply.setClickable(true);
			hold.tvReply.setEnabled(true);
			hold.tvReply.setBackgroundResource(R.color.orange);
			hold.llReply.setVisibility(View.INVISIBLE);
		}
		Log.d("devlog", "isShow的值是："+list.get(position).getIsShow());
			// A value of 1 draws the unchecked image and 2 the checked one. Any other value leaves
			// the image as it was.
			if (list.get(position).getIsShow() == 1) {
				hold.tgbtnShow.setImageResource(R.drawable.toggle_btn_unchecked);
			} else if (list.get(position).getIsShow() == 2) {
				hold.tgbtnShow.setImageResource(R.drawable.toggle_btn_checked);
			}
			hold.tgbtnShow.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new Thread(new makeOp(index, handler, (ImageView) v,list.get(index))).start();
					
				}
			});
			// The listener holds the message object itself rather than a position.
			hold.tvReply.setOnClickListener(new MyBtnOnClickListener(list.get(position)));
		return convertView;
	}

    private class ViewHolder {
        TextView tvMesTitle;
        TextView tvContent;
        TextView tvAddTime;
        TextView tvGood;
        ImageView tgbtnShow;
        TextView tvReply;
        LinearLayout llReply;
        TextView tvReplyContent;
    }
    
	/**
	 * Only the reply view's id is handled. The message goes in as the serializable extra "message"
	 * with request code 0, so the result returns to the hosting activity's onActivityResult.
	 */
	private class MyBtnOnClickListener implements View.OnClickListener {
		
		private com.ab.distrib.dataprovider.domain.Message mes;
		public MyBtnOnClickListener(com.ab.distrib.dataprovider.domain.Message mes){
			this.mes=mes;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			

			case R.id.tv_message_item_reply:
				Intent intent = new Intent();
				intent.setClass(context, MessageInfoActivity.class);
				Bundle bundle=new Bundle();
				bundle.putSerializable("message", this.mes);
				intent.putExtras(bundle);
				
				context.startActivityForResult(intent, 0);
				break;
			}
		}
	}
	
	 /**
	  * Runs off the main thread and touches no view. It reports through the handler with arg1 set
	  * to 1 for the result "success" and 2 for anything else, arg2 set to the list index and obj
	  * set to the tapped image.
	  */
	 public class makeOp implements Runnable{
	        private int mIndex;
	        private Handler mHandler;
	        private ImageView mView;
	        private com.ab.distrib.dataprovider.domain.Message mMessage;
	        public makeOp(int index,Handler handler,ImageView view,com.ab.distrib.dataprovider.domain.Message message){
	            this.mIndex = index;
	            this.mHandler = handler;
	            this.mView=view;
	            this.mMessage=message;
	        }

	        @Override
	        public void run(){

	            String res = messageService.updateMessageStatus(mMessage);
	            if ("success".equals(res)) {
	                Message msg = mHandler.obtainMessage();
	                msg.arg1 = 1;
	                msg.arg2 = mIndex;
	                msg.obj = mView;
	                mHandler.sendMessage(msg);
	            }else {
	            	Message msg = mHandler.obtainMessage();
	                msg.arg1 = 2;
	                msg.arg2 = mIndex;
	                msg.obj = mView;
	                mHandler.sendMessage(msg);
				}

	        }
	    }
	 
	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the adapter. That thread must be the main thread, because the handler shows toasts and
	 * changes images. On success it flips the item in place: isShow 1 becomes 2 with the checked
	 * image, and 2 becomes 1 with the unchecked image. On failure it only shows a toast.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			ImageView image = (ImageView) msg.obj;
			switch (msg.arg1) {
			case 1:
				Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
				if (list.get(msg.arg2).getIsShow()==1) {
					image.setImageResource(R.drawable.toggle_btn_checked);
					list.get(msg.arg2).setIsShow(2);
				}else if(list.get(msg.arg2).getIsShow()==2){
					image.setImageResource(R.drawable.toggle_btn_unchecked);
					list.get(msg.arg2).setIsShow(1);
				}
				break;
			case 2:
				Toast.makeText(context, "操作失败",Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
    
}
