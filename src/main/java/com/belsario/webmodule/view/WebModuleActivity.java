/*
 * Shows a web page in a WebView and gives the page a JavaScript bridge back to native code. The
 * URL comes either straight from the launching intent or from a web-service reply. onCreate reads
 * the intent extras and calls init, which configures the WebView, registers MobileJavaApi and
 * chooses a loading path by homepagetype; on the service path, response parses the XML reply and
 * opens the last url it finds. Page scripts can quit, go back, show dialogs, play video, open the
 * dialer and upload a picture. For an upload, showPicSelectDialog stores a callback,
 * onActivityResult resolves the picked image to a file path, and FileUploadTask posts that file
 * and hands the server reply to a named JavaScript function. onPageFinished sets dataLoadFinished,
 * which share checks, and sends the page text back as the share description.
 */
package com.belsario.webmodule.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PersistableBundle;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.view.WebViewEx;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.webmodule.R;
import com.belsario.webmodule.listener.FlowPopupTouchListener;
import com.belsario.webmodule.listener.OperatorPopupTouchListener;
import com.belsario.webmodule.controller.WebModuleOaFun;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.apache.commons.httpclient.methods.multipart.StringPart;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.InputSource;
import java.io.StringReader;

public class WebModuleActivity extends WebModuleOaFun implements View.OnClickListener, OperatorPopupTouchListener{
	
	/**
	 * Page name reported to MobclickAgent, paired as start and end in onResume and onPause.
	 */
	private final String mPageName = "WebViewPage";
	
	/**
	 * Set to true in onPageFinished and never reset; share refuses to run until it is true.
	 */
	private boolean dataLoadFinished;
	
	private boolean shareable;
	
	WebViewEx detailView = null;
	
	ProgressBar progressBar;
	
	/**
	 * Handle returned by requestWebService; onDestroy cancels it so a pending request is dropped
	 * with the activity.
	 */
	private WebServiceConnector theRpcInstance = null;
	
	/**
	 * These request fields and requestparams are filled only by initUrlFields, on the DETAIL_SHOW
	 * path.
	 */
	private String endpoint ="";
	private String namespace ="";
	private String funcname = "";
	private List<KeyValue> requestparams = new ArrayList<KeyValue>();
	/**
	 * URL finally opened: the intent's "url" extra on the TELETEXT_SHOW path, or the last news url
	 * from response; it stays "" if neither sets it.
	 */
	private String pageUrl ="";
	private String type="";	//当前主消息类型
	/**
	 * Created on the main thread along with the activity; bridge methods called from JavaScript
	 * post their UI work through it.
	 */
	public Handler handler = new Handler();
	//主页消息类型标识
	private String homepagetype = null;
	//新闻标题
	private String newsTitle = null;
	
