/*
 * Shows the current user's identity-verification status and lets them upload a verification photo.
 * getData sends a "checkUserStatus" task, and its reply reaches dataFinishSuccessfully, which sets
 * the status text and image. The upload path runs from the action sheet to the camera or gallery,
 * then to the system crop screen. The cropped Bitmap is then sent by a "checkUser" task, whose own
 * listener calls getData again on success. Both paths are blocked while the real name from the
 * "userinfo" extra is empty or the placeholder 测试, and the task field is replaced on every
 * request.
 */
package com.ab.distrib.ui.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.asyncs.UserAsyncTask;
import com.ab.distrib.dataprovider.domain.UserInfo;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;
import com.ab.distrib.utils.Options;
import com.meyki.distrib.ui.views.ActionSheetDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 用户认证界面
 */
public class AuthUserActivity extends BaseActivity implements View.OnClickListener, UserAsyncTask.DataFinishListener{

	private RelativeLayout rlTitle;
	private TextView tvStatus;
	private ImageView ivData;
	private TextView tvDataBtn;
	private TextView tvUpdate;
	private ImageView ivBack;
	
	/**
	 * Passed in by the caller as the "userinfo" extra; its real name gates both the status query
	 * and every upload.
	 */
	private UserInfo info;
	
	private UserAsyncTask task;
	private Map<String, Object> result;
	
	private ImageLoader imageLoader;
    private DisplayImageOptions options;
    
	/**
	 * Request codes that onActivityResult switches on; each startActivityForResult call in this
	 * class uses one of them.
	 */
	private static final int MAKE_PHOTO = 1;
	private static final int PHOTO_ALBUM = 2;
	private final static int PHOTO_REQUEST_CUT = 3;
	
	/**
	 * Named once from the clock when the activity is constructed. The camera writes the photo to
	 * this path and the MAKE_PHOTO result crops from the same path, so both must use this one
	 * field.
	 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(),getPhotoFileName());
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.auth_user);
		
		// Registers this activity with the stack manager so the back button can remove it again
		// through popTopActivitys.
		mStackManager.getStackManager().pushActivity(this);
		
		initView();
	}

	
	private void initView(){
		rlTitle = (RelativeLayout)findViewById(R.id.rl_auth_user_title);
		
		ivBack = (ImageView)rlTitle.findViewById(R.id.iv_title_text_back);
		ivBack.setOnClickListener(this);
		
		TextView tvTitle = (TextView)rlTitle.findViewById(R.id.tv_title_text_text);
		tvTitle.setText(getResources().getString(R.string.i_want_auth));
		
		tvUpdate = (TextView)rlTitle.findViewById(R.id.tv_title_text_right);
		tvUpdate.setText(getResources().getString(R.string.update));
		tvUpdate.setOnClickListener(this);
		
		tvStatus = (TextView)findViewById(R.id.tv_auth_user_status);
		
		tvDataBtn = (TextView)findViewById(R.id.tv_auth_user_data_btn);
		tvDataBtn.setOnClickListener(this);
		
		ivData = (ImageView)findViewById(R.id.iv_auth_user_img);
		
		// The check below calls getRealname on this object at once, so the caller must pass a
		// UserInfo under this key.
		info = (UserInfo)this.getIntent().getSerializableExtra("userinfo");
		
		if("测试".equals(info.getRealname())){
			tvUpdate.setText("上传");
		}
		
		//图片加载
		options = Options.getListOptions();
		imageLoader = ImageLoader.getInstance();
		
		getData();
	}
	
	
	/**
	 * 查询用户认证状态
	 */
	private void getData(){
		// Same name rule as the upload buttons: with an empty or placeholder name only a toast
		// appears, no query runs and the status text keeps its layout value.
		if(info != null && (TextUtils.isEmpty(info.getRealname()) || "测试".equals(info.getRealname()))){
			//请修改真实名称之后再上传认证资料
			Toast.makeText(this, "请修改真实名称之后再上传认证资料！", Toast.LENGTH_SHORT).show();
		}else{
			task = new UserAsyncTask(this, "checkUserStatus");
			task.setFinishListener(this);
			// The progress dialog shown here is dismissed in dataFinishSuccessfully on both the
			// null and the non-null branch.
			showDialog();
			task.execute(GlobalData.user);
		}
	}

	
	@Override
	public void onClick(View v){
		switch (v.getId()) {
			case R.id.iv_title_text_back:
				mStackManager.getStackManager().popTopActivitys(AuthUserActivity.class);
				finish();
				break;
			case R.id.tv_auth_user_data_btn:
			case R.id.tv_title_text_right:
				// Same check as in getData, so a user without a real name never reaches the action
				// sheet.
				if(info != null && (TextUtils.isEmpty(info.getRealname()) || "测试".equals(info.getRealname()))){
					Toast.makeText(this, "请修改真实名称之后再上传认证资料！", Toast.LENGTH_SHORT).show();
				}else{
					//弹出对话框
					actionSheetDialogNoTitle();
				}
				break;
			default:
				break;
		}
	}
	
