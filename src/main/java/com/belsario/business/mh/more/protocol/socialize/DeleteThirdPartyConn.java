/*
 * Sends a request to unbind one third-party account from the logged-in user and reports the result
 * through the callback. The constructor encrypts the account and the numeric type with the stored
 * app token, adds the token unencrypted, and starts the asynchronous "deleteThirdParty" call right
 * away. taskexecute then reads the JSON reply. A "success" of "200" returns the type as an int,
 * any other value returns a fixed failure message, and a null result or start error returns the
 * message from ResponseUtil.
 */
package com.belsario.business.mh.more.protocol.socialize;

import android.content.Context;
import android.util.Log;

import com.belsario.business.performance.callback.ResultCallback;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 功能：解绑第三方
 */
public class DeleteThirdPartyConn extends WebServiceConnector {

	private ResultCallback<Integer> mCallback;
	private int mType;
	
	/**
	 * Integer.valueOf throws NumberFormatException on a non-numeric type such as "qq", so the
	 * exception surfaces before any request is built or sent.
	 */
	public DeleteThirdPartyConn(Context context, String type, ResultCallback<Integer> callback) {
		mCallback = callback;
		mType = Integer.valueOf(type);
		List<KeyValue> p = new ArrayList<KeyValue>();
		String apptoken = SharedPrefs.getToken(context.getApplicationContext());
		String ws = AppUtil.getServerAddress(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
		String userId = UserInfo.getInstance(context).getAccount();
		try 
		{
			// If encryption throws, the exception is only printed and the parameters after it are
			// not added. The call on the next statement still runs with the shorter list.
			p.add(new KeyValue("userId", DesCipher.encrypt(userId, apptoken)));
			p.add(new KeyValue("type", DesCipher.encrypt(type, apptoken)));
			p.add(new KeyValue("apptoken", apptoken));
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		asyncConnect("http://service.login.newmobile.com/", "deleteThirdParty", ws, p, context);
	}

	@Override
	public void taskexecute(String result, boolean isAsyncTaskStartError)
			throws Exception {
		if (result != null && !isAsyncTaskStartError) {
			JSONObject jso = new JSONObject(result);
			String code = jso.optString("success");
			
			Log.e("submitThirdParty", jso.optString("msg"));
			
			// optString returns "" when "success" is absent, so a reply without that field takes
			// the failure branch.
			if(code.equals("200")){
				mCallback.OnConnResult(mType);
			}else{
				mCallback.OnConnErr("解绑失败");
			}
		} else {
			mCallback.OnConnErr(ResponseUtil.getErrorMessage(result, isAsyncTaskStartError));
		}
	}

}
