/*
 * Sends one item back in its flow, with a comment, through the getdoBackFlow web service and
 * reports the result to a DoBackFlowCallback. The constructor encrypts the account, id, comment
 * and sign with the caller's key, logs the account and id, and starts the asynchronous call.
 * taskexecute parses the reply with CodeResultParser and lets ApiResponse.isSuccess choose between
 * the success and error callbacks.
 */
package com.belsario.business.mh.affair.callback.request;

import android.content.Context;

import com.belsario.business.mh.affair.callback.DoBackFlowCallback;
import com.belsario.business.mh.affair.parser.CodeResultParser;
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

public class DoBackFlowConn extends WebServiceConnector{

    private DoBackFlowCallback callback;

    public DoBackFlowConn(Context context, String id,
                          String comment, DoBackFlowCallback callback, String url, String key) {
        this.callback = callback;

        // Entries are added in a fixed order: yhm, id, comment, sign, then apptoken carrying the
        // key string itself. An encryption failure stops the list early, but the call is still
        // made.
        List<KeyValue> paramList = new ArrayList<KeyValue>();
        try {
            paramList.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo
                    .getInstance().getAccount(), key)));
            paramList.add(new KeyValue("id", DesCipher.encrypt(id, key)));
            paramList.add(new KeyValue("comment", DesCipher.encrypt(comment, key)));
            paramList.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
                    .getInstance().getSign(), key)));
            paramList.add(new KeyValue("apptoken", key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.log("GetDoBackFlowConn", "yhm = " + UserInfo.getInstance().getAccount());
        LogUtil.log("GetDoBackFlowConn", "id = " + id);
        asyncConnect("http://service.oa.com/",
                "getdoBackFlow", url, paramList, context);
    }

    @Override
    public void taskexecute(String s, boolean isErr) throws Exception {

        LogUtil.log("GetDoBackFlowConn response", s);
        // A null body or a set error flag goes straight to onDoBackFlowError with the text from
        // ResponseUtil.processResponse.
        if (!isErr && s != null) {
            try {
                ApiResponse response = CodeResultParser.parseCodeResult(s);
                if(response.isSuccess()){
                    callback.onDoBackFlowSuccess();
                }else{
                    callback.onDoBackFlowError(response.getMessage());
                }
            } catch (DocumentException e) {
                ResponseUtil.handleError(e, this);
            } catch (Exception e) {
                ResponseUtil.handleError(e, this);
            }
        } else {
            callback.onDoBackFlowError(ResponseUtil.processResponse(s, isErr));
        }
    }

}
