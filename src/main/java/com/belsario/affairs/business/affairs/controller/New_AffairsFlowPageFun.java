/*
 * Loads the flow of one affair. initBundle reads the affair id and sets isMultiFlow when the
 * affairstype extra equals 2. loadFlow then shows the subclass's inner loading view and builds a
 * FlowInfoConn for that id against the service path, with the stored token and this activity as
 * FlowInfoCallback. initBundle has to run first, or the id stays empty.
 */
package com.belsario.affairs.business.affairs.controller;

import android.os.Bundle;

import com.belsario.affairs.business.AppBaseActivity;
import com.belsario.affairs.business.affairs.callback.FlowInfoCallback;
import com.belsario.affairs.business.affairs.connect.FlowInfoConn;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;

public abstract class New_AffairsFlowPageFun extends AppBaseActivity implements FlowInfoCallback{

	protected boolean isMultiFlow;
	private String affairsId = "";

	public New_AffairsFlowPageFun(){
		pushActivity(this);
	}

	public void loadFlow(){
		showInnerLoading();
		// 根据id获取任务流程
		FlowInfoConn connect = new FlowInfoConn(this, affairsId, this, AppUtil.getServerUrl(this)+"/zftal-mobile/webservice/oa/EmailInformationXMLService", SharedPrefs.getToken(getApplicationContext()));
	}

	/**
	 * 读取intent传递进来的值
	 */
	public void initBundle() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			affairsId = bundle.getString("AffairsID");
			// A missing affairstype key reads as 0 from Bundle.getInt, which gives isMultiFlow
			// false.
			if(bundle.getInt("affairstype")==2){
				isMultiFlow = true;
			}else{
				isMultiFlow = false;
			}
			LogUtil.log("AffairDetailFun initBundle", " id = " + affairsId);
		}
	}

	public abstract void showInnerLoading();
}
