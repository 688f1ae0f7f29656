/*
 * Activity for composing an email on top of EmailEditFun. It binds the layout's views, shows the
 * recipient and cc chip groups, collects attachments, and gives the subject and body back to the
 * superclass. onCreate loads the layout and calls loadMailExtra, which wires every view and then
 * calls the inherited initView. Clicks go through onClick to the superclass's picker, send and
 * back methods, and the superclass calls back refreshReceivers, refreshCcs, fillCompose and the
 * loading methods to update the screen. Attachments arrive through onActivityResult and
 * addAttachments; each file passes isFileSizeOk before it is added to the adapter held in the
 * inherited editorView field.
 */
package com.belsario.email.business.email.view;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.core.util.LogUtil;
import com.belsario.core.util.StringUtils;
import com.belsario.core.view.EmailSaveDialog;
import com.belsario.core.view.FullyGridLayoutManager;
import com.belsario.core.view.RecipientsViewGroup;
import com.belsario.email.R;
import com.belsario.email.business.email.controller.EmailEditFun;
import com.belsario.email.business.email.view.adapter.AttachmentAdapter;

import java.io.File;
import java.util.List;
import java.util.Vector;

/**
 *
 * 创建邮件Activity
 *
 */
public class EmailEditPage extends EmailEditFun implements View.OnClickListener, EmailSaveDialog.onSaveDialogOnClickListener, UploadDialog.UploadDialogListener {

	// ==========================================
	// 变量定义
	// ==========================================
	private TextView titleView = null;			// 标题栏
	/**
	 * Label view kept as a field because fillRecipients re-adds this same instance as the group's
	 * first child on every rebuild, and refreshReplyHeaders rewrites its text.
	 */
	private TextView innerRecipientsLabel = null;			// 学校收件人默认标签
	private TextView copyToLabel = null;					// 抄送默认标签
	private TextView cancelView = null;						// 取消发送按钮
	private TextView sendView = null;						// 发送按钮
	private Button addRecipientsButton = null;	// 添加收件人按钮
	private Button copyToAddButton = null;			// 添加抄送按钮
	private Button addFileButton = null;
	private EditText titleEdit = null;					// 标题输入框
	private EditText contentEdit = null;				// 内容输入框
	private LinearLayout innerRecipientsLayout = null;			// 收件人布局
	private LinearLayout copyToLayout = null;				// 抄送布局
	private RecipientsViewGroup innerRecipientsGroup = null;		// 存放收件人的布局
	private RecipientsViewGroup copyToGroup = null;				// 存放抄送的布局
	/**
	 * Created only on first use in loadFromIntent and then reused for later save prompts.
	 */
	private EmailSaveDialog saveDialog = null;
	/**
	 * Built in onCreate before any click can open it; after a camera capture, onActivityResult
	 * reads its photoName to find the saved picture.
	 */
	private UploadDialog uploadDialog;
	
	private LinearLayout loadingLayout = null;
	private ImageView loadingImage = null;
	private AnimationDrawable loadingAnimation = null;
	private TextView loadingText = null;
	/**
	 * Shown only when fillCompose receives HTML that is not marked as text; detailText below is
	 * the plain-text fallback.
	 */
	private WebView contentWebView = null;
	private TextView detailText = null;
	private RecyclerView fileRecycler;

