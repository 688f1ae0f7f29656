/*
 * Drives the screen that sends an affair on to its next workflow node, or back, with an opinion.
 * initBundle copies the affair fields from the extras; node data arrives in onItemsLoaded, which
 * sorts it into a page type, fills the selection lists and picks a subclass view. The subclass
 * then sets selectedIndex and selectedOperator, and submitNode reads them with nodeItems to start
 * SubmitFlowTask. The submitting flag blocks repeat submits until a result callback clears it, and
 * the success callbacks return to AffairsListPage when finishBackToDetail allows.
 */
package com.belsario.affairs.business.affairs.controller;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.affairs.R;
import com.belsario.affairs.business.AppBaseActivity;
import com.belsario.affairs.business.affairs.callback.ApproveCallback;
import com.belsario.affairs.business.affairs.callback.DoBackByNodeCallback;
import com.belsario.affairs.business.affairs.callback.DoBackFlowCallback;
import com.belsario.affairs.business.affairs.callback.LdcyyjbCallback;
import com.belsario.affairs.business.affairs.callback.SubmitBeforeCallback;
import com.belsario.affairs.business.affairs.connect.DoBackFlowConn;
import com.belsario.affairs.business.affairs.connect.FlowExecuteTask;
import com.belsario.affairs.business.affairs.connect.LdcyyjbListConn;
import com.belsario.affairs.business.affairs.connect.SubmitBeforeConn;
import com.belsario.affairs.business.affairs.connect.SubmitFlowTask;
import com.belsario.affairs.business.affairs.data.MailInfo;
import com.belsario.affairs.business.affairs.data.SelectedReceivers;
import com.belsario.affairs.business.affairs.view.AffairOperatorListPage;
import com.belsario.affairs.business.affairs.view.AffairsListPage;
import com.belsario.affairs.business.affairs.view.adapter.SuggestionTextAdapter;
import com.belsario.core.codes.ApiResponse;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;

/**
 * AffairSuggestionFun.java
 * function 发送操作
 */
