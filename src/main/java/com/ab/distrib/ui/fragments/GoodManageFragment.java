/*
 * Shows a paged, pull-to-refresh list of goods loaded through GoodAsyncTask from "Shop/userGoods",
 * and offers an edit mode where the goods of one chosen store are toggled between "up" and "down"
 * and sent to "Shop/saveIndex". Each request sets the shared field ope before it runs, and the one
 * callback, dataFinishSuccessfully, branches on ope to append, replace or report a submit, so
 * overlapping requests would share one ope. The index field carries the next page number from one
 * request to the next. localList records each good's status as loaded, so getSubmitData can tell
 * which goods were toggled.
 */
package com.ab.distrib.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.adapter.GoodManageAdapter;
import com.ab.distrib.adapter.PopAdapter;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.GoodAsyncTask;
import com.ab.distrib.dataprovider.bean.ResponseBean;
import com.ab.distrib.dataprovider.bean.ResponseResult;
import com.ab.distrib.dataprovider.bean.StoreHomeItem;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.dataprovider.domain.GoodEx;
import com.ab.distrib.ui.goods.GoodInfoActivity;
import com.ab.distrib.utils.Log;
import com.meyki.distrib.ui.views.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodManageFragment extends BaseFragment implements View.OnClickListener,
	GoodAsyncTask.goodDataFinishListener, XListView.IXListViewListener {
    private View contentView;
    private TextView tvPopwindow, tvCancel, tvFinish, tvNoMore;
    private RelativeLayout llBtns;
    private XListView lvGood;
    private ListView lvPop;
    private List<GoodEx> list;
    private List<StoreHomeItem> items;
    private PopAdapter popAdapter;
    private PopupWindow popWindow;
    private GoodManageAdapter adapter;
    /**
     * ope chooses the branch of dataFinishSuccessfully for the next result; index is the page sent
     * with the next goods request, starting at 1 and replaced by the response's nextpage.
     */
    private int ope, index = 1;
    private GoodAsyncTask task;
    /**
     * Store whose goods are shown in edit mode; it is sent with the save request.
     */
    public StoreHomeItem storeItem;
    /**
     * goodsId to status as received from the server, the baseline that getSubmitData compares the
     * edited list against.
     */
    private Map<Integer, String> localList = new HashMap<Integer, String>();
    /**
     * Set once the last page has been reached; onLoadMore then only shows a toast.
     */
    private boolean isStop = false;
    /**
     * Accumulates every store returned by "Shop/userIndex"; items holds the same stores minus the
     * one shown on the pop label.
     */
    private List<StoreHomeItem> itemData = new ArrayList<StoreHomeItem>();
    /**
     * 部分数据见， 1：默认加载、2：加载更多、3：下拉刷新、4:更新商品上下架状态、5:获取门店列表,6:获取商品列表根据具体的门店
     */
    public static final int DEFAULT_LOAD = 1, LOAD_MORE = 2, PULL_REFRESH = 3,
	    SUBMIT_RESULT = 4, OPTION_LIST = 5, OPTION_GOOD_LIST = 6;
    /**
     * NORMAL replaces the whole list, where DEFAULT_LOAD appends to it.
     */
    private static final int NORMAL = 7;
    /**
     * Index in list of the good opened in GoodInfoActivity, removed when that screen returns
     * result 100.
     */
    private int select;
    private static final int UPDATE_GOOD_DATA = 8;
    /**
     * Read when the adapter is built in onCreateView and on each request, so setFragmentType
     * affects the adapter only if called before the view is created.
     */
    private String mType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	    Bundle savedInstanceState) {
	View view = inflater.inflate(R.layout.good_manage, container, false);
	initView(view);
	// The first load goes through DEFAULT_LOAD, which appends to the still-empty list.
	ope = DEFAULT_LOAD;
	getData();
	return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Request codes 1 or 2 with result 200 reload page 1 through PULL_REFRESH, which clears the
	// list first; code 99 is the detail screen opened from a row.
	if ((requestCode == 1 || requestCode == 2) && resultCode == 200) {
	    ope = PULL_REFRESH;
	    index = 1;
	    getData();
	}else if(requestCode == 99 && resultCode == 100){
	    list.remove(select);
	    adapter.updateList(list);
	}
    }

    private void getData() {
	// Runs with whatever ope the caller set, and passes no store item, so the goods are not tied
	// to a selected store.
	task = new GoodAsyncTask(getActivity(), "Shop/userGoods");
	task.setFinishListener(this);
	showDialog();
	// The action is stored on the shared GlobalData.user, so every request carries the current
	// fragment type.
	GlobalData.user.setAction(mType);
	task.execute(GlobalData.user, index, null);
    }

    private void initView(View view) {
	lvGood = (XListView) view.findViewById(R.id.lv_good_manage_list);
	lvGood.setXListViewListener(this);
	// Load-more stays off until a response reports further pages.
	lvGood.setPullLoadEnable(false);
	lvGood.setPullRefreshEnable(true);
	tvPopwindow = (TextView) view
		.findViewById(R.id.tv_good_manage_pop_window);
	tvPopwindow.setOnClickListener(this);
	initPopWindow();
	llBtns = (RelativeLayout) view.findViewById(R.id.rl_good_manage_btns);
	llBtns.setVisibility(View.GONE);
	tvFinish = (TextView) view.findViewById(R.id.tv_good_manage_submit);
	tvFinish.setOnClickListener(this);
	tvCancel = (TextView) view.findViewById(R.id.tv_good_manage_cancel);
	tvCancel.setOnClickListener(this);
	tvNoMore = (TextView) lvGood.findViewById(R.id.xlistview_footer_hint_textview);
	list = new ArrayList<GoodEx>();
	adapter = new GoodManageAdapter(getActivity(), list, false,mType);
	lvGood.setAdapter(adapter);
	lvGood.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,
		    int position, long id) {
			// In edit mode a tap only flips the good between up and down in the chosen section;
			// 提交 then sends the changes.
			if (llBtns.getVisibility() == View.VISIBLE) {
				// Positions are one higher than indices in list, so position 1 is list.get(0).
				GoodEx g = list.get(position-1);
				g.setStatus("up".equals(g.getStatus()) ? "down" : "up");
				adapter.notifyDataSetChanged();
				return;
			}
			Intent intent = new Intent(getActivity(), GoodInfoActivity.class);
							GoodEx goodex = list.get(position-1);
							select = position-1;
							Good gd = new Good();
							gd.setGood_id(goodex.getGood_id());
							gd.setId(goodex.getGoodsId());
							gd.setAid(goodex.getAid());
							gd.setGoodsId(goodex.getGoodsId());
							gd.setStatus(2);
							intent.putExtra("good", gd);
							intent.putExtra("from", "manage");
							// "from" is "manage" unless mType is "c", in which case the extra is
							// overwritten with "c".
							if("c".equals(mType))
								intent.putExtra("from", "c");

							// Request code 99 matches the removal branch in onActivityResult.
							startActivityForResult(intent,99);
					}
	});
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	    case R.id.tv_good_manage_submit:
		// 提交改变
		getSubmitData();
		break;
	    case R.id.tv_good_manage_pop_window:
		popWindow.showAsDropDown(tvPopwindow);
		break;
	    case R.id.tv_good_manage_cancel:
		// 取消改变
		llBtns.setVisibility(View.GONE);
		// A cancel reloads page 1 through NORMAL, which replaces the list instead of appending to it.
		ope=NORMAL;
		index = 1;
		getData();
		break;
		case R.id.iv_title_text_back:
			getActivity().finish();
			break;
	    case R.id.tv_title_text_right:
		// Edit mode is entered only when not already in it: the store list is fetched first, and
		// its OPTION_LIST handler then loads that store's goods.
		if (llBtns.getVisibility() != View.VISIBLE) {
		    task = new GoodAsyncTask(getActivity(), "Shop/userIndex");
		    showDialog();
		    task.setFinishListener(this);
		    ope = OPTION_LIST;
		    task.execute(GlobalData.user);
		}
		break;
	}
    }

    /**
     * Compares each good's current status with its baseline in localList: baseline "up" now "down"
     * goes to cancelIds, baseline "down" now "up" goes to goodIds, and others are skipped.
     * Example: baseline {5:"up", 7:"down"}, with 5 now "down" and 7 now "up", gives cancelIds [5]
     * and goodIds [7].
     */
    private void getSubmitData() {
	List<Integer> goodIds = new ArrayList<Integer>();
	List<Integer> cancelIds = new ArrayList<Integer>();
	for (GoodEx goo : list) {
	    for (Map.Entry<Integer, String> entry : localList.entrySet()) {
		if (goo.getGoodsId() == entry.getKey()) {
		    if ("up".equals(entry.getValue())
			    && "down".equals(goo.getStatus())) {
			cancelIds.add(goo.getGoodsId());
		    } else if ("down".equals(entry.getValue()) && "up".equals(goo.getStatus())) {
			goodIds.add(goo.getGoodsId());
		    }
		}
	    }
	}
	task = new GoodAsyncTask(getActivity(), "Shop/saveIndex");
	ope = SUBMIT_RESULT;
	showDialog();
	task.setFinishListener(this);
	// The store and both id lists go to the save request; the reply is handled as SUBMIT_RESULT.
	task.execute(GlobalData.user, storeItem, goodIds, cancelIds);
    }

    private void initPopWindow() {
	contentView = View.inflate(getActivity(), R.layout.title_popup, null);
	lvPop = (ListView) contentView.findViewById(R.id.lv_popup_list);
	lvPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	    @Override
	    public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
		popWindow.dismiss();
		// The old label is kept so that the store it named can be put back into the menu after the
		// picked one is removed.
		String text = tvPopwindow.getText().toString();
		tvPopwindow.setText(items.get(position).getName());
		items.remove(position);
		Log.d("meyki","数据源是： " +itemData);
		Log.d("meyki","items的值是：" + items);
		// Example: label A, items [B, C], pick C gives label C, items [B, A], storeItem C.
		for (StoreHomeItem item : itemData) {
		    if (text.equals(item.getName())) {
			items.add(item);
		    }
		    
		    if (tvPopwindow.getText().toString().equals(item.getName())) {
			storeItem = item;
		    }
		}
		index = 1;
		task = new GoodAsyncTask(getActivity(), "Shop/userGoods");
		GlobalData.user.setAction(mType);
		task.setFinishListener(GoodManageFragment.this);
		showDialog();
		ope = OPTION_GOOD_LIST;
		// Loads the first page of the picked store's goods, which replaces the list.
		task.execute(GlobalData.user, index, storeItem);
	    }

	});
	items = new ArrayList<StoreHomeItem>();
	popAdapter = new PopAdapter(getActivity(), items);
	lvPop.setAdapter(popAdapter);
	popWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    @Override
    public void dataFinishSuccessfully(Object result) {
	// A null result means the request failed; load-more is turned off and the dialog closed.
	if (result == null) {
		showToast("数据加载失败！");
		lvGood.setPullLoadEnable(false);
	   
	    dismissDialog();
	} else {
	    ResponseBean<GoodEx> data;
	    switch (ope) {
	    	case NORMAL:
	    		data = (ResponseBean<GoodEx>) result;
	    	    if (data.getData() == null) {
	    			showToast("数据加载失败！");
	    			lvGood.setPullLoadEnable(false);
	    	    } else {
	    	    	// The list is replaced only when the first item has a nonzero id; otherwise
	    	    	// the old rows stay and only load-more is turned off.
	    	    	if (data.getData().size()==0 || data.getData().get(0).getId()==0) {
	    	    		lvGood.setPullLoadEnable(false);
					}else{
						list=data.getData();
						adapter.updateList(list);
						if (data.getPage() != null) index = data.getPage().getNextpage();
						// The last page is reached when nextpage equals page; for example page "3"
						// with nextpage 3 turns load-more off.
						if (data.getPage()!=null&&!TextUtils.isEmpty(data.getPage().getPage())
								&& data.getPage().getNextpage()==Integer.valueOf(data.getPage().getPage())) {
							lvGood.setPullLoadEnable(false);
						}else{
							isStop = false;
							lvGood.setPullLoadEnable(true);
						}
					}
			
				}
	    		break;
		// Falls through to DEFAULT_LOAD after clearing, so this becomes a full reload appended to
		// an empty list.
		case UPDATE_GOOD_DATA:
			if (list.size()!=0) {
				list.clear();
			}
		case DEFAULT_LOAD:
		    data = (ResponseBean<GoodEx>) result;
		    if (data.getData() == null) {
			showToast("数据加载失败！");
			lvGood.setPullLoadEnable(false);
		    } else {
			if (localList.size() != 0 && localList.get(0) != null) {
			    localList.clear();
			}
			list.addAll(data.getData());
			// In edit mode updateStatus(true, ...) is used, so the rows keep their editable state.
			if (llBtns.getVisibility() == View.VISIBLE) {
			    adapter.updateStatus(true, list);

			} else {
			    adapter.updateList(list);
			}

			if (data.getPage() != null) index = data.getPage().getNextpage();
			if(data.getPage()!=null&&!TextUtils.isEmpty(data.getPage().getPage())){
				if (data.getPage().getNextpage()==Integer.valueOf(data.getPage().getPage())) {
					lvGood.setPullLoadEnable(false);
				}else{
					lvGood.setPullLoadEnable(true);
				}
			}	
		    }
		    break;
		// The result here is a list of stores: the first becomes storeItem and the rest fill the
		// pop menu. An empty list shows a toast and leaves edit mode off.
		case OPTION_LIST:
		    items = (List<StoreHomeItem>) result;
		    if (items.size() == 0) {
		    	showToast("数据加载失败！");
		    	break;
		    }
		    for (StoreHomeItem item : items) {
			itemData.add(item);
		    }
		    storeItem = items.get(0);
		    items.remove(0);
		    popAdapter.updateList(items);
		    if (storeItem != null) {
			tvPopwindow.setText(storeItem.getName());
		    }
		    // Edit mode is shown before the store's goods arrive, so the OPTION_GOOD_LIST handler
		    // draws them with updateStatus(true, ...).
		    llBtns.setVisibility(View.VISIBLE);
		    task = new GoodAsyncTask(getActivity(), "Shop/userGoods");
		    GlobalData.user.setAction(mType);
		    task.setFinishListener(this);
		    showDialog();
		    ope = OPTION_GOOD_LIST;
		    if (index != 1) {
			index = 1;
		    }
		    task.execute(GlobalData.user, index, storeItem);
		    break;
		case PULL_REFRESH:
		    data = (ResponseBean<GoodEx>) result;
		    if (data.getData() == null) {
				showToast("数据加载失败！");
				lvGood.setPullLoadEnable(false);
		    } else {
				list.clear();
				list.addAll(data.getData());
				if (llBtns.getVisibility() == View.VISIBLE) {
				    adapter.updateStatus(true, list);
				} else {
				    adapter.updateList(list);
				}
				if (data.getPage() != null) index = data.getPage().getNextpage();
				if(data.getPage()!=null&&!TextUtils.isEmpty(data.getPage().getPage())){
					// isStop is recomputed here, so load-more works again after an earlier load
					// reached the end.
					isStop = data.getPage().getNextpage()==Integer.valueOf(data.getPage().getPage());
					lvGood.setPullLoadEnable(!isStop);
				}	
		    }
		    break;
		case LOAD_MORE:
		    data = (ResponseBean<GoodEx>) result;
			if (data.getData() == null) {
				showToast("数据加载失败！");
				lvGood.setPullLoadEnable(false);
			} else {
				// Statuses from each later page join the baseline, so toggles made on those pages
				// are also submitted.
				for (GoodEx goo : data.getData()) {
					localList.put(goo.getGoodsId(), goo.getStatus());
				}
				list.addAll(data.getData());
				if (llBtns.getVisibility() == View.VISIBLE) {
				    adapter.updateStatus(true, list);
				} else {
				    adapter.updateList(list);
				}
				if (data.getPage() != null) index = data.getPage().getNextpage();
				if(data.getPage()!=null&&!TextUtils.isEmpty(data.getPage().getPage())){
					if (data.getPage().getNextpage()==Integer.valueOf(data.getPage().getPage())) {
						// isStop is only ever set to true in this branch; a refresh or a store
						// pick clears it again.
						isStop = true;
					}
				}	
		    }
		    break;
		case OPTION_GOOD_LIST:
		    data = (ResponseBean<GoodEx>) result;
		    if (data.getData() == null) {
			showToast("数据加载失败！");
		    } else {
			list.clear();
			list.addAll(data.getData());
			if (localList.size() != 0 || localList.get(0) != null) {
			    localList.clear();
			}
			// A new baseline is recorded for the picked store's goods, so earlier toggles of
			// another store are not submitted.
			for (GoodEx goo : data.getData()) {
			    localList.put(goo.getGoodsId(), goo.getStatus());
			}

			if (llBtns.getVisibility() == View.VISIBLE) {
			    adapter.updateStatus(true, list);
			} else {
			    adapter.updateList(list);
			}
			if (data.getPage() != null) index = data.getPage().getNextpage();
			if(data.getPage()!=null&&!TextUtils.isEmpty(data.getPage().getPage())){
				isStop = data.getPage().getNextpage()==Integer.valueOf(data.getPage().getPage());
				lvGood.setPullLoadEnable(!isStop);
			}	
		    }
		    break;
		case SUBMIT_RESULT:
		    ResponseResult result2 = (ResponseResult) result;
		    // Only the string "success" counts as success; any other value shows the failure toast
		    // and keeps the edited statuses.
		    if ("success".equals(result2.getResult())) {
			showToast("操作成功！");
			if (localList.size() != 0 && localList.get(0) != null) {
			    localList.clear();
			}
		    } else {
			showToast("操作失败！");
		    }
		    break;
	    }
	    // Each non-null branch ends here, so the dialog opened for the request is closed.
	    dismissDialog();
	}
    }

    /**
     * Builds a fresh StoreHomeItem with only the id and name of the store whose name matches the
     * label, and the last match wins. Before edit mode itemData is empty, so this returns null.
     */
    private StoreHomeItem getStoreHomeItem() {
	StoreHomeItem item = null;
	String text = tvPopwindow.getText().toString().trim();
	for (StoreHomeItem it : itemData) {
	    if(text.equals(it.getName())){
	    	item = new StoreHomeItem();
	    	item.setId(it.getId());
	    	item.setName(it.getName());
	    }
	}
	return item;
    }

    @Override
    public void onRefresh() {
	task = new GoodAsyncTask(getActivity(), "Shop/userGoods");
	GlobalData.user.setAction(mType);
	task.setFinishListener(this);
	showDialog();

	// A refresh always restarts at page 1, filtered by the store on the label if one matches.
	if (index != 1) {
	    index = 1;
	}
	ope = PULL_REFRESH;
	task.execute(GlobalData.user, index, getStoreHomeItem());
	// The pull indicators stop right away instead of waiting for the response.
	onLoad();
    }

    @Override
    public void onLoadMore() {
		// Once the last page is reached, a pull only shows the toast and no request is sent.
		if (isStop) {
			showToast("没有更多数据了！");
		}else{
			task = new GoodAsyncTask(getActivity(), "Shop/userGoods");
			GlobalData.user.setAction(mType);
			task.setFinishListener(this);
			showDialog();
			ope = LOAD_MORE;
			task.execute(GlobalData.user, index, getStoreHomeItem());
		}
	onLoad();
    }

    /**
     * Resets the header and footer of the list and stamps the refresh time shown in the header.
     */
    private void onLoad() {
	lvGood.setRefreshTime("刚刚");
	lvGood.stopLoadMore();
	lvGood.stopRefresh();
    }
    public void setFragmentType(String type){
    	mType = type;
    }
}
