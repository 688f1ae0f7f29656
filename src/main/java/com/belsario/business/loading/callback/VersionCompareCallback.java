package com.belsario.business.loading.callback;

import com.belsario.business.loading.model.UpdateInfo;

/**
 * 版本更新时用的回调函数
 */
public interface VersionCompareCallback {

	/**
	 * 版本升级比较
	 * @param updateInfo
	 */
	public void versionCompareResponse(UpdateInfo updateInfo);
	
	/**
	 * 升级遇到错误
	 * */
	public void versionCompareErr(String failure);

}
