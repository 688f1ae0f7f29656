/*
 * Asks the library service which reserved books have arrived, sending the request from the
 * constructor. The card number is encrypted with the app token and sent under both userName and
 * certId, alongside the plain token. When the call completes, taskexecute reports null or
 * cancelled replies through ResponseUtil's error message. Otherwise it parses the JSON into
 * PreArrivalBook objects and passes only a non-empty list to getPregArrivalsSucess; an empty or
 * null list becomes "暂无数据".
 */
package com.belsario.book.request;

import android.content.Context;

import com.belsario.book.model.PreArrivalBook;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 图书馆预约图书到馆信息
 */
public class PregArrivalsRequest extends WebServiceConnector {
    /**
     * Package-private, unlike the private listener fields of the sibling request classes, so
     * same-package code can reach it.
     */
    PregArrivalsListener listener;

    /**
     *
     * @param context
     * @param listener
     *            图书馆预约到馆监听
     * @param cardNum
     *            卡号
     * @param base_url
     *            服务器Url
     * @param appToken
     *            应用令牌
     */
    public PregArrivalsRequest(Context context, PregArrivalsListener listener,
                               String cardNum,
                               String base_url, String appToken) {
        this.listener = listener;
        List<KeyValue> parameters = new ArrayList<KeyValue>();

        // An encryption exception is printed and swallowed, and the request still goes out with
        // the parameters added before the failure.
        try {
            parameters.add(new KeyValue("userName", DesCipher.encrypt(cardNum, appToken)));
            parameters.add(new KeyValue("certId", DesCipher.encrypt(cardNum, appToken)));
            parameters.add(new KeyValue("apptoken", appToken));
        } catch (Exception e) {
            e.printStackTrace();
        }

        asyncConnect("http://service.LibService.newmobile.com/", "getPregArrivals",
                base_url, parameters, context);
    }

    @Override
    public void taskexecute(String response, boolean cancelled) throws Exception {
        if (response == null || cancelled == true) {
            listener.getPregArrivalsErr(ResponseUtil.getErrorMessage(response, cancelled));
        } else {
            // A reply that is not valid JSON throws from the JSONObject constructor. The exception
            // leaves taskexecute without calling getPregArrivalsErr.
            ArrayList<PreArrivalBook> data = PreArrivalBook
                    .parseList(new JSONObject(response));

            if (data != null && data.size() > 0) {

                listener.getPregArrivalsSucess(data);

            } else {
                listener.getPregArrivalsErr("暂无数据");
            }
        }
    }

}
