/*
 * Requests the common service list from the portal web service as soon as it is constructed. It
 * hands the parsed module types, or an error message, to the given ItemTypeCallback.
 */
package com.belsario.business.mh.homepage_m.service;

import com.belsario.business.mh.appcenter.protocol.ItemTypeCallback;
import com.belsario.business.mh.appcenter.parser.ModuleParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;

public class CommonServiceTask extends WebServiceConnector {

	private ItemTypeCallback callback;

	public CommonServiceTask(ItemTypeCallback callback, String loginInfo) {
		// The callback is assigned before the request starts, so it is set when taskexecute runs.
		this.callback = callback;
		this.asyncConnect("http://ws.portal.example/", "getCommonService", loginInfo,
				new ArrayList<KeyValue>());
	}

	@Override
	public void taskexecute(String result, boolean isFailed) throws Exception {
		if (!isFailed && result != null) {
			callback.onItemTypesLoaded(ModuleParser.parseModules(result));
		} else {
			callback.onItemTypesError(ResponseUtil.getErrorMessage(result, isFailed));
		}
	}
}
