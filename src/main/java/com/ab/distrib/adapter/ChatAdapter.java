/*
 * Renders a chat conversation as a list with two row layouts: one for messages sent by the
 * logged-in user and one for everyone else. getItemViewType compares each item's sender id with
 * the id of GlobalData.user. getView then uses that type both to inflate or recycle a layout with
 * a matching view holder and to fill it. Own rows use the store image from GlobalData as the
 * avatar, while other rows use the photo URL set through setWithUserPhoto. Only text and image
 * content types switch which of the bubble and the picture is shown; other types update only the
 * avatar, name and time.
 */
package com.ab.distrib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.ChatItem;
import com.ab.distrib.utils.IntervalUtil;
import com.meyki.distrib.ui.views.CircleImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ChatAdapter extends BaseAdapter {

	/**
	 * Starts as an empty list so counts work before setData is called; setData may store null,
	 * which getCount then treats as empty.
	 */
	private List<ChatItem> mData = new ArrayList<ChatItem>();
	
	private LayoutInflater mInflater = null;
	
	/**
	 * Avatar URL for the other party, stored by setWithUserPhoto and used on every row not sent by
	 * the current user.
	 */
	private String mUserPhotoInfo;
	
	/**
	 * View types returned by getItemViewType; ListView needs them to stay in the range 0 to
	 * getViewTypeCount() - 1.
	 */
	public final static short TYPE_ME = 0;
	public final static short TYPE_OTHER = 1;
	
	/**
	 * Codes compared against ChatItem.getMessageContentType; getView acts only on the text and
	 * image codes.
	 */
	public final static short CHAT_CONTENT_TYPE_TEXT = 0;
	public final static short CHAT_CONTENT_TYPE_IMAGE = 1;
	public final static short CHAT_CONTENT_TYPE_AUDIO = 2;
	public final static short CHAT_CONTENT_TYPE_VIDEO = 3;
	public final static short CHAT_CONTENT_TYPE_FILE = 4;

	public ChatAdapter(Context context) {
		super();
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Stores the caller's list by reference, so later changes to that list show up after the next
	 * redraw.
	 */
	public void setData(List<ChatItem> data) {
		this.mData = data;
		notifyDataSetChanged();
	}
	
	/**
	 * Prepends the new items. The incoming list is mutated to receive the current items after its
	 * own and then becomes the adapter's list, so 3 new items plus 10 existing ones leave the new
	 * items at positions 0-2.
	 */
	public void addData(List<ChatItem> data) {
		data.addAll(this.mData);
		this.mData = data;
		notifyDataSetChanged();
	}
	
	/**
	 * Inserts one message at index and shifts later rows down; index must be between 0 and the
	 * current size.
	 */
	public void addData(int index,ChatItem data) {
		mData.add(index, data);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public ChatItem getItem(int position) {
		// Returns null only for a null or empty list; an out-of-range position on a non-empty list
		// still throws.
		return mData == null || mData.size() == 0 ? null : mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * TextUtils.equals treats two nulls as equal, so a message with a null sender counts as the
	 * user's own when the user id is also null; GlobalData.user must be set.
	 */
	@Override
	public int getItemViewType(int position) {
		
		ChatItem item = getItem(position);
		String fromId = item.getFromUserId();
		return TextUtils.equals(fromId, GlobalData.user.getId())?TYPE_ME:TYPE_OTHER;
		
	}

	@Override
	public int getViewTypeCount() {
		// Two layouts give ListView separate recycling pools, so a convertView handed back always
		// has the layout and holder type of the row's view type.
		return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolderMe holderMe = null;
		ViewHolderOther holderOther = null;
		
		ChatItem chat = getItem(position);
		short contentType = chat.getMessageContentType();
		String fromUserName = chat.getFromUserName();
		String message = chat.getMessage();
		// The sent time is formatted by IntervalUtil into the text shown in the time label.
		String time = IntervalUtil.getInterval(chat.getSentTime());
		

		int type = getItemViewType(position);

		// A new view gets a holder of its type stored as its tag; a recycled view already carries
		// a holder of the same type, which is read back from the tag.
		if(convertView == null) {
			switch (type) {
			case TYPE_ME:
				convertView = mInflater.inflate(R.layout.layout_chat_me, parent, false);
				holderMe = new ViewHolderMe();
				holderMe.layout_question_chat_me = (LinearLayout) convertView.findViewById(R.id.layout_question_chat_me);
				holderMe.riv_avatar_me = (CircleImageView) convertView.findViewById(R.id.riv_avatar_me);
				holderMe.tv_name_me = (TextView) convertView.findViewById(R.id.tv_name_me);
				holderMe.tv_position_me = (TextView) convertView.findViewById(R.id.tv_position_me);
				holderMe.tv_chat_bubble_text_me = (TextView) convertView.findViewById(R.id.tv_chat_bubble_text_me);
				holderMe.iv_img_me = (ImageView) convertView.findViewById(R.id.iv_img_me);
				holderMe.tv_time_me = (TextView) convertView.findViewById(R.id.tv_time_me);
				convertView.setTag(holderMe);
				break;
			case TYPE_OTHER:
				convertView = mInflater.inflate(R.layout.layout_chat_other, parent, false);
				holderOther = new ViewHolderOther();
				holderOther.layout_question_chat_other = (LinearLayout) convertView.findViewById(R.id.layout_question_chat_other);
				holderOther.riv_avatar_other = (CircleImageView) convertView.findViewById(R.id.riv_avatar_other);
				
				holderOther.tv_name_other = (TextView) convertView.findViewById(R.id.tv_name_other);
				holderOther.tv_position_other = (TextView) convertView.findViewById(R.id.tv_position_other);
				holderOther.tv_chat_bubble_text_other = (TextView) convertView.findViewById(R.id.tv_chat_bubble_text_other);
				holderOther.iv_img_other = (ImageView) convertView.findViewById(R.id.iv_img_other);
				holderOther.tv_time_other = (TextView) convertView.findViewById(R.id.tv_time_other);
				convertView.setTag(holderOther);
				break;
			case 2:
				
				break;
			}
		} else {
			switch (type) {
			case TYPE_ME:
				holderMe = (ViewHolderMe) convertView.getTag();
				break;
			case TYPE_OTHER:
				holderOther = (ViewHolderOther) convertView.getTag();
				break;
			case 2:
				
				break;
			}
		}

		switch (type) {
		case TYPE_ME:
			if(holderMe != null) {
				
				// The own avatar is the store's shop image, or null when no store is loaded.
				ImageLoader.getInstance().displayImage(GlobalData.store == null ? null : GlobalData.store.getShopImg(), holderMe.riv_avatar_me);
				holderMe.tv_name_me.setText(fromUserName);
				holderMe.tv_position_me.setText("");
				holderMe.tv_time_me.setText(time);
				// For image messages the message field is used as the image URI given to the
				// loader; the text bubble is hidden so only one of the two shows.
				switch (contentType) {
				case CHAT_CONTENT_TYPE_TEXT:
					holderMe.tv_chat_bubble_text_me.setText(message);
					holderMe.tv_chat_bubble_text_me.setVisibility(View.VISIBLE);
					holderMe.iv_img_me.setVisibility(View.GONE);
					break;
				case CHAT_CONTENT_TYPE_IMAGE:
					ImageLoader.getInstance().displayImage(message, holderMe.iv_img_me);
					holderMe.iv_img_me.setVisibility(View.VISIBLE);
					holderMe.tv_chat_bubble_text_me.setVisibility(View.GONE);
					
					break;
				}
				
			}
			break;
		case TYPE_OTHER:
			if(holderOther != null) {
				// Every other-party row shows the single photo set through setWithUserPhoto,
				// whichever user sent the message.
				ImageLoader.getInstance().displayImage(mUserPhotoInfo, holderOther.riv_avatar_other);
				holderOther.tv_name_other.setText(fromUserName);
				holderOther.tv_position_other.setText("");
				holderOther.tv_time_other.setText(time);
				
				switch (contentType) {
				case CHAT_CONTENT_TYPE_TEXT:
					holderOther.tv_chat_bubble_text_other.setText(message);
					holderOther.tv_chat_bubble_text_other.setVisibility(View.VISIBLE);
					holderOther.iv_img_other.setVisibility(View.GONE);
					break;
				case CHAT_CONTENT_TYPE_IMAGE:
					ImageLoader.getInstance().displayImage(message, holderOther.iv_img_other);
					holderOther.iv_img_other.setVisibility(View.VISIBLE);
					holderOther.tv_chat_bubble_text_other.setVisibility(View.GONE);
					
					break;
				}
				
			}
			break;
		case 2:
			
			break;
		}
		
		return convertView;
	}

	private class ViewHolderOther{
		public LinearLayout layout_question_chat_other;
		public CircleImageView riv_avatar_other;
		public TextView tv_name_other;
		public TextView tv_position_other;
		public TextView tv_chat_bubble_text_other;
		public ImageView iv_img_other;
		public TextView tv_time_other;
	}

	private class ViewHolderMe{
		public LinearLayout layout_question_chat_me;
		public CircleImageView riv_avatar_me;
		public TextView tv_name_me;
		public TextView tv_position_me;
		public TextView tv_chat_bubble_text_me;
		public ImageView iv_img_me;
		public TextView tv_time_me;
	}
	
	public void setWithUserPhoto(String mImgUrl) {
		mUserPhotoInfo = mImgUrl;
		
	}
	
}
