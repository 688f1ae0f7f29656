package com.belsario.questionnaire.protocol;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.questionnaire.protocol.impl.QnSubmitInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布新建的问卷
 */
public class QnSubmitConn extends WebServiceConnector {

    public final String FUNC_NAME = "submitExam";

    QnSubmitInterface mCallback;

    public QnSubmitConn(Context context, String USER_NAME, String DATA,
                        QnSubmitInterface callback, String tag, String KEY) {
        this.mCallback = callback;
        List<KeyValue> params = new ArrayList<KeyValue>();
        try {
            params.add(new KeyValue("userName", DesCipher.encrypt(USER_NAME, KEY)));
            params.add(new KeyValue("data", DesCipher.encrypt(DATA, KEY)));
            params.add(new KeyValue("apptoken", KEY));
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.asyncConnect("http://service.login.example/", FUNC_NAME,
                tag, params, context);
    }

    @Override
    public void taskexecute(String xmlStr, boolean isError) throws Exception {
        if (!isError && "success".equals(xmlStr)) {
            mCallback.submitSucess();
        } else {
            mCallback.submitErr(ResponseUtil.getErrorMessage(xmlStr, isError));
        }
    }
}
