/*
 * Collects a bank name, an account holder and a card number and saves them as a withdrawal card.
 * Two BankCardAsyncTask requests share one callback, and the ope field records which reply is
 * expected: "bank" for the bank list lookup sent as "bankCheck", and "add" for the save sent as
 * "bankAddSave". The list request comes from the keyboard action on the card field or from the add
 * link. It fills the spinner, whose selection handler keeps selectBank in step. The save button
 * runs checkData first, and a successful save returns 100 and closes the screen.
 */
package com.ab.distrib.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.BankCardAsyncTask;
import com.ab.distrib.dataprovider.asyncs.UserAsyncTask;
import com.ab.distrib.dataprovider.domain.BankCard;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 添加银行卡界面
 *
 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener,
						BankCardAsyncTask.BankCardDataFinishListener{
	
	private RelativeLayout rlTitle;
	//标题的返回按钮
	private ImageView ivBack;
	//提交银行卡的按钮
	private Button btnSave;
	//用来显示银行卡的下拉列表
	private Spinner spBank;
	//银行卡的户名的文本编辑框，银行卡号的文本编辑对象
	private EditText etName,etCard;
	/**
	 * Either "bank" or "add". It is set just before each request so bankdataFinishSuccessfully
	 * knows how to read the reply.
	 */
	private String ope;
	/**
	 * Entries shown in the spinner, in spinner order. It stays null until the first bank list
	 * reply.
	 */
	private List<String> banks;
	/**
	 * Bank name at the spinner's current position; null until an item is selected.
	 */
	private String selectBank;
	private BankCardAsyncTask task;
	private UserAsyncTask userTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("meyki", "进入到了onCreate()");
		setContentView(R.layout.add_bank_card);
		StackManager.getStackManager().pushActivity(this);
		initView();
		
	}
	/**
	 * 初始化界面
	 */
	private void initView() {
		rlTitle = (RelativeLayout)findViewById(R.id.rl_add_bankcard_title);
		ivBack = (ImageView)rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		TextView tvTitle = (TextView)rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(getResources().getString(R.string.add_bank_card));
		
		ImageView ivSetting = (ImageView)findViewById(R.id.iv_title_setting);
		ivSetting.setVisibility(View.INVISIBLE);
		
		btnSave = (Button)findViewById(R.id.btn_add_bank_card_canel);
		btnSave.setOnClickListener(this);
		
		spBank = (Spinner)findViewById(R.id.sp_add_bank_card_bank_list);
		spBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Relies on banks being the same list given to the spinner's adapter, so the
				// position indexes it directly.
				selectBank = banks.get(position);
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		etName = (EditText)findViewById(R.id.et_add_bank_card_account);
		// Pre-fills the holder name from the realname extra supplied by the caller.
		etName.setText(getIntent().getStringExtra("realname"));
		etCard = (EditText)findViewById(R.id.et_add_bank_card_card_no);
		etCard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handle =false;
				// The GO key checks the number first: it must be 16 to 19 characters after
				// trimming. A 15-digit entry, for example, only shows the toast. Any other editor
				// action requests the list without that check and returns false.
				if (actionId == EditorInfo.IME_ACTION_GO) {
					Log.d("meyki", "点击了确定键");
					//点击了虚拟键盘上的enter键之后，进行数据的请求任务
					InputMethodManager mInputMethodManager = (InputMethodManager) v.getContext().getSystemService(INPUT_METHOD_SERVICE);
					if (mInputMethodManager.isActive()) {
						mInputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
					}
					String cardNo = etCard.getText().toString().trim();
					if (TextUtils.isEmpty(cardNo) || cardNo.length() > 19|| cardNo.length()<16 ) {
						Toast.makeText(AddBankCardActivity.this, "银行卡号为空或者位数不正确，请检查输入！", Toast.LENGTH_SHORT).show();
					}else{
						getData();
						handle = true;
					}
				}else{
					getData();
				}
				return handle;
			}
		});
		
		TextView add = (TextView)findViewById(R.id.tv_add_bank_add);
		add.setOnClickListener(this);
	}
	
	/**
	 * Linear search for select in banks. It returns 0 when there is no match or banks is null, so
	 * the spinner falls back to its first entry.
	 */
	private int getIndexByStr(String select,List<String> banks){
		if (banks != null) {
			for (int i = 0; i < banks.size(); i++) {
				if (select.equals(banks.get(i))) {
					return i;
				}
			}
		}
		return 0;
	}
	
	/**
	 * 获取数据
	 */
	private void getData(){
		// Only the card number goes with the "bankCheck" request; the reply's all and select
		// entries feed the spinner.
		BankCard card = new BankCard();
		card.setBank_no(etCard.getText().toString().trim());
		task = new BankCardAsyncTask(this, "bankCheck");
		task.setFinishListener(this);
		showDialog();
		// Set before execute, so the callback treats the reply as a bank list.
		ope = "bank";
		task.execute(GlobalData.user,card);
	}
	
	/**
	 * 点击事件的处理
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_bank_add:
			//添加按钮被点击,请求数据
			if (banks ==null|| TextUtils.isEmpty(banks.get(0))) {
				// The add link requests the list only when none is loaded yet or its first entry
				// is empty; once a list exists, taps do nothing.
				getData();
			}
			break;
		case R.id.btn_add_bank_card_canel:
			//提交按钮被点击
			if (checkData()) {
				//数据全部填写正确
				BankCard card = new BankCard();
				// selectBank is passed through as chosen; checkData has already rejected a null
				// value and the 请选择 placeholder.
				card.setBank_name(selectBank);
				card.setBank_no(etCard.getText().toString().trim());
				card.setBank_user(etName.getText().toString().trim());
				// Marks the coming reply as the save result.
				ope = "add";
				task = new BankCardAsyncTask(this, "bankAddSave");
				task.setFinishListener(this);
				showDialog();
				task.execute(GlobalData.user,card);
			}
			break;
		case R.id.iv_title_back:
			//返回按钮被点击
			Log.d("meyki", "返回按钮被点击了！");
			StackManager.getStackManager().popTopActivitys(AddBankCardActivity.class);
			this.finish();
			
		default:
			break;
		}
		
	}

	/**
	 * 检查输入的数据
	 * 	   正确就返回true，不正确直接提示用户，并返回false
	 */
	private boolean checkData() {
		boolean flag = false;
		String cardNo = etCard.getText().toString().trim();
		String name = etName.getText().toString().trim();
		// The name, then the bank, are checked only after the number passes, so at most one toast
		// is shown.
		if (cardNo.length() <16|| cardNo.length()>19) {
			Toast.makeText(this, "输入的银行卡号位数不正确，请检查后重试！", Toast.LENGTH_SHORT).show();
		}else{
			//有效的银行卡号
			if(TextUtils.isEmpty(name)){
				Toast.makeText(this, "户名不能为空", Toast.LENGTH_SHORT).show();
			}else if(TextUtils.isEmpty(selectBank) || "请选择".equals(selectBank)){
				//银行列表没有加载，或者还停在“请选择”
				Toast.makeText(this, "请选择开户银行", Toast.LENGTH_SHORT).show();
			}else{
				//不为空的户名
				flag = true;
			}
		}
		
		return flag;
	}
	
	/**
	 * 网络请求完毕之后，进行数据的更新操作
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void bankdataFinishSuccessfully(Map<String, Object> data) {
		dismissDialog();
		// Only the two ope values set in this class are handled; any other value leaves the screen
		// unchanged.
		if ("bank".equals(ope)) {
			if (data == null) {
				Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
				// If the lookup fails, the spinner still gets a local list. Its first entry is the
				// 请选择 placeholder, which checkData rejects.
				banks = new ArrayList<String>();
				banks.add("请选择");
				banks.add("中国工商银行");
				banks.add("中国建设银行");
				banks.add("中国农业银行");
				banks.add("中国银行");
				banks.add("中国民生银行");
				banks.add("华夏银行");
				banks.add("深圳发展银行");
				banks.add("兴业银行");
				banks.add("华夏银行");
			}else{
				Log.d("meyki", "activity中的data集合为："+data);
				// On success the list comes from the all entry. The placeholder is put in front
				// only when the reply has no select entry, so a preselected bank is shown with no
				// placeholder.
				banks = (List<String>)data.get("all");
				if (data.get("select") == null) {
					banks.add(0,"请选择");
				}
			}
			//添加进入数据
			ArrayAdapter<String> spadapter = new ArrayAdapter<String>(this, R.layout.spinner_textview,banks);
			spadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spBank.setAdapter(spadapter);
			// A select map names the user's existing bank. Its bank_name is looked up in banks,
			// and the spinner moves to that position, or to 0 if it is not found.
			if (data != null && data.get("select")!= null) {
				int index = getIndexByStr((String) ((Map<String, Object>)data.get("select")).get("bank_name"), banks);
				spBank.setSelection(index);
			}
			
		}else if("add".equals(ope)){
			// A reply counts only with both result and message present. Result "success" returns
			// 100 to the caller and closes the screen; any other result shows the server's
			// message.
			if (data == null || data.get("result") == null || data.get("message") == null) {
				//加载失败
				Toast.makeText(this, "请求失败，请稍后重试！", Toast.LENGTH_SHORT).show();
			}else if("success".equals(data.get("result"))){
				//添加银行卡成功
				setResult(100);
				this.finish();
			}else{
				//有其他的提醒信息
				Log.d("meyki", "data的值是："+data);
				Toast.makeText(this, (String)data.get("message"), Toast.LENGTH_SHORT).show();
			}
		}
		
	}
	
	
}
