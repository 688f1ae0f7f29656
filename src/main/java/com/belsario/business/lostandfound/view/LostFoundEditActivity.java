/*
 * Edits and submits a lost-item or found-item notice. onCreate fills the title, place and content
 * fields from intent extras and picks the lost or found mode. Depending on getType(), it either
 * hides the phone and image inputs or wires the image box to the album or camera picker.
 * Submitting validates the fields, disables the submit button and takes one of two paths: a plain
 * SubmitLostFoundConn request, or a background upload with photos and phone number. Both paths
 * report through the shared handler, which shows or dismisses the progress dialog, re-enables the
 * button and closes the screen.
 */
package com.belsario.business.lostandfound.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.ResourceIds;
import com.belsario.business.lostandfound.controller.LostAndFoundBrowseFun;
import com.belsario.business.lostandfound.controller.PublishLostFoundUtil;
import com.belsario.business.lostandfound.data.PublishData;
import com.belsario.business.lostandfound.protocol.ConnResultInterface;
import com.belsario.business.lostandfound.protocol.SubmitLostFoundConn;
import com.belsario.business.mh.feedback.custom.ZzImageBox;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.view.AlertDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 失物招领编辑页
 */
public class LostFoundEditActivity extends LostAndFoundBrowseFun implements OnClickListener{
	private ImageButton ibBack;
	private TextView lfeFind;
	private TextView lefGet;
	private EditText lfe_phone;
	private TextView tv_phone;
	private TextView tv_upimage;
	private String title;
	private EditText etTitle;
	private EditText etPlace;
	private EditText etContent;
	private String place;
	private String content;
	private String flag;
	/**
	 * Photo target set in getImageFromCamera: first it holds the folder, then the full file path,
	 * which onActivityResult reads back for request code 2.
	 */
	private String strImgPath;
	
	/**
	 * Mode sent as the flag: "1" for a found-item notice and "0" for a lost-item notice. onClick
	 * switches it together with the hints, and the default "1" matches the found hints set in
	 * onCreate.
	 */
	private String _type = "1";

	ZzImageBox zz_image_box;
	private List<String> allImages;
	/**
	 * Result of getType(): true selects the short form without phone and images, submitted by
	 * SubmitLostFound; false selects PublishLostFound.
	 */
	private boolean ishavelfp;
	/**
	 * Picker dialog, built on first use in ShowPickDialog and reused afterwards.
	 */
	private AlertDialog mDialog = null;

