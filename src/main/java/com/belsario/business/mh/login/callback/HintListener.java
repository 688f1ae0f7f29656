package com.belsario.business.mh.login.callback;

/**
 * 发送验证码的回调
 */
public interface HintListener {

	/**
	 * @param hintCode 服务端返回的状态码
	 * @param hintMessage 提示信息
	 */
	void onHint(String hintCode, String hintMessage);

	/**
	 * 发送验证码失败
	 */
	void onHintError(String hint);
}
