package com.belsario.archives.business.archives.c.a;

import android.content.Context;

import com.belsario.archives.business.archives.c.DataItemCallback;
import com.belsario.archives.business.archives.parser.ArchivesParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字档案：某人某目录下的档案记录
 */
public class PersonDocumentTask extends WebServiceConnector {
	public static final String FUNC_NAME = "digitalArchivesDataList";
	private DataItemCallback callback;

	public PersonDocumentTask(Context context, String userAccount, String personId, String menuId, DataItemCallback callback, String wsUrl,
			String appToken) {
		this.callback = callback;
		List<KeyValue> params = new ArrayList<KeyValue>();
		try {
			params.add(new KeyValue("userName", DesCipher.encrypt(userAccount, appToken)));
			params.add(new KeyValue("personId", DesCipher.encrypt(personId, appToken)));
			params.add(new KeyValue("menuId", menuId));
			params.add(new KeyValue("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect(NAMESPACE_NEWMOBILE, FUNC_NAME, wsUrl, params, context);
	}

	@Override
	public void taskexecute(String result, boolean isError) throws Exception {
		if (isError || !ArchivesParser.isData(result)) {
			callback.onFailure(ResponseUtil.getErrorMessage(result, isError));
		} else {
			callback.onItemsLoaded(ArchivesParser.parseRecords(result));
		}
	}
}
