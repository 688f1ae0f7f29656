/*
 * Calls the getTermWeek web service and reports the parsed terms to a WeekTermListener. The
 * constructor passes the payload through DesCipher.encrypt with the app token and hands the
 * request to asyncConnect at once. The overridden taskexecute receives the reply XML and an error
 * flag, then picks the success or error callback.
 */
package com.belsario.business.calender.task;

import android.content.Context;

import com.belsario.business.calender.model.ScheduleEvent;
import com.belsario.business.calender.task.listener.WeekTermListener;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.util.ResponseUtil;
import com.belsario.core.webservice.WebServiceConnector;

import java.util.ArrayList;
import java.util.List;

public class WeekTermTask extends WebServiceConnector {
	WeekTermListener listener;

	/**
	 * @param context 调用对象
	 * @param _listener 回调方法
	 * @param resultXml 传递后台的数据，当前选中的格式
	 * @param methodName 方法名称
	 * @param appToken appToken
	 */
	public WeekTermTask(Context context, WeekTermListener _listener, String resultXml, String methodName, String appToken) {
		listener = _listener;
		List<KeyValue> params = new ArrayList<KeyValue>();
		// If encryption throws, the trace is printed and the request still goes out, without the
		// ymd and apptoken parameters.
		try {
			params.add(new KeyValue("ymd", DesCipher.encrypt(resultXml, appToken)));
			params.add(new KeyValue("apptoken", appToken));
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.asyncConnect("http://service.login.newmobile.com/", "getTermWeek", methodName, params, context);
	}

    /*
     * 对返回的数据进行处理，如果正常，回调。
     */
    @Override
    public void taskexecute(String resultXML, boolean bError) throws Exception {
        // A reply that parses to an empty list still counts as success; a parse failure reports a
        // fixed failure message.
        if (resultXML != null && !bError) {
            ArrayList<ScheduleEvent> events = ScheduleEvent.parseEvents(resultXML);
            if (events != null) {
                listener.onEventsLoaded(events);
            } else {
                listener.onError("获取失败");
            }
        } else {
            listener.onError(ResponseUtil.getErrorMessage(resultXML, bError));
        }
    }
}
