/*
 * Runs the submit step of an affair workflow. readIntentExtras fills the affair and form
 * identifiers from the launching intent. The load and submit methods build connection objects for
 * the EmailInformationXMLService path under the server URL, using the stored token and this
 * activity as callback. Results come back through the callback methods below. onItemsLoaded stores
 * the returned flow nodes, sets the chosen node, user and preselected id/name lists, and calls one
 * of the abstract show methods. submitOpinion then sends the opinion for that node and user, and
 * the sending flag blocks another submit until a success or error callback clears it.
 */
package com.belsario.affairs.business.affairs.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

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
import com.belsario.affairs.business.affairs.data.AffairOption;
import com.belsario.affairs.business.affairs.data.MailInfo;
import com.belsario.affairs.business.affairs.data.SelectedReceivers;
import com.belsario.affairs.business.affairs.view.AffairOperatorListPage;
import com.belsario.affairs.business.affairs.view.New_AffairsListPage;
import com.belsario.core.codes.ApiResponse;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 提交页面业务逻辑
 */
public abstract class NewSubmitPageFun extends AppBaseActivity implements 
	SubmitBeforeCallback,DoBackFlowCallback,LdcyyjbCallback,DoBackByNodeCallback,ApproveCallback
{
	private String taskCode;	// 该条待办的代码

	/**
	 * ACTION_* values are meant for stepIndex and MODE_* values for flowType; flowType starts as
	 * MODE_SINGLE and prepareSubmit only ever sets it back to that.
	 */
	protected static final int ACTION_NONE = 0x00;
	protected static final int ACTION_SEND = 0x01;
	protected static final int ACTION_BACK = 0x02;
	protected static final int MODE_SINGLE = 0x01;
	protected static final int MODE_MULTI = 0x02;
	protected int stepIndex = ACTION_NONE;
	private int flowType = MODE_SINGLE;// 流程类型
	
	private String affairsTitle = "";
	private String affairsId = "";
	private String[] opinionOptions = new String[] {"同意", "不同意", "已阅", "请审批"};
	private List<String> itemNames = new ArrayList<String>();	// 流程名(现在状态)
	/**
	 * Set true when a SubmitFlowTask is built and cleared by onSuccess, onError4, onResultLoaded
	 * and onDoBackFlowSuccess, so a second tap while a submit is pending does nothing.
	 */
	private boolean sending = false;// 是发送中
	
	/**
	 * 目标结构体
	 */
	public List<MailInfo> flowNodes = null;
	/**
	 * 已选 id
	 */
	private List<String> selectedIds = new ArrayList<String>();
	/**
	 * 已选 name
	 */
	private List<String> selectedNames = new ArrayList<String>();
	/**
	 * Receives sender values from onItemsLoaded: one per node when several nodes come back, or the
	 * comma-split sender of the single node.
	 */
	private List<String> userIds = new ArrayList<String>();

	/**
	 * Subject of the chosen flow node, sent as the node argument of SubmitFlowTask.
	 */
	private String currentNodeId = "";
	/**
	 * Comma-joined user ids for the next step; empty means none chosen, which submitOpinion
	 * rejects for nodes whose remark is not "1".
	 */
	private String selectedUserId = "";
	
	/**
	 * zid, tableName, ftzd and ftfs come from the intent and are passed unchanged to every
	 * SubmitFlowTask.
	 */
	private String zid = null;
	private String tableName = null;
	private String ftzd = null;
	private String ftfs = null;
	private String extraValue = null;

	private int pendingPosition = 0;// 当前待办
	/**
	 * Index into flowNodes used by submitOpinion and loadSelectedOperators; onItemsLoaded sets it
	 * to 0 when only one node comes back.
	 */
	private int selectedPosition = 0;
	
	/**
	 * Stays null until onLoaded receives a non-null list; getOpinion and getOperatorCount need it
	 * set first.
	 */
	private SelectedReceivers operatorList = null;
	private String selectedName;
	private String extraText = "";
	/**
	 * Set by onItemsLoaded: 1 for zero or several nodes, 0 for a single node, changed to 2 when
	 * that node goes to a single fixed operator.
	 */
	private int listType;

	
	/**
	 * Registers the activity through pushActivity as soon as it is constructed.
	 */
	public NewSubmitPageFun(){
		pushActivity(this);
	}
	
	
	
	/**
	 * Display hooks for the subclass: onItemsLoaded picks showFlowChoices, showDirectSubmit or
	 * showSingleOperatorFlow, onUserSelected calls showStatus, onPositionSelected calls
	 * showPosition, and showLoading(true) follows loads and errors.
	 */
	public abstract void refreshFlow();	// 刷新流程显示
	public abstract void showLoading(boolean showError);
	public abstract void showStatus(String status);
	public abstract void showUsers(List<String> users);
	public abstract void showPosition(String pos);
	public abstract void showDirectSubmit();
	public abstract void showSingleOperatorFlow();
	public abstract void showFlowChoices();
	/**
	 * 读取intent传递进来的值
	 */
	public void readIntentExtras() {
		// Without extras every field keeps its default; with extras a missing key reads as null
		// from Bundle.getString, replacing the "" defaults.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			affairsTitle = bundle.getString("AffairsTitle");
			affairsId = bundle.getString("AffairsID");
			zid = bundle.getString("zid");
			tableName = bundle.getString("tableName");
			ftzd = bundle.getString("ftzd");
			ftfs = bundle.getString("ftfs");
			taskCode = bundle.getString("taskCode");
		}
	}


	/**
	 * 获取任务详细信息
	 */
	public void loadTaskDetail(){
		// Same service URL and token as every other request here, with both the affair id and the
		// task code.
		FlowExecuteTask connect=new FlowExecuteTask(this,affairsId,taskCode,
				this,AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/oa/EmailInformationXMLService",
				SharedPrefs.getToken(getApplicationContext()));
	}

	/**
	 * 获取事务详细信息
	 */
	public void loadAffairDetail(String affairsId) {
		// Uses the parameter, which hides the field of the same name, so the stored affairsId is
		// not changed.
		FlowExecuteTask connect = new FlowExecuteTask(this,affairsId,this,
				AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/oa/EmailInformationXMLService",
				SharedPrefs.getToken(getApplicationContext()));
	}
	
	/**
	 * 提交流程
	 * @param opinion
	 */
	public void submitOpinion(String opinion) {
		if (!sending) {
			// Needs flowNodes loaded by onItemsLoaded and selectedPosition within its range.
			currentNodeId =  flowNodes.get(selectedPosition).getSubject();
			String multiuser  = flowNodes.get(selectedPosition).getRemark();// 是否多用户 1 多用户
			// A node with status "20" is submitted without checking whether a user was chosen.
			if (flowNodes.get(selectedPosition).getStatus().equals("20"))
			{
				sending = true; 
				showToast(this, getResources().getString(R.string.msg_affairs_suggestion_issending));
				startLoading();
				SubmitFlowTask connect = new SubmitFlowTask(
						this, affairsId, currentNodeId,
						selectedUserId, opinion, 
						tableName, ftzd, ftfs, zid, this,
						AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/oa/EmailInformationXMLService",
						SharedPrefs.getToken(getApplicationContext()));
			}else if(!(multiuser.equals("1")) && selectedUserId.equals("")){// 非多用户且未选择用户
				// Example: remark "0" and selectedUserId "" gives the error toast and no request;
				// sending stays false so the user can pick someone and retry.
				showLoading(true);
	    		showToast(this, getResources().getString(R.string.error_nextlLx_noUser));
			}else {
				// Reached for multi-user nodes (remark "1") even when selectedUserId is empty, and
				// for any node once a user is chosen.
				sending = true;
				showToast(this, getResources().getString(R.string.msg_affairs_suggestion_issending));
				startLoading();
				SubmitFlowTask connect = new SubmitFlowTask(
						this, affairsId, currentNodeId,
						selectedUserId, opinion, 
						tableName, ftzd, ftfs, zid, this,
						AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/oa/EmailInformationXMLService",
						SharedPrefs.getToken(getApplicationContext()));
			}

		}
	}
	
	protected void requestNextStep(String subject) {
		// Sends the given subject rather than currentNodeId, so the caller decides which node it
		// targets.
		DoBackFlowConn connect=new DoBackFlowConn(this,affairsId,subject,this,
				AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/oa/EmailInformationXMLService",
				SharedPrefs.getToken(getApplicationContext()));
	}
	/**
	 *  加载办公数据
	 */
	protected void loadAffairData() {
		SubmitBeforeConn submitBeforeConn=new SubmitBeforeConn(this,affairsId,this,
				AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/oa/EmailInformationXMLService",
				SharedPrefs.getToken(getApplicationContext()));
	}
	/**
	 *  加载流程操作人员
	 */
	protected void loadOperatorList() {
		LdcyyjbListConn connect=new LdcyyjbListConn(this,this,
				AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/oa/EmailInformationXMLService",
				SharedPrefs.getToken(getApplicationContext()));
	}

	protected void openOperatorList(int position) {
		// The node's category value goes to the picker as the "yhms" extra; request code 0 is the
		// one onPositionSelected acts on.
		String yhms = flowNodes.get(position).getCategory();
		Intent i = new Intent(this, AffairOperatorListPage.class);
		i.putExtra("yhms", yhms);
		startActivityForResult(i, 0);
	}

	public void back() {
		this.backView();
	}
	
	/**
	 * 得到待选对象
	 * @param pos
	 * @return
	 */
	public String getOpinion(int pos) {
		// Index must be below getOperatorCount(); receivers are cast to String one by one.
		return (String) operatorList.getReceivers().get(pos);
	}
	
	/**
	 * 获取待选对象数
	 * @return
	 */
	public int getOperatorCount() {
		return operatorList.getReceivers().size();
	}
	
	/**
	 * 当前状态的流程名
	 * @param pos
	 * @return
	 */
	public String getItemName(int pos) {
		// A position at or past the end returns "" instead of throwing.
		if (itemNames.size() > pos) {
			return itemNames.get(pos);
		}
		return "";
	}
	
	/**
	 * 获取流程名数
	 * @return
	 */
	public int getItemCount() {
		return itemNames.size();
	}
	
	/**
	 * affairsTitle
	 * @return
	 */
	public String getAffairsTitle() {
		return affairsTitle;
	}



	
	/**
	 * 加载成功后 -- 得到操作号
	 */
	@Override
	public void onLoaded(SelectedReceivers list) throws Exception {
		// A null list keeps the earlier operatorList and operatorItems.
		if (list != null) {
			operatorList = list;
			operatorItems = new ArrayList<AffairOption>();
			AffairOption option = null;
			for (int i = 0; i < list.getReceivers().size(); i++) {
				option = new AffairOption();
				option.setName((String) list.getReceivers().get(i));
				// Each option's id is its list index as text, e.g. the third receiver gets id "2".
				option.setId(Integer.toString(i));
				operatorItems.add(option);
			}
		}
	}

	/**
	 * 加載失敗后
	 */
	@Override
	public void onError5(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 流程提交成功后
	 */
	@Override
	public void onSuccess() throws Exception {
		// Marks the app online in the shared AppConfig before clearing the sending flag.
		AppConfig.getInstance().online=true;
		sending = false;
		showToast(this, getResources().getString(R.string.msg_affairs_suggestion_send_succes));
		hideLoading();
		// Opens New_AffairsListPage through launchActivityReverse only when finishBackToDetail()
		// returns true.
		if(finishBackToDetail()){
			launchActivityReverse(New_AffairsListPage.class, null, true);
		}
	}
	
	/**
	 * 流程提交失败
	 */
	@Override
	public void onError4(String msg) {
		sending = false;
		showToast(this, msg);
		hideLoading();
		showLoading(true);
		// For these two server messages the page stays open so the user can add an opinion or
		// switch to another client; any other message leaves the page as on success.
		if( "当前环节必须输入处理意见！".equals(msg)
		|| "移动端暂不支持下一环节为多人串行的提交，请到pc端处理！".equals(msg) ){
		}else{
			if(finishBackToDetail()){
				launchActivityReverse(New_AffairsListPage.class, null, true);
			}
		}
	}

	@Override
	public void onResultLoaded(ApiResponse response) {
		sending = false;
		String retcode = response.getCode();
		String msg = response.getMessage();
		hideLoading();
		showLoading(true);
		// Code "201" takes the same exit path as a successful submit; any other code only shows
		// the server message.
		if ("201".equals(retcode)) {
			if(finishBackToDetail()){
				launchActivityReverse(New_AffairsListPage.class, null, true);
			}
		} else {
			showToast(this, msg);
		}
	}

	@Override
	public void onItemsLoaded(List<MailInfo> items) throws Exception {
		// Items must be non-null; an empty list goes down the several-nodes branch and shows
		// choices with nothing added.
		flowNodes =items;
		if(items.size()!=1){
			listType = 1;
			for(int i = 0; i<flowNodes.size(); i++){
				userIds.add(flowNodes.get(i).getSender());
			}
			showFlowChoices();
		}else {
			setSelectedPosition(0);
			listType = 0;
			// The single node's sendTime value becomes the name reported by getSelectedName.
			selectedName = items.get(0).getSendTime();
			if("20".equals(items.get(0).getStatus())){
				currentNodeId = flowNodes.get(0).getSubject();
				setPendingPosition(0);
				showDirectSubmit();
			}else if(items.get(0).getImportance().contains(",")){
				currentNodeId = flowNodes.get(0).getSubject();
				String[] users = items.get(0).getImportance().split(",");
				for(int i = 0; i<users.length; i++){
					selectedIds.add(users[i]);
				}
				users = items.get(0).getCategory().split(",");
				for(int i = 0; i<users.length; i++){
					selectedNames.add(users[i]);
				}
				users = items.get(0).getSender().split(",");
				for(int i = 0; i<users.length; i++){
					userIds.add(users[i]);
				}
				showFlowChoices();
			}else{
				LogUtil.log("myError", " size = " + items.size());
				if(flowNodes.get(0).getStatus().equals("20")){
					setPendingPosition(0);
					showDirectSubmit();
				}else {
					// One fixed operator: the node's importance is used as selectedUserId
					// directly, with no picker.
					listType = 2;
					setPendingPosition(0);
					selectedUserId = flowNodes.get(0).getImportance();
					currentNodeId = flowNodes.get(0).getSubject();
					showSingleOperatorFlow();
				}
			}
		}

		// Runs after every branch, so the view always receives showLoading(true) once the nodes
		// are handled.
		showLoading(true);
	}

	public void loadSelectedOperators() {
		LogUtil.log("setOperatorList","selectPosLx = "+selectedPosition);
		{ 	// calc chosen receivers
			// Replaces both lists from the selected node: importance "u1,u2" gives [u1, u2]; an
			// empty string gives one empty entry.
			String[] strArray = flowNodes.get(selectedPosition).getImportance().split(",");
			selectedIds.clear();// id
			for (int i = 0; i < strArray.length; i++) {
				selectedIds.add(strArray[i]);
			}
			strArray = flowNodes.get(selectedPosition).getCategory().split(",");
			selectedNames.clear();// name
			for (int i = 0; i < strArray.length; i++) {
				selectedNames.add(strArray[i]);
			}
		}
	}

	/**
	 * 用户选择返回
	 */
	public void onUserSelected(int requestCode, int resultCode, Intent data){
		// data must be non-null; when either array is missing nothing changes.
		String[] ids = data.getStringArrayExtra("idList");
		String[] names = data.getStringArrayExtra("nameList");
		String nList = "";
		String sIds = "";
		if(ids != null && names != null){
			Vector<String> id_v = new Vector<String>();
			Vector<String> name_v = new Vector<String>();
			// Only request code 7 rebuilds the lists; for any other code sIds and nList stay ""
			// and the chosen user id is cleared.
			if(requestCode == 7){
				this.selectedIds.clear();
				selectedNames.clear();
				for(int j = 0; j < ids.length; j++){
					// Keeps the first copy of each id that starts with "2-" and drops that prefix:
					// ids ["2-a","1-b","2-a","2-c"] with names [A,B,A2,C] give selectedIds [a,c]
					// and names [A,C].
					if(id_v.indexOf(ids[j]) < 0 && ids[j].startsWith("2-")){
						id_v.add(ids[j]);
						name_v.add(names[j]);
						selectedIds.add(ids[j].substring(2));
						selectedNames.add(names[j]);
					}
				}
				// Joins the kept ids and names with commas and no trailing comma, e.g. "a,c" and
				// "A,C".
				for(int j = 0; j < id_v.size(); j++){
					String name = name_v.get(j) ;
					String id = id_v.get(j).substring(2);
					if(j != id_v.size() - 1){
						id = id + ",";
						name = name + ",";
					}
					sIds += id;
					nList += name;
				}
			}
			setSelectedUserId(sIds);
			showStatus(nList);
		}
	}

	@Override
	public void onError3(String msg) {
		showLoading(true);
		// The activity is finished before the toast, so the message shows over the page below.
		finish();
		showToast(this, msg);
	}

	/**
	 * 回退成功后的处理
	 */
	@Override
	public void onDoBackFlowSuccess() throws Exception {
		sending = false;
		showToast(this, getResources().getString(R.string.msg_affairs_suggestion_back_succes));
		hideLoading();
		if(finishBackToDetail()){
			launchActivityReverse(New_AffairsListPage.class, null, true);
		}
	}

	@Override
	public void onDoBackFlowError(String msg) {
		// Closes the page first, then shows the server message.
		finish();
		showToast(this, msg);
	}

	/**
	 * str : select position
	 */
	public void onPositionSelected(int requestCode, int resultCode, Intent data){
		String excpLxResult = data.getStringExtra("selectPosStr");
		LogUtil.log("handlerResult", "selectPosStr = "+excpLxResult);
		// Only request code 0, the code openOperatorList uses, updates the shown position.
		if(excpLxResult != null ){
			if(requestCode == 0){
				showPosition(excpLxResult);
			}
		}
	}


	public void setPendingPosition(int position) {
		this.pendingPosition = position;
	}
	public int getPendingPosition() {
		return pendingPosition;
	}
	public int getListType() {
		return listType;
	}

	protected ArrayList<AffairOption> pendingItems;
	/**
	 * Rebuilt by onLoaded, one option per receiver.
	 */
	protected ArrayList<AffairOption> operatorItems;
	protected ArrayList<AffairOption> selectedItems;


	/**
	 * Returns the live list, so changes made by a caller change this page's selection.
	 */
	public List<String> getSelectedIds() {
		return selectedIds;
	}


	public List<String> getSelectedNames() {

		return selectedNames;
	}


	public List<String> getUserIds() {

		return userIds;
	}

	public String getSelectedName(){
		return selectedName;
	}

	public String getSelectedUserId() {
		return selectedUserId;
	}


	public void setSelectedUserId(String selectedUserId) {
		this.selectedUserId = selectedUserId;
	}


	public int getSelectedPosition() {
		return selectedPosition;
	}


	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}


	public int getFlowType() {
		return flowType;
	}

	/** 提交前：按单流程发送提交 */
	protected void prepareSubmit() {
		flowType = MODE_SINGLE;
	}


}
