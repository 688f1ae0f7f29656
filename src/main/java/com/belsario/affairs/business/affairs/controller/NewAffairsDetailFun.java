/*
 * Backs the detail screen of one affair: initBundle reads the title, id and table name from the
 * launching intent, loadDetail fetches the form through one of two connections, and results arrive
 * through the implemented callback methods. Attachments open from a local copy when one exists;
 * otherwise they go to the download screen, or to a subclass dialog when their size is 1M or more.
 * Submitting goes through loadFlowNodes, whose reply fills flowNodes and sets flowReady before
 * openSubmitPage may launch the submit screen. Going back goes through loadDetailData, whose
 * success callback sets the operation type and opens the back screen. Both screens read flowInfo,
 * which must be set before either one is opened.
 */
package com.belsario.affairs.business.affairs.controller;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belsario.affairs.business.AppBaseActivity;
import com.belsario.affairs.business.affairs.callback.ApproveCallback;
import com.belsario.affairs.business.affairs.callback.BackInfoCallback;
import com.belsario.affairs.business.affairs.callback.DoBackBeforeCallback;
import com.belsario.affairs.business.affairs.callback.SubmitBeforeCallback;
import com.belsario.affairs.business.affairs.callback.TableInfoCallback;
import com.belsario.affairs.business.affairs.connect.DoBackBeforeConn;
import com.belsario.affairs.business.affairs.connect.FlowExecuteTask;
import com.belsario.affairs.business.affairs.connect.SubmitBeforeConn;
import com.belsario.affairs.business.affairs.connect.TableInfoConn;
import com.belsario.affairs.business.affairs.data.MailDraft;
import com.belsario.affairs.business.affairs.data.MailInfo;
import com.belsario.affairs.business.affairs.data.OptionItem;
import com.belsario.affairs.business.affairs.view.New_AffairsBackPage;
import com.belsario.affairs.business.affairs.view.New_AffairsFlowPage;
import com.belsario.affairs.business.affairs.view.New_AffairsSubmitPage;
import com.belsario.alreadyaffairs.business.alreadyaffairs.callback.TaskDetailCallback;
import com.belsario.alreadyaffairs.business.alreadyaffairs.connection.GetTableInfoConn;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.filedownload.business.filedownload.view.FileDownLoadPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class NewAffairsDetailFun extends AppBaseActivity implements
		SubmitBeforeCallback, TableInfoCallback, DoBackBeforeCallback,
		BackInfoCallback, ApproveCallback, TaskDetailCallback {
	/**
	 * Operation codes kept in operationType and passed on as the subType extra; openBackPage acts
	 * only for TYPE_BACK.
	 */
	protected static final int TYPE_SUBMIT = 1;
	protected static final int TYPE_BACK = 2;

	private String title = "";
	private String affairsId = "";
	private String tableName = "";
	public boolean attachmentsLoaded = false;
	// 第一次获取的子节点
	public List<MailInfo> flowNodes = null;
	// 流程附件ID
	public String[] attachmentNames = null;
	// 流程附件显示名称
	public String[] attachmentFileNames = null;
	// 流程附件大小,M为单位(String)
	public String[] attachmentSizes = null;
	// 流程信息
	protected MailDraft flowInfo = null;

	// 错误消息
	private String errorMessage;

	/**
	 * Set only when the flow nodes arrive and cleared by onError3; openSubmitPage refuses to
	 * continue while it is false.
	 */
	private boolean flowReady = false;

	// 流程操作类型
	private int operationType;

	public NewAffairsDetailFun() {
		super();
		pushActivity(this);
	}

	public void loadDetail(int count) {
		showInnerLoading();
		// Reads the intent extras lazily on the first load; once affairsId is filled, the intent
		// is not read again.
		if (this.affairsId.equals("")) {
			this.initBundle();
		}
		// 0 取待办表单信息，否则取已办表单信息
		if (count == 0) {
			// A count of 0 selects the to-do form request, and any other value selects the
			// handled-form request; both post to the same service with the stored token.
			new TableInfoConn(this, this.affairsId, this.tableName, this,
					AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
					SharedPrefs.getToken(getApplicationContext()));
		} else {
			new GetTableInfoConn(this, this.affairsId, this.tableName, this,
					AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
					SharedPrefs.getToken(getApplicationContext()));

		}
	}

	public abstract void showLargeAttachmentDialog(int aId);

	public abstract void showInnerLoading();

	public abstract void hideInnerLoading();

	public void initBundle() {
		Bundle bundle = getIntent().getExtras();
		// Without extras, the three fields keep their empty defaults.
		if (bundle != null) {
			this.title = bundle.getString("AffairsTitle");
			this.affairsId = bundle.getString("AffairsID");
			this.tableName = bundle.getString("AffairsTableName");
			LogUtil.log("AffairDetailFun initBundle", "title = " + title
					+ " id = " + affairsId + " tableName = " + tableName);
		}
	}

	public void openAttachment(int selectedIndex) {
		String opAttId = attachmentNames[selectedIndex];
		String opAttName = attachmentFileNames[selectedIndex];
		// Local copies are named id + "_-" + display name, so the same id and name always map to
		// the same file.
		String smallName = opAttId + "_-" + opAttName;
		String fSDir = AppUtil.getAttachmentDir(this) + "Attachment/";
		String cacheDir = this.getCacheDir() + "/Attachment/";
		// A main-body document gets mode 1 and skips both local-copy checks, so it is always
		// downloaded again or offered through the large-attachment dialog. Other files use mode 0
		// and open from the attachment directory first, then from the cache directory.
		int mode = (isMainBody(selectedIndex) ? 1 : 0);
		if (AppUtil.fileExists(fSDir, smallName) && (mode == 0)) {
			// 打开该附件
			AppUtil.openAttachment(this, fSDir, smallName);
		} else if (AppUtil.fileExists(cacheDir, smallName) && (mode == 0)) {
			// 打开该附件
			AppUtil.openAttachment(this, cacheDir, smallName);
		} else {
			// Only files with no usable local copy reach this point; a large one goes to the
			// subclass dialog instead of starting a download directly.
			if (isLargeAttachment(selectedIndex)) {
				showLargeAttachmentDialog(selectedIndex);
			} else {
				downloadAttachment(selectedIndex, mode);
			}
		}
	}

	/**
	 * 判断一个附件是否为正文
	 * 
	 * @param index 附件索引
	 * @return true：正文 false: 附件
	 */
	protected boolean isMainBody(int index) {
		String fileName = attachmentFileNames[index];
		// Only the exact display name 正文.doc counts as the main body; any other name, null
		// included, is an attachment.
		if ("正文.doc".equals(fileName)) {
			return true;
		}
		return false;
	}

	/**
	 * 判断是否为大附件
	 * 
	 * @return 是否为大附件
	 */
	public boolean isLargeAttachment(int i) {
		// A missing size array, an out-of-range index, or a null or blank size all count as small.
		if (attachmentSizes != null && i < attachmentSizes.length) {
			String size = attachmentSizes[i];
			if (size != null && !"".equals(size.trim())) {
				// Strips every M and parses the rest, so "2.5M" gives 2.5 and is large while
				// "0.8M" gives 0.8 and is not; text that is still not a number makes
				// Double.valueOf throw NumberFormatException.
				double s = Double
						.valueOf(size.replaceAll("M", ""));
				if (s >= 1) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 下载附件
	 * 
	 * @param index
	 *            选中的附件索引
	 * @param mode
	 *            下载模式
	 */
	public void downloadAttachment(int index, int mode) {
		Intent intent = new Intent(this, FileDownLoadPage.class);
		// The download screen receives the attachment id, its display name and the mode chosen in
		// openAttachment.
		intent.putExtra("id", attachmentNames[index]);
		intent.putExtra("name", attachmentFileNames[index]);
		intent.putExtra("downloadmode", mode);
		startActivity(intent);
	}

	/**
	 * 打开流程流转痕迹页面
	 */
	protected void openFlowPage(int type) {
		Intent openFlow = new Intent();
		openFlow.setClass(this, New_AffairsFlowPage.class);
		openFlow.putExtra("AffairsID", this.affairsId);
		// The type travels as the affairstype extra, next to the affair id.
		openFlow.putExtra("affairstype", type);
		startActivity(openFlow);
	}

	/**
	 * 流程回退 
	 */
	protected void setOperationType(int operationType) {
		// Setting the type opens the back screen at once, and that screen proceeds only for
		// TYPE_BACK.
		this.operationType = operationType;
		openBackPage();
	}

	/**
	 * 打开流程回退页面 
	 */
	protected void openBackPage() {
		if (operationType == TYPE_BACK) {
			HashMap<String, String> it = new HashMap<String, String>();
			it.put("AffairsID", affairsId);
			it.put("AffairsTitle", title);
			// flowInfo must be non-null here, since its fields supply the key, the table name and
			// two further flow values for the back screen.
			it.put("zid", flowInfo.getPriority()); // 主键
			it.put("tableName", flowInfo.getMailType()); // 表名
			it.put("ftzd", flowInfo.getFolder());
			it.put("ftfs", flowInfo.getMailId());
			it.put("subType", operationType + "");
			launchActivity(New_AffairsBackPage.class, it, false);
		}
	}

	/**
	 * 加载流程主体信息
	 */
	protected void loadFlowNodes() {
		new SubmitBeforeConn(this, affairsId, this,
				AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
				SharedPrefs.getToken(getApplicationContext()));
	}

	/** 根据子项高度设置ListView高度 */
	protected void setListViewHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter != null) {
			// Sums the measured height of every row, each measured at most as wide as the list,
			// then adds one divider between each pair: three rows of 100px with a 2px divider give
			// 300 + 2 × 2 = 304.
			int totalHeight = 0;
			for (int pos = 0; pos < adapter.getCount(); pos++) {
				View listItem = adapter.getView(pos, null, listView);
				listItem.measure(View.MeasureSpec.makeMeasureSpec(
						listView.getWidth(), View.MeasureSpec.AT_MOST),
						View.MeasureSpec.UNSPECIFIED);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams listLayoutParams = listView.getLayoutParams();
			listLayoutParams.height = totalHeight
					+ listView.getDividerHeight() * (adapter.getCount() - 1);
			listView.setLayoutParams(listLayoutParams);
		}
	}

	/**
	 * 加载完子节点后回调方法
	 */
	@Override
	public void onItemsLoaded(List<MailInfo> list) throws Exception {
		flowReady = true;
		flowNodes = list;
		// The list must hold at least one node, because the first node's receiver list is handed
		// to the subclass as the attachment options.
		MailInfo node = list.get(0);
		List<OptionItem> temp = new ArrayList<OptionItem>();
		onAttachmentsLoaded(node.getReceiverList());
	}

	/**
	 * 校验完之后打开流程提交页面
	 */
	protected void openSubmitPage() {
		// The stored error message is shown only when no nodes were ever received; if nodes exist
		// but a later error cleared flowReady, the generic message below is shown instead.
		if (errorMessage != null && flowNodes == null) {
			showToast(this, errorMessage);
			return;
		}
		if (!flowReady) {
			showToast(this, "待办事宜下一流程获取失败，建议在pc端操作！");
			return;
		}
		MailInfo oaSubmitBean = flowNodes.get(0);
		// 是否强签
		String Sfqyqm = oaSubmitBean.getFolderId();
		// 操作类型
		String operatortype = oaSubmitBean.getRemark();
		// 用户名
		String yhm = oaSubmitBean.getImportance();
		// A first node whose folder name is 007 only triggers a warning, and the submit screen is
		// still launched.
		if (flowNodes.get(0).getFolderName().equals("007"))
			showToast(this, "当前环节存在待操作的任务，建议在pc端操作！");
		HashMap<String, String> it = new HashMap<String, String>();
		it.put("AffairsID", affairsId);
		it.put("AffairsTitle", title);
		it.put("zid", flowInfo.getPriority()); // 主键
		it.put("tableName", flowInfo.getMailType()); // 表名
		it.put("ftzd", flowInfo.getFolder());
		it.put("ftfs", flowInfo.getMailId());
		// Carries the same extras as the back screen, plus the first node's three values.
		it.put("subType", operationType + "");
		it.put("Sfqyqm", Sfqyqm);// 是否强签
		it.put("operatortype", operatortype);// 操作类型
		it.put("yhm", yhm);// 用户名
		launchActivity(New_AffairsSubmitPage.class, it, false);
	}

	@Override
	public void onError3(String msg) {
		// Keeps the message for openSubmitPage and marks the flow unusable, without showing
		// anything now.
		flowReady = false;
		hideLoading();
		errorMessage = msg;
	}

	/**
	 * 加载回退前信息
	 */
	protected void loadDetailData() {
		// The loading view shown here is hidden again by onError8 when the request fails.
		showLoading();
		new DoBackBeforeConn(this, affairsId, this,
				AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
				SharedPrefs.getToken(getApplicationContext()));
	}

	@Override
	public void onSuccess() throws Exception {
		// A successful pre-back check leads straight to the back screen through setOperationType.
		setOperationType(TYPE_BACK);
	}

	@Override
	public void onError8(String msg) {
		hideLoading();
		showToast(this, msg);
	}

	/**
	 * 添加处理意见
	 * 
	 * @param message
	 *            处理意见
	 */
	public void submitOpinion(String message) {
		// Sends the opinion text for this affair; the reply is delivered to this object's callback
		// methods rather than returned.
		new FlowExecuteTask(this, affairsId, message, this, AppUtil
				.getBaseUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
				SharedPrefs.getToken(getApplicationContext()));
	}

	/**
	 * Receives the first flow node's receiver list once loadFlowNodes succeeds.
	 */
	protected abstract void onAttachmentsLoaded(List<OptionItem> attachments);
}
