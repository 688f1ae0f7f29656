/*
 * Sends a phone number and verification code to the bindPhone operation of the web service and
 * reports the reply to a BindCallback. The constructor does all the sending. It fills a KeyValue
 * list, encrypting sjhm and yzm with DesCipher and appToken, appends appToken itself in clear, and
 * calls asyncConnect, so each construction starts one request. The taskexecute override then turns
 * a timeout, a null reply or a listed status code into an onBindError call.
 */
package com.belsario.business.mh.accountsafety.conn;

import android.content.Context;

import com.belsario.business.mh.accountsafety.callback.BindCallback;
import com.belsario.business.mh.more.parser.SafeParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

/************************************
 * 类名：BindPhoneConn
 ************************************/
public class BindPhoneConn extends WebServiceConnector  {

	/**
	 * Receives the outcomes of taskexecute; it is assigned in the constructor before asyncConnect
	 * so it is in place when the reply is handled.
	 */
	public BindCallback  callback ;
	/**
	 * 
	 * @param sjhm        手机号码
	 * @param yzm       用户验证码  
	 * @param context
	 * @param callback
	 * @param soapHeader
	 * @param appToken
	 */
	public BindPhoneConn(String sjhm , String yzm, Context context, BindCallback callback, String soapHeader, String appToken){
		this.callback = callback ;
		// 生成参数列表
		List<KeyValue> keyValues = new ArrayList<KeyValue>();
		// If either encryption throws, the exception is only printed and the request still goes
		// out with the entries added so far, for example with apptoken alone when encrypting sjhm
		// fails.
		try {
			keyValues.add(new KeyValue("sjhm", DesCipher.encrypt(sjhm, appToken)));
			keyValues.add(new KeyValue("yzm", DesCipher.encrypt(yzm, appToken)));
		}catch (Exception e) {
			e.printStackTrace();
		}
		keyValues.add(new KeyValue("apptoken", appToken));
		new StringBuilder().append("userName:").append(UserInfo.getInstance(context).getAccount()).append("apptoken:").append(appToken);
		
		System.out.println("------------BindPhoneConn--------------------");
		// 异步方式连接绑定手机接口
		asyncConnect("http://service.mh.com/", "bindPhone", soapHeader, keyValues, context);
	}
	@Override
	public void taskexecute(String response, boolean isTimeout) throws Exception {
		
		// A timeout or missing reply uses the one-argument overload with a fixed message and
		// returns, so SafeParser never sees a null response.
		if (isTimeout || (response == null) ) {  // 代表异常,接口无响应
			callback.onBindError("手机绑定失败！");
			return;
		} 
		
		String code = SafeParser.getCode(response);
		// Each branch passes on the code it matched together with the hint text, so a reply with
		// code 203 gives onBindError("203", hint), while a code outside 201 to 205 gives no
		// callback at all.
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
		}
		
		
	}

}
