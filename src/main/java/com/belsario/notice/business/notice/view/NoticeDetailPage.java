/*
 * Shows one notice in full: a header with a position counter, previous and next arrows, title,
 * source and time, then an HTML body in a WebView, and a popup list of attachments. Data and
 * navigation come from the inherited NoticeDetailFun methods (getContent, showPrevNotice,
 * reloadCurrent, openDownloadPage and others). This class supplies the view side through the
 * overridden hooks. onCreate must bind every control before loadNoticeFromIntent runs, because the
 * hooks use those fields directly. A loading panel covers the body while data is fetched, turns
 * into a tap-to-retry error message on failure, and is hidden again once the body is ready.
 */
package com.belsario.notice.business.notice.view;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belsario.core.view.MyAlertDialog;
import com.belsario.notice.R;
import com.belsario.notice.business.notice.controller.NoticeDetailFun;

/**
 * @Description 信息详细内容界面
 *
 */
@SuppressLint("NewApi")
public class NoticeDetailPage extends NoticeDetailFun implements View.OnClickListener,
		MyAlertDialog.MyAlertDialogOnClickListener, MyAlertDialog.MyAlertDialogOnKeyDownListener {
	/**
	 * Page name passed to MobclickAgent in onResume and onPause, so both calls report the same
	 * page.
	 */
	private final String tag = "NoticeDetailPage";

	private Button backButton = null;
	private TextView countText = null;
	private ImageButton upwardButton = null; // 上一条按钮
	private ImageButton nextButton = null;// 下一条按钮
	private TextView titleText = null; // 标题
	private TextView fromText = null; // 发布单位
	private TextView timeText = null;// 时间

	private ImageView headImage = null;
	private WebView webView = null; // 消息内容
	/**
	 * The WebView is rebuilt on every render, so this container, not the WebView, is the stable
	 * handle for showing, hiding and clearing the body.
	 */
	private LinearLayout webContainer = null; // 消息内容的父容器，方便动态加载和清理WebView

	private LinearLayout loadingLayout = null;// 加载布局模块
	private ImageView loadingImage = null;// 加载图片
	private AnimationDrawable loadingAnimation = null;// 加载图片的动画效果
	private TextView loadingText=null;//加载提示文字
	private RelativeLayout backTopLayout;

	/**
	 * Created lazily on the first large-attachment prompt and reused for every later one; only its
	 * tag changes.
	 */
	private MyAlertDialog alertDialog = null;
	private PopupWindow attachPopWindow = null;
	private View attachPopView = null;
	/**
	 * Lives inside attachPopView, not the page layout, so attachment rows appear only when the
	 * popup is shown.
	 */
	private LinearLayout attachContainer = null; // [邮件附件容器] [选择附件会弹出一个PopupWindow]
	private TextView attachCheckText = null; // 选择附件
	private ImageView attachTopLine = null; // 附件上面的那条线

	/**
	 * 页面创建
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTheme(android.R.style.Theme_Black_NoTitleBar);
		setContentView(R.layout.page_notice_detail);

		// Controls and listeners must be bound before loading, since the load path calls
		// showLoading and the render hooks on these fields.
		buildJwAttachments();

		loadNoticeFromIntent();
	}

	/**
	 * 友盟统计 页面开始
	 */
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.tag);
		MobclickAgent.onResume(this);
	}

	/**
	 * 友盟统计 页面结束
	 */
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.tag);
		MobclickAgent.onPause(this);
	}

	/**
	 * 绑定界面控件
	 */
	private void buildJwAttachments() {
		this.backTopLayout = (RelativeLayout) this.findViewById(R.id.rl_notice_backtop);
		this.backButton = (Button) this.findViewById(R.id.bt_notice_back);
		this.countText = (TextView) this.findViewById(R.id.tv_notice_count_text);
		this.upwardButton = (ImageButton) this.findViewById(R.id.bt_notice_detail_upward);
		this.nextButton = (ImageButton) this.findViewById(R.id.bt_notice_detail_next);
		this.titleText = (TextView) this.findViewById(R.id.tv_notice_detial_title);
		this.fromText = (TextView) this.findViewById(R.id.tv_notice_detail_from);
		this.timeText = (TextView) this.findViewById(R.id.tv_notice_detail_time);

		this.attachCheckText = (TextView) this.findViewById(R.id.tv_notice_check_attachments);
		this.attachTopLine = (ImageView) this.findViewById(R.id.iv_notice_head_top_line);

		// WebView
		this.webContainer = (LinearLayout) this.findViewById(R.id.ll_wv_notice);

		// 加载情况
		// 获取布局中用布局控件值
		this.loadingLayout = (LinearLayout) this.findViewById(R.id.ll_page_inner_loading);
		this.loadingLayout.setOnClickListener(this);
		this.loadingImage = (ImageView) this.loadingLayout.findViewById(R.id.iv_page_inner_loading);
		// A measure spec of 0 is UNSPECIFIED with size 0, so the image reports its natural height
		// even before layout; the text below is then sized to match it.
		this.loadingImage.measure(0, 0);
		int loadingHeight = this.loadingImage.getMeasuredHeight(); // 求image控件高度
		this.loadingText = (TextView) this.findViewById(R.id.tv_page_inner_loading_text);
		this.loadingText.setHeight(loadingHeight);

		// 获取图片控件的动画
		this.loadingAnimation = (AnimationDrawable) this.loadingImage.getBackground();
		// 绑定监听事件
		this.setClickListeners();

		// The popup is built here, inside control binding, so attachContainer exists before any
		// attachment row is added.
		this.buildOaAttachments();
	}

	/**
	 * 创建OA的附件查看效果
	 */
	private void buildOaAttachments() {
		// 附件的PopupWindow
		this.attachPopView = LayoutInflater.from(this).inflate(
				R.layout.page_notice_detail_attach_pop_window, null);
		this.attachContainer = (LinearLayout) this.attachPopView
				.findViewById(R.id.ll_notice_atts1);
		// The popup is focusable, so it takes key and touch input while open; its background
		// drawable is set just below.
		this.attachPopWindow = new PopupWindow(this.attachPopView,
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
		this.attachPopWindow.setBackgroundDrawable(this.getResources()
				.getDrawable(R.color.color_white));
	}

	/**
	 * 显示附件对话框
	 * @param anchor 锁定位置
	 */
	private void showAttachPopWindow(View anchor) {
		// The popup takes 87% of the window width, truncated to an int: a 1080px-wide decor view
		// gives 939.6, so 939px. It opens below the anchor, shifted 5px to the right.
		int popWidth = (int) (this.getWindow().getDecorView().getWidth() * 0.87f);
		this.attachPopWindow.setWidth(popWidth);
		this.attachPopWindow.showAsDropDown(anchor, 5, 0);
	}

	/**
	 * The attachment entry text and its divider line are always shown or hidden together.
	 */
	private void setAttachVisibility(int visibility) {
		this.attachCheckText.setVisibility(visibility);
		this.attachTopLine.setVisibility(visibility);
	}

	/**
	 * 绑定控件的监听事件
	 */
	private void setClickListeners() {
		this.backTopLayout.setOnClickListener(this);
		this.backButton.setOnClickListener(this);
		this.upwardButton.setOnClickListener(this);
		this.nextButton.setOnClickListener(this);
		this.loadingLayout.setOnClickListener(this);
		this.attachCheckText.setOnClickListener(this);
	}

	/**
	 * 点击事件处理
	 */
	@Override
	public void onClick(View v) {
		// Views are told apart by resource id. backTopLayout has this listener but matches no
		// branch, so a tap on it does nothing here.
		if (v.getId() == R.id.bt_notice_back) {
			// 返回用户点击事件
			this.back();
		} else if (v.getId() == R.id.bt_notice_detail_upward) {
			// 上一条
			this.showPrevNotice();
		} else if (v.getId() == R.id.bt_notice_detail_next) {
			// 下一条
			this.showNextNotice();
		} else if (v.getId() == R.id.ll_page_inner_loading) {
			// 重新载入消息
			if (!this.loadingImage.isShown()) {
				// Only while the spinner image is hidden, which is the error state set by
				// showLoadError, does a tap on the panel retry the load; taps during a normal load
				// are ignored.
				this.reloadCurrent();
			}
		} else if (v.getId() == R.id.tv_notice_check_attachments) {
			// 查看附件
			this.showAttachPopWindow(v);
		}
	}

	/** 清空消息相关控件的数据 */
	@Override
	public void clearNoticeViews() {
		// No need
	}

	/** 界面顶部状态：更新顶部分页数量显示 */
	@Override
	public void updateNavigation() {
		// 顶部栏分页显示
		this.countText.setText(this.getPageIndicator());
	}

	/** 显示消息基本信息：标题 */
	@Override
	public void showNoticeBody() {
		// The title view is filled from getPublisher().
		this.titleText.setText(this.getPublisher());
	}

	/** 渲染消息的其他信息：发布单位、时间 */
	@SuppressWarnings("deprecation")
	@Override
	public void showNoticeExtras() {
		this.fromText.setText(this.getSource());
		this.timeText.setText(this.getReceiveTime());
	}

	/** 渲染消息正文：还原转义字符后在WebView中显示 */
	@Override
	public void showAttachments() {
		// The old WebView is discarded and a fresh one added before each load.
		this.initWebView();
		// 内容转换到HTML页面显示
		String htmlbody = this.getContent();
		// Entities are restored one by one with &amp; last, so double-escaped text stays
		// single-escaped. For example, "&amp;lt;" matches none of the earlier patterns and becomes
		// "&lt;"; if &amp; went first it would end up as "<". The patterns contain no regex
		// metacharacters, so replaceAll acts as a literal replace.
		htmlbody = htmlbody.replaceAll("&apos;", "'")
				.replaceAll("&lt;", "<")
				.replaceAll("&gt;", ">")
				.replaceAll("&quot;", "\"")
				.replaceAll("&#47;", "/")
				.replaceAll("&amp;", "&");
		// An empty base URL and history URL are passed, and the body is declared UTF-8 text/html.
		this.webView.loadDataWithBaseURL("", htmlbody, "text/html", "UTF-8", "");
	}

	/**
	 * 初始化WebView控件，并将其添加到容器中显示
	 */
	private void initWebView() {
		// removeAllViews drops the previous WebView, so the container never holds two bodies.
		this.webContainer.removeAllViews();
		this.webView = new WebView(this);
		this.webView.setId(1);
		this.webView.getSettings().setDefaultTextEncodingName("utf-8");
		this.webView.setBackgroundColor(this.getResources().getColor(R.color.color_common_bg));
		WebSettings settings = this.webView.getSettings();
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
		settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		// LOAD_NO_CACHE makes each render fetch any referenced resources again instead of using
		// cached copies.
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setTextSize(WebSettings.TextSize.NORMAL);
		// Wide viewport and overview mode fit wide content to the screen. The default font is set
		// to 22, and pinch zoom is allowed while the on-screen zoom buttons are off.
		settings.setDefaultFontSize(22);
		settings.setBuiltInZoomControls(false);
		settings.setSupportZoom(true);
		settings.setUseWideViewPort(true);
		this.webView.setWebChromeClient(new WebChromeClient());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.webContainer.addView(this.webView, params);
	}

	/**
	 * 向容器中添加一个OA附件
	 * @param index 附件的索引
	 * @param id 附件的ID
	 * @param fileName 附件名称
	 * @param iconRes 附件图标
	 * @param fileSize 附件大小
	 */
	@Override
	public void addOaAttachment(int index, String id, String fileName, int iconRes, String fileSize) {

		// Rows with a null id or file name are skipped silently, and they do not make the
		// attachment entry visible.
		if (null == id || null == fileName) {
			return;
		}
		// Each row is inflated without a parent and attached to the popup container below.
		View view = LayoutInflater.from(this).inflate(R.layout.item_notice_atts, null);
		// 获取附件名称的文本框
		TextView tv = (TextView) view.findViewById(R.id.tv_detail_fujian);
		// 获取附件查看的图标按钮
		ImageView iv = (ImageView) view.findViewById(R.id.iv_postfixIcon);
		// 设置一个tag标示当前的附件坐标，用于下载处理时区分是哪一个附件被操作
		view.setTag(index);
		// 设置图标显示
		iv.setBackgroundResource(iconRes);
		// The row is added before its listener is set; both happen before the popup can be opened,
		// so this order has no visible effect.
		this.attachContainer.addView(view);
		// 绑定附件的监听
		view.setOnClickListener(new AttachmentClickListener(this));
		// 设置附件名称
		tv.setText(fileName);
		// The size is appended with no separator: "a.doc" and "12KB" give "a.doc12KB".
		tv.setText(tv.getText() + fileSize);

		// 显示查看附件的标示
		if (this.attachCheckText.getVisibility() != View.VISIBLE) {
			// The first accepted row reveals the attachment entry; later rows find it already
			// visible.
			this.setAttachVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same row building as addOaAttachment; only the click listener class attached to the row
	 * differs.
	 */
	@Override
	public void addJwAttachment(int index, String id, String fileName, int iconRes, String fileSize) {
		if (null == id || null == fileName) {
			return;
		}
		View view = LayoutInflater.from(this).inflate(R.layout.item_notice_atts, null);
		// 获取附件名称的文本框
		TextView tv = (TextView) view.findViewById(R.id.tv_detail_fujian);
		// 获取附件查看的图标按钮
		ImageView iv = (ImageView) view.findViewById(R.id.iv_postfixIcon);
		// 设置一个tag标示当前的附件坐标，用于下载处理时区分是哪一个附件被操作
		view.setTag(index);
		// 设置图标显示
		iv.setBackgroundResource(iconRes);
		this.attachContainer.addView(view);
		// 绑定附件的监听
		view.setOnClickListener(new NoticeDetailClickListener(this));
		// 设置附件名称
		tv.setText(fileName);
		tv.setText(tv.getText() + fileSize);

		// 显示查看附件的标示
		if (this.attachCheckText.getVisibility() != View.VISIBLE) {
			this.setAttachVisibility(View.VISIBLE);
		}
	}

	@Override
	public void clearAttachments() {
		// Empties the popup list and hides the entry, so a notice with no attachments shows no
		// entry.
		this.attachContainer.removeAllViews();
		this.setAttachVisibility(View.GONE);
	}

	@Override
	public void onNoticeRendered() {
		// No need
	}

	@Override
	public void refreshHeader() {
		// At either end of the list, the arrow gets the alternate "02" drawable instead of the
		// normal one.
		if (this.isFirstNotice()) {
			this.upwardButton.setBackgroundResource(R.drawable.mail_ico_upward02);
		} else {
			this.upwardButton.setBackgroundResource(R.drawable.mail_ico_upward);
		}
		if (this.isLastNotice()) {
			this.nextButton.setBackgroundResource(R.drawable.mail_ico_next02);
		} else {
			this.nextButton.setBackgroundResource(R.drawable.mail_ico_next);
		}
	}

	/**
	 * 获取数据功能正在执行，显示等待界面
	 */
	@Override
	public void showLoading() {
		// Hides the body container and resets the panel to its animated state, restoring the image
		// and loading text that showLoadError may have changed.
		if (this.loadingLayout != null) {
			this.webContainer.setVisibility(View.GONE);
			this.loadingLayout.setVisibility(View.VISIBLE);
			this.loadingImage.setVisibility(View.VISIBLE);
			this.loadingText.setText(this.getResources().getString(R.string.str_tv_loading_text));
			this.loadingAnimation.start();
		}
	}

	/**
	 * 取消获取数据功能，隐藏加载等待图片
	 */
	@Override
	public void hideLoading() {
		// The null checks make this a no-op once onDestroy has cleared the fields.
		if (this.webContainer != null && this.loadingLayout != null) {
			this.webContainer.setVisibility(View.VISIBLE);
			this.loadingLayout.setVisibility(View.GONE);
			this.loadingAnimation.stop();
		}
	}

	/**
	 * 加载错误
	 */
	@Override
	public void showLoadError() {
		// The error text replaces the loading text only if the panel is on screen; the image is
		// hidden, which is what enables tap-to-retry in onClick.
		if (this.loadingLayout.isShown()) {
			this.loadingImage.setVisibility(View.GONE);
			this.loadingText.setText(this.getResources().getString(R.string.str_tv_get_data_err_text));
		}
		// 隐藏查看附件提示语
		if (this.attachCheckText.getVisibility() == View.VISIBLE) {
			this.setAttachVisibility(View.GONE);
		}
	}

	@Override
	public void showLargeFileDialog(int index) {
		// The dialog is built and its listeners set only once; later calls reuse it.
		if (this.alertDialog == null) {
			this.alertDialog = new MyAlertDialog(this);
			this.alertDialog.setMessageContent(R.string.msg_notice_attachment_downlaod_alert_text);
			this.alertDialog.setMyAlertDialogOnClickListener(this);
			this.alertDialog.setMyAlertDialogOnKeyDownListener(this);
		}
		// The tag is overwritten on each call, so OK always downloads the attachment index from
		// the latest prompt. The int is boxed to Integer here and unboxed in
		// onMyAlertDialogOkClick.
		this.alertDialog.setTag(index);
		this.alertDialog.show();
	}

	/**
	 * 确定回调 1
	 */
	@Override
	public void onMyAlertDialogOkClick(View view) {
		this.openDownloadPage(((Integer) this.alertDialog.getTag()).intValue());
	}

	/**
	 * 取消回调 1
	 */
	@Override
	public void onMyAlertDialogCancelClick(View view) {
		this.alertDialog.cancel();
	}

	@Override
	public boolean MyAlertDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Only BACK is consumed, by cancelling the dialog; every other key returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.alertDialog.cancel();
			consumed = true;
		}
		return consumed;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// BACK runs the inherited back() and then still falls through to the default key handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.back();
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// 重新显示等待动画效果
		if (hasFocus) {
			// When focus returns, a visible loading animation is started again.
			// AnimationDrawable.start does nothing if the animation is already running, so a
			// running one is stopped first.
			if (this.loadingLayout.isShown()) {
				if (this.loadingAnimation.isRunning()) {
					this.loadingAnimation.stop();
					this.loadingAnimation.start();
				} else {
					this.loadingAnimation.start();
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Control references are cleared after super.onDestroy; hideLoading checks for null so it
		// does nothing afterwards.
		this.backButton = null;
		this.countText = null;
		this.upwardButton = null;
		this.nextButton = null;
		this.titleText = null;
		this.fromText = null;
		this.timeText = null;
		this.headImage = null;
		this.webView = null;
		this.webContainer = null;
		this.loadingLayout = null;
		this.loadingImage = null;
		this.loadingAnimation = null;
		this.loadingText=null;
		backTopLayout = null;
		this.attachCheckText = null;
		this.attachTopLine = null;

	}

}
