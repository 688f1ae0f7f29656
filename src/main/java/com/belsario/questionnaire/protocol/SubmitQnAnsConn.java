/*
 * Sends a user's answers to the submitExamAnswer operation and reports only success or failure to
 * a SubmitQnAnsInterface callback. The constructor encrypts the user name and answer with
 * DesCipher under KEY, sends KEY as apptoken, and starts the asynchronous call immediately.
 */
package com.belsario.questionnaire.protocol;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.core.util.DesCipher;
import com.belsario.questionnaire.protocol.impl.SubmitQnAnsInterface;

import java.util.ArrayList;
import java.util.List;

public class SubmitQnAnsConn extends WebServiceConnector {

    public final String FUNC_NAME = "submitExamAnswer";

    SubmitQnAnsInterface mCallback;

    public SubmitQnAnsConn(Context context, String USER_NAME, String ANSWER,
                           SubmitQnAnsInterface callback, String tag, String KEY) {
        this.mCallback = callback;
        List<KeyValue> params = new ArrayList<KeyValue>();
        try {
            params.add(new KeyValue("userName", DesCipher.encrypt(USER_NAME,
                    KEY)));
            params.add(new KeyValue("answer", DesCipher
                    .encrypt(ANSWER, KEY)));
            params.add(new KeyValue("apptoken", KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.asyncConnect("http://service.login.example/", FUNC_NAME,
                tag, params, context);
    }

    @Override
    public void taskexecute(String xmlStr, boolean isError) throws Exception {
        // Success requires no error flag and a response exactly equal to "success". A null
        // response or any other text, including one that differs only in case, goes to
        // submitAsErr.
        if (!isError && "success".equals(xmlStr)) {
            mCallback.submitAsSuccess();
        } else {
            mCallback.submitAsErr();
        }
    }
}
