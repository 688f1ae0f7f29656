/*
 * Base screen for showing an affair's flow (流转) records: it reads the affair id from the launching
 * intent, requests the flow data from the server and hands the result to subclass display hooks.
 * loadFlow pulls the id from the extras only while it is still the empty string, shows the inner
 * loading view, then starts FlowInfoConn with this activity as the callback. onFlowLoaded and
 * onError are the two exits: the first stores and shows a non-empty list and sets flowLoaded, the
 * second toasts the message, resets the view and goes back.
 */
package com.belsario.affairs.business.affairs.controller;

import android.os.Bundle;

import com.belsario.affairs.business.AppBaseActivity;
import com.belsario.affairs.business.affairs.callback.FlowInfoCallback;
import com.belsario.affairs.business.affairs.connect.FlowInfoConn;
import com.belsario.affairs.business.affairs.data.ContactInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.SharedPrefs;

import java.util.List;

public abstract class AffairFlowFun extends AppBaseActivity implements FlowInfoCallback {

	/**
	 * 需要 解析的 id
	 */
	private String affairsId = "";

	/**
	 * 标记 是否加载过数据
	 */
	public boolean flowLoaded = false;

	/**
	 * 将显示的数据
	 */
	private List<ContactInfo> flowItems = null;

	public AffairFlowFun() {
		super();
		
		pushActivity(this);
	}

	/**
	 * 让子类拿到父类参数
	 */
	public void initBundle() {

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {

			affairsId = bundle.getString("AffairsID");
			
			LogUtil.log("AffairDetailFun initBundle", " id = " + affairsId);
		}

		return;
	}

	/**
	 * 请求 流转数据
	 */
	protected void loadFlow() {

		if (affairsId.equals("")) {

			initBundle();
		}

		showInnerLoading();

		// 获取流转 数据
		new FlowInfoConn(this, affairsId, this, AppUtil.getServerUrl(this) + "/zftal-mobile/webservice/oa/EmailInformationXMLService", SharedPrefs.getToken(getApplicationContext()));

		return;
	}

	/**
	 * 重新加载 流转数据
	 */
	protected void reloadFlow() {

		loadFlow();

		return;
	}
	
	@Override
	public void onFlowLoaded(List<ContactInfo> items) throws Exception {
		
		try{
			
			// An empty list changes nothing, so the loading view stays up and flowLoaded stays
			// false; any exception from the display hooks is printed, not passed on.
			if(items.size() != 0){
		
			flowItems = items;

			hideInnerLoading();
			
			// 显示 详情页
			showFlow(items);

			flowLoaded = true;
		}
			
	}catch(Exception e){
		e.printStackTrace();
	}
	}

	@Override
	public void onError(String error) {

		showToast(this, error);

		resetView();
		
		// 返回
		back();
		
		return;
	}

	/**
	 * 返回主页面
	 */
	public void back() {

		affairsId = null;

		backView();

		return;
	}

	/**
	 * 加载 系统条
	 */
	public abstract void showInnerLoading();

	public abstract void hideInnerLoading();

	public abstract void resetView();

	/**
	 * 显示流转
	 * 
	 * @param items
	 */
	public abstract void showFlow(List<ContactInfo> items);

}
