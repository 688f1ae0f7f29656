/*
 * Sends an email address to the findpwdbymail operation and reports the reply to a BindCallback.
 * Unlike the bind and unbind connectors here, the constructor sends the email as given, with no
 * DesCipher step and no apptoken entry, and starts the call through asyncConnect. Then taskexecute
 * maps a timeout, a null reply or a code from 201 to 206 onto onBindError.
 */
package com.belsario.business.mh.accountsafety.conn;

import android.content.Context;

import com.belsario.business.mh.accountsafety.callback.BindCallback;
import com.belsario.business.mh.more.parser.SafeParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

public class FindPwdByMailConn extends WebServiceConnector {

	public BindCallback  callback ;

	public FindPwdByMailConn(final String email, Context context, BindCallback callback, String soapHeader , String appToken){

		this.callback = callback ;
		// 生成参数列表
		List<KeyValue> keyValues = new ArrayList<KeyValue>();
		try {
			keyValues.add(new KeyValue("email", email));
		}catch (Exception e) {
			e.printStackTrace();
		}

		// 异步方式连接邮箱找回密码接口
		asyncConnect("http://service.mh.com/", "findpwdbymail", soapHeader, keyValues, context);
	}
	@Override
	public void taskexecute( String response, boolean isTimeout) throws Exception {

		// Returns before parsing, and the fixed message is the same text the verification code
		// connectors use.
		if (isTimeout || (response == null) ) {  // 代表异常,接口无响应
			callback.onBindError("发送验证码失败!");
			return;
		}

		String code = SafeParser.getCode(response);
		// Each code from 201 to 206 is passed on with its hint, so 204 gives onBindError("204",
		// hint); other codes give no callback.
		if(code.equals("201")){
			callback.onBindError("201", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("202")){
			callback.onBindError("202", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("203")){
			callback.onBindError("203", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("204")){
			callback.onBindError("204", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("205")){
			callback.onBindError("205", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("206")){
			callback.onBindError("206", SafeParser.getHintMsg(response)) ; 
		}
	}

}
