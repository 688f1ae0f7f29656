/*
 * Asks doSubmitBefore for the current step and the steps that can follow it for one flow id, and
 * reports them to a LinkListCallback. The constructor encrypts the account, id and sign under the
 * key, appends the key as apptoken, and starts the call through asyncConnect. taskexecute checks
 * whether the raw body contains the exact run "<info><lx><nextid>". If it does, the reply is
 * parsed into links for onLinksLoaded. If not, it is read as a status reply whose message goes to
 * onFailure2. Error flags and parse exceptions also end in onFailure2.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.connection;

import android.content.Context;

import com.belsario.alreadyaffairs.business.alreadyaffairs.callback.LinkListCallback;
import com.belsario.alreadyaffairs.business.alreadyaffairs.parser.LinkListParser;
import com.belsario.alreadyaffairs.business.alreadyaffairs.parser.ReplyParser;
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

/**
 * 获取当前环节和后续环节信息Conn
 */
public class SubmitBeforeConn extends WebServiceConnector {
    
    /**
     * Receives either the parsed links or an onFailure2 message.
     */
    private LinkListCallback listener;
    
    public SubmitBeforeConn(Context context, String id,
            LinkListCallback listener, String method, final String key) {
        this.listener = listener;
        List<KeyValue> params = new ArrayList<KeyValue>();
        // Encryption exceptions are printed, and the request goes out with the entries added up to
        // that point.
        try {
            // yhm:用户名
            params.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance().getAccount(), key)));
            // id:流程id
            params.add(new KeyValue("id", DesCipher.encrypt(id, key)));
            // sign:验签
            params.add(new KeyValue("sign", DesCipher.encrypt(UserInfo.getInstance().getSign(), key)));
            // apptoken:唯一标识
            params.add(new KeyValue("apptoken", key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        LogUtil.log("BeforeSubmitAffairConn", "yhm = " + UserInfo.getInstance().getAccount());
        LogUtil.log("BeforeSubmitAffairConn", "id = " + id);
        asyncConnect("http://service.oa.example/", "doSubmitBefore", method, params, context);
    }

    @Override
    public void taskexecute(String response, boolean hasError) throws Exception {
        LogUtil.log("SubmitAffairConn response", response);
        if(hasError || null == response) {
            listener.onFailure2(ResponseUtil.getErrorMessage(response, hasError));
        } else {
            try {
                // 存在后续环节
                if (response.contains("<info><lx><nextid>")) {
                    listener.onLinksLoaded(LinkListParser.parse(response));
                    
                // 不存在后续环节
                } else {
                    ApiResponse result = ReplyParser.parse(response);
                    listener.onFailure2(result.getMessage());
                }
            } catch (DocumentException e) {
                ResponseUtil.handleException(e, this);
                // After ResponseUtil handles the exception, the listener is still told, with the
                // error flag forced to true.
                listener.onFailure2(ResponseUtil.getErrorMessage(response, true));
            } catch (Exception e) {
                ResponseUtil.handleException(e, this);
                listener.onFailure2(ResponseUtil.getErrorMessage(response, true));
            }
        }
    }
}
