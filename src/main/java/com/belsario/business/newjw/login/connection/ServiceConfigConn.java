/*
 * Asks the web service's GetJwWebAppConfigInfo method for the service config for a user name. The
 * reply is parsed with ServiceConfigParser, and the ServiceConfig or an error message goes to the
 * callback.
 */
package com.belsario.business.newjw.login.connection;

import com.belsario.core.util.LogUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import com.belsario.business.newjw.login.callback.ServiceConfigCallback;
import com.belsario.business.newjw.login.model.ServiceConfig;
import com.belsario.business.newjw.login.parser.ServiceConfigParser;

import org.dom4j.DocumentException;

/** 获取服务IP */
public class ServiceConfigConn extends WebServiceConnector {

	private ServiceConfigCallback callback;
	
	public ServiceConfigConn(ServiceConfigCallback callback, String userName) {
		this.callback = callback;	
		asyncConnect("http://service.campus.example/", "GetJwWebAppConfigInfo", userName, null);
	}
	
	@Override
	public void taskexecute(String response, boolean isError) throws Exception {
		LogUtil.log("NewJwGetWebAppConfigInfoConn", "response = " + response);
		// Only an error flag or a null reply counts as failure. Any other reply is parsed, and
		// exceptions from parsing or from the callback go to ResponseUtil.handleException.
		if (isError || response == null) {
			this.callback.onError(ResponseUtil.getErrorMessage(response, isError));
		} else {
			if (response != null) {
				try {
					ServiceConfig serviceConfig = ServiceConfigParser.parse(response);
					callback.onServiceConfig(serviceConfig);
				} catch (DocumentException e) {
					ResponseUtil.handleException(e, this);
				} catch (Exception e) {
					ResponseUtil.handleException(e, this);
				}
			}
		}
	}

}
