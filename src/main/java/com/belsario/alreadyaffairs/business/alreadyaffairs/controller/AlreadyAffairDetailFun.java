/*
 * Drives one affair's detail screen. It reads the affair title, id and table name from the
 * launching intent, then sends server requests that receive this activity as both context and
 * callback, so results arrive through the callback methods implemented here. Subclasses supply the
 * view side: loading state, binding, dialogs and the service start/stop pair. loadDetail stops the
 * service and disables the page before its request, and onTaskLoaded re-enables the page and
 * restarts the service. Attachments are opened by one shared index into the fileIds, fileNames and
 * fileSizes arrays.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.controller;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.alreadyaffairs.business.AlreadyAffairAppBaseActivity;
import com.belsario.alreadyaffairs.business.alreadyaffairs.callback.LinkListCallback;
import com.belsario.alreadyaffairs.business.alreadyaffairs.callback.ReturnCallback;
import com.belsario.alreadyaffairs.business.alreadyaffairs.callback.TaskDetailCallback;
import com.belsario.alreadyaffairs.business.alreadyaffairs.connection.GetDoBackBeforeConn;
import com.belsario.alreadyaffairs.business.alreadyaffairs.connection.GetTableInfoConn;
import com.belsario.alreadyaffairs.business.alreadyaffairs.connection.SubmitBeforeConn;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairGroup;
import com.belsario.alreadyaffairs.business.alreadyaffairs.model.AffairQuery;
import com.belsario.alreadyaffairs.business.alreadyaffairs.view.AlreadyAffairsFlowPage;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;

import java.util.HashMap;
import java.util.List;

/**
 * 已办事务详细业务逻辑父类
 *
 */
