/*
 * Shows one email in a detail screen and lets the user expand its headers, open attachments, move
 * to the previous or next mail, reply, forward, delete or compose. onCreate binds every view in
 * refreshCurrentMail and only then calls loadMail from EmailDetailFun, because the overridden
 * callbacks below all dereference those fields. The callbacks move the page through its states:
 * showLoading, showLoadSuccess or showLoadFailed switch the inner loading panel, and refreshView
 * fills headers, body and attachments. updateNavigation and updatePosition update the arrows and
 * title. The five action buttons start disabled and are re-enabled only by refreshView,
 * updatePosition, a cancelled delete or a failed delete.
 */
package com.belsario.email.business.email.view;

import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.view.MyAlertDialog;
import com.belsario.core.view.NoticeDialog;
import com.belsario.email.R;
import com.belsario.email.business.email.controller.EmailDetailFun;

/**
 * 邮件详情页面
 */
public class EmailDetailPage extends EmailDetailFun implements View.OnClickListener, MyAlertDialog.MyAlertDialogOnClickListener, MyAlertDialog.MyAlertDialogOnKeyDownListener, NoticeDialog.OnNoticeDialogOnClickListener {

	/**
	 * Used as the analytics page name in both onResume and onPause, so each page start has a
	 * matching page end under the same tag.
	 */
	private final String logTag = "EmailDetailPage";
	private TextView themeText;
	/**
	 * The body goes to either this WebView or contentText; refreshView makes exactly one of the
	 * two visible.
	 */
	private WebView contentWebView = null;	
	private TextView contentText = null;
	
	private TextView ccText;
	private TextView senderText;
	private TextView receiverText;
	private TextView receiveDateText;

	/**
	 * The toggle row's label text doubles as the expanded/collapsed state flag that toggleDetails
	 * reads.
	 */
	private LinearLayout detailToggleLayout;
	private ImageView toggleIcon;
	private TextView toggleText;

	private LinearLayout ccLayout;
	private LinearLayout receiverLayout;
	private ImageView receiverCcLine;
	private LinearLayout dataLayout;
	private LinearLayout attsLayout;

	private ImageButton replyButton;
	private ImageButton replyAllButton;
	private ImageButton forwardButton;
	private ImageButton deleteButton;
	private ImageButton newEmailButton;
	private Button backButton;
	private TextView titleText;
	private ImageButton upwardButton;
	private ImageButton nextButton;	

	/**
	 * Replaced by a fresh dialog on every delete click in saveInboxXml.
	 */
	private NoticeDialog noticeDialog = null;
	private LinearLayout innerLoadingLayout = null;
	private ImageView loadingIcon = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;	

	private RelativeLayout backTopLayout = null;

	/**
	 * Built lazily on the first loadImage call and reused; its tag carries the index of the
	 * attachment waiting for confirmation.
	 */
	private MyAlertDialog attachmentDialog = null;

	//屏幕失去焦点进行滚动，在获得焦点时，滚动到失去焦点时的位置
	private Point scrollOnFocus = new Point();
	/**
	 * Holds the scroll position recorded when the window lost focus, which onWindowFocusChanged
	 * compares against scrollOnFocus.
	 */
	private Point scrollOnBlur = new Point();
	
