/*
 * Base activity for the email detail screen, which walks through a list of mails passed in the
 * launching intent, fetches each mail's full content from the server and keeps the local inbox XML
 * file in step with reads and deletes. loadMail is the central step: it reads the intent extras on
 * first use, shows the list summary at mailPos, hides the old content, then sends an
 * EmailInfoRequest whose reply fills in sender, subject and attachments. mailPos and mailIdList
 * are shared by navigation, deletion and the position text. Subclasses supply the UI through the
 * abstract methods, which these methods call in a fixed order around each request.
 */
package com.belsario.email.business.email.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;

import com.belsario.AppBaseActivity;
import com.belsario.core.data.AppCache;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.utils.ExceptionUtil;
import com.belsario.core.utils.FileUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.utils.StringUtil;
import com.belsario.core.utils.TokenUtil;
import com.belsario.email.R;
import com.belsario.email.business.email.entity.MailItem;
import com.belsario.email.business.email.entity.EmailListHolder;
import com.belsario.email.business.email.protocol.DeleteEmailListener;
import com.belsario.email.business.email.protocol.EmailInfoListener;
import com.belsario.email.business.email.protocol.impl.DeleteEmailRequest;
import com.belsario.email.business.email.protocol.impl.EmailInfoRequest;
import com.belsario.email.business.email.view.EmailEditPage;
import com.belsario.email.business.email.view.EmailListPage;
import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;

import java.io.File;
import java.util.List;
import java.util.Vector;

/**
 * 邮件详情功能实现类
 * 
 * 功能 : 包含邮件详情功能的所有实现方法
 * 
 *        加载参数 : 
 *        public void loadIntentExtras() 
 * 
 *         加载邮件 ：
 *         public void loadMail(int mailPos)
 * 
 *         重新加载邮件 :
 *         public void reloadCurrentMail()
 * 
 *         删除邮件 ： 
 *         public void onDeleteSuccess()
 * 
 *         加载邮件回调 ： 
 *         public void onMailLoaded(Email mail)
 * 
 *         更改邮件为已读：
 *         private String markMailAsRead(String source, String id)
 * 
 *         发件人 : 
 *         public String getSender()
 * 
 *         收件人 ：
 *         public String getRecipients()
 * 
 *         标题 ： 
 *         public String getSubject()
 * 
 *         附件名 ： 
 *         public String[] getAttachmentNames()
 * 
 *         附件编号 ：
 *         public String[] getAttachmentIds() 
 * 
 *         附件大小 ： 
 *         public String[] getAttachmentSizes() 
 * 
 *         收件时间 ： 
 *         public String getReceiveTime() 
 * 
 *         邮件体的文本格式 ： 
 *         public String getBodyText() 
 * 
 *         发件时间 : 
 *         public String getSendTime()
 * 
 *         位置 ： 
 *         public String getPositionText()
 * 
 *         显示上一封邮件 ： 
 *         public void showPrevMail() 
 * 
 *         判断是否是第一封邮件 : 
 *         public boolean isFirstMail()
 * 
 *         显示下一封邮件 ： 
 *         public void showNextMail()
 * 
 *         判断是否是最后一封邮件： 
 *         public boolean isLastMail()
 * 
 *         打开附件 ： 
 *         public void openAttachment(int pos)
 * 
 *         通过点击查看大图方式获取附件 ： 
 *         public void loadImage(int pos)
 * 
 *         获取邮件体 ： 
 *         public String getBody()
 * 
 *         通过外部查看器或下载到SD获取附件 ： 
 *         下载到SD ： 
 *         public void downloadAttachment(int pos)
 *         
 * 
 * 
 */