	@Override
	public void dataFinishSuccessfully(Map<String, Object> result) {
		// Result code 99 is set on every reply, even a failed load, so the caller sees it whenever
		// the status query has finished.
		this.setResult(99);
		
		if(result==null){
			this.dismissDialog();
			Toast.makeText(this, "数据加载失败", Toast.LENGTH_SHORT).show();
		}else{
			//更新UI
			if((result.get("image")!=null && !TextUtils.isEmpty(result.get("image").toString())) || Integer.parseInt(result.get("validated").toString())!=1){
				// Status codes: "1" under review, which also needs an image; "2" approved; "3"
				// rejected. Any other value leaves the status text as it was.
				if(result.get("image")!=null && "1".equals(result.get("validated"))){
					//正在审核中
					tvStatus.setText("正在审核");
					imageLoader.displayImage((String)result.get("image"), this.ivData, options);
				}else if("2".equals(result.get("validated"))){
					//审核通过
					tvStatus.setText("审核通过");
					imageLoader.displayImage((String)result.get("image"), this.ivData, options);
				}else if("3".equals(result.get("validated"))){
					//未通过审核
					tvStatus.setText("审核失败");
					Toast.makeText(this, "上传资料不符合规定，不足以作为个人认证资料,请重新上传！", Toast.LENGTH_SHORT).show();
				}
			}else{
				//用户未认证
				tvStatus.setText("未认证");
				// Not-verified state: show the add-document button and hide the title update
				// button; a successful upload reverses both.
				tvDataBtn.setVisibility(View.VISIBLE);
				tvDataBtn.setText(R.string.add_verify_doc);
				tvUpdate.setVisibility(View.INVISIBLE);
			}
			
			this.dismissDialog();
		}
	}
	
    /**
     * 底部弹出框显示
     */
    private void actionSheetDialogNoTitle() {
        // The sheet can be cancelled with back but not by touching outside. Each item starts an
        // activity whose result returns to onActivityResult under its request code.
        new ActionSheetDialog(this)
                .builder()
                .setCancelable(true)
                .setCanceledOnTouchOutside(false)
                .addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                            	Log.d("meyki", "拍照");
                            	Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            	// The camera is told to write its image to tempFile, which is why
                            	// the MAKE_PHOTO branch crops from that file rather than from the
                            	// returned intent.
                            	cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                        		startActivityForResult(cameraintent, MAKE_PHOTO);
                            }
                        })
                .addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue,
                        new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                            	Log.d("meyki", "从手机相册中选择");
                            	Intent getAlbum = new Intent(Intent.ACTION_GET_CONTENT);
                                getAlbum.setType("image/*");
                                // The picked image's URI comes back in the result intent's data
                                // and goes straight to the crop screen.
                                startActivityForResult(getAlbum, PHOTO_ALBUM);
                            }
                        }).show();
    }
	
    
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case MAKE_PHOTO:
                Log.d("meyki", "拍照完成");
                // Sends the photo file to the crop screen, whose result returns as
                // PHOTO_REQUEST_CUT.
                startPhotoZoom(Uri.fromFile(tempFile));
                break;
            case PHOTO_ALBUM:
            	// When the picker returns no intent, cropping is skipped and nothing further
            	// happens.
            	if(data != null){
                    startPhotoZoom(data.getData());
                }
                break;

            case PHOTO_REQUEST_CUT:
            	Log.d("meyki", "选择图片完成！");
            	
                // A null intent from the crop screen is treated as a cancelled upload.
                if (data == null) {
                    Toast.makeText(this, "取消上传", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    /**
                     * 在这里进行图片的上传工作
                     */
                    Bitmap bitmap = (Bitmap) data.getParcelableExtra("data");
                    task = new UserAsyncTask(this, "checkUser");
                    // The upload runs in the background and the UI thread does not wait for it; its
                    // reply comes to this listener (status replies go to dataFinishSuccessfully).
                    task.setFinishListener(new UserAsyncTask.DataFinishListener() {
                        @Override
                        public void dataFinishSuccessfully(Map<String, Object> result) {
                            AuthUserActivity.this.result = result;
                            Log.d("meyki", "result的值是：" + result);
                            // On success the buttons switch back to the update state, and getData
                            // refreshes the status through the activity's own listener.
                            if(result != null && "success".equals(result.get("result"))){
                            	Toast.makeText(AuthUserActivity.this, "操作成功！", Toast.LENGTH_SHORT).show();
                            	
                            	tvDataBtn.setVisibility(View.INVISIBLE);
                            	tvUpdate.setVisibility(View.VISIBLE);
                            	
                            	getData();
                            }else{
                            	// The server's message is shown only when both message and result
                            	// are present. A null reply, or one missing either key, stays
                            	// silent; no dialog was opened for this request, so none needs
                            	// closing.
                            	if(result != null && result.get("message")!=null && result.get("result")!=null){
                            		//请检查传入图片是否符合规定
                                	Log.d("meyki", "上传结果是：" + result);
                                	Toast.makeText(AuthUserActivity.this, (String)result.get("message"), Toast.LENGTH_SHORT).show();
                            	}
                            }
                        }
                    });
                    task.execute(GlobalData.user, bitmap);
                }
                break;
            default:
                break;
        }
    }
	
    /**
     * 使用当前系统时间作为上传图片的名称
     */
    @SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quoted IMG is a literal, so the name is IMG_ followed by the date digits, an
        // underscore, the time digits and ".png", which changes once per second.
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".png";
    }	
	
	/**
     * 图片裁剪功能
     */
    private void startPhotoZoom(Uri uri) {
        // Asks the system crop screen for a square 1:1 crop scaled to 300 by 300. The result comes
        // back inline as a Bitmap rather than as a file, and face detection is turned off.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", true);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, PHOTO_REQUEST_CUT);
    }
	
	
}
