package com.belsario.archives.business.archives.c.a;

import android.content.Context;

import com.belsario.archives.business.archives.c.PersonPageCallback;
import com.belsario.archives.business.archives.parser.ArchivesParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 数字档案：按单位及关键字分页检索人员
 */
public class PersonnelSearchTask extends WebServiceConnector {
	private PersonPageCallback callback;
	private int pageNumber;
	private int pageSize;

	public PersonnelSearchTask(Context context, String userAccount, String departmentCode, String keyword, int pageNumber, int pageSize,
			PersonPageCallback callback, String wsUrl, String appToken) {
		this.callback = callback;
		this.pageNumber = pageNumber;
		this.pageSize = pageSize;
		List<KeyValue> params = new ArrayList<KeyValue>();
		try {
			params.add(new KeyValue("userName", DesCipher.encrypt(userAccount, appToken)));
			params.add(new KeyValue("dwdm", departmentCode));
			params.add(new KeyValue("keyword", keyword));
			params.add(new KeyValue("page", String.valueOf(pageNumber)));
			params.add(new KeyValue("size", String.valueOf(pageSize)));
			params.add(new KeyValue("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		asyncConnect(NAMESPACE_NEWMOBILE, FUN_DIGITALARCHIVESPERSONNELLIST, wsUrl, params, context);
	}

	@Override
	public void taskexecute(String result, boolean isError) throws Exception {
		if (isError || !ArchivesParser.isData(result)) {
			callback.onFailure(ResponseUtil.getErrorMessage(result, isError));
		} else {
			callback.onPersonsLoaded(ArchivesParser.parsePersons(result), ArchivesParser.parseCount(result), pageNumber * pageSize);
		}
	}
}
