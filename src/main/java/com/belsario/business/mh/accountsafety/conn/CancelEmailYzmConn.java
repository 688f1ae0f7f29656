/*
 * Sends an email address to the cancelEmailYzm operation and reports the outcome to a YzmCallback.
 * The constructor encrypts the address with DesCipher and appToken, adds appToken in clear and
 * starts the asynchronous call. Then taskexecute maps a timeout, a null reply or a code from 201
 * to 208 onto the two onYzmError overloads.
 */
package com.belsario.business.mh.accountsafety.conn;

import android.content.Context;

import com.belsario.business.mh.accountsafety.callback.YzmCallback;
import com.belsario.business.mh.more.parser.SafeParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

public class CancelEmailYzmConn extends WebServiceConnector {

	/**
	 * Private, so it can only be supplied through the constructor, which sets it before the
	 * request starts.
	 */
	private YzmCallback  callback ;
	
	public CancelEmailYzmConn(String email, Context context, YzmCallback callback,String soapHeader,String appToken){
	
		this.callback = callback ;
		List<KeyValue> keyValues = new ArrayList<KeyValue>();
		// If encryption throws, the email entry is left out and the request is sent with apptoken
		// only.
		try {
			keyValues.add(new KeyValue("email", DesCipher.encrypt(email, appToken)));
		}catch (Exception e) {
			e.printStackTrace();
		}
		keyValues.add(new KeyValue("apptoken", appToken));    // 验证环
		asyncConnect("http://service.mh.com/", "cancelEmailYzm", soapHeader, keyValues, context);
	}
	@Override
	public void taskexecute( String response, boolean isTimeout) throws Exception {
		// Fixed message, then return, so the parser is only called on a real response.
		if (isTimeout || (response == null) ) {  // 代表异常,接口无响应
			callback.onYzmError("发送验证码失败！");
			return;
		} 
		String code = SafeParser.getCode(response);
		// The matched code is echoed back, so "208" gives onYzmError("208", hint); codes outside
		// 201 to 208 give no callback.
		if(code.equals("201")){
			callback.onYzmError("201", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("202")){
			callback.onYzmError("202", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("203")){
			callback.onYzmError("203", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("204")){
			callback.onYzmError("204", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("205")){
			callback.onYzmError("205", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("206")){
			callback.onYzmError("206", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("207")){
			callback.onYzmError("207", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("208")){
			callback.onYzmError("208", SafeParser.getHintMsg(response)) ; 
		}
		
	}

}
