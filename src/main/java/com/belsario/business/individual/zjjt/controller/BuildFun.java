/*
 * Base activity that registers each new instance through addView during construction and sends
 * back() to the inherited backView().
 */
package com.belsario.business.individual.zjjt.controller;

import com.belsario.AppBaseActivity;

public abstract class BuildFun extends AppBaseActivity{

	public BuildFun() {
		addView(this);
	}

	public void back() {
		backView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
