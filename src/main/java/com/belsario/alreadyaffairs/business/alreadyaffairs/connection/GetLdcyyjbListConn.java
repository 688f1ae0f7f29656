/*
 * Fetches the getLdcyyjbList list for the current user and passes OpinionParser's result to a
 * DetailCallback. The request sends only the account and sign, each encrypted under the key, plus
 * the key as apptoken; the constructor starts it. In taskexecute, three cases are reported through
 * onFailure: an error flag, a null body, or the exact reply "执行错误". Any other body is parsed for
 * onDetailLoaded. A parse exception is both passed to ResponseUtil and reported to the listener.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.connection;

import android.content.Context;

import com.belsario.alreadyaffairs.business.alreadyaffairs.callback.DetailCallback;
import com.belsario.alreadyaffairs.business.alreadyaffairs.parser.OpinionParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 获取领导成员意见簿Conn
 */
public class GetLdcyyjbListConn extends WebServiceConnector {
    
    private DetailCallback listener;
    
    public GetLdcyyjbListConn(Context context, DetailCallback listener, 
            final String method, final String key) {
        this.listener = listener;
        List<KeyValue> params = new ArrayList<KeyValue>();
        // Encryption exceptions are printed, and the call still proceeds with whatever entries
        // were added.
        try {
            // yhm:用户名
            params.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance().getAccount(), key)));
            // sign:验签
            params.add(new KeyValue("sign", DesCipher.encrypt(UserInfo.getInstance().getSign(), key)));
            // apptoken:唯一标识
            params.add(new KeyValue("apptoken", key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        asyncConnect("http://service.oa.example/", "getLdcyyjbList", method, params, context);
    }

    @Override
    public void taskexecute(String response, boolean hasError) throws Exception {
        // That plain-text body is caught before parsing. The comparison is exact, so the same text
        // with extra whitespace would go to OpinionParser instead.
        if(hasError || null == response || response.equals("执行错误")) {
            listener.onFailure(ResponseUtil.getErrorMessage(response, hasError));
        } else {
            try {
                // 获取意见簿
                listener.onDetailLoaded(OpinionParser.parse(response));
                
            } catch (DocumentException e) {
                ResponseUtil.handleException(e, this);
                // The listener is also told. Because the call itself succeeded, the error flag is
                // forced to true when the message is built.
                listener.onFailure(ResponseUtil.getErrorMessage(response, true));
            } catch (Exception e) {
                ResponseUtil.handleException(e, this);
                listener.onFailure(ResponseUtil.getErrorMessage(response, true));
            }
        }
    }
}
