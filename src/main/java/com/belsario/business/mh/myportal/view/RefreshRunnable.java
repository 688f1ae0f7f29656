package com.belsario.business.mh.myportal.view;

/**
 * 刷新新版我的门户的用户头像
 */
class RefreshRunnable implements Runnable {
	final New_MyportalPage page;

	RefreshRunnable(New_MyportalPage page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.loadUserInfo();
	}
}
