/*
 * Shows one channel's article list in a pull-to-refresh XListView and opens an article's detail
 * screen when a row is tapped. Each load sets request fields on the shared GlobalData.user and
 * runs an InformationAsynctask on a copy of them. The reply comes back to dataFinishSuccessfully,
 * which uses the op field to decide how to apply it. A reply for category "0" only builds the
 * first list's adapter. Other channels replace or extend their paged list and keep curCi's page
 * and nextPage in step with the server. onCreateView, onRefresh and onLoadMore set op before they
 * request, so the reply is handled for the right action.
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

/**
 * Shows one channel's article list. isFirst picks InfoAdapter or InfoAdapterOth. setChannelItem
 * must run before the view is created, because curCi is used in onCreateView and onDestroy; a
 * fragment the system recreates takes them from its saved state instead.
 */
public class FragmentInfor extends  BaseFragment  implements InformationAsynctask.InfomationDataFinishListener,View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener {

	private XListView lvInfoMain;  //文章列表
	private InfoAdapter singleAdapter = null ;  //首个列表适配器
	private InfoAdapterOth singleAdapterOth = null ;  //其它列表适配器
	private RecommandGoods data;   //解析数据
	private boolean isFirst;  //是否资讯列表
	private ChannelItem curCi;
	/**
	 * Records which action started the pending request. It starts as NORMAL, onCreateView sets
	 * CLICK, onRefresh sets REFRESH and onLoadMore sets MORE; dataFinishSuccessfully reads it when
	 * the reply arrives.
	 */
	private int op = NORMAL;	

