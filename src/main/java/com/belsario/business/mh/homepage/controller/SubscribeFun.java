/*
 * Base activity for choosing subscribed apps. Each load method reads the saved token and starts
 * one of three requests to the mobile login service, passing this activity as every callback.
 * onItemTypesLoaded fills subscribedApps and onItemTypes fills allApps, and each matching error
 * callback sets its list to null. After each callback the matching abstract show method runs, so
 * subclasses only render.
 */
package com.belsario.business.mh.homepage.controller;

import com.belsario.AppBaseActivity;
import com.belsario.business.mh.appcenter.protocol.ItemTypeCallback;
import com.belsario.business.mh.appcenter.protocol.OtherItemCallback;
import com.belsario.business.mh.appcenter.protocol.SubmitCallback;
import com.belsario.business.mh.appcenter.protocol.impl.OtherItemTask;
import com.belsario.business.mh.appcenter.protocol.impl.SubmitTask;
import com.belsario.business.mh.appcenter.model.AppCategory;
import com.belsario.business.mh.appcenter.protocol.impl.ItemTypeTask;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;

import java.util.ArrayList;

public abstract class SubscribeFun extends AppBaseActivity implements
		ItemTypeCallback, OtherItemCallback, SubmitCallback {
	protected ArrayList<AppCategory> subscribedApps;
	protected ArrayList<AppCategory> allApps;

	public SubscribeFun() {
		this.addView(this);
	}

	protected void loadSubscribed(String categoryId) {
		// The token is read from application-level preferences on every call rather than cached.
		String token = SharedPrefs.getToken(this.getApplicationContext());
		new SubmitTask(this, this, AppUtil.getBaseUrl(this)
				+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService", categoryId,token);
	}

	protected void loadAllApps() {
		String token = SharedPrefs.getToken(this.getApplicationContext());
		new ItemTypeTask(this, this, AppUtil.getBaseUrl(this) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",token);
	}

	protected void loadCategories() {
		String token = SharedPrefs.getToken(this.getApplicationContext());
		new OtherItemTask(this, this,
				AppUtil.getBaseUrl(this)
						+ "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",token);
	}

	@Override
	public void onItemTypesLoaded(ArrayList<AppCategory> categories) {
		// The list is stored as given, null included, before showSubscribed renders it.
		this.subscribedApps = categories;
		showSubscribed();
	}

	@Override
	public void onItemTypesError(String error) {
		// Subclasses reading subscribedApps after this must handle null.
		this.subscribedApps = null;
		showSubscribeError();
	}

	@Override
	public void onItemTypes(ArrayList<AppCategory> categories) {
		this.allApps = categories;
		showAllApps();
	}

	@Override
	public void onOtherItemsError(String error) {
		// allApps becomes null here, so showAllAppsError and later readers must not assume a list.
		this.allApps = null;
		showAllAppsError();
	}

	protected abstract void showSubscribed();

	protected abstract void showSubscribeError();

	protected abstract void showAllApps();

	protected abstract void showAllAppsError();
}
