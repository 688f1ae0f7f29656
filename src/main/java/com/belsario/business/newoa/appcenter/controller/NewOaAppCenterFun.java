/*
 * Base for the app center screen that keeps two parallel arrays, titles and icons, indexed by grid
 * position. loadItems builds the titles and then calls the subclass's bindAdapter, which reads
 * both arrays back through getItemCount, getTitle and getIcon.
 */
package com.belsario.business.newoa.appcenter.controller;

import com.belsario.AppBaseActivity;
import com.belsario.ResourceIds.Drawable2;
import com.belsario.ResourceIds.StringIds;

public abstract class NewOaAppCenterFun extends AppBaseActivity {

	private String[] titles = null;
	private Integer[] icons = { Drawable2.ico_tzgg1, Drawable2.ico_yjxt1, Drawable2.ico_txl1, Drawable2.ico_hygl1,
			Drawable2.ico_bgrc1, Drawable2.ico_jxkh1, Drawable2.ico_zxgw1 };

	/**
	 * 构造方法
	 */
	public NewOaAppCenterFun() {
		addView(this);
	}

	protected void loadItems() {
		// Built here and not at field setup because getString needs the activity's context, which
		// is attached only after construction; the order must match icons, and both arrays hold
		// seven entries.
		titles = new String[] { getString(StringIds.str_tv_notice_list_title), getString(StringIds.str_tv_email),
				getString(StringIds.str_tv_contactlist_title), getString(StringIds.str_tv_meeting),
				getString(StringIds.str_tv_schedule_list), getString(StringIds.str_tv_affairs_title),
				getString(StringIds.str_tv_contactdetail_newdocument)};
		bindAdapter();
	}

	public int getItemCount() {
		// titles is null until loadItems runs, so calling this earlier throws.
		return titles.length;
	}

	protected String getTitle(int position) {
		return titles[position];
	}

	protected Integer getIcon(int position) {
		return icons[position];
	}

	protected abstract void bindAdapter();
}
