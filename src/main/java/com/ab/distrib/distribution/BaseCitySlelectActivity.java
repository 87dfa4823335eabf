/*
 * Lets the user pick a city: either a "hot" city from a grid, or a city from an alphabetical list.
 * On create it requests the hot list. When that succeeds, it fills the grid, builds the letter
 * list, and then loads the full city list. The full list comes from a local cache keyed by the hot
 * list's version, or from the server when the cache misses, and is then cached under that version.
 * The full list lives in the shared StartApp.CITY_LIST, looked up by lower-case letter. Tapping
 * any city makes it the user's city and saves the user info.
 */
package com.ab.distrib.distribution;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.StartApp;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.data.json.AllCityListResponse;
import com.ab.distrib.data.json.CityItem;
import com.ab.distrib.data.json.CommonRequest;
import com.ab.distrib.data.json.CommonResponse;
import com.ab.distrib.data.json.HotCityListResponse;
import com.ab.distrib.data.json.JsonNetwork;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.utils.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own listener for the title back button, for network results of both
 * requests, and for taps in the hot-city grid.
 */
public class BaseCitySlelectActivity extends BaseActivity implements View.OnClickListener, JsonNetwork.IJsonResultListener, AdapterView.OnItemClickListener {

    private ExpandableListView mExpandableListView;

    private TextView mCityName;

    private GridView mHotCityList;

    private MyGridAdpater mHotAdapter;

    private MyExtendsAdpater mAdapter;

    /**
     * Set only when the cache lookup misses. The all-city branch of onResultSuccess then saves the
     * fetched list under this version, so the next cache lookup for the same version finds it.
     */
    private String mVersion;

    private String mKey;

    /**
     * Letter currently highlighted in the letter rows. getGroupView colours the matching letter
     * with sub_city_txt, and it is set to null when that letter's row is collapsed.
     */
    private String tabDestionation;

    private int[] group_checked = new int[24];

    /**
     * Row index of the previous letter tap, or -1 before any tap. Together with lastType, it picks
     * which branch of MyClickListener.onClick runs.
     */
    private int lastGroupPos = -1;

    /**
     * Previous letter tapped. It starts empty, so the first tap can never match it and always
     * takes the third branch of MyClickListener.onClick.
     */
    private String lastType = "";

    /**
     * Every close that goes through finish() reports result code 99 to the caller, including the
     * title back button.
     */
    @Override
    public void finish() {
        setResult(99);
        super.finish();
    }

    /**
     * The views must be looked up in initModule and addListener before the hot-list result is
     * handled, because onResultSuccess uses mHotCityList and mExpandableListView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.shop_city);

        initModule();
        addListener();
        getCityHotList();

    }

    /**
     * Sends the hot-list request for the current user, with this activity as listener, so the
     * reply arrives in onResultSuccess. That method also dismisses the dialog shown here.
     * GlobalData.user must already be set.
     */
    private void getCityHotList() {
        CommonRequest request = new CommonRequest();
        request.sub_uid = GlobalData.user.getId();
        request.request_id = JsonNetwork.SHOP_HOT_LIST_REQUEST;
        DataProvider.getInstance(this).getCommonRequest(this, request, this);
        showDialog();
    }

    /**
     * Same request pattern with the all-city id. It is called only from the hot-list branch of
     * onResultSuccess when no cached list matches the hot list's version.
     */
    private void getAllCityList() {
        CommonRequest request = new CommonRequest();
        request.sub_uid = GlobalData.user.getId();
        request.request_id = JsonNetwork.SHOP_ALL_CITY_LIST_REQUEST;
        DataProvider.getInstance(this).getCommonRequest(BaseCitySlelectActivity.this, request, this);
        showDialog();
    }

