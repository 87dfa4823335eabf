/*
 * Edits either the name or the description of one good, picked by the "action" extra: "name"
 * selects the name, and any other value selects the description. On create it reads the good from
 * the intent, fetches its current text on a background thread and pre-fills the edit box. On
 * confirm it sends the trimmed text on another thread. Both threads post a Message whose arg1
 * picks the handler branch, and the handler does the UI work on the main thread; a successful
 * update returns result code 200 and finishes.
 */
package com.ab.distrib.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.dataprovider.service.IGoodService;
import com.ab.distrib.dataprovider.service.impl.GoodServiceImpl;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;

import java.util.Map;

public class UpdateGoodInfoActivity extends BaseActivity implements View.OnClickListener{
	private static final String NAME_HINT = "请输入新的商品名称";
	private static final String DESCRIBE_HINT = "请输入描述信息";
	private static final int GET_GOOD_DESCRIBE = 1;
	private static final int UPDATE_GOOD_DESCRIBE = 2;
	private static final String UPDATE_NAME = "修改商品名称";
	private static final String UPDATE_DESCRIBE = "修改商品描述";
	private ImageView ivBack;
	private TextView tvTitle;
	private EditText etContent;
	private Button btnSubmit;
	private String action;
	private String updateStr;
	private RelativeLayout rlTitle;
	private Good good;
	private IGoodService goodService = new GoodServiceImpl();
	/**
	 * Created on the main thread, so handleMessage runs there and may touch views; every message
	 * first dismisses the busy dialog shown before its thread started.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			switch(msg.arg1){
			case GET_GOOD_DESCRIBE:
				// obj is the map from getGoodNameById; a null map shows a toast, while a "result"
				// that is empty or "error" only logs and leaves the box unfilled.
				Map<String, String> describe = (Map<String, String>) msg.obj;
				if(describe == null){
					showToast("获取数据失败");
					break;
				}
				String result = describe.get("result");
				if(TextUtils.isEmpty(result) || "error".equals(result)){
					Log.d("meyki","没有商品名称");
					break;
				}
				if("name".equals(action)){
					if(!TextUtils.isEmpty(describe.get("name"))){
						etContent.setText(describe.get("name"));
					}else {
						etContent.setHint(NAME_HINT);
					}
				}else{
					if(!TextUtils.isEmpty(describe.get("desc"))){
						etContent.setText(describe.get("desc"));
						// Moves the cursor to the end of the prefilled description, e.g. after the
						// 12th character for a 12-character text.
						etContent.setSelection(etContent.getText().length());
					}else {
						etContent.setHint(DESCRIBE_HINT);
					}
				}
				
				break;
			// Any non-null GsonResult counts as success; its contents are not inspected.
			case UPDATE_GOOD_DESCRIBE:
				if(msg.obj == null){
					Toast.makeText(UpdateGoodInfoActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(UpdateGoodInfoActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					if(!"name".equals(action)){
						good.setDescribe(etContent.getText().toString());
					}else{
						good.setName(etContent.getText().toString());
					}
					// The caller receives only result code 200 and an empty intent, not the edited
					// Good.
					Intent intent = new Intent();
					setResult(200, intent);
					finish();
				}
				break;
				
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_good_info);
		StackManager.getStackManager().pushActivity(this);
		initView();
	}

	private void initView() {
		// The intent must carry a Serializable Good under "good", since the log on the next line
		// calls toString on it.
		good = (Good) getIntent().getSerializableExtra("good");
		Log.d("meyki", "修改的商品信息："+good.toString());
		// The handler branches on action, and the fetch thread reads good, so both are set before
		// getData starts.
		action = getIntent().getStringExtra("action");
		
		rlTitle = (RelativeLayout) findViewById(R.id.rl_update_good_info_title);
		ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		ImageView ivSet = (ImageView) rlTitle.findViewById(R.id.iv_title_setting);
		ivSet.setVisibility(View.GONE);
		etContent = (EditText) findViewById(R.id.et_update_good_info_content);		
		getData();
		if("name".equals(action)){
			tvTitle.setText(UPDATE_NAME);
		}else{
			tvTitle.setText(UPDATE_DESCRIBE);
		}
		
		btnSubmit = (Button) findViewById(R.id.btn_update_good_info_confirm);
		btnSubmit.setOnClickListener(this);
	}

	private void getData() {
		showDialog();
		new Thread(){
			@Override
			public void run() {
				Map<String,String> describe = goodService.getGoodNameById(GlobalData.user, good);
				Message mess = new Message();
				mess.arg1 = GET_GOOD_DESCRIBE;
				mess.obj = describe;
				handler.sendMessage(mess);
			}
		}.start();
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.iv_title_back:
			// Pops this activity class from StackManager, balancing the push in onCreate, before
			// finishing.
			StackManager.getStackManager().popTopActivitys(UpdateGoodInfoActivity.class);
			finish();
			break;
		case R.id.btn_update_good_info_confirm:
			if(checkData()){
				showDialog();
				// The trimmed text is stored in a field on the main thread so the worker sends a
				// fixed value, e.g. "  Tea " is sent as "Tea".
				updateStr = etContent.getText().toString().trim();
				new Thread(){
					@Override
					public void run() {
						GsonResult result = goodService.updateGoodNameById(GlobalData.user,good,updateStr,action);
						Message mess = new Message();
						mess.arg1 = UPDATE_GOOD_DESCRIBE;
						mess.obj = result;
						handler.sendMessage(mess);
					}
				}.start();
			}
			break;
		}
	}

	/**
	 * Returns true only when the trimmed text is non-empty; whitespace-only input shows a toast
	 * and blocks the submit.
	 */
	private boolean checkData() {
		boolean flag = false;
		if(TextUtils.isEmpty(etContent.getText().toString().trim())){
			Toast.makeText(this, "修改内容不能为空", Toast.LENGTH_SHORT).show();
		}else{
			flag = true;
		}
		return flag;
	}
	
}
