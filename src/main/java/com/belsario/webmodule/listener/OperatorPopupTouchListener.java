package com.belsario.webmodule.listener;

/**
 * 网页模块请求服务的回调
 */
public interface OperatorPopupTouchListener {

	/** 服务返回的结果 */
	void response(String xmlstr);

	/** 服务无响应 */
	void errResponse(int code, String text);
}
