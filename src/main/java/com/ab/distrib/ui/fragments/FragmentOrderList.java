/*
 * Shows one channel's goods list in a pull-to-refresh XListView and opens a detail screen when a
 * row is tapped. The host passes in the channel, any preloaded data and a first-channel flag
 * through setChannelItem, which must run before onCreateView and onDestroy because both read
 * curCi. The first channel shows cate "0" data through InfoAdapter with load-more turned off.
 * Other channels fetch pages through InformationAsynctask into InfoAdapterOth and page forward
 * using curCi's page and nextPage. The op field records which gesture started a request, so
 * dataFinishSuccessfully can decide whether to rebuild the adapter or append to it.
 */
package com.ab.distrib.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.ab.distrib.R;
import com.ab.distrib.adapter.InfoAdapter;
import com.ab.distrib.adapter.InfoAdapterOth;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.InformationAsynctask;
import com.ab.distrib.dataprovider.bean.InfoResult;
import com.ab.distrib.dataprovider.bean.RecommandGoods;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.ui.information.InfoDetailActivity;
import com.meyki.distrib.ui.views.XListView;

public class FragmentOrderList extends BaseFragment implements InformationAsynctask.InfomationDataFinishListener,
		View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

	/* 信息列表显示 */
	private XListView lvInfoMain;
	/* 适配器 */
	private InfoAdapter singleAdapter = null;
	/**
	 * Adapter for channels other than the first. Both adapter fields outlive the view, so a
	 * recreated view can rebind an existing adapter instead of fetching again.
	 */
	private InfoAdapterOth singleAdapterOth = null;
	/* 信息集合 */
	private RecommandGoods data;

	/* 操作 */
	private int op = NORMAL;
	/**
	 * Values of op: onCreateView sets CLICK, onRefresh sets REFRESH and onLoadMore sets MORE.
	 * Nothing in this class assigns NORMAL after initialisation.
	 */
	public static final int REFRESH = 1;
	public static final int MORE = 2;
	public static final int NORMAL = 3;
	public static final int CLICK = 4;
/**
 * Set by setChannelItem; chooses between InfoAdapter and InfoAdapterOth in onCreateView and
 * initAdapter.
 */
