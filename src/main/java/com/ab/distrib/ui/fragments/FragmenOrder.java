/*
 * Shows commission orders of one status in a pull-to-refresh list. getData sends an order-list
 * request for the current user, status mType and a page number. onResultSuccess either builds a
 * new adapter for the first page or appends to the existing one. It then records the page and
 * enables load-more while page is below nextpage. setFragmentType has to run before the view is
 * created, because onCreateView requests page 1 immediately.
 */
package com.ab.distrib.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.adapter.OrderListAdapter;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.data.json.CommonResponse;
import com.ab.distrib.data.json.JsonNetwork;
import com.ab.distrib.data.json.OrderListItem;
import com.ab.distrib.data.json.OrderListRequest;
import com.ab.distrib.data.json.OrderListResponse;
import com.meyki.distrib.ui.views.XListView;

import java.util.ArrayList;

/**
 * 佣金订单列表，类型 1 为已完成，2 为处理中
 */
public class FragmenOrder extends BaseFragment implements JsonNetwork.IJsonResultListener,
		XListView.IXListViewListener {

	/* 订单列表显示 */
	private XListView lvOrder;
	/* 适配器 */
	private OrderListAdapter adapter;
	/* 订单类型(status) */
	private int mType = 1;
	/* 当前页 */
	private int mPage = 1;

	/**
	 * 设置订单类型：1 已完成，2 处理中
	 */
	public void setFragmentType(int type) {
		this.mType = type;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.info_first, container, false);

		lvOrder = (XListView) v.findViewById(R.id.lv_infor_list_inforlist);
		// Load-more stays off until a response shows there is a further page.
		lvOrder.setPullLoadEnable(false);
		lvOrder.setPullRefreshEnable(true);
		lvOrder.setXListViewListener(this);
		// Clearing the adapter makes the first response after a view rebuild create a fresh
		// adapter bound to the new list view.
		adapter = null;

		getData(1);
		return v;
	}

	// 获取数据
	private void getData(int page) {
		OrderListRequest olr = new OrderListRequest();
		olr.sub_uid = GlobalData.user.getId();
		olr.p = page + "";
		// Page and status go to the server as strings.
		olr.status = mType + "";
		olr.request_id = JsonNetwork.DATA_ORDER_LIST_REQUEST;
		DataProvider.getInstance(getActivity()).getCommonRequest(getActivity(), olr, this);
		showDialog();
	}

	@Override
	public void onRefresh() {
		getData(1);
	}

	@Override
	public void onLoadMore() {
		getData(mPage + 1);
	}

	@Override
	public void onNetworkRequest() {
	}

	@Override
	public void onResultSuccess(CommonResponse response) {
		// A response arriving after the fragment has detached is dropped before any view is
		// touched.
		if (getActivity() == null) {
			return;
		}
		dismissDialog();
		// Both spinners are stopped whichever action started the request, so neither stays stuck
		// after an error.
		lvOrder.stopRefresh();
		lvOrder.stopLoadMore();
		if (response == null || response.result != 1) {
			Toast.makeText(getActivity(), R.string.not_can_display_info, Toast.LENGTH_SHORT).show();
			return;
		}
		OrderListResponse olr = (OrderListResponse) response;
		ArrayList<OrderListItem> list = olr.datas != null ? olr.datas : new ArrayList<OrderListItem>();
		// 第一页换新列表，后面的页追加
		if (adapter == null || olr.page == null || olr.page == 1) {
			adapter = new OrderListAdapter(getActivity(), list, mType);
			lvOrder.setAdapter(adapter);
		} else {
			adapter.addAdapter(list);
		}
		if (olr.page != null) {
			// mPage only changes when the server sends a page, and onLoadMore asks for mPage + 1.
			mPage = olr.page;
		}
		// 当前页小于下一页时才能加载更多
		lvOrder.setPullLoadEnable(olr.page != null && olr.nextpage != null && olr.page < olr.nextpage);
	}
}
