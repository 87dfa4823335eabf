/*
 * Lists the shop's home-page sections and opens the top-level category picker for the one tapped.
 * initView binds an adapter that reads the items field, shows the dialog, and runs StoreAsynctask
 * with the global user after setting its type to 0. dataFinishSuccessfully replaces items with the
 * reply's list and refreshes the list. Tapping a row starts TopCategoryActivity with action index
 * and the section's id, and that screen passes both on to the next category screen.
 */
package com.ab.distrib.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.StoreAsynctask;
import com.ab.distrib.dataprovider.bean.InfoResult;
import com.ab.distrib.dataprovider.bean.StoreHomeItem;
import com.ab.distrib.dataprovider.bean.StoreHomeResult;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页栏目：点击栏目按分类挑选该栏目的商品
 */
public class StoreHome extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, StoreAsynctask.StorenDataFinishListener {

	private ListView lvItems;
	/**
	 * Replaced rather than appended when data arrives; the adapter reads this field on every call,
	 * so it sees the new list.
	 */
	private List<StoreHomeItem> items = new ArrayList<StoreHomeItem>();
	private StoreHomeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_home);
		StackManager.getStackManager().pushActivity(this);
		initView();
	}

	private void initView() {
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_title);
		rlTitle.findViewById(R.id.iv_title_back).setOnClickListener(this);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(R.string.store_home_title);
		rlTitle.findViewById(R.id.iv_title_setting).setVisibility(View.GONE);
		lvItems = (ListView) findViewById(R.id.lv_goods);
		lvItems.setOnItemClickListener(this);
		adapter = new StoreHomeAdapter();
		lvItems.setAdapter(adapter);
		showDialog();
		StoreAsynctask task = new StoreAsynctask(this, true);
		task.setFinishListener(this);
		// StoreAsynctask只处理类型0（Shop/userIndex）
		GlobalData.user.setType(0);
		// The type change is made on the shared GlobalData.user object, so any later reader of
		// that user sees type 0.
		task.execute(GlobalData.user);
	}

	@Override
	public void dataFinishSuccessfully(InfoResult dataResult) {
		dismissDialog();
		// A null result shows a toast and leaves the list as it was, which is empty on the first
		// load.
		if (dataResult == null) {
			showToast("数据加载失败！");
		} else {
			// The cast assumes the task returns a StoreHomeResult for this request.
			items = ((StoreHomeResult) dataResult).getDatas();
			adapter.notifyDataSetChanged();
		}
	}

	private class StoreHomeAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list is shown as empty instead of failing.
			return items != null ? items.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused; the row layout
			// is the one the sub-category list uses.
			View view = View.inflate(StoreHome.this, R.layout.sub_cate_list_item, null);
			TextView tvName = (TextView) view.findViewById(R.id.tv_sub_cate_item_name);
			tvName.setText(items.get(position).getName());
			return view;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			StackManager.getStackManager().popTopActivitys(StoreHome.class);
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, TopCategoryActivity.class);
		intent.putExtra("action", "index");
		// The tapped position is used directly as the index into items.
		intent.putExtra("id", items.get(position).getId());
		startActivity(intent);
	}
}
