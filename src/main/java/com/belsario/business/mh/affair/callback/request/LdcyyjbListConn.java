/*
 * Fetches an OpinionList for the current user from the getLdcyyjbList web service and passes it to
 * an LdcyyjbListCallback. Only the account and sign are encrypted and sent, along with the key as
 * apptoken; no item id is involved. The constructor starts the call, and taskexecute parses the
 * reply with OpinionParser.
 */
package com.belsario.business.mh.affair.callback.request;

import android.content.Context;

import com.belsario.business.mh.affair.callback.LdcyyjbListCallback;
import com.belsario.business.mh.affair.model.OpinionList;
import com.belsario.business.mh.affair.parser.OpinionParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

public class LdcyyjbListConn extends WebServiceConnector{

    private LdcyyjbListCallback callback;

    public LdcyyjbListConn(Context context,
                           LdcyyjbListCallback callback, String url, String key) {
        this.callback = callback;

        List<KeyValue> paramList = new ArrayList<KeyValue>();
        try {
            paramList.add(new KeyValue("yhm", DesCipher.encrypt(UserInfo
                    .getInstance().getAccount(), key)));
            paramList.add(new KeyValue("sign", DesCipher.encrypt(UserInfo
                    .getInstance().getSign(), key)));
            paramList.add(new KeyValue("apptoken", key));
        } catch (Exception e) {
            e.printStackTrace();
        }
        asyncConnect("http://service.oa.com/",
                "getLdcyyjbList", url, paramList, context);
    }

    @Override
    public void taskexecute(String s, boolean isErr) throws Exception {
        // A body exactly equal to the fixed text checked here is routed to the error callback like
        // a null body. In that case isErr is still false when it is passed to processResponse.
        if (!isErr && s != null && !s.equals("执行错误")) {
            try {
                OpinionList list = OpinionParser.parseOpinions(s);
                callback.onLeaderOpinions(list);
            } catch (DocumentException e) {
                ResponseUtil.handleError(e, this);
            } catch (Exception e) {
                ResponseUtil.handleError(e, this);
            }
        } else {
            callback.onLeaderOpinionsError(ResponseUtil.processResponse(s, isErr));
        }

    }

}
