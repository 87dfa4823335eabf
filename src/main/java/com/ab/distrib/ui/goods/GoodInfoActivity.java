/*
 * Shows one product's details. onCreate reads a Good and a "from" tag from the launching Intent
 * and builds the views in initView. It then fetches the GoodInfo on a background thread and posts
 * it to the main-thread handler, which calls initGoodInfo to fill the image carousel, prices, spec
 * rows, bonus label, agency button and HTML intro. The agency button toggles the product's status
 * through the service on another thread, and the handler flips the button and the Good's status
 * between 1 and 2. The "from" value chooses which second price is shown and which service call the
 * toggle uses.
 */
package com.ab.distrib.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;

import com.ab.distrib.R;
import com.ab.distrib.adapter.ImagePagerAdapter;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.bean.GoodBean;
import com.ab.distrib.dataprovider.bean.Mess;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.dataprovider.domain.GoodInfo;
import com.ab.distrib.dataprovider.service.IGoodService;
import com.ab.distrib.dataprovider.service.impl.GoodServiceImpl;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.third.onekeyshare.OnekeyShare;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.utils.AuthCode;
import com.ab.distrib.utils.DecimalFormatUtil;
import com.ab.distrib.utils.Options;
import com.meyki.distrib.ui.views.CircleFlowIndicator;
import com.meyki.distrib.ui.views.ViewFlow;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

/**
 * 商品详情
 * @package com.ab.distrib.ui.goods
 * @filename GoodInfoActivity.java
 */
public class GoodInfoActivity extends BaseActivity implements View.OnClickListener ,ImageLoadingListener{
	/**
	 * Prefix and suffix of the share link; onekeyshare puts the good id, user id and an encoded
	 * token between them.
	 */
	private static final String SHARE_GOOD_URL ="http://www.shop.example/product-";//分享商品 地址前缀部分
	private static final String SHARE_GOOD_REAR ="-android.html";//分享商品 地址后缀部分
	/**
	 * Values of Message.arg1 that tell handleMessage which background task produced the message.
	 */
	private static final int SUCCESS = 1;
    private static final int OPE_GOOD = 2;
	private Context context;
	private ImageView ivBack;
	
	private LinearLayout layout;   //代理商不显示
	private LinearLayout btns;     //底部按钮
	private LinearLayout layoutgoodPic;   //商品详情图片布局
	private LinearLayout layoutGuige; //商品规格布局 
	private TextView tvName;       //商品名称
	private TextView tvCateGory;   //种类
	private TextView tvPrice;      //商品价格
	private TextView tvYongjin;    //佣金
	private TextView tvBonus;      //奖励时间
	private TextView tvPriceHint;  //价格hint
	private TextView tvHint;
	private Button btnAgency;     //代理按钮
	private Button btnShare;      //分享按钮
	
	private WebView mWebView;  
	private WebSettings mWebSettings;  
	private DisplayImageOptions options;
    private ImageLoader imageLoader;
	
