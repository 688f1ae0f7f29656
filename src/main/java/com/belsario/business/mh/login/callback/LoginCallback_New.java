package com.belsario.business.mh.login.callback;

/**
 * 加载页自动登录的回调，与门户登录回调相同
 */
public interface LoginCallback_New extends LoginCallback {
}
