/*
 * Lets a user write a suggestion on an affair and, depending on the sub type, pick a flow
 * direction and an operator before submitting. initViews binds the layout, builds three centered
 * popups (common phrases, flows, operators), then calls loadAffairTypes and showResult from the
 * parent class. The parent's callbacks (showLoading, showOperatorSelect, showNodeOperators,
 * showMultiOperator, showOperatorDialog, applySelectedOperator, setLoading) fill the lists and
 * lock or open rows. Taps on any popup list arrive in one onItemClick, which tells them apart by
 * adapter class, so each list must keep its own adapter type. Selection state lives in the parent:
 * affairs, the selected flow position, the current operator position and the selected operator.
 */
package com.belsario.business.mh.affair.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.R;
import com.belsario.business.mh.affair.controller.mhAffairSuggestionFun;
import com.belsario.business.mh.affair.model.NextNode;
import com.belsario.alreadyaffairs.business.alreadyaffairs.view.adapter.SimpleSuggestionAdapter;
import com.belsario.alreadyaffairs.business.alreadyaffairs.view.adapter.SuggestionAdapter;
import com.belsario.alreadyaffairs.business.alreadyaffairs.view.adapter.SuggestionListAdapter;
import com.belsario.core.util.LogUtil;
import com.belsario.tokenerr.AppTokenErrActivity;

import java.util.List;

/**
 * Acts as its own click and item-click listener for every button, row and popup list it wires.
 */
