/*
 * Edits a store's profile: its name, QQ, WeChat, contact, phone numbers, address and logo. Fields
 * start from GlobalData.store. The address is built from three linked province/city/district
 * spinners, filled from the local REGION table on worker threads whose results reach one
 * main-thread Handler, branched on Message.arg1. Saving checks the input, copies it into
 * GlobalData.store, submits it on a worker thread and closes on success. A logo goes camera or
 * gallery, then crop, then upload; the location service fills the street address when the store
 * has none.
 */
package com.ab.distrib.ui.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.StartApp;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.data.address.DBManager;
import com.ab.distrib.data.address.MyAdapter;
import com.ab.distrib.data.address.MyListItem;
import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.bean.ResponseResult;
import com.ab.distrib.dataprovider.bean.StoreLogo;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.IStoreService;
import com.ab.distrib.dataprovider.service.impl.StoreServiceImpl;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.utils.Options;
import com.ab.distrib.utils.PrefsHelper;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.meyki.distrib.ui.views.ActionSheetDialog;
import com.meyki.distrib.ui.views.CircleImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//修改店铺信息
public class UpdateStoreInfoActivity extends BaseActivity implements View.OnClickListener {
	public static final String NAME = "修改名称";
	public static final String WEIXIN = "修改微信";
	public static final String QQ = "修改QQ";
	public static final String NAME_HINT = "好的店铺名称会让别人记住您";
	public static final String WEIXIN_HINT = "填写正确微信账号,可提高商城关注率";
	public static final String QQ_HINT = "请填写真实的QQ,有助于别人联系您";
	/**
	 * Codes placed in Message.arg1 pick a branch of the handler; NULL also serves as a request
	 * code, and onActivityResult returns at once on it.
	 */
	private static final int NULL = 0;
	private static final int UPDATE_NAME = 1;
	private static final int UPDATE_WEIXIN = 2;
	private static final int UPDATE_QQ = 3;
	private static final int UPDATE_SUCCESS = 4;
	private static final int UPDATE_ERROR = 5;
	private static final int GET_QQ_INFO = 5;
	private PrefsHelper prefsHelper;
	private Spinner spProvince;//省
	private Spinner spCity;//市
	private Spinner spDistrict;//区
	private DBManager dbm;
	private SQLiteDatabase db;
	private static final int UPDATE_ADDRESS = 4;
	private RelativeLayout rlTitle;
	private TextView tvTitle;
	private TextView tvSave;
	private LinearLayout layout;
	private ImageView ivBack;
	private CircleImageView ivLogo;
	private EditText etContent;
	private EditText etAddress;
	private EditText etQQContent;// QQ编辑框
	private EditText etCharge;
	private EditText etWeixin;
	private EditText etTel;
	private EditText etPhone;
	private User user;
	private Context context;
	private String action;
	/**
	 * Message code for the logo upload result, handled in the handler's first branch.
	 */
	private static final int UPLOAD_LOGO = 0x101;
	private static File file;
	/** 请求码 */
	private static final int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private static final int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private static final int PHOTO_REQUEST_CUT = 3;// 结果
	/**
	 * Camera output file in the external storage root, named once when the activity object is
	 * built (pattern 'IMG'_yyyyMMdd_HHmmss plus .png); the camera writes here and the camera
	 * result branch crops this same file.
	 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(), getPhotoFileName());
	private String address = "";
	private DisplayImageOptions options;
	private ImageLoader imageloader;
	private PopupWindow popWindow;
	private IStoreService storeService = new StoreServiceImpl();
	/**
	 * arg1 codes for the province, city and district query results.
	 */
	private static final int GET_PROVINCES = 0x006;
	private static final int GET_CITYS = 0x007;
	private static final int GET_DISTRICTS = 0x008;
	/**
	 * Names of the current spinner choices. The save joins them with the street text, and
	 * asyAddress also preloads city and district so they can be reselected once their lists
	 * arrive.
	 */
	private String province;
	private String city;
	private String district;
	private int districtLoads;//区列表查询的次数：只用最后一次查询的结果
	/**
	 * 定位SDK监听函数
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	public LocationClient mLocationClient = null;
	public GeofenceClient mGeofenceClient;
	private ImageView gpsLocation;
	/**
	 * Cropped logo taken from the crop result; the upload thread reads it after onActivityResult
	 * stores it.
	 */
	private Bitmap bitmap = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pan rather than resize, so the keyboard does not squeeze the form.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.update_store_info);

		// Registered on the shared activity stack so back and successful saves can pop it by
		// class.
		StackManager.getStackManager().pushActivity(this);
		action = getIntent().getStringExtra("action");
		context = this;
		// initView must come first: the province result can call asyAddress, which writes into
		// etAddress, and that result arrives only after initSpinner starts the query.
		initView();
		initSpinner();
	}

	private void initSpinner() {
		// 初始化控件
		spProvince = (Spinner) findViewById(R.id.sp_address_province);
		spCity = (Spinner) findViewById(R.id.sp_address_city);
		spDistrict = (Spinner) findViewById(R.id.sp_address_district);

		spProvince.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

			}

			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		// These replace the listener set just above. Province and city record the chosen name and
		// query the next level by the item's id; district only records its name.
		spProvince.setOnItemSelectedListener(new SpinnerOnSelectedListener1());
		spCity.setOnItemSelectedListener(new SpinnerOnSelectedListener2());
		spDistrict.setOnItemSelectedListener(new SpinnerOnSelectedListener3());

		spProvince.setPrompt("省");
		spCity.setPrompt("城市");
		spDistrict.setPrompt("地区");
		getProvinceDataFromDataBase();//从数据库中获取省份
	}

	/**
	 * 
	 * 使用系统当前日期加以调整作为照片的名称
	 * 
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		// The quoted 'IMG' is literal text in the pattern, not a date field.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".png";
	}

	/**
	 * Runs the top-level region query on a worker thread and posts the list as GET_PROVINCES. Each
	 * query opens its own DBManager and closes it in finally, whether or not the query throws.
	 */
	private void getProvinceDataFromDataBase() {
        new Thread(){
			public void run() {

				DBManager dbm = new DBManager(UpdateStoreInfoActivity.this);
				dbm.openDatabase();
				SQLiteDatabase db = dbm.getDatabase();
				List<MyListItem> list = new ArrayList<MyListItem>();
				MyListItem item;
				Cursor cursor ;
				try {
					// Provinces are the REGION rows whose parent_id is '1'; every item is tagged
					// with that parent.
					String sql = "SELECT id,name FROM REGION WHERE parent_id='1'";
					cursor = db.rawQuery(sql, null);
					while (cursor.moveToNext()) {
						item = new MyListItem();
						item.setId(cursor.getString(0));
						item.setName(cursor.getString(1));
						item.setParent_id("1");
						list.add(item);
					}
					// If the query throws, no message is sent, so the spinner keeps its previous
					// list.
					Message msg = new Message();
					msg.arg1 = GET_PROVINCES;
					msg.obj=list;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (dbm != null)
						dbm.closeDatabase();
					if (db != null)
						db.close();
				}
			};
		}.start();
        
	}
	
	
	/**
	 * Loads the children of the province whose id is pcode and posts them as GET_CITYS; an
	 * unmatched restore passes "" and gets an empty list.
	 */
	private void getCityDataFromDataBase(final String pcode) {
		Log.d("meyki", "城市："+pcode);
        new Thread(){
			public void run() {

				DBManager dbm = new DBManager(UpdateStoreInfoActivity.this);
				dbm.openDatabase();
				SQLiteDatabase db = dbm.getDatabase();
				List<MyListItem> list = new ArrayList<MyListItem>();
				MyListItem item;
				Cursor cursor ;
				try {
					String sql = "SELECT id,name FROM REGION WHERE parent_id=?";
					cursor = db.rawQuery(sql, new String[] { String.valueOf(pcode) });
					while (cursor.moveToNext()) {
						item = new MyListItem();
						item.setId(cursor.getString(0));
						item.setName(cursor.getString(1));
						item.setParent_id(pcode);
						list.add(item);
					}
					Message msg = new Message();
					msg.arg1 = GET_CITYS;
					msg.obj=list;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (dbm != null)
						dbm.closeDatabase();
					if (db != null)
						db.close();
				}
			};
		}.start();
        
	}
	
	/**
	 * Loads a city's districts and posts them as GET_DISTRICTS, tagged with a sequence number in
	 * arg2.
	 */
	private void getDistrictDataFromDataBase(final String pcode) {
		// Tag for this query. Two rapid city changes start loads 1 and 2; if result 1 arrives
		// after load 2 began, districtLoads is already 2 and the handler discards it.
		final int load = ++districtLoads;
        new Thread(){
			public void run() {

				DBManager dbm = new DBManager(UpdateStoreInfoActivity.this);
				dbm.openDatabase();
				SQLiteDatabase db = dbm.getDatabase();
				List<MyListItem> list = new ArrayList<MyListItem>();
				MyListItem item;
				
				Cursor cursor ;
				try {
					// The UNION also returns the city's own row (ID=pcode), so the list holds the
					// districts plus one entry for the whole city.
					String sql = "SELECT id,name FROM REGION WHERE parent_id=? UNION "
							+ "SELECT id,name FROM REGION WHERE ID=?";
					cursor = db.rawQuery(sql, new String[] { String.valueOf(pcode), String.valueOf(pcode) });

					while (cursor.moveToNext()) {
						String id=cursor.getString(0);
						item = new MyListItem();
						item.setId(id);
						// The city's own row is renamed 全市; the save leaves that name out of the
						// address.
						if (id.equalsIgnoreCase(pcode)) {
							item.setName("全市");
						} else {
							item.setName(cursor.getString(1));
						}
						item.setParent_id(pcode);
						list.add(item);
					}
					Message msg = new Message();
					msg.arg1 = GET_DISTRICTS;
					msg.arg2 = load;
					msg.obj=list;
					handler.sendMessage(msg);
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (dbm != null)
						dbm.closeDatabase();
					if (db != null)
						db.close();
				}
			};
		}.start();
        
	}


	/**
	 * Built on the main thread with the activity, so every posted result is handled where spinners
	 * and fields may be touched.
	 */
	@SuppressLint("HandlerLeak") private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			// Each result closes the progress dialog; a null payload (no service answer) only
			// shows the busy toast.
			dismissDialog();
			Object obj=msg.obj;
			if(obj==null){
				showToast(UpdateStoreInfoActivity.this,"抱歉，服务器现在有些忙，请稍候再试!");
				return;
			}
			ResponseResult rr;
			GsonResult res;
			switch (msg.arg1) {
			// Shows the uploaded logo. The user in GlobalData and in the "userinfo" prefs gets the
			// new URL only when it differs from the stored one.
			case UPLOAD_LOGO:
				StoreLogo sl= (StoreLogo) obj;
				if(sl!=null&&!TextUtils.isEmpty(sl.data.getUrl())){
					imageloader.displayImage(sl.data.getUrl(), ivLogo, options);
					if (TextUtils.isEmpty(GlobalData.user.getShopImg()) || !sl.data.getUrl().equals(GlobalData.user.getShopImg())) {
						GlobalData.user.setShopImg(sl.data.getUrl());
						User user = prefsHelper.readUser("userinfo");
						user.setShopImg(sl.data.getUrl());
						prefsHelper.savaUserInfo(user, "userinfo");
					}
				}
				// Result 100 is set even when no URL came back.
				setResult(100);
				break;
			// With a stored address, asyAddress picks its province, which starts the city query
			// and so the chain down to districts.
			case GET_PROVINCES:
				List<MyListItem> list=(List<MyListItem>) obj;
				MyAdapter myAdapter = new MyAdapter(UpdateStoreInfoActivity.this,list);
				spProvince.setAdapter(myAdapter);
				if(!TextUtils.isEmpty(GlobalData.store.getAddress())){
					asyAddress(GlobalData.store.getAddress());
				}
				break;
				
			// Reselects the city taken from the stored address; once matched,
			// setSpinnerItemSelectedByValue requests that city's districts.
			case GET_CITYS:
				List<MyListItem> list1=(List<MyListItem>) obj;
				MyAdapter myAdapter1 = new MyAdapter(UpdateStoreInfoActivity.this,list1);
				spCity.setAdapter(myAdapter1);
				if(list1.size()!=0){
					if(!TextUtils.isEmpty(city)){
						setSpinnerItemSelectedByValue(spCity,city);
					}
				}
				break;
				
			// Only the newest district query is applied; older ones fall through to break.
			case GET_DISTRICTS:
				if (msg.arg2 != districtLoads)// 之后又查了别的市的区，这个结果已过时
					break;
				List<MyListItem> list2=(List<MyListItem>) obj;
				MyAdapter myAdapter2 = new MyAdapter(UpdateStoreInfoActivity.this,list2);
				spDistrict.setAdapter(myAdapter2);
				if(list2.size()!=0){
					if(!TextUtils.isEmpty(district)){
						setSpinnerItemSelectedByValue(spDistrict,district);
					}
				}
				break;
				
			// On success keeps the new name, returns 90, closes this screen and stops location;
			// "error" only shows a toast, and any other result does nothing.
			case UPDATE_NAME:
				res=(GsonResult) obj;
				Log.d("meyki", "修改结果是："+res);
				if("success".equals(res.getResult())){
					GlobalData.store.setShopName(etContent.getText().toString());
					setResult(90);
					StackManager.getStackManager().popTopActivitys(UpdateStoreInfoActivity.class);
					((StartApp) getApplication()).cancelLocationService(myListener);
					finish();
					showToast(context,"修改成功");
				}else if("error".equals(res.getResult())){
					showToast(context,"修改失败");
				}
				break;
			// Same as the name branch, but stores the QQ and sets no result code.
			case UPDATE_QQ:
				res=(GsonResult) obj;
				if("success".equals(res.getResult())){
					GlobalData.store.setQq(etContent.getText().toString());
					showToast(context,"修改成功");
					StackManager.getStackManager().popTopActivitys(UpdateStoreInfoActivity.class);
					finish();
				}else if("error".equals(res.getResult())){
					showToast(context,"修改失败");
				}
				break;
			// Shows the server message. Result 100 is set either way, but only "success" closes
			// the screen, and then the store address becomes the trimmed field text.
			case UPDATE_SUCCESS:
				rr=(ResponseResult) msg.obj;
				showToast(rr.getMessage());
				if("success".equals(rr.getResult())){
					GlobalData.store.setQq(GlobalData.store.getQq());
					GlobalData.store.setAddress(etAddress.getText().toString().trim());
					setResult(100);
					finish();
					
				}else {
					setResult(100);
				}
				break;

			default:
				break;
			}

		}
		
		
	};
	
	/**
	 * Splits a stored address at the first 省, 市 and 区/县. For 广东省深圳市南山区科技路1号: province 广东省, city
	 * 深圳市, district 南山区, street 科技路1号.
	 */
	protected void asyAddress(String addres) {
		
		// With no 省, indexOf gives -1 and the province value is "", which matches nothing and
		// starts no city query.
		setSpinnerItemSelectedByValue(spProvince,addres.substring(0, addres.indexOf('省')+1));
		city=addres.substring(addres.indexOf('省')+1, addres.indexOf('市')+1);
		String str="";
		// 区 is checked before 县. If neither occurs, district keeps its value and str stays empty,
		// so etAddress keeps the full address set by initView.
		if(addres.contains("区")){
			district=addres.substring(addres.indexOf('市')+1, addres.indexOf('区')+1);
			str=addres.substring(addres.indexOf('区')+1);
		}else if(addres.contains("县")){
			district=addres.substring(addres.indexOf('市')+1, addres.indexOf('县')+1);
			str=addres.substring(addres.indexOf('县')+1);
		}
		if(!TextUtils.isEmpty(str)){
			etAddress.setText(str);
		}
	}

	/**
	 * Selects the first adapter item whose name equals value, then loads the next level from that
	 * item's id. A value containing 省 loads cities and one containing 市 loads districts, with 省
	 * checked first; the district spinner loads nothing (its 全市 would reload itself). If nothing
	 * matches, id stays "" and the child query runs with that empty id.
	 */
	protected void setSpinnerItemSelectedByValue(Spinner spinner,String value){
		   SpinnerAdapter apsAdapter= spinner.getAdapter();
		   String id="";
		   if(apsAdapter!= null){
		     int k= apsAdapter.getCount();
		     for(int i=0;i<k;i++){
		    	 if(apsAdapter.getItem(i) instanceof MyListItem){
		    		 if(value.equals(((MyListItem)apsAdapter.getItem(i)).getName())){
				           Log.d("meyki", "index i = "+i+"value"+value);
				           spinner.setSelection(i,true);// 默认选中项
				           Log.d("meyki", "index = "+i+"value= "+value);
				           id=((MyListItem)apsAdapter.getItem(i)).getId();
				           break;
				        }
		    	 }
		        
		    
		     }   
		   }
		   // A province name ends in 省, so only the province spinner normally reaches the first
		   // branch.
		   if (value.contains("省")) {
				getCityDataFromDataBase(id);
			}else if(spinner==spCity&&value.contains("市")){
				getDistrictDataFromDataBase(id);
			}
		}

	/**
	 * Finds the views, wires clicks and fills each field from GlobalData.store wherever the stored
	 * value is not empty.
	 */
	private void initView() {
		prefsHelper=new PrefsHelper(this);
		rlTitle = (RelativeLayout) this.findViewById(R.id.rl_update_store_info_title);
		ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_text_back);
		ivBack.setOnClickListener(this);
		tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text_text);
		tvTitle.setText(R.string.store_setting);
		tvSave = (TextView) rlTitle.findViewById(R.id.tv_title_text_right);
		tvSave.setText(getResources().getString(R.string.save));
		tvSave.setTextSize(18);
		tvSave.setOnClickListener(this);
		layout = (LinearLayout) findViewById(R.id.ll_store_address);
		etContent = (EditText) this.findViewById(R.id.et_update_content);
		etQQContent = (EditText) this.findViewById(R.id.et_update_qq_content);
		etCharge = (EditText) this.findViewById(R.id.et_update_contact);
		etWeixin = (EditText) this.findViewById(R.id.et_weixin);
		etTel = (EditText) this.findViewById(R.id.et_tel);
		findViewById(R.id.iv_update_close).setOnClickListener(this);
		findViewById(R.id.iv_update_contact_close).setOnClickListener(this);
		findViewById(R.id.iv_update_phone_close).setOnClickListener(this);
		findViewById(R.id.iv_update_qq_close).setOnClickListener(this);
		findViewById(R.id.iv_tel_close).setOnClickListener(this);
		findViewById(R.id.iv_weixin_close).setOnClickListener(this);
		etAddress = (EditText) this.findViewById(R.id.et_store_address);
		etAddress.setOnClickListener(this);
		etPhone = (EditText) this.findViewById(R.id.et_update_phone);
		etPhone.setOnClickListener(this);
		etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
		user = GlobalData.user;
		if (!TextUtils.isEmpty(GlobalData.store.getTel())) {
			etPhone.setText(GlobalData.store.getTel());
		}
		if (GlobalData.store != null && !TextUtils.isEmpty(GlobalData.store.getShopName())) {
			etContent.setText(GlobalData.store.getShopName());
		}

		if (!TextUtils.isEmpty(GlobalData.store.getAddress())) {
			etAddress.setText(GlobalData.store.getAddress());
		}
		if (!TextUtils.isEmpty(GlobalData.store.getContact())) {
			etCharge.setText(GlobalData.store.getContact());
		}
		if (!TextUtils.isEmpty(GlobalData.store.getWeixin())) {
			etWeixin.setText(GlobalData.store.getWeixin());
		}
		if (!TextUtils.isEmpty(GlobalData.store.getShopPhone())) {
			etTel.setText(GlobalData.store.getShopPhone());
		}
		

		etQQContent.setHint(R.string.qq_tip);
		etQQContent.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Input is capped at 12 digits, so checkData's 14-character limit is never reached here.
		etQQContent.setFilters(new InputFilter[] { new InputFilter.LengthFilter(12) });
		if (GlobalData.store != null && !TextUtils.isEmpty(GlobalData.store.getQq())) {
			etQQContent.setText(GlobalData.store.getQq());
		}else {
			etQQContent.setHint(R.string.qq_tip);
		}
		
		ivLogo = (CircleImageView) findViewById(R.id.iv_update_store_logo);
		ivLogo.setOnClickListener(this);
		options = Options.getListOptions();
		imageloader = ImageLoader.getInstance();
		Log.d("meyki", "store的值是："+GlobalData.store.toString());
		if (!TextUtils.isEmpty(GlobalData.store.getShopImg())) {
			imageloader.displayImage(GlobalData.store.getShopImg(), ivLogo, options);
		}
		if (!TextUtils.isEmpty(GlobalData.store.getShopName())) {
			etContent.setText(GlobalData.store.getShopName());
		}

		gpsLocation = (ImageView) findViewById(R.id.location_gps);
		if (gpsLocation != null)
			gpsLocation.setOnClickListener(this);
		// With no stored address, location starts at once; logMsg fills the street when a fix
		// arrives.
		if (TextUtils.isEmpty(GlobalData.store.getAddress())) {
			((StartApp) getApplication()).doLocationService(myListener);
			Toast.makeText(this, "开始定位", Toast.LENGTH_SHORT).show();
		}
			
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {// 菜单选项被点击后的响应
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	@Override
	protected void onDestroy() {
		// Stops location in case no fix arrived while the screen was open.
		super.onDestroy();

		// 退出时销毁定位
		((StartApp) getApplication()).cancelLocationService(myListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_title_text_back:
			StackManager.getStackManager().popTopActivitys(UpdateStoreInfoActivity.class);
			finish();
			break;
		case R.id.tv_title_text_right:
			// Nothing is sent unless checkData passes; it shows its own toast when it fails.
			if (checkData()) {
				showDialog();
				String nameStr = etAddress.getText().toString();
				// 地址 = 下拉框选的省市区 + 街道
				if (!TextUtils.isEmpty(district) && !nameStr.startsWith(province))
					nameStr = province + city + ("全市".equals(district) ? "" : district) + nameStr;
				try {
					nameStr = new String(nameStr.getBytes(), "utf-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				GlobalData.store.setAddress(nameStr);
				// Only non-empty fields overwrite the store, so a cleared field keeps its old
				// value; the address is always written.
				if(!TextUtils.isEmpty(etQQContent.getText().toString()))    
					GlobalData.store.setQq(etQQContent.getText().toString());
				if(!TextUtils.isEmpty(etContent.getText().toString())) 
					GlobalData.store.setShopName(etContent.getText().toString());
				if(!TextUtils.isEmpty(etPhone.getText().toString())) 
					GlobalData.store.setTel(etPhone.getText().toString());
				if(!TextUtils.isEmpty(etCharge.getText().toString())) 
					GlobalData.store.setContact(etCharge.getText().toString());
				if(!TextUtils.isEmpty(etWeixin.getText().toString())) 
					GlobalData.store.setWeixin(etWeixin.getText().toString());
				if(!TextUtils.isEmpty(etTel.getText().toString())) 
					GlobalData.store.setShopPhone(etTel.getText().toString());
				// The network call runs off the main thread; its ResponseResult returns as
				// UPDATE_SUCCESS, and null takes the handler's busy-toast path.
				new Thread(){
					public void run() {
						ResponseResult res = storeService.submitLocation2Service(GlobalData.user, GlobalData.store);
						Message mes = new Message();
						mes.arg1 = UPDATE_SUCCESS;
						mes.obj = res;
						handler.sendMessage(mes);
					};
				}.start();
			}
			break;
		// Opens the photo source menu; both choices later go through startPhotoZoom.
		case R.id.iv_update_store_logo://选择头像
			actionSheetDialogNoTitle();
			break;
		case R.id.iv_update_close:
			etContent.setText("");
			break;
		case R.id.iv_update_contact_close:
			etCharge.setText("");
			break;
		case R.id.iv_update_phone_close:
			etPhone.setText("");
			break;
		case R.id.iv_update_qq_close:
			etQQContent.setText("");
			break;
		case R.id.iv_weixin_close:
			etWeixin.setText("");
			break;
		case R.id.iv_tel_close:
			etTel.setText("");
			break;
		// Starts location by hand; the same listener is cancelled after the first fix.
		case R.id.location_gps:

			((StartApp) getApplication()).doLocationService(myListener);
			Toast.makeText(this, "开始定位", Toast.LENGTH_SHORT).show();
			break;

		case R.id.et_store_address:
			int softInputMode = getWindow().getAttributes().softInputMode;
			break;

		default:
			break;
		}
	} 
	
	/**
	 * Camera writes to tempFile and returns PHOTO_REQUEST_TAKEPHOTO; gallery returns the picked
	 * image Uri in the result Intent as PHOTO_REQUEST_GALLERY.
	 */
	private void actionSheetDialogNoTitle() {
		new ActionSheetDialog(this).builder().setCancelable(true).setCanceledOnTouchOutside(false)
				.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						Log.d("meyki", "拍照");
						// 拍照
						Intent cameraintent = new Intent("android.media.action.IMAGE_CAPTURE");
						// 指定调用相机拍照后照片的储存路径
						cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
						startActivityForResult(cameraintent,PHOTO_REQUEST_TAKEPHOTO);
					}

				}).addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue, new ActionSheetDialog.OnSheetItemClickListener() {
					@Override
					public void onClick(int which) {
						Log.d("meyki", "从手机相册中选择");
						// 选择本地
						Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
						getAlbum.setType("image/*");
						startActivityForResult(getAlbum, PHOTO_REQUEST_GALLERY);
					}
				}).show();
	}

	/**
	 * Toggles the soft keyboard for etAddress; with a zero delay the toggle runs after the message
	 * now being handled.
	 */
	private void popupInputMethodWindow() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) etAddress
						.getContext().getSystemService(
								Context.INPUT_METHOD_SERVICE);
				inputManager.toggleSoftInput(0,
						InputMethodManager.HIDE_NOT_ALWAYS);

			}
		}, 0);
		
	}

	/**
	 * Drives the logo flow: capture or pick, then crop, then upload. Returns from cases NULL,
	 * gallery and crop without data skip the super call.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case NULL:
			return;
		// The if repeats the case test, so any result for request 90 sets result 100.
		case 90:
			if (requestCode == 90) {
				setResult(100);
			}
			break;
		// The captured photo is read back from tempFile, because EXTRA_OUTPUT was set and no
		// bitmap comes back in the result; a cancelled camera wrote none.
		case PHOTO_REQUEST_TAKEPHOTO:
			if (resultCode == RESULT_OK) {
				startPhotoZoom(Uri.fromFile(tempFile));
			}
			break;
		// A cancelled picker gives null data, and nothing is cropped.
		case PHOTO_REQUEST_GALLERY:
			if (data != null) {
				startPhotoZoom(data.getData());
			}else 
				return;
			break;
		// The cropped bitmap comes back in the "data" extra because return-data is true. It is
		// uploaded on a worker thread, and the handler's UPLOAD_LOGO branch shows the result.
		case PHOTO_REQUEST_CUT:
			if (data != null) {
				Log.d("meyki", "data"+ data.getParcelableExtra("data"));
				bitmap = data.getParcelableExtra("data");
				showDialog();
				new Thread() {
					public void run() {
						Log.d("meyki", "开始图像上传");
						StoreLogo logo = storeService.uploadStoreLogo(user, bitmap);
						Message mes = new Message();
						mes.arg1 = UPLOAD_LOGO;
						mes.obj = logo;
						handler.sendMessage(mes);
					};
				}.start();
			}else 
				return;
			break;
		default:
			break;
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Starts the crop activity for the image at uri; its result comes back as PHOTO_REQUEST_CUT.
	 */
	private void startPhotoZoom(Uri uri) {

		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// 下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// Square 1:1 crop scaled to 300x300.
		intent.putExtra("outputX", 300);
		intent.putExtra("outputY", 300);
		// 下面这个属性是确定yes或no，是否保留上当intent返回的data
		// aspectX aspectY 是宽高的比例
		intent.putExtra("return-data", true);
		// Asks the crop screen to skip face detection.
		intent.putExtra("noFaceDetection", true);
		System.out.println("22================");
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * Builds and shows the popup only on the first call; later calls do nothing because popWindow
	 * is already set.
	 */
	private void showPopup(View parent) {
		if (popWindow == null) {

			popWindow = new PopupWindow(parent, ViewGroup.LayoutParams.MATCH_PARENT, 100, true);

			popWindow.setFocusable(true);
			popWindow.setOutsideTouchable(false);
			// A background drawable is set along with outside touch, focus and resize mode before
			// the popup is shown.
			popWindow.setBackgroundDrawable(new BitmapDrawable());
			popWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			popWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			// 窗口关闭事件

			popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {

				}
			});

			
			// Returning false passes each touch on to the popup's own handling.
			popWindow.setTouchInterceptor(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					return false;
					// 这里如果返回true的话，touch事件将被拦截
					// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
				}
			});
		}
	}

	/**
	 * Checks in order and stops at the first failure, showing its toast: name required, QQ 5 to 14
	 * characters (so QQ is required), phone empty or 6 to 14, landline empty or at most 30.
	 */
	private boolean checkData() {
		// modify the content not null   修改的内容不能为空
		boolean flag = false;
		if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
			showToast(this, "修改的数据不能为空");
		} else {
			String qq=etQQContent.getText().toString().trim();
			// Example: QQ 1234 has length 4 and is rejected; 12345 passes this check.
			if(qq.length()>14||qq.length()<5){
				showToast("请输入正确的QQ号码");
			}else {
				String phone=etPhone.getText().toString().trim();
				if(!TextUtils.isEmpty(phone)&&(phone.length()>14||phone.length()<6)){
					showToast("请输入正确的手机号码");
				}else {
					String tel=etTel.getText().toString().trim();
					if((!TextUtils.isEmpty(tel))&&tel.length()>30){
						showToast("固定电话号码不能太长");
					}else {
						flag = true;
					}
				}
			}
		}
		
		return flag;
	}

	private void showToast(Context context, String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Called by the listener for each fix: fills the street if the address is not empty, stores
	 * latitude and longitude as strings on GlobalData.store, and saves the user prefs. It then
	 * stops location, so only the first fix is used.
	 */
	public void logMsg(String info, double lat, double lon, String address,
			String city) {
		Log.d("meyki", "进入到logMsg中，定位成功");
		try {
			
			if (!TextUtils.isEmpty(address)) {
				etAddress.setText(address);
			}
			// Stored even when empty.
			this.address=address;
			
			// Concatenation turns the doubles into decimal strings, e.g. 22.5 becomes "22.5".
			GlobalData.store.setLongitude(lon + "");
			GlobalData.store.setLatitude(lat + "");
			prefsHelper.savaUserInfo(GlobalData.user, "userinfo");
		} catch (Exception e) {
			e.printStackTrace();
		}
		((StartApp) getApplication()).cancelLocationService(myListener);
		// Shown even if the try block failed.
		Toast.makeText(this, "定位成功", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 监听函数，有更新位置的时候，格式化成字符串，交给logMsg处理
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null location is ignored and location keeps running.
			if (location == null)
				return;
			// The text built here goes only to logMsg's first argument and the log; the address
			// passed on is taken directly from getAddrStr.
			StringBuffer sb = new StringBuffer(256);
			sb.append("time : ");
			sb.append(location.getTime());
			sb.append("\nerror code : ");
			sb.append(location.getLocType());
			sb.append("\nlatitude : ");
			sb.append(location.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(location.getLongitude());
			sb.append("\nradius : ");
			sb.append(location.getRadius());
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
			String address = location.getAddrStr();
			sb.append("\nsdk version : ");
			sb.append(StartApp.mLocationClient.getVersion());
			sb.append("\nisCellChangeFlag : ");
			sb.append(location.isCellChangeFlag());
			logMsg(sb.toString(), location.getLatitude(),
					location.getLongitude(), address, location.getCity());
			Log.i("tiger", sb.toString());
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			// A null POI result is ignored.
			if (poiLocation == null) {
				return;
			}
			String address = "";
			StringBuffer sb = new StringBuffer(256);
			sb.append("Poi time : ");
			sb.append(poiLocation.getTime());
			sb.append("\nerror code : ");
			sb.append(poiLocation.getLocType());
			sb.append("\nlatitude : ");
			sb.append(poiLocation.getLatitude());
			sb.append("\nlontitude : ");
			sb.append(poiLocation.getLongitude());
			sb.append("\nradius : ");
			sb.append(poiLocation.getRadius());
			// The address is used only for network fixes; otherwise "" goes to logMsg, which then
			// leaves etAddress alone.
			if (poiLocation.getLocType() == BDLocation.TypeNetWorkLocation) {
				sb.append("\naddr : ");
				sb.append(poiLocation.getAddrStr());
				address = poiLocation.getAddrStr();
			}
			if (poiLocation.hasPoi()) {
				sb.append("\nPoi:");
				sb.append(poiLocation.getPoi());
			} else {
				sb.append("noPoi information");
			}

			logMsg(sb.toString(), poiLocation.getLatitude(),
					poiLocation.getLongitude(), address, poiLocation.getCity());
		}
	}
	/**
	 * Province choice: records its name and loads its cities by id.
	 */
	class SpinnerOnSelectedListener1 implements AdapterView.OnItemSelectedListener {  
	    public void onItemSelected(AdapterView<?> adapterView, View view,  
	            int position, long id) {  
	    	province= ((MyListItem)adapterView.getItemAtPosition(position)).getName();      
	        String pcode=((MyListItem)adapterView.getItemAtPosition(position)).getId();
	        getCityDataFromDataBase(pcode);
	    }  
	  
	    public void onNothingSelected(AdapterView<?> adapterView) {  
	    }  
	}  
	  
	/**
	 * City choice: records its name and loads its districts; districtLoads drops results for any
	 * earlier city.
	 */
	class SpinnerOnSelectedListener2 implements AdapterView.OnItemSelectedListener {  
	    public void onItemSelected(AdapterView<?> adapterView, View view,  
	            int position, long id) {  
	        city=((MyListItem)adapterView.getItemAtPosition(position)).getName();     
	        String pcode=((MyListItem)adapterView.getItemAtPosition(position)).getId();
	        getDistrictDataFromDataBase(pcode);
	    }  
	  
	    public void onNothingSelected(AdapterView<?> adapterView) {  
	    }  
	}  
	  
	/**
	 * District choice: records only its name, which may be 全市.
	 */
	class SpinnerOnSelectedListener3 implements AdapterView.OnItemSelectedListener {  
	    public void onItemSelected(AdapterView<?> adapterView, View view,  
	            int position, long id) {  
	    	 district=((MyListItem)adapterView.getItemAtPosition(position)).getName();     
		     
	    }  
	  
	    public void onNothingSelected(AdapterView<?> adapterView) {  
	    }  
	} 

}
