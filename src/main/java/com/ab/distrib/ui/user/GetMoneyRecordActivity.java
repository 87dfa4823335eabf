/*
 * Shows the current user's withdrawal records as a paged list, with a total shown above it.
 * initView builds the title bar and the list, then getData sends the first "depositLog" page
 * request, and onLoadMore sends each later page. Every reply lands in dataFinishSuccessfully,
 * where the shared ope flag decides the path: "default" replaces the list and its adapter, and
 * "more" appends to it. The index and isStop fields carry the next page number and the end-of-list
 * state between these calls. Tapping a row opens GetMoneyInfoActivity with that record.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.UserAsyncTask;
import com.ab.distrib.dataprovider.domain.Page;
import com.ab.distrib.dataprovider.domain.Record;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.utils.DecimalFormatUtil;
import com.meyki.distrib.ui.views.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 提现记录
 * 
 */
public class GetMoneyRecordActivity extends BaseActivity implements
		View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener,UserAsyncTask.DataFinishListener{

	private RelativeLayout rlTitle;
	private ImageView ivBack;
	private XListView lvRecord;
	private UserAsyncTask task;
	private TextView tvTotal;
	private GetMoneyAdapter adapter;
	/**
	 * Records shown in the list. After the first page this is the same list object the adapter
	 * holds, so the "more" path can append to it directly.
	 */
	private List<Record> list;
	/**
	 * Set to "default" by getData and to "more" by onLoadMore. It tells dataFinishSuccessfully
	 * whether to replace the list or append to it.
	 */
	private String ope;
	/**
	 * Page number sent with the next request. It starts at 1 and is replaced by the server's next
	 * page after each successful reply.
	 */
	private int index = 1;
	private boolean isStop = false;//是否已到最后一页,为true时不再加载更多
	/**
	 * List index of the last tapped record. onResume restores it, so returning from the detail
	 * screen keeps the scroll place.
	 */
	private int position;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.get_money_record);
		// Registered with the stack manager here and popped again in onClick when the back arrow
		// is used.
		mStackManager.getStackManager().pushActivity(this);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		
		//初始化标题
		rlTitle = (RelativeLayout) findViewById(R.id.rl_get_money_recond_title);
		ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		((TextView)rlTitle.findViewById(R.id.tv_title_text)).setText("提现记录");
		((ImageView)rlTitle.findViewById(R.id.iv_title_setting)).setVisibility(View.INVISIBLE);
		
		
		lvRecord = (XListView) findViewById(R.id.lv_money_recond_list);
		lvRecord.setOnItemClickListener(this);
		lvRecord.setPullLoadEnable(true);
		// Only pull-up paging is used. Pull-down refresh is off, which is why onRefresh only
		// resets the header.
		lvRecord.setPullRefreshEnable(false);
		lvRecord.setXListViewListener(this);
		tvTotal = (TextView) findViewById(R.id.tv_get_money_total);
		
		list = new ArrayList<Record>();
		// 第一页没取到时，上拉加载的那页也有适配器可以显示
		adapter = new GetMoneyAdapter(this,list);
		lvRecord.setAdapter(adapter);
		getData();
	}

	@Override
	public void onStart() {

		super.onStart();
		
		
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		
		// Marks this as the first page, so the reply replaces the list instead of appending to it.
		ope = "default";
		//按页请求提现记录
		task = new UserAsyncTask(this, "depositLog");
		
		task.setFinishListener(this);
		
		// The dialog is closed at the start of dataFinishSuccessfully, whether the request
		// succeeds or fails.
		showDialog();
		
		//执行异步任务
		task.execute(GlobalData.user, index);
		
	}

	/**
	 * 监听器
	 */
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
	protected void onResume() {
		
		// Scrolls back to the row stored by onItemClick. On the first start position is still 0.
		lvRecord.setSelection(position);
		super.onResume();
	}

	@Override
	public void onRefresh() {
		
			Log.d("meyki","进入了下拉刷新");
			
			onLoad();
		
	}
	
	/**
	 * 刷新完成停止样式
	 */
	private void onLoad()
	{
		lvRecord.stopRefresh();
		lvRecord.stopLoadMore();
		lvRecord.setRefreshTime("刚刚");
	}
	
	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		
		// Once the last page has arrived, only the footer animation is stopped and no request is
		// sent.
		if(isStop)
		{
			onLoad();
		}else 
		{
			//按页请求提现记录
			task = new UserAsyncTask(this, "depositLog");
			
			task.setFinishListener(this);
			
			//标示正在加载下一页
			ope = "more";
			
			showDialog();
			
			//执行异步任务
			task.execute(GlobalData.user, index);
			
			// Stops the footer animation straight away rather than when the page arrives; the
			// dialog shown above covers the wait.
			onLoad();
		}
	}

	/**
	 * 回调
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void dataFinishSuccessfully(Map<String, Object> result) {
		
		dismissDialog();
		
		// A null map means the request failed, and the list is left as it was.
		if (result == null) {

			Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();

			return;

		} else if ("default".equals(ope)) {

			if(result.get("data") != null)
			{
				List<Record> list = (List<Record>) result.get("data");
				
				this.list = list;
				
				// A new adapter is built around the returned list, so this.list and the adapter
				// share one list object.
				adapter = new GetMoneyAdapter(this,list);
				lvRecord.setAdapter(adapter);
				tvTotal.setText(result.get("sum")+"元");
				
				if(result.get("page") != null)
				{
					Page page = (Page) result.get("page");
					//获得下一页
					index = page.getNextpage();
					// The server reports the same current and next page on the last page. For
					// example, page 3 with nextpage 3 stops paging, while page 2 with nextpage 3
					// sets index to 3.
					if(page.getPage()==page.getNextpage())
					{
						
						isStop = true;
						lvRecord.setPullLoadEnable(false);
					}
				}
			}else if(result.get("data") == null)
			{
				Toast.makeText(this, "暂无数据！", Toast.LENGTH_SHORT).show();
				lvRecord.setPullLoadEnable(false);
			}
			
			return;
		}else if("more".equals(ope))
		{
			if(result.get("data") != null)
			{
				List<Record> list = (List<Record>) result.get("data");
				
				// Appends to the list the adapter already shows; updateList below then redraws it.
				this.list.addAll(list);
				
				Page page = (Page) result.get("page");
				
				// The total comes from each reply rather than being summed locally.
				tvTotal.setText(result.get("sum")+"元");
				
					//获得下一页
					index = page.getNextpage();
					if(page.getPage()==page.getNextpage())
					{
						
						isStop = true;
						lvRecord.setPullLoadEnable(false);
					}
					adapter.updateList(this.list);
			}
			
			return;
		}
	}
	
	/**
	 * 每条记录点击跳转到具体界面
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		Intent intent = new Intent(this,GetMoneyInfoActivity.class);
		
		Bundle bundle = new Bundle();
		
		//列表带有头部,位置需减一
		this.position = position-1;
		bundle.putSerializable("record", list.get(position-1));
		
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	/**
	 * 提现记录列表的数据适配器
	 * 
	 */
	private class GetMoneyAdapter extends BaseAdapter {

		private List<Record> list;
		private Context context;
		private LayoutInflater inflater;
		
		/**
		 * 适配器的构造函数，把需要处理的数据传入
		 * 
		 * @param context
		 * @param list
		 */
		public GetMoneyAdapter(Context context, List<Record> list) {

			this.context = context;

			this.list = list;
			
			inflater = LayoutInflater.from(context);
		}
		
		/**
		 * 更新list
		 * @param list
		 */
		public void updateList(List<Record> list)
		{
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
			// A fresh row is inflated on every call, and convertView is not reused.
			View  view = inflater.inflate(R.layout.record_list_item, null);
			
			TextView tvRecord = (TextView) view.findViewById(R.id.tv_record_item_date);
			tvRecord.setText(list.get(position).getAdd_time());
			
			TextView tvMoney = (TextView) view.findViewById(R.id.tv_record_item_money);
			// The amount is passed through DecimalFormatUtil before it is shown.
			tvMoney.setText(DecimalFormatUtil.formatNumber2Decimal(list.get(position).getMoney()));
			
			TextView tvStatus = (TextView) view.findViewById(R.id.tv_record_item_status);
			tvStatus.setText(list.get(position).getStatus());
			
			return view;
		}
		
	}
}
