/*
 * Shows one memo for editing, saving and sharing. onCreate finds the views first. setData then
 * copies the passed MinutsListBean into fields and starts LoadMemoTask on a new thread. The memo
 * text stores each picture as a ☆-wrapped <img src=path/> marker, and insertData sends each loaded
 * part to DetailMessageHandler as a message. Album and camera pictures come back through
 * onActivityResult, are resized and saved, then go to UploadPictureTask; saving uses task and
 * SaveEditedMemoTask, and sharing goes through generateImg, savePicture and share, which opens the
 * Umeng share board. Many fields and methods have package access, and each helper class is
 * constructed with this activity.
 */
package com.belsario.minuts.bussiness.minuts.view;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Spannable;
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
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.belsario.AppBaseActivity;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.view.AlertDialog;
import com.belsario.minuts.bussiness.minuts.R;
import com.belsario.minuts.bussiness.minuts.data.LabelBean;
import com.belsario.minuts.bussiness.minuts.data.MinutsListBean;
import com.belsario.minuts.bussiness.minuts.util.ImageUtils;
import com.belsario.minuts.bussiness.minuts.view.custom.CustomProgressDialog;
import com.belsario.minuts.bussiness.minuts.view.custom.MinutsUtil;
import com.belsario.minuts.bussiness.minuts.view.custom.PerformEdit;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 备忘录详情
 */
