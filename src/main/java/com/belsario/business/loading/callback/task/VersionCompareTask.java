/*
 * Sends the device and app details to the version service and hands the parsed upgrade decision to
 * a VersionCompareCallback. The constructor stores the callback, builds seven named arguments and
 * starts the asynchronous call at once. taskexecute is the connector's completion hook. A reply
 * that does not contain the text VERSION becomes an empty UpdateInfo rather than an error.
 */
package com.belsario.business.loading.callback.task;

import android.util.Log;

import com.belsario.business.loading.callback.VersionCompareCallback;
import com.belsario.business.loading.model.UpdateInfo;
import com.belsario.business.loading.parser.UpdateXmlParser;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

import org.dom4j.DocumentException;

/**
 * 版本升级请求回调的异步请求
 */
public class VersionCompareTask extends WebServiceConnector {

    private VersionCompareCallback callback;

    /**
     * Values are passed through as given; LoadingFun runs each device value through
     * StringUtils.trimOrEmpty before calling.
     */
    public VersionCompareTask(String imei, String imsi, String os, String ua, String phoneNumber, String account, String v, VersionCompareCallback callback, String url) {
        this.callback = callback;
        List<KeyValue> keyValues = new ArrayList<KeyValue>();
        // These key strings are sent exactly as written: os travels as sysinfo, and the phone
        // number as phonum.
        keyValues.add(new KeyValue("imei", imei));
        keyValues.add(new KeyValue("imsi", imsi));
        keyValues.add(new KeyValue("sysinfo", os));
        keyValues.add(new KeyValue("ua", ua));
        keyValues.add(new KeyValue("phonum", phoneNumber));
        keyValues.add(new KeyValue("account", account));
        keyValues.add(new KeyValue("v", v));
        asyncConnect("http://service.version.webservice.general.vendor.example/", "versionCompare", url, keyValues);
    }

    @Override
    public void taskexecute(String response, boolean isError) {
        Log.e("== xh ==", "VersionCompareConn() response = " + response);
        if (isError || response == null) {
            callback.versionCompareErr(ResponseUtil.getErrorMessage(response, isError));
            return;
        }
        try {
            // This is a plain substring test. A reply lacking VERSION anywhere yields a default
            // UpdateInfo with update type 0, which LoadingFun treats like no update and simply
            // proceeds.
            if (!response.contains("VERSION")) {
                callback.versionCompareResponse(new UpdateInfo());
            } else {
                callback.versionCompareResponse(UpdateXmlParser.parse(response));
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            // As in the first branch, a parse failure forces the error flag to true when building
            // the message.
            callback.versionCompareErr(ResponseUtil.getErrorMessage(response, true));
        }

    }
}
