/*
 * Abstract base activity for composing mail: a new message, a reply, a reply-all, a forward, or a
 * draft fetched from the server by id. initView creates the recipient and cc lists, then
 * loadFromIntent picks the mode and fills the editor. The subclass supplies the screen through the
 * abstract methods. Recipient ids and names are kept in paired Vectors, plus snapshot copies that
 * isUnchanged compares when the user presses back. Sending and saving start MailSendTask or
 * MailDraftTask with this activity as callback, and the success callbacks set the result and close
 * the editor.
 */
package com.belsario.email.business.email.controller;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.Toast;

import com.belsario.AppBaseActivity;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.util.StringUtils;
import com.belsario.email.R;
import com.belsario.email.business.email.entity.MailItem;
import com.belsario.email.business.email.service.MailActionCallback;
import com.belsario.email.business.email.service.MailDraftCallback;
import com.belsario.email.business.email.service.MailSendCallback;
import com.belsario.email.business.email.service.task.MailDraftTask;
import com.belsario.email.business.email.service.task.MailFetchTask;
import com.belsario.email.business.email.service.task.MailSendTask;
import com.belsario.email.business.email.view.EmailReceiverListPage;
import com.belsario.email.business.email.view.FilePathResolver;
import com.belsario.email.business.email.view.adapter.AttachmentAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 父类控制器
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public abstract class EmailEditFun extends AppBaseActivity implements
		MailActionCallback, MailSendCallback, MailDraftCallback {

	/**
	 * Mode codes held in emailType: edit type 0 maps to TYPE_NEW, 1 and 2 both map to TYPE_REPLY,
	 * 3 maps to TYPE_FORWARD, and a missing source mail gives "4". sendMail switches to TYPE_DRAFT
	 * once a fetched mail has loaded.
	 */
	public static final String TYPE_NEW = "1";
	public static final String TYPE_REPLY = "2";
	public static final String TYPE_FORWARD = "3";
	public static final String TYPE_DRAFT = "4";

	/**
	 * Prepended to the source subject with no check for an existing prefix, so replying to "RE:x"
	 * gives "RE:RE:x".
	 */
	public static final String REPLY_PREFIX = "RE:";
	public static final String FORWARD_PREFIX = "FW:";

	/**
	 * 1024 * 1024 * 20 = 20,971,520 bytes; isFileSizeOk accepts sizes up to and including this
	 * value.
	 */
	protected static final int MAX_ATTACHMENT_FILE_SIZE = 1024 * 1024 * 20; // 20 MB

	/**
	 * Attachment list: uploadAttachments reads its file paths and handleSharedFile adds to it. It
	 * is not assigned in this class, so it must be set before either method runs.
	 */
	protected AttachmentAdapter editorView;
	/**
	 * Paired with receiverIds by index; removeReceiver deletes the same index from both Vectors.
	 */
	private Vector<String> receiverNames = null; // 收件人姓名列表
	/**
	 * Snapshot copies written by backupRecipients; isUnchanged compares the live lists against
	 * them.
	 */
	private Vector<String> originalReceiverNames = null; // 原始收件人姓名列表，用于检测内容是否有变动
	private Vector<String> receiverIds = null; // 收件人主键列表

	private Vector<String> originalReceiverIds = null; // 原始收件人主键列表，用于检测内容是否有变动
	private Vector<String> ccNames = null; // 抄送人姓名列表
	private Vector<String> originalCcNames = null; // 原始抄送人姓名列表，用于检测内容是否有变动
	private Vector<String> ccIds = null; // 抄送人主键列表
	private Vector<String> originalCcIds = null; // 原始抄送人主键列表，用于检测内容是否有变动

	private MailItem mailItem = null; // 源邮件对象
	private String emailType = null; // 邮件类别（1-新建、2-回复、3-转发、4-草稿）
	private String intentEmailType = null;
	/**
	 * Added to the sender id when a reply builds its recipient id. For example, sender "u17"
	 * becomes "2-u17", while an id already starting with "2-" is used as is.
	 */
	private String replySubjectPrefix = "2-"; // 发信人主键前缀
	/**
	 * A subject longer than this blocks sending, and it blocks the save prompt on back.
	 */
	private int maxSubjectLength = 100; // 最大主题字数

	/**
	 * Guards sendMail against a second send; onSendSuccess and onSendFailed reset it.
	 */
	private boolean sending = false; // 是否正在发送
	/**
	 * Set by saveDraft and reset by both save callbacks; while it is true, handleBackPress only
	 * shows a toast.
	 */
	private boolean saving = false; // 是否正在保存
	/**
	 * True only after onMailLoaded gets a non-null item. It makes sendMail use TYPE_DRAFT, makes
	 * saveDraft resave under the mail's id, and stops isUnchanged from appending the quote.
	 */
	private boolean mailLoaded = false; // 邮件是否已加载
	private String mailId = null; // 邮件ID
	/**
	 * Either the quote built by buildQuote (header plus source body) or the draft body stored by
	 * fillMailView; for non-new mail it is appended after "<br/>" when sending or saving.
	 */
	private String originalContent = null; // 邮件原始内容，即被回复/转发的内容
	/**
	 * Set only as a side effect of buildQuote, so fillMailView passes false unless a quote was
	 * built earlier.
	 */
	private boolean isHtmlQuote; // 引用内容是否包含HTML
	/**
	 * When true, back leaves at once without asking to save.
	 */
	private boolean replyAll = false; // 是否为回复全部
	/**
	 * fetchingMail is set when a draft fetch starts and cleared on success; loadFailed is set on
	 * failure. Either flag makes back leave at once.
	 */
	private boolean fetchingMail = false;
	private boolean loadFailed = false;

	/**
	 * 初始化视图
	 */
	public void initView() {
		addView(this);
		// The Vectors must exist before loadFromIntent, because the setup methods add to them
		// directly.
		receiverNames = new Vector<String>();
		receiverIds = new Vector<String>();
		ccNames = new Vector<String>();
		ccIds = new Vector<String>();
		loadFromIntent();
	}

	// 加载邮件
	private void loadFromIntent() {
		if (getIntent() != null) {
			// Source mail under "email"; "email_type" is not used for the mode, it is only echoed
			// back in the result intent on send or save success.
			mailItem = (MailItem) getIntent().getSerializableExtra("email");
			intentEmailType = getIntent().getStringExtra("email_type");
			LogUtil.debug("initEmail", "email_type = "+intentEmailType);
			if (mailItem != null) {
				// Edit type 2 (reply-all) also ends with TYPE_REPLY and differs only by replyAll
				// and the copied recipients.
				switch (mailItem.getEditType()) {
				case 0:
					emailType = TYPE_NEW;
					showTitle(getResources().getString(
							R.string.str_tv_email_new));
					break;
				case 1:
					setupReply(mailItem);
					break;
				case 2:
					setupReplyAll(mailItem);
					break;
				case 3:
					setupForward(mailItem);
					break;
				}
			} else {
				// 没有源邮件时按草稿处理，从服务器加载邮件
				setEmailType(String.valueOf(4));
				// 先显示传入的邮件
				loadMailExtra();
				// The view is already filled from the "mail" extra; the loading state stays until
				// onMailLoaded calls showMailContent.
				showLoading();
				// Kept so reloadMail can repeat the same fetch.
				mailId = getIntent().getStringExtra("id");
				fetchingMail = true;
				// The result arrives in onMailLoaded or onMailLoadFailed, because this activity is
				// passed as the callback.
				new MailFetchTask(EmailEditFun.this,
						mailId, // 邮件ID
						this, // 设置callback
						AppUtil.getServerUrl(this)
								+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
						SharedPrefs
						.getToken(getApplicationContext()));
			}
		}
	}

	// 从Intent读取草稿邮件并填充视图
	private void loadMailExtra() {
		if (getIntent() != null) {
			// Read from the "mail" key, not the "email" key that loadFromIntent uses for the
			// source mail.
			mailItem = (MailItem) getIntent().getSerializableExtra("mail");
			fillMailView();
		}
	}

	/**
	 * Makes the sender the only recipient and quotes the source mail. The arguments are evaluated
	 * left to right, so buildQuote sets isHtmlQuote before that field is read as the last
	 * argument.
	 */
	private void setupReply(MailItem mailItem) {
		showTitle(getResources().getString(R.string.str_tv_email_reply));
		emailType = TYPE_REPLY;
		if (mailItem.getSenderId() != null && !mailItem.getSenderId().equals("")) {
			if (mailItem.getSenderId().startsWith(replySubjectPrefix))
				receiverIds.add(mailItem.getSenderId()); // 添加发信人主键
			else
				receiverIds.add(replySubjectPrefix + mailItem.getSenderId()); // 添加发信人主键
		}
		if (mailItem.getSenderName() != null && !mailItem.getSenderName().equals("")) {
			receiverNames.add(mailItem.getSenderName());
		}
		// Snapshot is taken after the sender is added, so a reply left untouched counts as
		// unchanged on back.
		backupRecipients();
		refreshReceivers(); // 绑定控件值
		fillCompose(REPLY_PREFIX + mailItem.getSubject(),
				buildQuote(mailItem.getSendTime(), mailItem.getContent(), mailItem.getSenderName()),
				false, isHtmlQuote); // 绑定控件值
	}

	/**
	 * Reply-all: clearState runs first, then the sender is added, followed by each original
	 * receiver and cc whose id is not yet present. For example, sender "u1" with receivers
	 * ["2-u1","u2"] ends as ["2-u1","u2"], because the prefixed sender id is already there.
	 * Original receiver ids get no prefix check.
	 */
	private void setupReplyAll(MailItem mailItem) {
		showTitle(getResources().getString(R.string.str_tv_email_replyall));
		clearState();
		emailType = TYPE_REPLY;
		replyAll = true;
		if (mailItem.getSenderId() != null && !mailItem.getSenderId().equals("")) {
			if (mailItem.getSenderId().startsWith(replySubjectPrefix))
				receiverIds.add(mailItem.getSenderId()); // 添加发信人主键
			else
				receiverIds.add(replySubjectPrefix + mailItem.getSenderId()); // 添加发信人主键
		}
		if (mailItem.getSenderName() != null && !mailItem.getSenderName().equals("")) {
			receiverNames.add(mailItem.getSenderName());
		}
		if (mailItem.getReceiverIds() != null && mailItem.getReceiverNames() != null) {
			String tmp;
			String[] names = mailItem.getReceiverNames();
			for (int i = 0, len = mailItem.getReceiverIds().length; i < len; i++) {
				tmp = mailItem.getReceiverIds()[i];
				if (tmp != null && !tmp.equals(""))
					if (receiverIds.indexOf(tmp) < 0) {
						receiverIds.add(tmp);
						// A missing or null name becomes "", which keeps the name list the same
						// length as the id list.
						receiverNames.add(i < names.length && names[i] != null ? names[i] : "");
					}
			}
		}
		if (mailItem.getCcNames() != null && mailItem.getCcIds() != null) {
			String tmp;
			String[] names = mailItem.getCcNames();
			for (int i = 0, len = mailItem.getCcIds().length; i < len; i++) {
				tmp = mailItem.getCcIds()[i];
				if (mailItem.getCcIds()[i] != null && !mailItem.getCcIds()[i].equals(""))
					if (ccIds.indexOf(tmp) < 0) {
						ccIds.add(tmp);
						ccNames.add(i < names.length && names[i] != null ? names[i] : "");
					}
			}
		}
		backupRecipients();
		refreshReplyHeaders(); // 绑定控件值
		fillCompose(REPLY_PREFIX + mailItem.getSubject(),
				buildQuote(mailItem.getSendTime(), mailItem.getContent(), mailItem.getSenderName()),
				false, isHtmlQuote); // 绑定控件值
	}

	/**
	 * Forward starts with no recipients, so the snapshot holds empty lists.
	 */
	private void setupForward(MailItem mailItem) {
		showTitle(getResources().getString(R.string.str_tv_email_transpond));
		emailType = TYPE_FORWARD;
		backupRecipients();
		fillCompose(FORWARD_PREFIX + mailItem.getSubject(),
				buildQuote(mailItem.getSendTime(), mailItem.getContent(), mailItem.getSenderName()),
				false, isHtmlQuote); // 绑定控件值
	}

	private void backupRecipients() {
		// Copies, so later edits to the live lists do not change the snapshot.
		originalReceiverIds = new Vector<String>(receiverIds);
		originalReceiverNames = new Vector<String>(receiverNames);
		originalCcIds = new Vector<String>(ccIds);
		originalCcNames = new Vector<String>(ccNames);
	}

	/**
	 * 重新加载邮件
	 */
	public void reloadMail() {
		// Repeats the fetch for the stored mailId; unlike the first fetch, it does not set
		// fetchingMail.
		showLoading();
		new MailFetchTask(EmailEditFun.this,
				mailId, // 邮件ID
				this, // 设置callback
				AppUtil.getServerUrl(this)
						+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
				SharedPrefs
				.getToken(getApplicationContext()));
	}

	@Override
	public void onMailLoaded(MailItem item) throws Exception {
		// A null item is treated as an error; fetchingMail stays true, so back still exits at
		// once.
		if (item == null) {
			showLoadError();
		} else {
			this.mailItem = item;
			mailLoaded = true;
			showMailContent();
			fillMailView();
			fetchingMail = false;
			loadFailed = false;
		}
	}

	/**
	 * Fills the editor from mailItem. The placeholder subject that saveDraft stores for empty
	 * subjects is shown as empty, and the body is also kept as originalContent; formatUrl is true
	 * here, false for reply and forward.
	 */
	private void fillMailView() {
		collectRecipients();
		refreshReceivers(); // 绑定控件值
		refreshCcs(); // 绑定控件值
		String subject = mailItem.getSubject();
		if (subject != null)
			if (subject.equals("(无主题)"))
				subject = "";
		String content = mailItem.getContent();
		if (content != null)
			setOriginalContent(content); // 保存原邮件内容
		fillCompose(subject, content, true, isHtmlQuote); // 绑定控件值
	}

	/**
	 * Appends the non-empty ids and names without clearing the lists first, then takes a new
	 * snapshot.
	 */
	private void collectRecipients() {
		if (mailItem.getReceiverNames() != null && mailItem.getReceiverIds() != null) {
			for (int i = 0; i < mailItem.getReceiverIds().length; i++) {
				if (mailItem.getReceiverIds()[i] != null && !mailItem.getReceiverIds()[i].equals(""))
					receiverIds.add(mailItem.getReceiverIds()[i]);
			}
			for (int i = 0; i < mailItem.getReceiverNames().length; i++) {
				if (mailItem.getReceiverNames()[i] != null && !mailItem.getReceiverNames()[i].equals(""))
					receiverNames.add(mailItem.getReceiverNames()[i]);
			}
		}
		if (mailItem.getCcNames() != null && mailItem.getCcIds() != null) {
			for (int i = 0; i < mailItem.getCcIds().length; i++) {
				if (mailItem.getCcIds()[i] != null && !mailItem.getCcIds()[i].equals(""))
					ccIds.add(mailItem.getCcIds()[i]);
			}
			for (int i = 0; i < mailItem.getCcNames().length; i++) {
				if (mailItem.getCcNames()[i] != null && !mailItem.getCcNames()[i].equals(""))
					ccNames.add(mailItem.getCcNames()[i]);
			}
		}
		backupRecipients();
	}

	@Override
	public void onMailLoadFailed(String message) {
		// The flag lets the user leave with back while the error view is shown.
		loadFailed = true;
		contextUtil.showToast(EmailEditFun.this, message);
		showLoadError();
	}

	/**
	 * 发送邮件 -------------------------------------------------------------------
	 */
	public void sendMail() {
		// A second tap while sending shows a toast and the dialog, and sends nothing.
		if (sending) { // 如果正在发送邮件，则不重复发送
			contextUtil
					.showToast(EmailEditFun.this, getResources().getString(R.string.msg_email_issending));
			showDialog();
			return;
		}
		// 验证收件人
		if (receiverIds != null && receiverIds.size() > 0) {
			// 准备邮件内容
			if (getSubject() != null && getSubject().length() > 0) {
				// 检查邮件主题
				if (getSubject().equals("(无主题)")) {
					contextUtil.showToast(EmailEditFun.this, getResources().getString(R.string.msg_write_email_theme));
				} else if (getSubject().length() > maxSubjectLength) {
					contextUtil.showToast(EmailEditFun.this, getResources().getString(R.string.msg_email_theme_long));
				} else {
					showDialog();
					String content;
					// A loaded draft is always sent as TYPE_DRAFT, whatever mode was set at start.
					if (mailLoaded) {
						emailType = TYPE_DRAFT;
						content = getContent();
					} else {
						content = getContent();
					}
					// Newlines become HTML breaks, for example "a\nb" becomes "a<br/>b".
					if (content != null && !"".equals(content)
							&& content.contains("\n")) {
						content = content.replaceAll("\n", "<br/>");
					}
					// Only this branch sets sending, so the repeat guard above covers new mail.
					// The first argument is extraReceiverId, or "" when it is empty.
					if (emailType.equals(TYPE_NEW)) { // 发送新邮件
						sending = true;
						String receiveId = "";
						if (!TextUtils.isEmpty(extraReceiverId)) {
							receiveId = extraReceiverId;
						}
						new MailSendTask(EmailEditFun.this, receiveId,
								receiverNames, receiverIds, ccNames, ccIds, getSubject(), content,
								TYPE_NEW, this, AppUtil.getServerUrl(this)
								+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
								SharedPrefs.getToken(getApplicationContext()));
						LogUtil.debug("zhc", "新邮件 ~~~~~~~~~~~~~~~~~~");
					} else if (emailType.equals(TYPE_DRAFT)) {
						new MailSendTask(EmailEditFun.this, getSendRecipientIds(), receiverNames,
								receiverIds, ccNames, ccIds, getSubject(), content, TYPE_DRAFT, this,
								AppUtil.getServerUrl(this)
										+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
								SharedPrefs.getToken(getApplicationContext()));
					} else {
						// 发送回复、回复全部和转发
						if (!"".equals(content)) {
							content += "<br/>" + (originalContent == null ? "" : originalContent);
						} else {
							content = (originalContent == null ? "" : originalContent);
						}
						new MailSendTask(EmailEditFun.this, getSendRecipientIds(), receiverNames,
								receiverIds, ccNames, ccIds, getSubject(), content, emailType, this,
								AppUtil.getServerUrl(this)
										+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
								SharedPrefs.getToken(getApplicationContext()));
						LogUtil.debug("sendMail", "222222222oldEmialContent = "
								+ originalContent);
						LogUtil.debug("sendMail", "222222222content = " + content);
						LogUtil.debug("zhc", "回复、回复全部或转发 ~~~~~~~~~~~~~~~~~~");
					}
				}
			} else {
				contextUtil.showToast(EmailEditFun.this, getResources().getString(R.string.msg_write_email_theme));
			}
		} else {
			contextUtil.showToast(EmailEditFun.this, getResources().getString(R.string.msg_add_email_receiver));
		}
	}

	/**
	 * First argument for draft, reply and forward sends. It is extraReceiverId when set, else the
	 * source mail id. A forward joins both: id "m9" with extra "x" gives "m9|x".
	 */
	private String getSendRecipientIds() {
		String ids;
		if (!emailType.equals(TYPE_FORWARD)) {
			if (!TextUtils.isEmpty(extraReceiverId)) {
				ids = extraReceiverId;
			} else {
				ids = mailItem.getId();
			}
		} else {
			ids = mailItem.getId();
			if (!TextUtils.isEmpty(extraReceiverId)) {
				ids += "|" + extraReceiverId;
			}
		}
		return ids;
	}

	/**
	 * Runs the same checks as sendMail (recipient, non-empty subject, placeholder, length) but
	 * ends in uploadAttachments instead of a send task.
	 */
	protected void validateBeforeSend() {
		// 验证收件人
		if (receiverIds != null && receiverIds.size() > 0) {
			// 准备邮件内容
			if (!TextUtils.isEmpty(getSubject())) {
				// 检查邮件主题
				if (getSubject().equals("(无主题)")) {
					contextUtil.showToast(EmailEditFun.this, getResources().getString(R.string.msg_write_email_theme));
				} else if (getSubject().length() > maxSubjectLength) {
					contextUtil.showToast(EmailEditFun.this, getResources().getString(R.string.msg_email_theme_long));
				} else {
					// 上传附件
					uploadAttachments();
				}
			} else {
				contextUtil.showToast(EmailEditFun.this, getResources().getString(R.string.msg_write_email_theme));
			}
		} else {
			contextUtil.showToast(EmailEditFun.this, getResources().getString(R.string.msg_add_email_receiver));
		}
	}

	@Override
	public void onSendSuccess() throws Exception {
		sending = false;
		contextUtil.showToast(EmailEditFun.this, getResources().getString(R.string.msg_email_send_succes));
		Intent intent = new Intent();
		LogUtil.debug("", "");
		intent.putExtra("email_type",intentEmailType);
		// -1 equals Activity.RESULT_OK; the caller gets back the email_type it passed in.
		setResult(-1, intent);
		back();
		stopDialog();
	}

	@Override
	public void onSendFailed(String message) {
		sending = false;
		contextUtil.showToast(EmailEditFun.this, message);
		stopDialog();
	}

	/**
	 * Debug dump of the mail id, both recipient lists, subject, content and type; it does nothing
	 * when mailItem is null.
	 */
	private void logRecipients() {
		if (mailItem != null) {
			LogUtil.debug("zhc", "id=" + mailItem.getId());
			if (receiverIds != null && receiverNames != null) {
				LogUtil.debug("zhc", "receiveIDList.size=" + receiverIds.size());
				LogUtil.debug("zhc", "receiveNameList.size=" + receiverNames.size());
				if (receiverIds.size() > 0)
					for (int i = 0; i < receiverIds.size(); i++) {
						LogUtil.debug("zhc", "receiveIDList(" + i + ")="
								+ receiverIds.get(i));
					}
				if (receiverNames.size() > 0)
					for (int i = 0; i < receiverNames.size(); i++) {
						LogUtil.debug("zhc", "receiverName(" + i + ")"
								+ receiverNames.get(i));
					}
			}
			if (ccIds != null && ccNames != null) {
				LogUtil.debug("zhc", "copytoDm.size=" + ccIds.size());
				LogUtil.debug("zhc", "ccNameList.size=" + ccNames.size());
				if (ccIds.size() > 0)
					for (int i = 0; i < ccIds.size(); i++) {
						LogUtil.debug("zhc", "ccIDList(" + i + ")=" + ccIds.get(i));
					}

				if (ccNames.size() > 0)
					for (int i = 0; i < ccNames.size(); i++) {
						LogUtil.debug("zhc", "ccNameList(" + i + ")="
								+ ccNames.get(i));
					}
			}
			LogUtil.debug("zhc", "title=" + getSubject());
			LogUtil.debug("zhc", "content=" + getContent());
			LogUtil.debug("zhc", "type=" + emailType);
		}
	}

	/**
	 * 保存草稿 -------------------------------------------------------------------
	 */
	public void saveDraft() {
		showDialog();
		// An empty subject is saved as the placeholder, which fillMailView turns back into "" when
		// the draft is reopened.
		String subject = getSubject();
		if (subject == null || "".equals(subject)) {
			subject = "(无主题)";
		}
		String content = getContent();
		// A loaded draft is resaved under its own id with the typed content only. Otherwise id ""
		// is sent, and for non-new mail the quote is appended as in sendMail.
		if (mailLoaded) {
			saving = true;
			new MailDraftTask(EmailEditFun.this, // 上下文
					mailItem.getId(), // 邮件ID
					receiverNames, receiverIds, // 收件人姓名和主键列表
					ccNames, ccIds, // 抄送人姓名和主键列表
					subject, content, this, // 设置callback
					AppUtil.getServerUrl(this)
							+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
					SharedPrefs
					.getToken(getApplicationContext()));
			LogUtil.debug("zhc", "草稿邮件重新保存为草稿~~~~~~~~~~~~~~~~~~");
		} else {
			saving = true;
			if (!emailType.equals(TYPE_NEW)) {
				if (!"".equals(content)) {
					content += "<br/>" + (originalContent == null ? "" : originalContent);
				} else {
					content = (originalContent == null ? "" : originalContent);
				}
			}
			new MailDraftTask(EmailEditFun.this, // 上下文
					"", // 邮件ID
					receiverNames, receiverIds, // 收件人姓名和主键列表
					ccNames, ccIds, // 抄送人姓名和主键列表
					subject, // 邮件主题
					content, EmailEditFun.this, // 设置callback
					AppUtil.getServerUrl(this)
							+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
					SharedPrefs
					.getToken(getApplicationContext()));
			LogUtil.debug("zhc", "回复、转发和新邮件保存为草稿~~~~~~~~~~~~~~~~~~");
		}

	}

	/**
	 * 返回按钮监视 -------------------------------------------------------------------
	 */
	public void handleBackPress() {
		// Check order: flags that force an exit, then an unchanged reply or forward, then a save
		// still in progress, then whether anything worth saving was entered.
		if (fetchingMail || loadFailed || replyAll) {
			back();
		} else if (!emailType.equals(TYPE_NEW) && isUnchanged()) { // 转发和回复邮件无变化
			back();
		} else {
			if (saving) { // 草稿正在保存中
				contextUtil.showToast(EmailEditFun.this, getResources().getString(R.string.msg_email_issaveing));
				showDialog();
			} else if ((receiverIds != null && receiverIds.size() > 0)
					|| (getSubject() != null && getSubject().length() > 0 && !isBlank(getSubject()) && !getSubject().equals(
							"(无主题)"))
					|| (getContent() != null && getContent().length() > 0 && !getContent().equals(" ") && !isBlank(getContent())) || (ccIds != null && ccIds.size() > 0)) {
				// An over-long subject shows a toast and keeps the editor open instead of asking.
				if (getSubject() != null && getSubject().length() > maxSubjectLength) {
					contextUtil.showToast(EmailEditFun.this, getResources().getString(R.string.msg_email_theme_long));
				} else {
					confirmSave(); // 询问是否保存草稿
				}
			} else {
				back();
			}
		}
	}

	/**
	 * Compares recipient lists joined by StringUtils.joinVector, the subject without the
	 * placeholder, and the original content as plain text. When no draft was loaded, the quote
	 * text is appended to the typed content first. For example, an empty box with quote text Q
	 * gives Q, which matches.
	 */
	private boolean isUnchanged() {
		String origReceiverIds = StringUtils.joinVector(originalReceiverIds);
		String origReceiverNames = StringUtils
				.joinVector(originalReceiverNames);
		String origCcIds = StringUtils.joinVector(originalCcIds);
		String origCcNames = StringUtils.joinVector(originalCcNames);
		String origSubject = mailItem.getSubject();
		if ("(无主题)".equals(origSubject))
			origSubject = "";
		String origContent = htmlToText(getOriginalContent());
		String curReceiverIds = StringUtils.joinVector(receiverIds);
		String curReceiverNames = StringUtils.joinVector(receiverNames);
		String curCcIds = StringUtils.joinVector(ccIds);
		String curCcNames = StringUtils.joinVector(ccNames);
		String curSubject = getSubject();
		String curContent = getContent();
		if (!mailLoaded) {
			curContent += origContent;
		}
		return origReceiverIds.equals(curReceiverIds)
				&& origReceiverNames.equals(curReceiverNames)
				&& origCcIds.equals(curCcIds)
				&& origCcNames.equals(curCcNames)
				&& origSubject.equals(curSubject)
				&& origContent.equals(curContent);
	}

	@Override
	public void onSaveSuccess() throws Exception {
		// Same result as onSendSuccess, but the dialog is closed before back() instead of after.
		saving = false;
		contextUtil.showToast(EmailEditFun.this, getResources().getString(R.string.msg_email_save_succes));
		stopDialog();
		Intent intent = new Intent();
		intent.putExtra("email_type",intentEmailType);
		setResult(-1, intent);
		back();
	}

	@Override
	public void onSaveFailed(String message) {
		saving = false;
		contextUtil.showToast(EmailEditFun.this, message);
		stopDialog();
	}

	/**
	 * 选人 -------------------------------------------------------------------
	 */
	public void openReceiverPicker() {
		// Request code 0 marks a receiver pick; openCcPicker uses 1. onPickerResult branches on
		// these codes.
		Intent intent = new Intent(this, EmailReceiverListPage.class);
		startActivityForResult(intent, 0);
	}

	public void openCcPicker() {
		Intent intent = new Intent(this, EmailReceiverListPage.class);
		startActivityForResult(intent, 1);
	}
	/**
	 * Empty by default; when set, sendMail and getSendRecipientIds pass it in place of, or
	 * together with, the mail id.
	 */
	String extraReceiverId = "";

	/**
	 * 处理选人结果
	 *
	 * @param requestCode
	 *            0：收信人；1：抄送人
	 */
	public void onPickerResult(int requestCode, int resultCode, Intent data) {
		// data must be non-null, and resultCode is not checked. Only ids not yet present are
		// added, each with the name at the same index. For example, existing ["a"] plus a pick of
		// ["a","b"] adds only "b".
		String[] id = data.getStringArrayExtra("idList"); // 选中联系人的主键列表
		String[] name = data.getStringArrayExtra("nameList"); // 选中联系人的姓名列表
		LogUtil.debug("zhc", "id =" + id);
		if (id != null && name != null) {// 有选择联系人
			if (requestCode == 0) {
				for (int i = 0; i < id.length; i++) {
					if (receiverIds.indexOf(id[i]) < 0) { // 不包含
						receiverIds.add(id[i]);
						receiverNames.add(name[i]);
					}
				}
				refreshReceivers(); // 绑定控件值
			} else if (requestCode == 1) {
				for (int i = 0; i < id.length; i++) {
					if (ccIds.indexOf(id[i]) < 0) { // 不包含
						ccIds.add(id[i]);
						ccNames.add(name[i]);
					}
				}
				refreshCcs(); // 绑定控件值
			}
		}
	}

	/**
	 * 从收信人列表中删除对应的主键与联系人
	 */
	public void removeReceiver(String id) {
		// An unknown id does nothing. The view is not refreshed here, so the caller has to do
		// that.
		int index = receiverIds.indexOf(id);
		if (index >= 0) {
			receiverIds.removeElementAt(index);
			receiverNames.removeElementAt(index);
		}
	}

	public void removeCc(String id) {
		int index = ccIds.indexOf(id);
		if (index >= 0) {
			ccIds.removeElementAt(index);
			ccNames.removeElementAt(index);
		}
	}

	public String getReceiverId(int index) {
		// Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside the list.
		return receiverIds.elementAt(index).toString();
	}

	public String getCcId(int index) {
		return ccIds.elementAt(index).toString();
	}

	/**
	 * Returns the live Vector; any change to it changes the editor's state.
	 */
	public Vector<String> getReceiverNames() {
		return receiverNames;
	}

	public Vector<String> getCcNames() {
		return ccNames;
	}

	public String getEmailType() {
		return emailType;
	}

	public void setEmailType(String emailType) {
		this.emailType = emailType;
	}

	public String getOriginalContent() {
		return originalContent;
	}

	public void setOriginalContent(String content) {
		// The content must be non-null; fillMailView checks this, and buildQuote always passes a
		// built string.
		originalContent = new String(content);
	}

	public void back() {
		// Every exit path in this class goes through here to the subclass.
		finishEditor();
	}

	// -------------------------------------------- Abstract Methods
	// --------------------------------------------
	public abstract void refreshReceivers();

	/**
	 * Called once per mode setup with a localized title.
	 */
	public abstract void showTitle(String name);

	/**
	 * Called with htmlQuote taken from isHtmlQuote; formatUrl is false for reply and forward, true
	 * for a draft.
	 */
	public abstract void fillCompose(String subject, String content,
			boolean formatUrl, boolean htmlQuote);

	public abstract void refreshCcs();

	/**
	 * Called many times during validation and back handling; the checks also allow for null.
	 */
	public abstract String getSubject();

	public abstract String getContent();

	/**
	 * Called only from handleBackPress when there is something worth saving.
	 */
	public abstract void confirmSave();

	public abstract void finishEditor();

	/**
	 * Called at the start of reply-all before recipients are added.
	 */
	public abstract void clearState();

	/**
	 * Used in place of refreshReceivers for reply-all, which also fills cc.
	 */
	public abstract void refreshReplyHeaders();

	/**
	 * Shown before a draft fetch or a reload.
	 */
	public abstract void showLoading();

	/**
	 * Called on a successful load, before the view is filled.
	 */
	public abstract void showMailContent();

	/**
	 * Called on a failed load and when the loaded item is null.
	 */
	public abstract void showLoadError();

	// --------------------------------------------- Helpers ----------------------------------------------
	/**
	 * 为回复和转发建立引用内容
	 *
	 * @param sendDate
	 * @param originalContent
	 *            原邮件内容
	 * @param receiver
	 *            原邮件发信人
	 * @return
	 */
	private String buildQuote(String sendDate, String originalContent,
			String receiver) {
		// Produces "------原始邮件------<br/>在 T,<S>写道:<br/>" followed by the body. The HTML variant
		// differs only by a space after 在. It also sets isHtmlQuote and originalContent. sendDate
		// and receiver must be non-null, because String.replace rejects null.
		StringBuilder sb = new StringBuilder();
		sb.append("------原始邮件------");
		isHtmlQuote = StringUtils.containsHtmlChars(originalContent);
		if (isHtmlQuote) {
			sb.append("<br/>"
					+ "在 @time,<@sender>写道:<br/>".replace("@time", sendDate)
							.replace("@sender", receiver));
		} else {
			sb.append("<br/>在@time,<@sender>写道:<br/>".replace("@time", sendDate)
					.replace("@sender", receiver));
		}
		sb.append(originalContent);
		setOriginalContent(sb.toString());
		return sb.toString();
	}

	/**
	 * 连接两个String数组
	 *
	 * @param array1
	 * @param array2
	 * @return
	 */
	public String[] concatArrays(String[] array1, String[] array2) {
		// Example: ["a"] and ["b","c"] give ["a","b","c"]; a null array1 gives a copy of array2. A
		// null or empty array2 returns an empty array even when array1 has items.
		String[] newArray;
		if (array2 != null && array2.length > 0) {
			if (array1 != null) {
				newArray = new String[array1.length + array2.length];
				if (array1.length == 0) {
					System.arraycopy(array2, 0, newArray, 0, array2.length);
				} else if (array1.length > 0) {
					System.arraycopy(array1, 0, newArray, 0, array1.length);
					System.arraycopy(array2, 0, newArray, array1.length,
							array2.length);
				}
			} else {
				newArray = new String[array2.length];
				System.arraycopy(array2, 0, newArray, 0, array2.length);
			}
		} else {
			newArray = new String[0];
		}
		return newArray;
	}

	/**
	 * 只包括换行符和空格的字符串
	 * @param str
	 * @return
	 */
	public boolean isBlank(String str) {
		// True only for a non-empty string made entirely of spaces and newlines. "" gives false,
		// and " a" gives false as soon as 'a' is reached; a tab counts as content.
		boolean result = false;
		for (int i = 0; i < str.length(); i++) {
			if (str.charAt(i) != ' ' && str.charAt(i) != '\n') {
				return result;
			} else {
				result = true;
			}
		}
		return result;
	}
	/**
	 * 将HTML内容转为纯文本
	 *
	 * @param input
	 * @return
	 */
	public String htmlToText(String input) {
		// Null or "" gives "". Text without HTML characters is returned unchanged; HTML goes
		// through Html.fromHtml, with EmailEditImageGetter loading images and no tag handler.
		String output;
		if (input != null && !"".equals(input)) {
			if (StringUtils.containsHtmlChars(input)) {
				Spanned htmlText = Html.fromHtml(input, new EmailEditImageGetter(EmailEditFun.this), null);
				output = htmlText.toString();
			} else {
				output = input;
			}
		} else {
			output = "";
		}

		return output;
	}

	/**
	 * 上传附件
	 */
	protected void uploadAttachments() {
		// Each path in the attachment list becomes a File, and all of them are handed to
		// EmailSendTask with the current user name and sign.
		String url = AppUtil.getServerUrl(this)
				+ "/zftal-mobile/oaMobile/oaMobile_fjUploadByType.html";
		ArrayList<File> uploadList = new ArrayList<File>();
		List<String> list = editorView.getItems();
		int size = list.size();
		for (int i = 0; i < size; ++i) {
			uploadList.add(new File(list.get(i)));
		}
		String userId = UserInfo.getInstance().getUserName();
		String sign = UserInfo.getInstance().getSign();
		new EmailSendTask(this, uploadList, url, userId, sign).execute(new Void[0]);
	}

	/**
	 * 转化分享过来的附件
	 *
	 * @param intent
	 */
	protected void handleSharedFile(Intent intent) {
		// Tries FilePathResolver first and falls back to getPathFromIntent. A file over the limit
		// gets a toast and is not added; a null URI does nothing.
		Uri uri = intent.getData();
		String path;
		if (uri != null) {
			path = FilePathResolver.getPath(this, uri);
			if (path != null) {
				File file = new File(path);
				if (isFileSizeOk(file)) {
					editorView.addItem(path); // 添加到布局
				} else {
					showFileTooLarge();
				}
			} else {
				path = getPathFromIntent(intent);
				if (path != null) {
					if (isFileSizeOk(new File(path))) {
						editorView.addItem(path); // 添加到布局
					} else {
						showFileTooLarge();
					}
				} else {
					Toast.makeText(this, "无效路径！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * 附件过大提示
	 */
	protected void showFileTooLarge() {
		Toast.makeText(this, "不能发送超过20M的文件！", Toast.LENGTH_SHORT).show();
	}

	/**
	 * 检查文件尺寸是否符合要求
	 *
	 * @param f
	 * @return
	 */
	public boolean isFileSizeOk(File f) {
		// Uses FileInputStream.available() as the size. A missing or unreadable file leaves size
		// at 0 and passes. For example, a 25 MB file is 26,214,400 bytes, which is over
		// 20,971,520, so it returns false.
		int size = 0;
		FileInputStream fis;
		if (f.exists()) {
			try {
				fis = new FileInputStream(f);
				try {
					size = fis.available();
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return size <= MAX_ATTACHMENT_FILE_SIZE;
	}

	/**
	 * 兼容多种系统的方法
	 *
	 * @param intent
	 */
	private String getPathFromIntent(Intent intent) {
		// For a media document id such as "image:42", the part after ':' is used as an Images _ID.
		// A download document id is parsed as a number and appended to the public downloads URI.
		// Other content URIs are queried directly, and any other scheme gives null.
		String path = null;

		Uri uri = intent.getData();
		if (DocumentsContract.isDocumentUri(this, uri)) {// 如果是document类型的
															// uri, 通过 document
															// id 处理
			String docId = DocumentsContract.getDocumentId(uri);
			if ("com.android.providers.media.documents".equals(uri
					.getAuthority())) { // MediaProvider
				String id = docId.split(":")[1]; // 使用':'分割
				String selection = MediaStore.Images.Media._ID + "=" + id;
				path = queryDataPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						selection);
			} else if ("com.android.providers.downloads.documents".equals(uri
					.getAuthority())) { // DownloadsProvider
				Uri contentUri = ContentUris.withAppendedId(
						Uri.parse("content://downloads/public_downloads"),
						Long.valueOf(docId));
				path = queryDataPath(contentUri, null);
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) { // MediaStore
																	// (and
																	// general)
			path = queryDataPath(uri, null);
		}
		return path;
	}

	/**
	 * 从Cursor中查询文件路径
	 *
	 * @param uri
	 * @param selection
	 * @return
	 */
	private String queryDataPath(Uri uri, String selection) {
		// Returns the DATA column of the first row, or null when there is no row or no cursor; an
		// exception shows a toast and returns null.
		String path = null;
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(uri, null, selection, null,
					null);
			if (cursor != null) {
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
					path = cursor.getString(columnIndex);
				}
				cursor.close();
			} else {
				path = null;
			}

		} catch (Exception e) {
			Toast.makeText(this, "无效路径！", Toast.LENGTH_SHORT).show();
		}
		return path;
	}
	/**
	 * 清空缓存
	 */
	@Override
	protected void onDestroy() {
		// Drops the recipient lists, the mail and the mode after the base class has torn down.
		super.onDestroy();
		receiverNames = null;
		receiverIds = null;
		ccNames = null;
		ccIds = null;
		mailItem = null;
		emailType = null;
	}

	/**
	 * EmailEditHandler is given this activity; the lint warning about handler leaks is suppressed
	 * for this field.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new EmailEditHandler(this);
}
