package com.belsario.affairs.business.affairs.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 事务搜索框监听：有关键词时类型按钮变为“搜索”，清空后恢复为类型选择
 */
class AffairsSearchWatcher implements TextWatcher {

	final New_AffairsListPage page;

	AffairsSearchWatcher(New_AffairsListPage page) {
		this.page = page;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		page.isAllType = s.toString().trim().length() == 0;
		if (page.isAllType) {
			page.allTypeButton.setText(page.selectedTypeName.length() > 0 ? page.selectedTypeName : "全部类型");
		} else {
			page.allTypeButton.setText("搜索");
		}
	}
}