public abstract class EmailDetailFun extends AppBaseActivity implements DeleteEmailListener,
		EmailInfoListener {

	// 当前邮件在邮件列表中的位置
	private int mailPos;

	// 邮件编号组
	private Vector<String> mailIdList = null;

	// 邮件类型
	private String mailType;

	// 邮箱中的所有邮件
	private List<MailItem> mailList = null;

	// 当前邮件
	private MailItem currentEmail;

	// 发件人
	private String sender;

	// 主题
	private String subject;

	// 附件标题
	private String[] attachmentNames;

	// 附件id
	private String[] attachmentIds;

	// 附件Size
	private String[] attachmentSizes;
	// 当前状态 下载附件，删除邮件、载入邮件的状态true忙false不忙
	private boolean busy = false;
	/**
	 * 界面是否初始化完毕
	 */
	boolean initialized;

	/**
	 * 创建 构造器
	 */
	public EmailDetailFun() {
		// Registers this instance through the inherited addView as soon as it is constructed.
		addView(this);
	}

	/**
	 * 界面初始化完毕后，调用该方法，加载参数
	 */

	public void loadIntentExtras() {
		// 获得信息
		Bundle bundle = getIntent().getExtras();

		// Without extras no field is set and mailIdList stays null.
		if (bundle != null) {
			// 邮件列表
			mailList = ((EmailListHolder) bundle
					.getSerializable("maillist")).getMails();

			// 邮件id列表
			mailIdList = new Vector<String>();
			// The ids are copied into a Vector so that deletions can remove entries without
			// touching the intent's array.
			String[] tmp = bundle.getStringArray("idList");
			for (int i = 0; i < tmp.length; i++) {
				mailIdList.add(tmp[i]);
			}

			// 当前邮件列表的位置
			mailPos = bundle.getInt("pos");

			// 邮件类型
			mailType = StringUtil.format(bundle.getString("mailtype"));
		}
	}

	/**
	 * 刷新当前邮件
	 */
	private void refreshCurrentMail() {

		// Uses the field mailPos, not loadMail's parameter, so the summary shown is the list entry
		// at the current field position; attachment ids and sizes are not set here and keep their
		// previous values until onMailLoaded replaces them.
		this.currentEmail = mailList.get(mailPos);
		updatePosition();
		this.sender = StringUtil.format(this.currentEmail.getSender());

		this.subject = StringUtil.format(this.currentEmail.getSubject());

		this.attachmentNames = this.currentEmail.getAttachmentNames();

		refreshView();
	}

	/**
	 * 得到邮件列表
	 * 
	 * @return
	 */
	public Vector<String> getMailIdList() {
		return mailIdList;
	}

	/**
	 * 加载邮件
	 */
	public void loadMail(int mailPos) {
		// On the first call the parameter is replaced by the position from the intent, so any
		// value passed in is ignored then.
		if (mailIdList == null) {
			loadIntentExtras();
			mailPos = this.mailPos;
			updateNavigation();
		}

		// The order matters: the list summary is drawn first, then the old body is cleared,
		// actions are disabled and the loading state is set before the request starts, so the user
		// cannot act on a half-loaded mail; this activity is passed as the listener for the reply.
		refreshCurrentMail();

		clearContent();

		setActionsEnabled(false);

		showLoading();

		setMailLoaded(false);

		// 获得邮件内容
		new EmailInfoRequest(this, mailIdList.elementAt(mailPos), this, FileUtil.getServerUrl(this)
				+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
				TokenUtil.getToken(getApplicationContext()));
	}

	/**
	 * 重新加载邮件
	 */
	public void reloadCurrentMail() {
		// Re-fetches the mail at the current field position, for example after a load error.
		loadMail(mailPos);
	}

	/**
	 * 读取本地收件箱的内容
	 * 
	 * @return 收件箱内容，不存在时为空串
	 */
	public String getInboxPath() {
		// Despite its name this returns the file's content, read from the account's email folder
		// under the storage path, or "" when there is no inbox file.
		String path = FileUtil.getStoragePath(this) + UserInfo.getInstance().getAccount() + "/" + "email/";
		if (FileUtil.exists(path, "inbox")) {
			return FileUtil.readFile(path, "inbox");
		}
		return "";
	}

	/**
	 * 删除邮件
	 */
	@Override
	public void onDeleteSuccess() throws Exception {
		// The deleted id is recorded in the shared AppCache before the list changes, while mailPos
		// still points at it.
		stopDialog();
		AppCache.getInstance().deletedIds.add(mailIdList.get(this.mailPos));
		String allMailXml;

		// 只有收件箱需要更新本地文件
		if (mailType != null && !"".equals(mailType)
				&& Integer.parseInt(mailType) == 1) {
			// Only mail type 1 has a local inbox copy; for any other type the empty string skips
			// the rewrite below.
			allMailXml = getInboxPath();
		} else {
			allMailXml = "";
		}

		// 删除成功对应的XML文件
		if (!"".equals(allMailXml)) {
			saveInboxXml(removeMailFromXml(allMailXml, mailIdList.get(this.mailPos)));
		}

		// Kept because the first and last cases below change what is loaded before the deleted id
		// is removed.
		int mailIndex = this.mailPos;

		// 如果只剩这一封邮件
		if (mailIdList.size() == 1) {
			LogUtil.log("delMailSucces", "mailIdList.isEmpty()");
			back();
		} else {

			if (isFirstMail()) {
				LogUtil.log("delMailSucces", "isFirstMail mailPos = " + this.mailPos);
				// The next mail is requested while the deleted id is still in the list; once the
				// removal below shifts it down, its id sits at this.mailPos, so the field needs no
				// change. Example: ids [a,b,c], deleting a at 0 requests b at 1, then b moves to
				// 0.
				loadMail(this.mailPos + 1);
			} else if (isLastMail()) {
				LogUtil.log("delMailSucces", "isLastMail mailPos = " + this.mailPos);
				// For the last mail the field itself moves back one, so the previous mail becomes
				// current and stays at that index after the removal.
				loadMail(--this.mailPos);
			} else {
				LogUtil.log("delMailSucces", "mailPos = " + this.mailPos);
				loadMail(this.mailPos + 1);
			}
			mailIdList.removeElementAt(mailIndex);

			// 更改list
			updatePosition();
			LogUtil.log("delMailSucces", "delMailSucces mailIdList.size = " + mailIdList.size());

		}
	}

	/**
	 * 从收件箱文本中删除指定id的那封邮件
	 * 
	 * @param source
	 *            所有邮件的xml文件
	 * @param id
	 *            要删除的邮件的id
	 * @return 删除指定id的邮件后的xml文件
	 */
	private String removeMailFromXml(String source, String id) {
		// Cuts out the whole mail element containing the given id: back to the last "<mail>"
		// before the id tag and forward past the first "</mail>" after it. The two halves are
		// trimmed and joined, and the source is returned unchanged when the id is absent.
		int startIndex = source.indexOf("<yjid>" + id + "</yjid>");
		if (startIndex != -1) {
			String startPartXml = source.substring(0, startIndex);
			startPartXml = startPartXml
					.substring(0, startPartXml.lastIndexOf("<mail>"));
			String endPartXml = source.substring(startIndex);
			endPartXml = endPartXml.substring(endPartXml
					.indexOf("</mail>")
					+ "</mail>".length());
			source = startPartXml.trim() + endPartXml.trim();
		}
		return source;
	}

	/**
	 * 把收件箱存到本地
	 */
	private void saveInboxXml(String xml) {
		String path;
		path = FileUtil.getStoragePath(this) + UserInfo.getInstance().getAccount() + "/" + "email/";
		// A non-empty existing file is deleted before the new content is written.
		if (FileUtil.exists(path, "inbox")
				&& !FileUtil.readFile(path, "inbox").equals("")) {
			FileUtil.deleteFile(path, "inbox");
		}
		FileUtil.writeFile(path, "inbox", xml);
	}

	/**
	 * 删除邮件失败
	 * 
	 * @param error
	 *            错误
	 */
	@Override
	public void showError(String error) {
		// Handles a failed delete: the progress dialog opened by deleteMail is closed before the
		// message is shown.
		stopDialog();
		contextUtil.showToast(this, error);
		onDeleteFailed();
	}

	/**
	 * 载入邮件回调
	 * 
	 * @param mail
	 *            已下载的邮件
	 */
	@Override
	public void onMailLoaded(MailItem mail) {
		// The inbox text is read before any fields change so that it can be rewritten with this
		// mail marked as read.
		hideLoading();

		String allMailXml = getInboxPath();

		if (mail == null) {
			showLoadFailed();
		} else {
			showLoadSuccess();
		}

		// 刷新显示的值
		try {
			// Everything below runs even when mail is null, after the failure view is shown; any
			// exception from these steps goes to ExceptionUtil.handle instead of propagating.
			setMailLoaded(true);

			// Records the id as read in the shared AppCache, using the id at the current position
			// rather than the one in the reply.
			AppCache.getInstance().readIds
					.add(mailIdList.get(mailPos));

			currentEmail = mail;

			this.sender = StringUtil.format(this.currentEmail.getSender());

			this.subject = StringUtil.format(this.currentEmail.getSubject());

			this.attachmentNames = mail.getAttachmentNames();
			this.attachmentIds = mail.getAttachmentIds();
			this.attachmentSizes = mail.getAttachmentSizes();
			// 把本地收件箱中该邮件的sfyd标为1
			saveMailXml(markMailAsRead(allMailXml, mailIdList.get(mailPos)));
		} catch (Exception e) {
			ExceptionUtil.handle(e, this);
			e.printStackTrace();
		}
		LogUtil.log("mailInfoResponse", "id1 = "
				+ mailIdList.get(mailPos) + "id2 = "
				+ currentEmail.getId());
		// Navigation and the view are updated after the fields change so they reflect the loaded
		// mail.
		updateNavigation();

		refreshView();

	}

	/**
	 * Sets the sfyd flag of the given mail to 1 by splicing strings, which relies on a fixed
	 * layout after the yjid element. The kept prefix ends a fixed number of characters past the id
	 * tag, the length of a one-digit sffj element plus five. The rest resumes right after the
	 * first "</sfyd>" that follows the id, because adding the length of "<sfyd>" plus one equals
	 * the seven characters of "</sfyd>". An empty source or an unknown id is returned unchanged.
	 */
	private String markMailAsRead(String source, String id) {
		String sfydFlag = "<sfyd>";
		// 把source中指定的id的邮件的<SFYD>标志置为1
		int startIndex = source.trim().indexOf("<yjid>" + id + "</yjid>");
		if (startIndex != -1) {
			String startPartXml = source.substring(0, startIndex
					+ ("<yjid>" + id + "</yjid><sffj>1</sffj>").length() + 5);
			String endPartXml = source.substring(startIndex);
			endPartXml = endPartXml.substring(endPartXml.indexOf("</sfyd>")
					+ sfydFlag.length() + 1);
			source = startPartXml + "<sfyd>1</sfyd>" + endPartXml;
		}
		return source;
	}

	/**
	 * 把邮件存到本地
	 */
	private void saveMailXml(String xml) {
		// Does the same as saveInboxXml: a non-empty existing inbox file is deleted and the given
		// XML is written in its place.
		String path;

		path = FileUtil.getStoragePath(this) + UserInfo.getInstance().getAccount() + "/" + "email/";
		if (FileUtil.exists(path, "inbox")
				&& !FileUtil.readFile(path, "inbox").equals("")) {
			FileUtil.deleteFile(path, "inbox");
		}
		FileUtil.writeFile(path, "inbox", xml);

	}

	/**
	 * 显示
	 * 
	 * @param responseError
	 *            响应的错误
	 */
	@Override
	public void onRequestError(String responseError) {
		// Handles a failed content load: the message is shown and the subclass switches to its
		// failure view.
		contextUtil.showToast(this, responseError);

		showLoadFailed();
	}

	/**
	 * 发件人
	 * 
	 * @return 发件人
	 */
	public String getSender() {
		return this.sender;
	}

	/**
	 * 收件人
	 * 
	 * @return 收件人
	 */
	public String getRecipients() {
		return currentEmail.getRecipients();
	}

	/**
	 * 抄送人
	 * 
	 * @return 抄送人
	 */
	public String getCc() {
		// Cc names are joined with commas, and a null list gives "".
		return currentEmail.getCcNames() == null ? "" : TextUtils.join(",", currentEmail.getCcNames());
	}

	/**
	 * 标题
	 * 
	 * @return 标题
	 */
	public String getSubject() {
		return subject;
	}

	/**
	 * 获取日期
	 * 
	 * @return 收件日期
	 */
	public String getReceiveTime() {
		return currentEmail.getReceiveTime();
	}

	/**
	 * 获取日期
	 * 
	 * @return 发件日期
	 */
	public String getSendTime() {
		return currentEmail.getSendTime();
	}

	/**
	 * 附件名列表
	 * 
	 * @return 附件名列表
	 */
	public String[] getAttachmentNames() {
		return this.attachmentNames;
	}

	/**
	 * 附件ID列表
	 * 
	 * @return ID列表
	 */
	public String[] getAttachmentIds() {
		return this.attachmentIds;
	}

	/**
	 * 附件大小列表
	 * 
	 * @return 附件大小列表
	 */
	public String[] getAttachmentSizes() {
		return this.attachmentSizes;
	}

	/**
	 * 得到邮件体
	 * 
	 * @return 邮件体
	 */
	public String getBodyText() {
		// Every "&nbsp;" in the stored content is replaced with a space, and the result is saved
		// back on the current mail.
		currentEmail.setContent(currentEmail.getContent().replaceAll("&nbsp;", " "));
		// Content is returned as is unless it has an <html> or <HTML> tag, or an opening and
		// closing div pair in the same case; otherwise it is rendered through Html.fromHtml with
		// an image getter and flattened to plain text. Example: "a<div>b</div>" is rendered,
		// "a<div>b" is returned raw.
		return ((currentEmail.getContent().indexOf("<html>") == -1) && (currentEmail
				.getContent().indexOf("<HTML>") == -1))
				&& (((currentEmail.getContent().indexOf("<div>") == -1) || (currentEmail
						.getContent().indexOf("</div>") == -1)) && ((currentEmail.getContent()
						.indexOf("<DIV>") == -1) || (currentEmail.getContent()
						.indexOf("</DIV>") == -1))) ? currentEmail.getContent() : Html
				.fromHtml(currentEmail.getContent(),
						new EmailDetailImageGetter(this), null).toString();
	}

	/**
	 * 文字描述位置
	 * 
	 * @return 文字描述位置
	 */
	public String getPositionText() {
		// Shows a one-based position, for example mailPos 2 in a list of 5 gives "3/5".
		return (mailPos + 1) + "/" + mailIdList.size();
	}

	public String getMailType() {
		return this.mailType;
	}

	/**
	 * 显示上一封邮件
	 */
	public void showPrevMail() {
		// Does nothing at the first mail, but navigation is still refreshed.
		if (mailPos > 0) {
			mailPos--;
			loadMail(mailPos);
		}
		updateNavigation();
	}

	/**
	 * 是否为第一封邮件
	 * 
	 * @return 是否为第一封邮件
	 */
	public boolean isFirstMail() {
		return (mailPos <= 0);
	}

	/**
	 * 显示下一封邮件
	 */
	public void showNextMail() {
		// Moves only while a later id exists in the list.
		if (mailPos < (mailIdList.size() - 1)) {
			mailPos++;
			loadMail(mailPos);
		}
		updateNavigation();
	}

	/**
	 * 是否为最后一封邮件
	 * 
	 * @return 是否为最后一封邮件
	 */
	public boolean isLastMail() {
		return (mailPos >= (mailIdList.size() - 1));
	}

	/**
	 * 删除邮件
	 */
	public void deleteMail() {
		// The dialog stays open until onDeleteSuccess or showError closes it.
		showDialog();
		new DeleteEmailRequest(this, mailIdList.elementAt(mailPos).toString(),
				mailType, this, FileUtil.getServerUrl(this)
						+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
				TokenUtil.getToken(getApplicationContext()));
	}

	/**
	 * 转发
	 */
	public void forwardMail() {
		// The type code, 3 here, tells the edit page what to do; it is set on currentEmail itself,
		// so the current mail keeps it.
		Intent intent = new Intent(this, EmailEditPage.class);
		MailItem mail = this.currentEmail;
		mail.setType(3);
		intent.putExtra("email", mail);
		startActivity(intent);
	}

	/**
	 * 回复
	 */
	public void replyMail() {
		Intent intent = new Intent(this, EmailEditPage.class);
		MailItem mail = this.currentEmail;
		// Reply uses type 1 on the current mail object.
		mail.setType(1);
		intent.putExtra("email", mail);
		startActivity(intent);
	}

	/**
	 * 全部回复
	 */
	public void replyAllMail() {
		Intent intent = new Intent(this, EmailEditPage.class);
		MailItem mail = new MailItem();
		mail = this.currentEmail;
		// Reply-all uses type 2, again on the current mail object.
		mail.setType(2);
		intent.putExtra("email", mail);
		startActivity(intent);
	}

	/**
	 * 创建
	 */
	public void composeMail() {
		Intent intent = new Intent(this, EmailEditPage.class);
		// A new, empty mail with type 0 opens the editor for a fresh message.
		MailItem mail = new MailItem();
		mail.setType(0);
		intent.putExtra("email", mail);
		startActivity(intent);
	}

	/**
	 * 获取原文,在数据更新前调用无效
	 * 
	 * @return 邮件原文
	 */
	public String getBody() {
		return currentEmail.getContent();
	}

	/**
	 * 打开附件
	 * 
	 * @param pos
	 *            附件所在位置
	 */
	public void openAttachment(int pos) {
		// Negative positions are ignored.
		if (pos >= 0) {
			String fileId = currentEmail.getAttachmentIds()[pos];

			// Cached attachments are named "<id>_-<name>" and looked up first under the storage
			// path, then in the app cache directory.
			String attNameTails = fileId + "_-"
					+ currentEmail.getAttachmentNames()[pos];
			
			String cachePath = FileUtil.getStoragePath(this)
			+ "Attachment/";
			String otherCachePath = getCacheDir()+"/Attachment/";
			
			String filePath = "";
			String destFileName = "";
			if(isFileExists(cachePath, attNameTails)) {
				filePath = cachePath;
				destFileName = attNameTails;
			} else if(isFileExists(otherCachePath, attNameTails)){
				filePath = otherCachePath;
				destFileName = attNameTails;
			}
			// 存在附件
			if (!"".equals(filePath)
					&& !"".equals(destFileName)) {
				openFile(filePath,destFileName);
			} else {
				// 大于1M
				if (isLargeAttachment(pos)) {
					// 不存在->下载->(存在->打开->返回到邮件详情界面)
					loadImage(pos);
				} else {
					// 不存在->(下载->存在->打开->返回到邮件详情界面)
					downloadAttachment(pos);
				}
			}
		}
	}

	private void openFile(String cachePath, String destFileName) {
		File file = new File(cachePath, destFileName);
		try {
			startActivity(FileUtil.getOpenFileIntent(this, file));
		} catch (Exception e) {
			Intent i = new Intent(FileUtil.getOpenFileIntent(this, file));
			i.setDataAndType(Uri.fromFile(file), "*/*");
			startActivity(i);
		}
	}

	/**
	 * 附件文件是否存在且非空，空文件会被删除
	 * 
	 * @param cachePath
	 *            附件所在目录
	 * @param destFileName
	 *            附件文件名
	 */
	public boolean isFileExists(String cachePath,
			String destFileName) {
		// Null or empty arguments mean "not cached".
		if (cachePath == null || "".equals(cachePath)
				|| destFileName == null || "".equals(destFileName)) {
			return false;
		}

		File file = new File(cachePath, destFileName);
		if (file.exists()) {
			// A zero-length file is deleted and reported missing, so the attachment is fetched
			// again.
			if (file.length() == 0) {
				file.delete();
				return false;
			} else {
				return true;
			}
		} else {
			return false;
		}
	}

	/**
	 * 附件是否不小于1M
	 * 
	 * @param pos
	 *            当前邮件附件索引
	 * @return 是否不小于1M
	 */
	public boolean isLargeAttachment(int pos) {
		// Out-of-range positions and missing sizes count as small.
		if (attachmentSizes == null
				|| pos >= attachmentSizes.length) {
			return false;
		}
		String fileSize = attachmentSizes[pos];
		if (fileSize != null && !"".equals(fileSize.trim())) {
			// Every "M" is removed before parsing, so a size must be a number in megabytes, for
			// example "1.5M" gives 1.5 and is large while "0.8M" is small.
			if (Double.valueOf(fileSize.replaceAll("M", "")) >= 1) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 通过外部查看器或下载到SD获取附件
	 * 
	 * @param pos
	 *            当前邮件附件索引
	 */
	public void downloadAttachment(int pos) {
		// Only the attachment id and name are handed to the download page.
		Intent shareIntent = new Intent(this, FileDownLoadPage.class);
		shareIntent.putExtra("id", this.currentEmail.getAttachmentIds()[pos]);
		shareIntent
				.putExtra("name", this.currentEmail.getAttachmentNames()[pos]);
		startActivity(shareIntent);
	}

	/**
	 * 获取邮件附件类型对应的图标
	 * 
	 * @param strAttName
	 * @return 附件图标ID
	 */
	public int getPostfixIcon(String strAttName) {
		LogUtil.log("getPostfixIcon", "strAttName = " + strAttName);
		// Default icon when the name is empty or the extension matches none of the resources.
		int icon = R.drawable.how_to;
		if (!"".equals(strAttName)) {
			// Takes the text after the last dot, or the whole name when there is none, since -1 +
			// 1 is 0; it is compared exactly, so case matters.
			String strPostfix = strAttName.substring(strAttName
					.lastIndexOf(".") + 1);
			if (strPostfix.equals(getResources().getString(
					R.string.str_email_atts_html))) {
				icon = R.drawable.file_extension_html;
			} else if (strPostfix.equals(getResources().getString(
					R.string.str_email_atts_jpg))
					|| strPostfix.equals(getResources().getString(
							R.string.str_email_atts_jpeg))) {
				icon = R.drawable.file_extension_jpg;
			} else if (strPostfix.equals(getResources().getString(
					R.string.str_email_atts_pdf))) {
				icon = R.drawable.file_extension_pdf;
			} else if (strPostfix.equals(getResources().getString(
					R.string.str_email_atts_psd))) {
				icon = R.drawable.file_extension_psd;
			} else if (strPostfix.equals(getResources().getString(
					R.string.str_email_atts_rar))) {
				icon = R.drawable.file_extension_rar;
			} else if (strPostfix.equals(getResources().getString(
					R.string.str_email_atts_rtf))) {
				icon = R.drawable.file_extension_rtf;
			} else if (strPostfix.equals(getResources().getString(
					R.string.str_email_atts_tif))
					|| strPostfix.equals(getResources().getString(
							R.string.str_email_atts_tiff))) {
				icon = R.drawable.file_extension_tif;
			} else if (strPostfix.equals(getResources().getString(
					R.string.str_email_atts_txt))) {
				icon = R.drawable.file_extension_txt;
			} else if (strPostfix.equals(getResources().getString(
					R.string.str_email_atts_excel))) {
				icon = R.drawable.page_white_excel;
			} else if (strPostfix.equals(getResources().getString(
					R.string.str_email_atts_word))) {
				icon = R.drawable.word;
			} else if (strPostfix.equals(getResources().getString(
					R.string.str_email_atts_ppt))) {
				icon = R.drawable.ppt;
			}
		}
		return icon;
	}

	/**
	 * 判断是不是有body
	 * 
	 * @param emailBody
	 *            邮件体
	 * @return 是不是有body
	 */
	public boolean hasBody(String emailBody) {
		return StringUtil.hasText(emailBody);
	}
	/**
	 * 改变状态
	 */
	public void setBusy(boolean a) {
		// Set only through this setter; nothing else here changes it.
		busy=a;
	}
	/**
	 * 判断当前是不是在下载、删除、加载邮箱这其中
	 */
	public boolean isBusy() {
		return busy;
	}
	/**
	 * 返回
	 */
	public void back(){
		// Returns result code 20 with the current position to the list page and closes this
		// screen.
		Intent intent = new Intent(this, EmailListPage.class);
		intent.putExtra("mailPos", mailPos);
		setResult(20, intent);
		finish();
	}

	/**
	 * Called after every change to the shown mail, from both refreshCurrentMail and onMailLoaded.
	 */
	public abstract void refreshView();

	/**
	 * Used by openAttachment for attachments of at least 1M that are not cached yet.
	 */
	public abstract void loadImage(int pos);

	/**
	 * Set to false before each request and to true when the reply arrives.
	 */
	public abstract void setMailLoaded(boolean loaded);

	public abstract void showLoadFailed();

	/**
	 * Called from showError after the dialog is closed and the message is shown.
	 */
	public abstract void onDeleteFailed();

	/**
	 * Called after each move, a first load and each reply, so it must handle both end positions.
	 */
	public abstract void updateNavigation();

	/**
	 * Called when the position changes, including after a deleted id is removed.
	 */
	public abstract void updatePosition();

	public abstract void showLoading();

	public abstract void showLoadSuccess();

	/**
	 * Clears the previous mail's body before the next request starts.
	 */
	public abstract void clearContent();

	public abstract void hideLoading();
	
	/**
	 * Disabled at the start of each load.
	 */
	public abstract void setActionsEnabled(boolean enabled);
}
