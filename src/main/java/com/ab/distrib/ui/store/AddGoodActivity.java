/*
 * Runs a screen that creates a new good, or edits one passed in with mode "edit". On start it asks
 * the server for top-level categories, and onResultSuccess, switching on Response_id, stores them;
 * in edit mode it then asks for the good's details, which UpdateUI writes into the fields before
 * it requests and preselects the second-level category. Tapping the trailing cell of one of three
 * picture grids records which grid in ope, then runs camera or gallery, then crop, then upload,
 * and the returned URL is appended to that grid's list. The release button runs checkData and then
 * addGood. ope is shared by category-level requests and picture targets, so its value when a
 * response arrives decides where the result goes.
 */
package com.ab.distrib.ui.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.adapter.AddGoodPicAdapter;
import com.ab.distrib.adapter.CatePopAdapter;
import com.ab.distrib.data.DataProvider;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.data.json.AddGoodRequest;
import com.ab.distrib.data.json.AddGoodResponse;
import com.ab.distrib.data.json.CommonRequest;
import com.ab.distrib.data.json.CommonResponse;
import com.ab.distrib.data.json.GoodsInfoItem;
import com.ab.distrib.data.json.GoodsInfoReponse;
import com.ab.distrib.data.json.JsonNetwork;
import com.ab.distrib.data.json.JsonNetwork.IJsonResultListener;
import com.ab.distrib.dataprovider.bean.StoreLogo;
import com.ab.distrib.dataprovider.domain.Category;
import com.ab.distrib.dataprovider.domain.Good;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;
import com.meyki.distrib.ui.views.ActionSheetDialog;
import com.meyki.distrib.ui.views.ActionSheetDialog.OnSheetItemClickListener;
import com.meyki.distrib.ui.views.ActionSheetDialog.SheetItemColor;
import com.meyki.distrib.ui.views.MyGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddGoodActivity extends BaseActivity implements OnClickListener,IJsonResultListener {

	//编辑标记
	private boolean mEdit;
	/**
	 * Set only in edit mode, from the "good" extra; addGood reads its goods id.
	 */
	private Good mGood;
	
	private DisplayImageOptions options;
	private ImageLoader imageloader;
	
	/**
	 * Request code 0, which onActivityResult answers with a cancel toast before any other case.
	 */
	private static final int NULL = 0;
	private static File file;
	/* 请求码 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	/**
	 * The crop result carries the cropped bitmap in its "data" extra.
	 */
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	//提示消息
	private static final int UPDATE_SUCCESS = 4;
	private static final int UPDATE_ERROR = 5;
	
	private static final int UPLOAD_LOGO = 0X101;
	
	private ImageView ivBack;
	private RelativeLayout rlTitle;
	private AddGoodPicAdapter adapter;
	private AddGoodPicAdapter detAdapter;
	private AddGoodPicAdapter aptAdapter;
	//gv
	private MyGridView gvPics;
	private MyGridView gvDetail;
	private MyGridView gvAptitude;
	//大类别
	private TextView tvCats;
	//小类别
	private TextView tvSecondCat;
	private EditText etName;
	private EditText etPrice;
	private EditText etStock;
	private EditText etDesc;
	
	
	//分类
	private ListView lvCats;
	/**
	 * position indexes into cats and second into catsSecond, so both lists must still match the
	 * indexes when addGood runs.
	 */
	private List<Category> cats = new ArrayList<Category>();
	private List<Category> catsSecond = new ArrayList<Category>();
	private CatePopAdapter popAdapter;
	private CatePopAdapter popSecondAdapter;
	
	/**
	 * URL lists for the main, detail and aptitude grids; a grid tap at position equal to a list's
	 * size, one past its last URL, opens the picture chooser.
	 */
	private List<String> list = new ArrayList<String>();
	private List<String> detList = new ArrayList<String>();
	private List<String> aptList = new ArrayList<String>();
	
	private Intent intent;
	private PopupWindow popWindow;
	//菜单布局
	private View view;
	
	/**
	 * Holds 1 or 2 for the category level being fetched, or MAIN_PIC, DETAIL_PIC or APTITUDE_PIC
	 * for the grid that receives the next uploaded picture.
	 */
	private int ope;
	private Context context;
	/**
	 * Grid identifiers passed to each GvOnItemCliclListener and stored in ope; MAIN_PIC is also
	 * used as a result code.
	 */
	public static final int MAIN_PIC =100;
	public static final int DETAIL_PIC = 101;
	public static final int APTITUDE_PIC = 102;
	
	/**
	 * -1 means no top-level category is chosen and -2 means no second-level one; checkData refuses
	 * both.
	 */
	private int position = -1;
	private int second = -2;
	
	/**
	 * True from UpdateUI until the second-level answer arrives, so that answer preselects the
	 * good's category instead of opening the menu.
	 */
	private boolean bEditflag;
	/**
	 * The name is fixed once, from the time the activity is built; the camera writes each photo of
	 * this screen to this same file, and the crop reads it back.
	 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
	private Bitmap bitmap = null;
	/**
	 * Kept so the second-level answer can look up the good's second category id.
	 */
	private GoodsInfoReponse mGoodsinfo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must run before initView, which reads mEdit to choose the title.
		String edit = getIntent().getStringExtra("mode");
		if("edit".equals(edit)){
			mEdit = true;
			mGood =(Good)getIntent().getSerializableExtra("good");
		}else{
			mEdit = false;
		}
		
		setContentView(R.layout.add_good);
		// Registers the screen with StackManager; the back button pops it from there.
		StackManager.getStackManager().pushActivity(this);
		initView();
	}
	/**
	 * Dismisses the progress dialog for any message, then dispatches on arg1; only UPLOAD_LOGO is
	 * handled, with obj read as a StoreLogo.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			dismissDialog();
			switch(msg.arg1){
			case UPLOAD_LOGO:
				StoreLogo logo = (StoreLogo)msg.obj;
				
				if(logo != null && "success".equals(logo.getResult())){
					Toast.makeText(context, "上传图像成功", Toast.LENGTH_SHORT).show();
					if(logo.data == null || !TextUtils.isEmpty(logo.data.getUrl())){
						showDialog();
					}
					setResult(MAIN_PIC);
				}else{
					Toast.makeText(context, "上传图像失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
				
				break;
			}
		}
	};
	
	 private void initView() {
		 rlTitle = (RelativeLayout)findViewById(R.id.rl_add_good_title);
		 TextView tvTitle = (TextView)rlTitle.findViewById(R.id.tv_title_text_text);
		   
		 if(mEdit){
			 tvTitle.setText(getResources().getString(R.string.edit_good));
		 }else{
			 tvTitle.setText(getResources().getString(R.string.add_good));
		 }
		 
		 ivBack = (ImageView)rlTitle.findViewById(R.id.iv_title_text_back);
		 ivBack.setOnClickListener(this);
		 TextView tvRight = (TextView)rlTitle.findViewById(R.id.tv_title_text_right);
		 tvRight.setOnClickListener(this);
		 tvRight.setText(getResources().getString(R.string.release));
		 
		 
		 gvPics = (MyGridView)findViewById(R.id.gv_good_pics);
		 // Each grid gets its own listener tagged with its identifier, so one class serves all
		 // three grids.
		 gvPics.setOnItemClickListener(new GvOnItemCliclListener(MAIN_PIC));
		 
		 tvCats = (TextView)findViewById(R.id.tv_good_top_cate);
		 tvCats.setOnClickListener(this);
		 tvSecondCat = (TextView)findViewById(R.id.tv_good_second_cate);
		 tvSecondCat.setOnClickListener(this);
		 etName = (EditText)findViewById(R.id.et_add_good_name);
		 etPrice = (EditText)findViewById(R.id.et_add_good_price);
		 etStock = (EditText)findViewById(R.id.et_add_good_storage);
		 etDesc = (EditText)findViewById(R.id.et_add_good_desc);
		 gvDetail = (MyGridView)findViewById(R.id.gv_good_detail_pic);
		 gvDetail.setOnItemClickListener(new GvOnItemCliclListener(DETAIL_PIC));
		 gvAptitude = (MyGridView)findViewById(R.id.gv_good_aptitude_pic);
		 gvAptitude.setOnItemClickListener(new GvOnItemCliclListener(APTITUDE_PIC));
		 
		 context = AddGoodActivity.this;
		 
		 // Each adapter wraps its own URL list, so the three picture sets stay separate; the main
		 // grid gets its adapter in getData.
		 adapter = new AddGoodPicAdapter(context, list, 5);
		 detAdapter = new AddGoodPicAdapter(context, detList, 6);
		 gvDetail.setAdapter(detAdapter);
		 aptAdapter = new AddGoodPicAdapter(context, aptList, 9);
		 gvAptitude.setAdapter(aptAdapter);
		 // ope is set to 1 before the first request so that its answer is stored as the top-level
		 // categories.
		 ope =1;
		 getData(0);
		
	}
	 
	 /**
	  * Sends the parent category id in sub_pwd, with 0 for the top level; the answer comes back
	  * through onResultSuccess. Every call also re-attaches the main picture adapter.
	  */
	 private void getData(int catId){
		 gvPics.setAdapter(adapter);
		 CommonRequest cr = new CommonRequest();
		 cr.request_id = JsonNetwork.ADD_GOOD_GET_CATES;
		 cr.sub_uid = GlobalData.user.getId();
		 cr.sub_pwd = catId+"";
		 DataProvider.getInstance(context).getCommonRequest(context, cr, this);
	 }
	 
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.tv_good_top_cate:
			//打开分类菜单
			hideSoftKeyboard();
			// popAdapter comes with the categories' answer; before it, or after it failed, there
			// is no menu to open.
			if(popAdapter == null){
				showToast("分类还没取回，请稍后再试");
				break;
			}
			ope = 1;
			showPopWindow(true);
			break;
		case R.id.tv_good_second_cate:
			//打开更小的分类菜单
			hideSoftKeyboard();
			if(position ==-1 || cats.size() == 0){
				showToast("请先选择一级分类");
				break;
			}
			// Only fetches the second level for the chosen top category; the menu opens when the
			// answer arrives in onResultSuccess.
			ope = 2;
			getData(cats.get(position).getCatId());
			break;
		case R.id.tv_good_canel:
			
			//取消销毁分类menu
			dissPopWindow();
			break;
		case R.id.iv_title_text_back:
			StackManager.getStackManager().popTopActivitys(AddGoodActivity.class);
			finish();
			break;
		case R.id.tv_title_text_right:
			// Nothing is sent unless every field passes validation.
			if(checkData())
				addGood();
			break;
		}
	}
	/**隐藏软键盘*/
	private void hideSoftKeyboard(){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm.isActive()){
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
		}
	}
	/**
	 * 销毁分类菜单
	 */
	private void dissPopWindow() {
		if(popWindow != null){
			if(popWindow.isShowing()){
				popWindow.dismiss();
				popWindow = null;
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			}
		}
	}
	//打开分类菜单
	private void showPopWindow(boolean isNext) {
		 // Builds a new popup each time, reusing the one popAdapter for both levels; ope picks
		 // which list it shows and isNext is passed through to the adapter.
		 view = getLayoutInflater().inflate(R.layout.cate_popwindow, null, false);
		 lvCats = (ListView)view.findViewById(R.id.lv_cates);
		 popAdapter.setNext(isNext);
		 lvCats.setAdapter(popAdapter);
		 if(ope ==1)
		 	popAdapter.updateList(cats);
		 else
			popAdapter.updateList(catsSecond); 
		 
		 view.findViewById(R.id.tv_good_canel).setOnClickListener(this);
		 lvCats.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Log.d("meyki", "position"+position);
				// The parameter position hides the field, hence the qualified
				// AddGoodActivity.this.position when storing the choice.
				if(ope == 1){
					// 换了一级分类，原来的二级分类不再属于它，要重选
					if(AddGoodActivity.this.position != position){
						second = -2;
						tvSecondCat.setText("");
					}
					AddGoodActivity.this.position = position;
					tvCats.setText(cats.get(position).getCatName());
				}else{
					tvSecondCat.setText(catsSecond.get(position).getCatName());
					AddGoodActivity.this.second = position;
				}
				dissPopWindow();
			}
		});
		 // Full-screen and focusable; the window behind is dimmed to 0.7 alpha until dissPopWindow
		 // restores it.
		 popWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		 popWindow.setAnimationStyle(R.style.AnimationFade);
		 WindowManager.LayoutParams params = getWindow().getAttributes();
		 params.alpha = 0.7f;
		 getWindow().setAttributes(params);
		 popWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		 // Any touch on the popup's root view closes it; returning false leaves the touch
		 // unconsumed.
		 view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				dissPopWindow();
				return false;
			}
		});
	}
	/**
	 * 检测数据合法性
	 */
	private boolean checkData(){
		// Checks run in order and the first failing one stops the submit: name, price, stock,
		// description, top category, second category.
		String name = etName.getText().toString().trim();
		String price ="";
		String stock = "";
		String desc = "";
		if(TextUtils.isEmpty(name)){
			showToast("商品名称不能为空");
			return false;
		}
		
		price = etPrice.getText().toString().trim();
		if(TextUtils.isEmpty(price)){
			showToast("商品价格不能为空");
			return false;
		}
		 
		// A price that parses to zero is refused, such as "0" or "0.00", and so is one that does
		// not parse, such as ".".
		try {
			if(Double.valueOf(price)==0){
				showToast("商品价格不能为0");
				return false;
			}
		} catch (NumberFormatException e) {
			showToast("商品价格不正确");
			return false;
		}
		stock = etStock.getText().toString().trim();
		// Stock must be a nonzero integer; "0" is refused, and "1.5" or "abc" throw
		// NumberFormatException and show the stock error.
		try {
			if(TextUtils.isEmpty(stock) || Integer.valueOf(stock)==0){
				showToast("");
				return false;
			}
		} catch (NumberFormatException e) {
			showToast("商品库存不正确");
			return false;
		}
		// An empty description or an unchosen second category returns false.
		desc = etDesc.getText().toString().trim();
		if(TextUtils.isEmpty(desc)){
			return false;
		}
		// 提交前必须已选中一级和二级分类
		if(position == -1){
			showToast("请先选择一级分类");
			return false;
		}
		// second < 0 covers the initial -2.
		if(second < 0){
			return false;
		}
		return true;
	}
	/**
	 * 获取数据数据并提交回传
	 */
	private void addGood(){
		// Reads the fields again rather than taking them from checkData, which must have passed so
		// that position and second are valid indexes.
		String name = etName.getText().toString().trim();
		String price ="";
		String stock = "";
		String desc = "";
		price = etPrice.getText().toString().trim();
		stock = etStock.getText().toString().trim();;
		desc = etDesc.getText().toString().trim();;
		AddGoodRequest ar = new AddGoodRequest();
		if(mEdit){
			// The good's id as passed in, the one its details (17) were asked for, so saving does
			// not wait for that answer.
			ar.goodsId = mGood.getGoodsId()+"";
		}
		// Both the user id and the shop id are the logged-in user's id.
		ar.sub_uid = GlobalData.user.getId();
		ar.shopId = GlobalData.user.getId();
		ar.shopCatId1 = cats.get(position).getCatId();
		ar.shopCatId2 = catsSecond.get(second).getCatId();
		ar.goodsName = name;
		ar.shopPrice = price;
		ar.goodsStock = stock;
		ar.goodsDesc = desc;
		// The picture lists sent are the adapters' localImgs, not the URL list fields.
		ar.goodsImg = adapter.localImgs;
		ar.goodsContentImg = detAdapter.localImgs;
		ar.goodsAptitudeImg = aptAdapter.localImgs;
		ar.request_id = JsonNetwork.ADD_GOOD;
		DataProvider.getInstance(context).getCommonRequest(context, ar, this);
		// The progress dialog stays up until onResultSuccess dismisses it.
		showDialog();
	}
	/**图像选择对话框*/
	private void actionSheetDialogNoTitle() {
	       // Offers the two picture sources; both return through onActivityResult, which chains
	       // them into the crop and then the upload.
	       new ActionSheetDialog(this)
	                .builder()
	                .setCancelable(true)
	                .setCanceledOnTouchOutside(false)
	                .addSheetItem("拍照", SheetItemColor.Blue,
	                        new OnSheetItemClickListener() {
	                            @Override
	                            public void onClick(int which) {
	                                Log.d("meyki", "拍照");
	                                Intent cameraintent = new Intent(
														   MediaStore.ACTION_IMAGE_CAPTURE);
											    cameraintent.putExtra(
														    MediaStore.EXTRA_OUTPUT, Uri
														   .fromFile(tempFile));
											    startActivityForResult(
														    cameraintent, PHOTO_REQUEST_TAKEPHOTO);
	                                
	                            }
	                        })
	                .addSheetItem("从手机相册选择", SheetItemColor.Blue,
	                        new OnSheetItemClickListener() {
	                            @Override
	                            public void onClick(int which) {
	                                Log.d("meyki", "从手机相册中选择");
	                                Intent getAlbum = new Intent(
														    Intent.ACTION_GET_CONTENT);
											    getAlbum.setType("image/*");
											    startActivityForResult(getAlbum,
														    PHOTO_REQUEST_GALLERY);
	                            	
	                            }
	                        }).show();
	}
	/**
	 * 拍照 返回结果
	 */
	@Override
	 public void onActivityResult(int requestCode, int resultCode, Intent data) {
	  // Camera and gallery results lead to startPhotoZoom, whose crop result leads to the upload.
	  // The cases that return early skip the call to super.
	  switch (requestCode) {
	  case NULL:
			showToast("选择了取消");
		  return;
	  case PHOTO_REQUEST_TAKEPHOTO:// 当选择拍照时调用
		   // Crops the file the camera wrote through EXTRA_OUTPUT, since the camera result itself
		   // carries no image; a cancelled camera wrote none.
		   if (resultCode == RESULT_OK) {
			   startPhotoZoom(Uri.fromFile(tempFile));
		   }
	   break;
	  case PHOTO_REQUEST_GALLERY:// 当选择从本地获取图片时
	   // 做非空判断，当我们觉得不满意想重新剪裁的时候便不会报异常，下同
	   if (data != null){
		   startPhotoZoom(data.getData());
	   }else{
		  return; 
	   }
	   
	   break;
	  case PHOTO_REQUEST_CUT:// 返回的结果
	   if (data != null){
		   Log.d("meyki", "data"+data.getParcelableExtra("data"));
		    // Crop was asked for return-data, so the bitmap comes back inside the intent instead
		    // of as a file.
		    bitmap= data.getParcelableExtra("data");
		    
		    //调用将图像上传
		    AddGoodRequest ar = new AddGoodRequest();
		    ar.bitmap = bitmap;
		    ar.shopId = GlobalData.user.getId();
		    ar.request_id = JsonNetwork.ADD_GOOD_UPLOAD_IMG;
		    ar.request_method = 2;
		   DataProvider.getInstance(context).getCommonRequest(context, ar, AddGoodActivity.this);
		   showDialog();
	   }else{
		   return;
	   }
	   
	   break;
	  }
	  super.onActivityResult(requestCode, resultCode, data);
	 }

	private Bitmap getBitmapfromFile(File file) {
		Bitmap bit = null;
		try {
			BufferedOutputStream bos = new BufferedOutputStream(
					new FileOutputStream(file));
			bit.compress(CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bit;
	}
	 
	 @Override
		protected void onDestroy() {
			super.onDestroy();
			
		}
	 /**
	  * Asks the system crop action for a square 300 by 300 image, returned inline through the
	  * "data" extra rather than saved.
	  */
	 private void startPhotoZoom(Uri uri) {
		  Intent intent = new Intent("com.android.camera.action.CROP");
		  intent.setDataAndType(uri, "image/*");
		  intent.putExtra("crop", "true");
		  intent.putExtra("aspectX", 1);
		  intent.putExtra("aspectY", 1);
		  intent.putExtra("outputX", 300);
		  intent.putExtra("outputY", 300);
		  intent.putExtra("return-data", true);
		  intent.putExtra("noFaceDetection", true); // no face detection
		  startActivityForResult(intent, PHOTO_REQUEST_CUT);
		 }
	 

	 /** Use a current time as a file name */
		@SuppressLint("SimpleDateFormat")
		private String getPhotoFileName() {
			// The quoted pattern gives "IMG_", the date, an underscore and the time to the second,
			// and ".png" is appended.
			Date date = new Date(System.currentTimeMillis());
			SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
			return dateFormat.format(date) + ".png";
		}

	@Override
	public void onNetworkRequest() {
		
	}
	/**
	 * The index fixes which grid this listener serves; taps on existing pictures do nothing and
	 * only the trailing cell opens the chooser.
	 */
	public class GvOnItemCliclListener implements OnItemClickListener{
		public int index;
		public GvOnItemCliclListener(int index){
			this.index = index;
		}
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			switch(index){
			case MAIN_PIC:
				if(position == list.size()){
					ope = MAIN_PIC;
					actionSheetDialogNoTitle();
					
				}
				break;
			case DETAIL_PIC:
				if(position == detList.size()){
					ope = DETAIL_PIC;
					actionSheetDialogNoTitle();
				}
				break;
			case APTITUDE_PIC:
				if(position == aptList.size()){
					ope = APTITUDE_PIC;
					actionSheetDialogNoTitle();
				}
				break;
			}
		}
	}
	@Override
	public void onResultSuccess(CommonResponse response) {
		// A null response shows a generic message, a result other than 1 shows the server's
		// ErrMsg, and the progress dialog is dismissed in every case.
		if(response != null){
			if(response.result ==1){
			AddGoodResponse adr = null;
			switch(response.Response_id){
			case JsonNetwork.ADD_GOOD_GET_CATES:
				if(response instanceof AddGoodResponse)
					adr = (AddGoodResponse)response;
				
				// ope tells which level was requested. After the top level in edit mode, the
				// good's details are requested with its goods id in sub_uid.
				if(ope ==1){
					cats = adr.getCats();
					popAdapter = new CatePopAdapter(this, cats);
					if(mEdit){
						CommonRequest cr = new CommonRequest();
						cr.sub_uid = mGood.getGoodsId()+"";
						cr.request_id = JsonNetwork.GET_GOOD_INFO;
						DataProvider.getInstance(this).getCommonRequest(this, cr, this);
					}
				}else if(ope ==2){
					// An empty second level leaves catsSecond and the chosen index as they were.
					if(adr.getCats() == null || adr.getCats().size()==0){
						showToast("当前分类下暂无分类");
					}else{
						catsSecond = adr.getCats();
						// Preselecting compares the good's second category id as a string with
						// each catId; with no match, second stays as it was. The flag is cleared
						// either way, so later taps open the menu.
						if(mEdit && bEditflag){
							int len = catsSecond.size();
							String categor = mGoodsinfo.getGoods().getGoodsCatId2();
							for(int i = 0;i<len;i++){
								Category c = catsSecond.get(i);
								String des = c.getCatId()+"";
								if(categor !=null && categor.equals(des)){
									tvSecondCat.setText(c.getCatName());
									second = i;
									break;
								}
							}
							bEditflag = false;
						}else{
							// The shared popAdapter gets the second-level list, and false is
							// passed as isNext for this level.
							popAdapter.updateList(catsSecond);
							showPopWindow(false);
						}
						
					}
				}
				break;
			case JsonNetwork.ADD_GOOD:
				showToast("添加成功");
				// Closes the screen after both adding and editing; the edit caller (request 2)
				// reloads on 200.
				setResult(200);
				finish();
				break;
			case JsonNetwork.ADD_GOOD_UPLOAD_IMG:
				if(response instanceof AddGoodResponse)
					adr = (AddGoodResponse)response;
				Log.d("ab", "图片的网络地址："+adr.getUrl());
				switch(ope){
					case MAIN_PIC:
						// The URL goes to the list that ope names, set by the grid tap that began
						// this picture's flow; if ope is 1 or 2 here, no list receives it.
						list.add(adr.getUrl());
						adapter.updateList(list);
						break;
					case DETAIL_PIC:
						detList.add(adr.getUrl());
						detAdapter.updateList(detList);
						break;
					case APTITUDE_PIC:
						aptList.add(adr.getUrl());
						aptAdapter.updateList(aptList);
						break;
				}
				break;
			case JsonNetwork.GET_GOOD_INFO:
				showToast("商品详情成功");
				if(response instanceof GoodsInfoReponse)
					UpdateUI((GoodsInfoReponse)response);
				break;
			}
			}else{
				showToast(response.ErrMsg);
			}
		}else{
			Toast.makeText(this, R.string.not_can_display_info, Toast.LENGTH_SHORT).show();
		}
		dismissDialog();
	}

	private void UpdateUI(GoodsInfoReponse goodsinfo) {
		// Kept for the second-level answer, which reads the good's second category id from it.
		mGoodsinfo = goodsinfo;
		GoodsInfoItem gif = goodsinfo.getGoods();
		etName.setText(gif.getGoods_name());
		etPrice.setText(gif.getGoods_price());
		etStock.setText(gif.getGoods_num());
		etDesc.setText(gif.getGoodsDesc());
		if(cats != null && gif.getGoodsCatId1() !=null){
			String des = gif.getGoodsCatId1();
			// Matches the good's top category id, as a string, against each catId; on a match it
			// records the index and sets ope to 2 and the flag, then requests that category's
			// children.
			for(int i=0;i<cats.size();i++){
				String catego = cats.get(i).getCatId()+"";
				if(catego.equals(des)){
					tvCats.setText(cats.get(i).getCatName());
					position = i;
					ope = 2;
					bEditflag = true;
					// The id equals a catId rendered as a string, so it parses back to that
					// number.
					getData(Integer.parseInt(gif.getGoodsCatId1()));
					break;
				}
				
			}
		}
		if(goodsinfo.getGoodsImg() != null){
			// The list fields are replaced by the server's lists: goodsImg for main, goodsImg2 for
			// aptitude and goodsImg1 for detail; later uploads append to these.
			list = goodsinfo.getGoodsImg();
			adapter.updateList(list);
		}
		if(goodsinfo.getGoodsImg2() != null){
			aptList = goodsinfo.getGoodsImg2();
			aptAdapter.updateList(aptList);
		}
		if(goodsinfo.getGoodsImg1() != null){
			detList = goodsinfo.getGoodsImg1();
			detAdapter.updateList(detList);
		}
		
	}
}