    private void initModule() {
        mExpandableListView = (ExpandableListView) findViewById(R.id.expandable_base_info);
        mExpandableListView.setGroupIndicator(null);
        // 字母行只由其中的字母展开(MyClickListener)；点行里空着的地方不展开，子行显示的是点过的字母(mType)的城市
        mExpandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true tells ExpandableListView the click is already handled, so its own
                // expand and collapse toggle never runs and rows open only through
                // MyClickListener.
                return true;
            }
        });
    }

    /**
     * Wires the title bar: the back icon goes to onClick, the title text is set and the settings
     * icon is hidden. It also shows the user's current city and looks up the hot-city grid for
     * later use.
     */
    private void addListener() {

        final RelativeLayout rlTitle = (RelativeLayout) findViewById(R.id.ll_infor_list_title);
        final ImageView ivLeft = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
        ivLeft.setOnClickListener(this);
        ((TextView) rlTitle.findViewById(R.id.tv_title_text)).setText(R.string.city_selected);
        final ImageView setting = (ImageView) findViewById(R.id.iv_title_setting);
        setting.setVisibility(View.GONE);
        mCityName = (TextView) findViewById(R.id.city_name);
        if (mCityName != null) {
            mCityName.setText(GlobalData.user.getCity());
        }

        mHotCityList = (GridView) findViewById(R.id.host_city_grid);

    }

    @Override
    public void onClick(View v) {
        // Only the back icon is handled; any other id falls through and does nothing.
        switch (v.getId()) {
            case R.id.iv_title_back:
                finish();
                break;
        }
    }

    /**
     * Sizes a list to the full height of its rows, so it shows every row instead of scrolling
     * inside its parent. Each row is measured with measure(0, 0), which is an unspecified spec,
     * and the heights are summed plus one divider between each pair. Example: four rows of 50px
     * with 1px dividers give 200 + 3 = 203. For the letter list it is re-run after every expand or
     * collapse, so the height follows the rows shown at that moment.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            if (listItem != null) {
                listItem.measure(0, 0); // 计算子项View 的宽高
                totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Grid version: it sums all item heights, divides by 5 to turn the sum into whole rows for a
     * five-column grid, and adds one item height when the last row is partly filled. Example: 10
     * items of 40px give 400 / 5 = 80, with remainder 0, so the height is 80, two rows. Changing
     * the grid's column count also means changing this divisor.
     */
    public void setListViewHeightBasedOnChildren(GridView listView) {
        // 获取GridView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int lastItemHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Unlike the ListView version, there is no null check here, so the adapter's getView
            // must always return a view.
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
            lastItemHeight = listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // 每行5列，不满一行时补一行的高度
        params.height = (totalHeight / 5) + (listAdapter.getCount() % 5 == 0 ? 0 : (lastItemHeight));
        listView.setLayoutParams(params);
    }

    @Override
    public void onNetworkRequest() {

    }

    /**
     * Only replies with result == 1 are dispatched, by Response_id. A null reply shows a toast,
     * and any other result code is ignored. The dialog opened by either request is dismissed at
     * the end in every case.
     */
    @Override
    public void onResultSuccess(CommonResponse response) {
        if (response != null) {
            if (response.result == 1) {
                switch (response.Response_id) {
                    case JsonNetwork.SHOP_HOT_LIST_REQUEST:
                        if (response instanceof HotCityListResponse) {
                            HotCityListResponse hclr = (HotCityListResponse) response;
                            // The letter list is created only after the hot list succeeds, so the
                            // letter rows stay empty if that request fails.
                            mHotAdapter = new MyGridAdpater(this, hclr.getDatas());
                            mHotCityList.setAdapter(mHotAdapter);
                            setListViewHeightBasedOnChildren(mHotCityList);
                            mHotCityList.setOnItemClickListener(this);
                            mAdapter = new MyExtendsAdpater(this);
                            mExpandableListView.setAdapter(mAdapter);
                            setListViewHeightBasedOnChildren(mExpandableListView);
                            // Taps on city names inside a child row are handled by
                            // MyChildClickListener on each name. This listener only records the
                            // positions and redraws the list.
                            mExpandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

                                private int child_groupId;

                                private int child_childId;

                                @Override
                                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition,
                                        long id) {
                                    child_groupId = groupPosition;
                                    child_childId = childPosition;

                                    mAdapter.notifyDataSetChanged();
                                    return false;
                                }
                            });
                            // 读取本地缓存的城市列表，没有则向服务器请求
                            AllCityListResponse alr = (AllCityListResponse) DataProvider.getInstance(this).getSingalData(
                                    "all_city_list", hclr.getVersion());
                            // A cache hit fills StartApp.CITY_LIST directly and redraws, with no
                            // second request. A miss stores the version and asks the server.
                            if (alr != null) {
                                StartApp.CITY_LIST = alr.getDatas();
                                mAdapter.notifyDataSetChanged();
                            } else {
                                mVersion = hclr.getVersion();
                                // This is the only place the all-city request is sent, so mAdapter
                                // already exists when its reply is handled below.
                                getAllCityList();
                            }
                        } else {
                            Toast.makeText(this, R.string.not_can_display_info, Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case JsonNetwork.SHOP_ALL_CITY_LIST_REQUEST:
                        if (response instanceof AllCityListResponse) {
                            AllCityListResponse alr = (AllCityListResponse) response;
                            // The shared map replaces any earlier one, and the redraw makes open
                            // child rows show the new cities.
                            StartApp.CITY_LIST = alr.getDatas();
                            mAdapter.notifyDataSetChanged();
                            DataProvider.getInstance(this).setSingalData("all_city_list", alr, mVersion);
                        }
                        break;
                }
            }
        } else {
            Toast.makeText(this, R.string.not_can_display_info, Toast.LENGTH_SHORT).show();
        }
        dismissDialog();
    }

    /**
     * Adapter for the hot-city grid. Item positions map directly onto the list passed in, and a
     * null list gives a count of 0.
     */
    public class MyGridAdpater extends BaseAdapter {

        private List<CityItem> mCityList;

        private Context mContext;

        public MyGridAdpater(Context context, List<CityItem> cityList) {
            mCityList = cityList;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mCityList == null ? 0 : mCityList.size();
        }

        @Override
        public Object getItem(int position) {
            return mCityList == null ? 0 : mCityList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh item view is inflated on every call and convertView is never reused.
            // setListViewHeightBasedOnChildren also calls this with a null convertView while
            // measuring.
            convertView = View.inflate(mContext, R.layout.city_list_item, null);
            TextView cityName = (TextView) convertView.findViewById(R.id.city_name);
            if (cityName != null) {
                cityName.setText(mCityList.get(position).getRegion_name());
            }
            return convertView;
        }

        private final class BtnOnClickListener implements View.OnClickListener {

            private CityItem mCi;

            public BtnOnClickListener(CityItem ci) {
                mCi = ci;
            }

            @Override
            public void onClick(View v) {

            }

        }
    }

    /**
     * Adapter for the alphabetical list. The 22 letters are cut into rows of six, and each row is
     * one group. Each group has exactly one child, which shows the cities of the letter last
     * passed to setClickTxt (mType), not of the group's own letters.
     */
    public class MyExtendsAdpater extends BaseExpandableListAdapter {
        private String[] group_title_arry = {"A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L", "M", "N", "P", "Q", "R", "S", "T",
                "W", "X", "Y", "Z"};

        private Context mContext;

        /**
         * Null until the first letter tap. That first tap takes MyClickListener's third branch,
         * which calls setClickTxt before expandGroup, so mType is set before getChildView can read
         * it.
         */
        private String mType;

        public MyExtendsAdpater(Context context) {
            mContext = context;
        }

        /**
         * Returns the city at index for a lower-case key. It gives null when the map or the key's
         * list is missing, and it also returns null if the lookup throws, for example when the
         * index is out of range.
         */
        public Object getAdapterData(String key, int index) {
            ArrayList<CityItem> city_list = null;
            try {
                city_list = StartApp.CITY_LIST == null ? null : StartApp.CITY_LIST.get(key);
                Object showData = null;
                if (city_list != null) {
                    showData = city_list.get(index);

                }
                return showData;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public int getGroupCount() {
            // Ceiling division: 22 letters give 22 / 6 = 3 full rows, plus 1 for the 4 left over,
            // so 4 groups.
            return group_title_arry.length / 6 + (group_title_arry.length % 6 == 0 ? 0 : 1);
        }

        @Override
        public Object getGroup(int groupPosition) {
            // First letter of the row. Example: group 3 starts at index 18, "W".
            return group_title_arry[groupPosition * 6];
        }

        @Override
        public long getGroupId(int groupPosition) {

            return groupPosition;

        }

        @Override
        public int getChildrenCount(int groupPosition) {

            return 1;

        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {

            // Looks up the list by the row's first letter in lower case, and returns null when the
            // map is not loaded yet.
            return (StartApp.CITY_LIST != null && StartApp.CITY_LIST != null) ? StartApp.CITY_LIST
                    .get(group_title_arry[groupPosition * 6].toLowerCase()) : null;

        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {

            return true;

        }

        /**
         * Builds one row of six letter slots, counting i up from groupPosition * 6. While i is
         * inside the array, a slot gets a click listener carrying this row's index, a colour, and
         * its letter. After that, i moves to the next letter. Past the end, a slot is made
         * INVISIBLE, so it keeps its space. Example: group 3 fills W, X, Y, Z into slots one to
         * four, i reaches 22, and slots five and six are hidden.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            LinearLayout ll = (LinearLayout) LinearLayout.inflate(getBaseContext(), R.layout.city_sub_group, null);
            int i = groupPosition * 6;

            TextView one = ((TextView) ll.findViewById(R.id.tv_one));
            if (group_title_arry.length > i) {
                one.setOnClickListener(new MyClickListener(mContext, group_title_arry[i], groupPosition));
                if (group_title_arry[i].equals(tabDestionation)) {
                    setCitynameColor(one, true);
                } else {
                    setCitynameColor(one, false);
                }
                // The post-increment comes after the listener and colour checks have used the same
                // i, so all three refer to one letter before moving on.
                one.setText(group_title_arry[i++]);
            } else {
                one.setVisibility(View.INVISIBLE);
            }

            TextView two = ((TextView) ll.findViewById(R.id.tv_two));
            if (group_title_arry.length > i) {
                two.setOnClickListener(new MyClickListener(mContext, group_title_arry[i], groupPosition));
                if (group_title_arry[i].equals(tabDestionation)) {
                    setCitynameColor(two, true);
                } else {
                    setCitynameColor(two, false);
                }
                two.setText(group_title_arry[i++]);
            } else {
                two.setVisibility(View.INVISIBLE);
            }

            TextView three = ((TextView) ll.findViewById(R.id.tv_three));
            if (group_title_arry.length > i) {
                three.setOnClickListener(new MyClickListener(mContext, group_title_arry[i], groupPosition));
                if (group_title_arry[i].equals(tabDestionation)) {
                    setCitynameColor(three, true);
                } else {
                    setCitynameColor(three, false);
                }
                three.setText(group_title_arry[i++]);
            } else {
                three.setVisibility(View.INVISIBLE);
            }

            TextView four = ((TextView) ll.findViewById(R.id.tv_four));
            if (group_title_arry.length > i) {
                four.setOnClickListener(new MyClickListener(mContext, group_title_arry[i], groupPosition));
                if (group_title_arry[i].equals(tabDestionation)) {
                    setCitynameColor(four, true);
                } else {
                    setCitynameColor(four, false);
                }
                four.setText(group_title_arry[i++]);
            } else {
                four.setVisibility(View.INVISIBLE);
            }

            TextView five = ((TextView) ll.findViewById(R.id.tv_five));
            if (group_title_arry.length > i) {
                five.setOnClickListener(new MyClickListener(mContext, group_title_arry[i], groupPosition));
                if (group_title_arry[i].equals(tabDestionation)) {
                    setCitynameColor(five, true);
                } else {
                    setCitynameColor(five, false);
                }
                five.setText(group_title_arry[i++]);
            } else {
                five.setVisibility(View.INVISIBLE);
            }

            TextView six = ((TextView) ll.findViewById(R.id.tv_six));
            if (group_title_arry.length > i) {
                six.setOnClickListener(new MyClickListener(mContext, group_title_arry[i], groupPosition));
                if (group_title_arry[i].equals(tabDestionation)) {
                    setCitynameColor(six, true);
                } else {
                    setCitynameColor(six, false);
                }
                six.setText(group_title_arry[i++]);
            } else {
                six.setVisibility(View.INVISIBLE);
            }

            return ll;

        }

        /**
         * true picks the sub_city_txt colour used for the highlighted letter, false picks
         * sub_goup_txt. A null view is ignored.
         */
        public void setCitynameColor(TextView cityName, boolean isRed) {
            if (cityName != null) {
                if (isRed) {
                    cityName.setTextColor(mContext.getResources().getColor(R.color.sub_city_txt));
                } else {
                    cityName.setTextColor(mContext.getResources().getColor(R.color.sub_goup_txt));
                }
            }
        }

        @Override
        public void onGroupCollapsed(int groupPosition) {
            super.onGroupCollapsed(groupPosition);

        }

        @Override
        public void onGroupExpanded(int groupPosition) {

            super.onGroupExpanded(groupPosition);
        }

        /**
         * Builds the single child for any group from mType, whatever the group position. The
         * header shows the letter in upper case, and the cities are laid out five per inflated
         * line.
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View ll = null;
            if (StartApp.CITY_LIST != null) {
                ll = View.inflate(getBaseContext(), R.layout.city_sub_child, null);
                ArrayList<CityItem> datas = StartApp.CITY_LIST.get(mType.toLowerCase());
                if (datas != null) {
                    ((TextView) ll.findViewById(R.id.tv_one)).setText(mType.toUpperCase());
                    LinearLayout tv_sub_list = (LinearLayout) ll.findViewById(R.id.tv_sub_list);
                    if (tv_sub_list != null) {
                        int len = datas.size();
                        View view = null;
                        int i = 0;
                        for (; i < len; i++) {
                            // A new line is inflated at indices 0, 5, 10 and so on. It is added to
                            // the list once, right after its first slot is filled, and later slots
                            // are filled on the same attached view.
                            if (i % 5 == 0) {
                                view = View.inflate(getBaseContext(), R.layout.city_sub_child_next, null);
                            }
                            if (view != null) {
                                switch (i % 5) {
                                    case 0:
                                        setViewStatus(datas, view, R.id.tv_one, i);
                                        break;
                                    case 1:
                                        setViewStatus(datas, view, R.id.tv_two, i);
                                        break;
                                    case 2:
                                        setViewStatus(datas, view, R.id.tv_three, i);
                                        break;
                                    case 3:
                                        setViewStatus(datas, view, R.id.tv_four, i);
                                        break;
                                    case 4:
                                        setViewStatus(datas, view, R.id.tv_five, i);
                                        break;
                                }

                            }
                            if (i % 5 == 0) {
                                tv_sub_list.addView(view);
                            }
                        }
                        // Hides the unused slots of a partly filled last line by running indices
                        // up to the next multiple of five. Example: 7 cities give lines at 0 and
                        // 5, indices 5 and 6 fill the first two slots, and 7 to 9 are beyond the
                        // list, so slots three to five become INVISIBLE.
                        if (len % 5 != 0) {
                            for (; i < (len / 5) * 5 + 5; i++) {
                                switch (i % 5) {
                                    case 0:
                                        setViewStatus(datas, view, R.id.tv_one, i);
                                        break;
                                    case 1:
                                        setViewStatus(datas, view, R.id.tv_two, i);
                                        break;
                                    case 2:
                                        setViewStatus(datas, view, R.id.tv_three, i);
                                        break;
                                    case 3:
                                        setViewStatus(datas, view, R.id.tv_four, i);
                                        break;
                                    case 4:
                                        setViewStatus(datas, view, R.id.tv_five, i);
                                        break;
                                }
                            }

                        }
                    }
                }
            }
            return ll;
        }

        /**
         * Shows the city at index i in slot tv_id with a MyChildClickListener. An index past the
         * end, or a null entry, makes the slot INVISIBLE, so it keeps its space but shows nothing.
         */
        public void setViewStatus(ArrayList<CityItem> datas, View view, int tv_id, int i) {

            if (datas.size() > i) {
                if (datas.get(i) != null) {
                    TextView one = ((TextView) view.findViewById(tv_id));
                    one.setVisibility(View.VISIBLE);
                    one.setText(datas.get(i).getRegion_name());
                    one.setOnClickListener(new MyChildClickListener(datas.get(i), mContext));
                } else {
                    view.findViewById(tv_id).setVisibility(View.INVISIBLE);
                }
            } else {
                view.findViewById(tv_id).setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Handles a letter tap. Each letter sits in exactly one row, so a tap in a different row
         * is always a different letter, and the three branches cover every case.
         */
        public class MyClickListener implements View.OnClickListener {

            private String type = "";

            private int groupPos;

            private Context mContext;

            public MyClickListener(Context context, String type, int groupPos) {
                this.type = type;
                this.groupPos = groupPos;
                mContext = context;
            }

            @Override
            public void onClick(View v) {
                Log.i("tiger", "MyClickListener=" + type);
                // Same letter tapped again: toggle its row. Collapsing also clears the highlight.
                if (lastGroupPos == groupPos && lastType.equals(type)) {
                    mKey = type;
                    if (mExpandableListView.isGroupExpanded(groupPos)) {
                        mExpandableListView.collapseGroup(groupPos);
                        tabDestionation = null;
                    } else {
                        mExpandableListView.expandGroup(groupPos);
                        tabDestionation = type;
                    }
                    mAdapter.setClickTxt(type);
                    mAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(mExpandableListView);
                } else if (lastGroupPos == groupPos && !lastType.equals(type)) {
                    mAdapter.setClickTxt(type);
                    mAdapter.notifyDataSetChanged();
                    setListViewHeightBasedOnChildren(mExpandableListView);
                    if (mExpandableListView.isGroupExpanded(groupPos)) {
                        tabDestionation = type;
                    } else {
                        mExpandableListView.expandGroup(groupPos);
                        tabDestionation = type;
                    }
                } else if (lastGroupPos != groupPos && !lastType.equals(type)) {
                    mAdapter.setClickTxt(type);

                    if (mExpandableListView.isGroupExpanded(lastGroupPos) && (-1 != lastGroupPos)) {
                        mExpandableListView.collapseGroup(lastGroupPos);
                    }
                    if (mExpandableListView.isGroupExpanded(groupPos)) {
                        mExpandableListView.collapseGroup(groupPos);
                        tabDestionation = null;
                    } else {
                        mExpandableListView.expandGroup(groupPos);
                        tabDestionation = type;
                    }
                    // Re-measured after the expand or collapse, so the list's fixed height matches
                    // the rows now visible.
                    setListViewHeightBasedOnChildren(mExpandableListView);
                }
                // Saved for the next tap, where they choose the branch.
                lastGroupPos = groupPos;
                lastType = type;
            }

        }

        /**
         * getChildView reads this value, so it must be set before notifyDataSetChanged for the
         * redraw to show the new letter.
         */
        public void setClickTxt(String type) {
            mType = type;
        }

        /**
         * Applies a tapped city from a letter row. It switches "gpsmode" to "manual", copies the
         * city's region_jw and name into GlobalData.user, shows the name in the header and saves
         * the user under "userinfo". These are the same steps as onItemClick for the hot grid.
         */
        public class MyChildClickListener implements View.OnClickListener {
            private CityItem mCityItem;

            private Context mContext;

            public MyChildClickListener(CityItem item, Context context) {
                mCityItem = item;
                mContext = context;
            }

            @Override
            public void onClick(View v) {

                if (mCityItem != null) {
                    final CityItem ci = mCityItem;
                    Toast.makeText(mContext, ci.getRegion_name(), Toast.LENGTH_SHORT).show();
                    DataProvider.getInstance(null).saveSettings("gpsmode", "manual");
                    GlobalData.user.setAdr(ci.getRegion_jw());
                    GlobalData.user.setCity(ci.getRegion_name());
                    mCityName.setText(ci.getRegion_name());
                    PrefsHelper p = new PrefsHelper(mContext);
                    p.savaUserInfo(GlobalData.user, "userinfo");

                }
            }

        }
    }

    /**
     * Applies a tapped hot city with the same steps as MyChildClickListener. The grid position is
     * the index into the hot list held by mHotAdapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final CityItem ci = (CityItem) mHotAdapter.getItem(position);
        Toast.makeText(this, ci.getRegion_name(), Toast.LENGTH_SHORT).show();
        DataProvider.getInstance(null).saveSettings("gpsmode", "manual");
        GlobalData.user.setAdr(ci.getRegion_jw());
        GlobalData.user.setCity(ci.getRegion_name());
        mCityName.setText(ci.getRegion_name());
        PrefsHelper p = new PrefsHelper(this);
        p.savaUserInfo(GlobalData.user, "userinfo");
    }
}
