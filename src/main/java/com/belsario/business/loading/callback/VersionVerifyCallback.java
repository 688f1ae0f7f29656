package com.belsario.business.loading.callback;

import com.belsario.business.loading.model.VersionInfo;

/**
 * 验证版本的回调函数
 */
public interface VersionVerifyCallback {

	/**
	 * @param info
	 * 功能：版本验证成功
	 */
	public void onVersionParsed(VersionInfo info);
	/**
	 * @param failure
	 * 功能：版本验证失败
	 */
	public void onVersionFailed(String failure);

}
