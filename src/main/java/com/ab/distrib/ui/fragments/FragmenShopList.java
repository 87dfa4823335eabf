/*
 * Lists shops of one kind ("m", "h" or "z") for the logged-in user, paged and sent with a
 * "lon,lat" position. setFragmentType has to run before the view is created. A guest is sent to
 * login instead, and the host activity is finished. Otherwise onCreateView reuses the existing
 * adapter or requests page 1. A GPS result or a city change reloads page 1 once the list exists.
 * onResultSuccess replaces the list on page 1 and appends on later pages, and allows load-more
 * while nextpage is greater than page.
 */
package com.ab.distrib.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.distrib.R;
import com.ab.distrib.adapter.ShopListAdapter;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.data.json.CommonResponse;
import com.ab.distrib.data.json.JsonNetwork;
import com.ab.distrib.data.json.ShopListItem;
import com.ab.distrib.data.json.ShopListRequest;
import com.ab.distrib.data.json.ShopListResponse;
import com.ab.distrib.distribution.LoginActivity;
import com.meyki.distrib.ui.views.XListView;

import java.util.ArrayList;

/**
 * 店铺列表（我的收藏 m、热门 h、附近 z）
 */
public class FragmenShopList extends BaseFragment implements JsonNetwork.IJsonResultListener,
		XListView.IXListViewListener {

	private XListView lvShopList;
	private ShopListAdapter mAdapter;
	/* 列表类型 */
	private String mAct = "m";
	/**
	 * False makes onCreateView send the user to login instead of loading.
	 */
	private boolean isRegisted;
	/* 经纬度 "lon,lat" */
	private String mAdr;
	private int mPage = 1;

	public void setFragmentType(String act, boolean registered) {
		mAct = act;
		isRegisted = registered;
	}

	/**
	 * 定位结果，界面已创建时重新加载
	 */
	public void setGpsInfo(String adr, String address) {
		mAdr = adr;
		// Before the view exists the position is only stored; onCreateView then loads using it.
		if (lvShopList != null) {
			getData(1);
		}
	}

	/**
	 * 切换城市后按用户的新位置重新加载
	 */
	public void makeGpsInfoupdate() {
		mAdr = GlobalData.user.getAdr();
		if (lvShopList != null) {
			getData(1);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.distributon_list, container, false);
		if (!isRegisted) {
			// 游客：列表要用户，如分销入口一样去登录(只去一次)
			if (!getActivity().isFinishing()) {
				startActivity(new Intent(getActivity(), LoginActivity.class));
				getActivity().finish();
			}
			// lvShopList stays null on this path, so later GPS or city updates do not try to
			// reload.
			return v;
		}
		lvShopList = (XListView) v.findViewById(R.id.lv_list_storelist);
		lvShopList.setPullLoadEnable(false);
		lvShopList.setPullRefreshEnable(true);
		lvShopList.setXListViewListener(this);
		// When the view is rebuilt, the kept adapter is shown again with no new request.
		if (mAdapter != null) {
			lvShopList.setAdapter(mAdapter);
		} else {
			// A GPS position set earlier wins; otherwise the user's stored position is used.
			if (mAdr == null) {
				mAdr = GlobalData.user.getAdr();
			}
			getData(1);
		}
		return v;
	}

	private void getData(int page) {
		ShopListRequest slr = new ShopListRequest();
		slr.sub_uid = GlobalData.user.getId();
		slr.uid = GlobalData.user.getUid();
		slr.adr = mAdr;
		slr.act = mAct;
		slr.p = page + "";
		slr.request_id = JsonNetwork.SHOP_LIST_REQUEST;
		DataProvider.getInstance(getActivity()).getCommonRequest(getActivity(), slr, this);
	}

	private void onLoad() {
		lvShopList.stopRefresh();
		lvShopList.stopLoadMore();
		lvShopList.setRefreshTime("刚刚");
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
		if (getActivity() == null) {
			return;
		}
		onLoad();
		if (response != null && response.result == 1 && response instanceof ShopListResponse) {
			ShopListResponse slr = (ShopListResponse) response;
			ArrayList<ShopListItem> list = slr.datas != null ? slr.datas : new ArrayList<ShopListItem>();
			// A missing page number counts as page 1, so the list is replaced.
			mPage = slr.page != null ? slr.page : 1;
			if (mPage <= 1 || mAdapter == null) {
				mAdapter = new ShopListAdapter(getActivity(), list);
				lvShopList.setAdapter(mAdapter);
			} else {
				mAdapter.addAdapter(list);
			}
			// For example, page 1 with nextpage 2 enables load-more, and a null nextpage disables
			// it.
			lvShopList.setPullLoadEnable(slr.nextpage != null && slr.nextpage > mPage);
		} else {
			// Covers a null response, a result code other than 1 and an unexpected response type
			// alike.
			showToast(getString(R.string.not_can_display_info));
		}
	}
}
