/*
 * Requests one page of the user's to-do list from the getTodoTaskList web service and delivers it
 * to an AffairsListCallback as a PageInfo. The constructor encrypts the account, the start offset,
 * the page size and the sign with the caller's key, then sends the call immediately. taskexecute
 * later parses the reply.
 */
package com.belsario.business.mh.affair.callback.request;

import android.content.Context;

import com.belsario.business.mh.affair.callback.AffairsListCallback;
import com.belsario.business.mh.affair.model.PageInfo;
import com.belsario.business.mh.affair.parser.PageInfoParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.LogUtil;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class AffairsListConn extends WebServiceConnector {

    private AffairsListCallback callback;

    public AffairsListConn(Context context, int start, int size,
                           AffairsListCallback callback, String url, String key) {
        super();
        this.callback = callback;

        List<KeyValue> keyValues = new ArrayList<KeyValue>();
        try {
            keyValues.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo
                    .getInstance().getAccount(), key)));
            // Numbers are turned into decimal text before encryption, so start 20 and size 10 go
            // out as encrypted "20" and "10".
            keyValues.add(new KeyValue("start", DesCipher.encrypt(start
                    + "", key)));
            keyValues.add(new KeyValue("size", DesCipher.encrypt(size
                    + "", key)));
            keyValues.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
                    .getInstance().getSign(), key)));
            keyValues.add(new KeyValue("apptoken", key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        asyncConnect("http://service.oa.com/",
                "getTodoTaskList", url, keyValues, context);

    }

    @Override
    public void taskexecute(String response, boolean isErr) throws Exception {
        LogUtil.log("GetAffairsList", "response = " + response);
        // A null body or a set error flag skips parsing and passes ResponseUtil.processResponse's
        // message to onError.
        if (!isErr && response != null) {
            try {
                PageInfo affaair = PageInfoParser.parsePageInfo(response);
                callback.onAffairSummary(affaair);
            } catch (DocumentException e) {
                ResponseUtil.handleError(e, this);
                callback.onError("数据异常!");
            } catch (Exception e) {
                ResponseUtil.handleError(e, this);
                callback.onError("数据异常!");
            }
        } else {
            callback.onError(ResponseUtil.processResponse(response, isErr));
        }
    }


}
