/*
 * Shows six fixed goods categories as tappable labels and opens the sub-category screen for the
 * one tapped. initData builds a Category list from cateName, giving ids 1 to 6, before any view is
 * bound, and initTextViewData then labels the six text views from the same names. Each click packs
 * the matching Category and an "action" string into a Bundle and starts SecondCatActivity, while
 * the back icon simply finishes.
 */
package com.ab.distrib.ui.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.dataprovider.domain.Category;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据商品种类选择商品界面Activity
 * 
 */
public class CateSortActivity extends Activity implements View.OnClickListener {

	private ImageView ivBack;
	private TextView tvCate1;
	private TextView tvCate2;
	private TextView tvCate3;
	private TextView tvCate4;
	private TextView tvCate5;
	private TextView tvCate6;
	private Intent intent;
	/**
	 * The field initializer runs before any view is found, so this array starts with six null
	 * entries until initTextViewData rebuilds it.
	 */
	private TextView[] tvCats = { tvCate1, tvCate2, tvCate3, tvCate4, tvCate5,
			tvCate6 };
	private List<Category> category = new ArrayList<Category>();
	/**
	 * Order here fixes both the label order and the ids: index i becomes Category id i + 1, so
	 * "休闲零食" at index 2 gets id 3.
	 */
	private String cateName[] = { "奶粉母婴", "美妆护肤", "休闲零食", "营养保健", "箱包配饰",
			"厨房家电" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cate_sort);
		initView();
	}

	private void initView() {
		initData();
		ivBack = (ImageView) findViewById(R.id.iv_cate_sort_back);
		ivBack.setOnClickListener(this);
		tvCate1 = (TextView) findViewById(R.id.tv_cate_sort_cate_1);
		// This text is replaced by initTextViewData with cateName[0], the same string that
		// initData stored in this category.
		tvCate1.setText(category.get(0).getCatName());
		tvCate1.setOnClickListener(this);
		tvCate2 = (TextView) findViewById(R.id.tv_cate_sort_cate_2);
		tvCate2.setOnClickListener(this);
		tvCate3 = (TextView) findViewById(R.id.tv_cate_sort_cate_3);
		tvCate3.setOnClickListener(this);
		tvCate4 = (TextView) findViewById(R.id.tv_cate_sort_cate_4);
		tvCate4.setOnClickListener(this);
		tvCate5 = (TextView) findViewById(R.id.tv_cate_sort_cate_5);
		tvCate5.setOnClickListener(this);
		tvCate6 = (TextView) findViewById(R.id.tv_cate_sort_cate_6);
		tvCate6.setOnClickListener(this);
		initTextViewData();
	}

	private void initTextViewData() {
		// the views only exist after findViewById, so collect them here
		tvCats = new TextView[] { tvCate1, tvCate2, tvCate3, tvCate4, tvCate5,
				tvCate6 };
		// Walks tvCats by its own length and indexes cateName with the same i, so both arrays must
		// keep six entries in matching order.
		for (int i = 0; i < tvCats.length; i++) {
			tvCats[i].setText(cateName[i]);
		}
	}

	/**
	 * Appends to the field list, so positions 0 to 5 line up with cateName only because this runs
	 * once per onCreate on an empty list.
	 */
	private void initData() {
		for (int i = 0; i < cateName.length; i++) {
			Category cat = new Category(i + 1, cateName[i]);
			category.add(cat);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.cate_sort, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed without any further action.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		// A fresh Bundle for each click, so extras from an earlier tap never carry over; the back
		// branch builds it too and never uses it.
		Bundle bundle = new Bundle();
		// SecondCatActivity reads "category" and passes "action" down the chain.
		bundle.putString("action", "amend_good");
		switch (v.getId()) {
		case R.id.iv_cate_sort_back:
			// The store screen is a Fragment, so going back finishes this activity.
			finish();
			break;
		// The n-th text view opens the sub-categories of category.get(n - 1), so views and list
		// positions must stay aligned.
		case R.id.tv_cate_sort_cate_1:
			// The intent field is overwritten on every tap and is only used for the launch that
			// follows.
			intent = new Intent(CateSortActivity.this, SecondCatActivity.class);
			bundle.putSerializable("category", category.get(0));
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.tv_cate_sort_cate_2:
			intent = new Intent(CateSortActivity.this, SecondCatActivity.class);
			bundle.putSerializable("category", category.get(1));
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.tv_cate_sort_cate_3:
			intent = new Intent(CateSortActivity.this, SecondCatActivity.class);
			bundle.putSerializable("category", category.get(2));
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.tv_cate_sort_cate_4:
			intent = new Intent(CateSortActivity.this, SecondCatActivity.class);
			bundle.putSerializable("category", category.get(3));
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.tv_cate_sort_cate_5:
			intent = new Intent(CateSortActivity.this, SecondCatActivity.class);
			bundle.putSerializable("category", category.get(4));
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		case R.id.tv_cate_sort_cate_6:
			intent = new Intent(CateSortActivity.this, SecondCatActivity.class);
			bundle.putSerializable("category", category.get(5));
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		}
	}
}
