/*
 * Drives a notice detail screen. It reads the notice ids, the starting index and a bundle of
 * summary Notice objects from the launching Intent, and shows the stored summary at once. It then
 * fetches the full notice through NoticeInfoConnection, which answers through onInfoLoaded or
 * onError. Concrete subclasses do all drawing through the abstract hooks. This class keeps the
 * current index, the text fields and three parallel attachment arrays that fillNotice replaces for
 * each notice. Previous and next navigation move the index and repeat the summary-then-fetch
 * sequence. Attachments open from a local copy when one exists, otherwise through a large-file
 * dialog or the download page.
 */
package com.belsario.notice.business.notice.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;
import com.belsario.notice.R;
import com.belsario.notice.business.notice.protocol.NoticeInfoCallback;
import com.belsario.notice.business.notice.connection.NoticeInfoConnection;
import com.belsario.notice.business.notice.data.Notice;

import java.io.File;

public abstract class NoticeDetailFun extends AppBaseActivity implements
		NoticeInfoCallback {
	/**
	 * Index into noticeIds of the notice on screen; its decimal string form is also the key into
	 * noticeBundle.
	 */
	private int currentIndex = 0;
	private String currentNoticeId = null;
	private String publisher = null;
	private String source = null;
	private String receiveTime = null;
	private String content = null;
	/**
	 * Ids of every notice the user can page through; the navigation bounds and getCurrentNoticeId
	 * read it, so it must be non-null once loading passes the bounds check.
	 */
	private String[] noticeIds = null;
	private String noticeType = "";
	/**
	 * Summary Notice objects keyed by the string form of their index, e.g. "0" or "1", used to
	 * fill the screen before the detail request returns.
	 */
	private Bundle noticeBundle = null;
	private String moduleType = "";
	/**
	 * Parallel arrays: position i in ids, names and sizes describes the same attachment, and the
	 * open and download methods index all of them with one position.
	 */
	private String[] attachmentIds = null;
	private String[] attachmentNames = null;
	private String[] attachmentSizes = null;

	/**
	 * Drawing hooks implemented by the concrete screen; for example, fillNotice calls
	 * showNoticeBody and then showNoticeExtras after updating the fields.
	 */
	public abstract void showNoticeBody();

	public abstract void showAttachments();

	public abstract void showLoading();

	public abstract void hideLoading();

	public abstract void showLoadError();

	public abstract void refreshHeader();

	public abstract void updateNavigation();

	public abstract void showNoticeExtras();

	public abstract void clearNoticeViews();

	public abstract void clearAttachments();

	public abstract void addOaAttachment(int index, String id, String name,
			int icon, String size);

	public abstract void addJwAttachment(int index, String id, String name,
			int icon, String size);

	public abstract void onNoticeRendered();

	public abstract void showLargeFileDialog(int attachmentIndex);

	public NoticeDetailFun() {
		addView(this);
	}

	public void loadNoticeFromIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			setCurrentIndex(intent.getIntExtra("n_index", 0));// 获得传递的Notice的index
			noticeIds = intent.getStringArrayExtra("n_id");// 获得此页面显示的Notice的ID集合
			noticeType = intent.getStringExtra("n_type");
			moduleType = intent.getStringExtra("type");
			noticeBundle = intent.getBundleExtra("noticeBundles");
			// The index must lie within noticeIds, otherwise the screen closes through back()
			// before anything is shown; e.g. n_index 3 with two ids leaves at once.
			if (noticeIds == null || getCurrentIndex() < 0
					|| getCurrentIndex() >= noticeIds.length) {
				back();
				return;
			}
			setCurrentNoticeId(noticeIds[getCurrentIndex()]);// 获得Notice的ID
			refreshHeader();
			updateNavigation();
			// The summary for this index is shown first, so content appears before the detail
			// request returns.
			Notice notice = (Notice) noticeBundle.get(String
					.valueOf(getCurrentIndex()));
			fillNotice(notice);
			// The detail request is sent only for a non-empty id.
			if (currentNoticeId != null && !currentNoticeId.equals("")) {
				// 访问数据Web Service
				requestDetail(getCurrentIndex());
			}
		}
	}

	/**
	 * Shows loading, builds the service address from the configured server plus the fixed
	 * interface path and sends the saved token. The answer arrives in onInfoLoaded or onError
	 * because this activity is passed as the callback. Nothing happens when noticeIds is null.
	 */
	public void requestDetail(int index) {
		if (noticeIds != null) {// 判断是否存在noticeIds.
			showLoading();
			String server = AppUtil.getServerAddress(this)
					+ "/zftal-mobile/webservice/zhInterface/MobileInterfaceXMLService";
			String token = SharedPrefs.getToken(getApplicationContext());
			// The request uses getCurrentNoticeId(), which reads noticeIds at currentIndex, so
			// currentIndex must already point at the wanted notice.
			new NoticeInfoConnection(this, getCurrentNoticeId(), this,
					noticeType, moduleType, server, token);
		}
	}

	public void reloadCurrent() {
		requestDetail(getCurrentIndex());
	}

	// 显示内容
	@Override
	public void onInfoLoaded(Notice notice) throws Exception {
		// A null notice is handled as a failed load and shows the error view.
		if (notice != null) {
			// The response is drawn only when the notice's title equals the current notice id;
			// otherwise it is dropped and hideLoading is not called.
			if (notice.getTitle().equals(getCurrentNoticeId())) {
				hideLoading();
				// 填充数据.
				fillNotice(notice);
				showAttachments();
				// 展示附件
				if ("oa".equals(notice.getSource())) {
					buildOaAttachments();
				} else if ("jw".equals(notice.getSource())) {
					buildJwAttachments();
				}
				onNoticeRendered();
			}
		} else {
			showLoadError();
		}
	}

	private void buildJwAttachments() {
		clearAttachments();
		// Rows are built only when both attachmentIds and attachmentNames are non-empty; the loop
		// follows the names array and each row gets an empty id.
		if (attachmentIds != null && attachmentIds.length > 0) {
			if (attachmentNames != null && attachmentNames.length > 0) {
				int count = attachmentNames.length;
				for (int i = 0; i < count; i++) {
					String id = "";
					String name = getAttachmentNames()[i].trim();
					int imageRes = AppUtil.getFileIconRes(this, name);
					String sizeText = "";
					// Sizes are optional per row: a missing or blank entry gives empty size text,
					// otherwise it is wrapped in parentheses, e.g. "1.2M" becomes "(1.2M)".
					if (attachmentSizes != null && i < attachmentSizes.length) {
						String size = attachmentSizes[i].trim();
						sizeText = size == null || "".equals(size) ? "" : "("
								+ size + ")";
					}
					addJwAttachment(i, id, name, imageRes, sizeText);
				}
			}
		}
	}

	private void buildOaAttachments() {
		clearAttachments();
		if (attachmentIds != null && attachmentIds.length > 0) {
			if (attachmentNames != null && attachmentNames.length > 0) {
				// Rows follow the ids array here, so names must have at least as many entries as
				// ids.
				int count = attachmentIds.length;
				for (int i = 0; i < count; i++) {
					String id = getAttachmentIds()[i].trim();
					String name = getAttachmentNames()[i].trim();
					int imageRes = AppUtil.getFileIconRes(this, name);
					String sizeText = "";
					if (attachmentSizes != null && i < attachmentSizes.length) {
						String size = attachmentSizes[i].trim();
						sizeText = size == null || "".equals(size) ? "" : "("
								+ size + ")";
					}
					addOaAttachment(i, id, name, imageRes, sizeText);
				}
			}
		}
	}

	// 更给解析出来的Notice
	private void fillNotice(Notice notice) {
		// A null notice leaves every field unchanged. Otherwise names are kept from the previous
		// notice when the new one has none. Ids and sizes are always overwritten, even with null,
		// and the body and extras are redrawn.
		if (notice != null) {
			setPublisher(notice.getTitle12());
			setSource(notice.getTime());
			setReceiveTime(notice.getPublisher());
			setContent(notice.getContent());
			setAttachmentIds(notice.getAttIds());
			String[] names = notice.getAttNames();
			if (names != null) {
				setAttachmentNames(names);
			}
			setAttachmentSizes(notice.getAttSizes());
			showNoticeBody();
			showNoticeExtras();

		}
	}

	@Override
	public void onError(String errorMseeage) {
		// Every failure reported by the connection ends here; the message text is not passed on to
		// the view.
		stopDialog();
		showLoadError();
	}

	public void showPrevNotice() {
		// At index 0 nothing moves, but header and navigation still refresh. Otherwise old views
		// are cleared before the summary for the new index is shown and its detail requested.
		if (currentIndex > 0) {
			clearNoticeViews();
			this.currentIndex--;
			Notice notice = (Notice) noticeBundle.get(String
					.valueOf(getCurrentIndex()));
			fillNotice(notice);
			requestDetail(getCurrentIndex());// 访问数据Web Service
		}
		refreshHeader();
		updateNavigation();
	}

	public void showNextNotice() {
		// The upper bound is noticeIds.length - 1, e.g. with 5 ids the last reachable index is 4.
		if (currentIndex < noticeIds.length - 1) {
			clearNoticeViews();
			this.currentIndex++;
			Notice notice = (Notice) noticeBundle.get(String
					.valueOf(getCurrentIndex()));
			fillNotice(notice);
			requestDetail(getCurrentIndex());// 访问数据Web Service
		}
		refreshHeader();
		updateNavigation();
	}

	public boolean isFirstNotice() {
		return (currentIndex <= 0);
	}

	public boolean isLastNotice() {
		return (currentIndex >= noticeIds.length - 1);
	}

	public void openAttachment(int attachmentIndex) {
		// The local copy is named id + "_-" + name, e.g. id "12" and "a.pdf" give "12_-a.pdf". It
		// is looked for first in the storage Attachment folder, then in the app cache. If neither
		// has it, sizes of 1M or more go to showLargeFileDialog and smaller ones to the download
		// page. A negative index does nothing.
		if (attachmentIndex >= 0) {
			String id = getAttachmentIds()[attachmentIndex];
			String name = id + "_-" + getAttachmentNames()[attachmentIndex];
			String perFilePath = AppUtil.getStorageDir(this) + "Attachment/";
			String alternateFilePath = getCacheDir() + "/Attachment/";
			if (isCachedFile(perFilePath, name)) {
				openFile(perFilePath, name);
			} else if (isCachedFile(alternateFilePath, name)) {
				openFile(alternateFilePath, name);
			} else if (isLargeAttachment(attachmentIndex)) {
				showLargeFileDialog(attachmentIndex);
			} else {
				openDownloadPage(attachmentIndex);
			}
		}
	}

	public void openJwAttachment(int attachmentIndex) {
		// Same lookup order, but the local file name is the plain attachment name without an id
		// prefix, and downloads go through openDownloadPageByName.
		if (attachmentIndex >= 0) {
			String name = getAttachmentNames()[attachmentIndex];
			String perFilePath = AppUtil.getStorageDir(this) + "Attachment/";
			String alternateFilePath = getCacheDir() + "/Attachment/";
			if (isCachedFile(perFilePath, name)) {
				openFile(perFilePath, name);
			} else if (isCachedFile(alternateFilePath, name)) {
				openFile(alternateFilePath, name);
			} else if (isLargeAttachment(attachmentIndex)) {
				showLargeFileDialog(attachmentIndex);
			} else {
				openDownloadPageByName(attachmentIndex);
			}
		}
	}

	public void openDownloadPage(int attachmentIndex) {
		Intent downloadPage = new Intent(this, FileDownLoadPage.class);
		downloadPage.putExtra("id", getAttachmentIds()[attachmentIndex]);
		downloadPage.putExtra("name", getAttachmentNames()[attachmentIndex]);
		downloadPage.putExtra("type", moduleType);
		startActivity(downloadPage);
	}

	public void openDownloadPageByName(int attachmentIndex) {
		Intent downloadPage = new Intent(this, FileDownLoadPage.class);
		// Passes an empty id, so only the name and module type describe the file.
		downloadPage.putExtra("id", "");
		downloadPage.putExtra("name", getAttachmentNames()[attachmentIndex]);
		downloadPage.putExtra("type", moduleType);
		startActivity(downloadPage);
	}

	private void openFile(String filePath, String fileName) {
		File file = new File(filePath, fileName);
		try {
			startActivity(AppUtil.getOpenFileIntent(this, file));
		} catch (Exception e) {
			Intent intent = new Intent(AppUtil.getOpenFileIntent(this, file));
			intent.setDataAndType(Uri.fromFile(file), "*/*");
			startActivity(intent);
		}
	}

	/**
	 * Returns true only for a non-empty path and name whose file exists with length above zero. A
	 * zero-length file is deleted and counted as absent, so callers fall through to downloading it
	 * again.
	 */
	public static boolean isCachedFile(String path, String fileName) {
		boolean result = false;
		if (path != null && !"".equals(path) && fileName != null
				&& !"".equals(fileName)) {
			File file = new File(path, fileName);
			if (file.exists()) {
				if (file.length() == 0) {
					file.delete();
				} else {
					result = true;
				}
			}
		}
		return result;
	}

	public boolean isLargeAttachment(int attachmentIndex) {
		boolean isLarge = false;
		// Sizes are read as megabytes by removing every "M" and parsing the rest: "2.5M" gives 2.5
		// and counts as large, "0.8M" gives 0.8 and does not. Missing or blank sizes count as
		// small; text that is not a number after removal makes Double.valueOf throw
		// NumberFormatException.
		if (attachmentSizes != null && attachmentIndex < attachmentSizes.length) {
			String size = attachmentSizes[attachmentIndex];
			if (size != null && !"".equals(size.trim())) {
				double fileSize = Double.valueOf(size.replaceAll("M", ""));
				if (fileSize >= 1) {
					isLarge = true;
				}
			}
		}
		return isLarge;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public String getCurrentNoticeId() {
		// Re-reads the id from noticeIds at the current index on every call and stores it, so the
		// field follows navigation.
		currentNoticeId = noticeIds[getCurrentIndex()];
		return currentNoticeId;
	}

	public void setCurrentNoticeId(String currentNoticeId) {
		this.currentNoticeId = currentNoticeId;
	}

	public String getPageIndicator() {
		// One-based position over the total, e.g. index 2 with 5 ids gives "3/5".
		return (getCurrentIndex() + 1) + "/" + noticeIds.length;
	}

	public void setPublisher(String publisher) {
		this.publisher = publisher;
	}

	public String getPublisher() {
		// A null or empty publisher is replaced by the "unknown" string resource and kept in the
		// field.
		if (publisher == null || publisher.equals("")) {
			publisher = getResources().getString(
					R.string.str_tv_notice_unknown);
		}
		return publisher;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		// Prefixes the source label to the stored value, or to "unknown" when it is empty, and
		// stores the labelled text back in the field.
		if (source == null || source.equals("")) {
			source = getString(R.string.str_tv_notice_source)
					+ getResources()
							.getString(R.string.str_tv_notice_unknown);
		} else {
			source = getString(R.string.str_tv_notice_source) + source;
		}
		return source;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	public String getReceiveTime() {
		if (receiveTime == null || receiveTime.equals("")) {
			receiveTime = getString(R.string.str_tv_email_receive_time)
					+ getResources().getString(
							R.string.str_tv_notice_unknown);
		} else {
			receiveTime = getString(R.string.str_tv_email_receive_time)
					+ receiveTime;
		}
		return receiveTime;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getContent() {
		if (content == null || content.equals("")) {
			content = getResources()
					.getString(R.string.str_tv_notice_uncontent);
		}
		return content;
	}

	public String getContentHtml() {
		// The content is first cut down by filterNoticeContent, then parsed as HTML with
		// NoticeImageGetter supplying images, and returned as plain text without markup.
		CharSequence temp = Html.fromHtml(filterNoticeContent(getContent()),
				new NoticeImageGetter(this), null);
		return temp.toString();
	}

	private String filterNoticeContent(String content) {
		String result = "";
		if (content != null) {
			// Keeps the span from the first "<DIV" up to, not including, the last "</DIV>", trying
			// uppercase before lowercase; e.g. "x<div>a</div>y" gives "<div>a". Without both tags
			// the whole text is returned, and null gives "".
			int end = content.length();
			// 以<div>为标准形式
			if (content.indexOf("<DIV") != -1
					&& content.lastIndexOf("</DIV>") != -1) {
				int start = content.indexOf("<DIV");
				end = content.lastIndexOf("</DIV>");
				LogUtil.debug("dev", "getFilterNoticeContent(<DIV>) start="
						+ start + "      end=" + end);
				result = content.substring(start, end);
			} else if (content.indexOf("<div") != -1
					&& content.lastIndexOf("</div>") != -1) {// 不存在<DIV>，则查找<div>
				int start = content.indexOf("<div");
				end = content.lastIndexOf("</div>");
				LogUtil.debug("dev", "getFilterNoticeContent(<div>) start="
						+ start + "      end=" + end);
				result = content.substring(start, end);
			} else {
				LogUtil.debug("dev", "getFilterNoticeContent() start=" + 0
						+ "      end=" + end);
				result = content.substring(0, end);
			}
		}
		return result;
	}

	public String[] getAttachmentNames() {
		return attachmentNames;
	}

	public void setAttachmentNames(String[] attachmentNames) {
		this.attachmentNames = attachmentNames;
	}

	public String[] getAttachmentIds() {
		return attachmentIds;
	}

	public void setAttachmentIds(String[] attachmentIds) {
		this.attachmentIds = attachmentIds;
	}

	public String[] getAttachmentSizes() {
		return attachmentSizes;
	}

	public void setAttachmentSizes(String[] attachmentSizes) {
		this.attachmentSizes = attachmentSizes;
	}

	public void back() {
		// 返回按钮
		backView();
	}

	@Override
	protected void onDestroy() {
		// After the base class teardown, drops the text and array fields; currentIndex,
		// noticeBundle and the type strings are left as they are.
		super.onDestroy();
		currentNoticeId = null;
		publisher = null;
		source = null;
		receiveTime = null;
		content = null;
		noticeIds = null;
		attachmentIds = null;
		attachmentNames = null;
		attachmentSizes = null;
	}
}
