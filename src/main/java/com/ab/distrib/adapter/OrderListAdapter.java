/*
 * Renders an order list in which each entry's type chooses the row layout. Type 0 is an order
 * header with the order number and time. Type 1 is a goods line with an image, a name, amounts and
 * a status label picked by the status passed to the constructor. Rows are display only, since
 * every item reports itself disabled. updateAdapter replaces the list and addAdapter appends a
 * page to it.
 */
package com.ab.distrib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.data.json.OrderListItem;
import com.ab.distrib.dataprovider.domain.OnTabChange;
import com.ab.distrib.utils.Options;
import com.ab.distrib.utils.PrefsHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 订单中心的页面显示
 * 
 */
public class OrderListAdapter extends BaseAdapter {
    private ArrayList<OrderListItem> mList;
    /**
     * A value of 1 labels goods rows with order_status_obtain, and any other value with
     * order_status_wait.
     */
    private int mStatus;
    private DisplayImageOptions options;
    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    private Context context;
    private String SHARE_GOOD_URL="http://www.shop.example/goods.php?";
    private int index;
    PrefsHelper prefsHelper = null;//偏好设置工具类初始化偏好设置

    public OrderListAdapter(Context context,ArrayList<OrderListItem> list,int status) {
    	this.context = context;
        mList = list;
        if (mList!=null) {
			Log.d("devlog", "list的值是："+mList);
		}
        mStatus = status;
        options = Options.getListOptions();
        imageLoader = ImageLoader.getInstance();
        inflater = LayoutInflater.from(context);
        prefsHelper = new PrefsHelper(context);
    }
    public void updateAdapter(ArrayList<OrderListItem> list) {
        mList = list;
        this.notifyDataSetChanged();
    }
    /**
     * A null page is ignored and an empty page only triggers a redraw. Otherwise the items are
     * appended to the current list in place, so that list must already be non-null.
     */
    public void addAdapter(ArrayList<OrderListItem> list) {
    	if (list==null) {
    		return;
    	}
        if (list.size() > 0) {
            mList.addAll(list);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public int getCount() {
        return (mList != null) ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return (mList != null) ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the numeric order id. A null or non-numeric id makes parseLong throw, and the id
        // stays -1. For example, "1024" gives 1024 but "A1" gives -1.
        long id = -1;
        try {
            id = Long.parseLong(mList.get(position).getOrder_id());
        } catch (Exception e) {
        }
        return id;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Log.i("orderlog", "position=" + position);
        if (mList.get(position)==null) {
            return null;
        }else {
    
        // 主要通过list的type值判断到底加载什么布局
   	 	int type = mList.get(position).getType();
	
		ViewHodler viewHolder = new ViewHodler();
		switch (type) {
			
	
			case 0:
			// 加载条目布局
				convertView = View.inflate(context,R.layout.order_cate_list_item,null);// /找到对应条目所在的控件
				viewHolder.tvTitle =(TextView) convertView.findViewById(R.id.order_sn);
				viewHolder.order_time=(TextView) convertView.findViewById(R.id.order_time);
				if(TextUtils.isEmpty(mList.get(position).getOrder_sn())){
					// A header with an empty order number is hidden with GONE, and its text is
					// left unset.
					convertView.setVisibility(View.GONE);
				}else {
					viewHolder.tvTitle.setText("订单号码："+mList.get(position).getOrder_sn());
					viewHolder.order_time.setText(" "+mList.get(position).getAddtime());
				}
				break;
				
			case 1:
			// 加载条目布局
					// /找到对应条目所在的控件
	        	convertView = View.inflate(context, R.layout.order_mess_list_item1, null);
			viewHolder.tvTitle = (TextView) convertView.findViewById(R.id.title);
			viewHolder.tvMoney = (TextView) convertView.findViewById(R.id.order_money);
			viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.price);
			viewHolder.order_status = (TextView) convertView.findViewById(R.id.order_status);
			viewHolder.orent_status = (TextView) convertView.findViewById(R.id.orent_status);
			
			if(mStatus == 1){
				viewHolder.orent_status.setText(R.string.order_status_obtain);
			}else {
				viewHolder.orent_status.setText(R.string.order_status_wait);
			}
			
			viewHolder.image = (ImageView) convertView.findViewById(R.id.img);
			viewHolder.tvTitle.setText(mList.get(position).getName());
			viewHolder.tvMoney.setText("¥"+mList.get(position).getMoney());
			viewHolder.tvPrice.setText("合计：" + mList.get(position).getPrice());
			viewHolder.order_status.setText(" "+mList.get(position).getStatus());
			String imgUrl = mList.get(position).getImage();
       		imageLoader.displayImage(imgUrl, viewHolder.image, options);
		
			break;
		}
        return convertView;
        }
    }
    
    private class ViewHodler {
    	TextView order_time;
    	TextView orent_status;
    	TextView order_status;
        ImageView image;
        TextView tvTitle;
        TextView tvMoney;
        TextView tvPrice;
    }

	/**
	 * Posts an OnTabChange carrying its category id on the default EventBus, for subscribers there
	 * to react to.
	 */
	private final class BtnOnClickListener implements View.OnClickListener {
		private String cat_id;
		
		public BtnOnClickListener(String cat_id){
			this.cat_id=cat_id;
		}

		@Override
		public void onClick(View v) {
			EventBus.getDefault().post(new OnTabChange(cat_id));
		}
	}
   

}