private boolean isFirst;

	/** 当前频道 */
	private ChannelItem curCi;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public void onDestroy() {

		// Dereferences curCi, so destroying a fragment that never received a channel throws here.
		Log.i("tiger", curCi.getName() + " is onDestroy");
		super.onDestroy();

	}

	/**
	 * Makes the same choice as onCreateView, but always replaces an existing adapter with a new
	 * one over the current data.
	 */
	public void initAdapter() {
		 if (isFirst) {
	
			singleAdapter = new InfoAdapter(getActivity(), data);
			lvInfoMain.setAdapter(singleAdapter);

		} else {
		
			singleAdapterOth = new InfoAdapterOth(getActivity(), data);
			lvInfoMain.setAdapter(singleAdapterOth);
		}
		
		
		}

	// 获取数据
	private void getData() {
		Log.i("tiger", "getData op="+op);
		// With CLICK and an existing adapter, the list is only rebound and no request is sent. Any
		// other op always requests cate "0" with no page, so a load-more on the first channel
		// repeats the same request.
		if (op == CLICK) {
			// 已有适配器时直接复用，否则重新加载数据
			if (singleAdapter != null) {
				lvInfoMain.setAdapter(singleAdapter);
				lvInfoMain.setOnItemClickListener(this);
				lvInfoMain.setPullLoadEnable(false);
				lvInfoMain.setPullRefreshEnable(true);
				lvInfoMain.setXListViewListener(this);
				singleAdapter.notifyDataSetChanged();
			} else {
				// 给adapter赋值
				InformationAsynctask task = new InformationAsynctask(
						this.getActivity(), true);
				task.setFinishListener(this);
				// GlobalData.user is shared request state and each request takes its own copy of
				// it. Cate and type must be set before execute: type 0 with cate "0" for the first
				// channel, type 1 with cate and page for the others.
				GlobalData.user.setCate("0");
				GlobalData.user.setType(0);
				task.execute(InformationAsynctask.copyOf(GlobalData.user));
				showDialog();
			}
		}
		
		else {
			// 给adapter赋值
			InformationAsynctask task = new InformationAsynctask(
					this.getActivity(), true);
			task.setFinishListener(this);			
			GlobalData.user.setCate("0");
			GlobalData.user.setType(0);
			task.execute(InformationAsynctask.copyOf(GlobalData.user));
			showDialog();
		}
		
		
	}

	private void getDataOth(String cate, String page) {
		Log.i("tiger", "getDataOth op="+op);
		if (op == CLICK) {
			// 已有适配器时直接复用，否则重新加载数据
			if (singleAdapterOth != null) {
				lvInfoMain.setAdapter(singleAdapterOth);
				lvInfoMain.setOnItemClickListener(this);
				// Load-more is enabled only while more pages remain. For example, page 2 with
				// nextPage 3 enables it, and page 3 with nextPage 3 disables it.
				if(curCi.getPage() < curCi.getNextPage())
					lvInfoMain.setPullLoadEnable(true);
				else
					lvInfoMain.setPullLoadEnable(false);
				lvInfoMain.setPullRefreshEnable(true);
				lvInfoMain.setXListViewListener(this);
				singleAdapterOth.notifyDataSetChanged();
			} else {
				// 给adapter赋值
				InformationAsynctask task = new InformationAsynctask(
						this.getActivity(), true);
				task.setFinishListener(this);			
				GlobalData.user.setCate(cate);
				GlobalData.user.setPage(page);
				GlobalData.user.setType(1);
				task.execute(InformationAsynctask.copyOf(GlobalData.user));
				showDialog();
			}
		}
		
		else {
			// 给adapter赋值
			InformationAsynctask task = new InformationAsynctask(
					this.getActivity(), true);
			task.setFinishListener(this);			
			GlobalData.user.setCate(cate);
			GlobalData.user.setPage(page);
			GlobalData.user.setType(1);
			task.execute(InformationAsynctask.copyOf(GlobalData.user));
			showDialog();
		}
		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.info_first, container, false);

		lvInfoMain = (XListView) v.findViewById(R.id.lv_infor_list_inforlist);
		lvInfoMain.setCacheColorHint(Color.TRANSPARENT);

		lvInfoMain.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				view.getFirstVisiblePosition();

			}
		});
		lvInfoMain.setOnItemClickListener(this);
		lvInfoMain.setPullLoadEnable(false);
		lvInfoMain.setPullRefreshEnable(true);
		lvInfoMain.setXListViewListener(this);
		// CLICK makes the first request's response build InfoAdapterOth through the CLICK case of
		// dataFinishSuccessfully.
		op = CLICK;
	
		// The first channel shows the data handed to setChannelItem without sending a request, and
		// reuses an adapter kept from an earlier view.
		if (isFirst) {
	
			if (singleAdapter == null)
			singleAdapter = new InfoAdapter(getActivity(), data);
			lvInfoMain.setAdapter(singleAdapter);
			lvInfoMain.setOnItemClickListener(this);
			lvInfoMain.setPullLoadEnable(false);
			lvInfoMain.setPullRefreshEnable(true);
			lvInfoMain.setXListViewListener(this);
		} else {
		
		
			GlobalData.user.setRefresh(false);			
			// Requests curCi's current page, or only rebinds singleAdapterOth if a response has
			// already built it.
			getDataOth(String.valueOf(curCi.getId()),String.valueOf(curCi.getPage()));
		}

		return v;

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void dataFinishSuccessfully(InfoResult result) {
		// 我们通过getActivity()方法取得当前的Activity
		if (getActivity() != null) {// 之所以要这一步起判断作用是因为
			// 有可能该Fragment肯能没有依赖Activity,这样会抛异常
			if(result!=null&& result instanceof RecommandGoods){
			data = (RecommandGoods) result;
			
			
			}	
			Log.i("tiger", "dataFinishSuccessfully");
			if (data != null) {
				Log.i("tiger", "dataFinishSuccessfully cat="+data.cate);
				if(data.cate.equals("0")){
					
					switch (op) {

					// There is no break before default, so every op falls through to one block for
					// cate "0".
					case REFRESH: {
						
					}
					case MORE:

					case NORMAL:

					default: {

						// The adapter is built only when null. onRefresh clears it first, so a
						// refresh rebuilds the list, while other responses leave an existing list
						// unchanged.
						if (singleAdapter == null) {
					
							singleAdapter = new InfoAdapter(getActivity(), data);
							lvInfoMain.setAdapter(singleAdapter);
							lvInfoMain.setOnItemClickListener(this);
							lvInfoMain.setPullLoadEnable(false);
							lvInfoMain.setPullRefreshEnable(true);
							lvInfoMain.setXListViewListener(this);
							singleAdapter.updateAdapter(data);
						}
						
						break;

					}
					}
				}else{
					Log.i("tiger", "dataFinishSuccessfully oth"+" cat="+data.cate+",mess="+data.mess.size());
					switch (op) {

					// REFRESH and NORMAL fall through to CLICK, so each replaces the list with a
					// new adapter holding only this page. Only MORE appends.
					case REFRESH:
					case NORMAL:

					case CLICK: {

						singleAdapterOth = new InfoAdapterOth(getActivity(), data);
						lvInfoMain.setAdapter(singleAdapterOth);
						lvInfoMain.setOnItemClickListener(this);
						lvInfoMain.setPullLoadEnable(true);
						lvInfoMain.setPullRefreshEnable(true);
						lvInfoMain.setXListViewListener(this);

						break;

					}
					case MORE: {
						// Relies on singleAdapterOth having been built by an earlier response.
						singleAdapterOth.addAdapter(data);
						break;
					}
					default:

						break;

					}
					
					
					try {
						// Page numbers arrive as strings. If page fails to parse, both values stay
						// as they were; if only nextpage fails, page is still updated.
						curCi.setPage(Integer.parseInt(data.page));
						curCi.setNextPage(Integer.parseInt(data.nextpage));
					} catch (Exception e) {
						e.printStackTrace();
					} 
					
					// Re-evaluated after every response, so this overrides the unconditional true
					// set in the CLICK case.
					if(curCi.getPage() < curCi.nextPage)
						lvInfoMain.setPullLoadEnable(true);
					else
						lvInfoMain.setPullLoadEnable(false);
				}
				// The progress dialog opened by getData or getDataOth is dismissed only here,
				// where data is non-null.
				dismissDialog();
			}
			System.gc();
			Log.d("meyki", "数据请求响应成功");

		}
	}

	@Override
	public void onStart() {
		
		super.onStart();
	}



	@Override
	public void onClick(View v) {

	}
	/**
	 * 停止刷新或加载，设置刷新或加载的时间
	 */
	private void onLoad() {
		lvInfoMain.stopRefresh();
		lvInfoMain.stopLoadMore();
		lvInfoMain.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		// onLoad runs right after the request starts, so the refresh header closes before the
		// response arrives.
		op = REFRESH;
		GlobalData.user.setRefresh(true);
		if(curCi!=null){
			if(curCi.getId()==0)
			{
				singleAdapter = null;
				getData();
			}
			else
			{
				singleAdapterOth = null;
				// A refresh always restarts from page 1 and discards the old adapter, so the
				// response replaces the list.
				curCi.setPage(1);
				getDataOth(String.valueOf(curCi.getId()),String.valueOf(curCi.getPage()));
			}
		}
		onLoad();
		
	}

	@Override
	public void onLoadMore() {
		op = MORE;
		GlobalData.user.setRefresh(false);
		
		if(curCi!=null){
			if(curCi.getId()==0)
			{
				getData();
			}
			else
			{
				// The page is advanced before the request: page 1 with nextPage 2 requests page 2.
				// Once page reaches nextPage, no request is sent and load-more is disabled.
				if(curCi.getPage()<curCi.getNextPage()){
				curCi.setPage(curCi.getPage()+1);
				getDataOth(String.valueOf(curCi.getId()),String.valueOf(curCi.getPage()));
				}else{
					if(singleAdapterOth!=null)
					lvInfoMain.setPullLoadEnable(false);
				}
			}
		}
		onLoad();
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Rows whose id is -1 open nothing. Other rows pass their id to InfoDetailActivity as the
		// "id" extra.
		if (-1 != id) {

			Intent it = new Intent(getActivity(), InfoDetailActivity.class);

			it.putExtra("id", id);
			this.getActivity().startActivity(it);
		}
	}

	/**
	 * Only stores its arguments. The view and adapters are not touched until onCreateView, so this
	 * must be called before the fragment is displayed.
	 */
	public void setChannelItem(Context context, ChannelItem item,RecommandGoods goods,boolean first) {
		this.curCi = item;
		data = goods;
		isFirst = first;
	}
}
