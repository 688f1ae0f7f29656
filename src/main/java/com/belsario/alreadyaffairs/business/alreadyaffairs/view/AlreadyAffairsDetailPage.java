/*
 * Shows one affair's detail: its text rows, then its attachments split into a body-document
 * section and an ordinary attachment section. onCreate sets the layout, then requestAttachmentList
 * binds the views and calls the inherited loadDetail. The inherited controller then calls back
 * into this page: stopMailService shows the loading overlay, startMailService and
 * hideReviewLoading reveal the content, bindDetail fills the rows, and hideSubmitLoading turns the
 * overlay into an error message. saveEmailUnreadCount asks for confirmation through one reused
 * dialog whose tag carries the attachment position until OK opens the download page.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belsario.alreadyaffairs.R;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairGroup;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairInfo;
import com.belsario.alreadyaffairs.business.alreadyaffairs.controller.AlreadyAffairDetailFun;
import com.belsario.core.util.AppUtil;
import com.belsario.core.view.MyAlertDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 事宜详情界面
 * 
 */
public class AlreadyAffairsDetailPage extends AlreadyAffairDetailFun implements
		View.OnClickListener, MyAlertDialog.MyAlertDialogOnClickListener,
		MyAlertDialog.MyAlertDialogOnKeyDownListener {

	/**
	 * Page name reported to MobclickAgent in onResume and onPause, so the start and end events
	 * pair up.
	 */
	private final String TAG = "AlreadyAffairsDetailPage";

	private static final int PAGE_SIZE = 5;
	/**
	 * A row whose date string has at least this many characters uses the vertical layout: a
	 * 25-character value goes vertical, a 10-character one horizontal.
	 */
	private static final int VERTICAL_LAYOUT_MIN_LENGTH = 20;

	/** 标题栏的后退按钮 */
	private ImageView backButton = null;
	/** 详情列表父布局 */
	private LinearLayout infoListLayout = null;

	/** 标题栏title */
	private TextView titleView;

	/** 加载页面父布局 */
	private LinearLayout loadingLayout = null;
	/** 页面向导界面的旋转页面引导 */
	private ImageView loadingImage = null;
	/** 向导界面旋转刷新的动画 */
	private AnimationDrawable loadingAnimation = null;
	/** loadingImage下方的文本显示 */
	private TextView loadingText = null;
	/** scrollView 详细条目 */
	private ScrollView scrollView = null;
	/** 事宜题目 */
	private TextView detailTitleView = null;

	/** 流程按钮 */
	private Button flowButton = null;

	/**
	 * Built on the first saveEmailUnreadCount and reused afterwards; its tag holds the position of
	 * the attachment to download.
	 */
	private MyAlertDialog alertDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView adds content.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_alreadyaffairs_detail);
		// Must run after setContentView, because every findViewById inside it needs the inflated
		// layout.
		requestAttachmentList();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	/**
	 * 初始化界面控件并开始加载详情数据
	 * 
	 */
	private void requestAttachmentList() {
		flowButton = (Button) findViewById(R.id.bt_affairs_flow);
		flowButton.setOnClickListener(this);

		backButton = (ImageView) findViewById(R.id.bt_affairs_detail_back);
		backButton.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.tv_affairs_detail_title);

		infoListLayout = (LinearLayout) findViewById(R.id.ll_affairs_detail_list);// 详情父原view

		// 详情列表父布局
		scrollView = (ScrollView) findViewById(R.id.sv_affairs_detail);
		// 标题题目
		detailTitleView = (TextView) findViewById(R.id.tv_affair_detail_title);

		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		// onClick recognises the overlay by this id.
		loadingLayout.setId(R.id.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingImage = (ImageView) loadingLayout
				.findViewById(R.id.iv_page_inner_loading);
		// Measuring with 0,0 (an UNSPECIFIED spec) gives the spinner's natural height before
		// layout, so the text below can be given the same height.
		loadingImage.measure(0, 0);
		int h = loadingImage.getMeasuredHeight();
		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(h);
		// The spinner's background must be an AnimationDrawable, or this cast throws.
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();
		loadDetail();

		// affairType must be non-null here. Values other than "1" and "2" leave the title text
		// from the layout.
		if (affairType.equals("1")) {
			titleView.setText("已办事宜");
		} else if (affairType.equals("2")) {
			titleView.setText("办结事宜");
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bt_affairs_detail_back) {
			back();
		} else if (v.getId() == R.id.ll_page_inner_loading) {
			// The overlay retries only after hideSubmitLoading has hidden the spinner and shown
			// the error text, so taps during a load are ignored.
			if (!loadingImage.isShown()) {
				refresh();
			}
		} else if (v.getId() == R.id.bt_affairs_flow) {
			openFlowPage();
		} else if (v.getId() == R.id.bt_affairs_back) {
			loadReview();
		}
	}

	/**
	 * No-op; the overlay is driven by stopMailService, startMailService and hideReviewLoading
	 * instead.
	 */
	@Override
	public void setLoading(boolean bool) {
	}

	/**
	 * 正文界面显示或隐藏
	 * 
	 * @param isVisible
	 */
	private void setContentVisible(boolean isVisible) {
		if (isVisible) {
			scrollView.setVisibility(View.VISIBLE);
		} else {
			scrollView.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示加载界面,此处是数据开始载入
	 */
	@Override
	public void stopMailService() {
		// onDestroy nulls loadingLayout, so a call after destruction does nothing. Only this
		// method checks for that.
		if (loadingLayout != null) {
			setContentVisible(false);
			loadingLayout.setVisibility(View.VISIBLE);
			loadingImage.setVisibility(View.VISIBLE);
			loadingText.setText(this.getResources().getString(
					R.string.str_tv_loading_text));
		}
	}

	/**
	 * 隐藏加载界面，此处是数据加载完毕时候转向界面
	 */
	@Override
	public void startMailService() {
		// The loading text keeps its last value; only the overlay's visibility changes.
		setContentVisible(true);
		loadingLayout.setVisibility(View.GONE);
		loadingAnimation.stop();

	}

	/**
	 * 展现详细数据
	 * 
	 * @param groups
	 *            详细数据
	 */
	@Override
	public void bindDetail(AffairGroup groups) {
		try {
			// A null or empty group shows the load-error text instead of content.
			if (groups != null && groups.getAffairs() != null
					&& groups.getAffairs().size() != 0) {
				detailTitleView.setText(getAffairTitle());
				// 绑定事件数据
				List<AffairInfo> list = groups.getAffairs();

				int size = list.size();
				// The last element carries attachment data, not a text row. With size 4, items 0
				// to 2 become rows, item 2 hides its divider, and item 3 goes to showAttachments.
				// With size 1 no rows are added.
				for (int i = 0; i < size - 1; i++) {
					AffairInfo item = list.get(i);
					boolean isLast = (i == (size - 2));// 是否为最后一个
					infoListLayout.addView(addInfoRow(item, isLast));
				}
				// 附件数据
				AffairInfo item = list.get(size - 1);
				if (item != null && item.isValid()) {
					showAttachments(item);
				}

			}else{
				hideSubmitLoading();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 添加记录
	private View addInfoRow(AffairInfo info, boolean isLast) {
		View row = createInfoRowView(info);
		bindInfoRow(info, row);
		if (isLast) {
			View lineV = row
					.findViewById(R.id.iv_affairs_detail_info_line);
			// INVISIBLE keeps the divider's space while hiding the line under the final row.
			lineV.setVisibility(View.INVISIBLE);
		}
		return row;
	}

	// 生成行
	private View createInfoRowView(AffairInfo info) {

		String date = info.getDate();
		// A null date counts as length 0 and gets the horizontal layout.
		int len = date != null ? date.length() : 0;
		View view;
		if (len >= VERTICAL_LAYOUT_MIN_LENGTH) {
			view = LayoutInflater.from(this).inflate(
					R.layout.item_affairs_detail_info_vertical, null);
		} else {
			view = LayoutInflater.from(this).inflate(
					R.layout.item_affairs_detail_info_horizontal, null);
		}
		return view;
	}

	/**
	 * 绑定一行字段
	 * 
	 * @param info
	 */
	private void bindInfoRow(AffairInfo info, View row) {
		// 标题名字
		TextView titleView = (TextView) row
				.findViewById(R.id.tv_affairs_column_name);
		// Label is the author followed by the colon string resource.
		titleView.setText(info.getAuthor()
				+ this.getResources().getString(R.string.str_tv_student_colon));

		// 获取记录webView
		WebView webView = (WebView) row
				.findViewById(R.id.wv_affairs_column_value);

		// 设置字符编码方式
		webView.getSettings().setDefaultTextEncodingName("utf-8");

		// 设置背景色
		webView.setBackgroundColor(getResources()
				.getColor(R.color.color_common_bg));

		// 设置WebView属性
		WebSettings webSettings = webView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH); // 设置webview加载时优先级为HIGH
		webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 设置缓存模式

		// 获取网页内容
		String date = info.getDate();

		// The date field carries the HTML shown in the WebView, loaded with an empty base URL.
		webView.loadDataWithBaseURL("", date, "text/html", "UTF-8", "");

	}

	/**
	 * 显示附件
	 * 
	 * @param item
	 */
	private void showAttachments(AffairInfo item) {
		// In the attachment item, author holds comma-separated file ids, remark holds
		// comma-separated sizes, and date holds pipe-separated names. Nothing is shown if ids or
		// names are empty.
		if (item.getAuthor() == null || "".equals(item.getAuthor())) {
			return;
		}
		if (item.getDate() == null || "".equals(item.getDate())) {
			return;
		}
		fileIds = item.getAuthor().split(",");
		fileSizes = item.getRemark().split(",");
		// Blank names are dropped, but kept names are not trimmed: "a.doc| |b.pdf" gives ["a.doc",
		// "b.pdf"], and "a.doc| b.pdf" gives ["a.doc", " b.pdf"].
		String[] names = item.getDate().trim().split("\\|");
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < names.length; i++) {
			if (!"".equals(names[i].trim())) {
				list.add(names[i]);
			}
		}

		fileNames = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			fileNames[i] = list.get(i);
		}

		LinearLayout fl = (LinearLayout) findViewById(R.id.ll_affairs_att_list);
		LinearLayout zw = (LinearLayout) findViewById(R.id.ll_affairs_att_zw_list);

		String bodyDocumentName = getString(R.string.str_tv_affairs_att_bodydoc);
		TextView tv_affair_att_tip = (TextView) findViewById(R.id.tv_affair_att_tip);
		TextView tv_affair_att_zw_tip = (TextView) findViewById(R.id.tv_affair_att_zw_tip);
		// createAttachmentView reads fileNames[index] directly, so fileNames needs at least as
		// many entries as fileIds. The i < fileNames.length check here guards only the comparison.
		if ((fileIds != null) && (fileNames != null)) {
			final int size = fileIds.length;
			for (int i = 0; i < size; i++) {
				View row = createAttachmentView(i);
				// A name equal to the body-document string goes to the zw section, and every other
				// name goes to fl. Each section and its tip appear only once it gets a row.
				if ((i < fileNames.length)
						&& bodyDocumentName.equals(fileNames[i])) {
					zw.addView(row);
					zw.setVisibility(View.VISIBLE);
					tv_affair_att_zw_tip.setVisibility(View.VISIBLE);
				} else {
					fl.addView(row);
					fl.setVisibility(View.VISIBLE);
					tv_affair_att_tip.setVisibility(View.VISIBLE);
				}
			}
		}

	}

	// 生成附件条目
	private View createAttachmentView(int index) {

		View view = LayoutInflater.from(this).inflate(R.layout.item_email_att,
				null);
		TextView label = (TextView) view.findViewById(R.id.tv_detail_fujian);
		ImageView icon = (ImageView) view.findViewById(R.id.iv_postfixIcon);
		// The tag records the index into fileIds, fileNames and fileSizes.
		view.setTag(index);

		String fileName = fileNames[index];
		if ((fileSizes != null) && (fileSizes.length > 0)
				&& (index < fileSizes.length)) {
			String size = fileSizes[index];
			if ((size != null) && !"".equals(size.trim())) {
				// A non-blank size is appended: "report.doc" with "12KB" gives "report.doc(12KB)".
				fileName += "(" + size + ")";
			}
		}
		label.setText(fileName);

		// The icon is chosen from the label including any size suffix.
		int iconId = AppUtil.getFileIconResId(this, fileName);
		icon.setBackgroundResource(iconId);

		view.setOnClickListener(new DetailItemClickListener(this));

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Margins are in raw pixels.
		lp.setMargins(5, 5, 5, 5);
		view.setLayoutParams(lp);

		return view;
	}

	/**
	 * 显示附件下载确认对话框
	 * 
	 * @param position
	 */
	@Override
	public void saveEmailUnreadCount(int position) {
		if (alertDialog == null) {
			alertDialog = new MyAlertDialog(this);
			alertDialog
					.setMessageContent(R.string.msg_affairs_attachment_downlaod_alert_text);
			alertDialog.setMyAlertDialogOnClickListener(this);
			alertDialog.setMyAlertDialogOnKeyDownListener(this);
		}
		// The tag is updated on every call, so OK always acts on the most recent position.
		alertDialog.setTag(position);

		alertDialog.show();

	}

	@Override
	public void onMyAlertDialogOkClick(View v) {
		int position = (Integer) alertDialog.getTag();
		// The inherited isBodyDocument picks download type 1 for the body document and 0
		// otherwise.
		int type = (isBodyDocument(position)) ? 1 : 0;
		openDownloadPage(position, type);
	}

	@Override
	public void onMyAlertDialogCancelClick(View v) {
		alertDialog.cancel();
	}

	@Override
	public boolean MyAlertDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumes the back key so it closes only the dialog.
			alertDialog.cancel();
			return true;
		}
		return false;
	}

	/**
	 * 显示数据加载失败提示
	 */
	@Override
	public void hideSubmitLoading() {
		// Only while the overlay is visible: hiding the spinner makes the next overlay tap retry,
		// through onClick.
		if (loadingLayout.isShown()) {
			loadingImage.setVisibility(View.GONE);
			loadingText.setText(this.getResources().getString(
					R.string.str_tv_get_data_err_text));
		}
	}

	/**
	 * 窗口获得焦点时重新启动加载动画
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// The animation is restarted each time the window gains focus while loading. stop followed
		// by start replays it from its first frame.
		if (hasFocus) {
			if (loadingLayout.isShown()) {
				if (loadingAnimation.isRunning()) {
					loadingAnimation.stop();
					loadingAnimation.start();
				} else {
					loadingAnimation.start();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}

		// back() runs first, and the key is still passed on to the default handling.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	// 页面销毁，释放界面组件引用
	protected void onDestroy() {
		super.onDestroy();

		// Only stopMailService checks for these nulls.
		backButton = null;
		infoListLayout = null;
		scrollView = null;
		loadingLayout = null;
		loadingImage = null;
		loadingText = null;
		loadingAnimation = null;
	}

	@Override
	public void hideReviewLoading() {
		// Unlike startMailService, this also hides the spinner image.
		setContentVisible(true);
		loadingImage.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.GONE);
		loadingAnimation.stop();
	}
}
