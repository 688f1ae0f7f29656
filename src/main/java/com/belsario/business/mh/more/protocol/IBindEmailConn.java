package com.belsario.business.mh.more.protocol;

/**
 * 用验证码绑定邮箱的回调
 */
public interface IBindEmailConn {

	/** 接口返回的状态码及提示 */
	void BindEmailConnInfoResponse(String code, String msg);

	/** 接口无响应 */
	void BindEmailConnInfoMsg(String msg);
}
