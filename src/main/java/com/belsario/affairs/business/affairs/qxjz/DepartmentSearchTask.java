/*
 * Sends a name search for departments and people to a web service and passes the parsed result to
 * a callback. The constructor encrypts the account, the search text and the sign with the app
 * token through DesCipher, adds the token itself unencrypted, and starts the asynchronous call at
 * once. taskexecute receives the response, parses it with DepartmentXmlParser and reports either
 * the node list or an error message to the callback.
 */
package com.belsario.affairs.business.affairs.qxjz;

import com.belsario.email.business.email.model.ContactNode;
import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 按名称查询部门及人员
 * 
 */
public class DepartmentSearchTask extends WebServiceConnector {
	/**
	 * Assigned before the call is started, so the response handler already has a target.
	 */
	private SearchResultCallback callback;

	public DepartmentSearchTask(Context context, String searchText ,SearchResultCallback callback,String url,String apptonken) {

		this.callback = callback;
		List<KeyValue> rawParams = new ArrayList<KeyValue>();
		try {
			rawParams.add(new KeyValue("yhm", DesCipher.encrypt(
					UserInfo.getInstance().getAccount(), apptonken)));
			rawParams.add(new KeyValue("name", DesCipher.encrypt(searchText, apptonken)));
			rawParams.add(new KeyValue("sign", DesCipher.encrypt(
					UserInfo.getInstance().getSign(), apptonken)));
			rawParams.add(new KeyValue("apptoken", apptonken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		this.asyncConnect("http://service.oa.example/", "getDepAndUserInfoForSearch", url, rawParams,
				context);
	}

	@Override
	public void taskexecute(String responseXml, boolean isCancelException)
			throws Exception {
		// A cancelled call or a null response goes to the error branch, where ResponseUtil builds
		// the message from both values.
		if (!isCancelException && responseXml != null) {
			try {
				List<ContactNode> items = DepartmentXmlParser.parseDepartments(responseXml);
				// An empty list, such as from a reply with no dep0 element, is reported as an
				// error rather than as an empty result.
				if (items.size() == 0) {
					callback.onSearchError("数据查询为空");
				} else {
					callback.onDepartmentLoaded(items);
				}
			} catch (DocumentException e) {
				ResponseUtil.handleException(e, this);
			} catch (Exception e) {
				ResponseUtil.handleException(e, this);
			}
		} else {
			String errorMessage = ResponseUtil.getErrorMessage(responseXml, isCancelException);
			callback.onSearchError(errorMessage);
		}
	}
}
