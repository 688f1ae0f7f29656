/*
 * Shows one event's text, times, reminder and repeat, and lets the user delete it or open
 * AddEventDayActivity to edit it. The id arrives in the "eventID" extra and is passed on as "_id"
 * for editing.
 */
package com.belsario.business.calender.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.belsario.business.calender.R;
import com.belsario.business.calender.controller.CalenderFun;
import com.belsario.business.calender.model.ReminderOptions;

import java.util.ArrayList;

public class EventDetailActivity extends CalenderFun{
    private int eventId;
    private ArrayList<ReminderOptions> events;
    private TextView contentView, timeView, remindView, repeatView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.aty_eventdetail);
        // 点击某一个日程进入这张显示列表
        eventId = getIntent().getIntExtra("eventID", -1);
        contentView = (TextView) findViewById(R.id.event_content);
        timeView = (TextView) findViewById(R.id.event_time);
        remindView = (TextView) findViewById(R.id.event_reuptime);
        repeatView = (TextView) findViewById(R.id.event_reuptype);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queried on every resume so changes saved in the edit screen show on return; relies on
        // the row still existing.
        events = queryEvents("id = ?", new String[]{String.valueOf(eventId)});
        ReminderOptions model = events.get(0);
        repeatView.setText(model.getRepeatText());
        contentView.setText(model.getEventText());
        // Start and end are shown on two lines.
        timeView.setText("开始：" + model.getStartDate() + " " + "\n结束：" + model.getEndDate());
        remindView.setText(model.getAdvanceText());
    }

    /**
     * 返回
     */
    public void backView(View v) {
        finish();
    }

    /**
     * 删除日程
     */
    public void delete(View v) {
        // Deletes the row, confirms with a toast and closes without setting a result.
        deleteEvent(eventId);
        Toast.makeText(this, "删除完成", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * 更新日程
     */
    public void upGrad(View v) {
        Intent i = new Intent(this, AddEventDayActivity.class);
        i.putExtra("_id", eventId);
        // Started without a result; onResume picks up the change instead.
        startActivity(i);
        this.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }
}
