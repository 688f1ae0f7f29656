package com.belsario.business.loading.controller;

import android.content.Context;

import com.belsario.core.callback.UnreadCountsCallback;
import com.belsario.core.counts.UnreadCounts;
import com.belsario.core.util.LogUtil;

/**
 * 加载页获取未读邮件数，保存后由首页显示
 */
class LoadingMailListener implements UnreadCountsCallback {

	final LoadingFun activity;

	LoadingMailListener(LoadingFun loadingFun) {
		activity = loadingFun;
	}

	@Override
	public void onSuccess(UnreadCounts unreadCounts) {
		activity.getSharedPreferences("UnreadCount", Context.MODE_PRIVATE).edit()
				.putInt("emailUnreadCount", unreadCounts.getTaskCount()).commit();
	}

	@Override
	public void onError(String message) {
		LogUtil.log("LoadingMailListener", message);
	}
}
