/*
 * Fetches the reader's profile as labeled values, starting the call in the constructor. Only the
 * encrypted student id (as userName) and the plain app token are sent; no certId is sent.
 * taskexecute parses a non-null, non-cancelled JSON reply into LabeledValue entries and hands a
 * non-empty list to getResultSucess. An empty or null list becomes "暂无数据", and a null or cancelled
 * reply becomes a ResponseUtil error message.
 */
package com.belsario.book.request;

import android.content.Context;

import com.belsario.book.model.LabeledValue;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ReaderRequest extends WebServiceConnector {
    private ReaderResultListener listener = null;

    /**
     *
     * @param context
     * @param libListener
     *            图书馆监听
     * @param stuId
     *            学号
     * @param base_url
     *            服务器Url
     * @param appToken
     *            应用令牌
     */
    public ReaderRequest(Context context, ReaderResultListener libListener,
                           String stuId, String base_url, String appToken) {
        this.listener = libListener;
        List<KeyValue> parameters = new ArrayList<KeyValue>();

        // If encryption throws, the trace is printed and the call proceeds, possibly with no
        // parameters at all.
        try {

            parameters.add(new KeyValue("userName", DesCipher.encrypt(stuId,
                    appToken)));
            parameters.add(new KeyValue("apptoken", appToken));
        } catch (Exception e) {
            e.printStackTrace();
        }

        asyncConnect("http://service.LibService.newmobile.com/", "getreader",
                base_url, parameters, context);
    }

    @Override
    public void taskexecute(String response, boolean cancelled) throws Exception {
        // The success test comes first here, the reverse of the sibling requests. The unbraced
        // else covers both the null and cancelled cases.
        if (response != null && !cancelled) {
            ArrayList<LabeledValue> data = LabeledValue
                    .parseLabeledValues(new JSONObject(response));

            if (data!=null&&data.size() > 0) {
                listener.getResultSucess(data);
            } else {
                listener.getResultErr("暂无数据");
            }
        }else
            listener.getResultErr( ResponseUtil.getErrorMessage(response,
                    cancelled));
    }
}