public class MinutsDetailActivity extends AppBaseActivity implements
		View.OnClickListener {

	/**
	 * Delimiter placed on both sides of every picture marker; getContentList splits on it, and the
	 * image spans cover the whole ☆…☆ string including both delimiters.
	 */
	public static final String mBitmapTag = "☆";

	private ImageView add_minuts_back_iv;
	private LinearLayout add_label_layout;										//添加标签布局
	private LinearLayout back_layout;
	private TextView edit_finish_tv;
	private ImageView edit_share_iv;
	EditText add_minuts_edit_et;
	EditText add_minuts_title_et;
	private ImageView minuts_delete_iv;
	ImageView minuts_repeal_iv;
	private TextView label_name_tv;											//标签名称
	private View label_view;												//标签图标
	ProgressDialog progressDialog;
	CustomProgressDialog shareDialog;

	/**
	 * Source of the catalog, title and file fields; stays null when the intent carries no
	 * MinutsListBean, and then setData loads nothing.
	 */
	private MinutsListBean bean = null;
	private LabelBean LabelBean = null;

	String userId;
	private String memoFileName;
	String memoTitle = null;
	String memoPath;
	private String filename;
	private String memoCatalogName;
	/**
	 * Starts empty rather than null; setData and the label result in onActivityResult overwrite
	 * it, and onClick sends it to LabelActivity.
	 */
	String memoCatalogId = "";
	String contentFlag = null;
	private PerformEdit mPerformEdit;
	private String catalogColor;
	private String mFilePath;


	private ShareBoardConfig config;

	/**
	 * Removed from content by getContentList before splitting, so the parts it returns never hold
	 * line breaks.
	 */
	private String mNewLineTag = "\n";
	/**
	 * insertData walks these parts in order, turning each into one message; onDestroy clears the
	 * list.
	 */
	List<String> loadedParts = new ArrayList<String>();										//新建备忘录保存输入的文本
	List<String> savedParts = new ArrayList<String>();										//加载图片
	/**
	 * Main-thread handler used here only to delay the share-image task; it is separate from the
	 * message handler field that insertData uses.
	 */
	private Handler mHandler = new Handler();
	

	/**
	 * initView must run first because setData and repeal write into and attach to the views it
	 * finds; screen_width is measured before setData starts the loading thread, since displayImage
	 * and insertPic size every picture from it.
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_minuts);
		initView();
		userId = UserInfo.getInstance(this).getAccount();
		initShareConfing();
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screen_width = outMetrics.widthPixels;
		// Pattern yields year, month, day, seconds and milliseconds with no hours or minutes;
		// uploadPicture appends the result to uploaded picture names.
		dateFormat = new SimpleDateFormat("yyyyMMddssSSS");

		setData();
		repeal();
	}

	
	/**
	 * 初始化友盟分享
	 */
	private void initShareConfing(){
		config = new ShareBoardConfig();
		config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
		config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
		config.setCancelButtonVisibility(true);
	}
	
	/**
	 * 数据复制到详情页面
	 */
	private void setData() {
		bundle = getIntent().getExtras();
		if (bundle != null)
			bean = (MinutsListBean) bundle.getSerializable("MinutsListBean");
		if (bean != null) {
			memoCatalogId = bean.memoCatalogId;
			catalogColor = bean.catalogColor;
			memoCatalogName = bean.memoCatalogName;
			memoTitle = bean.memoTitle;
			if(memoTitle!=null){
				add_minuts_title_et.setText(memoTitle);
			}else {
				add_minuts_title_et.setText("新建备忘录");
			}
			// Missing catalog fields fall back to SharedPrefs.getString2, which is passed the same
			// key twice after the context.
			if (memoCatalogId == null){
				memoCatalogId = SharedPrefs.getString2(MinutsDetailActivity.this,"memoCatalogId", "memoCatalogId");
			}	
			if (memoCatalogName == null){
				memoCatalogName = SharedPrefs.getString2(MinutsDetailActivity.this,"memoCatalogName", "memoCatalogName");
			}	
			if (memoCatalogName != null) {
				label_name_tv.setText(memoCatalogName);
			}
			if (catalogColor == null) {
				catalogColor = SharedPrefs.getString2(MinutsDetailActivity.this,"catalogColor", "catalogColor");
			}
			if (catalogColor != null) {
				// A colour that fails MinutsUtil.checkColorValue is replaced by the fixed value
				// FF3220 before the label icon is tinted.
				if (MinutsUtil.checkColorValue(catalogColor)) {
					int color = MinutsUtil.getColorValue(catalogColor);
					MinutsUtil.getColorView(label_view).setColor(color);
				} else {
					String defaultColor = "FF3220";
					int defaultColorValue = MinutsUtil.getColorValue(defaultColor);
					MinutsUtil.getColorView(label_view).setColor(defaultColorValue);
				}
			}
			memoFileName = bean.memoFileName;
			memoPath = bean.memoPath;
			// filename is only set here; uploadPicture needs it and strips ".rtfd" from it.
			filename = memoFileName;
			// Loading runs off the main thread, so the views and screen_width must already be set
			// when it starts.
			new Thread(loadMemoTask).start();
		}
	}

	/**
	 * 判断是否有图片标记
	 * @param content
	 * @return
	 */
	public List<String> getContentList(String content) {
		// Example: "a\n☆<img src=p/>☆b" loses its newline, then splits into "a", "<img src=p/>"
		// and "b". A leading ☆ yields an empty first part, while trailing empty parts are dropped
		// by split. Empty content gives one empty string, and null content throws.
		List<String> list = new ArrayList<String>();
		content = content.replaceAll(mNewLineTag, "");
		if (content.length() > 0 && content.contains(mBitmapTag)) {
			String newSt[] = content.split("☆");
			list.clear();
			for (String item : newSt) {
				list.add(item);
			}
		} else {
			list.add(content);
		}
		return list;

	}

	/**
	 * 拆分字符串
	 */
	final void insertData(){
		// Focus goes to the body first. Each part gets its own Message because a sent Message
		// cannot be reused, and the handler receives them in list order, so text and pictures keep
		// their sequence.
		add_minuts_edit_et.requestFocus();
		if (loadedParts.size() > 0) {
			for (String item : loadedParts) {
				Message message = new Message();
				// A picture part loses its "<img src=" prefix and every "/>", so "<img
				// src=/x/y.jpg/>" is sent as "/x/y.jpg" with what 5; any other part is sent
				// unchanged with what 6.
				if (item.contains("<img") && item.contains("src=")) {
					message.what = 5;
					String smallPic = item.replace("<img src=", "");
					String urlString = smallPic.replace("/>", "");
					message.obj = urlString;
					handler.sendMessage(message);
				} else {
					message.what = 6;
					message.obj = item;
					handler.sendMessage(message);
				}
				
			}
			
		}

	}

	/**
	 * 设置占位图
	 * @param path
	 * @param edit
	 */
	@SuppressWarnings("deprecation")
	public void displayImage(String path, Editable edit) {
		// Builds the same ☆<img src=path/>☆ marker that insertPic writes, so the displayed text
		// keeps the stored form.
		String str = "<img src=" + path + "/>";
		String str1 = "☆" + str + "☆";

		Drawable drawable = getResources().getDrawable(
				R.drawable.hploading_default);
		Bitmap bitmap1 = ((BitmapDrawable) drawable).getBitmap();
		// Drawables narrower than the screen get 90% of its width and a height from
		// ImageUtils.get_Image_heigth; wider ones get 95% and keep their ratio. Example: on a 1080
		// screen, a 1200 by 600 drawable gives scale 2.0 and bounds of 1026 by 513.
		double scale = (double) drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
		if (drawable.getIntrinsicWidth() < screen_width) {

			drawable.setBounds(0, 0, (int) (screen_width * 0.9),
					ImageUtils.get_Image_heigth(bitmap1, screen_width));
		} else {

			drawable.setBounds(
					0,
					0,
					(int) (screen_width * 0.95),
					(int) ((screen_width / scale) * 0.95));
		}
		// 设置 src 标签内的图片显示[加载中...图片]
		ImageSpan span = new ImageSpan(drawable);
		SpannableString ss = new SpannableString(str1);
		// The span covers the whole marker, so the marker text stays in the Editable while only
		// the picture is drawn in its place.
		ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		edit.append(ss);
		// Offsets are read after the append, when the span has real positions in the Editable;
		// LoadInsertedPictureTask gets them with the path, the Editable and the marker.
		int start = edit.getSpanStart(span);
		int end = edit.getSpanEnd(span);

		// 根据url路径加载图片
		new LoadInsertedPictureTask(this, str1).execute(path, edit, new int[] { start, end });
	}

	/**
	 * 初始化页面
	 */
	private void initView() {
		// Builds four dialogs: a plain one for picture loading, one shown while saving, one shared
		// by content loading and sharing, and one for inserting pictures.
		progressDialog = new ProgressDialog(this);
		progressDialog.setTitle("提示信息");
		progressDialog.setMessage("正在加载图片，请稍候...");
		dialog = new CustomProgressDialog(this, "正在提交中，请稍等...",R.anim.frame);
		dialog.setCanceledOnTouchOutside(false);
		shareDialog = new CustomProgressDialog(this, "内容加载中，请稍等...",R.anim.frame);
		shareDialog.setCanceledOnTouchOutside(false);
		insertDialog = new CustomProgressDialog(this, "正在插入图片...",R.anim.frame);
		insertDialog.setCanceledOnTouchOutside(false);

		add_minuts_back_iv = (ImageView) findViewById(R.id.add_minuts_back_iv);//返回布局图片
		add_minuts_back_iv.setOnClickListener(this);

		back_layout = (LinearLayout) findViewById(R.id.back_layout);
		back_layout.setOnClickListener(this);

		edit_finish_tv = (TextView) findViewById(R.id.edit_finish_tv);			//完成图片
		edit_finish_tv.setOnClickListener(this);
		
		add_label_layout = (LinearLayout) findViewById(R.id.add_label_layout);
		add_label_layout.setOnClickListener(this);
		
		label_name_tv = (TextView) findViewById(R.id.label_name_tv);	
		label_view = findViewById(R.id.label_view);
		
		edit_share_iv = (ImageView) findViewById(R.id.edit_share_iv);
		edit_share_iv.setOnClickListener(this);


		loading = (LinearLayout) findViewById(R.id.loading);
		// The content-loading dialog and loading layout are shown, and the body is hidden, as the
		// page opens and before any memo text arrives.
		shareDialog.show();
		if (loading.getVisibility() == View.GONE) {
			loading.setVisibility(View.VISIBLE);
		}
		add_minuts_edit_et = (EditText) findViewById(R.id.add_minuts_edit_et);		//输入内容         
		// Undo helper bound to the body; the repeal button calls its undo, and the delete button
		// clears its history before emptying the body.
		mPerformEdit = new DetailEditPerformCallback(this, add_minuts_edit_et, this);
		if(add_minuts_edit_et.getVisibility() == View.VISIBLE){
			add_minuts_edit_et.setVisibility(View.GONE);
		}
		minuts_delete_iv = (ImageView) findViewById(R.id.minuts_delete_iv);			//删除图片
		minuts_delete_iv.setOnClickListener(this);
		add_pic_iv = (ImageView) findViewById(R.id.add_pic_iv);						//添加图片
		add_pic_iv.setOnClickListener(this);
		
		minuts_repeal_iv = (ImageView) findViewById(R.id.minuts_repeal_iv);			//撤销图片
		minuts_repeal_iv.setOnClickListener(this);
		
		add_minuts_title_et = (EditText) findViewById(R.id.add_minuts_title_et);

		// A fixed path at the storage root; every camera capture, the pre-19 album branch and each
		// upload reuse it.
		mFilePath = Environment.getExternalStorageDirectory().getPath();
		mFilePath = mFilePath + "/" + "photo.png";
	}
	
	/**
	 * 撤销功能
	 */
	private void repeal(){
		add_minuts_edit_et.addTextChangedListener(new DetailEditTextWatcher(this));
		add_minuts_edit_et.setOnFocusChangeListener(new DetailEditFocusListener(this));
		add_minuts_title_et.setOnFocusChangeListener(new DetailTitleFocusListener(this));
	}

	@Override
	public void onClick(View v) {
		// The back icon and the back layout both finish with a slide-out-right animation; the
		// label picker returns through onActivityResult with request code 4.
		int id = v.getId();									//获取控件的id
		if (id == R.id.add_minuts_back_iv) {				//点击跳转到备忘录列表页面
			MinutsDetailActivity.this.finish();
			overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);

		}else if(id == R.id.back_layout){
			MinutsDetailActivity.this.finish();
			overridePendingTransition(android.R.anim.slide_in_left,android.R.anim.slide_out_right);
		}else if(id == R.id.add_label_layout){
			Intent intent = new Intent(MinutsDetailActivity.this,LabelActivity.class);
			intent.putExtra("lab","detail");
			intent.putExtra("memoCatalogId",memoCatalogId);
			MinutsDetailActivity.this.startActivityForResult(intent,4);				//跳转到标签
		} else if (id == R.id.add_pic_iv) {									//添加图片
			ShowPickDialog();
		} else if (id == R.id.edit_finish_tv) {								//提交内容
			// Saving and sharing only start when content is non-null and non-empty; otherwise a
			// toast is shown and no dialog opens.
			if(content !=null && !content.equals("")){
				dialog.show();
				task();
			}else{
				Toast.makeText(MinutsDetailActivity.this, "内容不能为空，请输入内容！",Toast.LENGTH_SHORT).show();
			}
			
		} else if (id == R.id.minuts_delete_iv) {							//删除图片
			mPerformEdit.clearHistory();
			add_minuts_edit_et.setText("");
		} else if (id == R.id.minuts_repeal_iv){
			mPerformEdit.undo();	
		} else if(id == R.id.edit_share_iv){
			if(content !=null && !content.equals("")){
				shareDialog.show();
				generateImg();						//生成图片并分享
			}else{
				Toast.makeText(MinutsDetailActivity.this, "分享内容不能为空，请输入内容！",Toast.LENGTH_SHORT).show();
			}
		}
		
		
	}
	/**
	 * 生成图片并调用分享方法
	 */
	@SuppressLint("ResourceAsColor")
	private void generateImg(){
		// The ScrollView goes to DetailShareImageTask after a 1000 ms delay on mHandler, while
		// shareDialog, opened by onClick, stays visible.
		final ScrollView share_iv= (ScrollView) this.findViewById(R.id.share_sll);
		mHandler.postDelayed(new DetailShareImageTask(this, share_iv), 1000);
	}
	
	
	
	/**
	 * 保存图片到SD卡
	 * @param bm
	 * @param fileName
	 */
	public void savePicture(Bitmap bm,String fileName){
		 // A null bitmap only shows a toast. Any file of that name under external storage /share
		 // is deleted and recreated, then written as PNG, where the quality value 100 has no
		 // effect. An IOException is printed and not reported.
		 if(bm ==null){
			 Toast.makeText(this, "图片不存在!", Toast.LENGTH_SHORT).show();
 			return ;
		 }
		
		File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/share");
		System.out.println("插入的内容："+Environment.getExternalStorageDirectory().getAbsolutePath()+ "/share");
		if(!dir.exists()){
			dir.mkdirs();
		}
		File shareFile = new File(dir, fileName);
		if(shareFile.exists()){
			//如果已经存在，就删除掉。
			shareFile.delete();
		}
		try {
			//创建文件对象
			if(!shareFile.exists()){
				shareFile.createNewFile();
			}
			
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(shareFile));
			//指定格式并压缩图片保存到bos中
			bm.compress(Bitmap.CompressFormat.PNG,100,bos);
			bos.flush();
			bos.close();	
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 分享图片
	 */
	private void FileShare(){		
		// Reads only share/shareImg.png, so that exact name must already exist; when it is
		// missing, a toast is shown instead.
		File file_dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+ "/share");
		File file1= new File(file_dir,"shareImg.png");
		if (file1.exists()) {
			UMImage image = new UMImage(MinutsDetailActivity.this,file1);
			Bitmap bm  = BitmapFactory.decodeFile(file1.getAbsolutePath());
			Bitmap thumb = ThumbnailUtils.extractThumbnail(bm, 30, 30,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
			image.setThumb(new UMImage(this,thumb));
			// The board is opened with empty text, the image with a 30 by 30 thumbnail, six fixed
			// platforms and ShareResultListener for the outcome.
			new ShareAction(this).withText("")
			.withMedia(image)
			.setDisplayList(com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN_CIRCLE,com.umeng.socialize.bean.SHARE_MEDIA.WEIXIN, com.umeng.socialize.bean.SHARE_MEDIA.SINA,  com.umeng.socialize.bean.SHARE_MEDIA.ALIPAY,com.umeng.socialize.bean.SHARE_MEDIA.QQ,com.umeng.socialize.bean.SHARE_MEDIA.QZONE)
			.setCallback(new ShareResultListener(this)).open();
			bm.recycle();
		} else {
			Toast.makeText(MinutsDetailActivity.this, "图片不存在", Toast.LENGTH_SHORT).show();
		}
	}
	
	
	/**
	 * 分享内容
	 */
	final void share() {
		// Dismisses the loading dialog so the share board is not opened under it.
		if(shareDialog.isShowing()){
			shareDialog.dismiss();
		}
		FileShare();							//调用分享方法
	}

	/**
	 * 提交服务器
	 */
	private void task() {
		// Posts to MemoServlet under the server URL from AppUtil; the dialog shown by onClick is
		// already up when SaveEditedMemoTask starts.
		String uploadUrl = AppUtil.getServerUrl(this)
				+ "/zftal-mobile" + "/servlet/MemoServlet";
		new SaveEditedMemoTask(this, uploadUrl).execute();

	}
	
	
	/**
	 * 以UTF-8格式写入文件
	 * @param content
	 */
	@SuppressLint("SimpleDateFormat")
	final File write(String content) {
		
		// The target is minuts_file/<memoFileName> under external storage, and its path is also
		// stored in capturePath. Any old file is deleted so the content replaces it whole. On
		// IOException the error is printed and the File is still returned, so the return value
		// does not show success.
		File file = new File(Environment.getExternalStorageDirectory() + "/minuts_file/"+memoFileName);
		capturePath = file.getPath();
		
		try {
			if(file!=null && file.exists()){
				file.delete();
			}
			file.createNewFile();
			OutputStreamWriter write = new OutputStreamWriter(
					new FileOutputStream(file), "UTF-8");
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

	/**
	 * 选择插入图片的方式
	 */
	public void ShowPickDialog() {
		// Built on first use and reused afterwards; the album and camera buttons get listeners
		// constructed with this activity.
		if (mDialog == null) {
			mDialog = new AlertDialog(this).builder().setTitle("插入图片")
					.setPositiveButton("相册", new DetailAlbumPickListener(this))
					.setNegativeButton("拍照", new DetailCameraPickListener(this));
		}
		mDialog.show();
	}

	/**
	 * 从相册选择图片
	 */
	protected void getImageFromAlbum() {
		// IMAGE_REQUEST_CODE routes the picked content Uri to the album branch of
		// onActivityResult.
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction("android.intent.action.GET_CONTENT");
		startActivityForResult(intent, IMAGE_REQUEST_CODE);
	}

	/**
	 * 拍照获取图片
	 */
	protected void getImageFromCamera() {
		// The camera needs mounted storage because the capture goes to mFilePath. "output" is the
		// extra the capture intent reads as its target Uri, and request code 2 is handled after
		// the intent check in onActivityResult.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
			intent.putExtra("output", Uri.fromFile(new File(mFilePath)));
			startActivityForResult(intent, 2);
		} else {
			Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
		}
	}

	// 从相册选择图片的请求码
	private static final int IMAGE_REQUEST_CODE = 1;

	/**
	 * 获取上传图片路径
	 */
	private String capturePath = null;
	private final int COMPRESS = 100;
	ImageView add_pic_iv;												//添加图片
	CustomProgressDialog dialog;
	LinearLayout loading = null;
	private AlertDialog mDialog = null;
	/**
	 * Display width in pixels, set in onCreate before any picture is sized from it.
	 */
	int screen_width;
	/**
	 * Body text that the save and share buttons require to be non-empty; onDestroy sets it to
	 * null.
	 */
	String content;
	int count = 0;
	ArrayList<String> picPathList = new ArrayList<String>();
	/**
	 * Built during field initialisation, before onCreate runs; setData starts it on a new thread.
	 */
	Runnable loadMemoTask = new LoadMemoTask(this);
	/**
	 * Receives insertData's messages: what 5 carries a picture path and what 6 carries text.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new DetailMessageHandler(this);
	private Bundle bundle;
	private SimpleDateFormat dateFormat;
	private File temp_path;
	CustomProgressDialog insertDialog;							//插入图片的弹出框
	String startContent;
	

	/**
	 * 选择本地图像和缩放
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Each result, of any request code, goes to UMShareAPI first so share callbacks complete.
		super.onActivityResult(requestCode, resultCode, intent);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);
		// The album and label results need the data intent. The camera result is checked after the
		// switch because a capture written to an output Uri can return no intent.
		if (intent != null) {
			switch (requestCode) {
			// 选择本地图片
			case IMAGE_REQUEST_CODE:
				// Below API 19 the Uri is resolved to a file path through the DATA column. From 19
				// on, the stream is decoded and copied to a new JPEG by saveGalaryImageOnLitkat,
				// and that copy is then resized and saved over itself.
				if (Build.VERSION.SDK_INT < 19) {
					// 获取图片的绝对路径
					Uri uri = intent.getData();
					String[] pojo = {MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(uri, pojo, null,null, null);
					cursor.moveToFirst();
					String portraitPath = cursor.getString(cursor.getColumnIndex(pojo[0]));
					cursor.close();
					Bitmap bitmap = BitmapFactory.decodeFile(portraitPath);
					// Resized to 90% of screen width and the height from get_Image_heigth, then
					// saved over mFilePath before upload.
					bitmap = ImageUtils.resizeImage(bitmap,
							(int) (screen_width * 0.9),
							ImageUtils.get_Image_heigth(bitmap, screen_width));
					try {
						uploadPicture(ImageUtils.saveFile(bitmap, mFilePath), bitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					try {
						String portraitPath = saveGalaryImageOnLitkat(BitmapFactory.decodeStream(getContentResolver().openInputStream(intent.getData())));
						Bitmap bitmap = BitmapFactory.decodeFile(portraitPath);
						bitmap = ImageUtils.resizeImage(bitmap,
								(int) (screen_width * 0.9),
								ImageUtils.get_Image_heigth(bitmap, screen_width));
						// 压缩照片
						try {
							uploadPicture(ImageUtils.saveFile(bitmap,portraitPath), bitmap);
						} catch (IOException e) {
							e.printStackTrace();
						}
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				break;

			// The chosen LabelBean replaces the catalog id, name and colour; when the extra is
			// missing, the previous label stays.
			case 4:
				Bundle extras = intent.getExtras();
				if (extras != null) {
					LabelBean = (LabelBean) extras.getSerializable("label");
				}
				if(LabelBean != null){
					memoCatalogId = LabelBean.memoCatalogId;
					label_name_tv.setText(LabelBean.memoCatalogName);
					MinutsUtil.getColorView(label_view).setColor(MinutsUtil.getColorValue(LabelBean.catalogColor));
				}
				break;

			default:
				break;
			}
		}
		// The photo is read from mFilePath, where the capture was written, not from the intent.
		if (requestCode == 2 && resultCode == RESULT_OK) {
			cameraPic();
		
		
		}
	}

	/**
	 * 照相插入图片
	 */
	private void cameraPic() {
		// 将保存在本地的图片取出并缩小后显示在界面上
		Bitmap bitmap = ImageUtils.getSmallBitmap(mFilePath);

		// When getSmallBitmap returns null, nothing is inserted and no message is shown.
		if (bitmap != null) {
			bitmap = ImageUtils.resizeImage(bitmap,
					(int) (screen_width * 0.9),
					ImageUtils.get_Image_heigth(bitmap, screen_width));
			try {
				uploadPicture(ImageUtils.saveFile(bitmap, mFilePath), bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	// 4.4版本图片处理方法
	private String saveGalaryImageOnLitkat(Bitmap bitmap) {
		// Writes the bitmap as JPEG at quality 100 to a file named by the current millisecond. The
		// file goes in a folder named after the app on external storage, or in the app's own
		// pictures folder when storage is not mounted. Any exception, including one from a null
		// bitmap, is printed and null is returned.
		String portraitPath = null;
		try {
			File dir = null;
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				dir = new File(Environment.getExternalStorageDirectory(),
						getResources().getString(R.string.app_name));
			} else {
				dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
			}
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(dir, System.currentTimeMillis() + ".jpg");
			temp_path = file.getAbsoluteFile();
			file.createNewFile();

			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

			portraitPath = file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return portraitPath;
	}

	/**
	 * 上传图片
	 */
	private void uploadPicture(File src,final Bitmap bitmap1) {
		// The name is the memo file name without ".rtfd", an underscore, the dateFormat stamp and
		// ".jpg"; for "plan.rtfd" it becomes "plan_" plus the stamp plus ".jpg". The task also
		// gets mFilePath as a File, whatever path src came from.
		final String uploadPicUrl = AppUtil.getServerUrl(this)
				+ "/zftal-mobile" + "/servlet/MemoPictureServlet";

		String fileName = filename.replace(".rtfd", "");
		final String uploadPicName = fileName + "_" + dateFormat.format(new Date()) + ".jpg";
		final File file = new File(mFilePath);
		if (src != null) {
			new UploadPictureTask(this, src, uploadPicUrl, uploadPicName, bitmap1, file).execute();
		} else {
			Toast.makeText(MinutsDetailActivity.this, "插入图片失败！", Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * 插入图片
	 * @param bitmap1
	 */
	public void insertPic(Bitmap bitmap1,String Path) {
		
		UserInfo.getInstance(this).getAccount();
		// Inserts a newline at the cursor, then the marker at the same index, then another newline
		// there, which puts the picture on its own line. Example: body "ab" with the cursor at 1
		// becomes "a", newline, marker, newline, "b".
		int index = add_minuts_edit_et.getSelectionStart();// 获取光标所在位置
		Editable edit = add_minuts_edit_et.getEditableText();
		String str1 = "\n";
		SpannableString ss1 = new SpannableString(str1);
		edit.insert(index, ss1);
		Drawable drawable = new BitmapDrawable(bitmap1);

		// Same sizing as displayImage: under screen width it takes 90% and get_Image_heigth,
		// otherwise 95% with the ratio kept.
		if (drawable.getIntrinsicWidth() < screen_width) {
			double scale = (double) drawable.getIntrinsicWidth()
					/ drawable.getIntrinsicHeight();
			drawable.setBounds(0, 0, (int) (screen_width * 0.9),
					ImageUtils.get_Image_heigth(bitmap1, screen_width));
		} else {
			double scale = (double) drawable.getIntrinsicWidth()
					/ drawable.getIntrinsicHeight();
			drawable.setBounds(
					0,
					0,
					(int) (screen_width * 0.95),
					(int) ((screen_width / scale) * 0.95));
		}
		ImageSpan imageSpan = new ImageSpan(drawable);

		// Marker matches what insertData strips, "<img src=" and "/>", so the path comes back
		// unchanged.
		String str = "<img src=" + Path + "/>";
		String str2 = "☆" + str + "☆";

		SpannableString spannableString = new SpannableString(str2);
		spannableString.setSpan(imageSpan, 0, str2.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (index < 0 || index >= edit.length()) {
			edit.append(spannableString);
		} else {
			edit.insert(index, spannableString); // 光标所在位置插入文字
		}
		edit.insert(index, ss1); // 光标所在位置插入文字
		System.out.println("插入的图片："+spannableString.toString());
	}

	/**
	 * Drops the text fields and the loaded parts when the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		content = null;
		memoTitle = null;
		memoPath = null;
		contentFlag = null;
		loadedParts.clear();
	}

}
