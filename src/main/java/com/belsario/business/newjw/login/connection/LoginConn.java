/*
 * Sends a login request to the web service, either with a username and password or with a token.
 * Each request is signed by UserInfo.signRequest. The reply is turned into a UserInfo by
 * UserInfoParser, and the result or an error message goes to the UserInfoCallback given to the
 * constructor.
 */
package com.belsario.business.newjw.login.connection;

import android.util.Log;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import com.belsario.business.newjw.login.callback.UserInfoCallback;
import com.belsario.business.newjw.login.parser.UserInfoParser;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 登录
 * (新教务)
 *
 */
public class LoginConn extends WebServiceConnector {
    private UserInfoCallback callback;

    public LoginConn(String username, String password, UserInfoCallback callback, final String source, final String servicUrl) {
        Log.e("newJwLoginConn.java", "newJwLoginConn() - 0");
    	// The callback is stored before the request starts, because taskexecute reports through
    	// it.
    	this.callback = callback;
        List<KeyValue> loginParams = new ArrayList<KeyValue>();
        loginParams.add(new KeyValue("userName", username));
        loginParams.add(new KeyValue("passWord", password));
        // The signature covers the username and password joined by an ampersand; for example, a
        // and b give a&b.
        loginParams.add(new KeyValue("strKey", UserInfo.getInstance().signRequest(new StringBuilder().append(username).append("&").append(password).toString())));
        asyncConnect("http://service.campus.example/", "LoginNoJsCheck", servicUrl, loginParams);
    }
    
    public LoginConn(String tokenStr, UserInfoCallback callback, final String servicUrl) {
        this.callback = callback;
        List<KeyValue> loginParams = new ArrayList<KeyValue>();
        loginParams.add(new KeyValue("userName", tokenStr));
        loginParams.add(new KeyValue("passWord", ""));
        loginParams.add(new KeyValue("role", ""));
        loginParams.add(new KeyValue("alone", "N"));
        // Token login signs the token, then &&N; token t gives t&&N. The empty password sits
        // between the two ampersands, and role is not part of the signed text.
        loginParams.add(new KeyValue("strKey", UserInfo.getInstance().signRequest(new StringBuilder()
                .append(tokenStr).append("&").append("").append("&").append("N").toString())));

        asyncConnect("http://service.campus.example/", "Login", servicUrl, loginParams, true);
    }

    @Override
    public void taskexecute(String response, boolean isError) throws Exception {
    	Log.e("newJwLoginConn.java", "respones = " + response);
        // An error flag, a null reply, an empty table, anyType{} or the 验证失败 text each count as
        // failure.
        if (isError || response == null || response.contains("<table></table>") || response.contains("anyType{}") || response.contains("验证失败")) {
            callback.onFailure(ResponseUtil.getErrorMessage(response, isError));
        } else {
 
		if (response != null) {
			try {
				// Exceptions from parsing or from the callback go to ResponseUtil.handleException,
				// not to onFailure.
				UserInfo userInfo = UserInfoParser.parse(response);
				callback.onUserInfo(userInfo);
			} catch (DocumentException e) {
				ResponseUtil.handleException(e, this);
			} catch (Exception e) {
				ResponseUtil.handleException(e, this);
			}
			}
	    }
    }
}
