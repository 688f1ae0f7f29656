/*
 * Loads an item's detail page into a WebViewEx and lets the user enter a person's name, which is
 * sent with the item id through the inherited send method. The extras url, id and flag come from
 * the list fragment. Submission is blocked until onPageFinished sets dataLoadFinished. The two
 * client classes call injectJavascriptInterfaces on most page callbacks and let detailView handle
 * JavaScript prompts first.
 */
package com.belsario.business.lostandfound.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.R;
import com.belsario.business.lostandfound.controller.LostFoundWebFun;
import com.belsario.core.view.WebViewEx;

public class LostFoundWebActivity extends LostFoundWebFun implements
		View.OnClickListener {

	private ImageView iv_back;
	private TextView tv_title;
	private ProgressBar pb;
	private TextView tv_submit;
	private EditText et_lf;
	private WebViewEx detailView = null;

	private String url = "";
	private String id = "";
	/**
	 * Stays false until the WebView reports its first finished page; onClick checks it before
	 * anything is sent.
	 */
	private boolean dataLoadFinished;
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lostfoundweb);
		Bundle bundle = getIntent().getExtras();
		// All three extras are expected; init calls equals on flag, so a missing flag fails there.
		url = bundle.getString("url");
		id = bundle.getString("id");
		flag = bundle.getString("flag");
		init();
	}

	private void init() {
		iv_back = (ImageView) findViewById(R.id.common_topbar_back);
		tv_title = (TextView) findViewById(R.id.common_topbar_title);
		iv_back.setOnClickListener(this);
		pb = (ProgressBar) findViewById(R.id.lf_pb);
		pb.setMax(100);
		et_lf = (EditText) findViewById(R.id.et_lfsubmitperson);
		tv_submit = (TextView) findViewById(R.id.tv_lfsubmitperson);
		tv_submit.setOnClickListener(this);

		detailView = (WebViewEx) findViewById(R.id.lf_webViewContent);
		detailView.setWebClient(new WebChromeClientEx(), new WebViewClientEx());
		detailView.setBackgroundColor(getResources().getColor(
				R.color.color_common_bg));

		WebSettings settings = detailView.getSettings();
		settings.setDefaultTextEncodingName("utf-8");
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setLoadWithOverviewMode(true);
		settings.supportMultipleWindows();
		// JavaScript is needed for the script run in onPageFinished and for the interfaces
		// injected by detailView.
		settings.setJavaScriptEnabled(true);
		settings.setAllowFileAccess(false);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setBuiltInZoomControls(true);
		openUrlWithWebview(detailView, url);
		// flag "1" sets one title and input hint; any other value sets the other pair.
		if (flag.equals("1")) {
			tv_title.setText("招领详情");
			et_lf.setHint("请输入招领人");
		} else {
			tv_title.setText("找回详情");
			et_lf.setHint("请输入拾金不昧者");
		}
	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		if (i == R.id.tv_lfsubmitperson) {
			String person = et_lf.getText().toString().trim();
			// The first else belongs to the inner if and the second to the outer one. So an
			// unfinished page shows the wait toast, an empty name shows the input prompt, and
			// otherwise send runs with the name and id.
			if (dataLoadFinished)
				if (TextUtils.isEmpty(person)) {
					Toast.makeText(LostFoundWebActivity.this, "请输入招领人",
							Toast.LENGTH_SHORT).show();
				} else {
					send(person, id);
				}
			else {
				Toast.makeText(LostFoundWebActivity.this, "请等待网页加载完毕",
						Toast.LENGTH_SHORT).show();
			}
		} else if (i == R.id.common_topbar_back) {
			backView();
		}
	}

	private class WebChromeClientEx extends WebChromeClient {
		public static final int FILECHOOSER_RESULTCODE = 117;

		@Override
		public final void onProgressChanged(WebView view, int newProgress) {
			// Interfaces are injected on every progress step, and only when the callback's view is
			// a WebViewEx.
			if (null != detailView && view instanceof WebViewEx)
				detailView.injectJavascriptInterfaces(view);

			pb.setProgress(newProgress);
			// At 100 the bar is hidden, and nothing in this class shows it again.
			if (newProgress == 100) {
				pb.setVisibility(View.GONE);
			}
			super.onProgressChanged(view, newProgress);
		}

		@Override
		public final boolean onJsPrompt(WebView view, String url,
				String message, String defaultValue, JsPromptResult result) {
			// If handleJsInterface returns true, the prompt is treated as handled; otherwise the
			// default prompt handling runs.
			if (null != detailView && view instanceof WebViewEx)
				if (detailView.handleJsInterface(view, url, message,
						defaultValue, result))
					return true;

			return super
					.onJsPrompt(view, url, message, defaultValue, result);
		}

		@Override
		public final void onReceivedTitle(WebView view, String title) {
			if (view instanceof WebViewEx && null != detailView)
				detailView.injectJavascriptInterfaces(view);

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

	private class WebViewClientEx extends WebViewClient {
		@Override
		public void onLoadResource(WebView view, String url) {
			if (null != detailView)
				detailView.injectJavascriptInterfaces(view);
			super.onLoadResource(view, url);
		}

		@Override
		public void doUpdateVisitedHistory(WebView view, String url,
				boolean isReload) {
			if (null != detailView)
				detailView.injectJavascriptInterfaces(view);
			super.doUpdateVisitedHistory(view, url, isReload);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			if (null != detailView)
				detailView.injectJavascriptInterfaces(view);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Runs a script that passes the inner text of the element with id 'newcontent' to
			// window.MobileJavaApi.getData, and only then marks the data as loaded.
			view.loadUrl("javascript:window.MobileJavaApi.getData(document.getElementById('newcontent').innerText);");
			dataLoadFinished = true;
			if (null != detailView)
				detailView.injectJavascriptInterfaces(view);
			super.onPageFinished(view, url);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load every link itself, in the same view.
			return false;
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			// Any load error replaces the page with the bundled erro.html asset in the same view.
			detailView.loadUrl("file:///android_asset/erro.html");
		}
	}
}
