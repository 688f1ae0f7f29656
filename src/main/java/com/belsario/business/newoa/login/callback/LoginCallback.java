package com.belsario.business.newoa.login.callback;

/**
 * Results of a login request. On success the argument is the user's real name.
 */
public interface LoginCallback {

    void onSuccess(String realName) throws Exception;

    void onError(String msg);
}