	/**
	 * Possible values of op.
	 */
	public static final int REFRESH = 1;
	public static final int MORE = 2;
	public static final int NORMAL = 3;	
	public static final int CLICK = 4;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 系统重建的页面没有调用 setChannelItem：栏目和数据从保存的状态取回
		if (savedInstanceState != null) {
			curCi = new ChannelItem(savedInstanceState.getInt("ci_id"), savedInstanceState.getString("ci_name"));
			data = (RecommandGoods) savedInstanceState.getSerializable("data");
			isFirst = savedInstanceState.getBoolean("isFirst");
		}
	}
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Dereferences curCi, so saving state also needs setChannelItem or an earlier restore to
		// have run.
		outState.putInt("ci_id", curCi.getId());
		outState.putString("ci_name", curCi.getName());
		// RecommandGoods goes in as a Serializable and is cast back in onCreate.
		outState.putSerializable("data", data);
		outState.putBoolean("isFirst", isFirst);
	}
	@Override
	public void onDestroy() {
		// Relies on setChannelItem, or the state saved before a recreation, having set curCi.
		Log.i("tiger", curCi.getName() + " is onDestroy");
		super.onDestroy();
	}	


	/**
	 * Builds a fresh adapter over the current data and puts it on the list. It needs lvInfoMain,
	 * so it only works after onCreateView.
	 */
	public void initAdapter(){
		if(isFirst){
			singleAdapter = new InfoAdapter(getActivity(), data);
			lvInfoMain.setAdapter(singleAdapter);
		}else{
			singleAdapterOth = new InfoAdapterOth(getActivity(),
					data);
			lvInfoMain.setAdapter(singleAdapterOth);
		}
	}

	
	/**
	 * 获取首个文章列表
	 */
	private void getData(){
		Log.i("tiger", "getData op=" + op);
		// With CLICK, an adapter kept from an earlier view of this fragment instance is reattached
		// without a network call. Any other op, or no adapter yet, sends a new request.
		if(op == CLICK){
			if(singleAdapter!= null){
				lvInfoMain.setAdapter(singleAdapter);
				lvInfoMain.setOnItemClickListener(this);
				// The first list is not paged, so loading more stays off.
				lvInfoMain.setPullLoadEnable(false); // 设置不可加载更多
				lvInfoMain.setPullRefreshEnable(true); // 设置可刷新
				lvInfoMain.setXListViewListener(this);
				singleAdapter.notifyDataSetChanged();
				}else{
					//异步获取文章列表
					InformationAsynctask isynctask = new InformationAsynctask(getActivity() , true);
					isynctask.setFinishListener(this);
					// Request parameters are set on the shared GlobalData.user and each request
					// takes its own copy of them. Cate "0" with type 0 asks
					// for the first list.
					GlobalData.user.setCate("0");
					GlobalData.user.setType(0);
					isynctask.execute(InformationAsynctask.copyOf(GlobalData.user));
					showDialog();
				}
		}else{
			//异步获取文章列表
			InformationAsynctask isynctask = new InformationAsynctask(getActivity() , true);
			isynctask.setFinishListener(this);
			GlobalData.user.setCate("0");
			GlobalData.user.setType(0);
			isynctask.execute(InformationAsynctask.copyOf(GlobalData.user));
			showDialog();	
		}
	}
	
	/**
	 * 获取其它文章列表
	 * @param cate
	 * @param page
	 */
	private void getDataOth(String cate,String page){
		Log.i("tiger", "getDataOth op=" + op);
		if(op == CLICK){
			if(singleAdapterOth!= null){
				lvInfoMain.setAdapter(singleAdapterOth);
				lvInfoMain.setOnItemClickListener(this);
				// Load-more is offered only while another page exists. For example, page 2 with
				// nextPage 3 enables it, and page 3 with nextPage 3 disables it.
				if(curCi.getPage()<curCi.getNextPage()){
					lvInfoMain.setPullLoadEnable(true); // 设置可加载更多
				}else{
					lvInfoMain.setPullLoadEnable(false); // 设置不可加载更多
				}
				lvInfoMain.setPullRefreshEnable(true); // 设置可刷新
				lvInfoMain.setXListViewListener(this);
				singleAdapterOth.notifyDataSetChanged();
				}else{
					//异步获取文章列表
					InformationAsynctask isynctask = new InformationAsynctask(getActivity() , true);
					isynctask.setFinishListener(this);
					// Type 1 marks a channel list request; the channel id and page number are sent
					// as strings.
					GlobalData.user.setCate(cate);
					GlobalData.user.setPage(page);
					GlobalData.user.setType(1);
					isynctask.execute(InformationAsynctask.copyOf(GlobalData.user));
					showDialog();		
				}
		}else{
			//异步获取文章列表
			InformationAsynctask isynctask = new InformationAsynctask(getActivity() , true);
			isynctask.setFinishListener(this);
			GlobalData.user.setCate(cate);
			GlobalData.user.setPage(page);
			GlobalData.user.setType(1);
			isynctask.execute(InformationAsynctask.copyOf(GlobalData.user));
			showDialog();
		}

	}
	@Override
	public View onCreateView(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.info_first, container, false);
		//初始化控件
		lvInfoMain = (XListView) v.findViewById(R.id.lv_infor_list_inforlist);
		// A transparent cache hint stops the list background from showing a solid colour while it
		// scrolls.
		lvInfoMain.setCacheColorHint(Color.TRANSPARENT);
		
		/** 滚动监听 */
		lvInfoMain.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(
					AbsListView view, int scrollState) {
			}
			/** 滚动时一直回调，直到停止滚动时才停止回调。单击时回调一次。 */
			@Override
			public void onScroll(AbsListView view,
					int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {
				view.getFirstVisiblePosition();
			}

		});
		
		// 为列表各项设置监听器
		lvInfoMain.setOnItemClickListener(this);
		lvInfoMain.setPullLoadEnable(false); // 设置不可加载更多
		lvInfoMain.setPullRefreshEnable(true); // 设置可刷新
		lvInfoMain.setXListViewListener(this);
		
		// Set before loading so that getDataOth can reuse an adapter that survived from an earlier
		// view instead of requesting again.
		op = CLICK;
		// The first list is built from the data passed to setChannelItem or restored in onCreate;
		// no request is made here.
		if(isFirst){
			if(singleAdapter == null){
				singleAdapter =  new InfoAdapter(getActivity(), data);
			}
			lvInfoMain.setAdapter(singleAdapter);
			lvInfoMain.setOnItemClickListener(this);
			lvInfoMain.setPullLoadEnable(false); // 设置不可加载更多
			lvInfoMain.setPullRefreshEnable(true); // 设置可刷新
			lvInfoMain.setXListViewListener(this);
		}else{
			// Marks the shared request parameters as a normal load, not a pull-to-refresh.
			GlobalData.user.setRefresh(false);
			getDataOth(curCi.getId()+"",curCi.getPage()+"");
		}
		return v;
	}	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}
	
	/**
	 * 加载数据完成后
	 */
	@Override
	public void dataFinishSuccessfully(InfoResult result) {	
		// A reply that arrives after the fragment has left its activity is dropped.
		if(getActivity()!=null){
			// A null or other result type leaves the earlier data in place, and the code below
			// works on that earlier data.
			if(result!=null && result instanceof RecommandGoods){
				data = (RecommandGoods) result;
			}
			Log.i("tiger", "dataFinishSuccessfully");
			if(data != null){
				Log.i("tiger", "dataFinishSuccessfully cat=" + data.cate);
				if(data.cate.equals("0")){
					// Whatever the op, the first list gets an adapter only when none exists. An
					// existing adapter is left unchanged. onRefresh clears it first so that a
					// refresh reply builds a new one.
					switch(op){
					default:
						if(singleAdapter ==null){
							singleAdapter = new InfoAdapter(getActivity(), data);
							lvInfoMain.setAdapter(singleAdapter);
							lvInfoMain.setOnItemClickListener(this);			
							lvInfoMain.setPullLoadEnable(false); // 设置不可加载更多
							lvInfoMain.setPullRefreshEnable(true); // 设置可刷新
							lvInfoMain.setXListViewListener(this);
							singleAdapter.updateAdapter(data);				
						}
						break;
					}
				}else{
					Log.i("tiger", "dataFinishSuccessfully oth cat=" + data.cate + ",mess="+data.mess.size());
					// NORMAL, CLICK and REFRESH all replace the adapter with one over the reply.
					// MORE appends the new page to the adapter built by an earlier reply.
					switch (op) {
					case NORMAL:
						singleAdapterOth = new InfoAdapterOth(getActivity(), data);
						lvInfoMain.setAdapter(singleAdapterOth);
						lvInfoMain.setOnItemClickListener(this);
						// Provisional; the page check after the switch sets the final load-more
						// state.
						lvInfoMain.setPullLoadEnable(true); // 设置可加载更多
						lvInfoMain.setPullRefreshEnable(true); // 设置可刷新
						lvInfoMain.setXListViewListener(this);
						break;
					case CLICK:
						singleAdapterOth = new InfoAdapterOth(getActivity(), data);
						lvInfoMain.setAdapter(singleAdapterOth);
						lvInfoMain.setOnItemClickListener(this);
						lvInfoMain.setPullLoadEnable(true); // 设置可加载更多
						lvInfoMain.setPullRefreshEnable(true); // 设置可刷新
						lvInfoMain.setXListViewListener(this);
						break;
					case REFRESH:
						singleAdapterOth = new InfoAdapterOth(getActivity(),
								data);
						lvInfoMain.setAdapter(singleAdapterOth);
						lvInfoMain.setOnItemClickListener(this);
						lvInfoMain.setPullLoadEnable(true); // 设置可加载更多
						lvInfoMain.setPullRefreshEnable(true); // 设置可刷新
						lvInfoMain.setXListViewListener(this);
						break;
					case MORE:
						singleAdapterOth.addAdapter(data);
						break;
					}
					try {
						// The server sends page numbers as strings. If parsing fails, the error is
						// printed and a value that was not parsed keeps its earlier number.
						curCi.setPage(Integer.parseInt(data.page));  //当前页
						curCi.setNextPage(Integer.parseInt(data.nextpage));  //下一页计数
					} catch (Exception e) {
						e.printStackTrace();
					}
					// For example, page "3" with nextpage "3" turns the footer off, so the user
					// can't ask past the last page.
					if(curCi.getPage()<curCi.nextPage){
						lvInfoMain.setPullLoadEnable(true); // 设置可加载更多
					}else{
						lvInfoMain.setPullLoadEnable(false);
					}
				}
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
	 * Called right after a request starts, not when it ends, so the pull header and footer close
	 * at once and the progress dialog shows the wait instead.
	 */
	private void onLoad() {
		lvInfoMain.stopRefresh();
		lvInfoMain.stopLoadMore();
		lvInfoMain.setRefreshTime("刚刚");
	}

	/**
	 * 下拉刷新
	 */
	@Override
	public void onRefresh() {
		op = REFRESH;
		GlobalData.user.setRefresh(true);
		if (curCi != null ) {
			// Channel id 0 is the first list; any other id is a paged channel.
			if(curCi.getId()==0){
				// Clearing the adapter lets the reply's default branch build a new one, since that
				// branch only builds when none exists.
				singleAdapter = null;
				getData();
			}else{
				singleAdapterOth = null;
				// 刷新的回复到达前不能加载更多（回复按页数重新打开），否则回复会被当作 MORE 处理
				lvInfoMain.setPullLoadEnable(false);
				// A refresh restarts the channel from its first page.
				curCi.setPage(1);
				getDataOth(curCi.getId() + "", curCi.getPage() + "");
			}
		}
		onLoad();		
	}
	/**
	 * 上拉加载下一页
	 */
	@Override
	public void onLoadMore() {
		op = MORE;
		GlobalData.user.setRefresh(false);
		if (curCi != null ) {
			// The first list sends its request again; the reply only reaches the list if no
			// adapter exists.
			if(curCi.getId()==0){
				getData();
			}else{
				// The page number moves forward before the request, so the reply's page overwrites
				// it afterwards.
				if(curCi.getPage()<curCi.nextPage){
					curCi.setPage(curCi.getPage()+1);
					getDataOth(curCi.getId() + "",curCi.getPage() + "");
				}else{
					// There is no further page, so the footer is switched off.
					if(singleAdapterOth!=null){
						lvInfoMain.setPullLoadEnable(false); 
					}
				}
			}
		}
		onLoad();
		
	}
	
	/**
	 * 点击文章列表
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// ListView reports id -1 for header and footer rows, such as the pull header, so only real
		// article rows open the detail screen.
		if(-1 != id){
			Intent it = new Intent(getActivity(),InfoDetailActivity.class);
			// The row id is sent as a long extra under "id".
			it.putExtra("id", id);
			getActivity().startActivity(it);
		}
	}
	
	/**
	 * 设置参数
	 * @param context
	 * @param ci
	 * @param rg
	 * @param isFirst
	 */
	public void setChannelItem(Context context,ChannelItem ci , RecommandGoods rg , boolean isFirst){
		// ci is kept by reference, so page changes made here show on the same object the caller
		// holds.
		this.curCi = ci;
		this.data = rg;
		this.isFirst = isFirst;
	}

}