	// ==========================================
	// 函数定义
	// ==========================================

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置布局文件
		setContentView(R.layout.page_email_edit);
		// Both StrictMode policies only log (penaltyLog), so main-thread disk or network use and
		// leaked cursors or closeables are reported without stopping the app.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.detectDiskReads().detectDiskWrites()
				.detectNetwork().penaltyLog().build());
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder()
				.detectLeakedSqlLiteObjects().detectLeakedClosableObjects()
				.penaltyLog().build());
		// Must exist before loadMailExtra wires the add-file button, because databackuoRecipients
		// shows this dialog.
		uploadDialog = new UploadDialog(this);
		// 加载资源
		loadMailExtra();
	}

	/**
	 * 加载邮件控件资源
	 */
	@SuppressWarnings("deprecation")
	private void loadMailExtra() {
		// Attachment grid with two columns. The adapter is stored in editorView, and onClick,
		// databackuoRecipients and addAttachments read its item count.
		fileRecycler = (RecyclerView) findViewById(R.id.file_recycler);
		fileRecycler.setLayoutManager(new FullyGridLayoutManager(this, 2));
		editorView = new AttachmentAdapter(this);
		fileRecycler.setAdapter(editorView);
		fileRecycler.setHasFixedSize(true);
		// Turning off the list's own nested scrolling lets the grid scroll together with its
		// parent instead of on its own.
		fileRecycler.setNestedScrollingEnabled(false);

		// 获取标题栏
		titleView = (TextView)findViewById(R.id.tv_emailedittitle);
		// 获取取消按钮
		cancelView = (TextView)findViewById(R.id.b_emaileditcancel);
		// 获取发送按钮
		sendView = (TextView)findViewById(R.id.b_emaileditsend);
		// 获取添加收件人按钮和抄送按钮
		copyToAddButton = (Button)findViewById(R.id.b_emailcopytoadd);
		// Its click opens the upload dialog through databackuoRecipients.
		addFileButton = (Button) findViewById(R.id.b_email_addfile);
		// 获取标题输入框和内容输入框
		titleEdit = (EditText)findViewById(R.id.et_emailtitle);
		// 标题输入框获取焦点
		titleEdit.requestFocus();
		contentEdit = (EditText)findViewById(R.id.et_emailcontent);
		contentWebView = (WebView) findViewById(R.id.wv_edit_content);
		detailText = (TextView) findViewById(R.id.tv_edit_detail_content);
		// 获取学校收件人的布局
		innerRecipientsLayout = (LinearLayout)findViewById(R.id.ll_emailedit_inner_recipients);
		addRecipientsButton = (Button)findViewById(R.id.b_emailrecipientsadd);
		innerRecipientsGroup = new RecipientsViewGroup(this);
		// One LayoutParams object, with 10px top and 5px bottom margin, is shared by both
		// recipient groups.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.setMargins(0, 10, 0, 5);
		innerRecipientsGroup.setLayoutParams(layoutParams);
		innerRecipientsLayout.addView(innerRecipientsGroup);
		// 获取抄送布局
		copyToLayout = (LinearLayout)findViewById(R.id.ll_emailedit_copyto);
		copyToGroup = new RecipientsViewGroup(this);
		copyToGroup.setLayoutParams(layoutParams);
		copyToLayout.addView(copyToGroup);
		// 为取消发送、发送按钮添加监听事件
		cancelView.setOnClickListener(this);
		sendView.setOnClickListener(this);
		// 为接收人、抄送添加监听事件
		addRecipientsButton.setOnClickListener(this);
		copyToAddButton.setOnClickListener(this);
		addFileButton.setOnClickListener(this);
		// 信息初始化
		innerRecipientsLabel = (TextView)LayoutInflater.from(this).inflate(R.layout.item_email_recipients_text, null);
		innerRecipientsLabel.setText(R.string.str_tv_email_inner_recipients);
		innerRecipientsGroup.addView(innerRecipientsLabel);

		copyToLabel = (TextView)LayoutInflater.from(this).inflate(R.layout.item_email_recipients_text, null);
		copyToLabel.setText(R.string.str_tv_email_copyto);
		copyToGroup.addView(copyToLabel);
		
		// 初始化加载条和加载文本
		loadingLayout = (LinearLayout) findViewById(R.id.ll_page_inner_loading);
		loadingLayout.setOnClickListener(this);
		loadingImage = (ImageView) loadingLayout.findViewById(R.id.iv_page_inner_loading);
		// measure(0, 0) measures the image unconstrained, so its height is known before layout;
		// the loading text is given that same height so the two line up.
		loadingImage.measure(0, 0);
		int h = loadingImage.getMeasuredHeight();
		loadingText = (TextView)findViewById(R.id.tv_page_inner_loading_text);
		loadingText.setHeight(h);
		// Relies on the image background being an AnimationDrawable; showLoading, showMailContent
		// and onWindowFocusChanged start and stop it.
		loadingAnimation = (AnimationDrawable)loadingImage.getBackground();
		// Runs last, once every view field above is set, so any callback it triggers finds the
		// views in place.
		initView();
	}



	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		// Dispatches on view id. Send takes validateBeforeSend when the adapter holds at least one
		// attachment, and sendMail directly when it holds none.
		if(v.getId() == R.id.b_emailrecipientsadd) {
			// 打开选择接收人界面
			openReceiverPicker();
		} else if(v.getId() == R.id.b_emailcopytoadd) {
			// 打开选择抄送人界面
			openCcPicker();
		}  else if(v.getId() == R.id.b_emaileditsend) {
			// 点击发送按钮
			if(editorView.getItemCount() > 0){
				// 带附件发送
				validateBeforeSend();
			}else{
				// 无附件，直接发送
				sendMail();
			}
		} else if(v.getId() == R.id.b_emaileditcancel) {
			// 点击取消返回按钮
			handleBackPress();
		} else if(v.getId() == R.id.ll_page_inner_loading) {
			// The spinner is hidden only by showLoadError, so tapping the loading area retries
			// loading only after a failure and is ignored while loading is still running.
			if(!loadingImage.isShown()) {
				reloadMail();
			}
		} else if(v.getId() == R.id.b_email_addfile) {
			databackuoRecipients();
		}
	}
	/**
	 * Limits attachments to four. Example: with 1 file held it stores 4 - 1 = 3 under "maxsize"
	 * and opens the dialog; with 4 it shows a toast only. commit writes synchronously, so the
	 * value is saved before the dialog is shown.
	 */
	private void databackuoRecipients(){


		int filesize = editorView.getItemCount();
		if (filesize >= 4){
			Toast.makeText(this, "您最多只能选择4个文件哦！", Toast.LENGTH_SHORT).show();
		}else {
			SharedPreferences sharedPreferences = getSharedPreferences("maxsize", MODE_PRIVATE);//私有数据
			SharedPreferences.Editor editor=sharedPreferences.edit();
			editor.putInt("maxsize",4-filesize);
			editor.commit();
			uploadDialog.show(getFragmentManager(), "myuploaddailog");
		}

	}
	/* (non-Javadoc)
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key runs handleBackPress, and the event is still passed to super, so the default
		// back handling runs as well.
		if(keyCode == KeyEvent.KEYCODE_BACK) {
			handleBackPress();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Camera capture (request 12) comes back with a null data intent, so that case is handled
		// in the else branch by looking up the file name, not by reading the intent.
		LogUtil.log("zhc", "onActivityResult data =" + data);
		if (data != null) {
			switch (requestCode) {
				// Picked file: the URI is turned into a path through the MediaStore DATA column.
				// If no path can be found, nothing is added; if the file fails the size check, a
				// warning is shown instead.
				case 11:
					Uri uri = data.getData();
					if (uri != null) {
						String filepath = getFilePathFromUri(uri);
						if (filepath == null) {
							break;
						}
						File file = new File(filepath);
						if (isFileSizeOk(file)){
							editorView.addItem(filepath);
						}else{
							showFileTooLarge();
						}
					}
					break;
				// Request 13 goes to handleSharedFile, and any other code with data is forwarded
				// to the superclass's onPickerResult.
				case 13:
					handleSharedFile(data);
					break;
				default:
					onPickerResult(requestCode, resultCode, data);
					break;
			}
		} else if (requestCode == 12) {
			// Rebuilds the camera file path from the dialog's photoName; for example, photoName
			// "123" gives <external storage>/DCIM/P123.jpg. If that file does not exist, nothing
			// happens.
			photoName = uploadDialog.photoName;
			File file1 = new File(Environment.getExternalStorageDirectory() + "/DCIM/" + "P" + photoName + ".jpg");
			if (file1.exists()) {
				if (isFileSizeOk(file1)){
					editorView.addItem(file1.getAbsolutePath());
				}else{
					showFileTooLarge();
				}
			}
		}
	}


	/**
	 * Looks up an image in MediaStore by file name alone, the part after the last '/'. For
	 * "/sdcard/DCIM/P1.jpg" it queries DISPLAY_NAME = "P1.jpg" and builds a content URI from the
	 * first matching row's _ID. It returns null when no row matches.
	 */
	public static Uri findImageUri(Context context, String path) {
		Uri externalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
		String name = path.substring(path.lastIndexOf("/") + 1);
		Cursor cursor = context.getContentResolver().query(externalUri, null, MediaStore.Images.Media.DISPLAY_NAME + "= ?", new String[] {name}, null);
		Uri uri = null;
		if (cursor.moveToFirst()) {
			uri = ContentUris.withAppendedId(externalUri, cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID)));
		}
		cursor.close();
		return uri;
	}
	/**
	 * Returns null in three cases: the query gives no cursor, the cursor has no rows, or the DATA
	 * column is missing. Otherwise it returns the first row's path.
	 */
	public String getFilePathFromUri(Uri uri) {
		String[] filePathColumn = {MediaStore.Images.Media.DATA};
		Cursor cursor = getContentResolver().query(uri, filePathColumn, null,
				null, null);
		if (cursor == null) {
			return null;
		}
		String obj = null;
		if (cursor.moveToFirst()) {
			int column_index = cursor.getColumnIndex(filePathColumn[0]);
			if (column_index >= 0) {
				obj = cursor.getString(column_index);
			}
		}
		cursor.close();
		return obj;
	}
	/**
	 * Copied from uploadDialog when the camera result arrives, then used to build the photo's file
	 * name.
	 */
	public String photoName = "";
	public String resolveUriPath(Uri uri) {

		String path = "";
		if (uri.getScheme().toString().compareTo("content") == 0) {

			Cursor cursor = getContentResolver()
					.query(uri, new String[] { MediaStore.Images.ImageColumns.DATA },
							null, null, null);
			if (cursor.moveToFirst()) {
				int column_index = cursor
						.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
				path = cursor.getString(column_index);
			}
			cursor.close();

		} else if (uri.getScheme().toString().compareTo("file") == 0) {
			path = uri.toString();
			path = path.replace("file://", "");
			if (!path.startsWith("/mnt")) {
				path = "/mnt" + path;
			}
		}
		return path;

	}

	/* (non-Javadoc)
	 * @see com.belsario.email.business.email.controller.EmailEditFun#refreshReceivers()
	 */
	@Override
	public void refreshReceivers() {
		// Rebuilds the receiver chips from the superclass's current name list.
		fillRecipients(innerRecipientsGroup, this.getReceiverNames());
	}

	/* (non-Javadoc)
	 * @see com.belsario.email.business.email.controller.EmailEditFun#refreshCcs()
	 */
	@Override
	public void refreshCcs() {
		fillRecipients(copyToGroup, this.getCcNames());
	}

	/**
	 * 填充收件人及抄送的集合
	 * @param recipientGroup
	 * @param names
	 */
	public void fillRecipients(RecipientsViewGroup recipientGroup , Vector<String> names) {
		// Does nothing if either argument is null. Otherwise it clears the group, puts back its
		// fixed label, then adds one chip per name showing "name  X". Each chip is tagged with the
		// id at the same index, so the name and id lists must stay index-aligned.
		if(recipientGroup != null &&  names != null) {
			recipientGroup.removeAllViews();
			if(recipientGroup == innerRecipientsGroup) {
				innerRecipientsGroup.addView(innerRecipientsLabel);
			} else if(recipientGroup == copyToGroup)  {
				copyToGroup.addView(copyToLabel);
			}

			TextView tx = null;
			int nameCount = names.size();
			for(int i = 0; i < nameCount; i ++) {
				tx = (TextView)LayoutInflater.from(this).inflate(R.layout.item_email_recipientsclass, null);
				tx.setText(names.elementAt(i) + "  " + "X");
				if(recipientGroup == innerRecipientsGroup) {
					tx.setTag(this.getReceiverId(i));
				} else if(recipientGroup == copyToGroup) {
					tx.setTag(this.getCcId(i));
				}
				tx.setOnClickListener(new PositiveClickListener(this,recipientGroup));
				recipientGroup.addView(tx);
			}
		}
	}

	/**
	 * 从收件人或抄送布局中移除一项
	 * @param recipientGroup
	 * @param view
	 */
	public void removeRecipient(RecipientsViewGroup recipientGroup , View view) {
		// Removes the chip view, then passes its tag, the id set in fillRecipients, to the
		// superclass so the data matches the screen. A group that is neither of the two is
		// ignored.
		if(recipientGroup != null) {
			if(recipientGroup == innerRecipientsGroup) {
				recipientGroup.removeView(view);
				removeReceiver(view.getTag().toString());
			} else if(recipientGroup == copyToGroup) {
				recipientGroup.removeView(view);
				removeCc(view.getTag().toString());
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.belsario.email.business.email.controller.EmailEditFun#getSubject()
	 */
	@Override
	public String getSubject() {
		return this.titleEdit.getText().toString();
	}

	/* (non-Javadoc)
	 * @see com.belsario.email.business.email.controller.EmailEditFun#getContent()
	 */
	@Override
	public String getContent() {
		return this.contentEdit.getText().toString();
	}

	/* (non-Javadoc)
	 * @see com.belsario.email.business.email.controller.EmailEditFun#confirmSave()
	 */
	@Override
	public void confirmSave() {
		// Asks the user through the save dialog; its callbacks below decide between saving a draft
		// and leaving.
		loadFromIntent();
	}

	public void loadFromIntent() {
		if(saveDialog == null) {
			saveDialog = new EmailSaveDialog(this, R.style.MyDialog);
			saveDialog.setOnSaveDialogOnClickListener(this);
		}
		saveDialog.show();
	}

	/* (non-Javadoc)
	 * @see com.belsario.core.view.EmailSaveDialog.onSaveDialogOnClickListener#onSaveDialogOkClick()
	 */
	@Override
	public void onSaveDialogOkClick() {
		// OK saves a draft; cancel, below, leaves without saving.
		saveDialog.dismiss();
		this.saveDraft();
	}

	/* (non-Javadoc)
	 * @see com.belsario.core.view.EmailSaveDialog.onSaveDialogOnClickListener#onSaveDialogCancleClick()
	 */
	@Override
	public void onSaveDialogCancleClick() {
		saveDialog.dismiss();
		this.back();
	}

	/* (non-Javadoc)
	 * @see com.belsario.email.business.email.controller.EmailEditFun#fillCompose(java.lang.String, java.lang.String, boolean, boolean)
	 */
	@Override
	public void fillCompose(String subject, String content, boolean isText, boolean type) {
		// Three display modes. With isText, the HTML is converted and placed in the editable
		// field. With type set, it is rendered read-only in the WebView. Otherwise only exact
		// "<br/>" tags become newlines in detailText, so "a<br/>b" shows as two lines.
		this.titleEdit.setText(subject);
		if(isText) {
			this.contentEdit.setText(htmlToText(content));
		} else if(type) {
			// 设置WebView属性
			contentWebView.getSettings().setDefaultTextEncodingName("utf-8");
			contentWebView.setBackgroundColor(getResources().getColor(R.color.color_common_bg));//设置背景色
			WebSettings webSettings = contentWebView.getSettings();
			webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
			webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setTextSize(WebSettings.TextSize.NORMAL);
			contentWebView.setWebChromeClient(new WebChromeClient());
			// An empty base URL and history URL are passed; the content is given as UTF-8 HTML.
			contentWebView.loadDataWithBaseURL("", content, "text/html", "UTF-8", "");
			contentWebView.setVisibility(View.VISIBLE);
		} else {
			content = content.replace("<br/>", "\n");
			detailText.setText(content);
			detailText.setVisibility(View.VISIBLE);
		}
	}

	/* (non-Javadoc)
	 * @see com.belsario.email.business.email.controller.EmailEditFun#showTitle(java.lang.String)
	 */
	@Override
	public void showTitle(String title) {
		this.titleView.setText(title);
	}

	/* (non-Javadoc)
	 * @see com.belsario.email.business.email.controller.EmailEditFun#finishEditor()
	 */
	@Override
	public void finishEditor() {
		this.backView();
	}

	/* (non-Javadoc)
	 * @see com.belsario.email.business.email.controller.EmailEditFun#clearState()
	 */
	@Override
	public void clearState() {
		// Hides both add buttons so the recipients and cc list can no longer be changed.
		this.addRecipientsButton.setVisibility(View.GONE);
		this.copyToAddButton.setVisibility(View.GONE);
	}

	/* (non-Javadoc)
	 * @see com.belsario.email.business.email.controller.EmailEditFun#refreshReplyHeaders()
	 */
	@Override
	public void refreshReplyHeaders() {
		// Appends the joined names after the label text and colours only the names black. With a
		// 4-character label and 6 characters of names, the span covers positions 4 to 10.
		// setSingleLine(false) lets long lists wrap.
		String label = this.innerRecipientsLabel.getText().toString();
		String names = label + StringUtils.joinVector(getReceiverNames());
		SpannableStringBuilder receiverStyle = new SpannableStringBuilder(names);
		ForegroundColorSpan labelColor = new ForegroundColorSpan(Color.BLACK);
		receiverStyle.setSpan(labelColor, label.length(), names.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.innerRecipientsLabel.setText(receiverStyle);
		this.innerRecipientsLabel.setSingleLine(false);


		label = this.copyToLabel.getText().toString();
		names = label +StringUtils.joinVector(getCcNames());
		SpannableStringBuilder copyToStyle = new  SpannableStringBuilder(names);
		copyToStyle.setSpan(new ForegroundColorSpan(Color.BLACK), label.length(), names.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.copyToLabel.setText(copyToStyle);
		this.copyToLabel.setSingleLine(false);
	}

	/* (non-Javadoc)
	 * @see com.belsario.email.business.email.controller.EmailEditFun#showLoading()
	 */
	@Override
	public void showLoading() {
		// Hides the body editor while the spinner runs; showMailContent reverses this.
		if(loadingLayout != null) {
			this.contentEdit.setVisibility(View.GONE);
			loadingLayout.setVisibility(View.VISIBLE);
			this.loadingImage.setVisibility(View.VISIBLE);
			this.loadingText.setText(getResources().getString(R.string.str_tv_loading_text));
			loadingAnimation.start();
		}
	}

	/* (non-Javadoc)
	 * @see com.belsario.email.business.email.controller.EmailEditFun#showMailContent()
	 */
	@Override
	public void showMailContent() {
		if(contentEdit != null && loadingLayout != null) {
			this.contentEdit.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
			loadingAnimation.stop();
		}
	}

	/* (non-Javadoc)
	 * @see com.belsario.email.business.email.controller.EmailEditFun#showLoadError()
	 */
	@Override
	public void showLoadError() {
		// Acts only while the loading area is on screen. Hiding the image here is what lets a tap
		// on the area call reloadMail in onClick.
		if(loadingLayout != null && loadingLayout.isShown()) {
			this.loadingImage.setVisibility(View.GONE);
			this.loadingText.setText(getResources().getString(R.string.str_tv_get_data_err_text));
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onWindowFocusChanged(boolean)
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// When focus returns while loading is shown and the email type is "4", the animation is
		// restarted. AnimationDrawable.start does nothing while the animation is running, so it is
		// stopped first to force a restart from the first frame.
		if (hasFocus
				&& loadingLayout.isShown()
				&& this.getEmailType().equals(
						String.valueOf(4))) {
			if(loadingAnimation.isRunning()) {
				loadingAnimation.stop();
				loadingAnimation.start();
			} else {
				loadingAnimation.start();
			}
		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy() {
		// Drops the view and dialog references after the activity is destroyed.
		super.onDestroy();
		// 释放控件资源
		titleView = null;
		innerRecipientsLabel = null;
		copyToLabel = null;
		cancelView = null;
		sendView = null;
		addRecipientsButton = null;
		copyToAddButton = null;
		titleEdit = null;
		contentEdit = null;
		innerRecipientsLayout = null;
		copyToLayout = null;
		innerRecipientsGroup = null;
		copyToGroup = null;
		saveDialog = null;
		uploadDialog = null;
	}

	@Override
	public void addAttachments(List<String> newAttachments) {
		// Removes oversized files from the caller's list in place, showing one warning per file.
		// After each removal i is stepped back so the element that shifted into the slot is
		// checked too: for [big, b], removing index 0 makes i = -1, and the next pass checks b at
		// index 0.
		if(newAttachments != null && newAttachments.size() >= 1) {
			for (int i = 0; i < newAttachments.size(); i++) {
				File file = new File(newAttachments.get(i));
				if (!isFileSizeOk(file)){
					newAttachments.remove(i);
					i--;
					showFileTooLarge();
				}
			}
			editorView.addItems(newAttachments);
		}
	}
}