	private RelativeLayout webviewRelativeLayout = null;
	/**
	 * 友盟分享相关
	 */
	private ShareBoardConfig config;
	/**
	 * Pending picker callback, set by showPicSelectDialog and cleared once a result is delivered
	 * in onActivityResult or postPic.
	 */
	ValueCallback<Uri> mOpenFileChooserValueCallback=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the framework throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.webmodule_oa);
		// getExtras() is dereferenced directly, so the launching intent must carry extras.
		type = getIntent().getExtras().getString("columnid");
		homepagetype = getIntent().getExtras().getString("homepagetype");
		newsTitle = getIntent().getExtras().getString("newsTitle");
		shareable = getIntent().getExtras().getBoolean("shareable", false);
		// The share button is shown on every launch; share itself gates on dataLoadFinished.
		findViewById(R.id.ivbtnshare).setVisibility(View.VISIBLE);
		//加载页面
		init(type);
		initShareConfing();

	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName);
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * Two spaces until getData receives non-empty page text; used as the share description.
	 */
	private String descriptionHint = "  ";
	
	/**
	 * Sets up a centered share board with no item backgrounds and a visible cancel button, and
	 * passes auth type 2 to the share API.
	 */
	private void initShareConfing(){
		this.config = new ShareBoardConfig();
		this.config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
		this.config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
		this.config.setCancelButtonVisibility(true);
		
		UMShareConfig shareConfig = new UMShareConfig();
		shareConfig.setSinaAuthType(2);
		
		UMShareAPI.get(this).setShareConfig(shareConfig);
	}

	/**
	 * 分享当前网页
	 */
	public void share(View v) {

		// Sharing before onPageFinished would send a page with no description, so the user is
		// asked to wait.
		if (!dataLoadFinished) {
            Toast.makeText(this, "网页还没有加载完毕,请稍等一会", Toast.LENGTH_SHORT).show();
			return;
		}

		// Both extras are optional: a missing title becomes a fixed text, and a missing image
		// falls back to the drawable named "ico".
		String shareImg = getIntent().getStringExtra("shareImage");
		String shareTitle = getIntent().getStringExtra("shareTitle");
		if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = "移动校园分享";
		}

		// The shared link is mTargetUrl, not pageUrl.
		UMWeb web = new UMWeb(mTargetUrl);
		if (TextUtils.isEmpty(shareImg)) {
			// getIdentifier returns 0 when no drawable with that name exists in this package.
			int resId = getResources().getIdentifier("ico", "drawable", this.getPackageName());
			UMImage uMImage = new UMImage(this, resId);
			web.setThumb(uMImage);
		} else {
			UMImage uMImage = new UMImage(this,
					shareImg);
			web.setThumb(uMImage);
		}

		web.setTitle(shareTitle);
		web.setDescription(descriptionHint);

        // Offers six share targets; of the listener methods, only onError tells the user anything,
        // with a long toast.
        new ShareAction(this).withMedia(web)
				.setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.WEIXIN,
						SHARE_MEDIA.SINA, SHARE_MEDIA.ALIPAY, SHARE_MEDIA.QQ,
						SHARE_MEDIA.QZONE)
                .setCallback(new UMShareListener() {


					@Override
					public void onResult(SHARE_MEDIA platform) {

					}

					@Override
					public void onStart(SHARE_MEDIA platform) {

					}

					@Override
					public void onError(SHARE_MEDIA platform, Throwable throwable) {
                        Toast.makeText(WebModuleActivity.this, throwable.toString(), Toast.LENGTH_LONG).show();
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {

					}


				})

				.open();
	}

	/**
	 * 基础信息初始化，设定属性及显示相关信息
	 * 
	 * @param currentMsgType
	 *            :所有的信息分类的类型(当前消息类型)
	 */
	private void init(String currentMsgType) {
		
		TextView title = (TextView) findViewById(R.id.web_oa_title);
		getIntent().getExtras();
		title.setText(newsTitle);
		
		// 进度条
		progressBar = (ProgressBar) findViewById(R.id.pb1);
		// Matches the 0–100 range WebChromeClient reports; onProgressChanged hides the bar at 100.
		progressBar.setMax(100);
		
		webviewRelativeLayout = ( RelativeLayout ) findViewById( R.id.webviewRelativeLayout );
		
		detailView   = (WebViewEx) findViewById(R.id.webViewContent);
		
		detailView.setDownloadListener(new WebViewDownLoadListener());
		
		// Installs the chrome and view clients defined below on the WebViewEx.
		detailView.setWebClient(new WebChromeClientEx(), new WebViewClientEx());
		detailView.setBackgroundColor(getResources().getColor(R.color.color_common_bg));
		
		WebSettings settings = detailView.getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setLoadWithOverviewMode(true);
		settings.supportMultipleWindows();

		// 支持JavaScript事件
		 settings.setJavaScriptEnabled(true);
		// 允许WebView访问文件系统
		settings.setAllowFileAccess(true);
		// 支持Dom Storage
		settings.setDomStorageEnabled(true);
		 settings.setJavaScriptCanOpenWindowsAutomatically(true); 
		
		settings.setPluginState(WebSettings.PluginState.ON);
		// 设置 WebView 的缓存模式：不使用缓存
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		// 添加 js 接口
		detailView.addJavascriptInterface(new MobileJavaApi(), "MobileJavaApi");

		// Runs before either loading path, so it precedes the first page request.
		removeAllCookie(detailView);

		// Only DETAIL_SHOW and TELETEXT_SHOW load anything; any other homepagetype leaves the
		// WebView empty.
		if("DETAIL_SHOW".equals(homepagetype)){
			initUrlFields(currentMsgType);
			// Asynchronous: the URL arrives later through response().
			getUrlIpFromServer();
		}
		else{
			if("TELETEXT_SHOW".equals(homepagetype)){
				pageUrl = getIntent().getExtras().getString("url");
				Log.e("TELETEXT_SHOW", pageUrl);
				openUrlWithWebview(detailView, pageUrl);
			}
		}
	}

	/**
	 * Records which picker last returned, 1 for gallery and 2 for camera; only the pre-API-19
	 * branch of getAbsolutePathFromUri reads it.
	 */
	int TYPE=1;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Every result goes to the share API first, so its authorization flows finish even when
		// the request code belongs to this class.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, intent);

		// 117 equals WebChromeClientEx.FILECHOOSER_RESULTCODE; nothing is delivered unless a
		// callback is pending, data is present and resultCode is RESULT_OK (-1).
		if(requestCode==117){
			if (this.mOpenFileChooserValueCallback == null || intent == null || resultCode != -1)
				return;
			Uri result = intent.getData();
			mOpenFileChooserValueCallback.onReceiveValue(result);
			mOpenFileChooserValueCallback = null;
		}

		// Requests 1 and 2 come from showPicSelectDialog. The gallery returns its Uri in the
		// intent. The camera branch handles a null intent, since the photo was written to the
		// output file chosen there.
		if (null != mOpenFileChooserValueCallback) {
			if (intent != null) {
				switch (requestCode) {
				case 1:
					postPic(intent.getData());
					TYPE=1;
					break;
				}
			} else {
				if (requestCode == 2 && resultCode == RESULT_OK) {
					TYPE=2;

					// Rebuilds the camera output path from curtime; for example, curtime
					// "00000-123456" gives <external>/DCIM/P00000-123456.jpg.
					File file = new File(Environment.getExternalStorageDirectory() + "/DCIM/P" + curtime + ".jpg");
					// Saves the path so the TYPE 2 branch of getAbsolutePathFromUri can read it
					// back.
					SharedPreferences mySharedPreferences = getSharedPreferences("WebModuleActivity",
							Context.MODE_WORLD_READABLE);
					SharedPreferences.Editor editor = mySharedPreferences.edit();
					editor.putString("path", file.getPath());
					editor.commit();
					postPic(Uri.fromFile(file));
		
				}
			}
		}
	}

	/**
	 * Name suffix of the last camera shot, set by the camera button in showPicSelectDialog.
	 */
	String curtime = "";
	/**
	 * Callers must ensure a callback is pending; it is cleared after one delivery, so a later
	 * result cannot reach a stale callback.
	 */
	private void postPic(Uri uri) {
		mOpenFileChooserValueCallback.onReceiveValue(uri);
		mOpenFileChooserValueCallback=null;
	}


	/**
	 * Asks getNewsList for a single item (start 1, size 1) of the given column id; parameters are
	 * appended, so this must run only once per activity.
	 */
	private void initUrlFields(String currentTypeId) {
		//初始化webservice信息获取网络路径
		funcname = "getNewsList";
		endpoint = AppUtil.getServerUrl(WebModuleActivity.this)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
		namespace  = "http://service.login.newmobile.com/";
		
		requestparams.add(new KeyValue("id", currentTypeId));
		requestparams.add(new KeyValue("start", "1"));
		requestparams.add(new KeyValue("size", "1"));
	}
	
	/**
	 * Walks back through WebView history first and quits only when none is left; the back key and
	 * the JavaScript GoBack both come here.
	 */
	public void GotoBack()
	{
		if( detailView != null && detailView.canGoBack() )
		{
			detailView.goBack();
		}
		else
		{
			QuitActivity();
		}
	}

	/**
	 * After the user confirms, calls the page's dialogCallback() function.
	 */
	public void Dialog(final String message){
		showDialog(message, new DialogAction() {
            
            @Override
            public void action() {
                detailView.loadUrl("javascript:dialogCallback()");
            }
        });
	}
	/**
	 * Same dialog, but confirming leaves the page instead of calling back into JavaScript.
	 */
	public void DialogQuit(final String message){
		showDialog(message, new DialogAction() {
            
            @Override
            public void action() {
                QuitActivity();
            }
        });
	}

	public void QuitActivity()
	{
	    backView();
	}
	
	
	
	@Override
	protected void onDestroy(){
		super.onDestroy();
		detailView.destroy();
		// Detaches the WebView from its layout before dropping the reference; once detailView is
		// null, the null checks in response and the clients skip their work.
		webviewRelativeLayout.removeView(detailView);
		progressBar = null;
		detailView.removeAllViews();
		detailView.destroy();
		detailView = null;
		
		// Cancels any request still in flight so no reply is processed after teardown.
		if (theRpcInstance != null) {
			theRpcInstance.cancelRequest();
			theRpcInstance = null;
		}
		if(this.mOpenFileChooserValueCallback != null){
			this.mOpenFileChooserValueCallback = null;
		}
		UMShareAPI.get(this).release();

	}
	
	@Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed, so it never finishes the activity directly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			GotoBack();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
	
	private void getUrlIpFromServer()
	{
		try {
			// A failure here is only printed, so no URL is opened on this path.
			theRpcInstance = FlowPopupTouchListener.requestWebService(this, this, endpoint, namespace, funcname, requestparams);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void response(String xmlstr) {
		// Does nothing once onDestroy has nulled detailView.
		if( detailView != null )
		{
			if( xmlstr != null )
			{
				try{
					// A reply containing the service's no-news marker text is treated as an error,
					// and pageUrl is left unchanged.
					if( !xmlstr.contains("暂无资讯") )
					{
						try
						{
							Log.e( "WebModuleActivity", "xml ="+xmlstr );
							SAXReader reader = new SAXReader();
							// Every external entity resolves to empty input, so parsing never
							// loads anything named by a systemId.
							reader.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
							ByteArrayInputStream inputStream = new ByteArrayInputStream(xmlstr.getBytes("UTF-8"));
							Document document = reader.read(inputStream);
							Element rootElement = document.getRootElement();
							// Each news element overwrites pageUrl, so the last one wins: news
							// urls "a" then "b" open "b"; a news element without url sets it to
							// null.
							for (Iterator<Element> ir = rootElement.elementIterator("news"); ir.hasNext();) {
								Element node = (Element) ir.next(); 
								String urlString = node.elementText("url");
								pageUrl = urlString;
							}
						}
						catch (UnsupportedEncodingException e1)
						{
							e1.printStackTrace();
						}
					}
					else
					{
						errResponse( 0, "" );
					}
				}
				catch( DocumentException e )
				{
					errResponse( 0, "" );
					ResponseUtil.handleException(e, this);
				}
				catch (Exception e)
				{
					errResponse( 0, "" );
					ResponseUtil.handleException(e, this);
				}
			}
			// Also reached when xmlstr is null, parsing failed or the marker was found; in those
			// cases whatever pageUrl already holds (initially "") is opened.
			Log.e("WebModuleActivity", pageUrl );
			openUrlWithWebview(detailView, pageUrl);
		}
	}

	/**
	 * Empty, so the errResponse calls in response have no effect in this class.
	 */
	@Override
	public void errResponse(int code, String text) {
	}
	
	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.web_b_back) {
			QuitActivity();
		}

	}

	/**
	 * 根据 Uri 获取文件的绝对路径
	 */
	@SuppressLint("NewApi")
	final String getAbsolutePathFromUri(Uri uri) {
		// Turns a picked Uri into a file path, or null when it cannot be resolved;
		// webviewFileUpload drops the upload on null.
		Uri contentUri = null;
		String path = null;
		// On API 19+, document Uris are resolved by authority; for example, an external-storage id
		// "primary:DCIM/a.jpg" splits into "primary" and "DCIM/a.jpg" and gives
		// <external>/DCIM/a.jpg, while non-primary volumes leave path null.
		if (Integer.valueOf(Build.VERSION.SDK).intValue() >= 19) {
			if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(this, uri)) {
				if (isExternalStorageDocument(uri)) {
					String[] split = DocumentsContract.getDocumentId(uri).split(":");
					if ("primary".equalsIgnoreCase(split[0])) {
						path = Environment.getExternalStorageDirectory() + "/" + split[1];
					}
				} else if (isDownloadsDocument(uri)) {
					String documentId = DocumentsContract.getDocumentId(uri);
					// The downloads document id is parsed as a long, so a non-numeric id throws
					// NumberFormatException.
					path = getDataColumn(this,
							ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
									Long.valueOf(documentId)), null, null);
				} else if (isMediaDocument(uri)) {
					// A media id such as "image:42" queries the images table with _id=42; an
					// unknown type leaves contentUri null.
					String[] split = DocumentsContract.getDocumentId(uri).split(":");
					String mediaType = split[0];
					if ("image".equals(mediaType)) {
						contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					} else if ("video".equals(mediaType)) {
						contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					} else if ("audio".equals(mediaType)) {
						contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					}
					path = getDataColumn(this, contentUri, "_id=?", new String[]{split[1]});
				}
			} else if ("content".equalsIgnoreCase(uri.getScheme())) {
				path = isGooglePhotosUri(uri) ? uri.getLastPathSegment() : getDataColumn(this, uri, null, null);
			} else if ("file".equalsIgnoreCase(uri.getScheme())) {
				path = uri.getPath();
			}
		} else if (TYPE == 1) {
			Cursor cursor = managedQuery(uri, new String[]{"_data"}, null, null, null);
			int columnIndex = cursor.getColumnIndexOrThrow("_data");
			cursor.moveToFirst();
			path = cursor.getString(columnIndex);
		} else if (TYPE == 2) {
			// Returns the path stored by onActivityResult, or "" if none was saved.
			path = getSharedPreferences("WebModuleActivity", Context.MODE_WORLD_READABLE).getString("path", "");
		}
		return path;
	}

	public static boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	public static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	public static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	public static boolean isGooglePhotosUri(Uri uri) {
		return "com.google.android.apps.photos.content".equals(uri.getAuthority());
	}

	/**
	 * Returns the _data column of the first matching row, or null when there is no cursor or no
	 * row; the finally block closes any cursor it opened.
	 */
	public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
		Cursor cursor = null;
		String[] projection = {"_data"};
		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
			if (cursor == null) {
				return null;
			}
			if (!cursor.moveToFirst()) {
				return null;
			}
			return cursor.getString(cursor.getColumnIndexOrThrow("_data"));
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
	

	/**
	 * Exposed to page scripts as "MobileJavaApi". These methods run off the main thread, so each
	 * one except getData posts its UI work to handler.
	 */
	final class MobileJavaApi {
		private MobileJavaApi() {
		}

		@JavascriptInterface
		public void getData(String data){
			Log.e("网页文本内容",data);
			// Empty text keeps the previous description.
			if(!TextUtils.isEmpty(data))
				descriptionHint = data;
		}

		/*
		 * 退出 WebView 页面 Invoker ：Javascript 脚本
		 */
		@JavascriptInterface
		public void Quit() {
			Log.e("== xh ==", "=== Call Java Quit ===");
			handler.post(new Runnable(){
				@Override
				public void run(){
					QuitActivity();
				}
			});
		}

		/*
		 * 显示 Alert 窗口 Invoker ：Javascript 脚本
		 */
		@JavascriptInterface
		public void ShowAlert(final String alertTxt) {
			Log.e("== xh ==", "=== Call Java ShowAlert ===");
			handler.post(new Runnable(){
				@Override
				public void run(){
					Dialog(alertTxt);
				}
			});
		}

		/*
		 * Webview 返回历史页面 Invoker ：Javascript 脚本
		 */
		@JavascriptInterface
		public void GoBack() {
			Log.e("== xh ==", "=== Call Java GoBack ===");
			handler.post(new Runnable(){
				@Override
				public void run(){
					GotoBack();
				}
			});
		}

		/*
		 * 显示 Alert 窗口，同时在点击 OK 后退出 WebView 页面 Invoker ：Javascript 脚本
		 */
		@JavascriptInterface
		public void ShowAlertQuit(final String alertTxt) {
			Log.e("== xh ==", "=== Call Java ShowAlertQuit ===");
			handler.post(new Runnable(){
				@Override
				public void run(){
					DialogQuit(alertTxt);
				}
			});
		}
		
		/*
		 * 播放视频
		 */
		@JavascriptInterface
		public void PlayVideo(final String url,final String title) {
			Log.e("== xh ==", "=== Call Java PlayVideo() url = " + url + " ===");
			handler.post(new Runnable() {

				@Override
				public void run() {
					// Only url is passed on, as the "videoUrl" extra.
					Intent intent = new Intent( WebModuleActivity.this, WebModuleVideoPlayActivity.class );
					intent.putExtra( "videoUrl", url );
					startActivity( intent );
				}
			});
		}
		
		/*
		 * 拨打电话
		 */
		@JavascriptInterface
		public void CallPhone(final String phone) {
			handler.post(new Runnable() {
				@Override
				public void run() {
                    // ACTION_DIAL opens the dialer with the number filled in; the call itself is
                    // left to the user.
                    Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + phone));
					startActivity( intent );
				}
			});
		}
		
		/*
		 * js 调用原生代码发送附件并上传
		 * uri 上传路径
		 * callback 回调js函数名
		 */
		@JavascriptInterface
		public void webviewFileUpload(final String uri,final String callback) {
			// uri is the upload endpoint and callback the JavaScript function that gets the reply;
			// the picked file is resolved to a path and uploaded in the background.
			Log.e("== xh ==", "=== Call Java webviewFileUpload() uri = " + uri + " ===");
			handler.post(new Runnable() {
				@Override
				public void run() {
					showPicSelectDialog(new ValueCallback<Uri>() {
						@Override
						public void onReceiveValue(Uri value) {
							// A cancelled pick or an unresolvable path ends silently, without
							// calling the page.
							String path = value == null ? null : getAbsolutePathFromUri(value);
							if (path == null) {
								return;
							}
							FileUploadTask task = new FileUploadTask();
							if (!TextUtils.isEmpty(callback)) {
								task.callbackName = callback;
							}
							// Parameters are passed by position: endpoint, file path, and "" as
							// the value of the "lqh" part.
							task.execute(uri, path, "");
						}
					});
				}
			});
		}

	}

	/**
	 * Builds a file-name suffix from the current milliseconds: the last 11 digits split 5 and 6
	 * around a hyphen, so "1700000123456" gives "00000-123456". The millisecond string must have
	 * at least 11 digits.
	 */
	final String getpicname() {
		String t = java.lang.Long.toString(java.lang.System.currentTimeMillis());
		t = ( (t.substring(t.length() - 11, t.length() - 6)).trim() ) + "-" + ( t.substring(t.length() - 6, t.length() ) ).trim();
		return t;
	}

	public void finish(View view) {
		backView();
	}

	/**
	 * Posts one file as multipart in doInBackground, then hands the reply to a JavaScript function
	 * on the main thread in onPostExecute.
	 */
	class FileUploadTask extends AsyncTask<String, Integer, String>{
		/**
		 * Default JavaScript function called with the reply; webviewFileUpload replaces it when
		 * the page supplies one.
		 */
		String callbackName = "uploadFinish";

		@Override
		protected void onPreExecute() {
		}

		@Override
		protected String doInBackground(String... params) {
			String url = params[0];
			String filePath = params[1];
			String receiverIdArr = params[2];
			// Stays "" when the request throws, which makes onPostExecute skip the callback.
			String result = "";
			ArrayList<Part> parts = new ArrayList<Part>();
			PostMethod postMethod = new PostMethod(url);
			StringPart stringPart = new StringPart("lqh",receiverIdArr);

			try {
				File file = new File(filePath);
				FilePart filePart = new FilePart("file", file);
				parts.add(stringPart);
				parts.add(filePart);
				// The request body has two parts: the "lqh" string part and the file under "file".
				MultipartRequestEntity entity = new MultipartRequestEntity(parts.toArray(new Part[0]),postMethod.getParams());
				postMethod.setRequestEntity(entity);
				HttpClient client = new HttpClient();
				// The status code is not checked; whatever body comes back is returned.
				client.executeMethod(postMethod);
					result = postMethod.getResponseBodyAsString();
			} catch (HttpException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return result;
		}

		@Override
		protected void onProgressUpdate(Integer... values) {

		}

		@Override
		protected void onPostExecute(String result) {
			try {
				// Drops the reply's first and last characters, so "\"ok\"" becomes ok and the page
				// receives javascript:uploadFinish('ok'). An empty reply makes substring throw,
				// which is caught, so no callback runs.
				result = result.substring(1,result.length()-1);
				String data = "javascript:"+callbackName+"('"+result+"')";
				detailView.loadUrl(data);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected void onCancelled() {
			
		}
		
	}

	/**
	 * Calls detailView.injectJavascriptInterfaces at several load stages, each guarded against a
	 * destroyed activity.
	 */
	private class WebViewClientEx extends WebViewClient {

		@Override
		public void onLoadResource(WebView view, String url) {
			// 注入
			if (detailView != null) {
				detailView.injectJavascriptInterfaces(view);
			}
			super.onLoadResource(view, url);
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			// 注入
			if (detailView != null) {
				detailView.injectJavascriptInterfaces(view);
			}
			super.doUpdateVisitedHistory(view, url, isReload);
		}

		// 开始请求时候调用
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// 注入
			if (detailView != null) {
				detailView.injectJavascriptInterfaces(view);
			}
			super.onPageStarted(view, url, favicon);
		}

		// 结束请求时调用
		@Override
		public void onPageFinished(WebView view, String url) {
			// Sends the innerText of the 'newcontent' element to getData, which updates
			// descriptionHint; then sharing is enabled.
			view.loadUrl("javascript:window.MobileJavaApi.getData(document.getElementById('newcontent').innerText);");
			dataLoadFinished = true;
			// 注入
			if (detailView != null) {
				detailView.injectJavascriptInterfaces(view);
			}
			super.onPageFinished(view, url);
		}

		// 每次加载url的时候会调用
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation is loaded into this same WebView instead of leaving the app.
			view.loadUrl(url);
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			// Any load error replaces the page with the bundled erro.html asset.
			detailView.loadUrl("file:///android_asset/erro.html");
		}

	}

	private class WebChromeClientEx extends WebChromeClient {
		/**
		 * The same request code that onActivityResult checks for file-chooser results.
		 */
		public final static int FILECHOOSER_RESULTCODE = 117;
		
		@Override
		public final void onProgressChanged(WebView view, int newProgress) {
			if (detailView != null && view instanceof WebViewEx) {
				detailView.injectJavascriptInterfaces(view);
			}
			progressBar.setProgress(newProgress);
			if (newProgress == 100) {
				progressBar.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public final boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
				JsPromptResult result) {
			// Prompts that handleJsInterface accepts are consumed here; all others get the default
			// prompt behavior.
			if (detailView != null && view instanceof WebViewEx
					&& detailView.handleJsInterface(view, url, message, defaultValue, result))
				return true;
			return super.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public final void onReceivedTitle(WebView view, String title) {
			if (view instanceof WebViewEx && detailView != null) {
				detailView.injectJavascriptInterfaces(view);
			}
			super.onReceivedTitle(view, title);
		}

		@Override
		public void onShowCustomView(View view, CustomViewCallback callback) {
			super.onShowCustomView(view, callback);
		}

		@Override
		public void onHideCustomView() {
			super.onHideCustomView();
		}

	}
	
	/**
	 * Stores the callback before starting either picker. "相册" starts a gallery pick with request
	 * 1. "拍照" starts the camera with request 2 and an output file DCIM/P<name>.jpg, and keeps the
	 * name in curtime so onActivityResult can rebuild the path.
	 */
	final void showPicSelectDialog(final ValueCallback<Uri> uploadMsg){

		mOpenFileChooserValueCallback = uploadMsg;
		new AlertDialog.Builder(this)
				.setTitle("选择上传的图片...")
				.setNegativeButton("相册", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dlg, int which) {

                        Intent intent = new Intent("android.intent.action.PICK");
						intent.setType("image/*");// 相片类型
                        startActivityForResult(intent, 1);

					}
				})
				.setPositiveButton("拍照", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dlg, int which) {
                        Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
						String picname = getpicname();
						curtime = picname; // 作为动态获取上传图片地址时间后辍
                        intent.putExtra("output",
								Uri.fromFile(new File((Environment.getExternalStorageDirectory() + "/DCIM"), "P" + picname + ".jpg")));
                        startActivityForResult(intent, 2);
					}
				}).show();

	}

	private class WebViewDownLoadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			// Takes the text after the first "=" and strips quotes: attachment; filename="a.pdf"
			// gives a.pdf, and a header without "=" leaves the name "".
			String tmpfn[] = contentDisposition.split("=");
			String filename = "";
			if (tmpfn.length > 1) {
				filename = tmpfn[1].replace("\"", "");
			}

			startAttachFileDownloadPage(url, filename);

		}
	}
}
