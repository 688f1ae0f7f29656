package com.belsario.business.newjw.set.controller;

import com.belsario.AppBaseActivity;

/**
 * 意见反馈功能
 */
public abstract class NewFeedBackFun extends AppBaseActivity {

	public NewFeedBackFun() {
		addView(this);
	}

	/** 返回上一页 */
	public void back() {
		backView();
	}

	/** 反馈内容 */
	public abstract String getTitleText();

	/** 联系方式 */
	public abstract String getSubmitText();
}
