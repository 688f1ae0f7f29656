/*
 * Asks the server which earlier nodes an item can be sent back to and hands them to a
 * BackInfoCallback. The constructor encrypts the user's account, the item id and the sign with
 * appToken and starts the asynchronous doBackBeforeByReturnNode request. taskexecute parses the
 * reply twice: first for its status code, then, if that code passes, for the full list of
 * NewBackInfo nodes. Transport failures and failing codes go to onError7.
 */
package com.belsario.affairs.business.affairs.connect;

import android.content.Context;

import com.belsario.affairs.business.affairs.callback.BackInfoCallback;
import com.belsario.affairs.business.affairs.data.NewBackInfo;
import com.belsario.affairs.business.affairs.parser.BackInfoParser;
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
 * 获取可退回的节点
 */
public class DoBackByNodeConn extends WebServiceConnector {
	private BackInfoCallback callback;

	public DoBackByNodeConn(Context context, String id,
			BackInfoCallback callback, String methodUrl, String appToken) {
		super();
		this.callback = callback;
		List<KeyValue> params = new ArrayList<KeyValue>();
		// If any encryption throws, the trace is printed and the request is still sent with only
		// the parameters added so far.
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
		LogUtil.log("SubmitAffairConn",
				"yhm = " + UserInfo.getInstance().getAccount());
		LogUtil.log("SubmitAffairConn", "id = " + id);

		asyncConnect("http://service.oa.example/", "doBackBeforeByReturnNode",
				methodUrl, params, context);
	}

	@Override
	public void taskexecute(String result, boolean status) throws Exception {
		LogUtil.log("GetDoBackBeforeConn response", result);
		if (status != true && result != null) {
			try {
				ApiResponse code = BackInfoParser.parseNum(result);
				// 返回码以 1 结尾表示失败
				if (code.getCode().endsWith("1")) {
					callback.onError7(code.getMessage());
				} else {
					List<NewBackInfo> list = BackInfoParser
							.parseBackInfos(result);
					callback.onBackInfoLoaded(list);
				}
			} catch (DocumentException e) {
				ResponseUtil.handleException(e, this);
			} catch (Exception e) {
				ResponseUtil.handleException(e, this);
			}

		} else {
			callback.onError7(ResponseUtil.getErrorMessage(result, status));
		}
	}
}
