/*
 * Starts this push service with a WebSocket server address as an intent extra, but only when the
 * service check by name reports it is not already running. Each message pushed to it is written to
 * the error log.
 */
package com.belsario.business.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belsario.util.CommonUtil;
import com.belsario.util.XMsgPushService;

public class MsgPushServiceImpl extends XMsgPushService {
    public static void start(Context context) {
        if(!CommonUtil.isServiceRunning(context, "MsgPushServiceImpl")){
            Log.e("== push ==", "== MsgPushService start ==");
            Intent it = new Intent(context, MsgPushServiceImpl.class);
            it.putExtra("Websocket_Server_Uri", "ws://203.0.113.10:9090/echo");
            context.startService(it);
        }
    }

    @Override
    protected void onPushMessage(String msg) {
        Log.e("== push ==", "== client. msg received : " + msg + " ==");
    }
}
