/*
 * Search entry screen with a keyword field, a search button and a list of three fixed hot
 * keywords. Tapping a hot keyword copies it into the field. A search can start from the keyboard's
 * search action or from the button; both trim the text, reject blank input with a toast, and
 * otherwise open SearchResultActivity with the keyword under "keyword". The screen joins the
 * shared activity stack on creation and leaves it through the title back icon.
 */
package com.ab.distrib.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.stack.StackManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * 搜索页面标题栏
     */
    private RelativeLayout rlTitle;
    /**
     * 搜索关键字输入框
     */
    private EditText etKeyword;
    /**
     * 搜索按钮
     */
    private TextView tvSearch;
    /**
     * 显示热门搜索列表
     */
    private ListView lvSearch;

    /**
     * 热门搜索列表的数据信息
     */
    private List<String> list;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);

        //将此Activity加入到队列中
        SearchActivity.mStackManager.getStackManager().pushActivity(SearchActivity.this);

        // initView finds views in the layout, so it must run after setContentView.
        initView();
    }


    private void initView(){

        rlTitle = (RelativeLayout) findViewById(R.id.rl_search_title);
        //标题栏后退按钮
        ImageView ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
        ivBack.setOnClickListener(this);
        //标题栏文字
        TextView tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
        tvTitle.setText(getResources().getString(R.string.search_good));
        //标题栏右侧按钮
        ImageView ivSetting = (ImageView) rlTitle.findViewById(R.id.iv_title_setting);
        ivSetting.setVisibility(View.GONE);


        etKeyword = (EditText)findViewById(R.id.et_search_content);
        tvSearch = (TextView)findViewById(R.id.tv_search_search);
        tvSearch.setOnClickListener(this);

        lvSearch = (ListView)findViewById(R.id.lv_search_list);

        // getData sets an adapter on lvSearch, so lvSearch must be assigned before this call.
        getData();


        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The listener returns false for other editor actions and for an empty keyword, so
                // the system's default handling still runs in those cases.
                boolean flag = false;

                //点击键盘上的搜索键
                if (actionId == EditorInfo.IME_ACTION_SEARCH){

                    Log.d("meyki", "点击了确定键");
                    InputMethodManager imm = (InputMethodManager)v
                            .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if(imm.isActive()){
                        // The keyboard is hidden only when the input method reports itself active.
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken() , 0);
                    }


                    // Because of trim, input that holds only spaces counts as empty and shows the
                    // toast.
                    if (TextUtils.isEmpty(etKeyword.getText().toString().trim())){
                        Toast.makeText(SearchActivity.this, "搜索关键字不能为空！", Toast.LENGTH_SHORT).show();
                    }else {
                        Intent intent = new Intent(SearchActivity.this, SearchResultActivity.class);
                        intent.putExtra("keyword", etKeyword.getText().toString().trim());
                        startActivity(intent);
                        // The action is marked consumed only when a search actually starts.
                        flag = true;
                    }

                }

                return flag;

            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search, menu);
        return true;
    }


    private void getData(){

        // The hot keywords are fixed here. onItemClick maps a row back to its text through this
        // field, so it must be the same list that is given to the adapter.
        list = new ArrayList<>();
        list.add("爱他美");
        list.add("兰芝");
        list.add("迪奥");

        lvSearch.setAdapter(new SearchAdapter(SearchActivity.this, list));
        lvSearch.setOnItemClickListener(this);
    }


    private class SearchAdapter extends BaseAdapter{

        private Context context;
        private List<String> list;
        private LayoutInflater inflater;

        public SearchAdapter(Context context, List<String> list){
            this.context = context;
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list is reported as zero rows instead of throwing.
            return list != null ? list.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return list != null ? list.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id because the entries have no id of their own.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused. The root of
            // search_list_item must be a TextView or this cast fails.
            TextView tvContent = (TextView)inflater.inflate(R.layout.search_list_item, null);
            tvContent.setText(list.get(position));

            return tvContent;

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:
                //将队列中的page队列中的本页面删除
                SearchActivity.mStackManager.getStackManager().popTopActivitys(SearchActivity.class);
                finish();
                break;
            case R.id.tv_search_search:
                //尝试隐藏软键盘
                if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED){
                    Log.d("meyki", "开始隐藏软键盘！");
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                }

                String key = etKeyword.getText().toString().trim();

                if (TextUtils.isEmpty(key)){
                    Toast.makeText(SearchActivity.this, "搜索关键字不能为空！", Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(this, SearchResultActivity.class);
                    intent.putExtra("keyword", key);
                    startActivity(intent);
                }

                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list that backs the adapter, so position 1 gives "兰芝".
        String item = list.get(position);
        etKeyword.setText(item);
        // The cursor goes to the text length, for example 2 for "兰芝", so typing continues after
        // the inserted keyword.
        etKeyword.setSelection(etKeyword.getText().length());//将光标移至文字末尾
    }
}
