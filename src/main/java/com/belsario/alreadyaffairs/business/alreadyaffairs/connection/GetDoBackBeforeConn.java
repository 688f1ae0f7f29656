/*
 * Asks the getDoBackBefore service whether a task may be sent back, and reports the answer to a
 * ReturnCallback. The constructor builds the request: it encrypts the account, task id and sign
 * with the given key, adds the key itself as apptoken, and hands everything to asyncConnect. So
 * creating the object is what sends the request. taskexecute then takes the raw reply. An error
 * flag or null body goes to onFailure. A parsed code of "0" goes to onRefresh. Any other code
 * passes the server's message to onFailure.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.connection;

import android.content.Context;

import com.belsario.alreadyaffairs.business.alreadyaffairs.callback.ReturnCallback;
import com.belsario.alreadyaffairs.business.alreadyaffairs.parser.NumInfoParser;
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
 * 获取是否退回指定环节标识Conn
 */
public class GetDoBackBeforeConn extends WebServiceConnector {
    
    /**
     * Stored so that taskexecute, which runs after the constructor returns, can report back. It is
     * used without a null check, so it must be non-null.
     */
    private ReturnCallback listener;
    
    public GetDoBackBeforeConn(Context context, String id, 
            ReturnCallback listener, String method,String key) {
        this.listener = listener;
        List<KeyValue> params = new ArrayList<KeyValue>();
        // If encryption throws, the exception is only printed and the request still goes out. It
        // then carries just the entries added before the failure; for example, a failing id leaves
        // only yhm in the list.
        try {
            // yhm:用户名
            params.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance().getAccount(), key)));
            // id:任务id
            params.add(new KeyValue("id", DesCipher.encrypt(id, key)));
            // sign:验签
            params.add(new KeyValue("sign", DesCipher.encrypt(UserInfo.getInstance().getSign(), key)));
            // apptoken:唯一标识
            params.add(new KeyValue("apptoken", key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        LogUtil.log("SubmitAffairConn", "yhm = " + UserInfo.getInstance().getAccount());
        LogUtil.log("SubmitAffairConn", "id = " + id);
        // The operation name is fixed here. The method argument is passed through from the caller
        // unchanged.
        asyncConnect("http://service.oa.example/", "getDoBackBefore", method, params, context);
    }

    @Override
    public void taskexecute(String response, boolean hasError) throws Exception {
        LogUtil.log("GetDoBackBeforeConn response", response);
        // hasError is tested first, so a failed call is reported even when some body text came
        // back.
        if(hasError || null == response) {
            listener.onFailure(ResponseUtil.getErrorMessage(response, hasError));
        } else {
            try {
                ApiResponse result = NumInfoParser.parse(response);
                // 返回码为"0"时刷新
                if("0".equals(result.getCode())) {
                    listener.onRefresh();
                } else {
                    listener.onFailure(result.getMessage());
                }
                
            } catch (DocumentException e) {
                // Both catch arms pass the exception and this connector to
                // ResponseUtil.handleException. On these paths this method makes no listener call.
                ResponseUtil.handleException(e, this);
            } catch (Exception e) {
                ResponseUtil.handleException(e, this);
            }
        }
    }
}
