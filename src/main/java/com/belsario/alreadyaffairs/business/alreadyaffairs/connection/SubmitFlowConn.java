/*
 * Submits a task to its next step and reports the outcome to a StatusCallback. The two
 * constructors build different requests. The first encrypts the account, task id, next step id,
 * next user, comment and sign under a key, adds the key as apptoken, and calls doSubmitFlow with a
 * Context. The second sends those fields plus tablename, ftzd, ftfs and zid as plain values to
 * doSubmitFlowNew, without apptoken or a Context. Both use the same taskexecute. It parses the
 * reply with ResponseParser and calls onComplete on success, or otherwise onFailure with the
 * server's message.
 */
package com.belsario.alreadyaffairs.business.alreadyaffairs.connection;

import android.content.Context;

import com.belsario.alreadyaffairs.business.alreadyaffairs.callback.StatusCallback;
import com.belsario.alreadyaffairs.business.alreadyaffairs.parser.ResponseParser;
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
 * 提交流程Conn
 */
public class SubmitFlowConn extends WebServiceConnector {
    
    /**
     * Shared by both constructors. taskexecute reads it without a null check.
     */
    private StatusCallback listener;
    
    public SubmitFlowConn(Context context, String id, String nextId, String nextUser, String comment, 
            StatusCallback listener, String method,String key) {
        this.listener = listener;
        List<KeyValue> params = new ArrayList<KeyValue>();
        // If any encryption throws, the exception is printed, and only the entries added before it
        // are sent.
        try {
            // yhm:用户名
            params.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo.getInstance().getAccount(), key)));
            // id:任务id
            params.add(new KeyValue("id", DesCipher.encrypt(id, key)));
            // nextid:步骤id
            params.add(new KeyValue("nextid", DesCipher.encrypt(nextId, key)));
            // nextuser:传阅对象
            params.add(new KeyValue("nextuser", DesCipher.encrypt(nextUser, key)));
            // comment:审批意见
            params.add(new KeyValue("comment", DesCipher.encrypt(comment, key)));
            // sign:验签
            params.add(new KeyValue("sign", DesCipher.encrypt(UserInfo.getInstance().getSign(), key)));
            // apptoken:唯一标识
            params.add(new KeyValue("apptoken", key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        LogUtil.log("SubmitAffairConn", "id = " + id);
        LogUtil.log("SubmitAffairConn", "nextid = " + nextId);
        LogUtil.log("SubmitAffairConn", "nextuser = " + nextUser);
        LogUtil.log("SubmitAffairConn", "comment = " + comment);
        // This overload of asyncConnect takes the Context as its last argument.
        asyncConnect("http://service.oa.example/", "doSubmitFlow", method, params, context);
        
    }
    
    // 参数不加密，也不传apptoken
    public SubmitFlowConn(String id, String nextId, String nextUser, String comment, String tablename, String ftzd, String ftfs, String zid,
            StatusCallback listener, String method) {
        // Nothing is encrypted here, so the list is built without a try block. Ten entries are
        // added in a fixed order, ending with sign.
        this.listener = listener;
        List<KeyValue> params = new ArrayList<KeyValue>();
        // yhm:用户名
        params.add(new KeyValue("yhm", UserInfo.getInstance().getAccount()));
        // id:任务id
        params.add(new KeyValue("id", id));
        // nextid:步骤id
        params.add(new KeyValue("nextid", nextId));
        // nextuser:传阅对象
        params.add(new KeyValue("nextuser", nextUser));
        // comment:审批意见
        params.add(new KeyValue("comment", comment));
        // These four values are sent as given, under their own names. Unlike the fields above,
        // they exist only in this form of the request.
        params.add(new KeyValue("tablename", tablename));
        params.add(new KeyValue("ftzd", ftzd));
        params.add(new KeyValue("ftfs", ftfs));
        params.add(new KeyValue("zid", zid));
        // sign:验签
        params.add(new KeyValue("sign", UserInfo.getInstance().getSign()));
        LogUtil.log("SubmitAffairConn", "id = " + id);
        LogUtil.log("SubmitAffairConn", "nextid = " + nextId);
        LogUtil.log("SubmitAffairConn", "nextuser = " + nextUser);
        LogUtil.log("SubmitAffairConn", "comment = " + comment);
        // This overload is called without a Context. The operation name also differs from the
        // first constructor's.
        asyncConnect("http://service.oa.example/", "doSubmitFlowNew", method, params);
    }

    @Override
    public void taskexecute(String response, boolean hasError) throws Exception {
        LogUtil.log("SubmitAffairConn response", response);
        // An error flag or null body is reported before any parsing is tried.
        if(hasError || null == response) {
            listener.onFailure(ResponseUtil.getErrorMessage(response, hasError));
        } else {
            try {
                ApiResponse result = ResponseParser.parse(response);
                // 提交流程成功
                if(result.isSuccess()) {
                    listener.onComplete();
                } else {
                    listener.onFailure(result.getMessage());
                }
                
            } catch (DocumentException e) {
                // On a DocumentException the listener gets onFailure, with the error flag forced
                // to true. For any other exception only ResponseUtil.handleException runs, and
                // this method does not call the listener.
                ResponseUtil.handleException(e, this);
                listener.onFailure(ResponseUtil.getErrorMessage(response, true));
            } catch (Exception e) {
                ResponseUtil.handleException(e, this);
            }
        }
    }
}
