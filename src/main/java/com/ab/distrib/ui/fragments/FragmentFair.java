/*
 * Shows a search box, a brand grid and a paged goods list, where four tabs with a sliding
 * underline cursor pick which goods are listed. Tab clicks, pull-to-refresh, load-more and
 * scrolling to the bottom all write "act" and "p" into the shared params map, set ope to a load
 * mode and call subToMain, which runs a GoodAsyncTask against "Goods/index". When the result
 * arrives, dataFinishSuccessfully reads ope to decide whether to replace or append the goods. On a
 * default load it also refreshes the brands, then resizes the list and grid to fit their content
 * and uses the page info to set currentPage and isStop. A result code from the good detail screen
 * toggles that good's status in place.
 */
package com.ab.distrib.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.adapter.BrandGridViewAdapter;
import com.ab.distrib.adapter.NewGoodAdapter;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.GoodAsyncTask;
import com.ab.distrib.dataprovider.bean.GoodCode;
import com.ab.distrib.dataprovider.domain.Brand;
import com.ab.distrib.dataprovider.domain.BrandEx;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.ui.activities.SearchResultActivity;
import com.ab.distrib.ui.goods.BrandInfoActivity;
import com.ab.distrib.ui.goods.BrandListActivity;
import com.ab.distrib.ui.goods.GoodInfoActivity;
import com.ab.distrib.utils.LogUtils;
import com.meyki.distrib.ui.views.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * * 类描述：我的展会
 */
