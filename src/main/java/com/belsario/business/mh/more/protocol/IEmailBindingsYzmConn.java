package com.belsario.business.mh.more.protocol;

/**
 * 获取邮箱绑定验证码的回调
 */
public interface IEmailBindingsYzmConn {

	/** 接口返回的状态码及提示 */
	void EmailBindingsYzmResponse(String code, String msg);

	/** 接口无响应 */
	void EmailBindingsYzmMsg(String msg);
}