public class mhAffairsSuggestionPage extends mhAffairSuggestionFun implements
		OnClickListener, OnItemClickListener {
	/** 页面返回 */
	private ImageView backButton = null;
	/** 意见选择按钮 */
	private RelativeLayout suggestionChooseLayout = null;
	/** 流向选择按钮 */
	private RelativeLayout lxLayout = null;
	/** 操作人选择按钮 */
	private RelativeLayout operatorLayout = null;
	/** 意见文本框 */
	private EditText suggestionEdit = null;
	/** 提交按钮 */
	private Button submitButton = null;
	/** 意见选择文本 */
	private TextView suggestionChooseText = null;
	/**
	 * Shows the chosen flow name; onClick compares it with the placeholder set in initViews to
	 * tell whether a flow was picked.
	 */
	private TextView lxChooseText = null;
	/** 意见选择弹出窗口 */
	private PopupWindow funcPopup = null;
	/** 选择操作人文本 */
	private TextView operatorText = null;
	/**
	 * Popup for flow directions; its ListView is kept in operatorList, not lxList.
	 */
	private PopupWindow lxPopup = null;
	/** 操作人选择弹出窗口 */
	private PopupWindow operatorPopup = null;
	/** 意见弹出窗口中显示常用意见List */
	private ListView funcList = null;
	/** 流向弹出窗口中显示流向名字List */
	private ListView operatorList = null;
	/** 操作人弹出窗口中显示操作人名字List */
	private ListView lxList = null;
	/** 意见页面标题Text */
	private TextView titleText = null;
	/**
	 * These labels and rows are hidden or shown as groups by showResult and the show callbacks.
	 */
	private TextView suggestionText = null;
	private TextView lxText = null;
	private TextView operatorLabelText = null;
	private RelativeLayout suggestionLayout = null;
	/**
	 * Arrow icons of the flow and operator rows, given a different drawable when a row is locked.
	 */
	private ImageView lxImage = null;
	private ImageView operatorImage = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature must be requested before setContentView, or the framework throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.page_affairs_suggestion);
		initViews();
	}

	private void initViews() {

		// With an empty parent title, initBundle is called first, before the title is read for the
		// header below.
		if ("".equals(getAffairsTitle())) {
			initBundle();
		}
		suggestionText = (TextView) findViewById(R.id.tv_suggestion);
		lxText = (TextView) findViewById(R.id.tv_lx);
		operatorLabelText = (TextView) findViewById(R.id.tv_operator);
		suggestionLayout = (RelativeLayout) findViewById(R.id.rl_suggestion);
		backButton = (ImageView) findViewById(R.id.bt_affairs_suggestion_back);
		backButton.setOnClickListener(this);
		lxImage = (ImageView) findViewById(R.id.iv_lx);
		operatorImage = (ImageView) findViewById(R.id.iv_suggestionOperator);
		suggestionChooseLayout = (RelativeLayout) findViewById(R.id.rl_suggestionChoose);
		suggestionChooseLayout.setOnClickListener(this);
		lxLayout = (RelativeLayout) findViewById(R.id.rl_lx);
		lxLayout.setOnClickListener(this);
		operatorLayout = (RelativeLayout) findViewById(R.id.rl_suggestionOperator);
		operatorLayout.setOnClickListener(this);
		suggestionEdit = (EditText) findViewById(R.id.et_suggestion);
		submitButton = (Button) findViewById(R.id.bt_affairs_submit);
		submitButton.setOnClickListener(this);
		// Submit starts disabled; showResult enables it for sub types other than 1, and otherwise
		// it waits for setLoading(true).
		submitButton.setEnabled(false);
		suggestionChooseText = (TextView) findViewById(R.id.tv_suggestionChoose);
		lxChooseText = (TextView) findViewById(R.id.tv_lxChoose);
		operatorText = (TextView) findViewById(R.id.tv_suggestionOperator);
		titleText = (TextView) findViewById(R.id.tv_affair_suggest_title);
		titleText.setText(getAffairsTitle());
		// 通过 LayoutInflater将 pop_affairs_suggestion.xml布局文件转化为View对象
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.pop_affairs_suggestion, null);
		// 实例化funcPopup对象
		funcPopup = new PopupWindow(contentView,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// A background drawable lets the popup react to outside touches and the back key; a
		// transparent one keeps the inflated layout's own look.
		funcPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		funcList = (ListView) contentView.findViewById(R.id.lv_func);

		// 通过 LayoutInflater将 pwczr_pop_affairs_suggestion.xml布局文件转化为View对象
		View lxPopView = LayoutInflater.from(this).inflate(
				R.layout.pwczr_pop_affairs_suggestion, null);
		// 实例化lxPopup对象
		lxPopup = new PopupWindow(lxPopView, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lxPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		operatorList = (ListView) lxPopView.findViewById(R.id.lv_func);

		// 通过 LayoutInflater将 pwlx_pop_affairs_suggestion.xml布局文件转化为View
		View operatorPopView = LayoutInflater.from(this).inflate(
				R.layout.pwlx_pop_affairs_suggestion, null);
		// 实例化operatorPopup对象
		operatorPopup = new PopupWindow(operatorPopView,
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		operatorPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// lxList lives in the operator popup and holds operator names through
		// SuggestionListAdapter.
		lxList = (ListView) operatorPopView.findViewById(R.id.lv_func);
		
		// These placeholders double as nothing-chosen markers: onClick compares the flow and
		// operator texts with the same strings before submitting.
		lxChooseText.setText("请选择流向");
		operatorText.setText("请选择操作人");
		suggestionChooseText.setText("请选择意见");

		// Types are loaded before showResult, which may go on to call loadAffairDetail.
		loadAffairTypes();
		showResult();
	}

	@Override
	public void showResult() {
		// Sub type 1 shows the flow, operator and common-phrase rows; any other value keeps only
		// the suggestion box, enables submit and gives it the str_tv_affairs_back label.
		if (1 == getSubType()) {
			lxText.setVisibility(View.VISIBLE);
			lxLayout.setVisibility(View.VISIBLE);
			operatorLabelText.setVisibility(View.VISIBLE);
			operatorLayout.setVisibility(View.VISIBLE);
			suggestionText.setVisibility(View.VISIBLE);
			suggestionChooseLayout.setVisibility(View.VISIBLE);
			suggestionLayout.setVisibility(View.VISIBLE);
			submitButton.setText(getResources().getString(
					R.string.str_tv_affairs_refer));
			// Detail loading is left to the parent; submit stays disabled here until setLoading
			// turns it on.
			loadAffairDetail();
		} else {
			lxText.setVisibility(View.GONE);
			lxLayout.setVisibility(View.GONE);
			operatorLabelText.setVisibility(View.GONE);
			operatorLayout.setVisibility(View.GONE);
			suggestionText.setVisibility(View.GONE);
			suggestionChooseLayout.setVisibility(View.GONE);
			suggestionLayout.setVisibility(View.VISIBLE);
			submitButton.setEnabled(true);
			submitButton.setText(getResources().getString(
					R.string.str_tv_affairs_back));
		}
	}

	/**
	 * 填充操作人选择列表
	 */
	public void fillOperatorList() {
		SuggestionListAdapter arrayAdapter = new SuggestionListAdapter(this);
		// Items come from the parent's display list, indexes 0 to getDisplayCount() - 1; a zero
		// count leaves the list empty.
		for (int i = 0; i < getDisplayCount(); i++) {
			arrayAdapter.addItem(getDisplayName(i));
		}
		// A zero cache color hint keeps the list background transparent while scrolling, and zero
		// divider height removes separators.
		lxList.setCacheColorHint(0);
		lxList.setDividerHeight(0);
		lxList.setAdapter(arrayAdapter);
		lxList.setOnItemClickListener(this);
	}

	/**
	 * 显示功能Dialog
	 */
	private void showFuncPopup() {
		// Tapping the row while the popup is up closes it, so the row works as a toggle.
		if (funcPopup.isShowing()) {
			hideFuncPopup();
		} else {
			funcPopup.setFocusable(true);
			funcPopup.setTouchInterceptor(new OutsideTouchListener(this));// 设置点击popup窗口区域之外可取消
			// backButton only supplies the window token; Gravity.CENTER places the popup in the
			// middle of the window.
			funcPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
		}
	}

	private void hideFuncPopup() {
		if (funcPopup.isShowing()) {
			funcPopup.dismiss();
		}
	}

	/**
	 * 显示选择操作人dialog
	 */
	private void showOperatorPopup() {

		if (operatorPopup.isShowing()) {
			hideOperatorPopup();
		} else {
			operatorPopup.setFocusable(true);
			operatorPopup
					.setTouchInterceptor(new SuggestionOutsideTouchListener(
							this));
			operatorPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
		}
	}

	/**
	 * 隐藏 选择操作人dialog
	 */
	private void hideOperatorPopup() {
		if (operatorPopup.isShowing()) {
			operatorPopup.dismiss();
		}
	}

	@Override
	public void onClick(View v) {

		// The two if chains test different ids, so at most one branch runs per click.
		if (v.getId() == R.id.bt_affairs_suggestion_back) {
			back();
		} else if (v.getId() == R.id.rl_suggestionChoose) {
			showFuncPopup();
		}
		if (v.getId() == R.id.bt_affairs_submit) {

			// Sub type 1 checks in order: a flow chosen (only in mode 1), an operator chosen (only
			// when the selected flow has more than one comma-separated user), then non-empty text;
			// the first failing check shows its message and stops.
			if(getSubType() == 1){
				LogUtil.log("onClick", "affairsLxList.size ="
						+ affairs.size()
						+ "getSelectPosLx = "+getSelectedPosition());
				// 判断是否选择流向和操作人
				if(getMode() == 1 && lxChooseText.getText().equals("请选择流向")){
					showMessage(this, "请选择流向");
				} else if (affairs.get(getSelectedPosition()).getUserName()
						.split(",").length > 1
						&& operatorText.getText().equals("请选择操作人")) {
					showMessage(this, "请选择操作人");
				} else {
					if (suggestionEdit.getText().toString().equals("")
							|| suggestionEdit.getText().toString() == null) {
						showMessage(this, "请填写意见");
					} else {
						submitSuggestion(suggestionEdit.getText().toString());
					}
				}
			}else{
				// Other sub types only need text, which goes to requestNodeDetail instead of
				// submitSuggestion.
				if (suggestionEdit.getText().toString().equals("")
						|| suggestionEdit.getText().toString() == null) {
					showMessage(this, "请填写意见");
				} else {
					requestNodeDetail(suggestionEdit.getText().toString());
				}
			}
			
		} else if (v.getId() == R.id.rl_suggestionOperator) {
			// Subject flag "1" uses the in-page operator popup, whose list onItemClick or
			// showMultiOperator fills; otherwise the parent loads operators and openOperatorList
			// gets the selected flow index.
			if (affairs.get(getSelectedPosition()).getSubjectFlag()
					.equals("1")) {
				showOperatorPopup();
			} else {
				loadSelectedOperators();
				openOperatorList(getSelectedPosition());
			}
		}else if (v.getId() == R.id.rl_lx) {
			// The flow row toggles lxPopup the same way the suggestion row toggles funcPopup.
			if (lxPopup.isShowing()) {
				if (lxPopup.isShowing()) {
					lxPopup.dismiss();
				}
			} else {
				lxPopup.setFocusable(true);
				lxPopup.setTouchInterceptor(new PageOutsideTouchListener(
						this));// 设置点击popup窗口区域之外可取消
				lxPopup.showAtLocation(backButton, Gravity.CENTER, 0, 0);
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		// The adapter class tells which popup list was tapped: common phrases, operators or flows.
		if (adapter.getAdapter() instanceof SimpleSuggestionAdapter) {
			// Phrases over 20 characters get four leading spaces in the row label; a 25-character
			// phrase shows as four spaces plus the phrase, while the edit box always gets the
			// plain text.
			if (getOperatorName(position).length() > 20) {
				suggestionChooseText.setText("    "+getOperatorName(position));
			} else {
				suggestionChooseText.setText(getOperatorName(position));
			}
			suggestionEdit.setText(getOperatorName(position));
			hideFuncPopup();
		} else if (adapter.getAdapter() instanceof SuggestionListAdapter) {
			// position indexes both getSelectedNames and the selected flow's comma-separated
			// userName, so both must list operators in the same order; userName "a,b,c" with
			// position 1 stores "b", and a position past the entries throws
			// ArrayIndexOutOfBoundsException.
			operatorText.setText((CharSequence) getSelectedNames().get(position));
			setCurrentPosition(position);
			setSelectedOperator(affairs
					.get(getSelectedPosition()).getUserName()
					.split(",")[getCurrentPosition()]);
			hideOperatorPopup();
		} else if (adapter.getAdapter() instanceof SuggestionAdapter) {
			// The flow index is stored first, since the operator row and submit read affairs at
			// getSelectedPosition().
			setSelectedPosition(position);
			if (lxPopup.isShowing()) {
				lxPopup.dismiss();
			}
			final NextNode nextNodeInfo = affairs.get(position);
			lxChooseText.setText(nextNodeInfo.getNextName());
			// Each new flow resets the operator row to enabled with the placeholder, so the
			// previous choice no longer shows.
			operatorLayout.setEnabled(true);
			operatorText.setText("请选择操作人");
			// Link type "20" has no operator, so the row is locked with a notice; that text also
			// differs from the placeholder, so the onClick check passes.
			if(nextNodeInfo.getLinkType().equals("20")){
				operatorLayout.setEnabled(false);
				operatorText.setText("该流向无操作人");
			}else{
				// A single user is chosen automatically: position 0, its real name shown and its
				// user name stored.
				if (nextNodeInfo.getUserName().split(",").length == 1) {
					setCurrentPosition(0);
					operatorLayout.setEnabled(false);
					operatorText.setText(nextNodeInfo.getRealName());
					setSelectedOperator(nextNodeInfo.getUserName());
				}else{
					// Several users with subject flag "1" fill the operator popup from the
					// comma-separated real names; other flags leave the choice to openOperatorList
					// when the row is tapped.
					if ("1".equals(affairs.get(position).getSubjectFlag())) {
						loadSelectedOperators();
						SuggestionListAdapter selectedOperatorsAdapter = new SuggestionListAdapter(
								this);
						String[] names = affairs.get(position)
								.getRealName().split(",");
						for (int i = 0; i < names.length; i++) {
							selectedOperatorsAdapter.addItem(names[i]);
						}
						lxList.setCacheColorHint(0);
						lxList.setDividerHeight(0);
						lxList.setAdapter(selectedOperatorsAdapter);
						lxList.setOnItemClickListener(this);
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// back() runs on the back key, and the key is still passed on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		backButton = null;
	}

	@Override
	public void showLoading() {
		// Builds the direct-submit layout: every row visible, the flow fixed to the first node in
		// affairs, and the operator row locked with the no-operator notice while the node's user
		// name is still stored as the selected operator.
		LogUtil.log("myError", "直接提交");
		suggestionText.setVisibility(View.VISIBLE);
		suggestionChooseLayout.setVisibility(View.VISIBLE);
		operatorLabelText.setVisibility(View.VISIBLE);
		operatorLayout.setVisibility(View.VISIBLE);
		lxText.setVisibility(View.VISIBLE);
		lxLayout.setVisibility(View.VISIBLE);
		suggestionLayout.setVisibility(View.VISIBLE);
		// affairs must hold at least one node here, or get(0) throws IndexOutOfBoundsException.
		final NextNode nextNodeInfo = affairs.get(0);
		lxChooseText.setText(nextNodeInfo.getNextName());
		// Grey text, a disabled row and the task_seach_011 icon mark the flow as fixed.
		lxChooseText.setTextColor(getResources().getColor(R.color.color_affairs_commit_unable_text));
		lxLayout.setEnabled(false);
		lxImage.setBackgroundResource(R.drawable.task_seach_011);
		setCurrentPosition(0);
		operatorLayout.setEnabled(false);
		operatorImage.setBackgroundResource(R.drawable.task_seach_011);
		operatorText.setText("该流向无操作人");
		operatorText.setTextColor(getResources().getColor(R.color.color_affairs_commit_unable_text));
		setSelectedOperator(nextNodeInfo.getUserName());
	}

	@Override
	public void showOperatorSelect() {
		// Same locked layout as showLoading for a single flow with a single operator, except the
		// operator row shows the node's real name.
		LogUtil.log("myError", "单人单流向");
		suggestionText.setVisibility(View.VISIBLE);
		suggestionChooseLayout.setVisibility(View.VISIBLE);
		operatorLabelText.setVisibility(View.VISIBLE);
		operatorLayout.setVisibility(View.VISIBLE);
		lxText.setVisibility(View.VISIBLE);
		lxLayout.setVisibility(View.VISIBLE);
		suggestionLayout.setVisibility(View.VISIBLE);
		final NextNode nextNodeInfo = affairs.get(0);
		lxChooseText.setText(nextNodeInfo.getNextName());
		lxChooseText.setTextColor(getResources().getColor(R.color.color_affairs_commit_unable_text));
		lxLayout.setEnabled(false);
		lxImage.setBackgroundResource(R.drawable.task_seach_011);
		setCurrentPosition(0);
		operatorLayout.setEnabled(false);
		operatorImage.setBackgroundResource(R.drawable.task_seach_011);
		operatorText.setText(nextNodeInfo.getRealName());
		operatorText.setTextColor(getResources().getColor(R.color.color_affairs_commit_unable_text));
		setSelectedOperator(nextNodeInfo.getUserName());
	}

	@Override
	public void showNodeOperators(List<String> ids) {
		LogUtil.log("myError", "多人单选");
		// The operator popup is filled from the parent's display names; the flow rows keep
		// whatever visibility they had.
		fillOperatorList();
		suggestionText.setVisibility(View.VISIBLE);
		suggestionChooseLayout.setVisibility(View.VISIBLE);
		operatorLabelText.setVisibility(View.VISIBLE);
		operatorLayout.setVisibility(View.VISIBLE);
		suggestionLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void showMultiOperator() {
		suggestionText.setVisibility(View.VISIBLE);
		suggestionChooseLayout.setVisibility(View.VISIBLE);
		operatorLabelText.setVisibility(View.VISIBLE);
		operatorLayout.setVisibility(View.VISIBLE);
		suggestionLayout.setVisibility(View.VISIBLE);
		lxText.setVisibility(View.VISIBLE);
		lxLayout.setVisibility(View.VISIBLE);
		// Mode 1 offers a choice of flows: the flow popup list gets the selected names through
		// SuggestionAdapter, so taps reach the flow branch of onItemClick.
		if (getMode() == 1) {
			LogUtil.log("affairSubmitMoreChoiceCallback", " 多流向");
			lxChooseText.setTextColor(getResources().getColor(R.color.color_black));
			SuggestionAdapter suggestionAdapter = new SuggestionAdapter(this);
			for (int i = 0; i < getSelectedNames().size(); i++) {
				LogUtil.log("getAffairsNextLxName",
						i + ":" + (String) getSelectedNames().get(i));
				suggestionAdapter.addItem((String) getSelectedNames().get(i));
			}
			operatorList.setCacheColorHint(0);
			operatorList.setDividerHeight(0);
			operatorList.setAdapter(suggestionAdapter);
			operatorList
					.setOnItemClickListener(this);
		} else {
			// Other modes fix the flow to the first node like showLoading, and only a selected
			// node id of "1" fills the operator popup with the selected names.
			final NextNode nextNodeInfo = affairs.get(0);
			lxChooseText.setText(nextNodeInfo.getNextName());
			lxLayout.setEnabled(false);
			lxChooseText.setTextColor(getResources().getColor(R.color.color_affairs_commit_unable_text));
			lxImage.setBackgroundResource(R.drawable.task_seach_011);
			operatorLabelText.setVisibility(View.VISIBLE);
			operatorLayout.setVisibility(View.VISIBLE);
			if (getSelectedNodeId().equals("1")) {
				SuggestionListAdapter selectedOperatorsAdapter = new SuggestionListAdapter(
						this);
				LogUtil.log("affairSubmitMoreChoiceCallback",
						"size = " + getSelectedNames().size());
				for (int i = 0; i < getSelectedNames().size(); i++) {
					selectedOperatorsAdapter.addItem((String) getSelectedNames().get(i));
				}
				lxList.setCacheColorHint(0);
				lxList.setDividerHeight(0);
				lxList.setAdapter(selectedOperatorsAdapter);
				lxList.setOnItemClickListener(this);
			}
		}
	}

	@Override
	public void applySelectedOperator(String id) {
		// id is a comma-separated list of indexes into getSelectedExtras (names) and
		// getSelectedIds; "0,2" gives the name extras[0] + "," + extras[2] and ids ids[0] + "," +
		// ids[2]. A non-numeric entry makes Integer.parseInt throw NumberFormatException.
		String name = (String) getSelectedExtras().get(Integer.parseInt(id.split(",")[0]));
		String ids = (String) getSelectedIds().get(Integer.parseInt(id.split(",")[0]));
		if (id.split(",").length > 1) {
			for (int k = 1; k < id.split(",").length; k++) {
				name = name + ",";
				name = name
						+ (String) getSelectedExtras().get(
								Integer.parseInt(id.split(",")[k]));
				ids = ids + ",";
				ids = ids
						+ (String) getSelectedIds().get(
								Integer.parseInt(id.split(",")[k]));
			}
		}
		// The joined ids become the selected operator; names over 5 characters get four leading
		// spaces in the label, so "a,b,c", with exactly 5, shows unchanged.
		setSelectedOperator(ids);
		if (name.length() > 5) {
			operatorText.setText("    "+name);
		} else {
			operatorText.setText(name);
		}
	}

	@Override
	public void setLoading(boolean status) {
		// 设置提交按钮是否可用
		submitButton.setEnabled(status);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results that carry an Intent reach handleResult; a return with null data is
		// ignored.
		if (null != data) {
			LogUtil.log("", "onActivityResult data =" + data);
			handleResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void showOperatorDialog(SimpleSuggestionAdapter arrayAdapter) {

		// Common phrases arrive as a SimpleSuggestionAdapter, which onItemClick recognizes and
		// uses to fill the suggestion box.
		funcList.setCacheColorHint(0);
		funcList.setDividerHeight(0);
		funcList.setAdapter(arrayAdapter);
		funcList.setOnItemClickListener(this);

	}

	@Override
	public void showOperatorError(String info) {
		Toast.makeText(this, info, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onTokenExpired() {
		Toast.makeText(this, "您的安全令牌已过期，请重新登录",
				Toast.LENGTH_SHORT).show();
		// After the expiry message AppTokenErrActivity is opened; this activity is not finished
		// here.
		Intent intent = new Intent(this, AppTokenErrActivity.class);
		startActivity(intent);
	}
}
