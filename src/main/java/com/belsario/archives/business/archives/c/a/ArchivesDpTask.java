package com.belsario.archives.business.archives.c.a;

import android.content.Context;

import com.belsario.archives.business.archives.c.ArchivesDpCallback;
import com.belsario.archives.business.archives.parser.ArchivesParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字档案：当前用户有权查看的单位列表
 */
public class ArchivesDpTask extends WebServiceConnector {
	private ArchivesDpCallback callback;

	public ArchivesDpTask(Context context, String userAccount, ArchivesDpCallback callback, String wsUrl, String appToken) {
		this.callback = callback;
		List<KeyValue> params = new ArrayList<KeyValue>();
		try {
			params.add(new KeyValue("userName", DesCipher.encrypt(userAccount, appToken)));
			params.add(new KeyValue("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect(NAMESPACE_NEWMOBILE, FUN_GETDEPARTMENTDATA, wsUrl, params, context);
	}

	@Override
	public void taskexecute(String result, boolean isError) throws Exception {
		if (isError || !ArchivesParser.isData(result)) {
			callback.onFailure4(ResponseUtil.getErrorMessage(result, isError));
		} else {
			callback.onArchivesDpLoaded(ArchivesParser.parseDepartments(result));
		}
	}
}
