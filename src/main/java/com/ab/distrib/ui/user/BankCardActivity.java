/*
 * Lists the user's bound bank cards and starts adding a new one. Two requests share one listener,
 * bankdataFinishSuccessfully, and the ope field tells it which reply has arrived. "default" comes
 * from getData's "bank" task and fills the list. "add" comes from the title button's "bankInfo"
 * task, which checks the real name and opens either UpdateNameActivity or AddBankCardActivity.
 * When AddBankCardActivity returns result 100 for request 99, the list is loaded again.
 */
package com.ab.distrib.ui.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.ab.distrib.dataprovider.asyncs.BankCardAsyncTask;
import com.ab.distrib.dataprovider.domain.BankCard;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;
import com.meyki.distrib.ui.views.XListView;

import java.util.List;
import java.util.Map;

/**
 * 我的银行卡界面
 */
public class BankCardActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, BankCardAsyncTask.BankCardDataFinishListener{
	
	private RelativeLayout rlTitle;
	private ImageView ivBack;
	private TextView tvAddCard;
	private XListView lvBankCard;
	
	private BankCardAdapter adapter;
	
	private BankCardAsyncTask task;
	
	private List<BankCard> cards;
	private Map<String, Object> data;
	
	/**
	 * Must be set before the task executes, because the reply handler reads it to decide what the
	 * map holds; a second request started before the first reply overwrites it.
	 */
	private String ope;
	
	private String realname;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bank_card);
		
		mStackManager.getStackManager().pushActivity(this);
		
		initView();
	}
	
	private void initView(){
		rlTitle = (RelativeLayout)findViewById(R.id.rl_bank_card_title);
		
		ivBack = (ImageView)rlTitle.findViewById(R.id.iv_title_text_back);
		ivBack.setOnClickListener(this);
		
		TextView tvTitle = (TextView)findViewById(R.id.tv_title_text_text);
		tvTitle.setText(getResources().getString(R.string.my_bank_card));
		
		tvAddCard = (TextView)findViewById(R.id.tv_title_text_right);
		tvAddCard.setText(getResources().getString(R.string.add));
		tvAddCard.setTextSize(15f);
		tvAddCard.setOnClickListener(this);
		
		lvBankCard = (XListView)findViewById(R.id.lv_bank_card_list);
		// With both pulls disabled, the list is reloaded only through getData.
		lvBankCard.setPullLoadEnable(false);
		lvBankCard.setPullRefreshEnable(false);
		
		getData();
	}

	@Override
	public void onStart(){
		super.onStart();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		
		// Request 99 is the AddBankCardActivity launch; its result 100 triggers a reload so the
		// new card appears.
		if(requestCode==99 && resultCode ==100){
			getData();
		}
	}
	
	/**
	 * 联网获取银行卡信息
	 */
	private void getData(){
		ope = "default";
		task = new BankCardAsyncTask(this, "bank");
		task.setFinishListener(this);
		
		showDialog();
		task.execute(GlobalData.user);
	}
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_text_back:
			mStackManager.getStackManager().popTopActivitys(BankCardActivity.class);
			finish();
			break;
		case R.id.tv_title_text_right:
			showDialog();
			task = new BankCardAsyncTask(this, "bankInfo");
			ope = "add";
			task.setFinishListener(this);
			task.execute(GlobalData.user);
			break;
		default:
			break;
		}
	}

	@Override
	public void bankdataFinishSuccessfully(Map<String, Object> data) {
		// The dialog is closed before branching, so it closes for every reply, including a null
		// one.
		this.dismissDialog();
		
		if(data ==null){
			Toast.makeText(this, "数据获取失败", Toast.LENGTH_SHORT).show();
		}else{
			if("default".equals(ope)){
				// A present but empty "name" means no card is bound. A null "name" goes on to read
				// "bankCardList", and a null list leaves the current adapter in place.
				if(data.get("name") != null && TextUtils.isEmpty((String)data.get("name"))){
					//当前用户没有银行卡
					Toast.makeText(this, "当前账户没有绑定银行卡", Toast.LENGTH_SHORT).show();
				}else{
					if(data.get("bankCardList")!=null){
						List<BankCard> list = (List<BankCard>)data.get("bankCardList");
						// A new adapter is built on each load instead of calling updateList.
						adapter = new BankCardAdapter(this, list);
						lvBankCard.setAdapter(adapter);
					}
				}
			}else if("add".equals(ope)){
				
				Log.d("meyki", "银行卡列表点击添加按钮查询的data值是：" + data);
				//跳转到添加银行卡界面
				realname = (String)data.get("realname");
				// Same name rule as the verification screen: an empty name or the placeholder 测试
				// sends the user to UpdateNameActivity, started without a request code, so its
				// return reloads nothing.
				if(TextUtils.isEmpty(realname) || "测试".equals(realname)){
					//请修改真实姓名，否则不能添加银行卡
					Toast.makeText(this, "修改真实姓名之后才能添加银行卡", Toast.LENGTH_SHORT).show();
					Intent intent = new Intent(this, UpdateNameActivity.class);
					startActivity(intent);
				}else{
					Intent intent = new Intent(this, AddBankCardActivity.class);
					intent.putExtra("realname", realname);
					// Request code 99 is matched in onActivityResult.
					startActivityForResult(intent, 99);
				}
			}
		}
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}
	
	
	private class BankCardAdapter extends BaseAdapter{

		private Context context;
		private List<BankCard> cards;
		
		private LayoutInflater inflater;
		
		public BankCardAdapter(Context context, List<BankCard> cards){
			this.context = context;
			this.cards = cards;
			this.inflater = LayoutInflater.from(context);
		}
		
		public void updateList(List<BankCard> list){
			this.cards = list;
			this.notifyDataSetChanged();
		}
		
		@Override
		public int getCount() {
			// A null list counts as empty, so the list shows no rows.
			return cards!=null?cards.size():0;
		}

		@Override
		public Object getItem(int position) {
			return cards!=null?cards.get(position):null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			
			// Inflates a fresh row on every call without reusing convertView; only the bank name
			// and bank_no are bound.
			View view = inflater.inflate(R.layout.bank_card_list_item, null);
			
			TextView tvBank = (TextView)view.findViewById(R.id.tv_bank_card_item_bankName);
			tvBank.setText(cards.get(position).getBank_name());
			
			TextView tvCardNo = (TextView)view.findViewById(R.id.tv_bank_card_item_cardNo);
			// bank_no follows two masked groups, e.g. a value of 1234 shows as **** **** 1234.
			tvCardNo.setText("**** **** "+cards.get(position).getBank_no());
			
			return view;
		}
		
	}
	

}
