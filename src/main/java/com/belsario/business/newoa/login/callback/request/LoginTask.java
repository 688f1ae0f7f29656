package com.belsario.business.newoa.login.callback.request;

import com.crypto.digest.md5.Md5Util;
import com.belsario.business.newoa.login.parser.LoginResponseParser;
import com.belsario.business.oa.login.callback.LoginCallback;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * Sends the user name and an MD5 digest of the password to checkLogin. The request starts as soon
 * as the object is constructed.
 */
public class LoginTask extends WebServiceConnector {
    private LoginCallback callback;

    public LoginTask(String user_name, String user_password,
                     LoginCallback callback, String action) {
        this.callback = callback;
        List<KeyValue> params = new ArrayList<>();
        params.add(new KeyValue("yhm", user_name));
        Md5Util macMd5 = new Md5Util();
        // The "sign" parameter carries the digest, so the plain password is not sent.
        params.add(new KeyValue("sign", macMd5.encode((user_password))));
        asyncConnect("http://service.oa.com/", "checkLogin", action, params);
    }

    @Override
    public void taskexecute(String result, boolean err) throws Exception {
        // A transport error and a missing body both take the error path.
        if (err || result == null) {
            callback.onLoginError(ResponseUtil.getErrorMessage(result, err));
        } else if (result != null) {
            try {
                // A body containing "></" is parsed as XML. Any other non-null body is passed on
                // as the real name unchanged.
                if (result.contains("></")) {
                    String terMessage = LoginResponseParser.parseMessage(result);
                    // An empty message means the code was not "201", so it counts as a failed
                    // login.
                    if (!terMessage.equals("")) {
                        callback.onLoginSuccess(terMessage);
                    } else {
                        callback.onLoginError("登录失败");
                    }
                } else {
                    callback.onLoginSuccess(result);
                }
            } catch (DocumentException e) {
                ResponseUtil.handleException(e, this);
            } catch (Exception e) {
                ResponseUtil.handleException(e, this);
            }
        }
    }

}
