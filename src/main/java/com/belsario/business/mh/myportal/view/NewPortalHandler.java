package com.belsario.business.mh.myportal.view;

/**
 * 新版我的门户：提示头像上传结果（同 MyPortalHandler）
 */
class NewPortalHandler extends MyPortalHandler {

	NewPortalHandler(New_MyportalPage page) {
		super(page);
	}
}
