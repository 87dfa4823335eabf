/*
 * Adapts a RecommandGoods feed to a ListView in which every row shows a title, view and comment
 * counts and one image. Position 0 uses the headline layout and all other positions use
 * info_mess_list_item1. updateAdapter replaces the feed, while addAdapter appends another feed's
 * items to the current one. Both then trigger a redraw, so paging in more results keeps the rows
 * already shown.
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
import com.ab.distrib.dataprovider.bean.RecommandGoods;
import com.ab.distrib.utils.Options;
import com.ab.distrib.utils.PrefsHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class InfoAdapterOth extends BaseAdapter {
	private Context context;
	private RecommandGoods list;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private int index;
	private String SHARE_GOOD_URL = "http://www.shop.example/goods.php?";
	PrefsHelper prefsHelper = null;

	public InfoAdapterOth(Context context, RecommandGoods list) {
		this.context = context;
		this.list = list;
		options = Options.getListOptions();
		imageLoader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(context);
		prefsHelper = new PrefsHelper(context);
	}

	/**
	 * A null argument is ignored, so the current feed stays on screen.
	 */
	public void updateAdapter(RecommandGoods list) {
		if (list != null) {
			this.list = list;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Appends the new items to the mess list of the feed already held. This requires an earlier
	 * non-null feed from the constructor or updateAdapter. A non-null but empty batch still
	 * triggers a redraw.
	 */
	public void addAdapter(RecommandGoods list) {
		if (list != null) {
			if(list.mess.size() > 0) {
				this.list.mess.addAll(list.mess);
			}
			notifyDataSetChanged();
		}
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
	 * Ids must be numeric strings, because Long.parseLong throws here on anything else.
	 */
	@Override
	public long getItemId(int position) {
		return Long.parseLong(list.mess.get(position).getId());
	}

	/**
	 * A new row is inflated on every call, and convertView is ignored. Each row therefore starts
	 * from a clean layout.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHolder = new ViewHodler();
		View view;
		if (position == 0) {
			// 头条的布局
			view = View.inflate(context, R.layout.info_first_list_item, null);
		} else {
			// 列表
			view = View.inflate(context, R.layout.info_mess_list_item1, null);
		}

		viewHolder.image = (ImageView) view.findViewById(R.id.img);
		viewHolder.tvTitle = (TextView) view.findViewById(R.id.title);
		viewHolder.tvView = (TextView) view.findViewById(R.id.view);
		viewHolder.tvComment = (TextView) view.findViewById(R.id.comment);

		viewHolder.tvTitle.setText(list.mess.get(position).getTitle());
		viewHolder.tvView.setText(" " + list.mess.get(position).getView());
		viewHolder.tvComment.setText(" " + list.mess.get(position).getComment());

		// Only the first image URL is shown, so each item must carry at least one image.
		String imgUrl = list.mess.get(position).getImage(0);
		imageLoader.displayImage(imgUrl, viewHolder.image, options);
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
	private final class BtnOnClickListener implements View.OnClickListener {
        private int position;

		public BtnOnClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v){
		}
	}
}
