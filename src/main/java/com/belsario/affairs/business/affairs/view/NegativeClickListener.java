package com.belsario.affairs.business.affairs.view;

import android.view.View;

/**
 * 签名密码框的取消：不提交
 */
class NegativeClickListener implements View.OnClickListener {

	NegativeClickListener(New_AffairsSubmitPage page) {
	}

	NegativeClickListener(AffairsSuggestionPage page) {
	}

	@Override
	public void onClick(View v) {
		// 对话框自行关闭，页面保持原状
	}
}
