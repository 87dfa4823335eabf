/*
 * Shows goods as rows with an image, a name, two amounts and an agency toggle, and switches a
 * good's agency status through the good service on a worker thread. A tap on the toggle starts
 * makeOp with operation 2. makeOp calls upDownGoodByIdInFair for the current user and posts the
 * returned string with arg1 set to 2 and the row index. On "success" the handler flips the good's
 * status between 1 and 2 and redraws the list. getView, the listener and the handler share the
 * goods list.
 */
package com.ab.distrib.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.dataprovider.service.IGoodService;
import com.ab.distrib.dataprovider.service.impl.GoodServiceImpl;
import com.ab.distrib.utils.DecimalFormatUtil;
import com.ab.distrib.utils.Options;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class NewGoodAdapter extends BaseAdapter {
	
	private Context context;
	private List<Good> goods;
	private IGoodService goodService;
	private ImageLoader imageLoader;
	private DisplayImageOptions options;
	
	public NewGoodAdapter(Context context, List<Good> goods) {
		super();
		this.context = context;
		this.goods = goods;
		// The service is built with the context. Images come from the shared ImageLoader instance
		// using the common list display options.
		goodService = new GoodServiceImpl(context);
		imageLoader = ImageLoader.getInstance();
		options = Options.getListOptions();
	}

	/**
	 * 更新页面
	 * @param goods
	 */
	public void updateList(List<Good> goods) {
		this.goods = goods;
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		int count = 0;
		if (goods != null) {
			count = goods.size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		if (goods != null) {
			obj = goods.get(position);
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null){
			holder = new ViewHolder();
			convertView = View.inflate(context, R.layout.good_manage_item, null);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_good_item_picture);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_good_item_name);
			holder.tvYongJin = (TextView) convertView.findViewById(R.id.tv_good_item_yongjin);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_good_item_price);
			holder.llCanel = (LinearLayout) convertView.findViewById(R.id.ll_good_item_canel);
			holder.tvAgency = (TextView) convertView.findViewById(R.id.tv_good_item_canel);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		// Kept final so the listener created below can capture it.
		final Good good = goods.get(position);
		
		// Both icons are loaded for every bound row. setCompoundDrawables draws a drawable only
		// within its bounds, so each icon gets bounds equal to its minimum size first.
		Drawable agency = context.getResources().getDrawable(R.drawable.agency);
		agency.setBounds(0, 0, agency.getMinimumWidth(), agency.getMinimumHeight());
		Drawable already_agency = context.getResources().getDrawable(R.drawable.already_agency);
		already_agency.setBounds(0, 0, already_agency.getMinimumWidth(), already_agency.getMinimumHeight());
		
		
		// Status 2 gets the agency icon, red text and the first label. Any other status gets the
		// other icon, gray text and the second label. Every row sets all three, so a recycled row
		// never keeps the previous good's look.
		if(good.getStatus() == 2){
			holder.tvAgency.setCompoundDrawables(null, agency, null, null);
			holder.tvAgency.setText("已代理");
			holder.tvAgency.setTextColor(context.getResources().getColor(R.color.light_red));
		}else {
			holder.tvAgency.setCompoundDrawables(null, already_agency, null, null);
			holder.tvAgency.setText("代理");
			holder.tvAgency.setTextColor(context.getResources().getColor(R.color.light_gray));
		}
		
		imageLoader.displayImage(good.getImage(), holder.image, options);
		
		holder.tvName.setText(good.getName());
		// The price view shows getMoney and the commission view shows getPrice. Both are formatted
		// to two decimals after a yuan sign.
		holder.tvPrice.setText("￥"+DecimalFormatUtil.formatNumber2Decimal(good.getMoney()));
		holder.tvYongJin.setText("￥"+DecimalFormatUtil.formatNumber2Decimal(good.getPrice()));
		holder.tvAgency.setOnClickListener(new BtnOnClickListener(position,good));
		return convertView;
	}
	
	class ViewHolder {
		ImageView image;
		TextView tvName;
		TextView tvPrice;
		TextView tvYongJin;
		TextView tvAgency;
		LinearLayout llCanel;
	}
	
	public class BtnOnClickListener implements View.OnClickListener { 
		
		private int position;
		private Good good;
		public BtnOnClickListener(int position,Good good){
			this.good=good;
			this.position=position;
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.tv_good_item_canel:
				new Thread(new makeOp(handler,position, good,2) {

				}).start();
				break;
			}
		}
	}
	/**
	 * Only arg1 2 with a result equal to "success" is acted on. For example, status 1 becomes 2,
	 * and any other status becomes 1. The list is then redrawn, so the label and icon follow. The
	 * position is looked up in whichever goods list is current when the message is delivered.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.arg1) {
			case 2:
				int position = msg.arg2;
				if ("success".equals(msg.obj)) {
					Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
					if (goods.get(position).getStatus()== 1) {
						goods.get(position).setStatus(2);
					}else {
						goods.get(position).setStatus(1);
					}
					notifyDataSetChanged();
				}
				break;
			}
		};
	};
	
	public class makeOp implements Runnable{
		private int ope;
        private Handler mHandler;
        private int index;
        private Good good;
        public makeOp(Handler handler,int index,Good good,int ope){
            mHandler = handler;
            this.good=good;
            this.ope=ope;
            this.index=index;
        }
 
        @Override
        public void run(){
        	// sendMessage makes the handler this message's target. With operation 1 only the share
        	// call runs, and the message goes out with arg1 left at 0, which the handler ignores.
        	android.os.Message mess = new android.os.Message();
        	if(ope == 1){
        		//分享
        		goodService.shareGoodById(good);
        	}else {
        		//代理
        		String res = goodService.upDownGoodByIdInFair(good,GlobalData.user);
        		mess.arg1 = 2;
        		mess.arg2 = index;
        		mess.obj = res;
			}
            mHandler.sendMessage(mess);
        }
    }
    
}
