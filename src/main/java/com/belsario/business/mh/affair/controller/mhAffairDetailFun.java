/*
 * Drives an affair detail screen: loadDetail reads the affair id, title and table name from the
 * intent and requests the table info, and onTableInfo stores the returned TaskDetail and hands it
 * to the subclass's view hooks. The stored detail later feeds onNextSteps, which opens
 * mhAffairsSuggestionPage with the detail's zone, table and send fields, so table info must arrive
 * before a flow list is requested. Two request chains reach that page: loadFlowOfType goes
 * straight to the next-step request, while loadOperation first sends the pre-return request and
 * its onSuccess continues with type two. Attachments are opened from local copies or handed to
 * FileDownLoadPage.
 */
package com.belsario.business.mh.affair.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belsario.business.mh.affair.callback.BeforeSubmitCallback;
import com.belsario.business.mh.affair.callback.DoBackBeforeCallback;
import com.belsario.business.mh.affair.callback.TableInfoCallback;
import com.belsario.business.mh.affair.callback.request.DoBackBeforeConn;
import com.belsario.business.mh.affair.callback.request.SubmitBeforeConn;
import com.belsario.business.mh.affair.callback.request.TableInfoConn;
import com.belsario.business.mh.affair.mhAppBaseActivity;
import com.belsario.business.mh.affair.model.NextNode;
import com.belsario.business.mh.affair.model.TaskDetail;
import com.belsario.business.mh.affair.view.mhAffairsFlowPage;
import com.belsario.business.mh.affair.view.mhAffairsSuggestionPage;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;
import com.belsario.tokenerr.RetryCallback;

import java.util.HashMap;
import java.util.List;

