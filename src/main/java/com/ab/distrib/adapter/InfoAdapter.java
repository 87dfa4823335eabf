/*
 * Adapts a RecommandGoods feed, the items in its mess list, to a ListView, picking a row layout
 * per item from the item's type field. A type 0 or 1 item at position 0 gets the headline layout,
 * and later ones get the ordinary list layout. Type 3 uses a three-image layout, and type 2 is a
 * category header. The header's "more" label posts an OnTabChange event carrying the category id
 * on the default EventBus. updateAdapter swaps in a new feed and asks the list to redraw, after
 * which getCount, getItem and getView all read from that feed.
 */
package com.ab.distrib.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.bean.RecommandGoods;
import com.ab.distrib.dataprovider.domain.OnTabChange;
import com.ab.distrib.utils.Options;
import com.ab.distrib.utils.PrefsHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

public class InfoAdapter extends BaseAdapter {
	private Context context;
	private RecommandGoods list;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private int index;
	private String SHARE_GOOD_URL = "http://www.shop.example/goods.php?";
	PrefsHelper prefsHelper = null;

	public InfoAdapter(Context context, RecommandGoods list) {
		this.context = context;
		this.list = list;
		options = Options.getListOptions();
		imageLoader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(context);
		prefsHelper = new PrefsHelper(context);
	}

	/**
	 * Replaces the whole feed rather than appending to it. A null feed is accepted, and getCount
	 * then reports zero rows.
	 */
	public void updateAdapter(RecommandGoods list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (list != null) {
			return list.mess.size();
		} else {
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		if (list != null) {
			return list.mess.get(position);
		} else {
			return null;
		}
	}

	/**
	 * Returns the item's id string parsed as a long. Any failure, such as a non-numeric id, a null
	 * id or a null feed, falls through the empty catch and yields -1.
	 */
	@Override
	public long getItemId(int position) {
		long id = -1;
		try {
			id = Long.parseLong(list.mess.get(position).getId());
		} catch (Exception e) {
		}
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		Log.i("tiger", "position=" + position);
		// A null entry (the index had no headline) renders as an empty row, because ListView cannot
		// lay out a null view.
		if (list.mess.get(position) == null) {
			return new View(context);
		}

		int type = list.mess.get(position).type;
		// A fresh holder is built on every call and never stored as a view tag. It only gathers
		// the child views of the row inflated just below.
		ViewHodler viewHolder = new ViewHodler();
		switch (type) {
		case 0:
		case 1:
			// Position 0 is the only place the headline layout is used, and only when that item
			// has type 0 or 1.
			if (position == 0) {
				// 头条的布局
				view = View.inflate(context, R.layout.info_first_list_item,
						null);
			} else {
				// 列表
				view = View.inflate(context, R.layout.info_mess_list_item, null);
			}
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvView = (TextView) view.findViewById(R.id.view);
			viewHolder.tvComment = (TextView) view.findViewById(R.id.comment);
			viewHolder.image = (ImageView) view.findViewById(R.id.img);
			break;
		case 2:
			// 分类
			view = View.inflate(context, R.layout.info_cate_list_item, null);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.cate);
			viewHolder.tvView = (TextView) view.findViewById(R.id.more);
			break;
		case 3:
			// 3图
			view = View.inflate(context, R.layout.info_mess_list_item3, null);
			viewHolder.image = (ImageView) view.findViewById(R.id.img);
			viewHolder.image2 = (ImageView) view.findViewById(R.id.img2);
			viewHolder.image3 = (ImageView) view.findViewById(R.id.img3);
			viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
			viewHolder.tvView = (TextView) view.findViewById(R.id.view);
			viewHolder.tvComment = (TextView) view.findViewById(R.id.comment);
			break;
		// Any type other than 0 to 3 gets no inflated layout and no binding. The recycled
		// convertView is returned exactly as the ListView passed it in.
		default:
			view = convertView;
			break;
		}
		// Types 0, 1 and 3 all bind title, view count and comment count. Each count is prefixed
		// with one space.
		if (type == 1 || type == 3 || type == 0) {
			viewHolder.tvTitle.setText(list.mess.get(position).getTitle());
			viewHolder.tvView.setText(" " + list.mess.get(position).getView());
			viewHolder.tvComment.setText(" " + list.mess.get(position).getComment());
			// The number of image URLs decides how many ImageViews are loaded, filling image,
			// image2 and image3 in that order. For example, an item with 2 URLs loads getImage(0)
			// into image and getImage(1) into image2. A count of 0, or more than 3, loads no image
			// at all.
			int imgCnt = list.mess.get(position).getImage().size();
			if (imgCnt == 1) {
				String imgUrl = list.mess.get(position).getImage(0);
				imageLoader.displayImage(imgUrl, viewHolder.image, options);
			} else if (imgCnt == 2) {
				imageLoader.displayImage(list.mess.get(position).getImage(0),
						viewHolder.image, options);
				imageLoader.displayImage(list.mess.get(position).getImage(1),
						viewHolder.image2, options);
			} else if (imgCnt == 3) {
				imageLoader.displayImage(list.mess.get(position).getImage(0),
						viewHolder.image, options);
				imageLoader.displayImage(list.mess.get(position).getImage(1),
						viewHolder.image2, options);
				imageLoader.displayImage(list.mess.get(position).getImage(2),
						viewHolder.image3, options);
			}
		} else if (type == 2) {
			// Category rows show cat_name and a fixed "更多" label. The click listener captures this
			// row's cat_id, so each header posts its own category.
			viewHolder.tvTitle.setText(list.mess.get(position).cat_name);
			viewHolder.tvView.setText("更多");
			viewHolder.tvView.setOnClickListener(new BtnOnClickListener(
					list.mess.get(position).cat_id));
		}
		return view;
	}

	private class ViewHodler {
		TextView tvTitle;
		TextView tvView;
		TextView tvComment;
		ImageView image;
		ImageView image2;
		ImageView image3;
	}

	/**
	 * Posts an OnTabChange holding the captured category id to the default EventBus. Any
	 * subscriber registered there receives it.
	 */
	private final class BtnOnClickListener implements View.OnClickListener {
		private String cat_id;

		public BtnOnClickListener(String cat_id) {
			this.cat_id = cat_id;
		}

		@Override
		public void onClick(View v) {
			EventBus.getDefault().post(new OnTabChange(cat_id));
		}
	}
}
