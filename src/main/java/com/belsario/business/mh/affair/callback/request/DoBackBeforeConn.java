/*
 * Calls the getDoBackBefore web service for one item and reports the result through a
 * DoBackBeforeCallback. The constructor encrypts the account, id and sign with the caller's key,
 * logs the account and id, and starts the asynchronous call. The reply is read only for its status
 * code. Code "0" triggers onSuccess, and any other code sends the server message to
 * onDoBackBeforeError.
 */
package com.belsario.business.mh.affair.callback.request;

import android.content.Context;

import com.belsario.business.mh.affair.callback.DoBackBeforeCallback;
import com.belsario.business.mh.affair.parser.ErrorParser;
import com.belsario.core.codes.ApiResponse;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class DoBackBeforeConn extends WebServiceConnector{

    private DoBackBeforeCallback callback;

    public DoBackBeforeConn(Context context, String id,
                            DoBackBeforeCallback callback, String url, String key) {
        this.callback = callback;

        List<KeyValue> paramList = new ArrayList<KeyValue>();
        try {
            paramList.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo
                    .getInstance().getAccount(), key)));
            paramList.add(new KeyValue("id", DesCipher.encrypt(id, key)));
            paramList.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
                    .getInstance().getSign(), key)));
            paramList.add(new KeyValue("apptoken", key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logs the unencrypted account and id, not the encrypted values actually sent.
        LogUtil.log("SubmitAffairConn", "yhm = " + UserInfo.getInstance().getAccount());
        LogUtil.log("SubmitAffairConn", "id = " + id);
        asyncConnect("http://service.oa.com/",
                "getDoBackBefore", url, paramList, context);
    }

    @Override
    public void taskexecute(String s, boolean isErr) throws Exception {

        LogUtil.log("GetDoBackBeforeConn response", s);
        if (!isErr && s != null) {
            try {
                LogUtil.log("mhGetDoBackBeforeConn", "^^^^^^^^^^^^^66");
                ApiResponse response = ErrorParser.parseError(s);
                // Comparing from the literal side keeps a null code from throwing. A null code and
                // a code of "1" both go to the error branch.
                if("0".equals(response.getCode())){
                    callback.onSuccess();
                }else{
                    callback.onDoBackBeforeError(response.getMessage());
                }
            } catch (DocumentException e) {
                ResponseUtil.handleError(e, this);
            } catch (Exception e) {
                ResponseUtil.handleError(e, this);
            }
        } else {
            callback.onDoBackBeforeError(ResponseUtil.processResponse(s, isErr));
        }

    }

}
