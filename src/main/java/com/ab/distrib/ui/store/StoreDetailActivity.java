/*
 * Shows the logged-in user's shop as customers see it. onCreate wires the title bar, keeps the
 * header and content views, shows the progress dialog and sends one SHOP_DETAIL_INFO request for
 * that user's id through DataProvider, with this activity as the listener. onResultSuccess closes
 * the dialog and casts the reply to StoreDetatilResponse. It then fills the name, sales,
 * favourites and logo, sets up the slide carousel, and adds one titled two-column goods grid per
 * category. The activity is pushed onto StackManager when created and popped by the back button
 * before it finishes.
 */
package com.ab.distrib.ui.store;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.adapter.GoodPicAdapter;
import com.ab.distrib.adapter.StoreGoodAdapter;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.data.json.CommonRequest;
import com.ab.distrib.data.json.CommonResponse;
import com.ab.distrib.data.json.JsonNetwork;
import com.ab.distrib.data.json.StoreDetatilResponse;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.dataprovider.bean.CatGoodBean;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.utils.Options;
import com.meyki.distrib.ui.views.MyGridView;
import com.meyki.distrib.ui.views.ViewFlow;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 查看店铺：顾客看到的店铺页面(名称、logo、销量、收藏、幻灯片、分类商品)
 */
public class StoreDetailActivity extends BaseActivity implements View.OnClickListener, JsonNetwork.IJsonResultListener {

	private ImageView ivLogo;
	private TextView tvName;
	private TextView tvSale;
	private TextView tvCollect;
	/**
	 * Slide carousel; it gets an adapter only when the reply carries images, otherwise it is
	 * hidden.
	 */
	private ViewFlow vfSlide;
	/**
	 * Container rebuilt from each reply with a category label followed by that category's goods
	 * grid.
	 */
	private LinearLayout llGoods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_detail);
		StackManager.getStackManager().pushActivity(this);
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_store_detail_title);
		rlTitle.findViewById(R.id.iv_title_back).setOnClickListener(this);
		((TextView) rlTitle.findViewById(R.id.tv_title_text)).setText(R.string.store_preview);
		rlTitle.findViewById(R.id.iv_title_setting).setVisibility(View.GONE);
		ivLogo = (ImageView) findViewById(R.id.iv_store_logo);
		tvName = (TextView) findViewById(R.id.tv_store_name);
		tvSale = (TextView) findViewById(R.id.tv_sale_good);
		tvCollect = (TextView) findViewById(R.id.tv_collect);
		vfSlide = (ViewFlow) findViewById(R.id.viewflow);
		llGoods = (LinearLayout) findViewById(R.id.ll_shop_all_goods);

		// The dialog stays up until onResultSuccess dismisses it, which happens on both success
		// and failure.
		showDialog();
		CommonRequest cr = new CommonRequest();
		cr.sub_uid = GlobalData.user.getId();
		cr.request_id = JsonNetwork.SHOP_DETAIL_INFO;
		// The activity is passed both as the context and as the listener that receives the reply.
		DataProvider.getInstance(this).getCommonRequest(this, cr, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			// Removes this class from StackManager's stack, matching the push in onCreate, before
			// finishing.
			StackManager.getStackManager().popTopActivitys(StoreDetailActivity.class);
			finish();
			break;
		}
	}

	/**
	 * Left empty; the progress dialog is already shown in onCreate before the request is sent.
	 */
	@Override
	public void onNetworkRequest() {
	}

	@Override
	public void onResultSuccess(CommonResponse result) {
		dismissDialog();
		// A null reply or any result code other than 1 stops here with a toast and leaves every
		// view blank.
		if (result == null || result.result != 1) {
			Toast.makeText(this, R.string.not_can_display_info, Toast.LENGTH_SHORT).show();
			return;
		}
		// The cast relies on a SHOP_DETAIL_INFO reply being built as a StoreDetatilResponse.
		StoreDetatilResponse sdr = (StoreDetatilResponse) result;
		tvName.setText(sdr.name);
		// Counts are appended to fixed labels, so a sale value of 12 shows the sales label
		// followed by 12.
		tvSale.setText("销量：" + sdr.sale);
		tvCollect.setText("收藏：" + sdr.collect);
		ImageLoader.getInstance().displayImage(sdr.logo, ivLogo, Options.getListOptions());
		// 没有幻灯片时不设置轮播(GoodPicAdapter 对空列表取模)
		if (sdr.image != null && sdr.image.size() > 0) {
			vfSlide.setAdapter(new GoodPicAdapter(this, sdr.image));
		} else {
			vfSlide.setVisibility(View.GONE);
		}
		// Cleared first so a repeated reply replaces the category sections instead of adding a
		// second copy.
		llGoods.removeAllViews();
		// A null goods list leaves the container empty.
		if (sdr.goods != null) {
			for (CatGoodBean bean : sdr.goods) {
				TextView tvCat = new TextView(this);
				tvCat.setText(bean.cat.getName());
				tvCat.setPadding(10, 10, 10, 10);
				llGoods.addView(tvCat);
				// MyGridView is built with a null attribute set; each grid gets its own
				// StoreGoodAdapter over that category's goods.
				MyGridView gvGoods = new MyGridView(this, null);
				gvGoods.setNumColumns(2);
				gvGoods.setAdapter(new StoreGoodAdapter(this, bean.goods));
				llGoods.addView(gvGoods);
			}
		}
	}
}
