/*
 * Requests a page of questionnaires from the web service's getExamList operation and passes the
 * parsed result to a GetQnListInterface callback. The constructor encrypts the user name, start
 * and size with DesCipher under KEY, sends KEY itself as apptoken, and starts the asynchronous
 * call at once. The base class later hands the response text and an error flag to taskexecute.
 */
package com.belsario.questionnaire.protocol;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.questionnaire.data.QnAsLocal;
import com.belsario.questionnaire.protocol.impl.GetQnListInterface;

import java.util.ArrayList;
import java.util.List;

public class GetQnListConn extends WebServiceConnector {
    private GetQnListInterface mCallback;

    private final String FUNC_NAME = "getExamList";

    public GetQnListConn(Context context, GetQnListInterface mCallback,
                         String USER_NAME, String START, String SIZE, String tag, String KEY) {
        // The callback is stored before asyncConnect starts the request, so it is already set when
        // taskexecute runs.
        this.mCallback = mCallback;
        List<KeyValue> params = new ArrayList<KeyValue>();
        try {
            params.add(new KeyValue("userName", DesCipher.encrypt(USER_NAME,
                    KEY)));
            params.add(new KeyValue("start", DesCipher.encrypt(START, KEY)));
            params.add(new KeyValue("size", DesCipher.encrypt(SIZE, KEY)));
            params.add(new KeyValue("apptoken", KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.asyncConnect("http://service.login.example/", FUNC_NAME,
                tag, params, context);
    }

    @Override
    public void taskexecute(String xmlStr, boolean isError) throws Exception {
        // A null response or a set error flag goes to getQnListErr, with the message built by
        // ResponseUtil from both values.
        if (xmlStr == null || isError) {
            mCallback.getQnListErr(ResponseUtil.getErrorMessage(xmlStr, isError));
            return;
        } else {
            ArrayList<QnAsLocal> list = QnAsLocal.parser(xmlStr);
            if (list.size() == 0 || list == null) {
                // An empty page calls noMoreData and then still falls through to getQnListSucess
                // with the empty list.
                mCallback.noMoreData();
            }
            mCallback.getQnListSucess(list);
        }

    }

}
