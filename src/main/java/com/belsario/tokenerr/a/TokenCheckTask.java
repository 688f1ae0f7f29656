/*
 * Encrypts the stored account and password with the app token and sends them asynchronously to a
 * web service when the network is up. The service result is then passed to a TokenCallback.
 */
package com.belsario.tokenerr.a;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.DesCipher;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

public class TokenCheckTask extends WebServiceConnector  {
	
	private TokenCallback callback;
	
	public TokenCheckTask(Context context,TokenCallback callback, String nameSpace,String methodName,String url,String appToken){
		this.callback = callback;

		List<KeyValue> list = new ArrayList<KeyValue>();
		// If encryption throws, the list keeps only the entries added before the failure, and the
		// call is still made.
		try {
			list.add(new KeyValue("username",DesCipher.encrypt(UserInfo.getInstance(context).getAccount(), appToken)));
			list.add(new KeyValue("password",DesCipher.encrypt(UserInfo.getInstance(context).getPassword(), appToken)));
			list.add(new KeyValue("apptoken",appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// When there is no network, neither callback method is ever invoked.
		if (AppUtil.isNetworkAvailable(context)){
			asyncConnect("http://service.mh.com/", "getCATGC", url, list, context);
		}
		
	}

	@Override
	public void taskexecute(String result, boolean flag) throws Exception {
		// A set flag, or a null or empty result, counts as failure.
		if (result!=null && !"".equals(result) && !flag) {
			callback.onTokenReceived(result);
		}else{
			callback.onTokenFailed(); 
		}
	}
	
	
	
	
}
