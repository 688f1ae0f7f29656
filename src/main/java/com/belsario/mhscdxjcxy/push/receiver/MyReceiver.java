package com.belsario.mhscdxjcxy.push.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.belsario.business.loading.view.LoadingActivity;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.mh.login.view.MhLoginPage;
import com.belsario.business.newjw.appcenter.view.NewJwAppCenterPage;
import com.belsario.business.newjw.login.view.NewJwLoginPage;
import com.belsario.business.newoa.appcenter.view.NewOaAppCenterPage;
import com.belsario.business.newoa.login.view.NewOaLoginPage;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.pushmessage.PushMessageUtil;
import com.belsario.core.pushmessage.model.PushMessage;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.localdb.DbManager;
import com.belsario.mhscdxjcxy.SCDXJCXY_MHActivity;
import com.belsario.util.PackageUtil;

import java.util.HashMap;
import java.util.Map;

/*******************************************************************************
 * 类名称 : MyReceiver.java 类描述 : 推送消息广播接收器
 ******************************************************************************/
public class MyReceiver extends BroadcastReceiver {
    private static String tag = "MyReceiver.java";
    private static String unreadCountAction = "com.belsario.mhxnzy.push.receiver.boardcast_pushmessage_count";
    private Context context = null;
    private String currentPage = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        // 获得上下文
        this.context = context;
        Bundle bundle = intent.getExtras();
        // 获得推送的消息体
        String message = bundle.getString("cn.jpush.android.EXTRA");
        int ID = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            String regId = JPushInterface.getRegistrationID(context);
            Log.e(MyReceiver.tag, "onReceive() - REGISTRATION_ID : " + regId);
        }
        // 接到了推送消息
        if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
            System.out.println("收到了通知");
            Log.e(tag, "onReceive() - NOTIFICATION: " + message);
            System.out.println("通知的ID为:" + ID);
            try {
                PushMessageUtil.getInstance(this.context);
                PushMessageUtil.parsePushMessage(message);
                String pushMessageType = PushMessageUtil.functionHandler.getType();

                if ("".equals(pushMessageType) || pushMessageType == null) {
                    PushMessageUtil.getInstance(this.context);
                    PushMessageUtil.funcType = "normal";
                } else {
                    String unreadCount = PushMessageUtil.thisUnread;
                    PushMessageUtil.getInstance(this.context);
                    currentPage = PushMessageUtil.getTopActivityClassName();
                    switch (Integer.valueOf(pushMessageType)) {
                        case 302:
                            SharedPreferences sp = context.getSharedPreferences(
                                    "UnreadCount", 0);
                            SharedPreferences.Editor em3 = sp.edit();
                            em3.putInt("emailUnreadCount", Integer.valueOf(unreadCount));
                            em3.commit();
                            break;
                        case 306:
                            SharedPreferences sp_affairs = context.getSharedPreferences(
                                    "UnreadCount", 0);
                            SharedPreferences.Editor em6 = sp_affairs.edit();
                            em6.putInt("affairsUnreadCount", Integer.valueOf(unreadCount));
                            em6.commit();
                            break;
                        default:
                            break;
                    }
                }

                PushMessageUtil.addMessageId(pushMessageType, ID);

                sendLogicBroadcast();
                clearNotification(pushMessageType, ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 用户点击了推送消息
        if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            PushMessageUtil.getInstance(this.context);

            try {
                PushMessageUtil.fromExternalJpush = true;
                PushMessageUtil.parsePushMessage(bundle.getString("cn.jpush.android.EXTRA"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            routeToPage();
        }
    }

    private void showMessage(Context context, String string) {
        PushMessageUtil.register(context, "", string, null);
    }

    // 将消息体转换为实体
    private PushMessage buildPushMessage(Bundle bundle) {
        PushMessage message = new PushMessage();
        PushMessageUtil.getInstance(context);
        message.setMessageType(PushMessageUtil.functionHandler.getType());
        PushMessageUtil.getInstance(context);
        message.setTime(PushMessageUtil.sendTime);
        PushMessageUtil.getInstance(context);
        message.setUrl(PushMessageUtil.extraData);
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.MSG_ID")) {
                message.setMessageId(bundle.getString(key));
            } else if (key.equals("cn.jpush.android.NOTIFICATION_CONTENT_TITLE")) {
                message.setTitle(bundle.getString(key));
            } else if (key.equals("cn.jpush.android.ALERT")) {
                message.setContent(bundle.getString(key));
            }
        }
        return message;
    }

    // 打印所有的 intent extra 数据
    private static String dumpBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        LogUtil.log("", "sb = " + sb);
        return sb.toString();
    }

    public void reset() {
    }

    /**
     * 跳转到相应页面
     */
    public void routeToPage() {
        DbManager.getInstance(context).loadUsersToSingleton();
        PushMessageUtil.getInstance(context);
        if(PushMessageUtil.isAppInForeground()){
            PushMessageUtil.getInstance(context);
            if(PushMessageUtil.needLogin){
                if(UserInfo.getInstance(context).isLoggedIn()){
                    PushMessageUtil.getInstance(context).openTargetActivity();
                }
                else{
                    openLoginPage();
                }
            }
            else{
                // 应用不需要登陆，直接跳到详情页面
                LogUtil.log("changeToApp","1111111111111-----no need login");
                PushMessageUtil.getInstance(context).openTargetActivity();
            }
        }
        else{
            PushMessageUtil.getInstance(context);
            if(PushMessageUtil.needLogin){
                if(UserInfo.getInstance(context).isLoggedIn()){
                    openLoadingPage();
                }
                else{
                    openLoginPage();
                }
            }
            else{
                if(UserInfo.getInstance(context).isLoggedIn()){
                    openLoadingPage();
                }
                else{
                    PushMessageUtil.getInstance(context);
                    PushMessageUtil.startLogicActivity();
                }

            }
        }
    }

    /**
     * 打开应用中心
     */
    @SuppressWarnings("unchecked")
    public void openAppCenter() {
        Map<String, String> values = new HashMap<String, String>();
        values.put("appType", AppUtil.getAppType(context));
        values.put("fromPage", "PushReceiver");
        if (AppUtil.getAppType(context).equals("oa")) {
            startPage(NewOaAppCenterPage.class, values);
        } else if (AppUtil.getAppType(context).equals("jw")) {
            startPage(NewJwAppCenterPage.class, values);
        } else {
            startPage(LogicActivity.class, values);
        }
    }

    /**
     * 打开登录页面
     */
    @SuppressWarnings("unchecked")
    public void openLoginPage() {
        Map<String, String> values = new HashMap<String, String>();
        values.put("appType", AppUtil.getAppType(context));
        values.put("fromPage", "PushReceiver");
        if (AppUtil.getAppType(context).equals("oa")) {
            startPage(NewOaLoginPage.class, values);
        } else if (AppUtil.getAppType(context).equals("jw")) {
            startPage(NewJwLoginPage.class, values);
        } else {
            startPage(MhLoginPage.class, values);
        }
    }

    /**
     * 打开加载页面
     */
    @SuppressWarnings("unchecked")
    public void openLoadingPage() {
        startPage(LoadingActivity.class, null);
    }

    /**
     * 打开相应页面
     *
     * @param pageClass 要打开的界面
     * @param values    传递的参数
     */
    @SuppressWarnings("unchecked")
    public void startPage(Class pageClass, Map<String, String> values) {
        PushMessageUtil.getInstance(this.context);
        String topActivityClassName = PushMessageUtil.getTopActivityClassName();
        String intentActivityClassName = pageClass.getName();
        if (!"".equals(topActivityClassName) && (topActivityClassName != null)
                && !"".equals(intentActivityClassName)
                && (intentActivityClassName != null)) {
            topActivityClassName.equals(intentActivityClassName);
        }
        System.out.println("正在跳转");
        Intent i = new Intent(context, pageClass);
        i.putExtra("type", "HomePage");
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }

    /**
     * 发送广播，通知其他页面更新消息数
     */
    public void sendUnreadCountBroadcast() {
        Intent intent = new Intent(unreadCountAction);
        context.sendBroadcast(intent);
    }

    /**
     * 若未安装 com.zfsoftmh，打开本应用启动页
     */
    private void openMhIfMissing(){
        if (!PackageUtil.isAppInstalled(context, "com.zfsoftmh")) {
            Intent i = new Intent(context, SCDXJCXY_MHActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    /**
     * 根据通知类型及当前页面情况清除通知
     * @param pushMessageType
     */
    private void clearNotification(String pushMessageType, int ID){
        if ("".equals(pushMessageType) || pushMessageType == null) {
            return;
        } else {
            switch (Integer.valueOf(pushMessageType)) {
                case 302:
                    if (currentPage.equals("com.belsario.email.business.email.view.EmailListPage")) {
                        Intent intent = new Intent("com.belsario.email.business.email.view");
                        context.sendBroadcast(intent);
                        System.out.println("正在EmailList页面,删除推送通知");
                        JPushInterface.clearNotificationById(context,ID);
                        PushMessageUtil.removeMessageIds(pushMessageType);
                    }
                    break;
                case 306:
                    if (currentPage.equals("com.belsario.affairs.business.affairs.view.AffairsListPage")) {
                        Intent intent = new Intent("com.belsario.affairs.business.affairs.view");
                        context.sendBroadcast(intent);
                        System.out.println("正在Affairs页面,删除推送通知");
                        JPushInterface.clearNotificationById(context,ID);
                        PushMessageUtil.removeMessageIds(pushMessageType);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发送广播给LogicActivity进行跳转
     */
    private void sendLogicBroadcast(){
        if (currentPage.equals("com.belsario.business.mh.LogicActivity")) {
            Intent intent = new Intent("com.belsario.business.mh");
            context.sendBroadcast(intent);
        }
    }

}