public abstract class mhAffairDetailFun extends mhAppBaseActivity implements
		BeforeSubmitCallback, TableInfoCallback, DoBackBeforeCallback,RetryCallback {

	/** 操作类型 */
	protected static final int OPERATION_TYPE_ONE = 1;

	/**
	 * Type two is the one onSuccess uses after the pre-return request; the chosen type travels to
	 * the suggestion page as the subType extra.
	 */
	protected static final int OPERATION_TYPE_TWO = 2;

	private String affairsTitle = "";

	private String affairsId = "";

	private String tableName = "";

	/**
	 * Set by loadFlowOfType and sent as a decimal string in the subType extra, e.g. 2 becomes "2".
	 */
	private int subType;

	/**
	 * Becomes true only after onTableInfo receives a non-null detail; no code in this class sets
	 * it back to false.
	 */
	public boolean loaded = false;

	public List<NextNode> affairList = null;
	// 附件
	public String[] attachmentIds = null;
	/**
	 * attachmentIds, attachmentNames and attachmentSizes are parallel arrays read by the same
	 * attachment position, so each must cover every position passed to openAttachment.
	 */
	public String[] attachmentNames = null;
	public String[] attachmentSizes = null;

	/**
	 * Set by onTableInfo and cleared by back; onNextSteps reads its fields, so it must be stored
	 * before the next-step reply arrives.
	 */
	private TaskDetail detail = null;

	public mhAffairDetailFun() {
		registerActivity(this);
	}

	/**
	 * Absent keys leave the fields null, because Bundle.getString returns null for a missing key.
	 */
	public void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			affairsTitle = bundle.getString("AffairsTitle");
			affairsId = bundle.getString("AffairsID");
			tableName = bundle.getString("AffairsTableName");
			LogUtil.log("AffairDetailFun initBundle", "title = " + affairsTitle
					+ " id = " + affairsId+" tableName = "+tableName);
		}
	}

	protected void loadDetail() {
		// The intent is read only while the id still holds its initial empty value, so refresh
		// reuses the id already read.
		if(affairsId.equals("")){
			initBundle();
		}
		showLoading();
		// 获取当前文件的信息请求
		new TableInfoConn(this, affairsId, tableName, this,
				AppUtil.getServerUrl(mhAffairDetailFun.this)
				+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
				SharedPrefs.getToken(getApplicationContext()));

		// Marks the screen as not loaded right after issuing the request; onTableInfo and
		// onTableInfoError set it back to true when they run.
		setLoading(false);
	}

	protected void refresh() {
		loadDetail();
	}

	/**
	 * The type is stored before the request so onNextSteps, which runs on the reply, can pass it
	 * on.
	 */
	protected void loadFlowOfType(int type) {
		subType = type;
		loadFlowList();
	}

	/**
	 * 加载提交前的下一环节列表
	 */
	private void loadFlowList() {
		// This activity is passed as the BeforeSubmitCallback, so the reply arrives in onNextSteps
		// or onSubmitBeforeError.
		new SubmitBeforeConn(this, affairsId, this,
				AppUtil.getServerUrl(mhAffairDetailFun.this)
						+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
				SharedPrefs.getToken(getApplicationContext()));
	}

	/**
	 * 在onNextSteps中，启动意见填写页面
	 */
	@Override
	public void onNextSteps(List<NextNode> data) throws Exception {
		// Needs a non-empty list and a detail already stored by onTableInfo; both branches build
		// the same seven extras and open mhAffairsSuggestionPage, whose initBundle reads these
		// keys and parses subType back to an int.
		affairList = data;// 下一节点
		NextNode tmpData = data.get(0);
		if (affairList.get(0).getNextName().trim().equals("结束")) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("AffairsID", affairsId);
			map.put("AffairsTitle", affairsTitle);
			map.put("zid", detail.getZid());
			map.put("tableName", detail.getTableName());
			map.put("ftzd", detail.getFtzd());
			map.put("ftfs", detail.getFtfs());
			map.put("subType", subType + "");
			startPage(mhAffairsSuggestionPage.class, map, false);
		} else {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("AffairsID", affairsId);
			map.put("AffairsTitle", affairsTitle);
			map.put("zid", detail.getZid());
			map.put("tableName", detail.getTableName());
			map.put("ftzd", detail.getFtzd());
			map.put("ftfs", detail.getFtfs());
			map.put("subType", subType + "");
			startPage(mhAffairsSuggestionPage.class, map, false);
		}
	};

	@Override
	public void onSubmitBeforeError(String msg) {
		// Clears both the loading state and any progress dialog, such as one left by
		// loadOperation, before showing the error.
		setLoading(true);
		dismissProgressDialog();
		showLoadError();
		showMessage(this, msg);
	}

	protected void openFlowPage() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("AffairsID", affairsId);
		startPage(mhAffairsFlowPage.class, map, false);
	}

	public String getAffairsTitle() {
		return affairsTitle;
	}

	protected boolean isBodyDocument(int position) {
		// Exact match on the fixed body-document file name, with no trimming or case folding;
		// position must be within attachmentNames.
		return "正文.doc".equals(attachmentNames[position]);
	}

	@Override
	public void onTableInfo(TaskDetail detail) throws Exception {
		setLoading(true);
		/** 文件内容 */
		if (detail == null) {

		} else {
			this.detail = detail;
			initDetailView();
			showDetail(detail);
			loaded = true;
		}
	};

	@Override
	public void onTableInfoError(String msg) {
		setLoading(true);
		showMessage(mhAffairDetailFun.this, msg);
		showOperationError();
		back();
	}

	public void openAttachment(int position) {
		String attachId = attachmentIds[position];
		// Local copies are named id, then "_-", then the name, e.g. id 42 and a.pdf give
		// 42_-a.pdf; the storage folder is checked before the cache folder.
		String name = attachId + "_-" + attachmentNames[position];
		String path = AppUtil.getStoragePath(this) + "Attachment/";
		String cPath = getCacheDir() + "/Attachment/";
		int downloadMode = 0; // 下载方式
		// The body document gets mode 1, which skips both local checks and goes to download or to
		// the large-file dialog.
		if (isBodyDocument(position)) {
			downloadMode = 1;
		}
		// 直接浏览缓存和SD中的文件
		if (AppUtil.fileExists(path, name) && downloadMode == 0) {
			AppUtil.openFile(this, path, name);
		} else if (AppUtil.fileExists(cPath, name) && downloadMode == 0) {
			AppUtil.openFile(this, cPath, name);
		} else {
			// Size matters only when no usable local copy exists: one megabyte or more defers to
			// the subclass's dialog.
			if (isLargeAttachment(position)) {
				showLargeAttachmentDialog(position);
			} else {
				downloadAttachment(position, downloadMode);
			}
		}
	}

	public abstract void showLargeAttachmentDialog(int position);

	/**
	 * 是否大附件
	 */
	public boolean isLargeAttachment(int position) {
		// Sizes are text with an M suffix: "1.5M" becomes 1.5 and counts as large, "0.8M" does
		// not; null, blank or out-of-range entries count as small, while other non-numeric text
		// makes Double.valueOf throw NumberFormatException.
		if (attachmentSizes != null && position < attachmentSizes.length) {
			String sizeStr = attachmentSizes[position];
			if (sizeStr != null && !"".equals(sizeStr.trim())) {
				Double size = Double.valueOf(sizeStr.replaceAll("M", ""));
				if (size >= 1) {
					return true;
				}
			}
		}
		return false;
	}

	public void downloadAttachment(int position, int downloadMode) {
		// FileDownLoadPage gets the raw id and name plus the mode; openAttachment passes 1 for the
		// body document and 0 otherwise.
		Intent intent = new Intent(this, FileDownLoadPage.class);
		intent.putExtra("id", attachmentIds[position]);
		intent.putExtra("name", attachmentNames[position]);
		intent.putExtra("downloadmode", downloadMode);
		startActivity(intent);
	}

	protected void loadOperation() {
		// The progress dialog shown here is dismissed by onDoBackBeforeError; on success the chain
		// continues through onSuccess into the next-step request.
		showProgressDialog();
		// 发送退回前的请求
		new DoBackBeforeConn(this, affairsId, this,
				AppUtil.getServerUrl(mhAffairDetailFun.this)
						+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
				SharedPrefs.getToken(getApplicationContext()));
	}

	@Override
	public void onSuccess() throws Exception {
		Toast.makeText(mhAffairDetailFun.this, "1111111111", 1000).show();
		// Continues the return chain with type two, so the suggestion page receives subType "2".
		loadFlowOfType(OPERATION_TYPE_TWO);
	};

	@Override
	public void onDoBackBeforeError(String msg) {
		dismissProgressDialog();
		Toast.makeText(mhAffairDetailFun.this, "22222err", 1000).show();
		showMessage(this, msg);
	};

	public void back() {
		// Drops the affair state before leaving; loaded keeps its value, and the id becomes null
		// rather than empty.
		affairsTitle = null;
		affairsId = null;
		tableName = null;
		affairList = null;
		attachmentIds = null;
		attachmentNames = null;
		attachmentSizes = null;
		detail = null;
		backView();
	}

	/**
	 * View hooks the subclass supplies: loadDetail calls showLoading, onTableInfo calls
	 * initDetailView then showDetail, and the error callbacks call showLoadError or
	 * showOperationError.
	 */
	public abstract void showLoading();

	public abstract void setLoading(boolean isLoaded);

	public abstract void initDetailView();

	public abstract void showDetail(TaskDetail detail);

	public abstract void showLoadError();

	public abstract void showOperationError();
	
}
