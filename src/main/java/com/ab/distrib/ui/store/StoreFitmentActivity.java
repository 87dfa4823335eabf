/*
 * Lets the shop owner pick a template for the shop. onCreate starts a worker thread that fetches
 * the template list for the current user's shop from Shop/template and posts it to the main-thread
 * handler tagged GET_TEMPLATES. The handler stores that list in temps and binds the grid.
 * chooseTemplate(position) posts Shop/saveTemplate on another thread with the position carried in
 * arg2, and the handler marks that template as in use when the reply succeeds. Both requests show
 * the progress dialog, and the handler closes it for every reply.
 */
package com.ab.distrib.ui.store;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.adapter.GridViewAdapter;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.bean.ResponseBean;
import com.ab.distrib.dataprovider.domain.Template;
import com.ab.distrib.dataprovider.service.impl.BaseServiceImpl;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 店铺装修：选择店铺模板
 */
public class StoreFitmentActivity extends BaseActivity implements View.OnClickListener {

	private GridView gvTemplate;
	private GridViewAdapter adapter;
	/**
	 * List from the last successful fetch; chooseTemplate and the SAVE_TEMPLATE branch both index
	 * it by position, so it has to be loaded before a template is chosen.
	 */
	private List<Template> temps;
	private BaseServiceImpl<Template> service = new BaseServiceImpl<Template>();

	/**
	 * Message.arg1 values that tell the shared handler which of the two requests finished.
	 */
	private static final int GET_TEMPLATES = 1;// 模板列表
	private static final int SAVE_TEMPLATE = 2;// 选用模板

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		public void handleMessage(Message msg) {
			// Dismissed before the branch, so failures also close the dialog.
			dismissDialog();
			switch (msg.arg1) {
			case GET_TEMPLATES:
				ResponseBean<Template> res = (ResponseBean<Template>) msg.obj;
				// A null response or null data shows a toast and leaves the grid without an
				// adapter.
				if (res == null || res.getData() == null) {
					Toast.makeText(StoreFitmentActivity.this, "获取数据失败", Toast.LENGTH_SHORT).show();
					return;
				}
				temps = res.getData();
				adapter = new GridViewAdapter(StoreFitmentActivity.this, temps);
				gvTemplate.setAdapter(adapter);
				break;
			case SAVE_TEMPLATE:
				GsonResult gr = (GsonResult) msg.obj;
				// The save counts as successful only when the result text is exactly success.
				if (gr != null && "success".equals(gr.getResult())) {
					// 选中的模板为2(使用中)，其余为1
					Template t = temps.get(msg.arg2);
					for (Template temp : temps) {
						// The comparison uses object identity, so only the object at the chosen
						// position is marked, even if another entry holds equal values. For
						// example, choosing position 1 of three templates leaves the statuses 1,
						// 2, 1.
						temp.setStatus(temp == t ? 2 : 1);
					}
					Toast.makeText(StoreFitmentActivity.this, "模板设置成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(StoreFitmentActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
				}
				// Runs on failure too; the statuses are unchanged then, so the grid just redraws
				// its current state.
				adapter.notifyDataSetChanged();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.store_fitment);
		StackManager.getStackManager().pushActivity(this);
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_store_fitment_title);
		rlTitle.findViewById(R.id.iv_title_back).setOnClickListener(this);
		((TextView) rlTitle.findViewById(R.id.tv_title_text)).setText(R.string.store_fitment);
		rlTitle.findViewById(R.id.iv_title_setting).setVisibility(View.GONE);
		gvTemplate = (GridView) findViewById(R.id.gridView);
		showDialog();
		// The request runs off the main thread, and its result reaches the views only through the
		// handler.
		new Thread() {
			public void run() {
				// LinkedHashMap keeps the parameters in insertion order, with shopId first.
				Map<String, Object> params = new LinkedHashMap<String, Object>();
				params.put("shopId", GlobalData.user.getId());
				Message mes = new Message();
				mes.arg1 = GET_TEMPLATES;
				// The handler treats a null result or null data as a failed fetch.
				mes.obj = service.getListResFromUrl(service.updateUrl("Shop/template", params), Template.class);
				handler.sendMessage(mes);
			};
		}.start();
	}

	/**
	 * 勾选模板后提交到服务器
	 */
	public void chooseTemplate(final int position) {
		showDialog();
		new Thread() {
			public void run() {
				Map<String, Object> params = new LinkedHashMap<String, Object>();
				params.put("shopId", GlobalData.user.getId());
				// temps is read on the worker thread at the position given by the caller.
				params.put("id", temps.get(position).getId());
				Message mes = new Message();
				mes.arg1 = SAVE_TEMPLATE;
				// Carries the chosen position to the handler, which reads the same index in temps.
				mes.arg2 = position;
				mes.obj = service.getStrResultFromUrl(service.updateUrl("Shop/saveTemplate", params));
				handler.sendMessage(mes);
			};
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_back:
			StackManager.getStackManager().popTopActivitys(StoreFitmentActivity.class);
			finish();
			break;
		}
	}
}
