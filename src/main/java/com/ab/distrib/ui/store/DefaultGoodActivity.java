/*
 * Lists the user's default goods in a paged pull-to-refresh list, with a bulk toggle that agents
 * or un-agents all of them and a per-row button for one good. Network calls run on plain threads
 * or an AsyncTask and report back through the handler, keyed by msg.arg1, which closes the
 * progress dialog and updates the UI. They share several fields: list is also the adapter's data,
 * index is the next page to request, isStop ends paging, and status is the bulk action the toggle
 * will send next. onCreate reads the toggle state once, onStart reloads page 1 whenever the screen
 * is shown, and onRefresh and onLoadMore continue from index.
 */
package com.ab.distrib.ui.store;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.bean.ResponseBean;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.dataprovider.service.IGoodService;
import com.ab.distrib.dataprovider.service.impl.GoodServiceImpl;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.utils.Options;
import com.meyki.distrib.ui.views.XListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认商品展示Activity
 * 
 */
public class DefaultGoodActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	private ImageView ivBack;// 返回按钮
	private ImageView tgbtnOneKey;// 设置一键代理状态button
	private XListView lvGood;// 商品列表
	private List<Good> list;// 商品源数据
	private RelativeLayout rlOnekey;
	private Context context;// 上下文对象
	private int index = 1;// 页码数
	private boolean isStop = false;// 是否停止加载更多数据
	/** up：一键上架状态   down：一键下架状态 */
	private String status = null;
	private DefaultGoodAdapter adapter;// 适配器

	private IGoodService goodService = new GoodServiceImpl();// 接口实现类

	private static final int ONE_KEY = 1;// 一键上下架操作
	private static final int DEFAULT_LOAD = 2;// 默认进行加载一键上下架按钮的状态
	private static final int GET_DEFAULT_GOOD_LIST = 3;// 获取默认商品
	private static final int LOAD_MORE = 4;// 上滑加载
	private static final int PULL_REFRESH = 5;// 下拉刷新

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@SuppressLint({ "NewApi", "ResourceAsColor" })
		@Override
		public void handleMessage(Message msg) {
			// Every request path calls showDialog first, so the dialog is closed here whatever
			// kind of message arrives.
			dismissDialog();
			switch (msg.arg1) {
			case ONE_KEY:
				// Failure is recognized only by a null result; the contents of the GsonResult are
				// not inspected.
				if (msg.obj == null) {
					Toast.makeText(DefaultGoodActivity.this, "操作失败",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
					// status holds the action just sent. For example, "up" succeeds, so the toggle
					// shows checked and status becomes "down" for the next tap.
					if ("up".equals(status)) {
						tgbtnOneKey
								.setImageResource(R.drawable.toggle_btn_checked);
						status = "down";	
					} else {
						tgbtnOneKey
								.setImageResource(R.drawable.toggle_btn_unchecked);
						status = "up";
					}
					// Mirrors the bulk change locally: after one-key up (status now "down") every
					// good is agented (2), after one-key down none is (1).
					for (Good good : list) {
						good.setStatus("down".equals(status) ? 2 : 1);
					}
					adapter.updateList(list);// 重新填充数据
				}
				break;
			// 商品的一键上下架按钮的状态 --- up：一键上架状态 down：一键下架状态
			case DEFAULT_LOAD:
				if (msg.obj != null) {
					int res = (Integer) msg.obj;
					if(res == 1){
						tgbtnOneKey
						.setImageResource(R.drawable.toggle_btn_checked);
						status = "down";
					}else if(res == 2){
						status = "up";
						tgbtnOneKey
								.setImageResource(R.drawable.toggle_btn_unchecked);
					}
				}
				break;
			case GET_DEFAULT_GOOD_LIST:
				if (msg.obj == null) {
					Toast.makeText(DefaultGoodActivity.this, "获取数据失败!",
							Toast.LENGTH_SHORT).show();
					// After a failed first load, load-more is disabled and the adapter is shown
					// whatever list currently holds.
					lvGood.setPullLoadEnable(false);
					adapter.updateList(list);// 重新加载数据
				} else {
					@SuppressWarnings("unchecked")
					ResponseBean<Good> goods = (ResponseBean<Good>) msg.obj;
					list = goods.getData();
					// The server reports an empty result as a single good with id 0, so that case
					// hides the bulk toggle bar and stops paging instead of showing the
					// placeholder row.
					if (list.size() == 1 && list.get(0).getId() == 0) {
						Toast.makeText(DefaultGoodActivity.this, "暂无商品！",
								Toast.LENGTH_SHORT).show();
						rlOnekey.setVisibility(View.GONE);
						lvGood.setPullLoadEnable(false);
					} else {
						adapter.updateList(list);// 重新加载数据
						if (goods.getPage() != null) {
							// index advances to the next page, and paging stops when the
							// response's page value equals it: page 3 with nextpage 3 sets isStop
							// and disables load-more.
							index = goods.getPage().getNextpage();
							isStop = Integer.valueOf(goods.getPage().getPage()) == index;
							lvGood.setPullLoadEnable(!isStop);
						}
					}
				}
				break;

			case LOAD_MORE:
				if (msg.obj == null) {
					Toast.makeText(DefaultGoodActivity.this, "获取数据失败！",
							Toast.LENGTH_SHORT).show();
				} else {
					@SuppressWarnings("unchecked")
					ResponseBean<Good> goodList = (ResponseBean<Good>) msg.obj;
					if (goodList.getData() != null
							&& goodList.getData().size() == 1
							&& goodList.getData().get(0).getId() == 0) {
						Toast.makeText(DefaultGoodActivity.this, "暂无商品！",
								Toast.LENGTH_SHORT).show();
					} else {
						// After updateList, list and the adapter hold the same object, so
						// appending here grows the displayed data before the notify.
						list.addAll(goodList.getData());
						adapter.updateList(list);
						if (goodList.getPage() != null) {
							index = goodList.getPage().getNextpage();
							// Here isStop is only ever set to true, and load-more is not disabled
							// directly; the next onLoadMore sees isStop and disables it.
							if (Integer.valueOf(goodList.getPage().getPage()) == goodList
									.getPage().getNextpage()) {
								isStop = true;
							}
						}
					}
				}
				break;

			case PULL_REFRESH:
				if (msg.obj == null) {
					Toast.makeText(context, "刷新失败", Toast.LENGTH_SHORT).show();
				} else {
					@SuppressWarnings("unchecked")
					ResponseBean<Good> good = (ResponseBean<Good>) msg.obj;
					// A refresh replaces the whole list with page 1 instead of appending to it.
					list = good.getData();
					adapter.updateList(list);
					if (good.getPage() != null) {
						index = good.getPage().getNextpage();
						isStop = Integer.valueOf(good.getPage().getPage()) == index;
						lvGood.setPullLoadEnable(!isStop);
					}
				}
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.default_good);
		// Registered on the shared stack so the back button can pop it with popTopActivitys.
		StackManager.getStackManager().pushActivity(this);
		initView();
	}

	/**
	 * 初始化页面控件
	 */
	private void initView() {
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_default_good_title);
		ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(getResources()
				.getString(R.string.default_good_list));
		ImageView ivSet = (ImageView) findViewById(R.id.iv_title_setting);
		ivSet.setVisibility(View.GONE);
		tgbtnOneKey = (ImageView) findViewById(R.id.tgBtn_default_good_ope);
		tgbtnOneKey.setOnClickListener(this);
		rlOnekey = (RelativeLayout) findViewById(R.id.rl_default_good_all);
		// 初始化数据和控件
		list = new ArrayList<Good>();
		context = DefaultGoodActivity.this;
		adapter = new DefaultGoodAdapter(this, list);
		lvGood = (XListView) findViewById(R.id.lv_default_good_list);
		lvGood.setPullLoadEnable(true);
		lvGood.setPullRefreshEnable(true);
		lvGood.setXListViewListener(this);
		lvGood.setAdapter(adapter);
		// 设置默认加载商品的一键上下架按钮的状态
		DefaultAsyncTask task = new DefaultAsyncTask();
		// The toggle state is fetched only at creation, not on each onStart; status remains null
		// until this task finishes with 1 or 2.
		task.execute();
	}

	@Override
	public void onStart() {
		super.onStart();
		showDialog();
		Log.d("meyki", "进入到了onStart()方法");
		// 加载默认商品数据
		index = 1;
		new Thread() {
			public void run() {
				ResponseBean<Good> data = goodService
						.getDefaultGoodList(GlobalData.user, index);
				Message mess = new Message();
				mess.arg1 = GET_DEFAULT_GOOD_LIST;
				mess.obj = data;
				handler.sendMessage(mess);
			};
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 一键上下架
		case R.id.tgBtn_default_good_ope:
			showDialog();
			new Thread() {
				public void run() {
					// Sends the current status, so the request asks for the opposite of what the
					// toggle currently shows.
					GsonResult res = goodService
							.updateDefaultGoodOneKeyStatus(GlobalData.user,
									status);
					Message mes = new Message();
					mes.arg1 = ONE_KEY;
					mes.obj = res;
					handler.sendMessage(mes);
				}
			}.start();
			break;


		case R.id.iv_title_back:
			// The activity is removed from the stack before it finishes, keeping the stack in step
			// with the visible screens.
			StackManager.getStackManager().popTopActivitys(
					DefaultGoodActivity.class);
			finish();
			break;
		}
	}

	/**
	 * 停止刷新
	 */
	private void onLoad() {
		// Called right after a request thread starts, so the list's header and footer stop at once
		// and only the dialog shows the wait.
		lvGood.stopRefresh();
		lvGood.stopLoadMore();
		lvGood.setRefreshTime("刚刚");
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh() {
		// Reloads only when index is not 1. For example, once page 1 has loaded with nextpage 2, a
		// pull sets index back to 1 and reloads.
		if (index != 1) {
			index = 1;
			// 显示进度条
			showDialog();
			// 加载数据
			new Thread() {
				public void run() {
					ResponseBean<Good> good = goodService.getDefaultGoodList(
							GlobalData.user, index);
					Message message = new Message();
					message.arg1 = PULL_REFRESH;
					message.obj = good;
					handler.sendMessage(message);
				};
			}.start();
		}
		onLoad();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLoadMore() {
		// With no pages left, the footer is stopped and load-more is turned off.
		if (isStop) {
			onLoad();
			lvGood.setPullLoadEnable(false);
		} else {
			// 显示进度条
			showDialog();
			new Thread() {
				public void run() {
					// Requests page index, which the previous response had set to its next page.
					ResponseBean<Good> resGood = goodService
							.getDefaultGoodList(GlobalData.user, index);
					Message message = new Message();
					message.arg1 = LOAD_MORE;
					message.obj = resGood;
					handler.sendMessage(message);
				};
			}.start();
			onLoad();
		}
	}

	/**
	 * Good表页面的数据适配器
	 */
	private class DefaultGoodAdapter extends BaseAdapter {

		private Activity context;
		private List<Good> list;
		private DisplayImageOptions options;
		private ImageLoader imageLoader;
		private LayoutInflater layout;

		public DefaultGoodAdapter(Activity context, List<Good> list) {
			super();
			this.context = context;
			this.list = list;
			options = Options.getListOptions();
			imageLoader = ImageLoader.getInstance();
			layout = LayoutInflater.from(context);
		}

		/**
		 * 更新数据
		 * 
		 * @param list
		 *            数据源
		 */
		public void updateList(List<Good> list) {
			// Replaces the adapter's reference rather than copying, so later changes the activity
			// makes to the same list also reach the rows.
			this.list = list;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// Null-safe because the activity's list can be swapped for whatever a response
			// returned.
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

		@SuppressLint({ "NewApi", "InflateParams" })
		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A final copy of the position so the click listener and its background thread act on
			// the row that was bound.
			final int index = position;
			ViewHolder holder = null;
			Log.d("meyki", "当期默认商品的数据源：" + list.get(index).toString());
			// A new row is inflated only when there is no recycled view; otherwise the cached
			// child views come from the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = layout.inflate(R.layout.default_good_list_item,
						null);
				holder.ivPic = (ImageView) convertView
						.findViewById(R.id.iv_default_good_item_good_pic);

				holder.tvName = (TextView) convertView
						.findViewById(R.id.tv_default_good_item_name);
				holder.tvPrice = (TextView) convertView
						.findViewById(R.id.tv_default_good_item_price);
				holder.tvYongjin = (TextView) convertView
						.findViewById(R.id.tv_default_good_item_yongjin);
				holder.btnOpe = (TextView) convertView
						.findViewById(R.id.tv_default_good_item_ope);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			imageLoader.displayImage(list.get(position).getImage(),
					holder.ivPic, options);
			holder.tvName.setText(list.get(position).getName());
			holder.tvPrice.setText("￥" + list.get(position).getPrice());
			holder.tvYongjin.setText("佣金：" + list.get(position).getMoney());
			// Status 1 offers "我要代理" and 2 offers "取消代理"; any other value leaves the button as the
			// recycled view last showed it.
			if (list.get(index).getStatus() == 1) {
				holder.btnOpe.setText("我要代理");
				holder.btnOpe.setBackgroundResource(R.drawable.btn_orange);
			} else if (list.get(index).getStatus() == 2) {
				holder.btnOpe.setText("取消代理");
				holder.btnOpe.setBackgroundResource(R.drawable.btn_gray);
			}
			// A new listener is set on every bind, replacing the one from the row's previous
			// position.
			holder.btnOpe.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(final View v) {
					// The request runs off the UI thread (a network call there fails on a device);
					// its answer is handled back on the UI thread.
					new Thread() {
						public void run() {
					// Runs on a worker thread, and its result is handled on the UI thread through
					// runOnUiThread.
					final String res = goodService.upDownGoodById(list.get(index),
							GlobalData.user);
					context.runOnUiThread(new Runnable() {
						public void run() {
					if ("success".equals(res)) {
						Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
						// The button flips according to the good's local status; for example, a
						// good at 1 becomes 2 and shows "取消代理" on a gray background.
						if (list.get(index).getStatus() == 1) {
							v.setBackgroundResource(R.drawable.btn_gray);
							((TextView) v).setText("取消代理");
							list.get(index).setStatus(2);
						} else {
							v.setBackgroundResource(R.drawable.btn_orange);
							((TextView) v).setText("我要代理");
							list.get(index).setStatus(1);
						}
						Log.d("meyki", "status = " + list.get(index).getStatus());
					} else {
						Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT)
								.show();
					}
						}
					});
						}
					}.start();
				}
			});
			return convertView;
		}
	}

	/**
	 * Holds one row's child views and is stored as that row's tag, so recycled rows skip
	 * findViewById.
	 */
	private class ViewHolder {
		ImageView ivPic;
		TextView tvName;
		TextView tvPrice;
		TextView tvYongjin;
		TextView btnOpe;
	}

	/**
	 * 异步加载获取默认商品的一键上下架状态
	 */
	private class DefaultAsyncTask extends
			AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {
			// Runs on a background thread; the Integer returned goes to onPostExecute on the UI
			// thread.
			return goodService.getDefaultGoodOneKeyStatus(GlobalData.user);
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// 1 shows the checked toggle and sets status to "down"; 2 shows the unchecked toggle
			// and sets it to "up"; any other value leaves status unchanged.
			if(result == 1){
				tgbtnOneKey
				.setImageResource(R.drawable.toggle_btn_checked);
				status = "down";
			}else if(result == 2){
				status = "up";
				tgbtnOneKey
						.setImageResource(R.drawable.toggle_btn_unchecked);
			}
		}
	}

}
