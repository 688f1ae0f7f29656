/*
 * Receives the result of the service config request: the parsed config, or an error message.
 */
package com.belsario.business.newjw.login.callback;

import com.belsario.business.newjw.login.model.ServiceConfig;

/** 获取服务IP
 */
public interface ServiceConfigCallback {

	void onServiceConfig(ServiceConfig serviceConfig)throws Exception;
	
	void onError(String failure);
}
