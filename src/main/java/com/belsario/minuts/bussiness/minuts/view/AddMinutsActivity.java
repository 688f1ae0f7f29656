/*
 * Android screen for writing a memo with a title, a body, a label, inline pictures and sharing. A
 * picture comes from the gallery (request 1) or the camera (request 2) and is scaled to the screen
 * width. It is uploaded on an AsyncTask, and only after the server returns its path is it placed
 * into the body as an ImageSpan over a ☆<img src=…/>☆ marker. A label picked in LabelActivity
 * (request 4) replaces the catalog id, name and colour read from SharedPrefs. Saving hands the
 * MemoServlet URL to SaveMemoTask. Sharing captures the share_sll scroll view one second later
 * through ShareImageTask, then opens the share board on the PNG stored under share/shareImg.png.
 * Save and share both require the content field to be non-empty.
 */
package com.belsario.minuts.bussiness.minuts.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.belsario.AppBaseActivity;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.view.AlertDialog;
import com.belsario.minuts.bussiness.minuts.R;
import com.belsario.minuts.bussiness.minuts.data.LabelBean;
import com.belsario.minuts.bussiness.minuts.util.ImageUtils;
import com.belsario.minuts.bussiness.minuts.util.TextUploadUtil;
import com.belsario.minuts.bussiness.minuts.view.custom.CustomProgressDialog;
import com.belsario.minuts.bussiness.minuts.view.custom.MinutsUtil;
import com.belsario.minuts.bussiness.minuts.view.custom.PerformEdit;

