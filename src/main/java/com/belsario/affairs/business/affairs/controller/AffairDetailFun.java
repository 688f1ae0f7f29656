package com.belsario.affairs.business.affairs.controller;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.affairs.business.AppBaseActivity;
import com.belsario.affairs.business.affairs.callback.DoBackBeforeCallback;
import com.belsario.affairs.business.affairs.callback.SubmitBeforeCallback;
import com.belsario.affairs.business.affairs.callback.TableInfoCallback;
import com.belsario.affairs.business.affairs.connect.DoBackBeforeConn;
import com.belsario.affairs.business.affairs.connect.SubmitBeforeConn;
import com.belsario.affairs.business.affairs.connect.TableInfoConn;
import com.belsario.affairs.business.affairs.data.MailDraft;
import com.belsario.affairs.business.affairs.data.MailInfo;
import com.belsario.affairs.business.affairs.view.AffairsFlowPage;
import com.belsario.affairs.business.affairs.view.AffairsSuggestionPage;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;

import java.util.HashMap;
import java.util.List;

/**
 * Base for the affair detail page. It holds the affair read from the launching intent, loads its
 * detail, routes to the suggestion page and opens attachments. Subclasses supply the views.
 */
public abstract class AffairDetailFun extends AppBaseActivity implements
		SubmitBeforeCallback, TableInfoCallback, DoBackBeforeCallback {

	/**
	 * 待办事务 主题
	 */
	private String affairsTitle = "";
	/**
	 * 待办事务 ID
	 */
	private String affairsId = "";
	/**
	 * 待办事务 表名
	 */
	private String tableName = "";

	/**
	 * 标记 是否加载过数据
	 */
	public boolean dataLoaded = false;

	/**
	 * Set only by openSubmitPage. It is forwarded as the "subType" extra, both directly and again
	 * later when onItemsLoaded runs.
	 */
	private int subType;
	
	/**
	 * 提交类型
	 */
	protected static final int SUBTYPE_SUGGESTION = 2;
	protected static final int SUBTYPE_APPROVAL = 1;

	/**
	 * 将显示的数据
	 */
	public List<MailInfo> detailItems = null;

	/**
	 * 附件变量 id
	 */
	public String[] attachmentIds = null;
	/**
	 * 附件变量名称
	 */
	public String[] attachmentNames = null;
	/**
	 * 附件变量 大小
	 */
	public String[] attachmentSizes = null;
	
	/**
	 * 获取到的数据
	 */
	private MailDraft detailData = null;

	public AffairDetailFun() {
		super();

		// Each instance registers itself with the base activity as soon as it is constructed,
		// before onCreate.
		pushActivity(this);
	}

	/**
	 * 让子类拿到父类参数
	 */
	public void initBundle() {

		// With no extras the fields keep their "" defaults. A missing key gives null from
		// getString, not "".
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {

			affairsTitle = bundle.getString("AffairsTitle");
			affairsId = bundle.getString("AffairsID");
			tableName = bundle.getString("AffairsTableName");

			LogUtil.log("AffairDetailFun initBundle", "title = " + affairsTitle
					+ " id = " + affairsId + " tableName = " + tableName);

		}

		return;
	}

	/**
	 * 请求 详情数据，获取 zid tableName ftzd ftfs
	 * 这些参数 被传给 发意见页面 (提交)
	 */

	protected void loadDetail() {

		// 如果没初始化 参数
		if (affairsId.equals("")) {
			// The intent is read only while the id still holds its "" default, so later loads
			// reuse the first values.
			initBundle();
		}

		showInnerLoading();

		// 获取 详情数据
		new TableInfoConn(this, affairsId, tableName, this, AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService", SharedPrefs.getToken(getApplicationContext()));

		// onTableLoaded and the error callbacks call showProgress(true) again when the request
		// ends.
		showProgress(false);

		return;
	}

	/**
	 * 重新加载 详情
	 */
	protected void reloadDetail() {

		loadDetail();

		return;
	}

	/**
	 * 设置 提交类型 并跳转
	 * @param x 提交类型
	 */
	protected void openSubmitPage(int x) {

		// subType must be stored before openSubTypePage, which branches on it; onItemsLoaded
		// forwards it later.
		subType = x;
		
		openSubTypePage();

		return;
	}

	/**
	 * 跳转到具体 选择页面
	 */
	private void openSubTypePage() {

		// Only SUBTYPE_SUGGESTION opens the page at once. Any other value first asks the server
		// through SubmitBeforeConn, and the reply arrives in onItemsLoaded.
		if (subType == SUBTYPE_SUGGESTION) {

			HashMap<String, String> bundle = new HashMap<String, String>();
			bundle.put("AffairsID", affairsId);
			bundle.put("AffairsTitle", affairsTitle);
			// Requires a prior non-null onTableLoaded. The extra keys differ from the getters: zid
			// comes from priority, tableName from mail type, ftzd from folder and ftfs from mail
			// id. AffairSuggestionFun reads them under these keys.
			bundle.put("zid", detailData.getPriority());
			bundle.put("tableName", detailData.getMailType());
			bundle.put("ftzd", detailData.getFolder());
			bundle.put("ftfs", detailData.getMailId());
			bundle.put("subType", subType + "");

			// 转向发意见 界面
			launchActivity(AffairsSuggestionPage.class, bundle, false);

			// 转向 审批意见 界面
		} else {

			new SubmitBeforeConn(this, affairsId, this, AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService", SharedPrefs.getToken(getApplicationContext()));
		}

		return;
	}

	@Override
	public void onItemsLoaded(List<MailInfo> items) throws Exception {

		detailItems = items;

		// Only the first item is used, so an empty list throws IndexOutOfBoundsException here.
		MailInfo firstItem = detailItems.get(0);
		String sfqyqm = firstItem.getFolderId();
		String operatortype = firstItem.getRemark();
		String yhm = firstItem.getImportance();

		HashMap<String, String> bundle = new HashMap<String, String>();
		bundle.put("AffairsID", affairsId);
		bundle.put("AffairsTitle", affairsTitle);
		bundle.put("zid", detailData.getPriority());
		bundle.put("tableName", detailData.getMailType());
		bundle.put("ftzd", detailData.getFolder());
		bundle.put("ftfs", detailData.getMailId());
		bundle.put("subType", subType + "");
		bundle.put("Sfqyqm", sfqyqm);
		bundle.put("operatortype", operatortype);
		bundle.put("yhm", yhm);

		// 转向发意见 界面
		launchActivity(AffairsSuggestionPage.class, bundle, false);

		return;
	}

	/**
	 * 请求失败 关闭进度条，提示 错误信息
	 */
	@Override
	public void onError3(String error) {

		// 隐藏进度条
		showProgress(true);

		hideLoading();
		
		hideInnerLoadingOnError();
		
		showToast(this, error);

		return;
	}

	/**
	 * 打开流转界面
	 */
	protected void openFlowPage() {

		HashMap<String, String> bundle = new HashMap<String, String>();
		bundle.put("AffairsID", affairsId);

		launchActivity(AffairsFlowPage.class, bundle, false);

		return;
	}

	/**
	 * 获取 页面标题
	 * 
	 * @return String Title
	 */
	public String getAffairsTitle() {

		return affairsTitle;
	}

	/**
	 * A null result only restores progress. The inner loading stays shown and dataLoaded stays
	 * false.
	 */
	@Override
	public void onTableLoaded(MailDraft data) throws Exception {

		// 关闭 进度条
		this.showProgress(true);

		if (data != null) {

			detailData = data;

			hideInnerLoading();
			
			// 显示 详情页
			showDetail(data);

			dataLoaded = true;
		}

		return;
	}

	@Override
	public void onError2(String error) {

		showProgress(true);

		showToast(this, error);
		
		// Unlike onError3, this clears the view and leaves through back(), which nulls every
		// field.
		clearView();

		// 返回
		back();
		
		return;
	}

	/**
	 * 打开附件：本地已有则直接打开，否则下载
	 * 
	 * @param position
	 *            所点击的附件序号
	 */
	public void openAttachment(int position) {

		// attachmentIds and attachmentNames are parallel arrays, and position must be valid in
		// both.
		String Id = attachmentIds[position];

		// The local name joins id and name. For example, id "12" with "a.pdf" gives "12_-a.pdf",
		// so equal names under different ids don't collide.
		String filename = Id + "_-" + attachmentNames[position];

		String attachmentpath = AppUtil.getDownloadPath(this) + "Attachment/";
		String cachepath = getCacheDir() + "/Attachment/";

		int downloadmode = 0;
		// The main body uses mode 1. Mode 1 fails both local lookups below, so the main body is
		// always requested again.
		if (this.isMainBody(position)) {

			downloadmode = 1;

		} else {

			downloadmode = 0;
		}

		/**
		 * 需要下载的文件在服务器的情况 1、在下载目录下有相同文件，则打开文件 2、在缓存目录下有相同文件，则打开文件 3、在都没有的情况下，向服务器端请求文件
		 * 正文 总是 重新请求
		 */
		if (AppUtil.fileExists(attachmentpath, filename)
				&& downloadmode == 0) {

			AppUtil.openFile(this, attachmentpath, filename);

		} else if (AppUtil.fileExists(cachepath, filename)
				&& downloadmode == 0) {

			AppUtil.openFile(this, cachepath, filename);

			// 1M 以上文件，交给子类处理
		} else if (this.isLargeAttachment(position)) {

			// This check comes after the local lookups, so a large file already on disk opens
			// without the dialog.
			showLargeAttachmentDialog(position);

		} else {

			downloadAttachment(position, downloadmode);
		}

		return;
	}

	/**
	 * 判断附件是否为正文 (名称为 “正文.doc”)
	 * 
	 * @param position
	 *            所点击的位置
	 * @return true 表示 正文
	 */
	protected boolean isMainBody(int position) {

		// Exact, case-sensitive match on the whole name.
		return "正文.doc".equals(attachmentNames[position]) ? true : false;
	}

	/**
	 * 判断是否是大附件 (1M 及以上)
	 * 
	 * @param position
	 *            附件位置
	 * @return true 表示 大附件
	 */
	public boolean isLargeAttachment(int position) {

		boolean isLarge = false;

		// A null array, an out-of-range position or a blank size all count as not large.
		if (attachmentSizes != null && position < attachmentSizes.length) {

			String sizeStr = attachmentSizes[position];

			if (sizeStr != null && !"".equals(sizeStr.trim())) {

				// The size is read as megabytes: "1.5M" gives 1.5 (large), "0.8M" gives 0.8 (not
				// large). Any other suffix, such as "512K", makes Double.valueOf throw
				// NumberFormatException.
				sizeStr = sizeStr.replaceAll("M", "");
				Double size = Double.valueOf(sizeStr);
				if (size >= 1.0) {

					isLarge = true;
				}
			}
		}

		return isLarge;
	}

	/**
	 * 开始下载附件
	 * 
	 * @param position
	 *            下载的附件位置
	 */
	public void downloadAttachment(int position, int downloadmode) {

		Intent intent = new Intent(this, FileDownLoadPage.class);
		intent.putExtra("id", attachmentIds[position]);
		intent.putExtra("name", attachmentNames[position]);
		// Mode 1 is for the main body and 0 for other attachments, sent as an int extra.
		intent.putExtra("downloadmode", downloadmode);

		startActivity(intent);
	}

	/**
	 * 向服务器 请求 退回前 信息
	 */
	protected void loadFlow() {

		showLoading();
		
		// 向服务器请求 信息
		new DoBackBeforeConn(this, affairsId, this, AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService", SharedPrefs.getToken(getApplicationContext()));
		
		return;
	}

	/**
	 * 流转初始化信息 返回
	 */
	@Override
	public void onSuccess() throws Exception {

		// When the back-before request succeeds, it goes straight to the suggestion page as
		// SUBTYPE_SUGGESTION.
		openSubmitPage(SUBTYPE_SUGGESTION);

		return;
	}

	/**
	 * 流转初始化信息 返回 错误
	 */
	@Override
	public void onError8(String error) {

		hideLoading();
		
		showToast(this, error);

		return;
	}

	/**
	 * 返回主页面
	 */
	public void back() {

		// After this, affairsId is null, so loadDetail on the same instance would throw at its
		// equals check.
		affairsTitle = null;
		affairsId = null;
		tableName = null;

		detailItems = null;

		attachmentIds = null;
		attachmentNames = null;
		attachmentSizes = null;

		detailData = null;

		backView();

		return;
	}
	
	
	public abstract void clearView();

	public abstract void hideInnerLoading();

	public abstract void hideInnerLoadingOnError();

	/**
	 * 设置 显示条，恢复 可操作性
	 */
	public abstract void showProgress(boolean flag);

	/**
	 * 加载 系统条
	 */
	public abstract void showInnerLoading();

	/**
	 * 显示 具体数据
	 * 
	 * @param data
	 */
	public abstract void showDetail(MailDraft data);
	
	
	/**
	 * 处理 大附件
	 * @param index  表示点击位置
	 */
	public abstract void showLargeAttachmentDialog(int index);
	
}
