/*
 * Builds the news home screen. onCreate sets up an empty pager and starts one InformationAsynctask
 * for category "0", type 0. When the RecommandGoods result arrives, dataFinishSuccessfully turns
 * its colum list into channels. It makes a "first" channel with id 0 plus one channel per
 * category, and gives each channel a FragmentInfor page and a clickable tab. Tabs and pages stay
 * in step in both directions: a tab tag moves the pager, a page change recolours the tabs, and an
 * EventBus OnTabChange jumps to the channel whose id matches.
 */
package com.ab.distrib.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.adapter.NewsFragmentPagerAdapter;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.InformationAsynctask;
import com.ab.distrib.dataprovider.bean.InfoResult;
import com.ab.distrib.dataprovider.bean.Item;
import com.ab.distrib.dataprovider.bean.RecommandGoods;
import com.ab.distrib.dataprovider.domain.OnTabChange;
import com.ab.distrib.ui.fragments.ChannelItem;
import com.ab.distrib.ui.fragments.FragmentInfor;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 资讯首页：栏目标签 + 每个栏目一页 FragmentInfor。栏目来自 News/newIndex(类型 0)的 colum，
 * 首页(推荐，id 0)直接显示这次取回的列表。
 */
public class InfoMainActivity extends BaseFragmentActivity implements View.OnClickListener,
		InformationAsynctask.InfomationDataFinishListener {

	private ViewPager mViewPager;
	private LinearLayout mRadioGroup_content;
	private NewsFragmentPagerAdapter mAdapter;
	private ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_main);
		TextView tvTitle = (TextView) findViewById(R.id.tv_title_text);
		tvTitle.setText(R.string.title_activity_infor_main);
		findViewById(R.id.iv_title_back).setOnClickListener(this);
		findViewById(R.id.iv_title_setting).setVisibility(View.GONE);
		mRadioGroup_content = (LinearLayout) findViewById(R.id.mRadioGroup_content);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		mAdapter = new NewsFragmentPagerAdapter(getSupportFragmentManager());
		mViewPager.setAdapter(mAdapter);
		// Swiping pages keeps the tab highlight in step with the page.
		mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selectTab(position);
			}
		});
		// Registration is undone in onDestroy so the bus holds no reference to a destroyed
		// activity.
		EventBus.getDefault().register(this);

		// 取栏目(类型 0：News/newIndex)
		InformationAsynctask task = new InformationAsynctask(this, true);
		task.setFinishListener(this);
		// These setters change the shared global user, and the task is given a copy taken after
		// the change; the global user keeps cate "0", type 0 and refresh false afterwards.
		GlobalData.user.setCate("0");
		GlobalData.user.setType(0);
		GlobalData.user.setRefresh(false);
		task.execute(InformationAsynctask.copyOf(GlobalData.user));
		// Dismissed in dataFinishSuccessfully.
		showDialog();
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Override
	public void dataFinishSuccessfully(InfoResult result) {
		dismissDialog();
		// Ignores any other result type, and ignores repeat results once channels exist, so tabs
		// and pages are built only once.
		if (!(result instanceof RecommandGoods) || !channels.isEmpty()) {
			return;
		}
		RecommandGoods rg = (RecommandGoods) result;
		// Channel 0 is the first tab and always comes first, so category channels start at
		// position 1.
		channels.add(new ChannelItem(0, getString(R.string.info_tab_first)));
		for (Item cat : rg.colum) {
			// Integer.parseInt throws NumberFormatException if a cat_id is not numeric.
			channels.add(new ChannelItem(Integer.parseInt(cat.cat_id), cat.cat_name));
		}
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		for (int i = 0; i < channels.size(); i++) {
			ChannelItem ci = channels.get(i);
			FragmentInfor fragment = new FragmentInfor();
			// Only channel 0 gets the already fetched result and a true flag; category pages get
			// null. For example, three colum entries give four channels and four pages, and only
			// page 0 reuses rg.
			fragment.setChannelItem(this, ci, ci.getId() == 0 ? rg : null, ci.getId() == 0);
			fragments.add(fragment);

			TextView tab = new TextView(this);
			tab.setText(ci.getName());
			tab.setTextSize(16);
			tab.setPadding(24, 16, 24, 16);
			// The tag holds the tab's position, which onClick turns into the pager index.
			tab.setTag(i);
			tab.setOnClickListener(this);
			mRadioGroup_content.addView(tab);
		}
		mAdapter.appendList(fragments);
		// Highlights the first tab by hand, since the pager's listener does not fire for the page
		// it already shows.
		selectTab(0);
	}

	/**
	 * 标签高亮当前页
	 */
	private void selectTab(int position) {
		for (int i = 0; i < mRadioGroup_content.getChildCount(); i++) {
			TextView tab = (TextView) mRadioGroup_content.getChildAt(i);
			// One pass recolours every tab, so exactly one tab, the one at position, is theme red.
			tab.setTextColor(getResources().getColor(i == position ? R.color.theme_red : R.color.black));
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_title_back) {
			finish();
		} else if (v.getTag() instanceof Integer) {
			mViewPager.setCurrentItem((Integer) v.getTag());
		}
	}

	/**
	 * 首页分类的"更多"(InfoAdapter)：跳到该栏目
	 */
	public void onEventMainThread(OnTabChange event) {
		for (int i = 0; i < channels.size(); i++) {
			// Channel ids are compared as strings with the event's cat_id. The loop does not stop
			// at a match, so if ids repeat, the last match wins.
			if (String.valueOf(channels.get(i).getId()).equals(event.getCat_id())) {
				mViewPager.setCurrentItem(i);
			}
		}
	}
}
