package com.belsario.business.loading.callback;

import com.belsario.business.loading.model.AppTypeInfo;

/**
 * 获取要加载业务信息的回调
 * 功能：获取要进入的业务的回调
 */
public interface AppTypeCallback {

	/**
	 * @param info
	 * 功能：解析得到的业务名称以及相关参数
	 */
	public void onAppTypeParsed(AppTypeInfo info);
	/**
	 * @param failure
	 * 功能：请求失败或者解析响应消息错误异常
	 */
	public void onAppTypeFailed(String failure);

}
