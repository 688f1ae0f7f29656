package com.belsario.business.mh.more.protocol;

/**
 * 检验手机、邮箱绑定状态的回调
 */
public interface ICheckBindPhoneAndEmailConn {

	/**
	 * @param result 状态码：501 都已绑定，502 仅手机，503 仅邮箱，504 都未绑定
	 */
	void UserAndSafeInfoResponse(String result, String email, String phone);

	/** 接口无响应 */
	void getSafeStateErr();
}
