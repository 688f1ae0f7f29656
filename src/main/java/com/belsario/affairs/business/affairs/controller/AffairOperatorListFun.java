/*
 * Base screen for picking an operator: it receives a comma-separated name list in the "yhms"
 * extra, shows the names through the showOperators hook, and returns the chosen value to the
 * caller in the "selectPosStr" extra before finishing. initBundle must run before loadOperators,
 * because fillOperatorList reads the split array; any exception thrown there is caught and printed
 * by loadOperators.
 */
package com.belsario.affairs.business.affairs.controller;

import android.content.Intent;
import android.os.Bundle;

import com.belsario.affairs.business.AppBaseActivity;
import com.belsario.affairs.business.affairs.view.AffairsSuggestionPage;
import com.belsario.core.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * AffairOperatorListFun.java
 * function 选择操作人
 */
public abstract class AffairOperatorListFun extends AppBaseActivity {

	/**
	 * 从传输过来的 数据
	 */
	private String[] operatorNames = null;
	
	public AffairOperatorListFun() {
		super();
		
		pushActivity(this);
	}

	/**
	 * 让子类拿到父类参数
	 */
	public void initBundle() {

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// String.split drops trailing empty pieces, so "a,b," yields two names; a bundle
			// without "yhms" gives a null string here and split throws.
			String str = bundle.getString("yhms");
			operatorNames = str.split(",");
		}

		return;
	}

	/**
	 * 加载 操作人列表
	 */
	protected void loadOperators() {
		
		LogUtil.log("AffairOperatorListFun", "getAffairOperatorList");

		showInnerLoading();

		try {

			// 填充 操作人
			fillOperatorList();
			
		} catch (Exception e) {
			
			// 捕获 异常
			e.printStackTrace();
		}

		return;
	}

	/**
	 * 重新加载 操作人列表
	 */
	protected void reloadOperators() {

		loadOperators();

		return;
	}

	/**
	 * 返回主页面
	 */
	public void back() {

		backView();

		return;
	}

	public void onOperatorSelected(String posStr) {

		Intent intent = new Intent(AffairOperatorListFun.this, AffairsSuggestionPage.class);
		intent.putExtra("selectPosStr", posStr);
		LogUtil.log("changeBack", "posStr = " + posStr);

		// handleResult in AffairSuggestionFun checks only its request code and this extra, not the
		// result code passed here.
		setResult(0, intent);
		finish();
		return;
	}

	/**
	 * 填充 操作人列表
	 * 
	 * @throws Exception
	 */
	public void fillOperatorList() throws Exception {

		// The loading view is hidden before the list is built, so it is already gone even if the
		// loop below throws.
		hideInnerLoading();
		
		List<String> array = new ArrayList<String>();

		for (int i = 0; i < operatorNames.length; i++) {

			array.add(operatorNames[i]);
		}

		showOperators(array);
	}

	/**
	 * 失败 时 提示 错误信息
	 */
	public void onOperatorError(String error) {

		showToast(this, error);
		
		showLoadError();

		return;
	}

	/**
	 * 加载 系统条
	 */
	public abstract void showInnerLoading();

	public abstract void hideInnerLoading();

	public abstract void showLoadError();

	/**
	 * 显示
	 * 
	 * @param items
	 */
	public abstract void showOperators(List<String> items);

}
