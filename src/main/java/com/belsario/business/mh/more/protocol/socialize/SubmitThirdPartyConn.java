/*
 * Binds one third-party account, given by its uid and type, to the logged-in user. The constructor
 * encrypts the account, the uid and the type with the stored app token and immediately starts the
 * "submitThirdParty" call. In taskexecute, a "success" of "200" produces a BindDetail made from
 * the request's own type and uid. Any other value gives a fixed failure message, and a null result
 * or start error gives the text from ResponseUtil.
 */
package com.belsario.business.mh.more.protocol.socialize;

import android.content.Context;
import android.util.Log;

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

import org.json.JSONObject;

/**
 * 功能：绑定第三方
 */
public class SubmitThirdPartyConn extends WebServiceConnector {

	private ResultCallback<BindDetail> mCallback;
	/**
	 * mUid and mType keep the request values because the reply is read only for its status and
	 * message, not for the bound account.
	 */
	private String mUid;
	private String mType;
	
	public SubmitThirdPartyConn(Context context, String uid, String type, ResultCallback<BindDetail> callback) {
		mCallback = callback;
		mType = type;
		mUid = uid;
		List<KeyValue> p = new ArrayList<KeyValue>();
		String apptoken = SharedPrefs.getToken(context.getApplicationContext());
		String ws = AppUtil.getServerAddress(context) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService";
		String userId = UserInfo.getInstance(context).getAccount();
		try 
		{
			// An encryption failure is only printed, and the parameters still missing are skipped
			// while the request below is still sent.
			p.add(new KeyValue("userId", DesCipher.encrypt(userId, apptoken)));
			p.add(new KeyValue("openId", DesCipher.encrypt(uid, apptoken)));
			p.add(new KeyValue("type", DesCipher.encrypt(type, apptoken)));
			p.add(new KeyValue("apptoken", apptoken));
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		asyncConnect("http://service.login.newmobile.com/", "submitThirdParty", ws, p, context);
	}

	@Override
	public void taskexecute(String result, boolean isAsyncTaskStartError)
			throws Exception {
		if (result != null && !isAsyncTaskStartError) {
			JSONObject jso = new JSONObject(result);
			String code = jso.optString("success");
			
			// The server's "msg" is logged at error level for every parsed reply, on success as
			// well as failure.
			Log.e("submitThirdParty", jso.optString("msg"));
			
			// optString gives "" for a missing field, so only the exact string "200" counts as
			// success; for example, "201" or "" leads to OnConnErr.
			if(code.equals("200")){
				mCallback.OnConnResult(new BindDetail(mType, mUid));
			}else{
				mCallback.OnConnErr("绑定失败");
			}
		} else {
			mCallback.OnConnErr(ResponseUtil.getErrorMessage(result, isAsyncTaskStartError));
		}
	}

}
