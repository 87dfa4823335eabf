/*
 * Lists the red-packet campaigns for the current user and sends taps to a detail screen or an
 * application form. getData runs RedPackAsyncTask with bonus and page 1, and
 * dataFinishSuccessfully binds a new RedPackAdapter over the returned data list. Each row shows
 * the name, the time range and a status cell. Rows that can still be applied for turn the status
 * cell into a button, handled in onClick. When an application screen returns result 99, the list
 * is fetched again.
 */
package com.ab.distrib.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.RedPackAsyncTask;
import com.ab.distrib.dataprovider.domain.RedPack;
import com.ab.distrib.ui.activities.BaseActivity;
import com.meyki.distrib.ui.views.XListView;

import java.util.List;
import java.util.Map;

/**
 * 红包活动列表
 * 	点击条目查看红包详情，可申请的红包点击“申请”进行申请
 */
public class RedPackListActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, RedPackAsyncTask.RedPackDataFinishListener {

	private XListView lvRedPack;
	/**
	 * Replaced on every load and read by onItemClick, so taps always index the list the adapter is
	 * showing.
	 */
	private List<RedPack> packs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.red_pack_list);
		mStackManager.getStackManager().pushActivity(this);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		LinearLayout llTitle = (LinearLayout) findViewById(R.id.ll_red_pak_list_title);
		llTitle.findViewById(R.id.iv_red_pack_list_back).setOnClickListener(this);
		((TextView) llTitle.findViewById(R.id.tv_red_pack_list_title)).setText("红包活动");

		LinearLayout llHeader = (LinearLayout) findViewById(R.id.ll_red_pack_list_table_header);
		((TextView) llHeader.findViewById(R.id.tv_table_header_left)).setText("红包名称");
		((TextView) llHeader.findViewById(R.id.tv_table_header_middle)).setText("活动时间");
		((TextView) llHeader.findViewById(R.id.tv_table_header_right)).setText("状态");

		lvRedPack = (XListView) findViewById(R.id.lv_red_pack_list);
		lvRedPack.setOnItemClickListener(this);
		// Both pulls are off, so the list reloads only through getData.
		lvRedPack.setPullLoadEnable(false);
		lvRedPack.setPullRefreshEnable(false);

		getData();
	}

	/**
	 * 获取数据(接口不分页，只取第一页)
	 */
	private void getData() {
		// The task is created on every call, so each reload, including the one after an
		// application, runs a new task.
		RedPackAsyncTask task = new RedPackAsyncTask(this, "bonus");
		task.setDataFinishListener(this);
		showDialog();
		task.execute(GlobalData.user, 1);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void dataFinishSuccessfully(Map<String, Object> result) {
		dismissDialog();
		// A missing data entry is treated the same as a null result.
		if (result == null || result.get("data") == null) {
			Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
		} else {
			packs = (List<RedPack>) result.get("data");
			// A new adapter is set on every load, so a reload replaces all rows.
			lvRedPack.setAdapter(new RedPackAdapter(this, packs));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_red_pack_list_back:
			mStackManager.getStackManager().popActivity(this);
			finish();
			break;
		// Only status cells that getView gave this listener, the applicable rows, arrive here.
		case R.id.tv_red_pack_item_status:
			// 申请红包，申请完成返回99后刷新列表
			Intent intent = new Intent(this, ApplyRedPackActivity.class);
			// The tag set in getView holds the RedPack of that row.
			intent.putExtra("redpack", (RedPack) v.getTag());
			// 99 is used both as the request code and as the result code onActivityResult waits
			// for.
			startActivityForResult(intent, 99);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 99 && resultCode == 99) {
			getData();
		}
	}

	/**
	 * 条目点击查看红包详情(第0行是列表头)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(this, RedPackInfoActivity.class);
		// The first campaign row arrives as position 1 and reads packs.get(0).
		intent.putExtra("redpack", packs.get(position - 1));
		startActivity(intent);
	}

	/**
	 * 红包列表的数据适配器
	 */
	private class RedPackAdapter extends BaseAdapter {

		private List<RedPack> list;
		private LayoutInflater inflater;

		public RedPackAdapter(Context context, List<RedPack> list) {
			this.list = list;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return list != null ? list.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns null when there is no list instead of throwing.
			return list != null ? list.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh row is inflated on every call, so the else branch below needs no reset of
			// the colour, background or listener set for applicable rows.
			View view = inflater.inflate(R.layout.red_pack_list_item, null);
			RedPack pack = list.get(position);
			((TextView) view.findViewById(R.id.tv_red_pack_item_name)).setText(pack.getName());
			((TextView) view.findViewById(R.id.tv_red_pack_item_time)).setText(pack.getFrom_time() + "至" + pack.getTo_time());
			TextView tvStatus = (TextView) view.findViewById(R.id.tv_red_pack_item_status);
			// 可以申请的显示“申请”按钮，其余显示审核状态
			if (pack.isStatus() && pack.getIs_check() == 0) {
				tvStatus.setText("申请");
				tvStatus.setTextColor(getResources().getColor(R.color.white));
				tvStatus.setBackgroundResource(R.color.orange);
				// The tag lets onClick know which campaign to apply for.
				tvStatus.setTag(pack);
				tvStatus.setOnClickListener(RedPackListActivity.this);
			} else {
				String[] checks = { "不可申请", "未审核", "审核", "拒绝", "已发放" };
				// is_check values 0 to 4 select the labels in order, and any value outside that
				// range shows empty text. For example, a closed campaign with is_check 0 shows the
				// first label, and is_check 3 shows the fourth.
				tvStatus.setText(pack.getIs_check() >= 0 && pack.getIs_check() < checks.length ? checks[pack.getIs_check()] : "");
			}
			return view;
		}
	}
}
