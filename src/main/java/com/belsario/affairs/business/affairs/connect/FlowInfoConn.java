/*
 * Loads the flow steps of an item and passes them to a FlowInfoCallback. The constructor encrypts
 * the account, item id and sign with appToken and starts the asynchronous getFlowInfo request.
 * taskexecute chooses a parser by looking at the raw reply text. A reply that holds a flowinfo
 * element is parsed into ContactInfo steps; any other reply is read as a code and message pair and
 * reported through onError.
 */
package com.belsario.affairs.business.affairs.connect;

import android.content.Context;

import com.belsario.affairs.business.affairs.callback.FlowInfoCallback;
import com.belsario.affairs.business.affairs.data.ContactInfo;
import com.belsario.affairs.business.affairs.parser.CodeMessageParser;
import com.belsario.affairs.business.affairs.parser.StepListParser;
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
 * 获取流程信息
 */
public class FlowInfoConn extends WebServiceConnector {
	private FlowInfoCallback callback;

	public FlowInfoConn(Context context, String id, FlowInfoCallback callback,
			String methodUrl, String appToken) {
		super();
		this.callback = callback;
		List<KeyValue> params = new ArrayList<KeyValue>();
		// An encryption failure is only printed, and the request is still sent with the parameters
		// added before it.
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
		asyncConnect("http://service.oa.example/", "getFlowInfo", methodUrl, params,
				context);
	}

	@Override
	public void taskexecute(String result, boolean status) throws Exception {
		LogUtil.log("GetAffairInfoConn", "response = " + result);
		if (status != true && result != null) {
			try {
				// This is a plain substring match on the exact opening tag <flowinfo>, made before
				// any XML parsing. An opening tag with attributes or in a different case falls
				// through to the error branch.
				if (result.contains("<flowinfo>")) {
					List<ContactInfo> contactInfos = null;
					contactInfos = StepListParser.parseSteps(result);
					callback.onFlowLoaded(contactInfos);
				} else {
					ApiResponse codeMessage = CodeMessageParser
							.parseCodeMessage(result);
					callback.onError(codeMessage.getMessage());
				}
			} catch (DocumentException e) {
				// Failures while parsing, or thrown inside onFlowLoaded, end up here and go only
				// to ResponseUtil.handleException.
				ResponseUtil.handleException(e, this);
			} catch (Exception e) {
				ResponseUtil.handleException(e, this);
			}
		} else {
			callback.onError(ResponseUtil.getErrorMessage(result, status));
		}
	}
}
