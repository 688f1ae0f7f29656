/*
 * Fetches the list of third-party accounts bound to the logged-in user. The constructor sends the
 * encrypted account and the plain app token to "getThirdPartyList" as soon as the object is
 * created. When the reply arrives, taskexecute parses it as a JSON array and turns each element
 * into a BindDetail of type and openId. A non-empty list goes to the callback, while a null result
 * or start error goes to OnConnErr.
 */
package com.belsario.business.mh.more.protocol.socialize;

import android.content.Context;

import com.belsario.business.mh.more.parser.BindDetail;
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

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 功能：获取绑定列表
 */
public class GetThirdPartyListConn extends WebServiceConnector {

	private ResultCallback<ArrayList<BindDetail>> mCallback;
	
	public GetThirdPartyListConn(Context context, ResultCallback<ArrayList<BindDetail>> callback) {
		mCallback = callback;
		List<KeyValue> p = new ArrayList<KeyValue>();
		String apptoken = SharedPrefs.getToken(context.getApplicationContext());
		String ws = AppUtil.getServerAddress(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
		String userId = UserInfo.getInstance(context).getAccount();
		try 
		{
			p.add(new KeyValue("userId", DesCipher.encrypt(userId, apptoken)));
			p.add(new KeyValue("apptoken", apptoken));
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		asyncConnect("http://service.login.newmobile.com/", "getThirdPartyList", ws, p, context);
	}

	@Override
	public void taskexecute(String result, boolean isAsyncTaskStartError)
			throws Exception {
		if (result != null && !isAsyncTaskStartError) {
			ArrayList<BindDetail> bindDetailList = new ArrayList<BindDetail>();
			// The reply must be a top-level JSON array, because an object or any other text makes
			// this constructor throw out of taskexecute.
			JSONArray ja = new JSONArray(result);
			for(int i = 0; i < ja.length(); i++){
				// optJSONObject returns null for an element that is not an object, and the next
				// line then throws NullPointerException. Missing "type" or "openId" fields become
				// "".
				JSONObject jso = ja.optJSONObject(i);
				String type = jso.optString("type");
				String openId = jso.optString("openId");
				
				bindDetailList.add(new BindDetail(type, openId));
			}
			
			// An empty array ends the call with neither OnConnResult nor OnConnErr, so the caller
			// cannot tell "nothing bound" from "no answer yet".
			if(bindDetailList.size() == 0){
				return;
			}
			
			mCallback.OnConnResult(bindDetailList);
		} else {
			mCallback.OnConnErr(ResponseUtil.getErrorMessage(result, isAsyncTaskStartError));
		}
	}

}
