/*
 * Drives the mail list screen: numeric-id buttons, a folder popup, a function popup and a confirm
 * dialog feed the folder, selection, delete and mark-read operations inherited from EmailListFun.
 * The superclass reports results back through the overridden hooks such as showListView,
 * showEmptyView, onDeleteFinished and onMarkReadFinished, which rebuild the list and reset the top
 * bar. editState switches between browse mode (0) and checkbox edit mode (1) and decides which
 * layout, buttons and click behavior apply. footerAdded records whether the load-more footer is
 * attached; it is compared with canLoadMore() when data arrives and on each scroll-state change. A
 * broadcast receiver listens only between onResume and onPause.
 */
package com.belsario.email.business.email.view;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.core.callback.NewMailCallback;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.NewMailLoader;
import com.belsario.core.view.FuncListPopupWindow;
import com.belsario.core.view.NoticeDialog;
import com.belsario.core.view.TypeListPopupWindow;
import com.belsario.email.R;
import com.belsario.email.business.email.controller.EmailListFun;
import com.belsario.email.business.email.view.adapter.EmailListAdapter;
import com.belsario.email.business.email.view.adapter.EmailTypeAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * @effect 邮箱列表信息
 */
public class EmailListPage extends EmailListFun implements View.OnClickListener,
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, NewMailCallback,
		FuncListPopupWindow.FuncListOnItemClickListener, NoticeDialog.OnNoticeDialogOnClickListener,
		TypeListPopupWindow.TypeListOnItemClickListener {
	/**
	 * Created fresh in each onResume and unregistered in onPause, so it is registered only while
	 * the page is in the foreground.
	 */
	private BroadcastReceiver refreshReceiver;
	
	// ---------页面项------------
	private ListView listView = null;
	private Button backButton = null;// 返回按钮
	private TextView editButton = null;// 选择按钮
	private TextView cancelButton = null;// 取消按钮
	/**
	 * Package-private, unlike its neighbours, and passed to onClick by onDeleteFinished to trigger
	 * a refresh.
	 */
	ImageView refreshButton = null;// 刷新按钮
	private ImageView sendMailButton = null;// 写新邮件按钮
	private TextView selectAllButton = null;// 全选按钮
	private TextView deleteButton = null;// 删除按钮
	/**
	 * Only shown in edit mode for the inbox (mail type 1); toggleEditMode hides it with GONE for
	 * other folders.
	 */
	private TextView markReadButton = null;// 标记为已读按钮？
	private TextView mailFuncText = null;// 邮件功能文本项
	private LinearLayout topLayout = null;
	private ImageView dropArrow = null;// 展开箭头
	private ImageView loadingImage = null;// 加载图片
	private TextView loadingText = null;// 加载文件
	private TextView loadWordText = null;// 加载时间
	private View footerView = null;// 底部视图
	private RelativeLayout flashAndSendLayout = null;// 刷新和发送布局
	private LinearLayout selectAllAndDeleteLayout = null;// 全选和删除布局
	private RelativeLayout mailFuncLayout = null;// 邮件功能布局

	// ---------弹窗------------
	private TypeListPopupWindow typeListPopup = null;// 文件夹布局列表窗口
	private FuncListPopupWindow funcListPopup = null;// 功能列表窗口
	private NoticeDialog noticeDialog = null;// 提示框
	/**
	 * Drawn as the background of loadingImage; every restart elsewhere calls stop() before
	 * start(), because AnimationDrawable.start() does nothing while the animation is already
	 * running.
	 */
	private AnimationDrawable loadingAnimation = null;// 加载动画

	// ---------页面状态-----------
	private int editState = 0;// 编辑状态
	/**
	 * 1 once every row is checked, 0 otherwise; toggleSelectAll reads it to choose between
	 * checking and unchecking everything.
	 */
	private int selectAllState = 0;// 全选按钮状态
	/**
	 * True while edit mode is on; showTypePopup refuses to open the folder list while it is set.
	 */
	private boolean typeListShowing = false;// 文件夹选择列表状态
	// ---------中间窗口项------------
	private LinearLayout loadingLayout = null;
	/**
	 * Hidden in initViews and not shown again anywhere in this class.
	 */
	private ImageView loadingInnerImage = null;
	private TextView loadingInnerText = null;
	// ---------一页加载完成状态------------
	private boolean footerAdded = false;

	// ---------底部窗口项------------
	private ImageView moreLoadingImage = null;
	private TextView moreText = null;
	private AnimationDrawable moreLoadingAnimation;
	/**
	 * Only read in onItemLongClick: a long press on a row is handled only while this is false.
	 */
	private boolean longClickPending = false;// 长点击按钮是否可被点击
	/**
	 * Set by a long press so the item click that follows it does not open the mail; onItemClick
	 * clears it after swallowing that click.
	 */
	public boolean ignoreNextClick = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, since window features cannot be requested once content
		// is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_email_list);
		// Views must exist before any other lifecycle method here touches them.
		initViews(1);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A new receiver per resume pairs with the unregister in onPause; unregistering without a
		// prior register would throw.
		refreshReceiver = new EmailRefreshReceiver(this);
		// Only broadcasts with exactly this action string reach the receiver.
		IntentFilter filter = new IntentFilter("com.belsario.email.business.email.view");
		registerReceiver(refreshReceiver, filter);
	}

	@Override
	protected void onPause() {
		super.onPause();
		unregisterReceiver(refreshReceiver);
	}

	/**
	 * @effect 初始化页面项
	 * @param type
	 *            文件夹类别 收件箱：1 草稿箱：2 发件箱：3
	 */
	private void initViews(int type) {
		// Builds the screen and starts the first inbox load. Each button gets a small numeric id
		// (3 to 12) that onClick switches on; setId replaces the layout id, so findViewById with
		// the original R.id values no longer finds those views. The folder popup starts at index
		// 0, which maps to type 1 (inbox) because onTypeListOnItemClick adds one to the position.
		topLayout = (LinearLayout) findViewById(R.id.ll_top);
		
		listView = (ListView) findViewById(R.id.lv_inBoxList);
		mailFuncText = (TextView) findViewById(R.id.tv_mailfunc);
		mailFuncText.setText(getResources().getString(
				R.string.str_tv_email_inbox));
		mailFuncLayout = (RelativeLayout) findViewById(R.id.rl_mailfunc);
		// Numeric ids set here must match the case labels in onClick.
		mailFuncLayout.setId(3);
		mailFuncLayout.setOnClickListener(this);
		dropArrow = (ImageView) findViewById(R.id.iv_show);
		backButton = (Button) findViewById(R.id.b_back);
		backButton.setId(4);
		backButton.setOnClickListener(this);
		editButton = (TextView) findViewById(R.id.b_edit);
		editButton.setId(5);
		editButton.setOnClickListener(this);
		cancelButton = (TextView) findViewById(R.id.b_cancel);
		cancelButton.setId(6);
		cancelButton.setOnClickListener(this);
		refreshButton = (ImageView) findViewById(R.id.iv_flash);
		refreshButton.setId(7);
		refreshButton.setOnClickListener(this);
		sendMailButton = (ImageView) findViewById(R.id.iv_sendMail);
		sendMailButton.setId(8);
		sendMailButton.setOnClickListener(this);
		selectAllButton = (TextView) findViewById(R.id.iv_selectAll);
		selectAllButton.setId(9);
		selectAllButton.setOnClickListener(this);
		deleteButton = (TextView) findViewById(R.id.iv_delete);
		deleteButton.setId(11);
		deleteButton.setOnClickListener(this);
		markReadButton = (TextView) findViewById(R.id.iv_toRead);
		markReadButton.setId(12);
		markReadButton.setOnClickListener(this);

		flashAndSendLayout = (RelativeLayout) findViewById(R.id.ll_email_flashandsend);
		flashAndSendLayout.setVisibility(View.VISIBLE);
		selectAllAndDeleteLayout = (LinearLayout) findViewById(R.id.ll_email_selectallanddelete);
		selectAllAndDeleteLayout.setVisibility(View.INVISIBLE);

		List<String> typeDatas = new ArrayList<String>();
		typeDatas.add(getResources().getString(R.string.str_tv_email_inbox));
		typeDatas.add(getResources().getString(R.string.str_tv_email_drafts));
		typeDatas.add(getResources().getString(R.string.str_tv_email_send));

		typeListPopup = new TypeListPopupWindow(topLayout, this, this);
		typeListPopup.createPop(typeDatas);
		// Index 0 is the inbox entry, matching the inbox title set above and the setMailType(1)
		// call below.
		typeListPopup.setAdapterSelect(0);

		loadingImage = (ImageView) findViewById(R.id.iv_loading);
		// The loading image's background must be an AnimationDrawable in the layout, or this cast
		// fails.
		loadingAnimation = (AnimationDrawable) loadingImage.getBackground();

		loadingText = (TextView) findViewById(R.id.tv_loadingword);
		loadWordText = (TextView) findViewById(R.id.tv_loadword);

		View view = LayoutInflater.from(this).inflate(
				R.layout.email_pop_mailfunc, null);
		funcListPopup = new FuncListPopupWindow(view, this, this);

		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);

		loadingLayout.setOnClickListener(this);
		loadingInnerImage = (ImageView) loadingLayout
				.findViewById(R.id.iv_page_inner_loading);
		loadingInnerImage.setVisibility(View.GONE);
		loadingInnerText = (TextView) findViewById(R.id.tv_page_inner_loading_text);
		loadingInnerText.setVisibility(View.GONE);

		// The mail type must be set before initFuncPopup, which adds the mark-read entry only for
		// type 1.
		setMailType(1);
		initFuncPopup();
		initMoreFooter();
		loadFolder(1);
		// Lets the first onWindowFocusChanged start the top loading animation, which cannot run
		// before the window has focus.
		loadingMore = true;

	}

	/**
	 * @effect 设置按钮状态
	 * @param state
	 *            true 可用 false 不可用
	 */
	@Override
	public void setLoadingState(boolean state) {
		// Enables or disables the six toolbar buttons together; the back and compose buttons are
		// left untouched.
		editButton.setEnabled(state);
		cancelButton.setEnabled(state);
		refreshButton.setEnabled(state);
		selectAllButton.setEnabled(state);
		deleteButton.setEnabled(state);
		markReadButton.setEnabled(state);
	}

	/**
	 * @effect 初始化编辑弹出框内信息
	 */
	public void initFuncPopup() {
		// Rebuilds the long-press menu for the current folder: delete and delete-all are always
		// present (positions 0 and 1), and mark-read is added as position 2 only in the inbox.
		// onFuncListOnItemClick relies on this order.
		List<String> funcListData = new ArrayList<String>();
		funcListData.add(getResources().getString(
				R.string.str_tv_email_func_delete));
		funcListData.add(getResources().getString(
				R.string.str_tv_email_func_deleteAll));
		if (getMailType() == 1)
			funcListData.add(getResources().getString(
					R.string.str_tv_email_func_remark));
		funcListPopup.createPop(funcListData);
	}

	/**
	 * @effect 初始化底部视图
	 * @return 底部视图
	 */
	private View initMoreFooter() {
		// Inflated once and reused; it is attached and detached from listView as footerAdded
		// changes, and onClick reacts to it when its id is rl_email_list_more.
		footerView = getLayoutInflater().inflate(R.layout.item_email_list_more,
				null);

		moreLoadingImage = (ImageView) footerView
				.findViewById(R.id.iv_email_list_more_loading);
		moreText = (TextView) footerView
				.findViewById(R.id.tv_email_list_more_text);
		moreLoadingAnimation = (AnimationDrawable) moreLoadingImage
				.getBackground();
		footerView.setOnClickListener(this);
		footerView.setOnLongClickListener(new FooterLongClickListener(this));
		return footerView;
	}

	@Override
	protected void onRestart() {
		// On return to the page, clears notification 1 and reloads the current folder, but only
		// when the shared NotificationManager is set. It then applies changes recorded in the
		// AppConfig singleton: ids are passed to removeEmails and names to markEmailsRead.
		NotificationManager nm = AppConfig.getInstance().notificationManager;

		if (nm != null) {
			nm.cancel(1);

			startRequest();
			loadFolder(getMailType());
			refreshList();
		}
		Log.e("myError","onRestart()");
		
		if (AppConfig.getInstance().ids != null) {
			// Any id also present in names is dropped from names, so a mail removed here is not
			// then passed to markEmailsRead.
			removeEmails(AppConfig.getInstance().ids);
			for (int i = 0; i < AppConfig.getInstance().ids.size(); i++) {
				if (AppConfig.getInstance().names.contains(AppConfig.getInstance().ids.get(i))) {
					AppConfig.getInstance().names.remove((Object) AppConfig.getInstance().ids.get(i));
				}
				AppConfig.getInstance().ids.remove(i);
			}
		} 

		if (AppConfig.getInstance().names != null) {
			markEmailsRead(AppConfig.getInstance().names);
			for (int i = 0; i < AppConfig.getInstance().names.size(); i++) {
				AppConfig.getInstance().names.remove(i);

			}
		}

		super.onRestart();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Starts the top loading animation once the window has focus, for the first load
		// (loadingMore) or while the center loading view is shown; loadingMore is cleared so later
		// focus changes do not restart it for that reason.
		if (hasFocus && (loadingLayout.isShown() || loadingMore)) {
			loadingMore = false;
			if (loadingAnimation.isRunning()) {
				loadingAnimation.stop();
				loadingAnimation.start();
			} else {
				loadingAnimation.start();
			}
		}
	}

	@Override
	public void onClick(View v) {
		// The cases match the numeric ids set in initViews, not layout R.id values.
		switch (v.getId()) {
		case 4:// 返回按钮
			backView();
			break;
		case 5:// 选择按钮
		case 6:// 取消按钮
			// Both the select and cancel buttons toggle, so the same handler enters or leaves edit
			// mode depending on editState.
			toggleEditMode();
			break;
		case 7:// 刷新按钮
			startRequest();
			refreshList();
			break;
		case 8:// 写新邮件
			composeNewEmail();
			break;

		case 3:// 通知邮件文字按钮
			showTypePopup();
			break;
		case 9:// 全选
			toggleSelectAll();
			break;
		case 11:// 删除
			// Mode 3 tells the shared delete path that only the checked mails are removed; the
			// deletion itself waits for the confirm dialog's OK.
			setSelectionMode(3);// 删除选中邮件模式
			saveInboxXml(getResources().getString(
					R.string.str_tv_mail_dialog_delete_content));
			startRequest();
			// The footer is detached while deleting so it is not shown under the shrinking list;
			// the next data callback reattaches it if needed.
			if (footerAdded) {
				listView.removeFooterView(footerView);
				footerAdded = false;
			}
			break;
		case 12:// 标记为已读
			setSelectionMode(4);// 标为已读
			markSelectedAsRead();
			startRequest();
			break;
		default:
			break;
		}
		// Checked after the switch because the footer keeps its layout id, which is not one of the
		// small numeric ids.
		if (v.getId() == R.id.rl_email_list_more) {
			updateFooter(false);
			retryPendingLoad();
		}
	}

	/**
	 * Shows a confirm dialog with the given text and this page as its listener; each call replaces
	 * noticeDialog, so the OK and cancel handlers act on the most recent dialog.
	 */
	public void saveInboxXml(String string) {
		noticeDialog = new NoticeDialog(this, R.style.MyDialog, string);
		noticeDialog.setOnNoticeDialogOnClickListener(this);
		noticeDialog.show();
	}

	@Override
	public void OnNoticeDialogOkClick() {
		// OK closes the dialog and the function popup, then runs deleteSelected with whichever
		// selection mode was set before the dialog opened (0, 1 or 3).
		if (noticeDialog.isShowing()) {
			noticeDialog.dismiss();
		}
		onFuncListDismiss();
		deleteSelected();
	}

	@Override
	public void OnNoticeDialogCancelClick() {
		onFuncListDismiss();
		if (noticeDialog.isShowing()) {
			noticeDialog.dismiss();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Opens the function popup for the pressed row, but only outside edit mode (see
		// showFuncPopupIfNotEditing). Positions at or past the adapter count are ignored.
		// Returning false leaves the event unconsumed.
		if (!longClickPending) {
			int size = listView.getAdapter().getCount();
			LogUtil.log("onItemLongClick", "size = " + size + " pos = "
					+ position);
			LogUtil.log("onItemLongClick", "canRemove = " + footerAdded);
			if (position < size) {
				setSelectedPosition(position);
				showFuncPopupIfNotEditing();
				ignoreNextClick = true;
			}
		}
		return false;
	}

	@Override
	public void startRequest() {
		// Restarts the spinner and shows the loading text in place of the last-updated line;
		// refreshPageState or showLoadError later reverses this.
		if (loadingAnimation != null && loadingAnimation.isRunning()) {
			loadingAnimation.stop();
			loadingAnimation.start();
		} else {
			loadingAnimation.start();
		}
		loadingImage.setVisibility(View.VISIBLE);
		loadingText.setVisibility(View.VISIBLE);
		loadWordText.setVisibility(View.INVISIBLE);
	}

	@Override
	public void refreshPageState() {

		if (loadingAnimation != null) {
			loadingAnimation.stop();
			// Shows the time of the last successful load using two-digit month/day/year and a
			// 12-hour clock with an English AM/PM marker, prefixed by the load-word string.
			SimpleDateFormat formatter = new SimpleDateFormat(
					"MM/dd/yy hh:mm aa", Locale.ENGLISH);
			Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
			String str = formatter.format(curDate);
			loadWordText.setText(getResources().getString(
					R.string.str_tv_email_loadword)
					+ " " + str);
			loadingImage.setVisibility(View.INVISIBLE);
			loadingText.setVisibility(View.INVISIBLE);
			loadWordText.setVisibility(View.VISIBLE);
		}
	}

	public void showLoadError() {
		// Same layout swap as refreshPageState, but the status line shows the tap-to-refresh error
		// text instead of a time.
		if (loadingAnimation != null) {
			loadingAnimation.stop();

			loadWordText.setText(getResources().getString(
					R.string.str_tv_get_data_err_clickrefresh_text));
			loadingImage.setVisibility(View.INVISIBLE);
			loadingText.setVisibility(View.INVISIBLE);
			loadWordText.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @effect 切换文件夹类别
	 * @param type
	 *            文件夹类别
	 */
	public void reduceUnreadCount(int type) {
		// Switches to folder type 1 (inbox), 2 (drafts) or 3 (sent): sets the title, shows the
		// loading state, puts a placeholder EmailTypeAdapter in the list, loads the folder and
		// rebuilds the function popup. For 2 and 3, setEditState(1) followed by toggleEditMode
		// forces the browse layout and leaves editState at 0; for 1, editState stays 1 until
		// showListView or showEmptyView resets it. Other values change only the mail type.
		setMailType(type);
		switch (type) {
		case 1:
			mailFuncText.setText(getResources().getString(
					R.string.str_tv_email_inbox));
			setEditState(1);
			startRequest();
			listView.setAdapter(new EmailTypeAdapter(this));
			loadFolder(1);
			initFuncPopup();
			break;
		case 2:
			mailFuncText.setText(getResources().getString(
					R.string.str_tv_email_drafts));
			setEditState(1);
			toggleEditMode();
			startRequest();
			listView.setAdapter(new EmailTypeAdapter(this));
			loadFolder(2);
			initFuncPopup();
			break;
		case 3:
			mailFuncText.setText(getResources().getString(
					R.string.str_tv_email_send));
			setEditState(1);
			toggleEditMode();
			startRequest();
			listView.setAdapter(new EmailTypeAdapter(this));
			loadFolder(3);
			initFuncPopup();
			break;
		default:
			break;
		}
		dismissTypePopup();
	}

	@Override
	public void onTypeListOnItemClick(int position) {
		// The footer is detached before switching so it cannot stay attached to the list while
		// another folder loads.
		if (footerAdded) {
			listView.removeFooterView(footerView);
			footerAdded = false;
		}
		typeListPopup.setAdapterSelect(position);
		// Popup positions are 0-based while folder types start at 1, so position 1 selects drafts.
		reduceUnreadCount(position + 1);
	}

	@Override
	public void onTypeListShow() {
		dropArrow.setBackgroundResource(R.drawable.ico_drop_up);
		dropArrow.setVisibility(View.VISIBLE);
	}

	@Override
	public void onTypeListDismiss() {
		dropArrow.setBackgroundResource(R.drawable.ico_drop_down);
		dropArrow.setVisibility(View.VISIBLE);
	}

	/**
	 * @effect 展示邮件式样弹出框
	 */
	private void showTypePopup() {
		// Blocked while typeListShowing is true, which toggleEditMode sets during edit mode.
		if (!isTypeListShowing())
			typeListPopup.showPop(topLayout);
	}

	/**
	 * @effect 展示邮件功能弹出框
	 */
	private void showFuncPopupIfNotEditing() {
		// In edit mode (1), long presses do not open the menu, since row taps toggle checkboxes
		// there.
		if (getEditState() != 1) {
			onFuncListShow();
		}
	}

	@Override
	public void onFuncListOnItemClick(int position) {
		if (funcListPopup != null && funcListPopup.isShowing()) {
			onFuncListDismiss();
		}
		// Positions follow initFuncPopup's order: 0 deletes the pressed mail (mode 0) and 1
		// deletes all (mode 1), both after confirmation; anything else marks read (mode 2) at once
		// without a dialog.
		if (position == 0) {
			setSelectionMode(0);
			saveInboxXml(getResources().getString(
					R.string.str_tv_mail_dialog_delete_content));
		} else if (position == 1) {
			setSelectionMode(1);
			saveInboxXml(getResources().getString(
					R.string.str_tv_mail_dialog_deleteAll_content));
		} else {
			setSelectionMode(2);
			markSelectedAsRead();
		}
	}

	@Override
	public void onFuncListShow() {
		funcListPopup.showPop(mailFuncText);
	}

	@Override
	public void onFuncListDismiss() {
		funcListPopup.dismissPop();
	}

	/**
	 * @effect 隐藏邮件式样弹出窗
	 */
	private void dismissTypePopup() {
		typeListPopup.dismissPop();
	}

	/**
	 * @effect 编辑/取消布局显示及状态更新
	 */
	private void toggleEditMode() {
		// Flips between browse and edit mode. The delete button starts disabled in both directions
		// because nothing is checked yet. Leaving edit mode may reattach the footer and refreshes
		// the status line; entering it hides the back button, arrow and refresh/send bar and shows
		// the select-all/delete bar.
		deleteButton.setTextColor(getResources()
				.getColor(R.color.transparent_background));
		deleteButton.setEnabled(false);
		if (getEditState() == 1) {
			// Reattaches the footer removed by the scroll listener during edit mode, when
			// canLoadMore() is false and it is not already attached.
			if (!footerAdded && !canLoadMore()) {
				listView = (ListView) findViewById(R.id.lv_inBoxList);
				listView.addFooterView(footerView);
				footerAdded = true;
			}
			setAllChecked(false);
			editButton.setVisibility(View.VISIBLE);
			cancelButton.setVisibility(View.INVISIBLE);
			flashAndSendLayout.setVisibility(View.VISIBLE);
			selectAllAndDeleteLayout.setVisibility(View.INVISIBLE);
			dropArrow.setVisibility(View.VISIBLE);
			markReadButton.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
			setEditState(0);
			setTypeListShowing(false);
			refreshPageState();
		} else {
			setAllChecked(true);
			editButton.setVisibility(View.INVISIBLE);
			cancelButton.setVisibility(View.VISIBLE);
			flashAndSendLayout.setVisibility(View.INVISIBLE);
			if (getMailType() != 1)
				markReadButton.setVisibility(View.GONE);
			else
				markReadButton.setVisibility(View.VISIBLE);
			selectAllAndDeleteLayout.setVisibility(View.VISIBLE);
			dropArrow.setVisibility(View.INVISIBLE);
			backButton.setVisibility(View.INVISIBLE);
			// Must be set to 1 before toggleSelectAll below, so the call runs with edit mode
			// active.
			setEditState(1);
			// Marks edit mode so the folder popup cannot open; it is cleared when edit mode ends.
			setTypeListShowing(true);
			setMarkReadEnabled(false);
			// Setting 1 makes the next toggleSelectAll take its unchecking branch: selectAllState
			// becomes 0, every row is unchecked and delete and mark-read are disabled, so edit
			// mode always begins with nothing selected.
			setSelectAllState(1);
			toggleSelectAll();
		}
	}

	/**
	 * @effect 设置标记已读按钮状态
	 * @param markReadState
	 */
	private void setMarkReadEnabled(boolean markReadState) {
		// 表示未选中
		int textColor = getResources().getColor(
				R.color.color_email_list_footer_text_color);
		// Disabled buttons get the transparent_background color, so they look faded rather than
		// hidden; setDeleteEnabled uses the same scheme.
		if (!markReadState) {
			textColor = getResources().getColor(
					R.color.transparent_background);
		}
		markReadButton.setTextColor(textColor);
		markReadButton.setEnabled(markReadState);
	}

	/**
	 * @effect 设置删除按钮状态
	 * @param deleteState
	 */
	private void setDeleteEnabled(boolean deleteState) {
		int textColor = getResources().getColor(
				R.color.color_email_list_footer_text_color);
		if (!deleteState)
			textColor = getResources().getColor(
					R.color.transparent_background);
		deleteButton.setTextColor(textColor);
		deleteButton.setEnabled(deleteState);
	}

	/**
	 * @effect 全选/非全选按钮状态切换
	 */
	public void toggleSelectAll() {
		// With state 0 every row is checked, delete is enabled and mark-read is enabled only when
		// isAllSelected() reports true; with state 1 every row is unchecked and both are disabled.
		if (getSelectAllState() == 0) {
			setSelectAllState(1);
			selectAll(true);
			onItemChecked();
			setMarkReadEnabled(isAllSelected());
		} else {
			setSelectAllState(0);
			selectAll(false);
			onItemUnchecked();
			setMarkReadEnabled(false);
		}
	}

	/**
	 * @effect 点击按钮效果更新
	 * @param hasChecked
	 *            是否有选中的邮件
	 * @param allChecked
	 *            是否所有的项已选中
	 */
	@Override
	public void updateCheckState(boolean hasChecked, boolean allChecked) {
		// Called with the selection summary: no checked row disables both buttons; otherwise
		// delete is enabled, and mark-read too only in the inbox. allChecked keeps selectAllState
		// in step, so the next select-all tap unchecks when everything is already checked.
		if (!hasChecked) {
			deleteButton.setEnabled(false);
			markReadButton.setEnabled(false);
		} else {
			if (getMailType() == 1) {
				deleteButton.setEnabled(true);
				markReadButton.setEnabled(true);
			} else {
				deleteButton.setEnabled(true);
				markReadButton.setEnabled(false);
			}
		}
		if (allChecked)
			setSelectAllState(1);
		else
			setSelectAllState(0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The position is recorded in both modes: in edit mode it is the row toggled, otherwise
		// the mail opened unless the click follows a long press.
		setSelectedPosition(position);
		// 编辑状态
		if (getEditState() == 1) {
			// 选择处理位置
			toggleItem(position);
			// Mark-read follows whether any row is checked, while delete follows getTotalCount().
			setMarkReadEnabled(getCheckedCount() > 0);
			setDeleteEnabled(getTotalCount() > 0);
		} else {
			if (!ignoreNextClick) {
				openEmail(position);
			} else {
				ignoreNextClick = false;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 20 carries a "mailPos" extra; the list jumps to that position so the mail
		// viewed last stays in view.
		if (resultCode == 20) {
			Bundle bundles = data.getExtras();
			Integer mailPos = bundles.getInt("mailPos");
			LogUtil.log("EmailListPage onActivityResult", "mailPos = " + mailPos);
			listView.setSelection(mailPos);
		}
	}

	/**
	 * @effect 更新加载更多中信息
	 * @return View 底部视图
	 */
	private View updateFooter(boolean noMore) {
		// 显示获取数据失败
		if (noMore) {
			// noMore true shows the load-failed text with the spinner hidden and installs a new
			// ScrollListener; false shows the loading text and restarts the footer spinner from
			// its first frame.
			AbsListView.OnScrollListener listener1 = new ScrollListener();
			listView.setOnScrollListener(listener1);
			moreText.setText(getString(R.string.str_tv_get_data_err_text));
			moreLoadingImage.setVisibility(View.INVISIBLE);

		} else { // 显示加载中
			moreText.setText(getResources().getString(R.string.msg_loadWord));
			moreText.setVisibility(View.VISIBLE);
			moreLoadingImage.setVisibility(View.VISIBLE);
			
			if(moreLoadingAnimation.isRunning()){
				moreLoadingAnimation.stop();
			}
			moreLoadingAnimation.start();
		}

		return footerView;
	}

	// ---------------------------------------------
	// ------------------以下为实现接口callback-------------
	// ---------------------------------------------
	@Override
	public void showListView(EmailListAdapter adapter) {
		LogUtil.log("mailList_callback", "isLastPage = " + canLoadMore());
		// Called with a loaded page. It hides the center loading view and attaches the footer
		// (hidden) when canLoadMore() is false, or detaches it when true. It then installs the
		// adapter and listeners and returns to browse mode. The usingCache branch runs once for a
		// cached list and clears the flag; the other branch also re-enables the select button.
		loadingLayout.setVisibility(View.GONE);
		LogUtil.log("mailList_callback", "canRemove = " + footerAdded);
		if (!footerAdded && !canLoadMore()) {
			listView = (ListView) findViewById(R.id.lv_inBoxList);
			listView.addFooterView(footerView);
			footerView.setVisibility(View.GONE);
			footerAdded = true;
		}
		if (footerAdded && canLoadMore()) {
			listView.removeFooterView(footerView);
			footerAdded = false;
		}
		LogUtil.log("mailList_callback", " isShowOld = " + usingCache);
		if (usingCache) {
			usingCache = false;
			refreshButton
					.setBackgroundResource(R.drawable.email_list_reflash_button_selector);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			AbsListView.OnScrollListener listener = new ScrollListener();
			listView.setOnScrollListener(listener);
			// A cache color hint of 0 (transparent) keeps the list background from turning solid
			// while scrolling; divider height 0 removes row dividers.
			listView.setCacheColorHint(0);
			listView.setDividerHeight(0);
			listView.setOnItemLongClickListener(this);
			switch (getMailType()) {
			case 1:
				mailFuncText.setText(getResources().getString(
						R.string.str_tv_email_inbox));
				break;
			case 2:
				mailFuncText.setText(getResources().getString(
						R.string.str_tv_email_drafts));
				break;
			case 3:
				mailFuncText.setText(getResources().getString(
						R.string.str_tv_email_send));
				break;
			default:
				break;
			}
			setEditState(0);
			refreshPageState();
		} else {
			refreshPageState();
			refreshButton
					.setBackgroundResource(R.drawable.email_list_reflash_button_selector);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
			AbsListView.OnScrollListener listener = new ScrollListener();
			listView.setOnScrollListener(listener);
			listView.setCacheColorHint(0);
			listView.setDividerHeight(0);
			listView.setOnItemLongClickListener(this);
			editButton.setEnabled(true);
			switch (getMailType()) {
			case 1:
				mailFuncText.setText(getResources().getString(
						R.string.str_tv_email_inbox));
				break;
			case 2:
				mailFuncText.setText(getResources().getString(
						R.string.str_tv_email_drafts));
				break;
			case 3:
				mailFuncText.setText(getResources().getString(
						R.string.str_tv_email_send));
				break;
			default:
				break;
			}
			setEditState(0);
		}
	}

	@Override
	public void onDeleteFinished() {
		// After a delete, redraws the list, ends edit mode (setEditState(1) makes toggleEditMode
		// take its leaving branch) and then clicks refresh through onClick case 7 to reload the
		// folder from the server.
		refreshAdapter();
		refreshPageState();
		updateFooter(false);
		setEditState(1);
		toggleEditMode();

		// Needs refreshButton to still carry numeric id 7 from initViews; otherwise this call does
		// nothing.
		onClick(refreshButton);
	}

	@Override
	public void refreshAfterEdit() {
		startRequest();
		refreshList();
	}

	@Override
	public void onMarkReadFinished() {
		// After marking read, redraws the list and leaves edit mode without reloading the folder.
		refreshAdapter();
		refreshPageState();
		Toast.makeText(this, "已成功标记为已读", 0).show();
		setEditState(1);
		toggleEditMode();
	}

	@Override
	public void showEmptyView() {
		// An empty folder still gets the footer attached when canLoadMore() is false, and the page
		// returns to browse mode.
		if (!footerAdded && !canLoadMore()) {
			listView = (ListView) findViewById(R.id.lv_inBoxList);
			listView.addFooterView(footerView);
			footerAdded = true;
		}
		refreshPageState();
		refreshButton
				.setBackgroundResource(R.drawable.email_list_reflash_button_selector);
		setEditState(0);
	}

	@Override
	public void refreshListView(EmailListAdapter adapter) {
		// Called when loading fails: the select button is disabled only when the list is not on
		// screen, and the center view gets the tap-to-refresh text.
		if (listView != null && !listView.isShown()) {
			editButton.setEnabled(false);
		}
		loadingInnerText.setText(getResources().getString(
				R.string.str_tv_get_data_err_clickrefresh_text));
		loadingInnerText.setVisibility(View.VISIBLE);
		refreshPageState();

		// When the list is visible with a footer attached, the footer shows the load-failed text
		// with its spinner hidden instead of spinning.
		if (listView.isShown() && listView.getFooterViewsCount() != 0) {
			moreText.setText(getString(R.string.str_tv_get_data_err_text));
			moreLoadingImage.setVisibility(View.INVISIBLE);
		}

	}

	// ---------------------------------------------
	// --------------------interface end----------
	// ---------------------------------------------
	/**
	 * @effect 获取编辑状态
	 * @return int 编辑状态
	 */
	public int getEditState() {
		// 0 is browse mode and 1 is edit mode; onItemClick, the scroll listener and the long-press
		// menu all branch on this value.
		return editState;
	}

	/**
	 * @effect 设置编辑状态
	 * @param editState
	 */
	public void setEditState(int editState) {
		this.editState = editState;
	}

	/**
	 * @effect 获取全选按钮状态
	 * @return int 全选按钮状态
	 */
	public int getSelectAllState() {
		return selectAllState;
	}

	/**
	 * @effect 设置全选按钮状态
	 * @param selectAllState
	 */
	public void setSelectAllState(int selectAllState) {
		this.selectAllState = selectAllState;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// backView runs first, and the event is still passed to super, so the default back
		// handling also applies.
		case KeyEvent.KEYCODE_BACK:
			backView();
			break;

		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * @effect 是否文件列表显示
	 * @return boolean 文件列表显示状态
	 */
	public boolean isTypeListShowing() {
		return typeListShowing;
	}

	/**
	 * @effect 设置文件列表显示状态
	 * @param typeListShowing
	 */
	public void setTypeListShowing(boolean typeListShowing) {
		this.typeListShowing = typeListShowing;
	}

	@Override
	public void finishAddingItems() {
		// Hides the center loading view and reveals the list; both views must still exist, so
		// calls after onDestroy do nothing.
		if (loadingLayout != null && listView != null) {
			loadingLayout.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void cancelPendingRequest() {
		// Reverse of finishAddingItems: shows the center loading view and hides the list and the
		// error text.
		if (loadingLayout != null && listView != null) {
			loadingLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			loadingInnerText.setVisibility(View.GONE);
		}
	}

	@Override
	public void showErrorView() {
		// Shows the no-data message in the center view in place of the list; the select button is
		// disabled while the other toolbar buttons are enabled.
		editButton.setEnabled(false);
		 cancelButton.setEnabled(true);
		 refreshButton.setEnabled(true);
		 selectAllButton.setEnabled(true);
		 deleteButton.setEnabled(true);
		 markReadButton.setEnabled(true);
		listView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
		loadingInnerText.setText(getResources().getString(
				R.string.str_tv_no_list_data_text));
		loadingInnerText.setVisibility(View.VISIBLE);
		refreshPageState();
	}

	@Override
	public void onItemUnchecked() {
		// Greys out and disables delete; toggleSelectAll calls it after unchecking all rows.
		deleteButton.setTextColor((getResources().getColor(
				R.color.transparent_background)));
		deleteButton.setEnabled(false);
	}

	@Override
	public void onItemChecked() {
		// Restores the normal text color and enables delete; toggleSelectAll calls it after
		// checking all rows.
		deleteButton.setTextColor((getResources()
				.getColor(
						R.color.color_email_list_footer_text_color)));
		deleteButton.setEnabled(true);
	}
	
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Starts a NewMailLoader with this page as its callback as the page closes; any exception
        // it throws is caught and ignored.
        try{
        	new NewMailLoader(this,this);
            Log.e("EmailListPage---Ondestroy", "退出时获取一次未读邮件数");
        }
        catch(Exception e){
        	
        }
        // View references are cleared so that an object still holding this activity, such as the
        // loader just created, does not keep the view tree alive.
        listView = null;
        backButton = null;// 返回按钮
        editButton = null;// 选择按钮
        cancelButton = null;// 取消按钮
        refreshButton = null;// 刷新按钮
        sendMailButton = null;// 写新邮件按钮
        selectAllButton = null;// 全选按钮
        deleteButton = null;// 删除按钮
        markReadButton = null;// 标记为已读按钮？
        mailFuncText = null;// 邮件功能文本项
        dropArrow = null;// 展开箭头
        loadingImage = null;// 加载图片
        loadingText = null;// 加载文件
        loadWordText = null;// 加载时间
        flashAndSendLayout = null;// 刷新和发送布局
        selectAllAndDeleteLayout = null;// 全选和删除布局
        mailFuncLayout = null;// 邮件功能布局
        funcListPopup = null;// 功能列表窗口
        noticeDialog = null;// 提示框
        loadingAnimation = null;// 加载动画
        loadingLayout = null;
        loadingInnerImage = null;
        loadingInnerText = null;
        footerView = null;// 底部视图
    }
    
	@TargetApi(Build.VERSION_CODES.FROYO)
	protected void scrollToPosition(int pos) {
		// smoothScrollToPosition exists from API 8 (FROYO); older devices jump with setSelection
		// instead.
		if (Build.VERSION.SDK_INT >= 8)
			listView.smoothScrollToPosition(pos);
		else
			listView.setSelection(pos);
	}

	/**
	 * Keeps the footer in step with the mode and canLoadMore() on every scroll-state change, and
	 * when scrolling stops at the last row in browse mode it shows the loading footer and requests
	 * the next page.
	 */
	class ScrollListener implements AbsListView.OnScrollListener {

		/**
		 * 滚动时回调
		 * 
		 * @param view
		 *            AbsListView
		 * @param i
		 *            首行位置
		 * @param j
		 *            当前可显示行数
		 * @param k
		 *            总共行数
		 */
		@Override
		public void onScroll(AbsListView view, int i, int j, int k) {

		}

		/**
		 * 滚动状态改变时回调
		 * 
		 * @param absListView
		 *            AbsListView
		 * @param scrollState
		 *            集中状态 SCROLL_STATE_FLING 滚动自由状态 SCROLL_STATE_IDLE 完全静止状态
		 *            SCROLL_STATE_TOUCH_SCROLL 拖动状态
		 */
		@Override
		public void onScrollStateChanged(AbsListView absListView,
				int scrollState) {
			Log.e("", "isLastPage  = " + canLoadMore());
			Log.e("", "EmailListPage.this.getEditState()  = "
					+ EmailListPage.this.getEditState());
			Log.e("", "canRemove  = " + footerAdded);
			// Outside edit mode the footer is detached when canLoadMore() is true and made visible
			// when it is false.
			if (EmailListPage.this.getEditState() != 1) {
				Log.e("", "不可编辑状态");
				if (footerAdded && canLoadMore()) {
					listView.removeFooterView(footerView);
					footerAdded = false;
				} else if (!canLoadMore() && !footerAdded) {
					footerView.setVisibility(View.VISIBLE);
					footerAdded = true;
				} else if (!canLoadMore() && footerAdded) {
					footerView.setVisibility(View.VISIBLE);
					footerAdded = true;
				}
			} else {
				// In edit mode the footer is always detached; toggleEditMode reattaches it when
				// edit mode ends.
				if (footerAdded) {
					listView.removeFooterView(footerView);
					footerAdded = false;
				}
			}
			// getCount() includes an attached footer, so "last visible equals count minus one"
			// means the end of the list, footer included, has scrolled into view.
			if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
				// 判断滚动到底部
				if (absListView.getLastVisiblePosition() == (absListView
						.getCount() - 1)
						&& EmailListPage.this.getEditState() == 0) {
					updateFooter(false);
					loadNextPage();
				}
			}
		}
	}


}
