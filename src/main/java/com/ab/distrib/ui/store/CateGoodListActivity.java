/*
 * Lists the goods of one sub-category handed in through the intent, fetching them a page at a time
 * from goodService on worker threads. Each thread posts its ResponseBean to handler, whose arg1
 * picks how the result lands: 262 fills the empty list on the first load, 261 replaces it on a
 * refresh, and 256 appends the next page. The intent's action and id extras choose the service
 * overload, how each row's checkbox is shown and whether a tap opens UpdateGoodActivity, whose
 * OPE_OK result triggers a refresh. Toggling a checkbox sends the change to the service on its own
 * thread and, on success, updates the item so later rebinds match.
 */
package com.ab.distrib.ui.store;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.bean.ResponseBean;
import com.ab.distrib.dataprovider.domain.Goo;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.dataprovider.domain.GoodEx;
import com.ab.distrib.dataprovider.domain.SubCategory;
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

public class CateGoodListActivity extends BaseActivity implements XListView.IXListViewListener,
		View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Fetches pages and sends the checkbox changes; shared by every worker thread this screen
	 * starts.
	 */
	private IGoodService goodService = new GoodServiceImpl();
	/**
	 * Page number, starting at 1; getData sends it unchanged, onLoadMore raises it before fetching
	 * and onRefresh puts it back to 1.
	 */
	private int index = 1;
	/**
	 * Holds the rows shown; case 262 appends to it and hands it to a new adapter, case 256 appends
	 * further pages, and case 261 points it at the refreshed page's own list.
	 */
	private List<Goo> goods;
	private SubCatGoodAdapter adapter;
	private ImageView ivBack;
	private XListView lvGoods;
	private Activity context;
	private ProgressDialog dialog;
	/**
	 * Set when the last received page's page field equals its nextpage, after which onLoadMore
	 * stops fetching. Cases 256 and 261 set it; case 262 does not.
	 */
	private boolean isStop = false;
	/**
	 * Static, so the value from whichever instance last ran initView is the one every instance
	 * reads. It selects the checkbox mode in getView and whether onItemClick opens the editor.
	 */
	private static String action;
	
	/**
	 * Static like action; when non-empty, each fetch uses the four-argument service call and the
	 * GoodEx status calls pass it along.
	 */
	private static String mId;

	/**
	 * Request code for UpdateGoodActivity; onActivityResult refreshes only when the answer to it
	 * carries OPE_OK.
	 */
	public static final int REQUEST = 1;
	public static final int REQUEST_CUSTOM = 2;
	public static final int OPE_OK = 200;

	private SubCategory subcat;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cate_good_list);
		StackManager.getStackManager().pushActivity(this);
		initView();
	}

	/**
	 * Reads the extras before building views; the subcate extra must be present, since its
	 * toString is called at once and a missing extra throws here.
	 */
	private void initView() {
		context = this;
		subcat = (SubCategory) getIntent().getSerializableExtra("subcate");
		Log.d("appdebug", "用户点击的3级分类是" + subcat.toString());
		action = getIntent().getStringExtra("action");
		mId = getIntent().getStringExtra("id");
		Log.d("appdebug", "执行的操作是：" + action);
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_cate_good_list_title);
		ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		TextView tvtitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvtitle.setText(getResources().getString(R.string.good_list));
		// The title bar's right-hand icon is hidden on this screen.
		ImageView ivRAdd = (ImageView)rlTitle.findViewById(R.id.iv_title_setting);
		ivRAdd.setVisibility(View.GONE);
		lvGoods = (XListView) findViewById(R.id.lv_sub_cate_good_list);
		// Both pull directions start enabled; the handler switches load-more off once the last
		// page or the empty marker arrives.
		lvGoods.setPullRefreshEnable(true);
		lvGoods.setPullLoadEnable(true);
		lvGoods.setXListViewListener(this);
		lvGoods.setOnItemClickListener(this);
		goods = new ArrayList<Goo>();
		// An adapter from the start, so a refresh or load-more that answers after a failed or empty
		// first load has one to update.
		adapter = new SubCatGoodAdapter(goods);
		lvGoods.setAdapter(adapter);
		getData();
	}

	/**
	 * First load: shows the dialog, fetches page index (1 at this point) off the main thread and
	 * posts the result as 262, where the dialog is dismissed.
	 */
	private void getData() {
		showDialog();
		new Thread() {
			public void run() {
				ResponseBean<Goo> goods =null;
				// Without an id the user's name is overwritten with action before the
				// three-argument call; with an id the user's refresh flag is cleared and the
				// four-argument call is used instead.
				if(TextUtils.isEmpty(mId)) {
					GlobalData.user.setName(action);
					goods = goodService.getGoodsBySubCate(GlobalData.user, subcat, index);
				}else {
					GlobalData.user.setRefresh(false);
					goods = goodService.getGoodsBySubCate(GlobalData.user, subcat, index, mId);
				}
				Message mes = new Message();
				mes.arg1 = 262;
				// obj is null when the service returned null, which the handler reports as a
				// failed load.
				mes.obj = goods;
				handler.sendMessage(mes);
			}
		}.start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back removes this activity from StackManager's stack before finishing it.
		case R.id.iv_title_back:
			StackManager.getStackManager().popActivity(this);
			this.finish();
			break;
		}
	}

	/**
	 * Runs on the thread that built the activity, the main thread, so the worker threads hand
	 * results here to touch views. arg1 tells the cases apart: 262 is the first load, 256 is the
	 * next page, 261 (a refresh) replaces the whole list.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Dismissed before the null check, so a failed request also closes the dialog.
			dismissDialog();
			if (msg.obj == null) {
				Toast.makeText(context, "获取数据失败", Toast.LENGTH_SHORT).show();
			} else {
				ResponseBean<Goo> goodlist = (ResponseBean<Goo>) msg.obj;
				switch (msg.arg1) {
				case 256:// 下拉刷新和上拉加载的结果
					Log.d("appdebug", "goodlist = " + goodlist.toString());
					// A page holding exactly one item with id 0 is the service's empty marker;
					// element 0 is read before the size, so the data list must hold at least one
					// item here.
					if(goodlist.getData().get(0).getId()==0 && goodlist.getData().size()==1) {
						Toast.makeText(CateGoodListActivity.this, "没有更多数据！",
								Toast.LENGTH_SHORT).show();
						lvGoods.setPullLoadEnable(false);
					} else {
						goods.addAll(goodlist.getData());
						adapter.updateList(goods);
						// Last-page test: with page "3" and nextpage 3 nothing follows this page,
						// so isStop is set and pull-up is switched off; a null page object or an
						// empty page string keeps paging on.
						if (goodlist.getPage() != null && !TextUtils.isEmpty(goodlist.getPage().getPage())
								&& Integer.valueOf(goodlist.getPage().getPage()) == goodlist.getPage().getNextpage()) {
							isStop = true;
							lvGoods.setPullLoadEnable(false);
						}
					}
					break;
				case 261:
					// Unlike cases 256 and 262, a null data list is handled: it and the id-0
					// marker both show an empty list and end paging, leaving the goods field
					// untouched.
					if(goodlist.getData() == null || (goodlist.getData().size()==1 && goodlist.getData().get(0).getId()==0)) {
						//暂无数据
						List<Goo> list = new ArrayList<Goo>();
						adapter.updateList(list);
						lvGoods.setPullLoadEnable(false);
						return;
					}
					// The refreshed page becomes the backing list, so the next case 256 appends to
					// it.
					goods = goodlist.getData();
					adapter.updateList(goods);
					// Recomputed rather than only set, so a refresh after the last page was
					// reached turns load-more back on when more pages exist.
					isStop = goodlist.getPage() != null && !TextUtils.isEmpty(goodlist.getPage().getPage())
							&& Integer.valueOf(goodlist.getPage().getPage()) == goodlist.getPage().getNextpage();
					lvGoods.setPullLoadEnable(!isStop);
					break;
				case 262:// 首次加载的结果
					// Same id-0 empty marker as case 256, here meaning the sub-category has no
					// goods at all.
					if(goodlist.getData().get(0).getId()==0 && goodlist.getData().size()==1) {
						Toast.makeText(CateGoodListActivity.this, "暂无数据！",
								Toast.LENGTH_SHORT).show();
						lvGoods.setPullLoadEnable(false);
					}else {
						// When the first page is already the last, only the footer is switched
						// off; isStop stays false.
						if (goodlist.getPage() != null && 
								!TextUtils.isEmpty(goodlist.getPage().getPage()) && 
								Integer.valueOf(goodlist.getPage().getPage()) == goodlist.getPage().getNextpage()) {
							lvGoods.setPullLoadEnable(false);
						}
						goods.addAll(goodlist.getData());
						Log.d("appdebug", "更新数据源，数据源是："+goods.toString());
						// The new adapter shares the goods list, so later addAll calls show up on
						// notify.
						adapter = new SubCatGoodAdapter(goods);
						lvGoods.setAdapter(adapter);
						adapter.notifyDataSetChanged();
					}
					break;
				}
			}
		};
	};

	/**
	 * Shows the dialog and refetches page 1 on a worker thread; onLoad runs right after the thread
	 * starts, so the header stops spinning at once while the dialog stays up until case 261
	 * arrives.
	 */
	@Override
	public void onRefresh() {
		showDialog();
		new Thread() {
			public void run() {
				// Refresh always restarts at page 1.
				if (index != 1) {
					index = 1;
				}
				ResponseBean<Goo> list = null;
				if(TextUtils.isEmpty(mId)) {
					list = goodService.getGoodsBySubCate(GlobalData.user, subcat,
							index);
				}else {
					list = goodService.getGoodsBySubCate(GlobalData.user, subcat,
							index,mId);
				}
				Message message = new Message();
				// 261 replaces the list, so page 1 is not appended twice.
				message.arg1 = 261;
				message.obj = list;
				handler.sendMessage(message);
			}
		}.start();
		onLoad();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Ends both the footer and header loading states and labels the last refresh time.
	 */
	private void onLoad() {
		lvGoods.stopLoadMore();
		lvGoods.stopRefresh();
		lvGoods.setRefreshTime("刚刚");
	}

	@Override
	public void onLoadMore() {
		// Once the last page was seen, the pull-up is only stopped and disabled, with no request.
		if (isStop) {
			onLoad();
			lvGoods.setPullLoadEnable(false);
		} else {
			// Raised on the main thread before the worker starts, so the thread reads the new
			// page: after the first load index goes from 1 to 2 and page 2 is requested.
			index++;
			showDialog();
			new Thread() {
				@Override
				public void run() {
					ResponseBean<Goo> lists = null;
					if (TextUtils.isEmpty(mId)) {
						lists = goodService.getGoodsBySubCate(GlobalData.user,
								subcat, index);
					} else {
						lists = goodService.getGoodsBySubCate(GlobalData.user,
								subcat, index, mId);
					}
					Message mess = new Message();
					mess.arg1 = 256;
					mess.obj = lists;
					handler.sendMessage(mess);
				}
			}.start();
			// The footer stops loading, so the next pull-up can ask for the page after this one.
			onLoad();
		}
	}

	/**
	 * Binds goods to rows; mGoods is the same list object the activity holds until updateList
	 * swaps it, so appends to goods appear after a notify.
	 */
	private class SubCatGoodAdapter extends BaseAdapter {
		private List<Goo> mGoods;
		private LayoutInflater layout;
		private DisplayImageOptions options;
		private ImageLoader imageloader;

		public SubCatGoodAdapter(List<Goo> goods) {
			super();
			this.mGoods = goods;
			layout = LayoutInflater.from(context);
			options = Options.getListOptions();
			imageloader = ImageLoader.getInstance();
		}

		/**
		 * Swaps the backing list and redraws; case 261 passes either the refreshed page or a fresh
		 * empty list.
		 */
		public void updateList(List<Goo> good) {
			this.mGoods = good;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mGoods != null ? mGoods.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			return mGoods != null ? mGoods.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			// Ids are just positions; nothing here relies on stable ids.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			Log.d("appdebug", "adapter中 position的值是："+position);
			convertView = layout.inflate(R.layout.sale_good_list_item, null);
			final ViewHolder holder = new ViewHolder();
			holder.ivPic = (ImageView) convertView.findViewById(R.id.iv_sale_good_item_goodpic);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_sale_good_item_goodname);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_sale_good_item_good_price);
			holder.tvYongjin = (TextView) convertView.findViewById(R.id.tv_sale_good_item_yongjin);
			holder.ckChecked = (CheckBox) convertView.findViewById(R.id.cbx_sale_good_item_checked);
			convertView.setTag(holder);
			imageloader.displayImage(mGoods.get(position).getImage(),
					holder.ivPic, options);
			holder.tvName.setText(mGoods.get(position).getName());
			holder.tvPrice.setText(mGoods.get(position).getPrice() + "");
			holder.tvYongjin.setText(mGoods.get(position).getMoney() + "");
			// action must be non-null here. In "sale_good" mode a Good is checked unless is_hot is
			// 1, in "amend_good" mode the checkbox is hidden, and in "index" mode a GoodEx is
			// checked unless its status is "down"; other modes keep the layout's default.
			if(action.equals("sale_good")) {
				if(mGoods.get(position) instanceof Good) {
					if (((Good) mGoods.get(position)).getIs_hot() == 1) {
						holder.ckChecked.setChecked(false);
						Log.i("apptrace", "setChecked(false)");
					} else {
						holder.ckChecked.setChecked(true);
						Log.i("apptrace", "setChecked(true)");
					}
				}
				holder.ckChecked.setVisibility(View.VISIBLE);
			}else if(action.equals("amend_good")) {
				holder.ckChecked.setVisibility(View.GONE);
			} else if("index".equals(action)) {
				if(mGoods.get(position) instanceof GoodEx) {
					if (((GoodEx) mGoods.get(position)).getStatus().equals("down")) {
						holder.ckChecked.setChecked(false);
						Log.i("apptrace", "setChecked(false)");
					} else {
						holder.ckChecked.setChecked(true);
						Log.i("apptrace", "setChecked(true)");
					}
				}
				holder.ckChecked.setVisibility(View.VISIBLE);
			}
			// Attached after setChecked, so setting the initial state does not fire a service
			// call; only the user's toggles do.
			holder.ckChecked.setOnCheckedChangeListener(new MyCheckedChangeListener(mGoods.get(position), position));
			return convertView;
		}
	}

	private class ViewHolder {
		ImageView ivPic;
		TextView tvName, tvPrice, tvYongjin;
		CheckBox ckChecked;
	}
	
	/**
	 * Only modes other than "sale_good" and "index" open the editor; position is one ahead of
	 * goods because the list's pull-refresh header takes position 0, so position-1 picks the
	 * tapped item.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Log.d("appdebug", "进入到了item点击事件，position的值是："+position);
		if(!"sale_good".equals(action) && !"index".equals(action)) {
			Intent intent = new Intent(CateGoodListActivity.this, UpdateGoodActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("good", goods.get(position-1));
			intent.putExtras(bundle);
			startActivityForResult(intent, REQUEST);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A saved edit reloads through onRefresh.
		if (requestCode == REQUEST && resultCode == OPE_OK) {
			onRefresh();
		}
	}
	
	/**
	 * Bound to one item per row; pos is only logged. Each handled toggle calls the service on a
	 * new thread and reports through runOnUiThread.
	 */
	public class MyCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

		private Goo myGoods;
		private int pos;

		public MyCheckedChangeListener(Goo goods, int position) {
			myGoods = goods;
			pos = position;
		}

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			Log.d("apptrace", "进入到if中………………pos=" + pos + ",isChecked="
					+ isChecked);
			// For a Good, is_hot 2 means promoted and 1 not: unchecking a promoted good cancels
			// it, checking an unpromoted one promotes it, and any other pairing sends nothing.
			if(myGoods instanceof Good) {
				if (!isChecked && ((Good) myGoods).getIs_hot() == 2) {
					new Thread() {
						public void run() {
							final GsonResult canelRes = goodService
									.canelSaleGoodById(GlobalData.user,
											(Good) myGoods);
							// The item's is_hot changes only on a "success" result, so a later
							// rebind of the row shows the server's state; on failure the checkbox
							// keeps the user's toggle until then.
							if (canelRes != null
									&& "success".equals(canelRes.getResult())) {
								((Good) myGoods).setIs_hot(1);
								Log.i("apptrace", "取消");
							}
							context.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (canelRes != null
											&& "success".equals(canelRes
													.getResult())) {
										Toast.makeText(context, "操作成功",
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(context, "操作失败",
												Toast.LENGTH_SHORT).show();
									}
								}
							});
						};
					}.start();
				} else if (isChecked && ((Good) myGoods).getIs_hot() == 1) {
					// Mirror of the cancel branch: on "success" is_hot becomes 2 and the row will
					// redraw checked.
					new Thread() {
						public void run() {
							final GsonResult setRes = goodService
									.setGoodIsSaleGood(GlobalData.user,
											(Good) myGoods);
							Log.d("appdebug", String.valueOf(setRes));
							if (setRes != null
									&& "success".equals(setRes.getResult())) {
								((Good) myGoods).setIs_hot(2);
								Log.i("apptrace", "选中");
							}
							context.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (setRes != null && "success".equals(setRes.getResult())) {
										Toast.makeText(context, "成功添加促销商品",
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(context, "添加促销商品失败",
												Toast.LENGTH_SHORT).show();
									}
								}
							});
						};
					}.start();
				}
			}else if(myGoods instanceof GoodEx) {
				Log.d("appdebug", "值是：" + ("up".equals(((GoodEx) myGoods).getStatus())));
				// For a GoodEx the status strings play the same role: unchecking an "up" item
				// calls canelGoodStatus and sets "down", checking a "down" item calls
				// saveGoodStatus and sets "up", both passing mId.
				if(!isChecked && "up".equals(((GoodEx) myGoods).getStatus())) {
					new Thread(){
						@Override
						public void run() {
							final GsonResult canelRes = goodService.canelGoodStatus(myGoods, GlobalData.user, mId);
							if (canelRes != null && "success".equals(canelRes.getResult())) {
								((GoodEx) myGoods).setStatus("down");
								Log.i("apptrace", "取消");
							}
							context.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (canelRes != null
											&& "success".equals(canelRes.getResult())) {
										Toast.makeText(context, "操作成功",
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(context, "操作失败",
												Toast.LENGTH_SHORT).show();
									}
								}
							});
						}
					}.start();
				}else if(isChecked && "down".equals(((GoodEx) myGoods).getStatus())){
					// Same success rule as the cancel branch: status becomes "up" only on a
					// "success" result.
					new Thread() {
						public void run() {
							final GsonResult setRes = goodService
									.saveGoodStatus(myGoods,
											GlobalData.user,mId);
							Log.d("appdebug", String.valueOf(setRes));
							if (setRes != null
									&& "success".equals(setRes.getResult())) {
								((GoodEx) myGoods).setStatus("up");
								Log.i("apptrace", "选中");
							}
							context.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (setRes != null && "success".equals(setRes.getResult())) {
										Toast.makeText(context, "操作成功",
												Toast.LENGTH_SHORT).show();
									} else {
										Toast.makeText(context, "操作失败",
												Toast.LENGTH_SHORT).show();
									}
								}
							});
						};
					}.start();
				}
			}
		}
	}
}
