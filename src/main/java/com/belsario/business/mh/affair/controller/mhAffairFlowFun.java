/*
 * Loads and shows the processing steps of one affair: loadFlow reads the affair id from the intent
 * once, shows the loading view and requests the flow info with this activity as callback. A
 * non-empty reply is stored, the loading view hidden and the list handed to showFlow; an error
 * shows the message, resets the view and leaves the screen.
 */
package com.belsario.business.mh.affair.controller;

import android.os.Bundle;

import com.belsario.business.mh.affair.callback.AffairInfoCallback;
import com.belsario.business.mh.affair.callback.request.AffairInfoConn;
import com.belsario.business.mh.affair.mhAppBaseActivity;
import com.belsario.business.mh.affair.model.FlowStep;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.tokenerr.RetryCallback;

import java.util.List;

public abstract class mhAffairFlowFun extends mhAppBaseActivity implements
		AffairInfoCallback,RetryCallback {

	/** 当前事务的id */
	private String affairsId = "";
	public boolean loaded = false;

	private List<FlowStep> flowList = null;

	public mhAffairFlowFun() {
		registerActivity(this);
	}

	public void initBundle() {
		Bundle bundle = this.getIntent().getExtras();
		if (bundle != null) {
			affairsId = bundle.getString("AffairsID");
			LogUtil.log("AffairDetailFun initBundle", " id = " + affairsId);
		}
	}

	/**
	 * 请求数据的入口方法
	 */
	protected void loadFlow() {
		// Only an id still at its initial empty value triggers reading the intent, so refresh
		// reuses the id already read.
		if(affairsId.equals("")){
			initBundle();
		}
		// 显示正在载入
		showLoading();
		new AffairInfoConn(this, affairsId, this,
				AppUtil.getServerUrl(mhAffairFlowFun.this)
				+ "/zftal-mobile/webservice/oa/EmailInformationXMLService",
				SharedPrefs.getToken(getApplicationContext()));
	}

	protected void refresh() {
		loadFlow();
	}

	@Override
	public void onFlowInfo(List<FlowStep> data) throws Exception {
		try {
			// An empty list changes nothing, leaving the loading view shown and loaded false; an
			// exception from the view hooks is reported through MobclickAgent and printed instead
			// of propagating.
			if (data.size() != 0) {
				flowList = data;
				hideLoading();
				showFlow(data);
				loaded = true;
			}
		} catch (Exception e) {
			com.umeng.analytics.MobclickAgent.reportError(this, e);
			e.printStackTrace();
		}
	};

	@Override
	public void onError(String msg) {
		showMessage(this, msg);
		resetView();
		back();
	}

	public void back() {
		affairsId = null;
		backView();
	}

	public abstract void showLoading();

	public abstract void showFlow(List<FlowStep> data);

	public abstract void hideLoading();

	public abstract void resetView();
}