public class FragmentFair extends BaseFragment implements View.OnClickListener,
        GoodAsyncTask.goodDataFinishListener, XListView.IXListViewListener {
    /**
     * Load modes kept in ope and read by dataFinishSuccessfully: DEFAULT_LOAD and PULL_REFRESH
     * replace the goods list, while LOAD_MORE appends to it.
     */
    private static final int DEFAULT_LOAD = 1;
    private static final int LOAD_MORE = 2;
    private static final int PULL_REFRESH = 3;
    private ScrollView scrollView;
    private Context context;
    private Intent intent;
    private TextView tvTabFirst, tvTabSecond, tvTabThree, tvTabFour;
    private TextView tvSearch, tvMore;
    private EditText etSearch;
    private XListView lvGood;
    private NewGoodAdapter singleAdapter = null;
    private RelativeLayout rlTitle;
    /**
     * Index in list of the good last opened from lvGood, read back in onActivityResult to find the
     * same good.
     */
    private int point;
    private LinearLayout layout;
    private ImageView cursor;// 动画图片
    private int bmpW;// 动画图片宽度
    private int offset = 0;// 动画图片偏移量
    /**
     * Ranges 0 to 3 and picks the start point of the cursor animation in onClick.
     */
    private int currIndex = 0;// 当前页卡编号
    /**
     * These initialisers run while offset and bmpW are still 0, so one, two and three all start at
     * 0. They only hold real tab positions after initWidth recomputes them.
     */
    int one = offset * 2 + bmpW;// 页卡1
    int two = one * 2;// 页卡2
    int three = one * 3;// 页卡3
    /**
     * Request parameters shared by every request: "act" names the tab (pick, news, nums, price)
     * and "p" the page. The map is created in getData, so the click, scroll and XListView
     * callbacks depend on getData having run first.
     */
    Map<String, Object> params;
    private List<Good> list = new ArrayList<Good>();
    private GoodAsyncTask task = null;
    /**
     * Next page to request, taken from the page info of the last response. It stays 0 until such a
     * response arrives.
     */
    private int currentPage = 0;
    private int from = 0;
    /**
     * The result is handled according to whatever ope holds when it arrives, not when the request
     * was sent.
     */
    private int ope = 0;
    /**
     * Set when a null result, an empty first page or the last page comes back. It only blocks
     * loading from the scroll listener.
     */
    private boolean isStop = false;
    private GridView gvBrand;// 品牌列表
    private List<BrandEx> brands;
    private BrandGridViewAdapter brandAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fair, container, false);
        initView(view);
        // initWidth reads cursor's layout params, so it must follow initView.
        initWidth();
        // getData needs cursor, lvGood and the adapters from initView. initWidth must run before
        // any tab click so the cursor offsets are set.
        getData();
        from = DEFAULT_LOAD;
        return view;
    }

    /**
     * Sizes the cursor to a quarter of the screen width and places the tab positions at quarters
     * of it. For example, a 1080 px wide screen gives one = 270, two = 540, three = 810 and a
     * cursor width of 270. The integer division drops any remainder, so 1082 px gives the same
     * values.
     */
    private void initWidth() {
        Log.d("meyki", "bmpW的值是：" + bmpW);
        bmpW = 0;
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        offset = 0;
        one = offset * 1 + screenW / 4 * 1;// 页卡1 -> 页卡2 偏移量
        Log.d("meyki", "offset的值是：" + offset);
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        ViewGroup.LayoutParams params = cursor.getLayoutParams();
        params.width = screenW / 4;
        cursor.setLayoutParams(params);
        cursor.setImageMatrix(matrix);// 设置动画初始位置
        two = one * 2;// 页卡1 -> 页卡3 偏移量
        three = one * 3;// 页卡1 -> 页卡4 偏移量
    }

    /**
     * Starts with the first tab ("pick") on page 1. GlobalData.user must already be set, since
     * getId is called on it.
     */
    private void getData() {
        params = new HashMap<String, Object>();
        if (params.containsKey("act")) {
            params.remove("act");
        }
        params.put("act", "pick");
        params.put("user_id", GlobalData.user.getId());
        params.put("p", 1);
        getGoodData();
    }

    /**
     * DEFAULT_LOAD makes the result replace both the goods and, when present, the brands.
     */
    private void getGoodData() {
        ope = DEFAULT_LOAD;
        subToMain();
    }

    private void initView(View parentView) {
        cursor = (ImageView) parentView.findViewById(R.id.iv_bottom_line);
        rlTitle = (RelativeLayout) parentView
                .findViewById(R.id.rl_fragment_fair_title);
        ((ImageView) rlTitle.findViewById(R.id.iv_title_back))
                .setVisibility(View.INVISIBLE);
        TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
        tvTitle.setText(getResources().getString(R.string.fair_buy));
        ((ImageView) rlTitle.findViewById(R.id.iv_title_setting))
                .setVisibility(View.GONE);

        tvSearch = (TextView) parentView
                .findViewById(R.id.tv_fragment_fair_search);
        tvSearch.setOnClickListener(this);
        etSearch = (EditText) parentView
                .findViewById(R.id.et_fragment_fair_search);
        layout = (LinearLayout) parentView.findViewById(R.id.ll_layout);
        tvMore = (TextView) parentView.findViewById(R.id.tv_fragment_fair_more);
        tvMore.setOnClickListener(this);

        cursor = (ImageView) parentView.findViewById(R.id.iv_bottom_line);
        tvTabFirst = (TextView) parentView.findViewById(R.id.tv_tab_first);
        tvTabFirst.setOnClickListener(this);
        tvTabSecond = (TextView) parentView.findViewById(R.id.tv_tab_second);
        tvTabSecond.setOnClickListener(this);
        tvTabThree = (TextView) parentView.findViewById(R.id.tv_tab_three);
        tvTabThree.setOnClickListener(this);
        tvTabFour = (TextView) parentView.findViewById(R.id.tv_tab_four);
        tvTabFour.setOnClickListener(this);

        // The hosting Activity, used later by the adapters and by every Intent built in this
        // class.
        context = getActivity();// 获取当前Acctivity
        lvGood = (XListView) parentView
                .findViewById(R.id.lv_fragment_fair_good_list);
        lvGood.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Hides the block above the list once the first visible row is past position 0,
                // and shows it again when the list is back at the top.
                if (view.getFirstVisiblePosition() > 0) {
                    layout.setVisibility(View.GONE);
                } else {
                    layout.setVisibility(View.VISIBLE);
                }
            }
        });
        singleAdapter = new NewGoodAdapter(context, list);
        lvGood.setAdapter(singleAdapter);
        lvGood.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                intent = new Intent(context, GoodInfoActivity.class);
                Bundle bundle = new Bundle();
                // Positions from lvGood are one higher than indexes in list, so position 1 maps to
                // list.get(0).
                bundle.putSerializable("good", list.get(position - 1));
                intent.putExtras(bundle);
                intent.putExtra("from", "fair");
                // Remembered together with request code 99 so onActivityResult can update this
                // same good.
                point = position - 1;
                startActivityForResult(intent, 99);
            }

        });
        lvGood.setPullLoadEnable(true);
        lvGood.setPullRefreshEnable(true);
        lvGood.setXListViewListener(this);
        gvBrand = (GridView) parentView.findViewById(R.id.gv_fair_brand);
        gvBrand.setVisibility(View.VISIBLE);
        gvBrand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                intent = new Intent(context, BrandInfoActivity.class);
                Bundle bundle = new Bundle();
                // The grid positions map straight to indexes in brands. exToBrand copies only id,
                // icon and name.
                bundle.putSerializable("brand", exToBrand(brands.get(position)));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        brands = new ArrayList<BrandEx>();
        brandAdapter = new BrandGridViewAdapter(context, brands);
        gvBrand.setAdapter(brandAdapter);
        scrollView = (ScrollView) parentView.findViewById(R.id.scrollView1);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        View contentView = ((ScrollView) v).getChildAt(0);
                        // True when the bottom of the content is reached. For example, content
                        // 2000 tall with a viewport of 800 triggers once scrollY reaches 1200.
                        if (contentView.getMeasuredHeight() <= v.getScrollY()
                                + v.getHeight()) {
                            if (!isStop) {
                                // 0 means no page info has arrived yet. Page 1 came from getData,
                                // so loading continues at page 2.
                                if (currentPage == 0) {
                                    currentPage = 2;
                                }
                                // Repeated ACTION_MOVE events at the bottom start only one
                                // request, because ope stays LOAD_MORE until a LOAD_MORE result
                                // resets it.
                                if (LOAD_MORE != ope) {
                                    ope = LOAD_MORE;
                                    params.put("p", currentPage);
                                    showDialog();
                                    subToMain();
                                    // Stops the XListView indicators right after the request
                                    // starts, not when it finishes.
                                    onLoad();
                                }
                            }
                        }
                        break;
                }
                // Returning false lets the ScrollView still handle the touch and scroll.
                return false;
            }

        });
    }

    public Brand exToBrand(BrandEx braEx) {
        Brand brand = new Brand();
        brand.setId(braEx.getBrandId());
        brand.setLogo(braEx.getBrandIco());
        brand.setName(braEx.getBrandName());
        return brand;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 99 with result code 100 changes anything. The status toggles so that 1
        // becomes 2 and any other value becomes 1, then the adapter is refreshed.
        if (requestCode == 99 && resultCode == 100 && list != null) {
            Good go = list.get(point);
            if (go.getStatus() == 1) {
                list.get(point).setStatus(2);
            } else {
                list.get(point).setStatus(1);
            }
            singleAdapter.updateList(list);
        }
    }

    @Override
    public void onClick(View v) {
        // Stays null if currIndex matches no branch. For values 0 to 3, each tab's branches cover
        // every index other than its own.
        Animation animation = null;
        switch (v.getId()) {
            case R.id.tv_fragment_fair_search:
                String keyWords = etSearch.getText().toString().trim();
                // Whitespace-only input is trimmed to empty, so it also gets the toast and no
                // search starts.
                if (TextUtils.isEmpty(keyWords)) {
                    showToast("输入有误，请重新输入！");
                    return;
                }
                intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("keyword", keyWords);
                startActivity(intent);
                break;
            case R.id.tv_fragment_fair_more:
                intent = new Intent(getActivity(), BrandListActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_title_back:
                getActivity().finish();
                break;
            // Unlike the other tabs, this whole case does nothing when the first tab is already
            // current.
            case R.id.tv_tab_first:
                if (currIndex != 0) {
                    if (currIndex != 0) {
                        Log.d("meyki", "currIndex的值是：" + currIndex);
                        if (currIndex == 1) {
                            animation = new TranslateAnimation(one, offset, 0, 0);
                        } else if (currIndex == 2) {
                            animation = new TranslateAnimation(two, offset, 0, 0);
                        } else if (currIndex == 3) {
                            animation = new TranslateAnimation(three, offset, 0,
                                    0);
                        }
                        animation.setFillAfter(true);
                        animation.setDuration(300);
                        cursor.startAnimation(animation);
                    }
                    currIndex = 0;
                    // No reload when "act" is already "pick". Otherwise the code switches "act",
                    // restarts at page 1 and does a default load.
                    if (params.containsKey("act")
                            && params.get("act").equals("pick"))
                        break;
                    if (params.containsKey("act")) {
                        params.remove("act");
                    }
                    params.put("act", "pick");
                    if (params.containsKey("p")) {
                        params.remove("p");
                    }
                    lvGood.setPullLoadEnable(true);
                    params.put("p", 1);
                    getGoodData();
                    from = 0;
                }
                break;
            case R.id.tv_tab_second:
                if (currIndex != 1) {
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, one, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, one, 0, 0);
                    } else if (currIndex == 3) {
                        animation = new TranslateAnimation(three, one, 0, 0);
                    }
                    animation.setDuration(300);
                    animation.setFillAfter(true);
                    cursor.startAnimation(animation);
                }
                // Set even when this tab was already current. The check below then skips the
                // request, because "act" is already "news".
                currIndex = 1;
                if (params.containsKey("act")
                        && params.get("act").equals("news"))
                    break;
                if (params.containsKey("act")) {
                    params.remove("act");
                }
                // Switching tabs restarts at page 1 with DEFAULT_LOAD, so the new tab's goods
                // replace the list.
                params.put("act", "news");
                if (params.containsKey("p")) {
                    params.remove("p");
                }
                params.put("p", 1);
                lvGood.setPullLoadEnable(true);
                ope = DEFAULT_LOAD;
                from = 0;
                subToMain();
                break;
            case R.id.tv_tab_three:
                if (currIndex != 2) {
                    if (currIndex == 0) {
                        Log.d("meyki", "offset的值是：" + offset);
                        Log.d("meyki", "two的值是：" + two);
                        animation = new TranslateAnimation(offset, two, 0, 0);
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(one, two, 0, 0);
                    } else if (currIndex == 3) {
                        animation = new TranslateAnimation(three, two, 0, 0);
                    }
                    animation.setFillAfter(true);
                    animation.setDuration(300);
                    cursor.startAnimation(animation);
                }
                currIndex = 2;
                // Same pattern as the second tab, using "nums" as the tab's act value.
                if (params.containsKey("act")
                        && params.get("act").equals("nums"))
                    break;
                if (params.containsKey("act")) {
                    params.remove("act");
                }
                params.put("act", "nums");
                if (params.containsKey("p")) {
                    params.remove("p");
                }
                params.put("p", 1);
                lvGood.setPullLoadEnable(true);
                ope = DEFAULT_LOAD;
                from = 0;
                subToMain();
                break;
            case R.id.tv_tab_four:
                if (currIndex != 3) {
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, three, 0, 0);
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(one, three, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, three, 0, 0);
                    }
                    animation.setFillAfter(true);
                    animation.setDuration(300);
                    cursor.startAnimation(animation);
                }
                currIndex = 3;
                // Same pattern again, using "price".
                if (params.containsKey("act")
                        && params.get("act").equals("price"))
                    break;
                if (params.containsKey("act")) {
                    params.remove("act");
                }
                params.put("act", "price");
                if (params.containsKey("p")) {
                    params.remove("p");
                }
                params.put("p", 1);
                ope = DEFAULT_LOAD;
                from = 0;
                lvGood.setPullLoadEnable(true);
                subToMain();
                break;
            default:
                break;
        }

    }

    /**
     * A new GoodAsyncTask is built for each request, since an AsyncTask instance can run only
     * once. This fragment receives its result through dataFinishSuccessfully.
     */
    public void subToMain() {
        showDialog();
        task = new GoodAsyncTask(getActivity(), "Goods/index");
        task.setFinishListener(this);
        showDialog();
        task.execute(params);
    }

    @Override
    public void dataFinishSuccessfully(Object result) {
        // 离开页面后才到的回复：Fragment 已脱离 Activity，不再处理
        if (getActivity() == null) {
            return;
        }
        dismissDialog();
        // A null result shows a toast, then stops both scroll loading and pull-to-load.
        if (result == null) {
            Toast.makeText(getActivity(), "数据为空，请稍后重试！", Toast.LENGTH_SHORT).show();
            isStop = true;
            lvGood.setPullLoadEnable(false);
        } else {
            Log.d("meyki", "进入到了else中");
            GoodCode data = (GoodCode) result;
            switch (ope) {
                case DEFAULT_LOAD:
                    // Brands are replaced only when the response carries a non-empty list, so the
                    // previous brands stay otherwise.
                    if (data.data.getBrands() != null && data.data.getBrands().size() != 0) {
                        brands = data.data.getBrands();
                        brandAdapter.updateList(brands);
                        setListViewHeightBasedOnChildren(gvBrand);
                    }
                    // list now refers to the returned goods. LOAD_MORE appends to this list and
                    // onActivityResult edits it.
                    list = data.data.getGoods();
                    singleAdapter.updateList(list);
                    setListViewHeightBasedOnChildren(lvGood);
                    if (list.size() == 0) {
                        isStop = true;
                    }
                    break;
                case LOAD_MORE:
                    // Resetting ope lets the scroll listener's guard allow the next load-more.
                    ope = DEFAULT_LOAD;
                    list.addAll(data.data.getGoods());
                    singleAdapter.updateList(list);
                    setListViewHeightBasedOnChildren(lvGood);// 重新设置ListView的大小
                    break;
                case PULL_REFRESH:
                    list = data.data.getGoods();// 更新全局数据
                    singleAdapter.updateList(list);
                    setListViewHeightBasedOnChildren(lvGood);
                    break;
                default:
                    break;
            }
            // Runs after the switch, so it overrides an isStop set for an empty first page. For
            // example, page 2 with nextpage 3 sets currentPage to 3 and keeps loading on. Page 3
            // with nextpage 3 marks the last page, stops loading and shows the no-more-data toast.
            if (data != null && data.getPage() != null) {
                LogUtils.d("page: " + data.getPage().getPage() + "nextPage : "
                        + data.getPage().getNextpage());
                currentPage = data.getPage().getNextpage();
                if (data.getPage().getPage() == data.getPage().getNextpage()) {
                    isStop = true;
                    lvGood.setPullLoadEnable(false);
                    showToast(getActivity().getResources().getString(R.string.no_more_data));
                } else {
                    isStop = false;
                    lvGood.setPullLoadEnable(true);
                }
            }
        }
    }

    /**
     * Sets the list's height to the sum of its rows plus one divider between each pair of rows, so
     * the whole list shows inside the ScrollView. For example, 3 rows of 100 with a divider of 2
     * give 304. measure(0, 0) measures each row with no size limit.
     */
    public void setListViewHeightBasedOnChildren(XListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        try {
            for (int i = 0; i < adapter.getCount(); i++) {
                View listItem = adapter.getView(i, null, listView);
                if (listItem != null) {
                    listItem.measure(0, 0);// 计算子项View 的宽高
                    totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * (adapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Computes the height on the basis of 5 items per row: the summed item heights divided by 5,
     * plus the last item's height when the count isn't a multiple of 5. For example, 10 items each
     * 100 tall give 1000 / 5 = 200.
     */
    public void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        int rowTmp = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0);// 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();// 统计所有子项的总高度
            rowTmp = listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = (totalHeight / 5)
                + (adapter.getCount() % 5 == 0 ? 0 : rowTmp);
        listView.setLayoutParams(params);
    }

    /**
     * Pull-to-refresh asks for page 1 with PULL_REFRESH, so the result replaces the list.
     */
    @Override
    public void onRefresh() {
        if (params.containsKey("p")) {
            params.remove("p");
        }
        params.put("p", 1);
        // "act" is left alone, so a refresh reloads page 1 of the current tab.
        ope = PULL_REFRESH;
        subToMain();
        onLoad();
    }

    /**
     * Requests currentPage, or page 1 if no page info has arrived yet. isStop is not checked here:
     * pull-to-load is turned off instead once the last page is reached.
     */
    @Override
    public void onLoadMore() {
        if (currentPage == 0) {
            currentPage = 1;
        }
        params.put("p", currentPage);
        showDialog();
        ope = LOAD_MORE;
        subToMain();
        onLoad();
    }

    /**
     * Resets the XListView's refresh header and load-more footer, and sets the last-refresh label.
     */
    private void onLoad() {
        lvGood.stopRefresh();
        lvGood.stopLoadMore();
        lvGood.setRefreshTime("刚刚");
    }
}