	ScrollView scrollView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, or the window feature request
		// throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.page_email_detail);
		// Views must be bound before loading starts, since every callback triggered by the load
		// writes to these fields.
		refreshCurrentMail();
		loadMail(0);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(logTag);
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(logTag);
		MobclickAgent.onPause(this);
	}	

	//初始化页面控件
	private void refreshCurrentMail() {
		backTopLayout = (RelativeLayout) findViewById(R.id.rl_backtop);
		backTopLayout.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.tv_detail_title);
		receiverText = (TextView) findViewById(R.id.tv_detail_receiver);
		senderText = (TextView) findViewById(R.id.tv_detail_sender);
		ccText = (TextView) findViewById(R.id.tv_detail_cc);
		receiveDateText = (TextView) findViewById(R.id.tv_detail_receiver_date);
		themeText = (TextView) findViewById(R.id.tv_detail_theme);
		contentWebView = (WebView) findViewById(R.id.wv_detail_content);
		contentText = (TextView) findViewById(R.id.tv_detail_content);
		receiverLayout = (LinearLayout) findViewById(R.id.ll_reveicer);
		receiverLayout.setVisibility(View.GONE);
		ccLayout = (LinearLayout) findViewById(R.id.ll_cc);
		ccLayout.setVisibility(View.GONE);
		dataLayout = (LinearLayout) findViewById(R.id.ll_data);
		dataLayout.setVisibility(View.GONE);
		attsLayout = (LinearLayout) findViewById(R.id.ll_atts);
		attsLayout.setVisibility(View.GONE);
		receiverCcLine = (ImageView) findViewById(R.id.im_receiverandcc_line);
		receiverCcLine.setVisibility(View.GONE);
		backButton = (Button) findViewById(R.id.b_back);
		backButton.setOnClickListener(this);
		replyButton = (ImageButton) findViewById(R.id.btn_reply);
		replyButton.setOnClickListener(this);
		replyAllButton = (ImageButton) findViewById(R.id.btn_replyAll);
		replyAllButton.setOnClickListener(this);
		forwardButton = (ImageButton) findViewById(R.id.btn_forward);
		forwardButton.setOnClickListener(this);
		deleteButton = (ImageButton) findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);
		newEmailButton = (ImageButton) findViewById(R.id.btn_newEmail);
		newEmailButton.setOnClickListener(this);
		upwardButton = (ImageButton) findViewById(R.id.bt_email_detail_upward);
		upwardButton.setOnClickListener(this);
		nextButton = (ImageButton) findViewById(R.id.bt_email_detail_next);
		nextButton.setOnClickListener(this);
		detailToggleLayout = (LinearLayout) findViewById(R.id.ll_showdetailorhide);
		detailToggleLayout.setOnClickListener(this);
		toggleIcon = (ImageView) findViewById(R.id.iv_showorhide);
		toggleIcon.setBackgroundResource(R.drawable.ico_drop_for_more);
		toggleText = (TextView) findViewById(R.id.tv_showorhide);
		// This exact string is what toggleDetails compares against to decide that details are
		// currently hidden.
		toggleText.setText(getResources().getString(R.string.str_btn_showdetail));
		innerLoadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		innerLoadingLayout.setOnClickListener(this);
		innerLoadingLayout.setOnClickListener(this);
		loadingIcon = (ImageView) innerLoadingLayout.findViewById(R.id.iv_page_inner_loading);
		// A spec of 0 means UNSPECIFIED, so this yields the icon's natural height before layout;
		// the loading text is given that height so both sit on one line.
		loadingIcon.measure(0, 0);
		int measuredHeight = loadingIcon.getMeasuredHeight();
		loadingText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(measuredHeight);
		// Assumes the icon's background is an AnimationDrawable; any other drawable makes this
		// cast throw.
		loadingAnimation = (AnimationDrawable) loadingIcon.getBackground();
		scrollView = (ScrollView) findViewById(R.id.sv_email_detail);
		// Actions stay disabled until a mail is shown, so nothing can act on a mail that has not
		// loaded.
		replyButton.setEnabled(false);
		replyAllButton.setEnabled(false);
		deleteButton.setEnabled(false);
		forwardButton.setEnabled(false);
		newEmailButton.setEnabled(false);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the page, and the key is still passed on to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}	

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_showdetailorhide) {
			toggleDetails();
		} else if (v.getId() == R.id.tv_showorhide) {
			toggleDetails();
		} else if (v.getId() == R.id.iv_showorhide) {
			toggleDetails();
		} else if (v.getId() == R.id.btn_reply) {
			replyMail();
		} else if (v.getId() == R.id.btn_replyAll) {
			replyAllMail();
		} else if (v.getId() == R.id.btn_forward) {
			forwardMail();
		} else if (v.getId() == R.id.btn_delete) {
			// All actions are disabled while the confirm dialog is open;
			// OnNoticeDialogCancelClick, onDeleteFailed or updatePosition turn them back on.
			replyButton.setEnabled(false);
			replyAllButton.setEnabled(false);
			deleteButton.setEnabled(false);
			forwardButton.setEnabled(false);
			newEmailButton.setEnabled(false);
			saveInboxXml(getResources().getString(R.string.str_tv_mail_dialog_delete_content));
		} else if (v.getId() == R.id.btn_newEmail) {
			composeMail();
		} else if (v.getId() == R.id.b_back) {
			back();
		} else if (v.getId() == R.id.bt_email_detail_upward) {
			showPrevMail();
		} else if (v.getId() == R.id.bt_email_detail_next) {
			showNextMail();
		} else if (v.getId() == R.id.ll_page_inner_loading) {
			// A tap retries only after showLoadFailed has hidden the spinner icon; a tap during an
			// active load does nothing.
			if (!loadingIcon.isShown()) {
				reloadCurrentMail();
			}
		}
	}

	@Override
	public void hideLoading() {
		// The null check turns this into a no-op once onDestroy has cleared the fields.
		if (innerLoadingLayout != null) {
			innerLoadingLayout.setVisibility(View.GONE);
			loadingAnimation.stop();
		}
	}

	@Override
	public void clearContent() {
		// Collapses the headers only when the busy flag is set, which toggleDetails does on
		// expanding; the flag itself is left unchanged here.
		if (this.isBusy()) {
			hideDetails();
		}
	}

	//切换邮件详情信息的显示
	private void toggleDetails() {
		// The label tells the current state: if it still reads "show detail", the headers are
		// collapsed, so they are expanded and busy is set. The first tap after refreshCurrentMail
		// therefore expands.
		if (toggleText.getText().toString().equals(getResources().getString(R.string.str_btn_showdetail))) {
			showDetails();
			setBusy(true);
		} else {
			hideDetails();
			setBusy(false);
		}
	}

	//显示邮件详情信息
	private void showDetails() {
		toggleText.setText(getResources().getString(R.string.str_btn_hide));
		toggleIcon.setBackgroundDrawable(null);
		toggleIcon.setBackgroundResource(R.drawable.ico_up_for_less);
		// Receiver and CC rows appear only when they have text, while the date row and the
		// separator line always appear.
		if (!receiverText.getText().toString().equals("")) {
			receiverLayout.setVisibility(View.VISIBLE);
		}
		if (!ccText.getText().toString().equals("")) {
			ccLayout.setVisibility(View.VISIBLE);
		}
		dataLayout.setVisibility(View.VISIBLE);
		receiverCcLine.setVisibility(View.VISIBLE);	
	}

	//隐藏邮件详情信息
	private void hideDetails() {
		toggleText.setText(getResources().getString(R.string.str_btn_showdetail));
		toggleIcon.setBackgroundDrawable(null);
		toggleIcon.setBackgroundResource(R.drawable.ico_drop_for_more);
		receiverLayout.setVisibility(View.GONE);
		ccLayout.setVisibility(View.GONE);
		dataLayout.setVisibility(View.GONE);
		receiverCcLine.setVisibility(View.GONE);
	}

	@Override
	public void refreshView() {
		// Headers are refreshed on every call, while the expand/collapse state of their rows is
		// kept.
		receiverText.setText(getRecipients());
		senderText.setText(getSender());
		ccText.setText(getCc());
		receiveDateText.setText(getReceiveTime());

		String content = getBody();
		
		// Non-null content that hasBody rejects is shown as plain text. Everything else, including
		// null content, goes to the WebView.
		if (content != null && !hasBody(content)) {
			contentWebView.setVisibility(View.GONE);
			contentText.setVisibility(View.VISIBLE);
			contentText.setText(content);
		} else {
			contentText.setVisibility(View.GONE);
			contentWebView.setVisibility(View.VISIBLE);
			contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
			contentWebView.setBackgroundColor(getResources().getColor(R.color.color_common_bg));
			WebSettings settings = contentWebView.getSettings();
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			settings.setLoadWithOverviewMode(true);
			settings.setTextSize(WebSettings.TextSize.NORMAL);
			contentWebView.setWebChromeClient(new WebChromeClient()); 
			// Loads the string itself as UTF-8 HTML with an empty base URL instead of fetching a
			// URL.
			contentWebView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
		}
		
  // Despite its name, this holds the subject, which becomes the theme line text in both branches
  // below.
  String sendTime = getSubject();
  titleText.setText(getPositionText()); 
    
		//附件存在，则主题处添加附件图标
		if (getAttachmentNames() != null&&getAttachmentNames().length != 0&&!getAttachmentNames()[0].equals("")) {			
			//添加主题标题图片
			String tempTitleStr = sendTime + "  [isAtts]";
			SpannableStringBuilder style = new SpannableStringBuilder(tempTitleStr);
			Drawable drawable = getResources().getDrawable(R.drawable.mail_atts);
			// An ImageSpan drawable needs bounds to take up space, so its intrinsic size is used.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
			style.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), tempTitleStr.indexOf("[isAtts]"), tempTitleStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);			
			themeText.setText(style);
			
			// 添加附件布局
			attsLayout.setVisibility(View.VISIBLE);
			// Cleared first so that repeated refreshView calls do not stack duplicate rows.
			attsLayout.removeAllViews();
			for (int i = 0; i < getAttachmentNames().length; i++) {
				// 附件名为""表示没有添加附件
				if (!getAttachmentNames()[i].equals("")) {
					View fujian_item = LayoutInflater.from(this).inflate(R.layout.item_email_att, null);
					TextView tvFujian = (TextView) fujian_item.findViewById(R.id.tv_detail_fujian);
					ImageView iv_postfixIcon = (ImageView) fujian_item.findViewById(R.id.iv_postfixIcon);
					//添加附件序号,用于打开附件
					fujian_item.setTag(Integer.valueOf(i));
					
					iv_postfixIcon.setBackgroundResource(AppUtil.getFileIconResId(this, (getAttachmentNames()[i])));					
				    LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT); 
				    margin.setMargins(0, 10, 0, 0); 
				    fujian_item.setLayoutParams(margin); 					
					attsLayout.addView(fujian_item);					
					// Each row's click is handed to an LxPopupTouchListener built with this page.
					fujian_item.setOnClickListener(new LxPopupTouchListener(this));					
					String fileName = getAttachmentNames()[i];
					String fileSizeStr = "";
					String[] attSizes = getAttachmentSizes();
					// 判断附件大小数组是否包含该附件
					if (null != attSizes && i < attSizes.length) {
						String tempFiletSize = attSizes[i].trim();
						if (tempFiletSize == null || "".equals(tempFiletSize)) {
							fileSizeStr = "";
						} else {
							fileSizeStr = "("+tempFiletSize+")";
						}
					}	
					fileName += fileSizeStr;
					tvFujian.setText(fileName);
				}
			}
		}else{
			// 没有附件信息，附件布局隐藏
			attsLayout.setVisibility(View.GONE);
			themeText.setText(sendTime);
		}
		
		//邮件类型为1时显示并启用全部操作按钮
		if (getMailType().equals("1")) {
			replyButton.setVisibility(View.VISIBLE);
			replyAllButton.setVisibility(View.VISIBLE);
			deleteButton.setVisibility(View.VISIBLE);
			forwardButton.setVisibility(View.VISIBLE);
			newEmailButton.setVisibility(View.VISIBLE);
			replyButton.setEnabled(true);
			replyAllButton.setEnabled(true);
			deleteButton.setEnabled(true);
			forwardButton.setEnabled(true);
			newEmailButton.setEnabled(true);

		} 
		//邮件类型为3时隐藏回复按钮
		else if (getMailType().equals("3")) {
			replyButton.setVisibility(View.GONE);
			replyAllButton.setVisibility(View.GONE);
			deleteButton.setVisibility(View.VISIBLE);
			forwardButton.setVisibility(View.VISIBLE);
			newEmailButton.setVisibility(View.VISIBLE);
			deleteButton.setEnabled(true);
			forwardButton.setEnabled(true);
			newEmailButton.setEnabled(true);
		}
	}

	
	//弹出下载附件确认对话框
	@Override
	public void loadImage(int position) {
		// The single dialog is reused, and the tag is overwritten on each call, so OK always acts
		// on the most recently tapped attachment.
		if (null == attachmentDialog) {
			attachmentDialog = new MyAlertDialog(this);
			attachmentDialog.setMessageContent(R.string.msg_email_attachment_downlaod_alert_text);
			attachmentDialog.setMyAlertDialogOnClickListener(this);
			attachmentDialog.setMyAlertDialogOnKeyDownListener(this);
		}
		attachmentDialog.setTag(position);
		attachmentDialog.show();
	}
	
	@Override
	public void onMyAlertDialogOkClick(View v) {
		// Reads back the index stored by loadImage.
		int position = ((Integer)attachmentDialog.getTag()).intValue();
		downloadAttachment(position);
	}

	@Override
	public void onMyAlertDialogCancelClick(View v) {
		attachmentDialog.cancel();
	}

	@Override
	public boolean MyAlertDialogOnKeyDownClick(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed and closes the dialog; other keys return false and fall through to
		// default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			result = true;
			attachmentDialog.cancel();
		}
		return result;
	}

	@Override
	public void updateNavigation() {
		// At either end of the list the arrow gets a fixed greyed drawable instead of the
		// pressed-state selector.
		if (isFirstMail()) {			
			upwardButton.setBackgroundResource(R.drawable.mail_ico_upward02);
		} else {
			upwardButton.setBackgroundResource(R.drawable.email_detail_upward_button_selector);
		}
		if (isLastMail()) {			
			nextButton.setBackgroundResource(R.drawable.mail_ico_next02);
		} else {
			nextButton.setBackgroundResource(R.drawable.email_detail_next_button_selector);
		}
	}

	@Override
	public void setMailLoaded(boolean value) {
		// Only the delete button follows the loaded state here.
		deleteButton.setEnabled(value);
	}

	@Override
	public void updatePosition() {
		// An empty id list means nothing is left to show, so the page leaves. Either way, all five
		// actions are re-enabled.
		if (getMailIdList().isEmpty()) {
			backView();
		} else {
			titleText.setText(getPositionText());
		}
		replyButton.setEnabled(true);
		replyAllButton.setEnabled(true);
		deleteButton.setEnabled(true);
		forwardButton.setEnabled(true);
		newEmailButton.setEnabled(true);
	}

	@Override
	public void setActionsEnabled(boolean value) {
		// Unlike the other enable/disable paths, this one leaves the compose button untouched.
		replyButton.setEnabled(value);
		replyAllButton.setEnabled(value);
		deleteButton.setEnabled(value);
		forwardButton.setEnabled(value);
	}

	/**
	 * 弹出确认对话框
	 * 
	 * @param message
	 */
	public void saveInboxXml(String message) {
		// The message is the delete confirmation text passed from onClick; OK deletes and Cancel
		// restores the actions.
		noticeDialog = new NoticeDialog(this, R.style.MyDialog, message);
		noticeDialog.setOnNoticeDialogOnClickListener(this);
		noticeDialog.show();
	}

	@Override
	public void OnNoticeDialogOkClick() {
		// After OK the buttons stay disabled until updatePosition or onDeleteFailed runs.
		if (noticeDialog.isShowing()) {
			noticeDialog.dismiss();
		}
		deleteMail();
	}

	@Override
	public void OnNoticeDialogCancelClick() {
		replyButton.setEnabled(true);
		replyAllButton.setEnabled(true);
		deleteButton.setEnabled(true);
		forwardButton.setEnabled(true);
		newEmailButton.setEnabled(true);
		if (noticeDialog.isShowing()) {
			noticeDialog.dismiss();
		}
	}

	@Override
	public void showLoadFailed() {
		// Acts only while the loading panel is visible. Compose stays usable, and hiding the icon
		// is what lets a later tap on the panel retry.
		if (innerLoadingLayout.isShown()) {
			replyButton.setEnabled(false);
			replyAllButton.setEnabled(false);
			deleteButton.setEnabled(false);
			forwardButton.setEnabled(false);
			newEmailButton.setEnabled(true);
			loadingIcon.setVisibility(View.GONE);
			loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}
	}

	@Override
	public void onDeleteFailed() {
		replyButton.setEnabled(true);
		replyAllButton.setEnabled(true);
		deleteButton.setEnabled(true);
		forwardButton.setEnabled(true);
		newEmailButton.setEnabled(true);
	}

	@Override
	public void showLoading() {
		if (innerLoadingLayout != null) {
			// Also resets the icon and text that a previous showLoadFailed may have replaced.
			contentWebView.setVisibility(View.GONE);
			innerLoadingLayout.setVisibility(View.VISIBLE);
			loadingIcon.setVisibility(View.VISIBLE);
			loadingText.setText(getResources().getString(R.string.str_tv_loading_text));			
			loadingAnimation.start();
		}
		// Logged on every call, whether or not the panel exists.
		LogUtil.log("showPageInnerLoading_callback()", "ll_pageInnerLoading != null");
	}

	@Override
	public void showLoadSuccess() {
		// Brings the WebView back, since showLoading hid it.
		if (contentWebView != null && innerLoadingLayout != null) {
			contentWebView.setVisibility(View.VISIBLE);
			innerLoadingLayout.setVisibility(View.GONE);
			loadingAnimation.stop();
		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		if (hasFocus && innerLoadingLayout.isShown()) {
			// AnimationDrawable.start does nothing while running, so stop followed by start
			// restarts the frames after focus returns.
			if (loadingAnimation.isRunning()) {
				loadingAnimation.stop();
				loadingAnimation.start();
			} else {
				loadingAnimation.start();
			}
		}

		// If the page left at y=640 and comes back at y=0, the positions differ and it scrolls
		// back to 640 after a delay; x is always passed as 0.
		if (!hasFocus) {
			scrollOnBlur.set(scrollView.getScrollX(), scrollView.getScrollY());
		} else {	
			scrollOnFocus.set(scrollView.getScrollX(), scrollView.getScrollY());
			if(scrollOnBlur.y!=scrollOnFocus.y){
				scrollToDelayed(0, scrollOnBlur.y);
			}
		}
	}

	private void scrollToDelayed(int x, int y) {
		if (scrollView != null) {
			// Posts a NegativeClickListener built with this page and the target coordinates to run
			// 100 ms later on the scroll view's thread.
			scrollView.postDelayed(new NegativeClickListener(this, x, y), 100);
		}
	}

	@Override
	protected void onDestroy() {
		// Clears view references after teardown; hideLoading and showLoading check for null, so
		// later calls to them do nothing.
		super.onDestroy();
		//释放相关资源
		senderText = null;
		receiverText = null;
		ccText = null;
		themeText = null;
		receiveDateText = null;
		contentWebView = null;
		detailToggleLayout = null;
		toggleIcon = null;
		toggleText = null;
		receiverLayout = null;
		ccLayout = null;
		receiverCcLine = null;
		dataLayout = null;
		attsLayout = null;
		replyButton = null;
		replyAllButton = null;
		forwardButton = null;
		deleteButton = null;
		newEmailButton = null;
		backButton = null;
		titleText = null;
		upwardButton = null;
		nextButton = null;
		noticeDialog = null;
		innerLoadingLayout = null;
		loadingIcon = null;
		loadingAnimation = null;
		loadingText = null;
		backTopLayout = null;
		contentText = null;
		scrollOnFocus = null;
		scrollOnBlur = null;
	}
	
}
