/*
 * Sends the account name held by UserInfo and a phone number to the getPhoneBindingsYzm operation
 * and reports the reply to a YzmCallback. The account is read from UserInfo.getInstance(context),
 * so the context passed in also decides which account the request names. Both values go through
 * DesCipher with appToken, appToken is appended in clear, and asyncConnect starts the call inside
 * the constructor. The taskexecute override recognises a wider code set than the other connectors
 * here, including 001, 002 and 101 to 106.
 */
package com.belsario.business.mh.accountsafety.conn;

import android.content.Context;

import com.belsario.business.mh.accountsafety.callback.YzmCallback;
import com.belsario.business.mh.more.parser.SafeParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

public class PhoneBindingsYzmConn extends WebServiceConnector {

	/**
	 * Private and set only by the constructor, before the request starts.
	 */
	private YzmCallback  callback ;
	
	public PhoneBindingsYzmConn(final String sjhm, Context context, YzmCallback callback,String soapHeader,String appToken){
	
		this.callback = callback ;
		
		List<KeyValue> keyValues = new ArrayList<KeyValue>();
		// Both encryptions share one try block, so if encrypting the account throws, sjhm is
		// skipped too and only apptoken is sent.
		try {
			keyValues.add(new KeyValue("username", DesCipher.encrypt(UserInfo.getInstance(context).getAccount(), appToken)));
			keyValues.add(new KeyValue("sjhm", DesCipher.encrypt(sjhm, appToken)));
		}catch (Exception e) {
			e.printStackTrace();
		}
		keyValues.add(new KeyValue("apptoken", appToken));    // 验证环
		new StringBuilder().append("userName:").append(UserInfo.getInstance(context).getAccount()).append("apptoken:").append(appToken).append("sjhm").append(sjhm);

		System.out.println("------------PhoneBindingsYzmConn--------------------");
		// 异步方式连接获取绑定验证码接口
		asyncConnect("http://service.mh.com/", "getPhoneBindingsYzm", soapHeader, keyValues, context);
	}
	@Override
	public void taskexecute( String response, boolean isTimeout) throws Exception {
		// Timeout or null reply: fixed message and early return, so the parser never sees null.
		if (isTimeout || (response == null) ) {  // 代表异常,接口无响应
			callback.onYzmError("发送验证码失败！");
			return;
		} 
		
		String code = SafeParser.getCode(response);
		// Twelve codes are forwarded unchanged with their hint: 001, 002, 101 to 106 and 201 to
		// 204. For example 105 gives onYzmError("105", hint), while 205 or 000 give no callback.
		if(code.equals("001")){
			callback.onYzmError("001", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("002")){
			callback.onYzmError("002", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("101")){
			callback.onYzmError("101", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("102")){
			callback.onYzmError("102", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("103")){
			callback.onYzmError("103", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("104")){
			callback.onYzmError("104", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("105")){
			callback.onYzmError("105", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("106")){
			callback.onYzmError("106", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("201")){
			callback.onYzmError("201", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("202")){
			callback.onYzmError("202", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("203")){
			callback.onYzmError("203", SafeParser.getHintMsg(response)) ; 
		}else if(code.equals("204")){
			callback.onYzmError("204", SafeParser.getHintMsg(response)) ; 
		}
		
	}

}
