/*
 * Submits an item to its next step through the doSubmitFlow or doSubmitFlowNew web service and
 * reports the result to a SubmitFlowCallback. Each constructor encrypts its arguments with the
 * caller's key, logs the key values unencrypted, and starts the asynchronous call, so the
 * constructor used decides the service method. Both constructors share taskexecute. It parses the
 * reply with StatusParser and uses ApiResponse.isSuccess to pick onSuccess or onError.
 */
package com.belsario.business.mh.affair.callback.request;

import android.content.Context;

import com.belsario.business.mh.affair.callback.SubmitFlowCallback;
import com.belsario.business.mh.affair.parser.StatusParser;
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

public class SubmitFlowConn extends WebServiceConnector{

    private SubmitFlowCallback callback;

    /**
     * 在办提交
     *
     * @param context
     * @param id      待办id
     * @param nextId  下一步id
     * @param nextUser  人员id
     * @param comment 审核意见
     * @param callback
     */

    @Deprecated
    public SubmitFlowConn(Context context, String id,
                       String nextId, String nextUser, String comment, SubmitFlowCallback callback, String url, String key) {
        // The deprecated form sends only yhm, id, nextid, nextuser, comment, sign and apptoken to
        // doSubmitFlow.
        this.callback = callback;

        List<KeyValue> paramList = new ArrayList<KeyValue>();
        // If one encrypt call throws, later entries such as sign are missing from the list, yet
        // the request below still goes out.
        try {
            paramList.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo
                    .getInstance().getAccount(), key)));
            paramList.add(new KeyValue("id", DesCipher.encrypt(id, key)));
            paramList.add(new KeyValue("nextid", DesCipher.encrypt(nextId, key)));
            paramList.add(new KeyValue("nextuser", DesCipher.encrypt(nextUser, key)));
            paramList.add(new KeyValue("comment", DesCipher.encrypt(comment, key)));
            paramList.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
                    .getInstance().getSign(), key)));
            paramList.add(new KeyValue("apptoken", key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Logging happens outside the try, so these plain-text values are written even after an
        // encryption failure.
        LogUtil.log("SubmitAffairConn", "id = " + id);
        LogUtil.log("SubmitAffairConn", "nextid = " + nextId);
        LogUtil.log("SubmitAffairConn", "nextuser = " + nextUser);
        LogUtil.log("SubmitAffairConn", "comment = " + comment);
        asyncConnect("http://service.oa.com/",
                "doSubmitFlow", url, paramList, context);
    }


    /**
     * 在办提交(新)
     *
     * @param context
     * @param id      待办id
     * @param nextId  下一步id
     * @param nextUser 人员id
     * @param comment 审核意见
     * @param callback
     */
    public SubmitFlowConn(Context context, String id, String nextId, String nextUser,
                          String comment ,String tableName,String ftzd, String ftfs, String zid,
                          SubmitFlowCallback callback, String url, String key) {
        // The newer form adds tablename, ftzd, ftfs and zid between comment and sign and calls
        // doSubmitFlowNew. Every value except the key is encrypted with that same key.
        this.callback = callback;

        List<KeyValue> paramList = new ArrayList<KeyValue>();
        try {
            paramList.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo
                    .getInstance().getAccount(), key)));
            paramList.add(new KeyValue("id", DesCipher.encrypt(id, key)));
            paramList.add(new KeyValue("nextid", DesCipher.encrypt(nextId, key)));
            paramList.add(new KeyValue("nextuser", DesCipher.encrypt(nextUser, key)));
            paramList.add(new KeyValue("comment", DesCipher.encrypt(comment, key)));
            paramList.add(new KeyValue("tablename", DesCipher.encrypt(tableName, key)));
            paramList.add(new KeyValue("ftzd", DesCipher.encrypt(ftzd, key)));
            paramList.add(new KeyValue("ftfs", DesCipher.encrypt(ftfs, key)));
            paramList.add(new KeyValue("zid", DesCipher.encrypt(zid, key)));
            paramList.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
                    .getInstance().getSign(), key)));
            // apptoken carries the key string as given; it is the one entry sent without
            // encryption.
            paramList.add(new KeyValue("apptoken", key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only id, nextid, nextuser and comment are logged; the four table fields are not.
        LogUtil.log("SubmitAffairConn", "id = " + id);
        LogUtil.log("SubmitAffairConn", "nextid = " + nextId);
        LogUtil.log("SubmitAffairConn", "nextuser = " + nextUser);
        LogUtil.log("SubmitAffairConn", "comment = " + comment);
        asyncConnect("http://service.oa.com/",
                "doSubmitFlowNew", url, paramList, context);
    }


    @Override
    public void taskexecute(String s, boolean isErr) throws Exception {

        LogUtil.log("SubmitAffairConn response", s);
        // A null body or a set error flag routes to onError with processResponse's message,
        // without parsing.
        if (!isErr && s != null) {
            try {
                ApiResponse response = StatusParser.parseStatus(s);
                // isSuccess alone decides the branch. On failure, the parsed message is handed to
                // onError as the callback's error text.
                if(response.isSuccess()){
                    callback.onSuccess();
                }else{
                    callback.onError(response.getMessage());
                }
            } catch (DocumentException e) {
                ResponseUtil.handleError(e, this);
            } catch (Exception e) {
                ResponseUtil.handleError(e, this);
            }
        } else {
            callback.onError(ResponseUtil.processResponse(s, isErr));
        }

    }

}
