/*
 * Sends a task back in the workflow through the getdoBackFlow service, together with the approval
 * comment, and reports the outcome to a ProgressCallback. The constructor encrypts the account,
 * task id, comment and sign with the given key, adds the key unencrypted as apptoken, and passes
 * the list to asyncConnect. When the reply arrives, taskexecute sends an error flag or null body
 * to onFailure. Otherwise it parses the body with ActionResultParser and calls onComplete if the
 * result reports success, or else passes the server's message to onFailure.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.connection;

import android.content.Context;

import com.belsario.alreadyaffairs.business.alreadyaffairs.callback.ProgressCallback;
import com.belsario.alreadyaffairs.business.alreadyaffairs.parser.ActionResultParser;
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
 * 流程退回Conn
 */
public class GetDoBackFlowConn extends WebServiceConnector {
    
    /**
     * Kept for the later reply. taskexecute calls it without checking, so it must not be null.
     */
    private ProgressCallback listener;
    
    public GetDoBackFlowConn(Context context, String Id, String comment, 
            ProgressCallback listener, String method,String key) {
        this.listener = listener;
        List<KeyValue> params = new ArrayList<KeyValue>();
        // Encryption failures are only printed and the call still proceeds. For example, if
        // encrypting the comment throws, only yhm and id reach the server.
        try {
            // yhm:用户名
            params.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance().getAccount(), key)));
            // id:任务id
            params.add(new KeyValue("id", DesCipher.encrypt(Id, key)));
            // comment:审批意见
            params.add(new KeyValue("comment", DesCipher.encrypt(comment, key)));
            // sign:验签
            params.add(new KeyValue("sign", DesCipher.encrypt(UserInfo.getInstance().getSign(), key)));
            // apptoken:唯一标识
            params.add(new KeyValue("apptoken", key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        LogUtil.log("GetDoBackFlowConn", "yhm = " + UserInfo.getInstance().getAccount());
        LogUtil.log("GetDoBackFlowConn", "id = " + Id);
        // The operation name is passed exactly as written, including its lowercase "do". The
        // Context goes along with it.
        asyncConnect("http://service.oa.example/", "getdoBackFlow", method, params, context);
        
    }

    @Override
    public void taskexecute(String response, boolean hasError) throws Exception {
        LogUtil.log("GetDoBackFlowConn response", response);
        // A null body is handled the same way as a flagged error. ResponseUtil builds the message
        // from both values.
        if(hasError || null == response) {
            listener.onFailure(ResponseUtil.getErrorMessage(response, hasError));
        } else {
            try {
                ApiResponse result = ActionResultParser.parse(response);
                // 退回成功
                if(result.isSuccess()) {
                    listener.onComplete();
                } else {
                    listener.onFailure(result.getMessage());
                }
                
            } catch (DocumentException e) {
                // Parse and other exceptions go only to ResponseUtil.handleException. The listener
                // is not called from this method on these paths.
                ResponseUtil.handleException(e, this);
            } catch (Exception e) {
                ResponseUtil.handleException(e, this);
            }
        }
    }
}