public abstract class AffairSuggestionFun extends AppBaseActivity implements SubmitBeforeCallback, DoBackFlowCallback, 
							LdcyyjbCallback, DoBackByNodeCallback, ApproveCallback {

	/**
	 * 提交类型
	 */
	protected static final int SUBTYPE_SUGGESTION = 2;
	/**
	 * subType starts as approval (1) and is replaced by the parsed "subType" extra; 2 marks a
	 * suggestion submit.
	 */
	protected static final int SUBTYPE_APPROVAL = 1;

	/**
	 * 提交类型，默认 SUBTYPE_APPROVAL
	 */
	private int subType = SUBTYPE_APPROVAL;

	/**
	 * 待办事务 主题
	 */
	private String affairsTitle = "";
	/**
	 * 待办事务 ID
	 */
	private String affairsId = "";

	/**
	 * 意见列表
	 */
	private String[] opinionOptions = { "同意", "不同意", "已阅", "请审批" };

	/**
	 * 可能的人 集合
	 */
	private List<String> userNames = null;

	/**
	 * 标记 是否正在提交
	 */
	private boolean submitting = false;

	/**
	 * 会签流 节点
	 */
	public List<MailInfo> nodeItems = null;

	/**
	 * 已选择人员 对应节点的 ID 集合
	 */
	private List<String> selectedIds = new ArrayList<String>();
	/**
	 * 已选择人员 对应节点的 姓名 集合
	 */
	private List<String> selectedNames = new ArrayList<String>();
	/**
	 * 已选择人员 对应节点的 用户名 集合
	 */
	private List<String> selectedOperators = new ArrayList<String>();
	
	private String nodeName;
	
	private String nodeId = "";

	/**
	 * An empty string means no operator chosen; submitNode refuses to submit for nodes that
	 * require one while it is empty.
	 */
	private String selectedOperator = "";

	private String zid = null;
	private String tableName = null;
	private String ftzd = null;
	private String ftfs = null;

	/**
	 * 页面类型 (0、1、2)，由节点数据决定
	 */
	private int suggestionType;

	/*
	 * 选择 待办
	 */
	private int selectedPosition = 0;
	/**
	 * Index into nodeItems read by submitNode and applySelection; with several nodes it stays 0
	 * until the subclass calls setSelectedIndex.
	 */
	private int selectedIndex = 0;
	private String extraInfo = null;
	/**
	 * 获取到的 职位列表
	 */
	private SelectedReceivers positionList = null;

	/**
	 * 中间变量 selectPosStr selectPosLx
	 */
	private String tempText = "";
	
	
	private String taskCode;

	public AffairSuggestionFun() {
		super();

		userNames = new ArrayList<String>();

		pushActivity(this);
	}

	/**
	 * 让子类拿到父类参数
	 */
	public void initBundle() {

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {

			affairsTitle = bundle.getString("AffairsTitle");
			affairsId = bundle.getString("AffairsID");
			zid = bundle.getString("zid");
			tableName = bundle.getString("tableName");
			ftzd = bundle.getString("ftzd");
			ftfs = bundle.getString("ftfs");
			// parseInt throws if the "subType" extra is missing or not a number, so callers must
			// put it as a numeric string.
			subType = Integer.parseInt(bundle.getString("subType"));
			taskCode = bundle.getString("taskCode");

		}

		return;
	}

	/**
	 * 加載 公共岗位
	 */
	public void loadPositions() {

		new FlowExecuteTask(this, affairsId, taskCode, this, AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService", SharedPrefs.getToken(getApplicationContext()));

		return;
	}

	/**
	 * 调用FlowExecuteTask 按 指定 id 请求
	 */
	public void loadOperatorsFor(String flowId) {

		new FlowExecuteTask(this, flowId, this, AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService", SharedPrefs.getToken(getApplicationContext()));

		return;
	}

	/**
	 * 提交节点数据 到服务器
	 */
	public void submitNode(String extraInfo) {

		// 如果 不在提交
		if (!submitting) {

			// The node at selectedIndex decides the rule: status "20" submits at once; otherwise a
			// remark of "1" also submits without an operator, and any other remark needs a
			// non-empty selectedOperator. For example status "10", remark "2" and no operator only
			// shows the error toast and leaves submitting false.
			nodeId = nodeItems.get(selectedIndex).getSubject();
			String nextlx = nodeItems.get(selectedIndex).getRemark();                                  //节点：下一环节类型
			if(nodeItems.get(selectedIndex).getStatus().equals("20")){
				// Set before the request starts so further taps are ignored until one of the
				// result callbacks clears it.
				submitting = true;

				showToast(this, getResources().getString(R.string.msg_affairs_suggestion_issending));

				showLoading();
				
				new SubmitFlowTask(this, affairsId, nodeId, selectedOperator, extraInfo, tableName, ftzd,ftfs, zid, this, AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
						SharedPrefs.getToken(getApplicationContext()));
			}else{
				if(!nextlx.equals("1")){
					if(selectedOperator.equals(""))
					{
						showToast(this, getResources().getString(R.string.error_nextlLx_noUser));
					}else{
						submitting = true;

						showToast(this, getResources().getString(R.string.msg_affairs_suggestion_issending));

						showLoading();
						
						new SubmitFlowTask(this, affairsId, nodeId, selectedOperator, extraInfo, tableName, ftzd,ftfs, zid, this, AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
								SharedPrefs.getToken(getApplicationContext()));

					}
				}else
				{
					submitting = true;
					showToast(this, getResources().getString(R.string.msg_affairs_suggestion_issending));

					showLoading();
					
					new SubmitFlowTask(this, affairsId, nodeId, selectedOperator, extraInfo, tableName, ftzd,ftfs, zid, this, AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService",
							SharedPrefs.getToken(getApplicationContext()));
				}
				}
		}

		return;
	}

	/**
	 * 按 节点 向服务器 发送 请求
	 */
	protected void loadUsers(String nodeId) {
		
		// The parameter shadows the nodeId field, so the field set by onItemsLoaded is left
		// unchanged.
		new DoBackFlowConn(this, affairsId, nodeId, this, AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService", SharedPrefs.getToken(getApplicationContext()));
	}

	/**
	 * 请求 发送意见页面 所需信息
	 */
	protected void loadSuggestionInfo() {

		// 向服务器发送 请求
		new SubmitBeforeConn(this, affairsId, this, AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService", SharedPrefs.getToken(getApplicationContext()));

		return;
	}

	/**
	 * 加载 当前用户 的 处理意见
	 */
	protected void loadOperatorTypes() {

		new LdcyyjbListConn(this, this, AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService", SharedPrefs.getToken(getApplicationContext()));

		return;
	}

	/**
	 * 打开 操作人 选择页面
	 * 
	 * @param index
	 *            表示点击位置
	 */
	protected void openOperatorList(int index) {

		Intent intent = new Intent(this, AffairOperatorListPage.class);
		// The node's category string is passed as the comma-separated "yhms" list that
		// AffairOperatorListFun splits; request code 0 is what handleResult matches.
		intent.putExtra("yhms", nodeItems.get(index).getCategory());
		this.startActivityForResult(intent, 0);

		return;
	}

	/**
	 * 返回主页面
	 */
	public void back() {

		backView();

		return;
	}

	/**
	 * 获取 岗位列表 中的一项
	 * 
	 * @param position
	 *            位置
	 * @return String 岗位之一
	 */
	public String getOpinion(int position) {

		// positionList is null until onLoaded stores a non-null result, so this and
		// getPositionCount must wait for it; the local name shadows the affairsTitle field.
		String affairsTitle = (String) positionList.getReceivers().get(
				position);

		return affairsTitle;
	}

	/**
	 * 获取 岗位 个数
	 * 
	 * @return 岗位个数
	 */
	public int getPositionCount() {

		return positionList.getReceivers().size();
	}

	/**
	 * 获取 用户 具体条目
	 * 
	 * @param idx
	 *            要获取的 用户序号
	 * @return String title
	 */
	public String getUserName(int idx) {

		String title = "";
		// An index past the end yields an empty title instead of throwing; a negative index still
		// reaches get and throws.
		if (userNames.size() > idx) {

			title = userNames.get(idx);
		}

		return title;
	}

	/**
	 * 获取 用户 个数
	 * 
	 * @return int 用户 个数
	 */
	public int getUserCount() {

		return userNames.size();
	}

	/**
	 * 获取 页面标题
	 * 
	 * @return String Title
	 */
	public String getAffairsTitle() {

		return affairsTitle;
	}

	
	

	@Override
	public void onLoaded(SelectedReceivers pL) throws Exception {

		// A null result is ignored, keeping any earlier positionList; otherwise each receiver is
		// cast to String and added to the adapter in order.
		if (pL != null) {

			positionList = pL;

			SuggestionTextAdapter adapter = new SuggestionTextAdapter(this);

			for (int i = 0; i < pL.getReceivers().size(); i++) {

				adapter.addSuggestion((String) pL.getReceivers().get(i));
			}

			showPositions(adapter);

		}

		return;
	}

	@Override
	public void onError5(String error) {

		showMessage(error);
	}
 
	@Override
	public void onSuccess() throws Exception {

		// The flag is cleared before the UI steps so a new submit is possible even if navigation
		// does not happen.
		AppConfig.getInstance().online = true;
		submitting = false;

		showToast(this, getResources().getString(R.string.msg_affairs_suggestion_send_succes));

		hideLoading();
		if (finishBackToDetail()){
		launchActivityReverse(AffairsListPage.class, null, true);
		}

		return;
	}

	@Override
	public void onError4(String error) {

		submitting = false;

		showToast(this, error);

		hideLoading();

		// These two server messages leave the user on this page to change the input; any other
		// error leaves the page the same way as success when finishBackToDetail returns true.
		if ("当前环节必须输入处理意见！".equals(error)
				|| "移动端暂不支持下一环节为多人串行的提交，请到pc端处理！".equals(error)) {
		} else if (finishBackToDetail()){
		launchActivityReverse(AffairsListPage.class, null, true);
		}

		return;
	}

	@Override
	public void onResultLoaded(ApiResponse result) {

		submitting = false;

		String code = result.getCode();
		String message = result.getMessage();
		hideLoading();
		// Code "201" counts as success; any other code only shows the server message and the page
		// stays, with submitting already cleared.
		if("201".equals(code)){
			if (finishBackToDetail()){
			launchActivityReverse(AffairsListPage.class, null, true);
			}
		}else{
			showToast(this, message);
		}
		return;
	}

	@Override
	public void onItemsLoaded(List<MailInfo> items) throws Exception {

		nodeItems = items;
		
		// Any count other than one, zero included, gives type 1 with each node's sender added to
		// selectedOperators. One node gives type 0, and then status "20" submits directly, an
		// importance containing a comma splits importance, category and sender into the id, name
		// and operator lists, and otherwise type 2 uses importance as the single operator.
		if (nodeItems.size() != 1) {

			suggestionType = 1;

			for (int i = 0; i < nodeItems.size(); i++) {

				// 填充 所有节点的 操作人
				selectedOperators.add(nodeItems.get(i).getSender());
			}

			showFlowChoices();

		// 一条数据
		} else {

			// 选中 第一个节点
			setSelectedIndex(0);

			suggestionType = 0;

			MailInfo firstitem = items.get(0);
			nodeName = firstitem.getSendTime();
			
			if("20".equals(firstitem.getStatus())){
				
				nodeId = nodeItems.get(0).getSubject();
				setSelectedPosition(0);
				showDirectSubmit();
				
			}else if (firstitem.getImportance().contains(",")) {
				
				String temp;

				// 存 节点 id
				nodeId = nodeItems.get(0).getSubject();

				// 将待选人 存入 集合
				temp = firstitem.getImportance();
				// Example: importance "u1,u2", category "A,B" and sender "a,b" give selectedIds
				// [u1, u2], selectedNames [A, B] and selectedOperators [a, b], while
				// suggestionType stays 0.
				String[] imp_Temp = temp.split(",");
				for (int i = 0; i < imp_Temp.length; i++) {

					selectedIds.add(imp_Temp[i]);
				}
				// 将待选人姓名 存入集合
				temp = firstitem.getCategory();
				String[] cat_Temp = temp.split(",");
				for (int i = 0; i < cat_Temp.length; i++) {

					selectedNames.add(cat_Temp[i]);
				}
				
				temp = firstitem.getSender();
				String[] sender_Temp = temp.split(",");
				for(int i = 0;i < sender_Temp.length;i++){
					selectedOperators.add(sender_Temp[i]);
				}
				
				showFlowChoices();

			// 意见处理的方式
			} else {
				
				LogUtil.log("myError"," size = "+items.size());
				
				if(!nodeItems.get(0).getStatus().equals("20"))
				{
					suggestionType = 2;

					// 选择 第几个 人
					setSelectedPosition(0);

					// 意见处理方式 所处操作人
					selectedOperator = nodeItems.get(0).getImportance();

					// nodeId 始终存第一个节点的 ID
					nodeId = nodeItems.get(0).getSubject();
					
					showSingleOperatorFlow();
				}else{
					setSelectedPosition(0);
					showDirectSubmit();
				}
			}
		}

		showProgress(true);

		return;
	}

	/**
	 * 点击 待选 按钮
	 */
	public void applySelection() {

		// Rebuilds the id and name lists from the node at selectedIndex, clearing old entries
		// first; selectedOperators is not touched.
		LogUtil.log("setOperatorList", "selectPosLx = " + selectedIndex);

		// 在线操作人
		String str = nodeItems.get(selectedIndex).getImportance();
		String[] pos = str.split(",");
		selectedIds.clear();
		for (int i = 0; i < pos.length; i++) {

			selectedIds.add(pos[i]);
		}

		// 所有操作人
		str = nodeItems.get(selectedIndex).getCategory();
		pos = str.split(",");
		selectedNames.clear();
		for (int i = 0; i < pos.length; i++) {

			selectedNames.add(pos[i]);
		}

		return;
	}

	@Override
	public void onError3(String error) {

		// 隐藏进度条
		showProgress(true);

		// The page closes before the toast is shown; the submitting flag is not changed here.
		this.finish();
		showToast(this, error);

		return;
	}

	@Override
	public void onDoBackFlowSuccess() throws Exception {

		submitting = false;

		showToast(this, getResources().getString(R.string.msg_affairs_suggestion_back_succes));

		hideLoading();

		if (finishBackToDetail()){
		launchActivityReverse(AffairsListPage.class, null, true);
		}

		return;
	}

	@Override
	public void onDoBackFlowError(String error) {

		this.finish();

		showToast(this, error);

		return;
	}

	/**
	 * 处理 操作人选择页面 返回的结果
	 * 
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	public void handleResult(int requestCode, int resultCode, Intent data) {

		// A result with no data, or with a request code other than the 0 used by openOperatorList,
		// is ignored; resultCode is not checked.
		String selectPosStr = data != null ? data.getStringExtra("selectPosStr") : null;

		LogUtil.log("handlerResult", "selectPosStr = " + selectPosStr);

		// 交换前后 处理人
		if (selectPosStr != null && requestCode == 0) {

			showResult(selectPosStr);
		}

		return;
	}

	/**
	 * 设置 会签中 处理人 人员
	 * 
	 * @param text
	 */
	public abstract void showResult(String text);

	/**
	 * 显示 意见列表
	 * 
	 * @param adapter
	 *            意见适配器
	 */
	public abstract void showPositions(SuggestionTextAdapter adapter);

	/**
	 * 设置 进度条状态
	 * 
	 * @param flag
	 *            状态
	 */
	public abstract void showProgress(boolean flag);

	/**
	 * 提示 框显示
	 */
	public abstract void showMessage(String msg);

	public abstract void showDirectSubmit();

	public abstract void showSingleOperatorFlow();

	public abstract void showFlowChoices();

	/**
	 * 显示 列表
	 */
	public abstract void showOperators(List<String> pL);

	/**
	 * 隐藏页面
	 */
	public abstract void hideView();

	public int getSelectedPosition() {

		return selectedPosition;
	}

	public void setSelectedPosition(int selectedPosition) {

		this.selectedPosition = selectedPosition;
	}

	public int getSuggestionType() {

		return suggestionType;
	}

	public List<String> getSelectedIds() {

		return selectedIds;
	}

	public List<String> getSelectedNames() {

		return selectedNames;
	}
	
	public List<String> getSelectedOperators(){
		
		return selectedOperators;
	}

	public String getNodeName() {

		return nodeName;
	}

	public String getSelectedOperator() {

		return selectedOperator;
	}

	public void setSelectedOperator(String selectedOperator) {

		this.selectedOperator = selectedOperator;
	}

	public int getSelectedIndex() {

		return selectedIndex;
	}

	/**
	 * The index must be valid for nodeItems before submitNode or applySelection read it, or
	 * List.get throws.
	 */
	public void setSelectedIndex(int selectedIndex) {

		this.selectedIndex = selectedIndex;
	}

	public int getSubType() {

		return subType;
	}

}
