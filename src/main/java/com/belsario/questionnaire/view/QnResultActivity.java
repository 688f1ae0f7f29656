/*
 * Shows a questionnaire result page from the "url" extra in a WebViewEx and lets the user share
 * that same link through the share SDK. onCreate sets the title from the "StrName" extra, wires a
 * progress client and a navigation client, then loads the page. QNshare reuses the stored url and
 * title, snapshots the whole window through makeImg to build a 50x50 thumbnail, and opens the
 * share board with a callback that turns errors into per-platform messages. onActivityResult hands
 * every result to UMShareAPI, which the share flow started by QNshare relies on.
 */
package com.belsario.questionnaire.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebSettings.PluginState;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.belsario.core.util.AppUtil;
import com.belsario.core.view.WebViewEx;
import com.belsario.questionnaire.R;
import com.belsario.questionnaire.control.QuestionNaireFun;

import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 调查问卷结果展示  分享
 */
public class QnResultActivity extends QuestionNaireFun{
	private ProgressBar progressBar;
	private WebViewEx detailView = null;
	/**
	 * Page address read in onCreate; it is loaded into the WebView there and reused as the shared
	 * link in QNshare, so QNshare only works after onCreate.
	 */
	private String url = "";
	private ShareBoardConfig config;
	private boolean shareable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.aty_result);
		TextView title = (TextView) findViewById(R.id.qnweb_title);
		Bundle bundle = getIntent().getExtras();
		// Falls back to the app's default title only when StrName is absent; an empty string is
		// still shown here, while QNshare treats empty as missing.
		title.setText(bundle.getString("StrName") != null?bundle.getString("StrName"):AppUtil.getDefaultTitle(this));
		url = bundle.getString("url");

		initShareConfing();
		progressBar = (ProgressBar) findViewById(R.id.qnprogressbar);
		// WebChromeClient reports progress as 0 to 100, so a maximum of 100 makes the bar fill
		// exactly when loading completes.
		progressBar.setMax(100);
		detailView = (WebViewEx) findViewById(R.id.qnweb_webView);
		detailView.setWebClient(new WebChromeClientEx(), new WebViewClientEx());
		detailView.setBackgroundColor(getResources().getColor(
				R.color.color_common_bg));
		WebSettings webSettings = detailView.getSettings();
		webSettings.setDefaultTextEncodingName("utf-8");
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.supportMultipleWindows();
		webSettings.setDisplayZoomControls(false);
		webSettings.setJavaScriptEnabled(true);// 设置js可用
		webSettings.setAllowFileAccess(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setPluginState(PluginState.ON);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//关闭webview中缓存
		webSettings.setBuiltInZoomControls(true);//显示放大缩小按钮
		detailView.loadUrl(url);
	}
	private void initShareConfing() {
		config = new ShareBoardConfig();
		config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_CENTER);
		config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
		config.setCancelButtonVisibility(true);
	}
	private class WebChromeClientEx extends WebChromeClient {
		public void onProgressChanged(WebView view, int progress) {
			progressBar.setProgress(progress);
			// Hides the bar at full load; nothing makes it visible again, so later navigations in
			// this view show no progress.
			if (progress == 100) {
				progressBar.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, progress);
		}

	}

	private class WebViewClientEx extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Any error reported through this callback replaces the page with the bundled asset
			// page.
			detailView.loadUrl("file:///android_asset/erro.html");
		}

	}

	//分享方法
	public void QNshare(View v){
		//加载网页分享    话题是链接简介是问卷调查结果查看 图片为webview快照
		String str = getIntent().getExtras().getString("StrName");
		// Both null and empty StrName fall back to the fixed share title.
		String title = TextUtils.isEmpty(str)?"移动校园分享":str;

		// 创建UMWeb对象
		UMWeb web = new UMWeb(url);

		//图标
		Bitmap bitmap = ThumbnailUtils.extractThumbnail(makeImg(v), 50, 50);
		UMImage drawable = new UMImage(this, bitmap);

		// 设置缩略图
		web.setThumb(drawable);
		// 标题
		web.setTitle(title);
		//描述
		web.setDescription("问卷调查结果查看");
		// Six target platforms are offered; the callback below only reports results, nothing is
		// retried.
		new ShareAction(this).withMedia(web)
				.setDisplayList(SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.SINA,SHARE_MEDIA.ALIPAY,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE)
				.setCallback(new UMShareListener() {
					@Override public void onStart(SHARE_MEDIA platform) {
					}

					@Override
					public void onResult(SHARE_MEDIA platform) {
						Toast.makeText(QnResultActivity.this, "分享成功", Toast.LENGTH_SHORT).show();

					}

					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {
						// Default message, replaced only when the error text matches the
						// platform's not-installed pattern.
						String shareMsg = "分享失败";
						//微信
						if(platform == SHARE_MEDIA.WEIXIN_CIRCLE || platform == SHARE_MEDIA.WEIXIN){
							// matches needs the whole trimmed message to fit, so only messages
							// that begin with the error code 2008 prefix qualify; the same test is
							// used for QQ below.
							if(t.getMessage().trim().matches("错误码：2008(.*)")){
								shareMsg = "抱歉,您未安装微信客户端,无法进行微信分享";
							}
							//QQ分享
						}else if(platform == SHARE_MEDIA.QQ  || platform == SHARE_MEDIA.QZONE){
							if(t.getMessage().trim().matches("错误码：2008(.*)")){
								shareMsg = "抱歉,您未安装QQ客户端,无法进行QQ分享";
							}
						}
						//支付宝分享
						else if(platform == SHARE_MEDIA.ALIPAY){
							// The payment client's not-installed case is detected by an exact
							// message, not a pattern.
							if (t.getMessage().trim().equals("NotInstallALIPAY")) {
								shareMsg = "抱歉,您未安装支付宝客户端,无法进行支付宝分享";
							}
						}

						Toast.makeText(QnResultActivity.this, shareMsg, Toast.LENGTH_SHORT).show();
						Log.e("share",t.getMessage());
					}
					@Override
					public void onCancel(SHARE_MEDIA platform) {

					}
				}).open();
	}

	public void back(View v){
		this.finish();
	}



	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Passes results back to the share SDK so a share that went through another app can
		// complete.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Draws the root view's cache into a bitmap, writes it as a PNG under Download named by the
	 * current time to the second, and returns the bitmap whether or not the write worked; two
	 * calls in the same second target the same file name, and the quality 50 is ignored by Android
	 * for PNG.
	 */
	private Bitmap makeImg(View v) {
		Bitmap b = null;
		String photoPath = null;

		// 获得系统当前时间，并以该时间作为文件名
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss",
				Locale.US);
		Date curDate = new Date(System.currentTimeMillis());
		photoPath = Environment.getExternalStorageDirectory() + "/Download/"
				+ formatter.format(curDate) + ".png";
		// Using the root view captures the whole window, not just the clicked button.
		View view = v.getRootView();
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		b = view.getDrawingCache();
		if (b != null) {
			FileOutputStream fout = null;
			try {
				fout = new FileOutputStream(photoPath);
				b.compress(Bitmap.CompressFormat.PNG, 50, fout);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					if (fout != null) {
						fout.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// May be null if no drawing cache could be built, in which case nothing is written.
		return b;
	}
}
