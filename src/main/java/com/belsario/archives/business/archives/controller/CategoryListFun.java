/*
 * Base activity for the archive detail screen. It sends the category and per-category archive
 * requests and routes each result or failure callback to an abstract show method that a subclass
 * implements. requestLogin fetches the category list, which comes back through onInformationLoaded
 * to showCategories. queryArchives fetches one category's entries, which come back through
 * onItemsLoaded to showDetails. The two failure callbacks, onFailure3 and onFailure, go to
 * showMessage and showError respectively.
 */
package com.belsario.archives.business.archives.controller;

import android.util.DisplayMetrics;

import com.belsario.AppBaseActivity;
import com.belsario.archives.business.archives.a.InformationModule;
import com.belsario.archives.business.archives.c.DataItemCallback;
import com.belsario.archives.business.archives.c.InformationCallback;
import com.belsario.archives.business.archives.c.a.InformationTask;
import com.belsario.archives.business.archives.c.a.PersonDocumentTask;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;

import java.util.ArrayList;

/**
 * 
 * 描述:数字档案详目页面基类
 */
public abstract class CategoryListFun extends AppBaseActivity implements InformationCallback, DataItemCallback {

	public CategoryListFun() {
		super();
		// Hands the new instance to addView, inherited from AppBaseActivity, before any lifecycle
		// method runs.
		addView(this);
	}

	/**
	 * 描述：请求目录信息<br>
	 * 
	 */
	protected void requestLogin(String personId) {
		// Both request methods build the same endpoint by appending the mobile web-service path to
		// AppUtil's base URL, send the stored token, and pass this activity as the callback.
		new InformationTask(this, personId, CategoryListFun.this, AppUtil.getBaseUrl(this)+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",SharedPrefs.getToken(getApplicationContext()));
	}
	
	/**
	 * 描述：查询数据<br>
	 * 
	 */
	public void queryArchives(String menuId, String personId) {
		new PersonDocumentTask(this, UserInfo.getInstance().getAccount(), personId, menuId, CategoryListFun.this, AppUtil.getBaseUrl(this)+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",SharedPrefs.getToken(getApplicationContext()));
	}
	/** 展示目录信息
	 * 
	 * @param categories
	 */
	public abstract void showCategories(ArrayList<InformationModule> categories);

	@Override
	public void onInformationLoaded(ArrayList<InformationModule> categories) {
		showCategories(categories);
	}


	/**
	 * 描述：错误信息回调<br>
	 * 
	 */
	public abstract void showMessage(String msg);


	@Override
	public void onFailure3(String msg) {
		showMessage(msg);

	}
	@Override
	public void onItemsLoaded(ArrayList<ArrayList> items) {
		showDetails(items);
	}
	/** 展示详细信息列表
	 * 
	 * @param items
	 */
	public abstract void showDetails(ArrayList<ArrayList> items);

	
	@Override
	public void onFailure(String msg) {
		showError(msg);
	}
	/**
	 * 描述：错误信息回调<br>
	 * 
	 */
	public abstract void showError(String error);


	/**
	 * Reads the current display's width in pixels through the window manager; the subclass passes
	 * it to its category adapter.
	 */
	public int getScreenWidth() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenWidth = dm.widthPixels;
		return mScreenWidth;
	}
}
