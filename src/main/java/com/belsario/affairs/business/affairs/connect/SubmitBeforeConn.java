/*
 * Before an item is submitted, asks the server for the possible next nodes and hands them to a
 * SubmitBeforeCallback. The constructor encrypts the account, item id and sign with appToken, logs
 * the account and id, and starts the asynchronous doSubmitBefore request. taskexecute decides by
 * raw text. A reply that contains the nested info, lx and nextid opening tags is parsed into
 * MailInfo entries; any other reply is read as a code and message and reported through onError3.
 */
package com.belsario.affairs.business.affairs.connect;

import android.content.Context;

import com.belsario.affairs.business.affairs.callback.SubmitBeforeCallback;
import com.belsario.affairs.business.affairs.data.MailInfo;
import com.belsario.affairs.business.affairs.parser.CodeMessageParser;
import com.belsario.affairs.business.affairs.parser.NextNodeParser;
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
 * 提交前调用，获取下一个节点
 */
public class SubmitBeforeConn extends WebServiceConnector {
	private SubmitBeforeCallback callback;

	public SubmitBeforeConn(Context context, String id,
			SubmitBeforeCallback callback, String methodUrl, String appToken) {
		super();
		this.callback = callback;
		List<KeyValue> params = new ArrayList<KeyValue>();
		// If any encryption throws, the trace is printed and the request still goes out with only
		// the parameters added before it.
		try {
			params.add(new KeyValue("yhm", DesCipher.encrypt(
					UserInfo.getInstance().getAccount(), appToken)));
			params.add(new KeyValue("id", DesCipher.encrypt(id, appToken)));
			params.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
					.getInstance().getSign(), appToken)));
			params.add(new KeyValue("apptoken", appToken));

		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtil.log("BeforeSubmitAffairConn",
				"yhm = " + UserInfo.getInstance().getAccount());
		LogUtil.log("BeforeSubmitAffairConn", "id = " + id);

		asyncConnect("http://service.oa.example/", "doSubmitBefore", methodUrl, params,
				context);
	}

	@Override
	public void taskexecute(String result, boolean status) throws Exception {
		LogUtil.log("BeforeSubmitAffairConn response", result);
		if (status != true && result != null) {
			try {
				// The three tags must appear back to back, with no whitespace or attributes
				// between them. A reply formatted any other way goes to the code and message
				// branch.
				if (result.contains("<info><lx><nextid>")) {
					List<MailInfo> listInfos = null;
					listInfos = NextNodeParser.parseNextNodes(result);
					callback.onItemsLoaded(listInfos);
				} else {

					ApiResponse codeMessage = CodeMessageParser
							.parseCodeMessage(result);
					callback.onError3(codeMessage.getMessage());
				}

			} catch (DocumentException e) {
				// Exceptions from parsing or from onItemsLoaded go only to
				// ResponseUtil.handleException; onError3 is not called for them.
				ResponseUtil.handleException(e, this);
			} catch (Exception e) {
				ResponseUtil.handleException(e, this);
			}

		} else {
			callback.onError3(ResponseUtil.getErrorMessage(result, status));
		}
	}
}
