package com.belsario.business.mh.more.protocol;

import android.content.Context;

import com.belsario.business.mh.more.parser.SafeParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.ServiceConstants;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口名 ：submitSuggestion
 * 接口说明：提交意见建议（学校、内容、版本号）
 */
public class submitSuggestConn extends WebServiceConnector {

	private IsubmitSuggestConn callback;

	public submitSuggestConn(String suggest, Context context, IsubmitSuggestConn callback, String soapHeader, String appToken) {
		this.callback = callback;
		List<KeyValue> keyValues = new ArrayList<KeyValue>();
		keyValues.add(new KeyValue("schoolName", AppUtil.getSchoolName(context)));
		keyValues.add(new KeyValue("suggestContent", suggest));
		keyValues.add(new KeyValue("version", AppUtil.getAppVersion(context)));
		keyValues.add(new KeyValue("userName", UserInfo.getInstance(context).getAccount()));
		keyValues.add(new KeyValue("apptoken", appToken));
		asyncConnect(ServiceConstants.NAMESPACE_SUB, ServiceConstants.FUN_SUBMITSUGGEST, soapHeader, keyValues, context);
	}

	@Override
	public void taskexecute(String response, boolean isTimeout) throws Exception {
		callback.suggestInfoResponse(!isTimeout && response != null && "1".equals(SafeParser.getCode(response)));
	}
}
