package com.belsario.business.mh.more.protocol;

/**
 * 解绑邮箱的回调
 */
public interface ICancelBindEmailConn {

	/** 接口返回的状态码及提示 */
	void CancelBindEmailInfoResponse(String code, String msg);

	/** 接口无响应 */
	void CancelBindEmailInfoMsg(String msg);
}
