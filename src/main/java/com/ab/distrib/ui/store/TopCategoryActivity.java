/*
 * Shows the first-level categories and passes the tapped one on to SecondCatActivity. initView
 * reads action and id from the intent and sets up an XListView with pull-to-refresh and load-more
 * both off. It then loads the list once on a worker thread through getTopCategoryList and hands it
 * to the main thread through the handler. action and id are forwarded unchanged, so the later
 * category screens keep the flow that started here.
 */
package com.ab.distrib.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.ab.distrib.dataprovider.domain.Category;
import com.ab.distrib.dataprovider.service.ICategoryService;
import com.ab.distrib.dataprovider.service.impl.CategoryServiceImpl;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;
import com.meyki.distrib.ui.views.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一级分类，action（sale_good / amend_good / index）和id传给二级分类
 */
public class TopCategoryActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private XListView lvContent;
	/**
	 * Starts empty and is replaced by the handler; the adapter reads this field on every call.
	 */
	private List<Category> cats = new ArrayList<Category>();
	private TopCatAdapter adapter;
	private String action;
	/**
	 * Optional id from the caller, forwarded only when non-empty.
	 */
	private String mId;
	private ICategoryService catService = new CategoryServiceImpl();
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			dismissDialog();
			// A null result from the service is treated as a failed load; the list keeps its
			// previous contents.
			if (msg.obj == null) {
				Toast.makeText(TopCategoryActivity.this, "获取数据失败！", Toast.LENGTH_SHORT).show();
			} else {
				// Unchecked cast of the list the worker thread placed in obj.
				cats = (List<Category>) msg.obj;
				adapter.notifyDataSetChanged();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is shared with the goods list, which is why the view ids below carry other
		// screens' names.
		setContentView(R.layout.cate_good_list);
		StackManager.getStackManager().pushActivity(this);
		initView();
	}

	private void initView() {
		action = getIntent().getStringExtra("action");
		mId = getIntent().getStringExtra("id");
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_cate_good_list_title);
		rlTitle.findViewById(R.id.iv_title_back).setOnClickListener(this);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(R.string.top_cate);
		rlTitle.findViewById(R.id.iv_title_setting).setVisibility(View.GONE);
		lvContent = (XListView) findViewById(R.id.lv_sub_cate_good_list);
		// With both pulls off the list never reloads itself; the only load is the one below.
		lvContent.setPullLoadEnable(false);
		lvContent.setPullRefreshEnable(false);
		lvContent.setOnItemClickListener(this);
		adapter = new TopCatAdapter();
		lvContent.setAdapter(adapter);
		showDialog();
		new Thread() {
			public void run() {
				Message mes = new Message();
				mes.obj = catService.getTopCategoryList(GlobalData.user);
				handler.sendMessage(mes);
			};
		}.start();
	}

	private class TopCatAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list is shown as empty.
			return cats != null ? cats.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return cats.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused.
			View view = View.inflate(TopCategoryActivity.this, R.layout.category_list_item, null);
			TextView tvName = (TextView) view.findViewById(R.id.tv_cate_item_name);
			tvName.setText(cats.get(position).getCatName());
			return view;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			StackManager.getStackManager().popTopActivitys(TopCategoryActivity.class);
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 列表有下拉头，位置比数据下标大1
		Intent intent = new Intent(this, SecondCatActivity.class);
		Bundle bundle = new Bundle();
		// Tapping the first category arrives as position 1 and reads cats.get(0).
		bundle.putSerializable("category", cats.get(position - 1));
		bundle.putString("action", action);
		// A null or empty id is left out of the bundle, so the next screen receives no id extra.
		if (!TextUtils.isEmpty(mId)) {
			bundle.putString("id", mId);
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
