/*
 * Shows a list of SuggestItem entries as recycled rows with a title, a time, a like count and a
 * comment count. The row's views are cached in a ViewHodler stored as the view tag. updateAdapter
 * replaces the list, and addAdapter appends to it. Both redraw the list, which lets callers page
 * in more suggestions without losing earlier ones.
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
import com.ab.distrib.dataprovider.bean.SuggestItem;
import com.ab.distrib.utils.Options;
import com.ab.distrib.utils.PrefsHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class InfoDetailSuggestAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<SuggestItem> list;
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	private LayoutInflater inflater;
	private int index;
	private String SHARE_GOOD_URL = "http://www.shop.example/goods.php?";
	PrefsHelper prefsHelper = null;

	public InfoDetailSuggestAdapter(Context context, ArrayList<SuggestItem> list) {
		this.context = context;
		this.list = list;
		options = Options.getListOptions();
		imageLoader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(context);
		prefsHelper = new PrefsHelper(context);
	}

	/**
	 * A null argument is ignored, so the current suggestions stay on screen.
	 */
	public void updateAdapter(ArrayList<SuggestItem> si) {
		if (si != null) {
			this.list = si;
			notifyDataSetChanged();
		}
	}
	
	/**
	 * Appends to the list already held, which must be non-null. An empty batch only triggers a
	 * redraw.
	 */
	public void addAdapter(ArrayList<SuggestItem> si) {
		if (si != null) {
			if(si.size() > 0) {
				this.list.addAll(si);
			}
			notifyDataSetChanged();
		}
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
	 * Ids must be numeric strings, because Long.parseLong throws here on anything else.
	 */
	@Override
	public long getItemId(int position) {
		return Long.parseLong(list.get(position).getId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler viewHolder;

		// The child views are looked up only when a row is first inflated. Recycled rows reuse the
		// holder from the tag, so the binding below must set every text field each time.
		if (convertView == null) {
			viewHolder = new ViewHodler();
			convertView = View.inflate(context,
					R.layout.info_detail_suggest_list_item, null);
			viewHolder.imageRight = (ImageView) convertView
					.findViewById(R.id.img_right);
			viewHolder.tvTitle = (TextView) convertView
					.findViewById(R.id.dt_title);
			viewHolder.tvAgree = (TextView) convertView
					.findViewById(R.id.dt_agree);
			viewHolder.tvTime = (TextView) convertView
					.findViewById(R.id.dt_time);
			viewHolder.tvComment = (TextView) convertView
					.findViewById(R.id.dt_comment);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHodler) convertView.getTag();
		}

		viewHolder.tvTitle.setText(list.get(position).getTitle()); 
		viewHolder.tvTime.setText(list.get(position).getAdd_time());
		// The like and comment counts are shown with one leading space, matching how the other
		// adapters format their counts.
		viewHolder.tvAgree.setText(" " + list.get(position).getZan_nums());
		viewHolder.tvComment.setText(" " + list.get(position).getComment_nums());
		return convertView;
	}

	private class ViewHodler {
		TextView tvTitle;
		TextView tvTime;
		TextView tvAgree;
		TextView tvComment;
		ImageView imageRight;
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
