/*
 * Requests the user's picture path from the getMyPicturePath web service and reports the result
 * through an AvatarCallback. The constructor calls asyncConnect itself, and taskexecute later
 * turns the reply into onAvatarUrl with the parsed path or onAvatarFail with a message.
 */
package com.belsario.business.mh.myportal.support;

import android.content.Context;

import com.belsario.business.mh.myportal.support.callback.AvatarCallback;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

public class AvatarTask extends WebServiceConnector
{
	AvatarCallback callback;
	
	public AvatarTask(Context context,String userAccount,AvatarCallback callback,
			String wsUrl,String appToken)
	{
		this.callback=callback;
		List<KeyValue> params = new ArrayList<KeyValue>();
		// If encryption throws, the exception is only printed and the request is still sent with
		// the parameters added so far.
		try
		{
			//userName + apptoken
			params.add(new KeyValue("userName",DesCipher.encrypt(userAccount,appToken)));
			params.add(new KeyValue("apptoken",appToken));			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		String method = "getMyPicturePath";// WS发布方法名
		String nameSpace = "http://service.login.newmobile.com/"; // 名称空间
		asyncConnect(nameSpace, method, wsUrl, params, context);
	}
	
	@Override
	public void taskexecute(String sr, boolean error) throws Exception {
		// An error or a null reply is turned into a failure message by ResponseUtil; a reply with
		// no Path element fails with a fixed not-found message.
		if (error || sr == null) {
			callback.onAvatarFail(ResponseUtil.parseResponse(sr,error));
		} else {
			if (sr != null) {
				String picturePath=AvatarPathParser.parsePath(sr);
				if (picturePath != null) {			
					callback.onAvatarUrl(picturePath);
				} else {
					callback.onAvatarFail("找不到图片");
				}
			}
		}
	}
}
