/*
 * Backs the suggestion page where a user sends an affair on to its next node or returns it.
 * initBundle reads the affair data sent by mhAffairDetailFun, loadAffairDetail requests the next
 * nodes, and onNextSteps sets mode, position and the selected ids, extras and names that the
 * subclass reads through the getters. submitSuggestion then sends the node id, operator and remark
 * with the stored table and send fields, guarded by the submitting flag that the callbacks clear.
 * Operator choices come back from mhAffairOperatorListPage through handleResult, and the opinion
 * list from loadAffairTypes fills a SimpleSuggestionAdapter.
 */
package com.belsario.business.mh.affair.controller;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belsario.ResourceIds;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.affair.callback.BeforeSubmitCallback;
import com.belsario.business.mh.affair.callback.DoBackFlowCallback;
import com.belsario.business.mh.affair.callback.LdcyyjbListCallback;
import com.belsario.business.mh.affair.callback.SubmitFlowCallback;
import com.belsario.business.mh.affair.callback.request.DoBackFlowConn;
import com.belsario.business.mh.affair.callback.request.LdcyyjbListConn;
import com.belsario.business.mh.affair.callback.request.SubmitBeforeConn;
import com.belsario.business.mh.affair.callback.request.SubmitFlowConn;
import com.belsario.business.mh.affair.mhAppBaseActivity;
import com.belsario.business.mh.affair.model.NextNode;
import com.belsario.business.mh.affair.model.OpinionList;
import com.belsario.alreadyaffairs.business.alreadyaffairs.view.adapter.SimpleSuggestionAdapter;
import com.belsario.business.mh.affair.view.mhAffairOperatorListPage;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.tokenerr.RetryCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class mhAffairSuggestionFun extends mhAppBaseActivity implements
		BeforeSubmitCallback, DoBackFlowCallback, LdcyyjbListCallback,
		SubmitFlowCallback,RetryCallback {

	/** 操作类型 */
	protected static final int OPERATION_TYPE_ONE = 1;
	protected static final int OPERATION_TYPE_TWO = 2;

	/** 从事务处理页面传入的事务标题 */
	private String affairsTitle = "";
	/** 从事务处理页面传入的事务ID */
	private String affairsId = "";
	
	private String[] opinionOptions = { "同意", "不同意", "已阅", "请审批" };

	private List<String> displayNames = new ArrayList<String>();

	/**
	 * Defaults to type one and is replaced by initBundle with the parsed subType extra, e.g. "2"
	 * gives 2.
	 */
	private int subType = OPERATION_TYPE_ONE;

	/**
	 * True from the start of a send until onSuccess, onError or onDoBackFlowSuccess clears it, or
	 * the multi-operator rejection in submitSuggestion does; while true, further submits are
	 * ignored.
	 */
	private boolean submitting = false;
	/** 下一个节点列表 */
	public List<NextNode> affairs = null;

	/**
	 * selectedIds, selectedExtras and selectedNames are filled side by side from comma-split user
	 * names, real names and next names; they are only appended to here, so repeated fills add to
	 * earlier entries.
	 */
	private List<String> selectedIds = new ArrayList<String>();
	private List<String> selectedExtras = new ArrayList<String>(); 
	private List<String> selectedNames = new ArrayList<String>();
	
	
	/**
	 * Next id of the node at selectedPosition; submitSuggestion overwrites it on each send.
	 */
	private String selectedNodeId = "";

	/**
	 * Subject flag of the single next node, which getSelectedNodeId returns.
	 */
	private String currentNode = "";

	/** 选中的操作人 */
	private String selectedOperator = "";
	/** 发送页面传参 */
	private String zoneId = null, tableName = null, ftzd = null, ftfs = null;
	private String remark = null;
	/** 分送控件相关 */
	private int currentPosition = 0;
	/**
	 * Index into affairs for the submitted node and for loadSelectedOperators; it must stay below
	 * affairs.size().
	 */
	private int selectedPosition = 0;
	/** 意见控件相关 */
	private OpinionList operatorData = null;

	private int mode; // 选择方法 多人为1 单选为2 都不选为0

	private String statusText = "";

	

	public mhAffairSuggestionFun() {
		registerActivity(this);
	}

	public void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			affairsTitle = bundle.getString("AffairsTitle");
			affairsId = bundle.getString("AffairsID");
			zoneId = bundle.getString("zid");
			tableName = bundle.getString("tableName");
			ftzd = bundle.getString("ftzd");
			ftfs = bundle.getString("ftfs");
			// parseInt throws NumberFormatException when subType is absent or not a number;
			// mhAffairDetailFun sends it as a decimal string.
			subType = Integer.parseInt(bundle.getString("subType"));
		}
	}

	/**
	 * 提交意见，上一次提交未结束时不重复提交
	 * 
	 * @param remark
	 */
	public void submitSuggestion(String remark) {
		if (!submitting) {
			submitting = true;
			// Needs affairs from onNextSteps with selectedPosition inside it; the chosen node's id
			// is the one submitted.
			selectedNodeId = affairs.get(selectedPosition).getNextId();// 选择节点的id
			// With no operator chosen, a node of link type "20" is sent with a progress message
			// and loading marked false, and any other node is sent without them; a chosen operator
			// is sent with the progress message.
			if (selectedOperator.trim().equals("")) {
				if(affairs.get(selectedPosition).getLinkType().equals("20")){
					showMessage(this,
							this.getResources().getString(
									ResourceIds.StringIds.msg_affairs_suggestion_issending));
					showProgressDialog();
					new SubmitFlowConn(this, affairsId, selectedNodeId, selectedOperator,
							remark, tableName, ftzd, ftfs, 
							zoneId, this, AppUtil.getServerUrl(this)
									+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
							SharedPrefs.getToken(getApplicationContext()));
					setLoading(false);
				}else{
					new SubmitFlowConn(this, affairsId, selectedNodeId, selectedOperator,
							remark, tableName, ftzd, ftfs, 
							zoneId, this, AppUtil.getServerUrl(this)
							+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
							SharedPrefs.getToken(getApplicationContext()));
				}
			} else {
				// More than one operator, e.g. "u1,u2", is not sent from here; clearing submitting
				// lets the user act again.
				if (selectedOperator.contains(",")) {
					Toast.makeText(this, "该环节有多个操作人，请去电脑上处理该事务！", Toast.LENGTH_SHORT)
							.show();
					submitting = false;
				} else {
					showMessage(this,
							this.getResources().getString(
									ResourceIds.StringIds.msg_affairs_suggestion_issending));
					showProgressDialog();
					new SubmitFlowConn(this, affairsId, selectedNodeId, selectedOperator,
							remark, tableName, ftzd, ftfs, 
							zoneId, this, AppUtil.getServerUrl(this)
									+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
							SharedPrefs.getToken(getApplicationContext()));
				}
			}
		}
	}

	/**
	 * 退回
	 */
	protected void requestNodeDetail(String nodeId) {
		// 发送退回请求
		new DoBackFlowConn(this, affairsId, nodeId, this,
				AppUtil.getServerUrl(mhAffairSuggestionFun.this)
						+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
				SharedPrefs.getToken(getApplicationContext()));
	}

	/**
	 * 环节列表加载
	 */
	protected void loadAffairDetail() {

		// The reply goes to onNextSteps or onSubmitBeforeError of this class.
		new SubmitBeforeConn(this, affairsId, this,
				AppUtil.getServerUrl(mhAffairSuggestionFun.this)
						+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
				SharedPrefs.getToken(getApplicationContext()));

	}

	/**
	 * 事务意见列表请求
	 */
	protected void loadAffairTypes() {
		// The opinion list arrives in onLeaderOpinions or onLeaderOpinionsError.
		new LdcyyjbListConn(this, this,
				AppUtil.getServerUrl(mhAffairSuggestionFun.this)
						+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
				SharedPrefs.getToken(getApplicationContext()));
	}

	/**
	 * View hooks for the subclass: onNextSteps picks showMultiOperator, showOperatorSelect or
	 * showLoading, onLeaderOpinions calls showOperatorDialog, and handleResult calls
	 * applySelectedOperator.
	 */
	public abstract void showLoading();

	public abstract void showOperatorDialog(final SimpleSuggestionAdapter adapter);
	public abstract void setLoading(final boolean isLoaded);
	public abstract void showOperatorSelect();
	public abstract void showOperatorError(String msg);
	public abstract void showNodeOperators(final List<String> operatorArray);
	public abstract void showMultiOperator();
	public abstract void applySelectedOperator(String selectPosStr);
	public abstract void showResult();
	
	protected void openOperatorList(int position) {
		Intent intent = new Intent(this, mhAffairOperatorListPage.class);
		// Passes the node's comma-separated real names as yhms; request code 0 is the one
		// handleResult matches.
		intent.putExtra("yhms", affairs.get(position).getRealName());
		startActivityForResult(intent, 0);
	}

	public void back() {
		backView();
	}


	public String getOperatorName(int position) {
		// Valid only after onLeaderOpinions has stored a non-null list; position must be below
		// getOperatorCount.
		return (String) operatorData.getOpinions().get(position);
	}

	public int getOperatorCount() {
		return operatorData.getOpinions().size();
	}

	public String getDisplayName(int position) {
		// Out-of-range positions give an empty string, e.g. position 3 with two names returns "".
		return displayNames.size() > position ? displayNames.get(position) : "";
	}

	public int getDisplayCount() {
		return displayNames.size();
	}

	public String getAffairsTitle() {
		return affairsTitle;
	}

	@Override
	public void onLeaderOpinions(OpinionList data) throws Exception {
		// 内容成功返回，切换显示控件显示内容
		if (data != null) {
			// A null reply is ignored, leaving any earlier operatorData in place; each opinion is
			// cast to String and added to a new adapter in list order.
			int i;
			operatorData = data;
			SimpleSuggestionAdapter adapter = new SimpleSuggestionAdapter(this);
			for (i = 0; i < data.getOpinions().size(); i++) {
				adapter.addItem((String) data.getOpinions().get(i));
			}
			showOperatorDialog(adapter);
		}
	};

	@Override
	public void onLeaderOpinionsError(String msg) {
		// 给出出错提示
		showOperatorError(msg);
	}

	@Override
	public void onSuccess() throws Exception {
		// Marks the app online and clears submitting before the message, so another send is
		// allowed even when no restart follows; when shouldReturnHome is true, LogicActivity is
		// restarted with appType mh and fromPage LoadingActivity.
		AppConfig.getInstance().online = true;
		submitting = false;
		showMessage(this, this.getResources().getString(ResourceIds.StringIds.msg_affairs_suggestion_send_succes));
		dismissProgressDialog();
		if(shouldReturnHome()){
			Map<String,String> map = new HashMap<String,String>();
			map.put("appType", "mh");
			map.put("fromPage", "LoadingActivity");
			restartPage(LogicActivity.class, map, true);
		}
	};

	@Override
	public void onError(String msg) {
		// Same ending as onSuccess, except that the online flag is left untouched.
		submitting = false;
		showMessage(this, msg);
		dismissProgressDialog();
		if(shouldReturnHome()){
			Map<String,String> map = new HashMap<String,String>();
			map.put("appType", "mh");
			map.put("fromPage", "LoadingActivity");
			restartPage(LogicActivity.class, map, true);
		}
	};

	@Override
	public void onNextSteps(List<NextNode> data) throws Exception {
		// Any size other than one, an empty list included, takes the multi-node path with mode 1
		// and one name per node. With one node, mode starts at 0 and the node decides: link type
		// "20" shows loading, comma-separated user names fill the three selection lists, and a
		// single user becomes selectedOperator with mode 2.
		affairs = data;
		if (data.size() != 1) {
			mode = 1; // 多人选择
			int count = 0;
			while (count < affairs.size()) {
				selectedNames.add(affairs.get(count).getNextName());
				count++;
			}
			showMultiOperator();
		} else {
			setSelectedPosition(0);
			mode = 0; // 默认不选人
			NextNode tmpData = data.get(0);
			currentNode = tmpData.getSubjectFlag();
			if ("20".equals(tmpData.getLinkType())) {
				setCurrentPosition(0);
				showLoading();
			} else if (tmpData.getUserName().contains(",")) { // 环节中包含多个操作人
				int s, j = 0;

				// User names "u1,u2", real names "A,B" and next names "N1,N2" give [u1,u2], [A,B]
				// and [N1,N2]; the three counts are not checked against each other.
				String[] strsId = tmpData.getUserName().split(",");
				for (s = 0; s < strsId.length; s++) {
					selectedIds.add(strsId[s]);
				}
				String[] strsExtras = tmpData.getRealName().split(","); 
				for (s = 0; s < strsExtras.length; s++) { 
					selectedExtras.add(strsExtras[s]); 
				}
				String[] strsString = tmpData.getNextName().split(",");
				while (j < strsString.length) {
					selectedNames.add(strsString[j]);
					j++;
				}
				showMultiOperator();
			} else {
				LogUtil.log("myError", " size = " + data.size());
				if (affairs.get(0).getLinkType().equals("20")) {
					setCurrentPosition(0);
					showLoading();
				} else {
					// The single user name is stored so submitSuggestion sends to that operator;
					// having no comma, it passes the multi-operator check.
					mode = 2; // 选择单人
					setCurrentPosition(0);
					selectedOperator = affairs.get(0).getUserName();
					selectedNodeId = affairs.get(0).getNextId();
					showOperatorSelect();
				}
			}
		}
		// Loading is marked done on every path, including the link type "20" one that has just
		// called showLoading.
		setLoading(true);
	};
	
	public void loadSelectedOperators() {
		int j = 0;
		LogUtil.log("setOperatorList", "selectPosLx = " + selectedPosition);
		// Appends the user ids and real names of the node at selectedPosition; selectedNames is
		// not touched here.
		String[] strsId = affairs.get(selectedPosition).getUserName().split(",");
		for (j = 0; j < strsId.length; j++) {
			selectedIds.add(strsId[j]);
		}
		String[] strsExtras = affairs.get(selectedPosition).getRealName().split(","); 
		for (j = 0; j < strsExtras.length; j++) { 
			selectedExtras.add(strsExtras[j]); 
		}
	}

	@Override
	public void onSubmitBeforeError(String msg) {
		// finish runs before the message is shown, so a failed next-node request closes the page.
		setLoading(true);
		finish();
		showMessage(this, msg);
	};

	/**
	 * 退回结束
	 */
	@Override
	public void onDoBackFlowSuccess() throws Exception {
		// Same ending as onSuccess, with the return-success message and without touching the
		// online flag.
		submitting = false;
		showMessage(this, this.getResources().getString(ResourceIds.StringIds.msg_affairs_suggestion_back_succes));
		dismissProgressDialog();
		if(shouldReturnHome()){
			Map<String,String> map = new HashMap<String,String>();
			map.put("appType", "mh");
			map.put("fromPage", "LoadingActivity");
			restartPage(LogicActivity.class, map, true);
		}
	};

	/**
	 * 退回错误
	 */
	@Override
	public void onDoBackFlowError(String msg) {
		// Unlike onError, submitting is left as it is and the page is closed.
		finish();
		showMessage(this, msg);
	};
	
	public void handleResult(int requestCode, int resultCode, Intent intent) {
		// The intent must not be null; a null selectPosStr is ignored, and only request code 0,
		// set by openOperatorList, is acted on.
		String result = intent.getStringExtra("selectPosStr");
		LogUtil.log("handlerResult", "selectPosStr = " + result);
		if (result != null) {
			switch (requestCode) {
			case 0:
				applySelectedOperator(result);
				break;

			default:
				break;
			}
		}
	}
	
	public void setCurrentPosition(int currentPosition) {
		this.currentPosition = currentPosition;
	}

	public int getCurrentPosition() {
		return currentPosition;
	}
	
	public int getMode(){
		return mode;
	}
	
	public List<String> getSelectedIds(){
		return selectedIds;
	}
	
	public List<String> getSelectedExtras(){
		return selectedExtras;
	}

	
	public List<String> getSelectedNames(){
		return selectedNames;
	}
	
	public String getSelectedNodeId(){
		// Returns currentNode, the single node's subject flag, not selectedNodeId.
		return currentNode;
	}
	
	public String getSelectedOperator(){
		return selectedOperator;
	}
	
	public void setSelectedOperator(String selectedOperator){
		this.selectedOperator = selectedOperator;
	}
	
	public int getSelectedPosition(){
		return selectedPosition;
	}
	
	public void setSelectedPosition(int position){
		this.selectedPosition = position;
	}
	
	public int getSubType(){
		return subType;
	}
	
}
