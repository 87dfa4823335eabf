/*
 * Manages up to three slide images for the current user, shown in a horizontal list, and each
 * onStart reloads that list with DownLoadSlide. Adding a slide runs a chain of activity results:
 * the action sheet starts the camera, writing into tempFile, or the gallery picker; either result
 * goes through startPhotoZoom to the system crop screen, and the cropped bitmap is sent by the
 * UploadSlide thread, which then fetches the list again and posts both outcomes to the Handler.
 * onPostExecute stores the list in slides, which the add button checks, and both it and the
 * Handler create horizontalAdapter on first data and update it afterwards.
 */
package com.ab.distrib.ui.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.distrib.R;
import com.ab.distrib.StartApp;
import com.ab.distrib.adapter.HorizontalScrollViewAdapter;
import com.ab.distrib.data.GlobalData;
import com.ab.distrib.dataprovider.bean.GsonResult;
import com.ab.distrib.dataprovider.bean.ResponseBean;
import com.ab.distrib.dataprovider.domain.Slide;
import com.ab.distrib.dataprovider.domain.User;
import com.ab.distrib.dataprovider.service.ISlideService;
import com.ab.distrib.dataprovider.service.impl.SlideServiceImpl;
import com.ab.distrib.stack.StackManager;
import com.ab.distrib.ui.activities.BaseActivity;
import com.meyki.distrib.ui.views.ActionSheetDialog;
import com.meyki.distrib.ui.views.HorizontalListView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SlideManageActivity extends BaseActivity implements
		View.OnClickListener {

	private HorizontalListView hsvPhotos;
	private RelativeLayout rlTitle;
	private ImageView ivBack;
	private TextView tvAdd, tvTitle;

	private List<Slide> slides;
	private HorizontalScrollViewAdapter horizontalAdapter;
	private ISlideService slideService = new SlideServiceImpl();
	/**
	 * UPLOAD_PHOTO tags messages in arg1, SUCCESS and ERROR mark the upload outcome in arg2, and
	 * NULL is a request code on which onActivityResult returns at once.
	 */
	private final static int UPLOAD_PHOTO = 0x0101;
	private final static int SUCCESS = 0x0001;
	private final static int ERROR = 0x0002;
	private final static int NULL = 0x0000;

	/**
	 * Fixed file in external storage named after the package; the camera writes its full-size
	 * picture here and the crop step reads it back by URI, so every capture overwrites the
	 * previous one.
	 */
	private File tempFile = new File(Environment.getExternalStorageDirectory(),
			StartApp.pkgName);
	private final static int PHOTO_REQUEST_TAKEPHOTO = 1;// 拍照
	private final static int PHOTO_REQUEST_GALLERY = 2;// 从相册中选择
	private final static int PHOTO_REQUEST_CUT = 3;// 结果

	/**
	 * Runs on the main thread and closes the progress dialog first for every message; messages
	 * only come from UploadSlide, so arg1 is always UPLOAD_PHOTO.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			dismissDialog();
			if (msg.arg1 == UPLOAD_PHOTO && msg.arg2 == SUCCESS) {
				Toast.makeText(SlideManageActivity.this, "幻灯片上传成功！",
						Toast.LENGTH_SHORT).show();
				// The list refreshed after the upload arrives in obj; only a successful upload
				// applies it, and the adapter is created here if onPostExecute never made one.
				if (msg.obj != null && msg.obj != null) {
					ResponseBean<Slide> data = (ResponseBean<Slide>) msg.obj;
					Log.d("meyki", "数据源是：" + data.getData());
					if (data.getData() != null) {
						if (horizontalAdapter == null) {
							horizontalAdapter = new HorizontalScrollViewAdapter(
									SlideManageActivity.this, data.getData());
							hsvPhotos.setAdapter(horizontalAdapter);
						} else {
							horizontalAdapter.updateList(data.getData());
						}
					}
				}

			} else if (msg.arg1 == UPLOAD_PHOTO && msg.arg2 == ERROR) {
				Toast.makeText(SlideManageActivity.this, "幻灯片上传失败！",
						Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.slide_manage);
		StackManager.getStackManager().pushActivity(this);
		initView();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		hsvPhotos = (HorizontalListView) findViewById(R.id.hsv_slide_manage_photos);
		rlTitle = (RelativeLayout) findViewById(R.id.ll_slide_manage_title);
		ivBack = (ImageView) rlTitle.findViewById(R.id.iv_title_text_back);
		ivBack.setOnClickListener(this);
		tvAdd = (TextView) rlTitle.findViewById(R.id.tv_title_text_right);
		tvAdd.setOnClickListener(this);
		tvAdd.setText("选择图片");
		tvTitle = (TextView) rlTitle.findViewById(R.id.tv_title_text_text);
		tvTitle.setText("幻灯片管理");

	}

	@Override
	public void onStart() {
		Log.d("meyki", "进入了onStart（）方法中");
		// Runs on every start, including the return from the camera, gallery and crop screens when
		// they covered this one, so the list is reloaded each time the screen becomes visible
		// again.
		showDialog();
		DownLoadSlide task = new DownLoadSlide(this);
		task.execute(GlobalData.user);
		super.onStart();
	}

	/**
	 * 点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回按钮
		case R.id.iv_title_text_back:
			Log.d("meyki", "点击了返回按钮！");
			StackManager.getStackManager().popTopActivitys(
					SlideManageActivity.class);
			finish();
			break;
		// 选择图片
		case R.id.tv_title_text_right:
			// The limit is checked against the last list loaded by DownLoadSlide; while slides is
			// still null, as before the first successful load, the picker always opens.
			if (slides != null && slides.size() >= 3) {
				Toast.makeText(this, "您最多只能选择三张幻灯片，需要更改请先删除之后再上传！",
						Toast.LENGTH_SHORT).show();
			} else {
				actionSheetDialogNoTitle();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * 处理拍照、相册选择和裁剪的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Request code 0 ends handling at once, without the trailing superclass call.
		case NULL:
			return;
		// 拍照后进入手机裁剪库，对图片处理，以供截取截图
		case PHOTO_REQUEST_TAKEPHOTO:
			// The camera returns no data of its own here; the image is read from tempFile, where
			// EXTRA_OUTPUT told the camera to write it.
			startPhotoZoom(Uri.fromFile(tempFile));
			break;
		// 从相册选择后进入裁剪
		case PHOTO_REQUEST_GALLERY:
			if (data != null) {
				startPhotoZoom(data.getData());
			} else {
				return;
			}
			break;
		case PHOTO_REQUEST_CUT:
			if (data != null) {
				// The crop screen returns the cropped image inline under the data extra because
				// return-data was requested; the upload runs on its own thread while the dialog is
				// shown.
				Bitmap bitmap = data.getParcelableExtra("data");
				showDialog();
				new UploadSlide(bitmap).start();
			} else {
				return;
			}
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 裁剪图片
	 * 
	 * @param uri
	 * @return void
	 */
	private void startPhotoZoom(Uri uri) {
		// Asks the system crop activity for a 2:1 frame scaled to 300 by 150 pixels and returned
		// as a bitmap in the result, which comes back under PHOTO_REQUEST_CUT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 2);// 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);// 输出图片大小
		intent.putExtra("outputY", 150);
		intent.putExtra("return-data", true);
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, PHOTO_REQUEST_CUT);
	}

	/**
	 * action sheet 的选择对话框
	 */
	private void actionSheetDialogNoTitle() {
		new ActionSheetDialog(this)
				.builder()
				.setCancelable(true)
				.setCanceledOnTouchOutside(false)
				.addSheetItem("拍照", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
							@Override
							public void onClick(int which) {
								Log.d("meyki", "拍照");
								Intent cameraintent = new Intent(
										"android.media.action.IMAGE_CAPTURE");
								cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,
										Uri.fromFile(tempFile));
								startActivityForResult(cameraintent,
										PHOTO_REQUEST_TAKEPHOTO);
							}
						})
				.addSheetItem("从手机相册选择", ActionSheetDialog.SheetItemColor.Blue,
						new ActionSheetDialog.OnSheetItemClickListener() {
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
	 * 使用系统当前日期加以调整作为照片的名称
	 */
	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".png";
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 下载幻灯片数据
	 */
	private class DownLoadSlide extends
			AsyncTask<User, Void, ResponseBean<Slide>> {

		private Context context;

		public DownLoadSlide(Context context) {
			this.context = context;
		}

		@Override
		protected ResponseBean<Slide> doInBackground(User... params) {
			return slideService.getSlideDataById(params[0]);
		}

		@Override
		protected void onPostExecute(ResponseBean<Slide> result) {
			super.onPostExecute(result);
			dismissDialog();
			// A missing result, or a result of exception or error, shows a failure toast; a result
			// of name is treated as no slides yet and shows the no-data toast.
			if (result != null && !result.getResult().equals("exception")
					&& !result.getResult().equals("error")) {
				if (result.getResult().equals("name")) {
					Log.d("meyki", "没有上传照片");
					Toast.makeText(context, "暂无数据", Toast.LENGTH_SHORT).show();
				} else if (result != null && result.getData() != null
						&& result.getResult().equals("success")) {
					List<Slide> list = result.getData();
					// A first element with id 0 leaves the display as it was; otherwise the first
					// load creates the adapter and later loads only swap the new list into it.
					if (slides == null && list != null && list.get(0).getId() != 0) {
						slides = new ArrayList<Slide>();
						slides = list;
						horizontalAdapter = new HorizontalScrollViewAdapter(
								context, slides);
						hsvPhotos.setAdapter(horizontalAdapter);
					} else {
						if (list != null && list.get(0).getId() != 0) {
							slides = list;
							horizontalAdapter.updateList(slides);
						}
					}
				}
			} else {
				Toast.makeText(context, "操作失败", Toast.LENGTH_SHORT).show();
			}

		}

	}

	/**
	 * 上传幻灯片数据
	 */
	private class UploadSlide extends Thread {
		private Bitmap bitmap;

		public UploadSlide(Bitmap bitmap) {
			this.bitmap = bitmap;
		}

		@Override
		public void run() {
			super.run();
			Message message = new Message();
			message.arg1 = UPLOAD_PHOTO;
			GsonResult resultUpLoad = slideService.uploadSlideForUser(
					GlobalData.user, bitmap);
			// The outcome goes in arg2: SUCCESS for success, ERROR for a null result or error; any
			// other result string leaves arg2 at 0, so the Handler shows no toast and only closes
			// the dialog.
			if (resultUpLoad != null
					&& "success".equals(resultUpLoad.getResult())) {
				message.arg2 = SUCCESS;
			} else if (resultUpLoad == null
					|| "error".equals(resultUpLoad.getResult())) {
				message.arg2 = ERROR;
			}
			// The list is fetched again whatever the upload outcome, so the Handler receives the
			// server's current slides in obj.
			ResponseBean<Slide> slideData = slideService
					.getSlideDataById(GlobalData.user);
			message.obj = slideData;
			handler.sendMessage(message);
		}
	}

}
