package com.belsario.business.mh.more.protocol;

/**
 * 获取手机解绑验证码的回调
 */
public interface IPhoneCancelBindingsYzmConn {

	/** 接口返回的状态码及提示 */
	void PhoneCancelBindingsYzmResponse(String code, String msg);

	/** 接口无响应 */
	void PhoneCancelBindingsYzmMsg(String msg);
}
