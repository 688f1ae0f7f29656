/*
 * Abstract settings activity that registers itself with addView when constructed, so back can
 * later leave through backView. Each setter forwards its value to an AppUtil preference method,
 * and the JPush toggle stops or resumes push through the SDK using the application context.
 */
package com.belsario.business.mh.more.controller;

import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.belsario.AppBaseActivity;
import com.belsario.core.util.AppUtil;

public abstract class SettingPageFun extends AppBaseActivity {

	public SettingPageFun() {
		addView(this);
	}

	/**
	 * 设置是否接收新闻推送
	 */
	public void setWhetherNewsPush(boolean push) {
		AppUtil.setNewsPush(this, push);
	}

	/**
	 * 设置是否接收邮件推送
	 */
	public void setWhetherEmailPush(boolean push) {
		AppUtil.setEmailPush(this, push);
	}

	/**
	 * 设置是否收到推送之后主动退出
	 */
	public void setWhetherExitAfterPush(boolean exitAfterPush) {
		AppUtil.setExitAfterPush(this, exitAfterPush);
	}

	/**
	 * 清空邮件未读提醒
	 */
	public void cleanEmailUnReadCount(boolean cleanUnReadReming) {
		// The stored email unread count is cleared only when the flag is false; passing true
		// leaves it unchanged.
		if (!cleanUnReadReming) {
			AppUtil.clearEmailUnreadCount(SettingPageFun.this);
		}
	}

	/**
	 * 设置提醒方式
	 */
	public void setRemindtype(int sel) {
		AppUtil.setRemindType(this, sel);
	}

	public void back(View view) {
		backView();
	}

	/**
	 * 设置是否接收极光推送
	 * 
	 * @param allowed
	 */
	public void setJPushAllowed(boolean allowed) {
		if (!allowed) {
			JPushInterface.stopPush(getApplicationContext());
		} else {
			JPushInterface.resumePush(getApplicationContext());
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
