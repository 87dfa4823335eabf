/*
 * Binds a list of shop fans to rows of the shop_fans_item layout, one row per ShopFansListItem.
 * For each row, getView shows the user name, the latest chat message and its relative time from
 * DataProvider, an unread badge, and the avatar through the shared ImageLoader. The badge adds the
 * count from the map given to setUnreadMsg to a count stored in DataProvider settings. Until
 * setUnreadMsg has been given a map, every badge stays hidden. updateAdapter and addAdapter change
 * the backing list and redraw it.
 */
package com.ab.distrib.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.data.json.ShopFansListItem;
import com.ab.distrib.dataprovider.domain.ChatItem;
import com.ab.distrib.ui.activities.HomeActivity;
import com.ab.distrib.utils.AuthCode;
import com.ab.distrib.utils.IntervalUtil;
import com.ab.distrib.utils.Options;
import com.ab.distrib.utils.PrefsHelper;
import com.google.gson.Gson;
import com.meyki.distrib.ui.views.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ShopFansListAdapter extends android.widget.BaseAdapter {
	
	PrefsHelper prefsHelper =null;
	/**
	 * Offline message counts keyed by user name, as supplied by setUnreadMsg; while this is null,
	 * every row hides its unread badge.
	 */
	private Map<String, Integer> mOfflineMsg = null;
	
	private DisplayImageOptions options;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Backing list, held by reference: updateAdapter stores the caller's list itself and
	 * addAdapter appends into that same object, so the caller sees the added items.
	 */
	private ArrayList<ShopFansListItem> mList;
	private ImageLoader imageLoader;
	private int index;
	
	
	
	public ShopFansListAdapter(Context context,
			ArrayList<ShopFansListItem> list) {
		this.context = context;
		mList = list;
		
		options = Options.getListOptions();
		imageLoader = ImageLoader.getInstance();
		inflater = LayoutInflater.from(context);
		prefsHelper = new PrefsHelper(context);
	}
	/**
	 * 制定传递的adapter数据更新listView的数据显示
	 * @param list
	 */
	public void updateAdapter(ArrayList<ShopFansListItem> list){
		// Swaps in the given list without copying it, then asks the ListView to redraw from it.
		mList = list;
		notifyDataSetChanged();
	}
	
	/**
	 * A null list is ignored and no redraw happens; an empty list appends nothing but still
	 * triggers notifyDataSetChanged.
	 */
	public void addAdapter(ArrayList<ShopFansListItem> list){
		if(list!=null){
			if(list.size()>0){
				mList.addAll(list);
			}
			notifyDataSetChanged();
		}
	}

	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mList != null ? mList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// The row id is the user id parsed as a long; a null, non-numeric or out-of-range id
		// leaves -1, so "12a" gives -1.
		long id = -1;
		try {
			id = Long.parseLong(mList.get(position).getUserId());
		} catch (Exception e) {
			// 异常不处理
		}
		return id;
	}

	/**
	 * 得到每项要显示的view视图
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("adapter", "position="+position);
		ShopFansListItem sli = mList.get(position);
		View result = null;
		if (sli != null) {
			ViewHodler viewHolder = null;
			// Child views are looked up and cached in a holder only for a new row. A recycled
			// convertView brings its holder back through getTag, so every view below is set on
			// each call to overwrite the previous row's values.
			if (convertView == null) {
				viewHolder = new ViewHodler();
				convertView = View.inflate(context, R.layout.shop_fans_item, null);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.title);
				viewHolder.tvChatlast = (TextView) convertView.findViewById(R.id.chat_last);
				viewHolder.image = (CircleImageView) convertView.findViewById(R.id.img);
				viewHolder.tvTime = (TextView) convertView.findViewById(R.id.chat_time);
				viewHolder.tvUnreadMsg = (TextView) convertView.findViewById(R.id.new_info);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHodler) convertView.getTag();
			}
			// One fixed user name is shown as the platform string resource; every other name is
			// shown as stored.
			if("13800000000".equals(sli.getUserName())){
				viewHolder.tvName.setText(R.string.platform);
			}else{
				viewHolder.tvName.setText(sli.getUserName());
			}
			// Looks up the most recent chat with this user by user name. When there is none, the
			// text is cleared and the time is hidden with INVISIBLE, which keeps its space in the
			// layout, so a recycled row shows no stale message.
			ChatItem item = DataProvider.getInstance(null).getLatestChatItem(sli.getUserName());
			if (item!=null) {
				viewHolder.tvChatlast.setText(item.getMessage());
				viewHolder.tvTime.setText(IntervalUtil.getInterval(item.getSentTime()));
				viewHolder.tvTime.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tvChatlast.setText("");
				viewHolder.tvTime.setText("");
				viewHolder.tvTime.setVisibility(View.INVISIBLE);
			}
			// The badge total is the offline count for this user plus the locally stored unread
			// count; for example, 2 offline and a stored "3" give a badge of 5. A total of 0 hides
			// the badge.
			if (mOfflineMsg!=null) {
				Integer num = mOfflineMsg.get(sli.getUserName());
				int unread = getUnreadUnmberFromDn(sli.getUserName());
				//离线消息+本地未读消息
				if (num!=null) {
					unread += num;
				}
				if (unread!=0) {
					viewHolder.tvUnreadMsg.setText(unread+"");
					viewHolder.tvUnreadMsg.setVisibility(View.VISIBLE);
				}else{
					viewHolder.tvUnreadMsg.setVisibility(View.INVISIBLE);
				}
			}else{
				viewHolder.tvUnreadMsg.setVisibility(View.INVISIBLE);
			}
			
			String imgUrl = sli.getUserPhoto();
			if(imgUrl!=null){
				imageLoader.displayImage(imgUrl, viewHolder.image,options);
			}else{
				// 没有头像：取消复用的行上还在加载的头像，清掉上一个用户的头像
				imageLoader.cancelDisplayTask(viewHolder.image);
				viewHolder.image.setImageDrawable(null);
			}

			result = convertView;
		}
		return result;
	}
	
	/**优化要用到的类*/
	private class ViewHodler{
		TextView tvName;
		TextView tvChatlast;
		CircleImageView image;
		TextView tvTime;
		TextView tvUnreadMsg;
	}

	/**
	 * Reads the setting named by the jid plus "_unread" and parses it only when it is non-null and
	 * all digits, returning 0 otherwise, so "-1" or "3a" counts as 0.
	 */
	public int getUnreadUnmberFromDn(String jid){
		String db = DataProvider.getInstance(null).getSettingsValue(jid+"_unread");
		return (db != null)&&(TextUtils.isDigitsOnly(db))?Integer.parseInt(db):0;
	}
	
	/**
	 * Stores the map itself without redrawing, so it takes effect at the next getView calls.
	 */
	public void setUnreadMsg(Map<String, Integer> offlinemsgs){
		mOfflineMsg = offlinemsgs;
	}
	
	private final class BtnBookMarkOnClickListener implements View.OnClickListener{
		private String bookmark;
		private int pos;
		private String user_id;
		public BtnBookMarkOnClickListener(String status, String shop_id, int pos){
			bookmark = status;
			user_id = shop_id;
			this.pos = pos;
		}
		@Override
		public void onClick(View v) {
		}
		
	}
	
	/**
	 * Opens HomeActivity on a shop page. The uid is wrapped as JSON under user_id and encoded with
	 * AuthCode.encodeAgain and a fixed key, then sent with the shop id in the url extra; the shop
	 * name becomes the title extra.
	 */
	private final class BtnOnClickListener implements View.OnClickListener{
		private String shop_id;
		private String uid;
		private String shopName;
		public BtnOnClickListener(String uid, String shopName, String shop_id){
			this.uid = uid;
			this.shopName = shopName;
			this.shop_id = shop_id;
		}
		@Override
		public void onClick(View v) {
			Intent i = new Intent(context, HomeActivity.class);
			Gson gson = new Gson();
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("user_id", uid);
			String encodestr = gson.toJson(params);//生成json字符串
            String result = AuthCode.encodeAgain(encodestr, "caecb*");//authCode加密
			i.putExtra("url", "https://www.shop.example/index.php/retail/index.html?code="+result+"&user_id="+shop_id+"&action=android");
			i.putExtra("title", shopName);
			context.startActivity(i);
		}
		
	}
	
}
