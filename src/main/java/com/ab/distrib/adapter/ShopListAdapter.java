/*
 * Binds shop summaries to rows of the shop_mess_list_item1 layout and lets the user bookmark or
 * unbookmark a shop from its row. getView fills the name, the sold, goods and share counts,
 * distance and address, the image and the bookmark state, and attaches two click listeners per
 * row. A bookmark click sends a ShopListRequest through DataProvider with this adapter as the
 * IJsonResultListener. onResultSuccess then updates the status of the row whose position travelled
 * in RequestSequenceId and redraws. The detail view launches HomeActivity with an encoded user id.
 */
package com.ab.distrib.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.data.json.CommonResponse;
import com.ab.distrib.data.json.JsonNetwork;
import com.ab.distrib.data.json.JsonResponse;
import com.ab.distrib.data.json.ShopListItem;
import com.ab.distrib.data.json.ShopListRequest;
import com.ab.distrib.ui.activities.HomeActivity;
import com.ab.distrib.utils.AuthCode;
import com.ab.distrib.utils.Options;
import com.ab.distrib.utils.PrefsHelper;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class ShopListAdapter extends android.widget.BaseAdapter implements
		JsonNetwork.IJsonResultListener {

	PrefsHelper prefsHelper =null;
	
	private DisplayImageOptions options;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Backing list, held by the caller's reference. Bookmark responses index into it by position,
	 * and addAdapter appends into the caller's own object.
	 */
	private ArrayList<ShopListItem> mList;
	private ImageLoader imageLoader;
	private int index;
	
	public ShopListAdapter(Context context,
			ArrayList<ShopListItem> list) {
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
	public void updateAdapter(ArrayList<ShopListItem> list){
		// Swaps in the given list without copying it; positions of any pending bookmark requests
		// then refer to this new list.
		mList = list;
		notifyDataSetChanged();
	}
	
	/**
	 * A null list is ignored and no redraw happens; an empty list appends nothing but still
	 * triggers notifyDataSetChanged.
	 */
	public void addAdapter(ArrayList<ShopListItem> list){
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
		// Every row reports itself disabled, so the ListView does not treat rows as clickable;
		// interaction goes through the listeners set on the status and detail views in getView.
		return false;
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
		long id = -1;
		try {
			// The row id is the shop's user id parsed as a long; a null or non-numeric id leaves
			// -1.
			id = Long.parseLong(mList.get(position).getUser_id());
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
		ShopListItem sli = mList.get(position);
		View result = null;
		if (sli != null) {
			ViewHodler viewHolder = null;
			// Child views are cached in a holder only for a new row; a recycled row returns its
			// holder from getTag, so each view below is reset on every call.
			if (convertView == null) {
				viewHolder = new ViewHodler();
				convertView = View.inflate(context, R.layout.shop_mess_list_item1, null);
				viewHolder.tvName = (TextView) convertView.findViewById(R.id.title);
				viewHolder.tvOnums = (TextView) convertView.findViewById(R.id.sent);
				viewHolder.tvGnums = (TextView) convertView.findViewById(R.id.goods);
				viewHolder.tvNum = (TextView) convertView.findViewById(R.id.shared);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.img);
				viewHolder.tvAddress = (TextView) convertView.findViewById(R.id.address);
				viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.bookmark);
				viewHolder.tvDetail = (TextView) convertView.findViewById(R.id.order_status);
				viewHolder.llBookAdd = convertView.findViewById(R.id.ll_book_add);
				
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHodler) convertView.getTag();
			}
			
			viewHolder.tvName.setText(sli.getName());
			// A missing count shows as 0 after its label; otherwise the value is appended as it
			// is, for example "已售:" plus "12".
			if (sli.getOnums() == null) {
				viewHolder.tvOnums.setText("已售:0");
			}else{
				viewHolder.tvOnums.setText("已售:"+sli.getOnums());
			}
			if (sli.getGnums() == null) {
				viewHolder.tvGnums.setText("商品:0");
			}else{
				viewHolder.tvGnums.setText("商品:"+sli.getGnums());
			}
			if (sli.getNum() == null) {
				viewHolder.tvNum.setText("分享:0");
			}else{
				viewHolder.tvNum.setText("分享:"+sli.getNum());
			}
			// The address line is hidden only when both distance and address are empty. Otherwise
			// a null part becomes empty while the "KM " separator always stays: distance "1.2"
			// with a null address gives " 1.2KM ", and a null distance with address "Main St"
			// gives " KM Main St".
			if (TextUtils.isEmpty(sli.getDistance())&&TextUtils.isEmpty(sli.getAddress())) {
				viewHolder.tvAddress.setVisibility(View.INVISIBLE);
			}else{
				viewHolder.tvAddress.setVisibility(View.VISIBLE);
				String addr = " ";
				addr += sli.getDistance()==null?"":sli.getDistance();
				addr += "KM ";
				addr += sli.getAddress()==null?"":sli.getAddress();
				viewHolder.tvAddress.setText(addr);
			}
			// Status "c" marks a bookmarked shop; any other value, null included, shows the
			// unbookmarked text and background.
			if("c".equals(sli.getStatus())){
				viewHolder.tvStatus.setText(R.string.bookmarked);
				viewHolder.llBookAdd.setBackgroundResource(R.drawable.bookmark_shop_add);
			}else{
				viewHolder.tvStatus.setText(R.string.unbookmark);
				viewHolder.llBookAdd.setBackgroundResource(R.drawable.bookmark_shop_cancel);
			}
			// Fresh listeners are made on every bind, so a recycled row's clicks use the status,
			// shop id and position of the item now shown, not those of the item it held before.
			viewHolder.tvStatus.setOnClickListener(new BtnBookMarkOnClickListener(sli.getStatus(), sli.getUser_id(), position));
			viewHolder.tvDetail.setOnClickListener(new BtnOnClickListener(GlobalData.user.getUid(), sli.getName(), sli.getUser_id()));
			String imgUrl = sli.getUrl();
			
			imageLoader.displayImage(imgUrl, viewHolder.image,options);

			result = convertView;
		}
		return result;
	}
	
	/**优化要用到的类*/
	private class ViewHodler{
		TextView tvName;
		TextView tvOnums;
		ImageView image;
		TextView tvAddress;
		TextView tvNum;
		TextView tvDetail;
		View llBookAdd;
		TextView tvStatus;
		TextView tvGnums;
		TextView tid;
	}


	//注销收藏
			private void  cancelBookmark(String shop_id, int pos) {
				ShopListRequest slr = new ShopListRequest();
				slr.sub_uid = GlobalData.user.getId();
				slr.uid = shop_id;
				slr.request_id = JsonNetwork.SHOP_CANCEL_BOOKMARK_REQUEST;
				slr.RequestSequenceId = pos;
				DataProvider.getInstance(context).getCommonRequest(context, slr,
						this);
			}
			
	//收藏
	private  void addBookmark(String shop_id, int pos) {
		ShopListRequest slr = new ShopListRequest();
		slr.sub_uid = GlobalData.user.getId();
		slr.uid = shop_id;
		slr.RequestSequenceId = pos;
		slr.request_id = JsonNetwork.SHOP_ADD_BOOKMARK_REQUEST;
		DataProvider.getInstance(context).getCommonRequest(context, slr, this);
	}

	@Override
	public void onNetworkRequest() {
		
	}

	@Override
	public void onResultSuccess(CommonResponse res) {
		if (res != null) {
			if (res.result == JsonResponse.RESULT_SUCCESS) {
				// A successful response whose id matches neither case changes nothing and shows no
				// toast.
				switch (res.Response_id) {
				case JsonNetwork.SHOP_ADD_BOOKMARK_REQUEST:
					mList.get(res.RequestSequenceId).setStatus("c");
					notifyDataSetChanged();
					Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
					break;
				case JsonNetwork.SHOP_CANCEL_BOOKMARK_REQUEST:
					mList.get(res.RequestSequenceId).setStatus("n");
					notifyDataSetChanged();
					Toast.makeText(context, "成功取消收藏", Toast.LENGTH_SHORT).show();
					break;
				}
			} else {
				// An unsuccessful or null response leaves the status as it was and only shows the
				// retry-later toast.
				Toast.makeText(context, "抱歉，请稍后再试", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "抱歉，请稍后再试", Toast.LENGTH_SHORT).show();
		}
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
			// Decides from the status captured at bind time: "c" means the shop is already
			// bookmarked, so the click cancels; any other value adds.
			if("c".equals(bookmark)){
				cancelBookmark(user_id, pos);
			}else{
				addBookmark(user_id, pos);
			}
		}
		
	}
	
	/**
	 * Opens HomeActivity on a shop page. The current user's uid is wrapped as JSON under user_id
	 * and encoded with AuthCode.encodeAgain and a fixed key, then sent with the shop id in the url
	 * extra; the shop name becomes the title extra.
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
