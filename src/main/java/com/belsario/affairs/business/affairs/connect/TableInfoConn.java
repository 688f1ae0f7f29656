/*
 * Loads the form data of an item for a given table name and delivers it as a MailDraft to a
 * TableInfoCallback. The constructor encrypts the account, item id, table name and sign with
 * appToken and starts the asynchronous getTableInfo request. taskexecute treats any reply that
 * contains a code element as an error message and parses every other reply with TaskDetailParser.
 * Parse failures also notify the callback, not just ResponseUtil.
 */
package com.belsario.affairs.business.affairs.connect;

import android.content.Context;

import com.belsario.affairs.business.affairs.callback.TableInfoCallback;
import com.belsario.affairs.business.affairs.data.MailDraft;
import com.belsario.affairs.business.affairs.parser.CodeMessageParser;
import com.belsario.affairs.business.affairs.parser.TaskDetailParser;
import com.belsario.core.codes.ApiResponse;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 获取表单信息
 */
public class TableInfoConn extends WebServiceConnector {
	private TableInfoCallback callback;

	public TableInfoConn(Context context, String id, String tableName,
			TableInfoCallback callback, String methodUrl, String appToken) {
		super();
		this.callback = callback;
		List<KeyValue> params = new ArrayList<KeyValue>();
		// An encryption failure is only printed; the request is still sent with the parameters
		// added before it.
		try {
			params.add(new KeyValue("yhm", DesCipher.encrypt(
					UserInfo.getInstance().getAccount(), appToken)));
			params.add(new KeyValue("id", DesCipher.encrypt(id, appToken)));
			params.add(new KeyValue("tablename", DesCipher.encrypt(tableName, appToken)));
			params.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
					.getInstance().getSign(), appToken)));
			params.add(new KeyValue("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}

		asyncConnect("http://service.oa.example/", "getTableInfo", methodUrl, params,
				context);
	}

	@Override
	public void taskexecute(String result, boolean status) throws Exception {
		LogUtil.log("GetAffairInfoConn", "response = " + result);
		if (status != true && result != null) {
			try {
				// Here the presence of <code> anywhere in the reply, even inside form content,
				// means an error. The other connectors instead test for the success element.
				if (result.contains("<code>")) {
					ApiResponse codeMessage = CodeMessageParser.parseCodeMessage(result);
					callback.onError2(codeMessage.getMessage());	
				} else {
					MailDraft mail = TaskDetailParser.parseTaskDetail(result);
					callback.onTableLoaded(mail);	
				}
					
			} catch (DocumentException e) {
				// The fixed text means a data parsing error. It also fires when onTableLoaded or
				// onError2 itself throws, so onError2 can follow a call that already reached the
				// callback.
				callback.onError2("数据解析出错");
				ResponseUtil.handleException(e, this);
			} catch (Exception e) {
				callback.onError2("数据解析出错");
				ResponseUtil.handleException(e, this);
			}
		} else {
			callback.onError2(ResponseUtil.getErrorMessage(result, status));
		}
	}
}