public abstract class AlreadyAffairDetailFun extends AlreadyAffairAppBaseActivity implements LinkListCallback,
		TaskDetailCallback, ReturnCallback {
    private String affairTitle = "";// 已办事物标题
    private String affairId = "";// 已办标识
    private String affairTableName = "";// 返回的流程名称
    public boolean loaded = false;
    public List<AffairQuery> flowSteps = null;// 环节列表数据
    protected String affairType;// 主页面标识-邮件类型

    /**
     * fileIds, fileNames and fileSizes are parallel arrays read at the same attachment index.
     * isLargeAttachment tolerates a fileSizes array that is null or shorter than the others.
     */
    public String[] fileIds = null;// 附件ID
    public String[] fileNames = null;// 附件名称
    public String[] fileSizes = null;// 文件大小

    /**
     * Sent to the download page as its "downloadmode" extra. saveAppStatus uses 0 to mean a local
     * copy may be opened, and MODE_PRIMARY to force the download path.
     */
    protected static final int MODE_PRIMARY = 1;
    protected static final int MODE_SECONDARY = 2;

    public AlreadyAffairDetailFun() {
	// Registers the instance with the base activity's stack as soon as it is constructed, before
	// any lifecycle callback runs.
	pushActivity(this);//存放当前activity
    }

    /**
     * 获取从列表界面传递过来的值
     */
    public void initBundle() {
	Bundle bundle = getIntent().getExtras();
	// These keys match the ones the list screen puts in its parameters. A missing key leaves the
	// field null rather than empty, because Bundle.getString returns null.
	if (bundle != null) {
	    affairTitle = bundle.getString("AffairsTitle");
	    affairId = bundle.getString("AffairsID");
	    affairTableName = bundle.getString("AffairsTableName");
	    affairType = bundle.getString("type");
	    LogUtil.log("AffairDetailFun initBundle", "title = " + affairTitle + " id = " + affairId + " tableName = "
		    + affairTableName);
	}

    }

    /**
     * 加载详情
     */
    protected void loadDetail() {
	// Extras are read only while the id is still empty, so a refresh reuses the keys read on the
	// first load.
	if (affairId.equals("")) {
	    initBundle();
	}

	stopMailService();
	new GetTableInfoConn(AlreadyAffairDetailFun.this, affairId, affairTableName, AlreadyAffairDetailFun.this,
		AppUtil.getServerUrl(AlreadyAffairDetailFun.this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
		SharedPrefs.getToken(getApplicationContext()));
	// The page is disabled right after the request is sent; onTaskLoaded, onFailure2 and onError2
	// each enable it again.
	setLoading(false);
    }

    /**
     * 刷新
     */
    protected void refresh() {
	loadDetail();
    }

    /**
     * 请求环节列表数据
     *
     * @param status
     */
    protected void saveAffairsUnreadCount(int status) {
	// The status argument is ignored; every call sends the same request for the current affair id.
	requestAttachmentList();
    }

    private void requestAttachmentList() {
	new SubmitBeforeConn(AlreadyAffairDetailFun.this, affairId, AlreadyAffairDetailFun.this,
		AppUtil.getServerUrl(AlreadyAffairDetailFun.this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
		SharedPrefs.getToken(getApplicationContext()));
    }

    @Override
    public void onLinksLoaded(List<AffairQuery> links) throws Exception {
	flowSteps = links;
	// Only the first step is examined, and an empty list makes get(0) throw to the caller. The
	// warning appears when that step's sender is not "结束" and its status is blank.
	AffairQuery query = links.get(0);
	if (!flowSteps.get(0).getSender().trim().equals("结束") && flowSteps.get(0).getStatus().trim().equals("")) {
	    showToast(AlreadyAffairDetailFun.this, "该环节未设置操作人，请去电脑上处理该事务！");
	    dismissLoadingDialog();
	}
    }

    @Override
    public void onFailure2(String message) {
	setLoading(true);// 激活页面
	dismissLoadingDialog();
	hideReviewLoading();
	showToast(this, message);
    }

    /**
     * 打开流程页面
     */
    protected void openFlowPage() {
	HashMap<String, String> params = new HashMap<String, String>();
	params.put("AffairsID", affairId);
	openActivity(AlreadyAffairsFlowPage.class, params, false);
    }

    /**
     * 获取标题
     *
     * @return
     */
    public String getAffairTitle() {
	return affairTitle;
    }

    @Override
    public void onTaskLoaded(AffairGroup task) throws Exception {
	// 加载成功后激活
	setLoading(true);
	if (task != null) {
	    startMailService();
	    bindDetail(task);
	    loaded = true;
	}
    }

    @Override
    public void onError2(String message) {
	setLoading(true);// 激活页面
	showToast(this, message);
	hideSubmitLoading();
	back();
    }

    /**
     * 打开附件：本地已有文件时直接打开，否则进入下载页
     *
     * @param status
     *            附件下标
     */
    public void saveAppStatus(int status) {
	// 文件ID
	String id = fileIds[status];
	// 文件名
	String name = fileNames[status] + "";
	// 文件Id+文件名
	String idAndName = id + "_-" + name;
	// 附件存储路径
	String mailPath = AppUtil.getStoragePath(this) + "Attachment/";
	// 附件缓存路径
	String offlineMailPath = getCacheDir() + "/Attachment/";
	// Stays 0 for ordinary attachments, which lets a local copy be opened. The body document gets
	// MODE_PRIMARY, so it skips both local lookups and always reaches the large-file handler or
	// the download page.
	int DOWNLOADMODE = 0;
	if (isBodyDocument(status)) {
	    // 正文不使用本地文件
	    DOWNLOADMODE = AlreadyAffairDetailFun.MODE_PRIMARY;
	}
	// Files are stored as id + "_-" + name, so id "12" with name "a.pdf" is looked for as
	// "12_-a.pdf". The storage Attachment folder is checked first, then the cache Attachment
	// folder.
	if (AppUtil.fileExists(mailPath, idAndName)
		&& DOWNLOADMODE == 0) {
	    // 文件存在,直接打开
	    AppUtil.openFile(this, mailPath, idAndName);
	} else if (AppUtil.fileExists(offlineMailPath, idAndName)
		&& DOWNLOADMODE == 0) {
	    // 缓存文件存在,直接打开
	    AppUtil.openFile(this, offlineMailPath, idAndName);
	} else {
	    // When no local copy is used, attachments of 1M or more go to the subclass's
	    // saveEmailUnreadCount. Smaller ones open the download page with the chosen mode.
	    if (isLargeAttachment(status)) {// 判断附件是否大于1M
		saveEmailUnreadCount(status);
	    } else {
		// 直接打开下载页面
		openDownloadPage(status, DOWNLOADMODE);
	    }
	}
    }

    protected boolean isBodyDocument(int status) {
	return "正文.doc".equals(fileNames[status]);
    }

    public boolean isLargeAttachment(int status) {//判断附件是否过大

	boolean result = false;
	if (fileSizes == null || status >= fileSizes.length) {
	    return result;
	}
	String fileSize = fileSizes[status];
	if (fileSize == null || "".equals(fileSize.trim())) {
	    return result;
	}
	// Sizes are read as megabytes after every "M" is removed: "1.5M" gives 1.5 and counts as
	// large, while "0.8M" gives 0.8 and does not. Text that is still not a number, such as "800K",
	// makes Double.valueOf throw NumberFormatException.
	if (Double.valueOf(fileSize.replaceAll("M", "")) >= 1) {
	    return true;
	}
	return result;
    }

    /**
     * 打开下载页
     *
     * @param status
     *            下载文件下标
     * @param mode
     *            下载方式
     */
    public void openDownloadPage(int status, int mode) {
	Intent intent = new Intent(this, FileDownLoadPage.class);
	intent.putExtra("id", fileIds[status]);
	intent.putExtra("name", fileNames[status]);
	intent.putExtra("downloadmode", mode);
	startActivity(intent);
    }

    /**
     * 加载回退数据
     */
    protected void loadReview() {
	// 显示加载框，等待回退数据加载完毕
	showLoadingDialog();
	// The dialog is shown before the request is sent; onFailure and onFailure2 both dismiss it.
	new GetDoBackBeforeConn(this, affairId, this,
		AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
		SharedPrefs.getToken(getApplicationContext()));
    }

    @Override
    public void onRefresh() throws Exception {
	saveAffairsUnreadCount(2);
    }

    @Override
    public void onFailure(String message) {
	dismissLoadingDialog();
	showToast(this, message);
    }

    /**
     * 清空数据并返回
     */
    public void back() {
	// Drops the affair keys, steps and attachment arrays, then leaves through backView.
	affairTitle = null;
	affairId = null;
	affairTableName = null;
	flowSteps = null;
	fileIds = null;
	fileNames = null;
	fileSizes = null;
	backView();
    }

    /**
     * 附件太大时的处理方法
     *
     * @param status
     *            附件下标
     */

    public abstract void saveEmailUnreadCount(int status);

    /**
     * 激活页面
     */

    public abstract void setLoading(boolean load);

    /**
     * 设置显示信息
     */

    public abstract void bindDetail(AffairGroup infos);

    /**
     * 停止已办事项服务
     */
    public abstract void stopMailService();

    /**
     * 开始已办事项服务
     */
    public abstract void startMailService();

    /**
     * 回退数据加载完毕，隐藏加载框
     */
    public abstract void hideReviewLoading();

    /**
     * 隐藏提交loading
     */
    public abstract void hideSubmitLoading();

}
