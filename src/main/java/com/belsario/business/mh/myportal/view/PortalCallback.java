package com.belsario.business.mh.myportal.view;

import com.belsario.business.mh.myportal.support.callback.AvatarCallback;

/**
 * 我的门户：用户头像地址回调，取到地址即下载并保存头像（取不到时保留默认头像）
 */
class PortalCallback implements AvatarCallback {
	final MyPortalPage_new page;

	PortalCallback(MyPortalPage_new page) {
		this.page = page;
	}

	@Override
	public void onAvatarUrl(String url) {
		page.new AvatarDownloadTask().execute(new String[] { url });
	}

	@Override
	public void onAvatarFail(String message) {
	}
}
