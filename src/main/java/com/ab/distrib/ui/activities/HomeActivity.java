/*
 * Shows one web page in a custom web view below an optional title bar, taking the url and title
 * from the "url" and "title" extras of the starting intent. On creation the screen joins the
 * shared activity stack, and it leaves the stack when its back icon is tapped. Links clicked
 * inside the page load in the same view.
 */
package com.ab.distrib.ui.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ab.distrib.R;
import com.ab.distrib.stack.StackManager;
import com.meyki.distrib.ui.views.WebviewHorizontal;

public class HomeActivity extends BaseActivity implements View.OnClickListener {


    private RelativeLayout rlTitle;//自定义title
    private WebviewHorizontal wbContent;//内容显示
    private ImageView ivBack;//返回按钮
    private ImageView ivSetting;//更多按钮
    private TextView tvTitle;//标题
    private String url;    //要访问的url
    private String title;  //标题
    private int mBackKeyPressedTimes = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("meyki", "进入到了home页面") ;
        setContentView(R.layout.home);


        //将此Activity加入到队列中
        HomeActivity.mStackManager.getStackManager().pushActivity(HomeActivity.this);
        // initView looks up views and reads intent extras, so it must run after setContentView.
        initView();
    }


    private void initView(){

        //获取要显示的url和标题
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");

        Log.d("meyki", "需要加载的url" + url) ;

        rlTitle = (RelativeLayout) findViewById(R.id.rl_home_title);
        ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_back);
        ivBack.setOnClickListener(this);

        tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text);
        if (TextUtils.isEmpty(title)){
            // A missing or empty title hides the text with INVISIBLE, so the bar keeps its layout
            // space.
            tvTitle.setVisibility(View.INVISIBLE);
        }else {
            tvTitle.setText(title);
        }

        ivSetting = (ImageView) rlTitle.findViewById(R.id.iv_title_setting);
        ivSetting.setVisibility(View.INVISIBLE);
        // The title value "clear" is a flag: it removes the whole title bar with GONE, so the text
        // set just above is never seen.
        if ("clear".equals(title)){
            rlTitle.setVisibility(View.GONE);
        }
        wbContent = (WebviewHorizontal) findViewById(R.id.webhor_home);

        webViewSetting();//设置webview的属性并加载url内容
    }


    private void webViewSetting(){

        wbContent.setBarHeight(8);
        wbContent.setClickable(true);
        wbContent.setUseWideViewPort(true);//设置将图片调整到适合webview的大小

        wbContent.setSupportZoom(true);//设置支持缩放
        wbContent.setBuiltInZoomControls(true); //设置内置的缩放控件。
        // 若为false，则该WebView不可缩放

        wbContent.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network instead of the web cache.
        wbContent.setCacheMode(WebSettings.LOAD_NO_CACHE);

        wbContent.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // Loading the link here and returning true keeps navigation inside this view
                // rather than handing the link to another app.
                return true;
            }
        });
        Log.d("meyki", "需要加载的url" + url);
        wbContent.loadUrl(url);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_back:
                Log.d("meyki","home页面中点击了返回按钮");
                // The screen is removed from the shared stack by its class before finish, so the
                // stack no longer lists it.
                HomeActivity.mStackManager.getStackManager().popTopActivitys(HomeActivity.class);
                finish();
                break;
            default:
                break;
        }
    }
}
