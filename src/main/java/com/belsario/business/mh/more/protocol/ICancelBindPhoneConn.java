package com.belsario.business.mh.more.protocol;

/**
 * 用验证码解绑手机的回调
 */
public interface ICancelBindPhoneConn {

	/** 接口返回的状态码及提示 */
	void CancelBindPhoneResponse(String code, String msg);

	/** 接口无响应 */
	void CancelBindPhoneInfoMsg(String msg);
}
