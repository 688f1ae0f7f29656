/*
 * Shows the operators passed in as one comma-separated string and returns the chosen one to
 * mhAffairsSuggestionPage. initBundle splits the string, loadOperatorList copies the parts into a
 * list for showOperatorList, and onOperatorSelected finishes the page with the choice as its
 * result.
 */
package com.belsario.business.mh.affair.controller;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.business.mh.affair.mhAppBaseActivity;
import com.belsario.business.mh.affair.view.mhAffairsSuggestionPage;
import com.belsario.core.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class mhAffairOperatorListFun extends mhAppBaseActivity{
	private String[] operators = null;
	
	public mhAffairOperatorListFun(){
		registerActivity(this);
	}
	
	public void initBundle(){
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			// The yhms extra must be present: "a,b" gives two entries, while a missing key makes
			// split throw.
			String allDataStr = bundle.getString("yhms");
			operators = allDataStr.split(",");
		}
	}
	
	protected void loadOperatorList(){
		LogUtil.log("AffairOperatorListFun", "getAffairOperatorList");
		showLoading();
		// Failures in fillOperatorList, such as operators still null because initBundle did not
		// run, are only printed, and the list view is not filled.
		try {
			fillOperatorList();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	protected void refresh(){
		loadOperatorList();
	}
	
	public void back(){
		backView();
	}
	
	public void onOperatorSelected(String fromPage){
		Intent intent = new Intent(this, mhAffairsSuggestionPage.class);
		// Result code 0 with the selectPosStr extra; mhAffairSuggestionFun.handleResult reads that
		// extra for request code 0 and does not look at the result code.
		intent.putExtra("selectPosStr", fromPage);
		LogUtil.log("changeBack", "posStr = " + fromPage);
		setResult(0, intent);
		finish();
	}
	
	public void fillOperatorList()throws Exception{
		hideLoading();
		List<String> flowOperators = new ArrayList<String>();
		for (int i = 0; i < operators.length; i++) {
			flowOperators.add(operators[i]);
		}
		showOperatorList(flowOperators);
	}
	
	public void onOperatorListError(String msg){
		// 给出出错提示
		showMessage(this, msg);
		showOperatorError();
	}

	public abstract void showLoading();

	public abstract void hideLoading();
	
	public abstract void showOperatorList(List<String> data);
	
	public abstract void showOperatorError();
}