    private ViewFlow viewFlow;
	private CircleFlowIndicator flowIndicator;
	/**
	 * Created during construction on the main thread, so handleMessage runs there and may touch
	 * views that the worker threads must not.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Both message kinds arrive only after showDialog was called, so the progress dialog
			// is closed before any branch runs.
			dismissDialog();
			// A null obj gives this toast whatever arg1 is, and the switch still runs afterwards.
			if(msg.obj == null){
				Toast.makeText(context, "数据加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
			}
			switch (msg.arg1) {
			case SUCCESS:               //商品详情加载完成
				gInfo = (GoodInfo)msg.obj;
				Log.d("distrib", "handler的值是："+gInfo);
				if(gInfo != null){
					initGoodInfo(gInfo);
				}else {
					Toast.makeText(GoodInfoActivity.this, "商品数据加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
				}
				break;
			case OPE_GOOD:
				String result = (String)msg.obj;
				Log.d("distrib", "操作结果是："+result);
				if("success".equals(result)){
					Toast.makeText(context, "操作成功", Toast.LENGTH_SHORT).show();
					// The label is read before it is changed, so it reflects the state before the
					// call; for example "我要代理" becomes "取消代理" with the gray background.
					String btnStr = btnAgency.getText().toString();
					setResult(100);
					if("我要代理".equals(btnStr)){
						btnAgency.setText("取消代理");
						btnAgency.setBackgroundResource(R.drawable.btn_gray);
					}else {
						btnAgency.setText("我要代理");
						btnAgency.setBackgroundResource(R.drawable.btn_orange);
					}
					// The local Good's status flips 1↔2 so the next upDown call sends the current
					// state; any other status is left unchanged.
					if(good.getStatus()==1){
						good.setStatus(2);
					}else if(good.getStatus()==2){
						good.setStatus(1);
					}
					setResult(100);
				}else {
					Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
				}
				break;
					
			default:
				break;
			}
		};
	};
	/**
	 * Product passed in as the Serializable extra "good"; its status follows the toggles, and its
	 * name and image are back-filled for sharing.
	 */
	private Good good;
	private IGoodService goodService;
	private GoodInfo gInfo;
    private Intent intent;
    /**
     * Launch source tag: "manage", "c" or "fair" changes the price labels, and "fair" also selects
     * the fair-specific up/down call.
     */
    private String from;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.good_info);
		// Registered with StackManager so the back button can pop it with popTopActivitys.
		StackManager.getStackManager().pushActivity(this);//将activity 放入 容器中
		context = GoodInfoActivity.this;
		Log.d("distrib", "进入到了商品详情页面");
		goodService = new GoodServiceImpl(context);
		good = (Good)this.getIntent().getSerializableExtra("good");
		from = this.getIntent().getStringExtra("from");
        if(good != null){
			Log.d("distrib", "商品id:"+good.getId() );
		}
		initView();
	
		// The dialog stays up until the handler receives the SUCCESS message posted by the thread
		// below.
		showDialog();
		new Thread(){
			public void run() {
				if(good != null){
					GlobalData.user.setRefresh(true);
					// Blocking service call kept off the UI thread; its result, which may be null,
					// is passed to the handler as SUCCESS.
					GoodInfo data = goodService.getGoodInfoById(GlobalData.user, good);
					Message mes = new Message();
					mes.arg1 = SUCCESS;
					mes.obj = data;
					Log.d("distrib", "子线程中的data"+data);
					handler.sendMessage(mes);
				}
			};
		}.start();
	}

	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 加载商品详情
	 * @param data
	 */
	private void initGoodInfo(GoodInfo data) {
		// A result of "error" counts as failure and only shows the toast.
		if(data!=null && !"error".equals(data.getResult())){
			GoodBean goodInfo  = data.getData();
			// The carousel is built only for a non-empty image list; the first image also fills an
			// empty Good image so sharing has a picture.
			if(data.getData().getImage() != null && data.getData().getImage().size() != 0){
				initGoodPic(goodInfo.getImage());    //设置商品灰顶图片
				if(TextUtils.isEmpty(good.getImage())){
					good.setImage(goodInfo.getImage().get(0));
				}
			}
			tvName.setText(goodInfo.getName());
			tvCateGory.setText(goodInfo.getCat());
			// Prices are shown with a ¥ prefix and formatted to two decimals.
			tvPrice.setText("￥"+DecimalFormatUtil.formatNumber2Decimal(goodInfo.getPrice()));
			// "manage" and "c" show share_money under a sale-price hint and hide both views when
			// it is empty; "c" also hides ll_angel. "fair" shows the market price, and any other
			// value keeps the layout defaults.
			if("manage".equals(from) || "c".equals(from)){
				tvPriceHint.setText("销售价：");
				tvYongjin.setText("￥"+DecimalFormatUtil.formatNumber2Decimal(goodInfo.getShare_money()));
				if(TextUtils.isEmpty(goodInfo.getShare_money()) ){
					tvPriceHint.setVisibility(View.GONE);
					tvYongjin.setVisibility(View.GONE);
				}
				if("c".equals(from)){
					tvHint.setText("销售价：");
					layout.setVisibility(View.GONE);
				}
			}else if("fair".equals(from)){
				tvPriceHint.setText("市场价：");
				tvYongjin.setText("￥"+DecimalFormatUtil.formatNumber2Decimal(goodInfo.getMarketPrice()));
			}
			GoodBean.Spec spec =  goodInfo.getSpec();
			// A missing spec, or one whose result is "error", hides the whole spec section.
			if(spec == null ||  "error".equals(spec.getResult())){
				//无规格
				layoutGuige.setVisibility(View.GONE);
			}else {
				//有规格
				if(spec!=null && spec.getMess() != null){
					List<Mess> specs = spec.getMess();
					//设置商品规格
					for(Mess sp :specs){
						LinearLayout layout = new LinearLayout(context);
						layout.setOrientation(LinearLayout.HORIZONTAL);
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						// Converts 5 dp to pixels for the screen density, for example 10 px at
						// density 2, giving each row vertical padding.
						int dp_5 = com.mob.tools.utils.R.dipToPx(context,5);
						layout.setPadding(0, dp_5, 0, dp_5);
						layout.setLayoutParams(layoutParams);
						
						TextView tvTitle = new TextView(context);
						LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
						tvTitle.setText(sp.getTitle()+":");
						tvTitle.setLayoutParams(tvParams);
						layout.addView(tvTitle);
						
						TextView tvInfo = new TextView(context);
						LinearLayout.LayoutParams tvInfoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT,1);
						tvInfo.setLayoutParams(tvInfoParams);
						tvInfo.setText(sp.getInfo());
						layout.addView(tvInfo);
						
						layoutGuige.addView(layout);
					}
				}
			}
			
			// The bonus text is shown only for result "success"; any other result leaves the
			// view's visibility as it was.
			if(goodInfo.getBonus() != null){
				GoodBean.Bonus bonus = goodInfo.getBonus();
				if("error".equals(bonus.getResult())){         
					tvBonus.setVisibility(View.GONE); 
				}else if("success".equals(bonus.getResult())){ 
					tvBonus.setText(bonus.getMessage());
					tvBonus.setVisibility(View.VISIBLE); 
				}
			}else {
				tvBonus.setVisibility(View.GONE);  //去掉标签
			}
			
			// Status "1" shows the orange "我要代理" button and "2" the gray "取消代理"; an empty status
			// leaves the button as the layout defines it.
			if(!TextUtils.isEmpty(goodInfo.getStatus()) && Integer.valueOf(goodInfo.getStatus()) == 1){
				btnAgency.setText("我要代理");
				btnAgency.setBackgroundResource(R.drawable.btn_orange);
			}else if(!TextUtils.isEmpty(goodInfo.getStatus()) && Integer.valueOf(goodInfo.getStatus()) == 2){
				btnAgency.setText("取消代理");
				btnAgency.setBackgroundResource(R.drawable.btn_gray);
			}
			
			// The bottom buttons are made visible only here, after a successful load.
			btns.setVisibility(View.VISIBLE);  //显示底部种按钮
			
			// The intro HTML is loaded as text/html in UTF-8 with no base URL.
			mWebView.loadDataWithBaseURL(null, goodInfo.getIntro1(), "text/html", "utf-8", null);
		}else{
			//数据加载失败，
			Toast.makeText(this, "数据加载失败，请稍后重试！", Toast.LENGTH_SHORT).show();
		}
	}
	
	private void initView(){
		// Display options for imageLoader: good_info_top is the placeholder, and images are
		// downsampled by powers of two.
		options = Options.getListOptions(R.drawable.good_info_top, ImageScaleType.IN_SAMPLE_POWER_OF_2);
		imageLoader = ImageLoader.getInstance();
		//页面的topBar
		RelativeLayout rlTitle = (RelativeLayout)findViewById(R.id.rl_good_info_title);
		ivBack = (ImageView)rlTitle.findViewById(R.id.iv_title_back);
		ivBack.setOnClickListener(this);
		TextView tvTitle = (TextView)rlTitle.findViewById(R.id.tv_title_text);
		tvTitle.setText(this.getResources().getString(R.string.good_information));
		ImageView ivSetting = (ImageView)rlTitle.findViewById(R.id.iv_title_setting);
		ivSetting.setVisibility(View.INVISIBLE);
		
		//隐藏的内容
		layout = (LinearLayout)findViewById(R.id.ll_angel);          
		btns = (LinearLayout)findViewById(R.id.ll_good_info_btns);   //底部按钮
		layoutgoodPic = (LinearLayout)findViewById(R.id.good_info_pic_detail); //商品详情图片布局
		layoutGuige = (LinearLayout)findViewById(R.id.ll_good_guige);
		tvName = (TextView)findViewById(R.id.tv_good_info_name);
		tvCateGory = (TextView)findViewById(R.id.tv_good_info_category);
		tvPrice = (TextView)findViewById(R.id.tv_good_info_goodPrice);
		tvYongjin = (TextView)findViewById(R.id.tv_good_info_yongjin);
		tvBonus = (TextView)findViewById(R.id.tv_good_info_bonus);   //该商品已经加入代理，点击商品进入详情页面提示此内容
		btnAgency = (Button) findViewById(R.id.btn_goodinfo_agency);
		btnAgency.setOnClickListener(this);
		btnShare = (Button)findViewById(R.id.btn_goodinfo_share);
		btnShare.setOnClickListener(this);
		
		//详情页面顶部图片
		viewFlow = (ViewFlow) findViewById(R.id.viewflow); 
		flowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		tvPriceHint = (TextView)findViewById(R.id.tv_sale_price_hint);
		tvHint = (TextView)findViewById(R.id.tv_price_hint);
		mWebView =(WebView)findViewById(R.id.webView1);  
        mWebSettings = mWebView.getSettings();  
        
        // The WebView does not act as a scroll container, lays content out in a single column and
        // has no built-in zoom controls.
        mWebView.setScrollContainer(false);  
        mWebView.setScrollbarFadingEnabled(false);  
        mWebView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_INSET);  
          
        WebSettings settings = mWebView.getSettings();  
        settings.setDefaultTextEncodingName("UTF-8");  
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);  
        settings.setBuiltInZoomControls(false);  
	}
	
	  /**
     * 广告轮播图 ,商品详情
     * @param imgs
     */
    private void initGoodPic(List<String> imgs)
    {
        // The adapter loops forever. Starting at a large multiple of the image count (3000 for 3
        // images) leaves room to swipe backwards, and the flow auto-advances every 4500 ms.
        final ImagePagerAdapter pagerAdapter = new ImagePagerAdapter(this,imgs, null,null).setInfiniteLoop(true);
        viewFlow.setAdapter(pagerAdapter);
        viewFlow.setSideBuffer(imgs.size());
        viewFlow.setFlowIndicator(flowIndicator);
        viewFlow.setTimeSpan(4500);
        viewFlow.setSelection(imgs.size() * 1000); // 设置初始位置
        viewFlow.startAutoFlowTimer(); // 启动自动播放
    }
    
    /**
     * 商品详情图片
     * @param urls
     */
    private void goodDetailPic(List<String> urls){
    	//动态添加图片
	    	for(String url: urls){
	    		// Each URL gets its own inflated ImageView with 5 dp side padding. The view is
	    		// added before loading starts so the async load fills a view that is already
	    		// attached.
	    		ImageView image = (ImageView)View.inflate(context, R.layout.good_detail_pic, null);
	    		int dp_5 = com.mob.tools.utils.R.dipToPx(context,5);
	    		image.setPadding(dp_5, 0, dp_5, 0);
	    		layoutgoodPic.addView(image);
	    		try{
					// This activity is the listener, so onLoadingComplete can grow the container;
					// an exception for one URL is printed and the loop goes on.
					imageLoader.displayImage(url, image, options, this);
				}catch (Exception e){
					e.printStackTrace();
				}
	    	}
    }

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		// The toggle runs on a worker thread, and its result string returns to the handler as
		// OPE_GOOD.
		case R.id.btn_goodinfo_agency:
			showDialog();
			new Thread() {
				public void run() {
					String result;
					if("fair".equals(from)){
						result = goodService.upDownGoodByIdInFair(good, GlobalData.user);
					}else{
						result = goodService.upDownGoodById(good, GlobalData.user);
					}
					Message mes = new Message();
					mes.arg1 = OPE_GOOD;
					mes.obj = result;
					handler.sendMessage(mes);
				};
			}.start();

			break;
		case R.id.btn_goodinfo_share:  //分享
			//获取对象值
			if(TextUtils.isEmpty(good.getName())){
				good.setName(gInfo.getData().getName());
			}
			if(TextUtils.isEmpty(good.getImage()) && gInfo.getData().getImage()!=null &&gInfo.getData().getImage().size()!=0){
				good.setImage(gInfo.getData().getImage().get(0));
			}
			goodService.shareGoodById(good);
			break;
		case R.id.iv_title_back:
			//销毁自己
	    	StackManager.getStackManager().popTopActivitys(GoodInfoActivity.class);
			finish(); 
			break;
		}
	}
	/***
	 * 分享
	 */
	private void onekeyshare(Good good){
		// ShareSDK is initialised before the OnekeyShare dialog is built.
		ShareSDK.initSDK(context);
		OnekeyShare oks = new OnekeyShare();
		// Link layout: prefix, good id, "-", user id, "-", token from AuthCode.encodeAgain over
		// "userId!password", then the suffix.
		String keyUrl = SHARE_GOOD_URL+good.getId()+"-"+GlobalData.user.getId()+"-"+AuthCode.encodeAgain((GlobalData.user.getId()+"!"+GlobalData.user.getPassword()), "<share-key>")+SHARE_GOOD_REAR;
		Log.d("distrib", good.toString());
		oks.setTitle(good.getName());
		// The same link serves as the title link, content URL and site URL.
		oks.setTitleUrl(keyUrl);
		oks.setUrl(keyUrl);
		oks.setImageUrl(good.getImage());
		oks.setSite(context.getString(R.string.app_name));
		oks.setSiteUrl(keyUrl);
		oks.show(context);
	}

	/**
	 * ImageLoadingListener requires these callbacks; only onLoadingComplete does any work.
	 */
	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		if (loadedImage != null) {
			Log.i("imageload", "bmp,width=" + loadedImage.getWidth() + ",height=" + loadedImage.getHeight());
			Log.i("imageload", "view,width=" + view.getWidth() + ",height=" + view.getHeight());
			ViewGroup.LayoutParams params = layoutgoodPic.getLayoutParams();
			// The detail-image container grows by each loaded bitmap's pixel height; for example,
			// 200 becomes 1200 after images 600 and 400 high.
			params.height = params.height + loadedImage.getHeight();
			layoutgoodPic.setLayoutParams(params);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
