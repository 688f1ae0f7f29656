/*
 * Requests one page of the current user's notifications from a web service at construction and
 * turns the JSON array in the reply into Notification2 objects for the ListCallback. The account,
 * start and size values each go through DesCipher.encrypt with the token. Each item's type comes
 * from an embedded extras JSON string when one is present, and otherwise falls back to "other".
 */
package com.belsario.notification.business.notification.list.callback.task;

import android.content.Context;

import com.google.gson.Gson;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.DesCipher;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.notification.business.notification.list.model.Notification2;
import com.belsario.notification.business.notification.list.callback.ListCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FetchMessageListTask extends WebServiceConnector {

    private Context context;

    private ListCallback callback;

    public FetchMessageListTask(Context context, String url, String start, String size, String token, ListCallback callback){
        this.context = context;
        this.callback = callback;
        List<KeyValue> properties = new ArrayList<>();
        try{
            properties.add(new KeyValue("userId", DesCipher.encrypt(UserInfo.getInstance(context).getAccount(), token)));
            properties.add(new KeyValue("start", DesCipher.encrypt(start, token)));
            properties.add(new KeyValue("size", DesCipher.encrypt(size, token)));
            properties.add(new KeyValue("apptoken", token));
        } catch (Exception e){
            e.printStackTrace();
        }
        asyncConnect("http://service.login.newmobile.com/", "PushMsgList", url, properties, context);
    }

    @Override
    public void taskexecute(String result, boolean isCatch) throws Exception {
        if(isCatch || result == null){
            callback.onLoadFailed(result);
        } else {
            ArrayList<Notification2> list = new ArrayList<>();
            // A reply that is not a JSON array makes this constructor throw out of taskexecute, so
            // neither callback runs.
            JSONArray jArray = new JSONArray(result);
            Gson parser = new Gson();
            for(int i=0;i<jArray.length();i++){
                JSONObject jObj = jArray.optJSONObject(i);
                Notification2 notification = new Notification2();
                // optString gives an empty string for a missing key, so these fields are never
                // null.
                notification.id = jObj.optString("tsid");
                notification.addresser = jObj.optString("tsry");
                notification.sendMode = jObj.optString("tsfs");
                notification.content = jObj.optString("tsnr");
                notification.sentTime = jObj.optString("tssjStr");
                if(jObj.has("extrasStr")){      // 需要判断字段是否存在
                    notification.extras = jObj.optString("extrasStr");
                    // A JSON null value comes out of optString as the text "null", so that text,
                    // like an empty string, means there are no extras.
                    if(notification.extras == null || notification.extras.equals("") || notification.extras.equals("null")){
                        notification.type = "other";
                    } else {
                        // extras JSON is parsed into a second notification object to read its type
                        Notification2 extra = parser.fromJson(notification.extras, Notification2.class);
                        // typeCode is checked last, so it wins when both are set: type a with
                        // typeCode b gives b. With neither set, the type is left unchanged.
                        if(extra.type != null){
                            notification.type = extra.type;
                        }
                        if(extra.typeCode != null){
                            notification.type = extra.typeCode;
                        }
                    }
                } else {
                    notification.type = "other";
                }
                list.add(notification);
            }
            callback.onLoadSuccess(list);
        }
    }
}