	TextView tvSubmit;
	/**
	 * Receives codes 1, 2, 11 and 12 from both submit paths and from the upload task.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new LostFoundHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceIds.Layout.activity_lostfound_edit);

		title = getIntent().getStringExtra("title");
		flag = getIntent().getStringExtra("flag");
		content = getIntent().getStringExtra("content");
		place = getIntent().getStringExtra("place");

		findViewById(ResourceIds.Id.lfe_focus).requestFocus();

		lfeFind = (TextView) findViewById(ResourceIds.Id.lfe_find);
		lefGet = (TextView) findViewById(ResourceIds.Id.lfe_get);
		lfeFind.setOnClickListener(this);
		lefGet.setOnClickListener(this);

		ibBack = (ImageButton) findViewById(ResourceIds.Id.lfe_ib_back);
		ibBack.setOnClickListener(this);

		lfe_phone = (EditText) findViewById(ResourceIds.Id.lfe_phone);
		tv_phone = (TextView) findViewById(ResourceIds.Id.tv_phone);
		tv_upimage = (TextView) findViewById(ResourceIds.Id.tv_upimage);
		tvSubmit = (TextView) findViewById(ResourceIds.Id.lfe_submit);
		etTitle = (EditText) findViewById(ResourceIds.Id.lfe_title);
		etPlace = (EditText) findViewById(ResourceIds.Id.lfe_place);
		etContent = (EditText) findViewById(ResourceIds.Id.lfe_content);

		etTitle.setHint("招领信息");
		etPlace.setHint("招领地点");
		etContent.setHint("拾到信息");

		tvSubmit.setOnClickListener(this);

		zz_image_box = (ZzImageBox) findViewById(ResourceIds.Id.zz_image_box_lostandfound);
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(ResourceIds.StringIds.lfe_submiting));

		if (!TextUtils.isEmpty(title)) {
			etTitle.setText(title);
		}

		if (!TextUtils.isEmpty(place)) {
			etPlace.setText(place);
		}

		if (!TextUtils.isEmpty(content)) {
			etContent.setText(content);
		}
		// performClick runs onClick, so the listeners set above must already be in place. Flag "1"
		// picks found mode, any other non-empty value picks lost mode, and no flag keeps the
		// default found mode.
		if (!TextUtils.isEmpty(flag)) {
			if ("1".equals(flag)) {
				lefGet.performClick();
			} else {
				lfeFind.performClick();
			}
		}

		ishavelfp = getType();
		// 隐藏动态变化的布局
		if (ishavelfp) {
			lfe_phone.setVisibility(View.GONE);
			tv_phone.setVisibility(View.GONE);
			zz_image_box.setVisibility(View.GONE);
			tv_upimage.setVisibility(View.GONE);
		} else {
			// 初始化图片添加事件
			init_zzimage();
		}
	}

	// 初始化图片添加事件
	private void init_zzimage() {
		// Clicking an image does nothing, the delete button removes that image by position, and
		// the add tile opens the source picker.
		zz_image_box.setOnImageClickListener(new ZzImageBox.ImageBoxCallback() {

			@Override
			public void onImageClick(int position, String imagePath,
					ImageView imageView) {

			}

			@Override
			public void onDeleteClick(int position, String imagePath) {
				// 删除按钮回调
				zz_image_box.removeImage(position);
			}

			@Override
			public void onAddClick() {
				// 添加按钮回调
				ShowPickDialog();// 选择添加图片来源
			}

		});
	}

	public void ShowPickDialog() {
		if (mDialog == null) {
			mDialog = new AlertDialog(LostFoundEditActivity.this).builder()
					.setTitle("添加图片").setPositiveButton("相册", new OnClickListener() {
						@Override
						public void onClick(View v) {
							getImageFromAlbum();
						}
					}).setNegativeButton("拍照", new OnClickListener() {
						@Override
						public void onClick(View v) {
							getImageFromCamera();
						}
					});

		}
		mDialog.show();
	}

	@Override
	public void onClick(View v) {
		if (ResourceIds.Id.lfe_find == v.getId()) {
			lfeFind.setBackgroundColor(getResources().getColor(ResourceIds.ColorRes.color_topbar));
			lfeFind.setTextColor(getResources().getColor(ResourceIds.ColorRes.white));
			lefGet.setBackgroundColor(getResources().getColor(ResourceIds.ColorRes.white));
			lefGet.setTextColor(getResources().getColor(ResourceIds.ColorRes.color_topbar));
			etTitle.setHint("寻物信息");
			etPlace.setHint("丢失地点");
			etContent.setHint("丢失信息");
			_type = "0";

		} else if (ResourceIds.Id.lfe_ib_back == v.getId()) {
			finish();
		} else if (ResourceIds.Id.lfe_get == v.getId()) {
			lfeFind.setBackgroundColor(getResources().getColor(ResourceIds.ColorRes.white));
			lfeFind.setTextColor(getResources().getColor(ResourceIds.ColorRes.color_topbar));
			lefGet.setBackgroundColor(getResources().getColor(ResourceIds.ColorRes.color_topbar));
			lefGet.setTextColor(getResources().getColor(ResourceIds.ColorRes.white));
			etTitle.setHint("招领信息");
			etPlace.setHint("招领地点");
			etContent.setHint("拾到信息");
			_type = "1";

		} else if (ResourceIds.Id.lfe_submit == v.getId()) {
			// Fields are checked in the order title, place, content, and only the first empty one
			// is reported.
			if (TextUtils.isEmpty(etTitle.getText().toString())) {
				Toast.makeText(this, ResourceIds.StringIds.lfe_titleplease, Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(etPlace.getText().toString())) {
				Toast.makeText(this, ResourceIds.StringIds.lfe_placeplease, Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(etContent.getText().toString())) {
				Toast.makeText(this, "请输入详情", Toast.LENGTH_SHORT).show();
			} else {
				// The button is disabled so repeated taps cannot start a second request. It
				// becomes clickable again through the handler, or right away when the phone check
				// fails.
				tvSubmit.setClickable(false);
				if (ishavelfp) {
					SubmitLostFound();
				} else {
					if (TextUtils.isEmpty(lfe_phone.getText().toString())) {
						Toast.makeText(this, "请输入手机号码", Toast.LENGTH_SHORT).show();
						tvSubmit.setClickable(true);
					} else {
						PublishLostFound();
					}

				}

			}
		}
	}

	/**
	 * 提交失物招领信息
	 */
	private void SubmitLostFound() {
		// Code 1 is sent here and again below; each time it only shows the progress dialog.
		handler.sendEmptyMessage(1);
		PublishData data = new PublishData();
		data.setFlag(_type);
		data.setTitle(etTitle.getText().toString());
		data.setPlace(etPlace.getText().toString());
		data.setContent(etContent.getText().toString());
		data.setPulishuser(UserInfo.getInstance(this).getAccount());

		handler.sendEmptyMessage(1);
		new SubmitLostFoundConn(this, data, new ConnResultInterface<String>() {

			@Override
			public void onConnResponse(String result) {
				Toast.makeText(LostFoundEditActivity.this, result, Toast.LENGTH_SHORT).show();
				// The reply text is shown as is, and code 2 closes the dialog and the screen half
				// a second later, whatever the reply says.
				handler.sendEmptyMessageDelayed(2, 500);
			}


		});
	}

