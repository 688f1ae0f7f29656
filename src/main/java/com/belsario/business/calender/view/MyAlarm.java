/*
 * Alarm screen opened for a reminder: it looks up the event given in "_id", shows its text and
 * loops the default alarm sound when the alarm volume is not zero. Closing through back or
 * noLongerNotify cancels the event's notification and stops the sound. cancle also re-arms the
 * alarm when the "_reType" code is a repeating one, and that code sets the delay.
 */
package com.belsario.business.calender.view;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.belsario.business.calender.R;
import com.belsario.business.calender.controller.CalenderFun;
import com.belsario.business.calender.controller.MyReceiver;
import com.belsario.business.calender.controller.NotificationHelper;
import com.belsario.business.calender.model.ReminderOptions;

import java.util.ArrayList;
import java.util.Calendar;

public class MyAlarm extends CalenderFun{
    private TextView contentView;
    /**
     * Repeat code; 1, or a missing extra, means no re-arm.
     */
    private int reType;
    /**
     * Minutes until the re-armed alarm fires.
     */
    private int delayMinutes;
    private int eventId;

    private MediaPlayer player;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alarm);

        Intent intent = getIntent();
        reType = intent.getIntExtra("_reType", 1);
        eventId = intent.getIntExtra("_id", -1);

        // Codes 2, 3 and 4 give 5, 10 and 15 minutes; 1 and unknown codes give 0.
        switch (reType) {
            case 1:
                delayMinutes = 0;
                break;
            case 2:
                delayMinutes = 5;
                break;
            case 3:
                delayMinutes = 10;
                break;
            case 4:
                delayMinutes = 15;
                break;
            default:
                delayMinutes = 0;
                break;
        }

        // 开始播放提醒音乐
        contentView = (TextView) findViewById(R.id.alarm_tv_content);
        ArrayList<ReminderOptions> eventList = queryEvents("id = ?", new String[]{String.valueOf(eventId)});
        // With no matching row the screen closes at once without sound.
        if (eventList.size() > 0) {
            contentView.setText(eventList.get(0).getEventText());
            player = new MediaPlayer();
            Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);
            try {
                player.setDataSource(this, ringUri);
            } catch (Exception e) {
                e.printStackTrace();
            }
            AudioManager audManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // A muted alarm volume skips prepare and start, so the screen shows silently.
            if (audManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0) {
                // The alarm stream is set before prepare so the sound follows the alarm volume.
                player.setAudioStreamType(AudioManager.STREAM_ALARM);
                player.setLooping(true);
                try {
                    player.prepare();
                    player.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels this event's notification and stops the sound; the method returns false for
        // every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            NotificationHelper.cancelNotification(this, eventId);
            if (player.isPlaying()) player.stop();
            finish();
        }
        return false;
    }

    /**
     * Dismisses for good: no new alarm is set.
     */
    public void noLongerNotify(View v) {
        NotificationHelper.cancelNotification(this, eventId);
        if (player.isPlaying()) player.stop();
        finish();
    }

    public void cancle(View v) {
        NotificationHelper.cancelNotification(this, eventId);
        if (player.isPlaying()) player.stop();
        // 重复提醒时，延后重新设置闹钟
        if (reType != 1) {
            AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
            Intent i = new Intent(this, MyReceiver.class);
            i.putExtra("_reType", reType);
            i.putExtra("_id", eventId);
            // Request code eventId with FLAG_CANCEL_CURRENT replaces any pending broadcast for
            // this event with one carrying these extras.
            PendingIntent sender = PendingIntent.getBroadcast(this, eventId, i, PendingIntent.FLAG_CANCEL_CURRENT);
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MINUTE, delayMinutes);
            // RTC_WAKEUP wakes the device at that wall-clock time.
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        }
        finish();
    }


}
