/*
 * Shows the third-level categories under the sub-category passed in the intent, and opens the
 * goods list for the one tapped. initView reads the subcategory, action and id extras, binds the
 * adapter, and fetches the children on a worker thread through ICategoryService. The handler swaps
 * the result into subCats on the main thread. action and id are not used here; they are passed
 * unchanged to CateGoodListActivity.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.domain.SubCategory;
import com.ab.distrib.dataprovider.service.ICategoryService;
import com.ab.distrib.dataprovider.service.impl.CategoryServiceImpl;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 三级分类，点击进入该分类的商品列表
 */
public class SubCateActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView lvCats;
	/**
	 * Starts empty, so the list shows nothing until the reply arrives.
	 */
	private List<SubCategory> subCats = new ArrayList<SubCategory>();
	private SubCateAdapter adapter;
	/**
	 * Extras from the previous screen: subcategory decides which children are fetched, while
	 * action and mId are only forwarded on tap.
	 */
	private SubCategory subcategory;
	private String action;
	private String mId;
	private ICategoryService catService = new CategoryServiceImpl();
	/**
	 * Handles the single request this screen makes, so it ignores arg1 and only checks whether obj
	 * is null.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			dismissDialog();
			// A null result means the service call failed; the previous list is kept.
			if (msg.obj == null) {
				Toast.makeText(SubCateActivity.this, "获取数据失败！", Toast.LENGTH_SHORT).show();
			} else {
				// Unchecked cast of the list that the worker thread put into obj.
				subCats = (List<SubCategory>) msg.obj;
				adapter.notifyDataSetChanged();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sub_cate);
		StackManager.getStackManager().pushActivity(this);
		initView();
	}

	private void initView() {
		subcategory = (SubCategory) getIntent().getSerializableExtra("subcategory");
		action = getIntent().getStringExtra("action");
		mId = getIntent().getStringExtra("id");
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_sub_cate_title);
		rlTitle.findViewById(R.id.iv_title_back).setOnClickListener(this);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(R.string.three_category);
		rlTitle.findViewById(R.id.iv_title_setting).setVisibility(View.GONE);
		lvCats = (ListView) findViewById(R.id.lv_sub_cate_catlist);
		lvCats.setOnItemClickListener(this);
		adapter = new SubCateAdapter();
		lvCats.setAdapter(adapter);
		showDialog();
		new Thread() {
			public void run() {
				Message mes = new Message();
				// The service call blocks on this worker thread; its return value, null included,
				// is handed over as obj.
				mes.obj = catService.getSubCateListByCategory(GlobalData.user, subcategory);
				handler.sendMessage(mes);
			};
		}.start();
	}

	private class SubCateAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null list is shown as empty.
			return subCats != null ? subCats.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return subCats.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call and convertView is not reused.
			View view = View.inflate(SubCateActivity.this, R.layout.sub_cate_list_item, null);
			TextView tvName = (TextView) view.findViewById(R.id.tv_sub_cate_item_name);
			tvName.setText(subCats.get(position).getCat_name());
			return view;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			StackManager.getStackManager().popTopActivitys(SubCateActivity.class);
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, CateGoodListActivity.class);
		Bundle bundle = new Bundle();
		// The tapped SubCategory is sent whole as a Serializable under subcate, with the position
		// used directly as the index.
		bundle.putSerializable("subcate", subCats.get(position));
		bundle.putString("action", action);
		// TextUtils.isEmpty covers both null and an empty string, so a missing or blank id is left
		// out of the bundle.
		if (!TextUtils.isEmpty(mId)) {
			bundle.putString("id", mId);
		}
		intent.putExtras(bundle);
		startActivity(intent);
	}
}
