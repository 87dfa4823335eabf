/*
 * Shows the current user's orders as pages of rows with number, time and total. getData builds an
 * OrderListRequest with request id 3 for one page and status, and sends it through DataProvider.
 * onResultSuccess receives the reply, folds its flat rows into Order objects, and either creates
 * the adapter or refreshes it. onLoadMore advances mPage and sets ope to "more", so the next reply
 * appends instead of restarting the list. isStop ends paging once the server reports no further
 * page, and tapping a row opens OrderInfoActivity with that Order.
 */
package com.ab.distrib.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.data.json.CommonResponse;
import com.ab.distrib.data.json.JsonNetwork;
import com.ab.distrib.data.json.OrderListItem;
import com.ab.distrib.data.json.OrderListRequest;
import com.ab.distrib.data.json.OrderListResponse;
import com.ab.distrib.dataprovider.domain.Order;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.utils.DecimalFormatUtil;
import com.meyki.distrib.ui.views.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单列表
 * 
 */
public class OrderListActivity extends BaseActivity implements View.OnClickListener,
		XListView.IXListViewListener, AdapterView.OnItemClickListener, JsonNetwork.IJsonResultListener {

	private RelativeLayout rlTitle;
	private ImageView ivBack;
	private XListView lvOrderList;
	private LinearLayout llTableHeader;
	private Integer index = 1;
	private boolean isStop = false;// 是否已到最后一页,为true时不再加载更多
	/**
	 * Empty for the first request. onLoadMore sets it to "more", and it stays so afterwards, so
	 * every later reply appends.
	 */
	private String ope = "";
	private OrderListAdapter adapter;
	/**
	 * Built from the reply rows and kept between pages, so goods rows can also attach to the last
	 * order of an earlier page.
	 */
	private List<Order> orders;
	private Map<String,Object> data;
	
	/**
	 * Current page sent with the request; it is increased before each load-more request.
	 */
	private int mPage = 1;
	/**
	 * Status filter sent with every request; it stays at 1.
	 */
	private int mStatus = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {

		// 初始化标题
		rlTitle = (RelativeLayout) findViewById(R.id.rl_order_list_title);
		ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(getResources().getString(R.string.order_list));
		((ImageView) rlTitle.findViewById(R.id.iv_title_setting))
				.setVisibility(View.INVISIBLE);

		llTableHeader = (LinearLayout) findViewById(R.id.ll_order_list_table_header);
		((TextView) llTableHeader.findViewById(R.id.tv_table_header_left))
				.setText("订单编号");
		((TextView) llTableHeader.findViewById(R.id.tv_table_header_middle))
				.setText("下单时间");
		((TextView) llTableHeader.findViewById(R.id.tv_table_header_right))
				.setText("订单总额");

		lvOrderList = (XListView) findViewById(R.id.lv_order_list);
		lvOrderList.setOnItemClickListener(this);
		lvOrderList.setPullLoadEnable(true);
		lvOrderList.setPullRefreshEnable(false);
		lvOrderList.setXListViewListener(this);

		getData(mPage, mStatus);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * 获取数据
	 */
	private void getData(int page, int status) {
		
		OrderListRequest olr = new OrderListRequest();
		olr.sub_uid = GlobalData.user.getId();
		olr.p = page + "";
		olr.status = status + "";
		// 订单列表请求编号
		olr.request_id = 3;
		
		DataProvider.getInstance(this).getCommonRequest(this, olr, this);
		
		// The dialog is shown after the request is sent and is closed at the start of
		// onResultSuccess.
		showDialog();
	}

	/**
	 * 刷新完成停止样式
	 */
	private void onLoad() {
		lvOrderList.stopRefresh();
		lvOrderList.stopLoadMore();
		lvOrderList.setRefreshTime("刚刚");
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		Log.d("meyki", "进入到了下拉刷新方法中");

		onLoad();
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// After the last page, only the footer animation is stopped.
		if (isStop) {
			onLoad();
		} else {
			// 标示正在加载下一页
			ope = "more";

			// Pre-increment: starting from page 1, the first load-more asks for page 2.
			getData(++mPage, mStatus);

			// Stops the footer at once; the reply arrives later through onResultSuccess.
			onLoad();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:

			mStackManager.getStackManager().popActivity(this);
			finish();
			break;

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Intent intent = new Intent(this, OrderInfoActivity.class);

		Bundle bundle = new Bundle();

		// Position 0 belongs to the XListView header, so the record index is position minus one.
		bundle.putSerializable("order", orders.get(position - 1));

		Log.d("meyki", "点击的位置是：" + position + "点击的item："
				+ orders.get(position - 1));

		intent.putExtras(bundle);
		startActivity(intent);

	}

	/**
	 * 订单列表的数据适配器
	 * 
	 */
	private class OrderListAdapter extends BaseAdapter {

		private List<Order> list;
		private Context context;
		private LayoutInflater inflate;

		/**
		 * 适配器的构造函数，把需要处理的数据传入
		 * 
		 * @param context
		 * @param list
		 */
		public OrderListAdapter(Context context, List<Order> list) {

			this.context = context;

			this.list = list;

			inflate = LayoutInflater.from(context);
		}

		/**
		 * 更新list并刷新ListView
		 * 
		 * @param list
		 */
		public void updateList(List<Order> list) {

			this.list = list;

			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return list != null ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * 显示的效果
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// No view reuse: each call inflates a new row.
			View view = inflate.inflate(R.layout.order_list_item, null);

			TextView tvNo = (TextView) view
					.findViewById(R.id.tv_order_item_left);
			tvNo.setText(list.get(position).getOrder_id() + "");

			TextView tvTime = (TextView) view
					.findViewById(R.id.tv_order_item_middle);
			tvTime.setText(list.get(position).getCreatetime());

			TextView tvMoney = (TextView) view
					.findViewById(R.id.tv_order_item_right);
			// The total is already a formatted string built in onResultSuccess.
			tvMoney.setText(list.get(position).getTotal_amount());

			return view;
		}

	}

	/**
	 * Left empty, so nothing happens when the request starts.
	 */
	@Override
	public void onNetworkRequest() {
		
		
		
	}

	@Override
	public void onResultSuccess(CommonResponse response) {
		dismissDialog();
		if (response != null) {
			if (response.result == 1) {
				// Response_id 3 answers the request_id set in getData; any other id is ignored.
				switch (response.Response_id) {

				case 3: {
					// 订单行之后是它的商品行：商品行带订单号，商品金额相加为订单总额
					OrderListResponse olr = (OrderListResponse) response;
					// A reply not marked "more" starts a fresh list. With "more", new rows are
					// appended to the existing orders.
					if (!"more".equals(ope)) orders = new ArrayList<Order>();
					for (OrderListItem item : olr.datas != null ? olr.datas : new ArrayList<OrderListItem>()) {
						// Type 0 marks an order row. It starts a new Order whose total begins at
						// "0.00".
						if (item.getType() == 0) {
							Order order = new Order();
							order.setCreatetime(item.getAddtime());
							order.setTotal_amount("0.00");
							orders.add(order);
						} else {
							// Any other row is a goods row belonging to the most recent order. It
							// needs an order row before it, either in this reply or on an earlier
							// page.
							Order order = orders.get(orders.size() - 1);
							order.setOrder_id(item.getOrder_id());
							// The stored text total is parsed, the price is added, and the sum is
							// formatted again. For example, "0.00" plus 10.5 and then plus 4.5
							// gives 15.0, which is passed to the formatter.
							order.setTotal_amount(DecimalFormatUtil.formatNumber2Decimal(Double.valueOf(order.getTotal_amount()) + Double.valueOf(item.getPrice())));
						}
					}
					// Paging stops if either page number is missing or the current page is not
					// below the next. For example, page 2 with nextpage 3 continues, and page 3
					// with nextpage 3 stops.
					isStop = olr.page == null || olr.nextpage == null || olr.page >= olr.nextpage;
					lvOrderList.setPullLoadEnable(!isStop);
					// The adapter is created with the first successful reply and only refreshed
					// after that.
					if (adapter == null) {
						adapter = new OrderListAdapter(this, orders);
						lvOrderList.setAdapter(adapter);
					} else {
						adapter.updateList(orders);
					}
					break;
				}
				default:
					break;
				}

			} else {
				// A result code other than 1 and a null response both end in the same toast.
				Toast.makeText(this, R.string.not_can_display_info,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this, R.string.not_can_display_info,
					Toast.LENGTH_SHORT).show();
		}
	}
}
