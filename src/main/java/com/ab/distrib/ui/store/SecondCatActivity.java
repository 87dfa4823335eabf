/*
 * Lists the subcategories of a Category passed in the launch Intent and opens SubCateActivity for
 * the one tapped. initView fetches the list on a worker thread through ICategoryService and posts
 * it to a Handler, which runs on the main thread, swaps it into subCats and refreshes the adapter.
 * The adapter reads subCats directly, so replacing that field and calling updateList is all it
 * takes to redraw the rows. The action and id extras received here are forwarded unchanged to the
 * next screen.
 */
package com.ab.distrib.ui.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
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
import com.ab.distrib.dataprovider.domain.SubCategory;
import com.ab.distrib.dataprovider.service.ICategoryService;
import com.ab.distrib.dataprovider.service.impl.CategoryServiceImpl;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;
import com.meyki.distrib.ui.views.XListView;

import java.util.ArrayList;
import java.util.List;

public class SecondCatActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private SecondCatAdpter adapter;
	private XListView lvContent;
	private ImageView ivBack;
	private Intent intent;
	private Category category;
	private List<SubCategory> subCats;
	private Context context;
	private String action;
	private String mId;
	/**
	 * Static, so the last tapped index is shared by every instance of this activity.
	 */
	private static int position;
	private TextView tvtitle;

	private ICategoryService catService = new CategoryServiceImpl();
	/**
	 * Created on the main thread, so handleMessage runs there and may touch views; a null result
	 * shows a failure toast and leaves the list as it was.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			dismissDialog();
			if (msg.obj == null) {
				Toast.makeText(context, "获取数据失败！", Toast.LENGTH_SHORT).show();
			} else {
				List<SubCategory> subs = (List<SubCategory>) msg.obj;
				switch (msg.arg1) {
				// 262 is the tag the loader thread sets in arg1; messages with any other tag are
				// ignored.
				case 262:// 子分类数据
					subCats = subs;
					adapter.updateList();
					break;
				default:
					break;
				}
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cate_good_list);
		StackManager.getStackManager().pushActivity(this);
		initView();

	}

	private void initView() {
		this.category = (Category) getIntent().getSerializableExtra("category");
		Log.d("meyki", "category:" + category);
		this.action = getIntent().getStringExtra("action");
		this.mId = getIntent().getStringExtra("id");
		this.context = this;
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_cate_good_list_title);
		ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		tvtitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvtitle.setText("二级分类");
		ImageView ivTitle = (ImageView) rlTitle
				.findViewById(R.id.iv_title_setting);
		ivTitle.setVisibility(View.GONE);
		lvContent = (XListView) findViewById(R.id.lv_sub_cate_good_list);
		lvContent.setPullLoadEnable(false);
		lvContent.setOnItemClickListener(this);
		lvContent.setPullRefreshEnable(false);
		// Starts empty so the adapter reports zero rows until the fetch completes.
		subCats = new ArrayList<SubCategory>();
		this.adapter = new SecondCatAdpter();
		lvContent.setAdapter(adapter);
		showDialog();
		// The service call runs off the main thread and reads GlobalData.user at that moment; the
		// dialog opened just before is closed by the handler whether or not data arrived.
		new Thread() {
			public void run() {
				List<SubCategory> subcats = catService
						.getSubCateListByCategory(GlobalData.user, category);
				Message mes = new Message();
				mes.arg1 = 262;
				mes.obj = subcats;
				handler.sendMessage(mes);
			};
		}.start();
	}

	private class SecondCatAdpter extends BaseAdapter {

		public void updateList() {
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return subCats != null ? subCats.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return subCats != null ? subCats.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a fresh row on every call and shows only the subcategory's cat_name.
			View view = View.inflate(context, R.layout.sub_cate_list_item, null);
			TextView tvCatName = (TextView) view
					.findViewById(R.id.tv_sub_cate_item_name);
			tvCatName.setText(subCats.get(position).getCat_name());
			return view;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			// Removes this activity from the StackManager stack it was pushed onto in onCreate
			// before finishing.
			StackManager.getStackManager().popTopActivitys(
					SecondCatActivity.class);
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked row position is shifted down by one to index subCats, so row 1 opens element
		// 0.
		SecondCatActivity.position = position - 1;
		this.intent = new Intent(this, SubCateActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("subcategory", subCats.get(SecondCatActivity.position));
		bundle.putString("action", this.action);
		// The id extra is forwarded only when non-empty, so SubCateActivity gets no id key at all
		// when none was given.
		if (!TextUtils.isEmpty(mId)) {
			bundle.putString("id", mId);
		}
		this.intent.putExtras(bundle);
		startActivity(intent);

	}

}
