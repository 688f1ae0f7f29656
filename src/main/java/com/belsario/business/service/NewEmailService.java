/*
 * Background Service that polls a mail web service on its own thread and posts a status-bar
 * notification when unread tasks are reported. EmailPollThread issues at most one NewMailTask per
 * cycle, only while the shared syncing flag is clear. The service is passed as the task's
 * callback, and its onSuccess and onError both clear the flag. onSuccess picks the activity to
 * open by app type, builds the tap intent and calls notifyNewMail, which rebuilds the notification
 * held in AppConfig with sound, lights or vibration to match the ringer mode. Notification id 1 is
 * used throughout.
 */
package com.belsario.business.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.IBinder;

import com.belsario.ResourceIds;
import com.belsario.business.mh.LogicActivity;
import com.belsario.business.newoa.appcenter.view.NewOaAppCenterPage;
import com.belsario.core.codes.AppConfig;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.callback.UnreadCountsCallback;
import com.belsario.core.callback.task.NewMailTask;
import com.belsario.core.util.SharedPrefs;
import com.belsario.core.counts.UnreadCounts;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;
import com.belsario.localdb.DbManager;
import com.belsario.util.CommonUtil;

/**
 * 接收新邮件信息
 */
public class NewEmailService extends Service implements UnreadCountsCallback {
    /**
     * Set in onSuccess just before notifyNewMail; it stays null until the first notice.
     */
    private PendingIntent contentIntent = null;// 通知栏点击事件
    /**
     * True from the moment a NewMailTask is issued until onSuccess or onError, which keeps
     * requests from overlapping.
     */
    private boolean syncing = false;
    private EmailPollThread pollThread = null;


    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        // The thread runs from here until onDestroy calls stopPolling.
        pollThread = new EmailPollThread();
        pollThread.start();
        super.onCreate();
    }


    /**
     * Replaces AppConfig's shared notification with a fresh one on every notice, so sound, lights
     * or vibration chosen for earlier mail do not carry over; auto-cancel dismisses it when
     * tapped.
     */
    private void setupNotification() {
        AppConfig.getInstance().notification = new Notification();
        AppConfig.getInstance().notification.icon = ResourceIds.Drawable2.ico_about_school;

        AppConfig.getInstance().notification.tickerText = "\u65b0\u90ae\u4ef6";

        AppConfig.getInstance().notification.flags = Notification.FLAG_AUTO_CANCEL;
        AppConfig.getInstance().notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void notifyNewMail(String message) {
        applyRingerMode();
        // Rebuilds a Builder from the prepared notification, keeping its settings, then adds the
        // app label as title, the message and the tap intent.
        AppConfig.getInstance().notification = Notification.Builder.recoverBuilder(this, AppConfig.getInstance().notification).setContentTitle(getAppName()).setContentText(message).setContentIntent(contentIntent).build();
        // Fixed id 1 makes each new notice replace the last one and matches the cancel calls in
        // onSuccess and onDestroy.
        AppConfig.getInstance().notificationManager.notify(1, AppConfig.getInstance().notification);
    }

    /**
     * Reads the app's label through PackageManager for use as the notification title.
     */
    public String getAppName() {
        PackageManager pm = null;
        ApplicationInfo applicationInfo = null;
        try {
            pm = getApplicationContext().getPackageManager();
            applicationInfo = pm.getApplicationInfo(
                    getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String appName = (String) pm.getApplicationLabel(applicationInfo);
        LogUtil.log("", " \u5e94\u7528\u540d\u79f0 = " + appName);
        return appName;
    }

    /**
     * With notify mode 0, a normal ringer gets the default sound and a vibrate ringer gets default
     * lights. Any other mode value gets a five-step 1000 ms vibration pattern, and a silent ringer
     * gets no extra alert.
     */
    private void applyRingerMode() {
        setupNotification();

        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int ringerMode = am.getRingerMode();
        if (ringerMode == AudioManager.RINGER_MODE_NORMAL) // 普通模式
        {
            if (AppUtil.getNotifyMode(this) == 0) {
                AppConfig.getInstance().notification.defaults = Notification.DEFAULT_SOUND;
            } else {
                AppConfig.getInstance().notification.vibrate = new long[]{1000, 1000, 1000, 1000, 1000};
            }
        } else if (ringerMode == AudioManager.RINGER_MODE_VIBRATE) // 震动模式
        {
            if (AppUtil.getNotifyMode(this) == 0) {
                AppConfig.getInstance().notification.defaults = Notification.DEFAULT_LIGHTS; // 灯光闪烁提示
            } else {
                AppConfig.getInstance().notification.vibrate = new long[]{1000, 1000, 1000, 1000, 1000};
            }
        }
    }

    /**
     * 定时轮询新邮件
     */
    private class EmailPollThread extends Thread {
        /**
         * 30000 ms is 30 seconds, and longInterval is 360000 ms, or 6 minutes.
         */
        private final long shortInterval = 30000;
        private final long longInterval = 360000;
        private boolean stopped = false;
        private long ticks = 0;

        public EmailPollThread() {
            stopped = false;
            ticks = 0;
        }

        @Override
        public void run() {
            boolean inForeground;
            boolean enabled;
            boolean notificationEnabled;
            boolean shouldPoll;
            while (true) {
                // ticks is 1 on the first pass, so the first poll runs at once, the second runs 30
                // s later, and later polls run every 6 minutes.
                ticks++;

                // Checked once per loop, so after stopPolling the thread may finish a sleep of up
                // to 6 minutes before it exits.
                if (stopped) {
                    break;
                }

                Context context = getApplicationContext();
                inForeground = CommonUtil.isAppOnForeground(context, context.getPackageName());
                enabled = AppUtil.isMessageNotifyEnabled(context);
                notificationEnabled = AppUtil.isBackgroundNotifyEnabled(context);
                // Reduces to enabled && (inForeground || notificationEnabled); for example, a
                // backgrounded app with background notify off is not polled.
                shouldPoll = (enabled) && ((!inForeground && notificationEnabled) || inForeground);
                if (shouldPoll && !syncing) {
                    UserInfo userInfo = DbManager.readUserInfo(context);
                    // When no user is logged in, no request is made and syncing stays false, so
                    // the next cycle tries again.
                    if (userInfo.isLoggedIn()) {
                        String sign = userInfo.computeSign(userInfo.getAccount());
                        String urlFormat = "%s/zftal-mobile/webservice/oa/EmailInformationXMLService";
                        String url = String.format(urlFormat, AppUtil.getServerUrl(context));
                        new NewMailTask(context, NewEmailService.this, userInfo.getAccount(), sign, url, SharedPrefs.getToken(context));
                        syncing = true;
                    }
                }

                try {
                    if (ticks < 2) {
                        // 首次执行，30秒
                        sleep(shortInterval);
                    } else {
                        // 首次执行之后，6分钟
                        sleep(longInterval);
                    }
                } catch (InterruptedException ex) {
                }
            }
        }

        public void stopPolling() {
            stopped = true;
        }
    }

    @Override
    public void onDestroy() {
        if (pollThread != null) {
            pollThread.stopPolling();
            pollThread = null;
        }
        // Removes any notice still showing when the service stops.
        if (null != AppConfig.getInstance() && AppConfig.getInstance().notificationManager != null)
            AppConfig.getInstance().notificationManager.cancel(1);
        super.onDestroy();
    }

    @Override
    public void onSuccess(UnreadCounts responseData) throws Exception {
        // A notice is posted only when the stored status is 0 and taskCount is above zero;
        // otherwise any existing notice is cleared. App types other than "oa" or "mh" post
        // nothing.
        if (getAppStatus() == 0 && responseData != null && responseData.getTaskCount() > 0) {
            if (AppUtil.getAppType(this).equals("oa")) {
                Intent intent = new Intent(this, NewOaAppCenterPage.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Stack", "Stack_Action");
                contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                notifyNewMail("\u6536\u5230\u65b0\u90ae\u4ef6");
            } else if (AppUtil.getAppType(this).equals("mh")) {
                Intent intent = new Intent(this, LogicActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Stack", "Stack_Action");
                contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                notifyNewMail("\u6536\u5230\u65b0\u90ae\u4ef6");
            }
        } else {
            NotificationManager notificationManager = AppConfig.getInstance().notificationManager;
            if (notificationManager != null) {
                notificationManager.cancel(1);
            }
        }
        // Cleared on every outcome so the next poll cycle may issue a request.
        syncing = false;
    }

    @Override
    public void onError(String message) {
        syncing = false;
    }
    /**
     * 读取保存的程序运行状态
     */
    private int getAppStatus() {
        // Status defaults to 0 when none has been saved, which onSuccess treats as allowing
        // notices.
        SharedPreferences sp = getSharedPreferences("appStatus", 0);
        int status = sp.getInt("appstatus", 0);
        return status;
    }
}
