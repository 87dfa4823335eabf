/*
 * Menu for editing one good. It receives the good in the intent and opens an editor for the name,
 * the description or the commission. Name and description share UpdateGoodInfoActivity, which is
 * told the field through the action extra; the commission goes to UpdateGoodYongjinActivity
 * together with the current price as a string. All editors start with REQUEST_UPDATE, and
 * onActivityResult relays a 200 result to whoever opened this screen.
 */
package com.ab.distrib.ui.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;

/**
 * 修改商品：名称、佣金、描述；有修改时返回200
 */
public class UpdateGoodActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * One request code serves all three editors, because the result handling does not depend on
	 * which field was edited.
	 */
	private static final int REQUEST_UPDATE = 1;
	/**
	 * Read once from the intent and passed unchanged to every editor; this screen never modifies
	 * it.
	 */
	private Good good;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.update_good);
		StackManager.getStackManager().pushActivity(this);
		initView();
	}

	private void initView() {
		good = (Good) getIntent().getSerializableExtra("good");
		RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.rl_update_good_title);
		rlTitle.findViewById(R.id.iv_title_back).setOnClickListener(this);
		TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(R.string.update_good_info);
		rlTitle.findViewById(R.id.iv_title_setting).setVisibility(View.GONE);
		findViewById(R.id.tv_update_good_good_name).setOnClickListener(this);
		findViewById(R.id.tv_update_good_yongjin).setOnClickListener(this);
		findViewById(R.id.tv_update_good_describe).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.iv_title_back:
			StackManager.getStackManager().popTopActivitys(UpdateGoodActivity.class);
			finish();
			break;
		case R.id.tv_update_good_good_name:
			intent = new Intent(this, UpdateGoodInfoActivity.class);
			intent.putExtra("good", good);
			// The action extra tells the shared editor which field to edit: name here, describe
			// below.
			intent.putExtra("action", "name");
			startActivityForResult(intent, REQUEST_UPDATE);
			break;
		case R.id.tv_update_good_describe:
			intent = new Intent(this, UpdateGoodInfoActivity.class);
			intent.putExtra("good", good);
			intent.putExtra("action", "describe");
			startActivityForResult(intent, REQUEST_UPDATE);
			break;
		case R.id.tv_update_good_yongjin:
			intent = new Intent(this, UpdateGoodYongjinActivity.class);
			intent.putExtra("good", good);
			// The price is turned into a string by concatenation with an empty string.
			intent.putExtra("price", good.getPrice() + "");
			startActivityForResult(intent, REQUEST_UPDATE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 任一项修改成功，返回时通知上一页刷新
		if (requestCode == REQUEST_UPDATE && resultCode == 200) {
			// Only the result code is recorded and the screen stays open; an editor that later
			// returns without 200 does not clear it.
			setResult(200);
		}
	}
}
