/*
 * Asks the cancelBindEmail operation of the web service to unbind a mailbox and hands the result
 * to an ICancelBindEmailConn. Constructing the object encrypts the mailbox and radomnumber with
 * DesCipher and appToken, appends appToken in clear, and starts the request through asyncConnect.
 * The taskexecute override splits outcomes across two callback methods: CancelBindEmailInfoMsg for
 * a timeout or null reply, and CancelBindEmailInfoResponse for a listed status code.
 */
package com.belsario.business.mh.accountsafety.conn;

import android.content.Context;

import com.belsario.business.mh.more.parser.SafeParser;
import com.belsario.business.mh.more.protocol.ICancelBindEmailConn;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/**
 * 接口名 ：cancelBindEmail
 *接口说明：解绑邮箱
 */
public class CancelBindEmailConn extends WebServiceConnector{

	/**
	 * Assigned first in the constructor, before asyncConnect, so taskexecute finds it set.
	 */
	public ICancelBindEmailConn callback;
	public CancelBindEmailConn(final String mailbox,
			final String radomnumber, Context context,
			ICancelBindEmailConn callback, String soapHeader, String appToken){
		this.callback = callback;
		// 生成参数列表
		List<KeyValue> keyValues = new ArrayList<KeyValue>();
		// A failed encryption is printed and skipped, and the call is still made, possibly without
		// the email or radomnumber entry.
		try {
			keyValues.add(new KeyValue("email", DesCipher.encrypt(mailbox,
					appToken)));
			keyValues.add(new KeyValue("radomnumber", DesCipher.encrypt(
							radomnumber, appToken)));
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		keyValues.add(new KeyValue("apptoken", appToken));
		asyncConnect("http://service.mh.com/", "cancelBindEmail", soapHeader,
				keyValues, context);
	}
	@Override
	public void taskexecute(String response, boolean isTimeout) throws Exception {

		// Returning here keeps a null response away from SafeParser.getCode.
		if (isTimeout || (response == null)) { // 代表异常,接口无响应
			callback.CancelBindEmailInfoMsg("邮箱解绑失败！");
			return;
		}

		String code = SafeParser.getCode(response);
		// Codes 201 through 207 are forwarded unchanged with the hint text, so 206 becomes
		// CancelBindEmailInfoResponse("206", hint); any other code produces no callback.
		if (code.equals("201")) {
			callback.CancelBindEmailInfoResponse("201", SafeParser.getHintMsg(response));
		} else if (code.equals("202")) {
			callback.CancelBindEmailInfoResponse("202", SafeParser.getHintMsg(response));
		} else if (code.equals("203")) {
			callback.CancelBindEmailInfoResponse("203", SafeParser.getHintMsg(response));
		} else if (code.equals("204")) {
			callback.CancelBindEmailInfoResponse("204", SafeParser.getHintMsg(response));
		} else if (code.equals("205")) {
			callback.CancelBindEmailInfoResponse("205", SafeParser.getHintMsg(response));
		} else if (code.equals("206")) {
			callback.CancelBindEmailInfoResponse("206", SafeParser.getHintMsg(response));
		} else if (code.equals("207")) {
			callback.CancelBindEmailInfoResponse("207", SafeParser.getHintMsg(response));
		}

	}

}
