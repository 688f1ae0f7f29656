/*
 * Fetches the flow steps of one item from the getFlowInfo web service and hands them to an
 * AffairInfoCallback. The constructor encrypts the account, item id and sign with the caller's key
 * and then starts the asynchronous call right away, so creating the object is what sends the
 * request. taskexecute then routes the reply. A body containing a flowinfo element is parsed into
 * FlowStep objects. Any other body is read as an ApiResponse, and its message goes to onError.
 */
package com.belsario.business.mh.affair.callback.request;

import android.content.Context;

import com.belsario.business.mh.affair.callback.AffairInfoCallback;
import com.belsario.business.mh.affair.model.FlowStep;
import com.belsario.business.mh.affair.parser.FlowStepParser;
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

public class AffairInfoConn extends WebServiceConnector{

    private AffairInfoCallback callback;

    public AffairInfoConn(Context context, String id,
                                      AffairInfoCallback callback, String url, String key) {
        super();
        this.callback = callback;

        // If any DesCipher.encrypt call throws, only the trace is printed. The list keeps the
        // entries added before the failure, and the request is still sent.
        List<KeyValue> keyValues = new ArrayList<KeyValue>();
        try {
            keyValues.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo
                    .getInstance().getAccount(), key)));
            keyValues.add(new KeyValue("id", DesCipher.encrypt(id, key)));
            keyValues.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
                    .getInstance().getSign(), key)));
            keyValues.add(new KeyValue("apptoken", key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        asyncConnect("http://service.oa.com/",
                "getFlowInfo", url, keyValues, context);

    }

    @Override
    public void taskexecute(String s, boolean isErr) throws Exception {

        LogUtil.log("GetAffairInfoConn", "response = " + s);
        if (!isErr && s != null) {
            try {
                // A plain substring test picks the parser, so a successful reply without that
                // exact tag text is treated as an error result.
                if(s.contains("<flowinfo>")){
                    List<FlowStep> steps = FlowStepParser.parseSteps(s);
                    callback.onFlowInfo(steps);
                }else{
                    ApiResponse response = ResultParser.parseResult(s);
                    callback.onError(response.getMessage());
                }
            } catch (DocumentException e) {
                // Parse failures, and exceptions thrown by onFlowInfo or onError, go only to
                // ResponseUtil.handleError with this connector. No callback method is invoked for
                // them.
                ResponseUtil.handleError(e, this);
            } catch (Exception e) {
                ResponseUtil.handleError(e, this);
            }
        } else {
            callback.onError(ResponseUtil.processResponse(s, isErr));
        }
    }

}
