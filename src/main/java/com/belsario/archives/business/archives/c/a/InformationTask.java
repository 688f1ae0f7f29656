package com.belsario.archives.business.archives.c.a;

import android.content.Context;

import com.belsario.archives.business.archives.c.InformationCallback;
import com.belsario.archives.business.archives.parser.ArchivesParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字档案：人员档案的目录(信息分类)
 */
public class InformationTask extends WebServiceConnector {
	public static final String FUNC_NAME = "digitalArchivesMenuList";
	private InformationCallback callback;

	public InformationTask(Context context, String personId, InformationCallback callback, String wsUrl, String appToken) {
		this.callback = callback;
		List<KeyValue> params = new ArrayList<KeyValue>();
		try {
			params.add(new KeyValue("personId", DesCipher.encrypt(personId, appToken)));
			params.add(new KeyValue("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect(NAMESPACE_NEWMOBILE, FUNC_NAME, wsUrl, params, context);
	}

	@Override
	public void taskexecute(String result, boolean isError) throws Exception {
		if (isError || !ArchivesParser.isData(result)) {
			callback.onFailure3(ResponseUtil.getErrorMessage(result, isError));
		} else {
			callback.onInformationLoaded(ArchivesParser.parseModules(result));
		}
	}
}
