/*
 * Sends a delete request for notification ids to a web service as soon as the task is constructed,
 * then reports success or failure to the ListCallback. The ids go through DesCipher.encrypt
 * together with the token, and the token is also sent as its own property.
 */
package com.belsario.notification.business.notification.list.callback.task;

import android.content.Context;

import com.belsario.core.codes.KeyValue;
import com.belsario.core.util.DesCipher;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.notification.business.notification.list.callback.ListCallback;

import java.util.ArrayList;
import java.util.List;

public class DeleteMessageTask extends WebServiceConnector {

    private Context context;

    private ListCallback callback;

    public DeleteMessageTask(Context context, String url, String msgids, String token, ListCallback callback){
        this.context = context;
        // callback is stored before asyncConnect starts the request, because taskexecute reads it
        // when the result arrives.
        this.callback = callback;
        List<KeyValue> properties = new ArrayList<>();
        try{
            properties.add(new KeyValue("idStr", DesCipher.encrypt(msgids, token)));
            properties.add(new KeyValue("apptoken", token));
        } catch (Exception e){
            e.printStackTrace();
        }
        asyncConnect("http://service.ts.com/", "DeletePushMsg", url, properties, context);
    }

    @Override
    public void taskexecute(String result, boolean isCatch) throws Exception {
        // A caught error or a null result counts as failure, and the result, which may be null, is
        // passed on as the message.
        if(isCatch || result == null){
            callback.onDeleteFailed(result);
        } else {
            callback.onDeleteSuccess();
        }
    }
}