import org.json.JSONObject;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddMinutsActivity extends AppBaseActivity implements View.OnClickListener {
	private ImageView add_minuts_back_iv;
	private Bundle bundle;
	private LinearLayout add_label_layout;
	private TextView label_name_tv;
	private View label_view;
	private String memoCatalogName;
	/**
	 * Built once in onCreate; write uses it as the memo file name, and uploadPicture uses it,
	 * minus ".rtfd", as the stem of every uploaded picture name.
	 */
	private String filename;
	private File temp_path;
	/**
	 * Fixed external-storage path ending in photo.png. It is the camera output target and the
	 * pre-KitKat gallery copy, so each new picture overwrites the last, and it is deleted after an
	 * upload finishes.
	 */
	private String mFilePath;
	private int screen_width;
	private ImageView edit_share_iv;// 分享按钮
	private PerformEdit mPerformEdit; // Undo操作
	private LinearLayout back_layout;
	private ImageView minuts_delete_iv;// 清屏
	ImageView add_pic_iv;// 选择或拍照
	ImageView minuts_repeal_iv;// 撤销
	private SimpleDateFormat dateFormat;
	/**
	 * Wraps each picture marker on both sides so getContentList can split the body into text parts
	 * and <img> parts.
	 */
	public static final String mBitmapTag = "☆";// 用于拼接字符串
	private static String mNewLineTag = "\n";// 用来去除换行符
	/**
	 * Static, so it is shared by every instance of this activity; onDestroy clears it so nothing
	 * carries into the next editor.
	 */
	static List<String> mContentList = new ArrayList<String>();// 保存内容的集合
	String userId;
	private String catalogColor = null;
	private TextView edit_finish_tv;// 请求后台保存数据
	CustomProgressDialog insertDialog;
	private CustomProgressDialog shareDialog;
	/**
	 * Names of the pictures the server accepted, in upload order; onDestroy sets it to null.
	 */
	ArrayList<String> picPathList = new ArrayList<String>();
	private AlertDialog mDialog = null;
	private ShareBoardConfig config;
	String createTime;
	EditText add_minuts_title_et, add_minuts_edit_et;
	String content, memoCatalogId, memoPath;
	String memoTitle = null;
	String contentFlag = null;
	private LabelBean bean = null;
	private Handler mHandler = new Handler();
	/**
	 * Compared with 3 in the handler before the picker is reopened.
	 */
	int count = 0;
	CustomProgressDialog dialog;

	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_minuts);
		// The catalog id, name and colour come from shared preferences here; a result from the
		// label picker in onActivityResult replaces the id, name and colour.
		memoCatalogId = SharedPrefs.getString(this, "memoCatalogId", "memoCatalogId");
		memoCatalogName = SharedPrefs.getString(this, "memoCatalogName", "memoCatalogName");
		catalogColor = SharedPrefs.getString(this, "catalogColor", "catalogColor");
		initView();
		userId = UserInfo.getInstance(this).getUserId();
		// The pattern holds year, month, day, seconds and milliseconds but no hour or minute, so
		// two stamps taken in different minutes of a day can match.
		dateFormat = new SimpleDateFormat("yyyyMMddssSSS");
		// For user id "u1" this gives "u1" followed by the stamp and ".rtfd".
		filename = userId + dateFormat.format(new Date()) + ".rtfd";
		initShareConfing();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The width in pixels sets the scaled size of every inserted picture (90% or 95% of it).
		screen_width = dm.widthPixels;
	}

	private void initView() {
		dialog = new CustomProgressDialog(this, "正在提交中，请稍等...", R.anim.frame);
		dialog.setCanceledOnTouchOutside(false);
		shareDialog = new CustomProgressDialog(this, "内容加载中，请稍等...", R.anim.frame);
		shareDialog.setCanceledOnTouchOutside(false);
		insertDialog = new CustomProgressDialog(this, "正在插入图片...", R.anim.frame);
		insertDialog.setCanceledOnTouchOutside(false);
		add_minuts_back_iv = (ImageView) findViewById(R.id.add_minuts_back_iv);
		add_minuts_back_iv.setOnClickListener(this);
		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);
		edit_finish_tv = (TextView) findViewById(R.id.edit_finish_tv);
		edit_finish_tv.setOnClickListener(this);
		add_label_layout = (LinearLayout) findViewById(R.id.add_label_layout);
		add_label_layout.setOnClickListener(this);
		label_name_tv = (TextView) findViewById(R.id.label_name_tv);
		label_view = (View) findViewById(R.id.label_view);
		edit_share_iv = (ImageView) findViewById(R.id.edit_share_iv);
		edit_share_iv.setOnClickListener(this);
		add_minuts_edit_et = (EditText) findViewById(R.id.add_minuts_edit_et);
		// Keeps the undo history for the body; the clear and undo buttons act on it.
		mPerformEdit = new EditPerformCallback(this, add_minuts_edit_et, this);
		minuts_delete_iv = (ImageView) findViewById(R.id.minuts_delete_iv);
		minuts_delete_iv.setOnClickListener(this);
		add_pic_iv = (ImageView) findViewById(R.id.add_pic_iv);
		add_pic_iv.setOnClickListener(this);
		minuts_repeal_iv = (ImageView) findViewById(R.id.minuts_repeal_iv);
		minuts_repeal_iv.setOnClickListener(this);
		add_minuts_title_et = (EditText) findViewById(R.id.add_minuts_title_et);
		if (memoCatalogName != null && !memoCatalogName.equals("")) {
			label_name_tv.setText(memoCatalogName);
		}
		// Neutral grey until a label is chosen in onActivityResult.
		MinutsUtil.getColorView(label_view).setColor(MinutsUtil.getColorValue("a0a0a0"));
		mFilePath = Environment.getExternalStorageDirectory().getPath();
		mFilePath = mFilePath + "/" + "photo.png";
		initListeners();

	}

	private void initListeners() {
		add_minuts_edit_et.addTextChangedListener(new EditTextWatcher(this));
		add_minuts_edit_et.setOnFocusChangeListener(new EditFocusListener(this));
		add_minuts_title_et.setOnFocusChangeListener(new TitleFocusListener(this));
	}

	public List<String> getContentList(String content) {
		// Line breaks are removed before splitting, so no part keeps one. "a☆<img src=u/>☆b" gives
		// ["a", "<img src=u/>", "b"]. The ☆ is not a regex metacharacter, so the split is literal.
		// String.split drops trailing empty parts, while a leading ☆ gives a leading "".
		content = content.replaceAll(mNewLineTag, "");
		List<String> list = new ArrayList<String>();
		if (content.length() > 0 && content.contains(mBitmapTag)) {

			String[] st = content.split(mBitmapTag);
			list.clear();
			for (String s : st) {
				list.add(s);
			}
		} else {
			// Text without a marker, including empty text, gives a one-element list.
			list.add(content);
		}
		return list;
	}

	@SuppressLint("ResourceAsColor")@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == R.id.add_minuts_back_iv) {// 返回
			finish();
		} else if (id == R.id.back_layout) {// 返回
			finish();
		} else if (id == R.id.add_label_layout) {// 选择标签
			Intent intent_label = new Intent(AddMinutsActivity.this, LabelActivity.class);
			intent_label.putExtra("lab", "add");
			intent_label.putExtra("memoCatalogId", memoCatalogId);
			// Request code 4 matches the label branch of onActivityResult.
			startActivityForResult(intent_label, 4);
		} else if (id == R.id.add_pic_iv) {// 添加图片
			ShowPickDialog();
		} else if (id == R.id.edit_finish_tv) {// 保存
			// The content field is checked, not the EditText text, so saving depends on that field
			// being kept in step with the body.
			if (content != null && !content.equals("")) {
				task();
			} else {
				Toast.makeText(AddMinutsActivity.this, "内容不能为空，请输入内容！", Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.minuts_delete_iv) {// 清屏
			// Earlier edits leave the undo history before the body is emptied, so undo cannot
			// bring back text from before the clear.
			mPerformEdit.clearHistory();
			add_minuts_edit_et.setText("");
		} else if (id == R.id.minuts_repeal_iv) {// 撤销
			mPerformEdit.undo();
		} else if (id == R.id.edit_share_iv) {// 分享
			if(content != null && !content.equals("")){
				// The loading dialog stays up until share() closes it once the image is ready.
				shareDialog.show();
				generateImg();
			}else{
				Toast.makeText(AddMinutsActivity.this, "分享内容不能为空，请输入内容！", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		content = null;
		memoTitle = null;
		memoPath = null;
		contentFlag = null;
		// The list is static, so it must be emptied by hand; the other fields just drop their
		// values.
		mContentList.clear();
		picPathList = null;
	}

	/**
	 * 初始化分享配置
	 * */
	private void initShareConfing() {
		config = new ShareBoardConfig();
		config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
		config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
		config.setCancelButtonVisibility(true);
	}

	@SuppressWarnings("deprecation")
	private void FileShare() {
		// Reads the same share directory that savePicture writes to, and only the fixed name
		// shareImg.png.
		File imgPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/share");
		File picName = new File(imgPath, "shareImg.png");
		if (picName.exists()) {
			UMImage image = new UMImage(AddMinutsActivity.this, picName);
			Bitmap bitmap = BitmapFactory.decodeFile(picName.getAbsolutePath());
			// A 30×30 thumbnail goes with the full image. The decoded bitmap is recycled only when
			// it is a different object from the thumbnail, so the thumbnail stays usable.
			Bitmap thumbBitmap = ThumbnailUtils.extractThumbnail(bitmap, 30, 30);
			UMImage thumb = new UMImage(AddMinutsActivity.this, thumbBitmap);
			image.setThumb(thumb);
			new ShareAction(this).withText("").withMedia(image)
					.setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,
							SHARE_MEDIA.SINA, SHARE_MEDIA.ALIPAY, SHARE_MEDIA.QQ,
							SHARE_MEDIA.QZONE)
					.setCallback(new ShareCallback(this)).open();
			if (thumbBitmap != bitmap) {
				bitmap.recycle();// 回收到内存
			}
		} else {
			Toast.makeText(AddMinutsActivity.this, "图片不存在", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Closes the loading dialog shown by the share button, then builds the share board from the
	 * saved image.
	 */
	final void share() {
		if (shareDialog.isShowing()) {
			shareDialog.dismiss();
		}
		FileShare();
	}

	@SuppressLint("ResourceAsColor")private void generateImg() {
		final ScrollView scrollView = (ScrollView) findViewById(R.id.share_sll);
		// The capture runs one second later on the main thread through mHandler, with the
		// share_sll scroll view passed to ShareImageTask.
		mHandler.postDelayed(new ShareImageTask(this, scrollView), 1000);

	}
	

	/**
	 * 保存图片
	 */
	public void savePicture(Bitmap bitmap, String name) {
		// A null bitmap ends the call with a toast and writes no file.
		if (bitmap == null) {
			Toast.makeText(AddMinutsActivity.this, "图片不存在!", Toast.LENGTH_SHORT).show();
			return;
		}
		File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/share");
		System.out.println("插入的内容：" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/share");
		if (!path.exists()) {
			path.mkdirs();
		}
		File picFile = new File(path, name);
		// Any old file with this name is deleted first, so the new PNG replaces it and does not
		// mix with old bytes.
		if (picFile.exists()) {
			picFile.delete();
		}
		try {
			if (!picFile.exists()) {
				picFile.createNewFile();
			}
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(picFile));
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
			bos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 选择弹出的dialog
	 */
	public void ShowPickDialog() {
		// The dialog is built on first use and shown again on later calls.
		if (mDialog == null) {
			mDialog = new AlertDialog(this).builder().setTitle("添加图片").setPositiveButton("相册", new AlbumPickListener(this))
					.setNegativeButton("拍照", new CameraPickListener(this));
		}
		mDialog.show();
	}

	/**
	 * 从相册中取图片
	 */
	protected void getImageFromAlbum() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Request code 1 is handled by the gallery branch of onActivityResult.
		startActivityForResult(intent, 1);
	}

	/**
	 * 相机拍照
	 */
	protected void getImageFromCamera() {
		String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
			// The camera writes the full image to mFilePath and not into the returned intent,
			// which is why request 2 is handled outside the data-null check.
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mFilePath)));
			startActivityForResult(getImageByCamera, 2);
		} else {
			Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
		}
	}

	private void cameraPic() {
		// Loads a downsampled copy, scales it to 90% of the screen width, overwrites mFilePath
		// with it, then uploads. If decoding gives null, nothing happens.
		Bitmap photoBitmap = ImageUtils.getSmallBitmap(mFilePath);
		if (photoBitmap != null) {
			// 压缩显示
			photoBitmap = ImageUtils.resizeImage(photoBitmap, (int) (screen_width * 0.9),
					ImageUtils.get_Image_heigth(photoBitmap, screen_width));
			try {
				File pic = ImageUtils.saveFile(photoBitmap, mFilePath);
				uploadPicture(pic, photoBitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private String saveGalaryImageOnLitkat(Bitmap bitmap) {
		String path = null;
		try {
			File lastPhotoDir;
			if (android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) {
				lastPhotoDir = new File(Environment.getExternalStorageDirectory(),
						getResources().getString(R.string.app_name));
			} else {
				// If external storage is not mounted, the app's own Pictures directory is used.
				lastPhotoDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			}
			if (!lastPhotoDir.exists()) {
				lastPhotoDir.mkdirs();
			}
			// The current time in milliseconds names the copy, so each gallery pick gets a new
			// file.
			String fileName = System.currentTimeMillis() + ".jpg";
			File destination = new File(lastPhotoDir, fileName);
			temp_path = destination.getAbsoluteFile();
			destination.createNewFile();
			FileOutputStream fo = new FileOutputStream(destination);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fo);
			path = destination.getAbsolutePath();
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		// Null when any step throws; the caller then decodes from a null path.
		return path;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			switch (requestCode) {
			case 1:
				// Below API 19 the picture's file path is read from the MediaStore DATA column.
				// From 19 on, the stream is decoded and saved as a local copy first.
				if (Build.VERSION.SDK_INT < 19) {
					Uri originalUri = data.getData();
					final String[] proj = { MediaStore.Images.Media.DATA };
					final Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);
					cursor.moveToFirst();
					final String picPath = cursor.getString(cursor.getColumnIndex(proj[0]));
					cursor.close();
					Bitmap photoBitmap = BitmapFactory.decodeFile(picPath);// 根据路径加载图片
					photoBitmap = ImageUtils.resizeImage(photoBitmap, (int) (screen_width * 0.9),
							ImageUtils.get_Image_heigth(photoBitmap, screen_width));
					try {
						File pic = ImageUtils.saveFile(photoBitmap, mFilePath);
						uploadPicture(pic, photoBitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					try {
						final String picPath = saveGalaryImageOnLitkat(
								BitmapFactory.decodeStream(this.getContentResolver().openInputStream(data.getData())));
						Bitmap photoBitmap = BitmapFactory.decodeFile(picPath);// 根据路径加载图片
						photoBitmap = ImageUtils.resizeImage(photoBitmap, (int) (screen_width * 0.9),
								ImageUtils.get_Image_heigth(photoBitmap, screen_width));
						try {
							// On API 19+ the scaled bitmap overwrites the local copy at picPath,
							// not mFilePath.
							File pic = ImageUtils.saveFile(photoBitmap, picPath);
							uploadPicture(pic, photoBitmap);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				break;
			case 4:
				// The picker returns a serializable LabelBean under "label"; its id, name and
				// colour replace the current ones.
				bundle = data.getExtras();
				if (bundle != null) {
					bean = (LabelBean) bundle.getSerializable("label");
				}
				if (bean != null) {
					memoCatalogId = bean.memoCatalogId;
					label_name_tv.setText(bean.memoCatalogName);
					MinutsUtil.getColorView(label_view).setColor(MinutsUtil.getColorValue(bean.catalogColor));
				}
				break;
			}
		}
		// Runs only on RESULT_OK and whether or not an intent came back, since the image is
		// already at mFilePath.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			cameraPic();
		}
	}

	/**
	 * Given to TextUploadUtil during uploads. Message 11 shows msg.obj as a toast; message 12
	 * reopens the picker while count is under 3.
	 */
	@SuppressLint("HandlerLeak")Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 11:
				Toast.makeText(AddMinutsActivity.this, msg.obj + "", Toast.LENGTH_SHORT).show();
				break;
			case 12:
				if (count < 3) {
					ShowPickDialog();
				} else {
					Toast.makeText(AddMinutsActivity.this, "最多只能添加三张图片哦!", Toast.LENGTH_SHORT).show();
				}
				break;
			}

		}

	};
	private final int COMPRESS = 100;

	/**
	 * 将优化后的图传到服务器去和更新到当前的界面
	 * */
	private void uploadPicture(final File file, final Bitmap bitmap) {
		String paths = AppUtil.getServerUrl(AddMinutsActivity.this) + "/zftal-mobile" + "/servlet/MemoPictureServlet";
		final String url = paths;
		// From "u1<stamp>.rtfd" this gives "u1<stamp>_<new stamp>.jpg", the name the server stores
		// the picture under.
		final String picFileName = filename.replace(".rtfd", "") + "_" + dateFormat.format(new Date()) + ".jpg";
		// Always mFilePath, even when a gallery copy was uploaded on API 19+, so only the camera
		// or pre-KitKat file is removed afterwards.
		final File captureFile = new File(mFilePath);
		if (file != null) {
			new AsyncTask<Void, Void, String>() {
				@Override
				protected void onPreExecute() {
					// Shown on the main thread before the upload starts; both onPostExecute and
					// onCancelled close it.
					insertDialog.show();
				}

				@Override
				protected String doInBackground(Void... params) {
					String files = null;
					TextUploadUtil util = new TextUploadUtil(handler);
					try {
						files = util.uploadPicture(SharedPrefs.getToken(getApplicationContext()), file, url, picFileName);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					return files;
				}

				@Override
				protected void onPostExecute(String pathUrl) {
					if (insertDialog.isShowing()) {
						insertDialog.dismiss();
					}
					try {
						// The reply must be JSON whose "success" is the string "true" and which
						// carries "path". A null or non-JSON reply is caught and only printed, so
						// the user sees no failure toast.
						JSONObject response = new JSONObject(pathUrl);
						String success = response.getString("success");
						if (success.equals("true")) {
							String picUrl = response.getString("path");
							// The picture reaches the body only after the server returns its URL,
							// which then becomes the marker's src.
							insertPic(bitmap, picUrl);
							if (picFileName != null) {
								picPathList.add(picFileName);
							}
							if (captureFile.exists()) {
								captureFile.delete();
							}
						} else {
							Toast.makeText(AddMinutsActivity.this, "插入图片失败！", Toast.LENGTH_SHORT).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				@Override
				protected void onCancelled() {
					if (insertDialog.isShowing()) {
						insertDialog.dismiss();
					}
					if (captureFile.exists()) {
						captureFile.delete();
					}
					Toast.makeText(AddMinutsActivity.this, "插入图片失败！", Toast.LENGTH_LONG).show();
				};
			}.execute();

		} else {
			Toast.makeText(AddMinutsActivity.this, "插入图片失败！", Toast.LENGTH_SHORT).show();
		}
	}

	private void task() {
		// The save request goes to the MemoServlet URL under the configured server root;
		// SaveMemoTask does the rest.
		String paths = AppUtil.getServerUrl(AddMinutsActivity.this) + "/zftal-mobile" + "/servlet/MemoServlet";
		final String url = paths;
		new SaveMemoTask(AddMinutsActivity.this, url).execute();
	}

	/**
	 * Writes the text as UTF-8 to minuts_file/filename, replacing earlier content, and records
	 * createTime. mkdir creates only the last directory. The File is returned even if writing
	 * failed.
	 */
	@SuppressLint("SimpleDateFormat")final File write(String content) {
		String path = Environment.getExternalStorageDirectory() + "/minuts_file";
		File file_path = new File(path);
		if (!file_path.exists()) {// 如果路径不存在
			file_path.mkdir();// 创建一个目录
		}
		this.createTime = MinutsUtil.getTime();
		File file = new File(path, filename);
		try {
			if (!file.exists()) {
				file.createNewFile();
			}
			OutputStreamWriter write = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
			BufferedWriter writer = new BufferedWriter(write);
			writer.write(content);
			writer.close();
		} catch (IOException e) {
			System.out.println("写文件内容操作出错");
			e.printStackTrace();
		}
		System.out.println("end");
		return file;
	}

	public void insertPic(Bitmap bitmap, String picUrl) {
		UserInfo.getInstance(this).getUserId();
		// Position of the cursor; the picture goes in there.
		int index = add_minuts_edit_et.getSelectionStart();
		Editable editable = add_minuts_edit_et.getEditableText();
		String temp = "\n";
		SpannableString spanStr1 = new SpannableString(temp);
		// With body "AB" and cursor 1: this gives "A\nB", the marker then gives "A[M]\nB", and the
		// last insert gives "A\n[M]\nB", so the picture sits on its own line.
		editable.insert(index, spanStr1);
		int bitmapWidth;
		int bitmapHeight;
		// 整理和切换当前指针所指的内容（添加一张图片），实现图片横向填充的功能
		Drawable drawable = new BitmapDrawable(bitmap);
		// Width-to-height ratio of the picture; 1200×600 gives 2.0.
		double pro = Double.valueOf((double) drawable.getIntrinsicWidth()) / Double.valueOf(((double) drawable.getIntrinsicHeight()));
		// A picture narrower than the screen is shown at 90% of screen width, with the height from
		// ImageUtils.
		if (drawable.getIntrinsicWidth() < screen_width) {
			bitmapWidth = (int) (screen_width * 0.9);
			bitmapHeight = ImageUtils.get_Image_heigth(bitmap, screen_width);
			drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
		} else {
			bitmapWidth = (int) (screen_width * 0.95);
			// For 1200×600 on a 1080-pixel screen: width 1026, height 600 / 2.0 × 0.95 = 285.
			bitmapHeight = (int) (drawable.getIntrinsicHeight() / pro * 0.95);
			drawable.setBounds(0, 0, bitmapWidth, bitmapHeight);
		}
		ImageSpan span = new ImageSpan(drawable);
		String head = "<img src=" + picUrl + "/>";
		// The span covers the whole marker, so the user sees only the picture while the text keeps
		// the ☆<img src=…/>☆ form that getContentList splits on.
		String iconId = mBitmapTag + head + mBitmapTag;
		SpannableString spanStr = new SpannableString(iconId);
		spanStr.setSpan(span, 0, iconId.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// With a cursor, index is at most the old length, so it is below the length after the
		// newline insert; only a negative index leads to append.
		if (index < 0 || index >= editable.length()) {
			editable.append(spanStr);
		} else {
			editable.insert(index, spanStr);
		}
		editable.insert(index, spanStr1);
		System.out.println("插入的图片：" + spanStr.toString());
	}
}