	/**
	 * 提交失物招领信息(带图片和联系方式)
	 */
	private void PublishLostFound() {
		handler.sendEmptyMessage(1);

		String _flag = _type;
		String _title = etTitle.getText().toString();
		String _place = etPlace.getText().toString();
		String _content = etContent.getText().toString();
		String _phone = lfe_phone.getText().toString();
		// Each image path becomes a File. A null list leaves mFiles empty, so the upload goes out
		// with no images.
		allImages = zz_image_box.getAllImages();
		ArrayList<File> mFiles = new ArrayList<File>();

		if (allImages != null) {
			for (int i = 0; i < allImages.size(); i++) {
				String path = allImages.get(i).toString();
				File files = new File(path);
				mFiles.add(files);
			}
		}
		SubmitTask(mFiles, _title, _phone, _place, _flag, _content);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// On every touch-down, a focused EditText loses the keyboard when the touch lands outside
		// its bounds, so tapping elsewhere dismisses it.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideInput(v, ev)) {
				hideSoftInput(v.getWindowToken());
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	private boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] l = {0, 0};
			v.getLocationInWindow(l);
			int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			// Bounds are exclusive: with left 10 and width 100, right is 110, so x 50 counts as
			// inside and x 110 as outside, which hides the keyboard.
			return !(event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom);
		}
		return false;
	}

	private void hideSoftInput(IBinder token) {
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token,
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * 从相册选择图片或拍照后返回
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the album result, request code 1, needs the returned intent. Its resultCode is not
		// checked, and a missing Uri shows a failure toast.
		if (data != null) {
			switch (requestCode) {
			case 1:
				Uri uri = data.getData();
				if (uri != null) {
					String path = getRealPathFromURI(uri);
					if (path != null) {
						zz_image_box.addImage(path);
					}
				} else {
					Toast.makeText(LostFoundEditActivity.this, "获取图片失败！", Toast.LENGTH_SHORT).show();
				}
				break;
			}
		}
		// The camera result is checked outside the data block because the photo is written to the
		// EXTRA_OUTPUT file and the returned intent may be null. The path comes from strImgPath,
		// set before the camera was launched.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			if (strImgPath != null) {
				zz_image_box.addImage(strImgPath);
			} else {
				Toast.makeText(LostFoundEditActivity.this, "拍照失败！", Toast.LENGTH_SHORT).show();
			}

		}
	}

	@SuppressLint("SimpleDateFormat")
	protected void getImageFromCamera() {
		String state = Environment.getExternalStorageState();
		// Photos go to a Suggestions_PIC folder on external storage, so the camera is launched
		// only when that storage is mounted.
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent getImageByCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");
			strImgPath = Environment.getExternalStorageDirectory().toString()
					+ "/Suggestions_PIC/";// 存放照片的文件夹
			SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
			// Names are a 14-digit yyyyMMddHHmmss timestamp plus .png, so two shots in the same
			// second get the same file name.
			String fileName = sdf.format(new Date()) + ".png";// 照片命名
			File out = new File(strImgPath);
			if (!out.exists()) {
				out.mkdirs();
			}
			out = new File(strImgPath, fileName);
			// strImgPath turns here from the folder into the full file path passed as
			// EXTRA_OUTPUT.
			strImgPath = strImgPath + fileName;// 该照片的绝对路径
			getImageByCamera
					.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(out));
			getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY,1);
			startActivityForResult(getImageByCamera, 2);
		} else {
			Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG)
					.show();
		}
	}

	/**
	 * 执行上报请求
	 */
	protected void SubmitTask(final ArrayList<File> files, final String title,
			final String phone, final String place, final String flag,
			final String content) {

		// Upload endpoint: the configured server URL with a fixed service path appended.
		final String url = AppUtil.getServerUrl(this) + "/zftal-mobile" + "/serviceManager/loss_publishLoss.html";

		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {

				// Runs off the main thread. The util gets the handler, the saved token, the
				// account and the form fields, and the string it returns is passed to
				// onPostExecute.
				String connOrAuthentication = new PublishLostFoundUtil(handler)
						.PublishLostFoundFile(SharedPrefs.getToken(getApplicationContext()), files, url, UserInfo.getInstance()
								.getAccount(), title, phone, place, flag,
								content);
				return connOrAuthentication;
			}

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected void onPostExecute(String result) {// result为doInBackground方法的返回值
				super.onPostExecute(result);
				// An empty reply, a code other than "1", or a reply that fails to parse or lacks
				// "code" all send 12, which keeps the screen open for a retry. Only code "1" sends
				// 11, which closes it.
				if (result == null || result.equals("")) {
					handler.sendEmptyMessage(12);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(result);
						String success = jsonObject.getString("code");// 判读返回结果是否正常
						if (success.equals("1")) {
							handler.sendEmptyMessage(11);
						} else {
							handler.sendEmptyMessage(12);
						}

					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(12);
					}
				}

			}
		}.execute();
	}

}
