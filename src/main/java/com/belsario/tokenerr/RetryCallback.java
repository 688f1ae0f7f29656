package com.belsario.tokenerr;

/**
 * 请求返回安全令牌过期时的回调
 */
public interface RetryCallback {

	void onTokenExpired();
}
