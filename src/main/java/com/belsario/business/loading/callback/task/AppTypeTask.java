/*
 * Asks the server which business to open and turns the reply into an AppTypeInfo for the given
 * AppTypeCallback. The request starts as soon as the object is built, through the inherited
 * asynchronous connector. The connector later calls taskexecute with the raw reply or an error
 * flag.
 */
package com.belsario.business.loading.callback.task;

import android.content.Context;

import com.belsario.business.loading.callback.AppTypeCallback;
import com.belsario.business.loading.model.AppTypeInfo;
import com.belsario.business.loading.parser.AppTypeXmlParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 功能：获取要加载进入的业务异步请求
 */
public class AppTypeTask extends WebServiceConnector{

	/**
	 * Set before asyncConnect runs, so it is already in place when taskexecute is called.
	 */
	private AppTypeCallback callback;
	
	public AppTypeTask(Context context, AppTypeCallback callback, String url) {
		this.callback = callback;
		
		List<KeyValue> args = new ArrayList<KeyValue>();
		// No arguments are sent; the namespace and the operation name alone select the reply.
		asyncConnect("http://service.login.newmobile.com/", "getMobileAppType", url, args);
	}

	@Override
	public void taskexecute(String value, boolean isError) throws Exception {
		// A null body is treated like a transport error, so the parser never receives null.
		if(isError || value==null) {
			callback.onAppTypeFailed(ResponseUtil.getErrorMessage(value, isError));
			return;
		}
		
		try {
			AppTypeInfo info = AppTypeXmlParser.parse(value);
			callback.onAppTypeParsed(info);
		} catch (DocumentException e) {
			e.printStackTrace();
			// Parse failures are reported with the error flag forced to true, so ResponseUtil
			// builds its message as it would for a failed request.
			callback.onAppTypeFailed(ResponseUtil.getErrorMessage(value, true));
		}
	}

}
