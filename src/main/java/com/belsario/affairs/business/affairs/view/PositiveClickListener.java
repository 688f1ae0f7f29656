package com.belsario.affairs.business.affairs.view;

import android.view.View;

/**
 * 签名密码框的确定：校验输入的签名密码，通过后页面提交
 */
class PositiveClickListener implements View.OnClickListener {

	private New_AffairsSubmitPage submitPage;
	private AffairsSuggestionPage suggestionPage;

	PositiveClickListener(New_AffairsSubmitPage page) {
		this.submitPage = page;
	}

	PositiveClickListener(AffairsSuggestionPage page) {
		this.suggestionPage = page;
	}

	@Override
	public void onClick(View v) {
		if (submitPage != null) {
			submitPage.loadAffairDetail(submitPage.signDialog.getMsg());
		} else {
			suggestionPage.loadOperatorsFor(suggestionPage.dialog.getMsg());
		}
	}
}
