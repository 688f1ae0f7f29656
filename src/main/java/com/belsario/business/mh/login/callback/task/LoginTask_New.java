package com.belsario.business.mh.login.callback.task;

import android.content.Context;

import com.belsario.business.mh.login.callback.LoginCallback_New;
import com.belsario.business.mh.login.task.NewLoginTask;

/**
 * 加载页用缓存的账号密码自动登录门户
 */
public class LoginTask_New extends NewLoginTask {

	public LoginTask_New(Context context, String userName, String password, LoginCallback_New callback, String url) {
		super(context, userName, password, callback, url);
	}
}
