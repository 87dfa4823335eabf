/*
 * Shows a list of CommentItem entries, each with the author's name, the text, the time, an avatar
 * and a like icon. Rows are recycled through a ViewHodler stored as the view tag. Tapping the like
 * icon posts an OnClickChange with the comment id and its current like status on the default
 * EventBus. The receiver is expected to call changeAgree with that id once the change is accepted.
 * changeAgree flips the stored zan value, and the redraw then repaints the icon from it.
 */
package com.ab.distrib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.bean.CommentItem;
import com.ab.distrib.dataprovider.domain.OnClickChange;
import com.ab.distrib.utils.Options;
import com.ab.distrib.utils.PrefsHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class InfoDetailCmtAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<CommentItem> list;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private int index;
	private String SHARE_GOOD_URL = "http://www.shop.example/goods.php?";
	PrefsHelper prefsHelper = null;

	public InfoDetailCmtAdapter(Context context, ArrayList<CommentItem> list) {
		this.context = context;
		this.list = list;
		options = Options.getListOptions();
		imageLoader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(context);
		prefsHelper = new PrefsHelper(context);
	}

	public void updateAdapter(ArrayList<CommentItem> ci) {
		if (ci != null) {
			this.list = ci;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Appends to the list already held, which must be non-null. A null batch does nothing, and an
	 * empty one only redraws.
	 */
	public void addAdapter(ArrayList<CommentItem> ci) {
		if (ci != null) {
			if(ci.size() > 0) {
				this.list.addAll(ci);
			}
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Gives the text of the comment at pos, or null when no list is set.
	 */
	public String getCmtTxt(int pos) {
		if (list == null) {
			return null;
		}
		return list.get(pos).getComment();
	}

	@Override
	public int getCount() {
		if (list != null) {
			return list.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (list != null) {
			return list.get(position);
		} else {
			return null;
		}
	}

	/**
	 * Parses the comment id as a long. A parse failure is logged and yields -1, as does a missing
	 * list.
	 */
	@Override
	public long getItemId(int position) {
		if (list != null) {
			try {
				return Long.parseLong(list.get(position).getId());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHolder;

		// The holder is created only when a row is first inflated and is then reused through the
		// tag. Every field must be rebound below, or a recycled row would keep the previous
		// comment's data.
		if (convertView == null) {
			viewHolder = new ViewHodler();
			convertView = View.inflate(context,
					R.layout.info_detail_cmt_list_item, null);
			viewHolder.imageLeft = (ImageView) convertView
					.findViewById(R.id.img_left);
			viewHolder.imageRight = (ImageView) convertView
					.findViewById(R.id.img_right);
			viewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.dt_title);
			viewHolder.tvComment = (TextView) convertView
					.findViewById(R.id.dt_des);
			viewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.dt_time);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHodler) convertView.getTag();
		}
		
		viewHolder.tvTitle.setText(list.get(position).getName()); 
		viewHolder.tvComment.setText(list.get(position).getComment());
		viewHolder.tvTime.setText(list.get(position).getAdd_time());
		String imgUrl = list.get(position).getImage();
		imageLoader.displayImage(imgUrl, viewHolder.imageLeft, options);
		String zan = list.get(position).getZan();
		// A zan value of "1" shows the checked icon. A null value, any other number or an
		// unparseable string shows the unchecked icon. For example, "2" parses to 2, which is not
		// 1, so the row shows agree_uncheck.
		if (zan == null) {
			viewHolder.imageRight.setImageResource(R.drawable.agree_uncheck);
		} else {
			try {
				if (Integer.parseInt(zan) == 1) {
					viewHolder.imageRight
							.setImageResource(R.drawable.agree_checked);
				} else {
					viewHolder.imageRight
							.setImageResource(R.drawable.agree_uncheck);
				}
			} catch (Exception e) {
				e.printStackTrace();
				viewHolder.imageRight.setImageResource(R.drawable.agree_uncheck);
			}
		}

		// The listener is replaced on every bind, so a recycled row posts the id and like state of
		// the comment now shown, not those of the comment it showed before.
		viewHolder.imageRight.setOnClickListener(new BtnOnClickListener(list.get(position).getId(), zan));
		return convertView;
	}

	/**
	 * Finds the first comment whose id equals internal_id, skipping null entries, and toggles its
	 * zan value. Null or any value other than "1" becomes "1", and "1" becomes "2". Then a redraw
	 * swaps the icon. A null id changes nothing and does not redraw. An id that matches no comment
	 * still redraws.
	 */
	public void changeAgree(String internal_id) {
		if(internal_id != null) {
			for (int i = 0; i < list.size(); i++) {
				CommentItem ci = list.get(i);
				if (ci == null) {
					continue;
				}
				if(internal_id.equals(ci.getId())) {
					String zan = ci.getZan();
					if(zan == null) {
						ci.setZan("1");
					} else if("1".equals(zan)) {
						ci.setZan("2");
					} else {
						ci.setZan("1");
					}
					break;
				}
			}
			notifyDataSetChanged();
		}
	}

	private class ViewHodler {
		TextView tvTitle;
		TextView tvComment;
		TextView tvTime;
		ImageView imageLeft;
		ImageView imageRight;
	}

	private final class BtnOnClickListener implements View.OnClickListener {
		private String cmtId;
		private int zanStatus = 2; // 1 - 已点赞  2 - 未点赞

		/**
		 * zanStatus stays 2 when zan is null or cannot be parsed. Otherwise it takes the parsed
		 * number, so "1" gives 1.
		 */
		public BtnOnClickListener(String cmtId, String zan) {
			this.cmtId = cmtId;
			if (zan == null) {
				zanStatus = 2;
			} else {
				try {
					zanStatus = Integer.parseInt(zan);
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}

		@Override
		public void onClick(View v) {
			EventBus.getDefault().post(new OnClickChange(cmtId, zanStatus));
		}
	}
}
