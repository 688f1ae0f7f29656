package com.belsario.business.Introduction;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.LogUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录用户点击打开的应用(应用使用统计)
 */
public class IntroTask extends WebServiceConnector {

	public IntroTask(Context context, String appId, String appToken, String url) {
		List<KeyValue> params = new ArrayList<KeyValue>();
		params.add(new KeyValue("appId", appId));
		params.add(new KeyValue("apptoken", appToken));
		asyncConnect(NAMESPACE_NEWMOBILE, "addAppClickCount", url, params, context);
	}

	@Override
	public void taskexecute(String result, boolean isError) throws Exception {
		LogUtil.log("IntroTask", isError || result == null ? "记录失败" : result);
	}
}
