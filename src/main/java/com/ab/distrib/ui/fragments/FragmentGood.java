/*
 * Inflates a layout holding an XListView, turns on pull-to-refresh and load-more with this
 * fragment as the listener, and binds a NewGoodAdapter over list.
 */
package com.ab.distrib.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ab.distrib.R;
import com.ab.distrib.adapter.NewGoodAdapter;
import com.ab.distrib.dataprovider.domain.Good;
import com.meyki.distrib.ui.views.XListView;

import java.util.List;

public class FragmentGood extends BaseFragment implements XListView.IXListViewListener {
    private XListView lvGood;
    private List<Good> list;
    private NewGoodAdapter adapter;
    public final static int REFRESH = 1;
    public final static int MORE = 2;
    public final static int NORMAL = 3;
    public final static int CLICK = 4;
    private int ope;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_good, container, false);
        // initView must run before the view is returned, so that lvGood and adapter exist when the
        // list is shown.
        initView(view);
        return view;
    }

    /**
     * Sets up the list for pulling in both directions. The adapter is built from list as it
     * stands, which has not been assigned here, and set on the list view.
     */
    private void initView(View view) {
        lvGood = (XListView) view.findViewById(R.id.lv_good_list_goodlist);
        lvGood.setPullLoadEnable(true);
        lvGood.setPullRefreshEnable(true);
        // Pull gestures on lvGood call back into onRefresh and onLoadMore below.
        lvGood.setXListViewListener(this);
        adapter = new NewGoodAdapter(getActivity(), list);
        lvGood.setAdapter(adapter);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }
}
