/*
 * Fetches the possible next nodes for an item before it is submitted, via the doSubmitBefore web
 * service, and reports them to a BeforeSubmitCallback. The constructor encrypts the account, id
 * and sign with the caller's key, logs the account and id, and starts the call. taskexecute looks
 * at the reply's text and then either parses NextNode entries or reads an error result.
 */
package com.belsario.business.mh.affair.callback.request;

import android.content.Context;

import com.belsario.business.mh.affair.callback.BeforeSubmitCallback;
import com.belsario.business.mh.affair.model.NextNode;
import com.belsario.business.mh.affair.parser.NextNodeParser;
import com.belsario.business.mh.affair.parser.ResultParser;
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

public class SubmitBeforeConn extends WebServiceConnector{

    private BeforeSubmitCallback callback;

    public SubmitBeforeConn(Context context, String id,
                         BeforeSubmitCallback callback, String url, String key) {
        this.callback = callback;

        List<KeyValue> paramList = new ArrayList<KeyValue>();
        try {
            paramList.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo
                    .getInstance().getAccount(), key)));
            paramList.add(new KeyValue("id", DesCipher.encrypt(id, key)));
            paramList.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
                    .getInstance().getSign(), key)));
            paramList.add(new KeyValue("apptoken", key));
            // These logs sit inside the try, so they are skipped when an encryption call throws.
            LogUtil.log("BeforeSubmitAffairConn", "yhm = " + UserInfo.getInstance().getAccount());
            LogUtil.log("BeforeSubmitAffairConn", "id = " + id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        asyncConnect("http://service.oa.com/",
                "doSubmitBefore", url, paramList, context);
    }

    @Override
    public void taskexecute(String s, boolean isErr) throws Exception {

        LogUtil.log("SubmitAffairConn response", s);
        // Null or flagged replies skip parsing and use processResponse's text as the error.
        if (!isErr && s != null) {
            try {
                // The test needs the three tags adjacent, exactly as written. Whitespace or
                // attributes between them send the reply to ResultParser instead, and its message
                // goes to onSubmitBeforeError.
                if(s.contains("<info><lx><nextid>")){
                    List<NextNode> nodes = NextNodeParser.parseNextNodes(s);
                    callback.onNextSteps(nodes);
                }else{
                    ApiResponse response = ResultParser.parseResult(s);
                    callback.onSubmitBeforeError(response.getMessage());
                }
            } catch (DocumentException e) {
                ResponseUtil.handleError(e, this);
            } catch (Exception e) {
                ResponseUtil.handleError(e, this);
            }
        } else {
            callback.onSubmitBeforeError(ResponseUtil.processResponse(s, isErr));
        }

    }

}
