package com.belsario.webmodule.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.webmodule.R;

/**
 * 网页应用页：打开 url（标题 StrName），或入口页 setModule 设定的模块网页；网页通过 MobileJavaApi 调用原生功能
 */
public class WebModuleOaActivity extends WebModuleActivity {

	/** 入口页设定的模块代码 */
	private static String module = "";

	public static void setModule(String code) {
		module = code;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		if (getIntent().getExtras() == null) {
			getIntent().putExtra("StrName", "");
		}
		super.onCreate(savedInstanceState);
		((TextView) findViewById(R.id.web_oa_title)).setText(getIntent().getStringExtra("StrName"));
		detailView.addJavascriptInterface(new MobileJavaApi(this), "MobileJavaApi");
		String url = getIntent().getStringExtra("url");
		if (TextUtils.isEmpty(url)) {
			url = AppUtil.getServerUrl(this) + "/zftal-mobile/webapp/index.html?module=" + module + "&userName="
					+ UserInfo.getInstance(this).getAccount();
		}
		openUrlWithWebview(detailView, url);
	}

	/** 拨打电话 */
	public void CallTelphone(String number) {
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	/** 让用户选择浏览器打开网址 */
	public void openUrlWithUsersSelection(String url) {
		startActivity(Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), "请选择浏览器"));
	}

	/** 网页调用的原生接口 */
	final class MobileJavaApi {

		final WebModuleOaActivity activity;

		MobileJavaApi(WebModuleOaActivity activity) {
			this.activity = activity;
		}

		@JavascriptInterface
		public void Quit() {
			handler.post(new QuitActivityRunnable(this));
		}

		@JavascriptInterface
		public void ShowAlert(String message) {
			handler.post(new DialogRunnable(this, message));
		}

		@JavascriptInterface
		public void GoBack() {
			handler.post(new GoBackOrQuitRunnable(this));
		}

		@JavascriptInterface
		public void ShowAlertQuit(String message) {
			handler.post(new DialogQuitRunnable(this, message));
		}

		@JavascriptInterface
		public void OpenUrl(String url) {
			handler.post(new OpenUrlRunnable(this, url));
		}

		@JavascriptInterface
		public void CallPhone(String phone) {
			handler.post(new CallTelphoneRunnable(this, phone));
		}

		/** 选择图片后上传到 uri，lqh 随文件提交 */
		@JavascriptInterface
		public void webviewFileUpload(String uri, String lqh) {
			Log.e("WebModuleOaActivity", "webviewFileUpload " + uri);
			handler.post(new FileUploadRunnable(this, uri, lqh));
		}
	}
}
