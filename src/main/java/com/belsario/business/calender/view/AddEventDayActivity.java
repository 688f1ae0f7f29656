/*
 * Collects an event's name, start and end time, reminder and repeat choice, saves it through the
 * inherited CalenderFun database helpers and schedules its alarm. An "_id" extra above -1 puts the
 * screen in edit mode, where initViews fills each field from the stored row; otherwise defaults
 * come from the optional "selectTime" date. Start and end are chosen in two dialogs built on first
 * use, whose pickers write into the shared selectedDate and selectedTime fields that the confirm
 * listeners read back. Reminder and repeat come from context menus that store numeric codes;
 * makeSure writes the row, re-reads its id and returns result 1.
 */
package com.belsario.business.calender.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.belsario.business.calender.R;
import com.belsario.business.calender.controller.CalenderFun;
import com.belsario.business.calender.model.ReminderOptions;
import com.belsario.business.calender.view.customcalendar.util.DateUtils2;
import com.belsario.core.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class AddEventDayActivity extends CalenderFun implements View.OnClickListener,
        DatePicker.OnDateChangedListener, TimePicker.OnTimeChangedListener {

    /**
     * Row id being edited; -1, the default when the extra is missing, means a new event is being
     * added.
     */
    private int eventId;
    /**
     * Result of the id lookup in edit mode; it stays null when adding, so it is only read behind
     * an eventId > -1 check.
     */
    private ArrayList<ReminderOptions> eventList2;
    /**
     * Date string handed over by the calendar screen; when it is empty, start and end default to
     * the current date and time.
     */
    private String selectTime;

    /**
     * lengthView is package-visible because TextLengthWatcher updates it, and
     * StartTimeConfirmListener reads and writes the two time views.
     */
    TextView startTimeView, endTimeView, lengthView;
    private EditText eventNameEdit;
    private TextView remindView, repeatView;
    /**
     * Tags stored on the four value views so onClick and onCreateContextMenu can tell which row
     * was tapped.
     */
    private final int startTimeTag = 1, endTimeTag = 2, remindTag = 3, repeatTag = 4;
    /**
     * Codes saved into "retime" and "retype". The defaults 2 and 1 match the _10_retime and
     * _once_retype texts the views start with, and the same numbers serve as the context-menu item
     * ids.
     */
    private int remindType = 2, repeatType = 1;

    /**
     * Built on the first tap and kept, so later taps reuse the same dialog and its pickers.
     */
    AlertDialog startDialog, endDialog;
    /**
     * Scratch values shared by both dialogs: onClick seeds them from the tapped view, the picker
     * callbacks overwrite them, and the confirm listeners parse them back together.
     */
    String selectedDate, selectedTime;
    /**
     * Same pattern used to parse the view texts, so a formatted time can be parsed again on the
     * next tap.
     */
    @SuppressLint("SimpleDateFormat")
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_addeventday);
        // 获取传递过来的该日期的任务事件的id，为"-1"。默认添加事件。不为"-1"。修改该事件
        eventId = getIntent().getIntExtra("_id", -1);
        closeDatabase();
        selectTime = getIntent().getStringExtra("selectTime");
        // In edit mode the row must be loaded before initViews, which reads eventList2.
        if (eventId > -1) {
            eventList2 = queryEvents("id = ?", new String[]{String.valueOf(eventId)});
        }
        initViews();
    }

    // 初始化相关布局View
    private void initViews() {
        TextView headView = (TextView) findViewById(R.id.addevent_title);
        headView.setText(R.string._addevent_title);

        eventNameEdit = (EditText) findViewById(R.id.et_event_name);

        View starttime = findViewById(R.id.starttime);
        TextView start = (TextView) starttime.findViewById(R.id.tv_key);
        start.setText(R.string._starttime);
        startTimeView = (TextView) starttime.findViewById(R.id.tv_value);
        // With no passed date this shows the current date-time; otherwise it shows the passed
        // date, a space and the current time.
        startTimeView.setText(TextUtils.isEmpty(selectTime) ? getCurrentDateTime() : selectTime + " " + getCurrentTime());
        startTimeView.setTag(startTimeTag);
        startTimeView.setOnClickListener(this);

        View endtime = findViewById(R.id.endtime);
        TextView end = (TextView) endtime.findViewById(R.id.tv_key);
        end.setText(R.string._endtime);
        endTimeView = (TextView) endtime.findViewById(R.id.tv_value);
        // End starts equal to start; confirming a start later moves the end one day past it.
        endTimeView.setText(TextUtils.isEmpty(selectTime) ? getCurrentDateTime() : selectTime + " " + getCurrentTime());
        endTimeView.setTag(endTimeTag);
        endTimeView.setOnClickListener(this);

        View reuptime = findViewById(R.id.reuptime);
        TextView reup = (TextView) reuptime.findViewById(R.id.tv_key);
        reup.setText("提醒");
        remindView = (TextView) reuptime.findViewById(R.id.tv_value);
        remindView.setText(R.string._10_retime);
        remindView.setTag(remindTag);
        remindView.setOnClickListener(this);
        // Registering the activity as menu creator is what lets onClick's openContextMenu show the
        // reminder choices for this view.
        remindView.setOnCreateContextMenuListener(this);

        View reuptype = findViewById(R.id.reuptype);
        TextView reutype = (TextView) reuptype.findViewById(R.id.tv_key);
        reutype.setText("重复");
        repeatView = (TextView) reuptype.findViewById(R.id.tv_value);
        repeatView.setText(R.string._once_retype);
        repeatView.setTag(repeatTag);
        repeatView.setOnClickListener(this);
        repeatView.setOnCreateContextMenuListener(this);
        // 修改日历事件初始化相关数据,和判断相关提醒和重复
        if (eventId > -1) {
            // Overrides every default set above with the stored values, and relies on the id query
            // returning at least one row.
            ReminderOptions event = eventList2.get(0);
            startTimeView.setText(event.getStartDate());
            endTimeView.setText(event.getEndDate());
            remindView.setText(event.getAdvanceText());
            repeatView.setText(event.getRepeatText());
            eventNameEdit.setText(event.getEventText());
            // Places the cursor after the loaded text.
            eventNameEdit.setSelection(event.getEventText().length());
            // remindType
            String remindText = event.getAdvanceText();
            // The code is recovered by matching the stored text against each resource string; a
            // null or unmatched text leaves the default 2.
            if (remindText != null
                    && remindText.equals(getResources().getString(
                    R.string._30_retime))) {
                remindType = 1;
            } else if (remindText != null
                    && remindText.equals(getResources().getString(
                    R.string._10_retime))) {
                remindType = 2;
            } else if (remindText != null
                    && remindText.equals(getResources().getString(
                    R.string._5_retime))) {
                remindType = 3;
            } else if (remindText != null
                    && remindText.equals(getResources().getString(
                    R.string._on_retime))) {
                remindType = 4;
            } else if (remindText != null
                    && remindText.equals(getResources().getString(
                    R.string._never_retime))) {
                remindType = 5;
            }
            // repeatType
            String repeatText = event.getRepeatText();
            // Same matching for the repeat text; no match keeps the default 1.
            if (repeatText != null
                    && repeatText.equals(getResources().getString(
                    R.string._once_retype))) {
                repeatType = 1;
            } else if (repeatText != null
                    && repeatText.equals(getResources().getString(
                    R.string._5_per_retype))) {
                repeatType = 2;
            } else if (repeatText != null
                    && repeatText.equals(getResources().getString(
                    R.string._10_per_retype))) {
                repeatType = 3;
            } else if (repeatText != null
                    && repeatText.equals(getResources().getString(
                    R.string._15_per_retype))) {
                repeatType = 4;
            }
        }
        // 任务内容字符长度提示;
        lengthView = (TextView) findViewById(R.id.tv_event_str_length);
        // The counter starts from whatever text is loaded: a 12-character name shows "12/100" and
        // an empty new event shows "0/100".
        lengthView.setText(new StringBuilder(String.valueOf(eventNameEdit.getText().length())).append("/100").toString());
        // TextLengthWatcher keeps the counter in step after each edit.
        eventNameEdit.addTextChangedListener(new TextLengthWatcher(this));
    }


    /**
     * Builds the choices for the view passed to openContextMenu: group 0 holds reminders and group
     * 1 holds repeats, with item ids equal to the codes that onContextItemSelected stores.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
                                    ContextMenu.ContextMenuInfo menuInfo) {
        if ((Integer) v.getTag() == remindTag) {
            menu.add(0, 1, 0, R.string._30_retime);
            menu.add(0, 2, 0, R.string._10_retime);
            menu.add(0, 3, 0, R.string._5_retime);
            menu.add(0, 4, 0, R.string._on_retime);
            menu.add(0, 5, 0, R.string._never_retime);
        } else if ((Integer) v.getTag() == repeatTag) {
            menu.add(1, 1, 0, R.string._once_retype);
            menu.add(1, 2, 0, R.string._5_per_retype);
            menu.add(1, 3, 0, R.string._10_per_retype);
            menu.add(1, 4, 0, R.string._15_per_retype);
        }
    }

    /**
     * The group id tells which menu the item came from, and the item id is stored directly as the
     * code, so picking the third reminder item shows _5_retime and sets remindType to 3. Ids
     * outside the listed cases change nothing.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (item.getGroupId() == 0) {
            switch (item.getItemId()) {
                case 1:
                    remindView.setText(R.string._30_retime);
                    remindType = 1;
                    break;
                case 2:
                    remindView.setText(R.string._10_retime);
                    remindType = 2;
                    break;
                case 3:
                    remindView.setText(R.string._5_retime);
                    remindType = 3;
                    break;
                case 4:
                    remindView.setText(R.string._on_retime);
                    remindType = 4;
                    break;
                case 5:
                    remindView.setText(R.string._never_retime);
                    remindType = 5;
                    break;
            }
        } else if (item.getGroupId() == 1) {
            switch (item.getItemId()) {
                case 1:
                    repeatView.setText(R.string._once_retype);
                    repeatType = 1;
                    break;
                case 2:
                    repeatView.setText(R.string._5_per_retype);
                    repeatType = 2;
                    break;
                case 3:
                    repeatView.setText(R.string._10_per_retype);
                    repeatType = 3;
                    break;
                case 4:
                    repeatView.setText(R.string._15_per_retype);
                    repeatType = 4;
                    break;
            }
        }
        return super.onContextItemSelected(item);
    }

    /**
     * Seeds a calendar from the tapped time view, splits it into selectedDate and selectedTime,
     * then opens the matching dialog or context menu.
     */
    @Override
    public void onClick(View v) {
        // Defaults to now, which is used when the view text is empty or when a reminder or repeat
        // row was tapped.
        Calendar calendar = Calendar.getInstance();
        if ((Integer) v.getTag() == startTimeTag) {
            String startTime = startTimeView.getText().toString();
            if (!TextUtils.isEmpty(startTime)) {
                calendar.setTime(DateUtils2.parseDate(startTime, "yyyy-MM-dd HH:mm:ss"));
            }
        } else if ((Integer) v.getTag() == endTimeTag) {
            String endTime = endTimeView.getText().toString();
            if (!TextUtils.isEmpty(endTime)) {
                calendar.setTime(DateUtils2.parseDate(endTime, "yyyy-MM-dd HH:mm:ss"));
            }
        }
        // Formatting and then splitting on the space gives the "yyyy-MM-dd" and "HH:mm:ss" parts.
        // This runs for every tag, so a reminder or repeat tap also resets both fields to now.
        String[] dateTime = dateFormat.format(calendar.getTime()).trim().split(" ");
        if (dateTime != null && dateTime.length > 1) {
            selectedDate = dateTime[0];
            selectedTime = dateTime[1];
        }
        switch ((Integer) v.getTag()) {
            case startTimeTag:
                // The first tap builds the dialog; later taps only show it again, so the pickers
                // keep their last state while the fields were just reseeded from the view text.
                if (startDialog == null) {
                    startDialog = new AlertDialog.Builder(this).create();
                    // show() comes before setContentView so the dialog window exists and the
                    // custom datepick layout replaces the alert content.
                    startDialog.show();
                    startDialog.setContentView(R.layout.datepick);
                    startDialog.setTitle("设置开始时间");
                    TimePicker timePicker = (TimePicker) startDialog.findViewById(R.id.timepicker);
                    timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                    timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
                    // The activity listens to both pickers, so every change lands in selectedDate
                    // or selectedTime.
                    timePicker.setOnTimeChangedListener(this);
                    DatePicker datePicker = (DatePicker) startDialog.findViewById(R.id.datepicker);
                    datePicker.init(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH), this);
                    Button sureBtn = (Button) startDialog.findViewById(R.id.btn_sure);
                    Button cancleBtn = (Button) startDialog.findViewById(R.id.btn_cancle);
                    // Confirm copies the chosen values into the start view and shifts the end;
                    // cancel only dismisses.
                    sureBtn.setOnClickListener(new StartTimeConfirmListener(this));
                    cancleBtn.setOnClickListener(new StartTimeCancelListener(this));
                    timePicker.setIs24HourView(true);
                } else {
                    startDialog.show();
                }
                break;
            case endTimeTag:
                if (endDialog == null) {
                    endDialog = new AlertDialog.Builder(this).create();
                    endDialog.show();
                    endDialog.setContentView(R.layout.datepick);
                    endDialog.setTitle("设置结束时间");
                    TimePicker timePicker = (TimePicker) endDialog.findViewById(R.id.timepicker);
                    timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
                    timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
                    timePicker.setOnTimeChangedListener(this);
                    DatePicker datePicker = (DatePicker) endDialog.findViewById(R.id.datepicker);
                    datePicker.init(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH),
                            calendar.get(Calendar.DAY_OF_MONTH), this);
                    Button sureBtn = (Button) endDialog.findViewById(R.id.btn_sure);
                    Button cancleBtn = (Button) endDialog.findViewById(R.id.btn_cancle);
                    // The end dialog uses SaveDayClickListener and DismissClickListener instead of
                    // the start-time listeners.
                    sureBtn.setOnClickListener(new SaveDayClickListener(this));
                    cancleBtn.setOnClickListener(new DismissClickListener(this));
                    timePicker.setIs24HourView(true);
                } else {
                    endDialog.show();
                }
                break;
            case remindTag:
                // Works because initViews registered this activity as the view's context-menu
                // creator.
                openContextMenu(v);
                break;
            case repeatTag:
                openContextMenu(v);
                break;
        }
    }

    /**
     * Hides the soft keyboard when a press begins outside the focused EditText, then always passes
     * the event on so normal touch handling continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isOutsideEditText(view, event)) {
                hideKeyboard(view.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * make sure that the touch event occurs outside an EditText
     *
     * @param view  the currently focused view
     * @param event the MotionEvent received by dispatchTouchEvent
     * @return true if there is a need to hide the soft keyboard, false otherwise
     */
    private boolean isOutsideEditText(View view, MotionEvent event) {
        // If the focus is not an EditText, or nothing has focus, this returns false and the
        // keyboard stays. The bounds are strict: an EditText at left 20 and top 100, 300 wide and
        // 50 high, gives right 320 and bottom 150, so a press at (50, 200) fails y < 150 and
        // counts as outside.
        if (view != null && (view instanceof EditText)) {
            int location[] = new int[2];
            view.getLocationInWindow(location);

            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();

            return !(event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    /**
     * hide soft keyboard
     *
     * @param token window token
     */
    private void hideKeyboard(IBinder token) {
        // A null token, as from a view with no window, is ignored.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves a keyboard that was shown with the forced flag.
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void backView(View v) {
        finish();
    }

    /**
     * Saves the form. An empty name only shows the _evcont toast; otherwise the row is written,
     * its id is read back and the alarm is scheduled before the screen closes.
     */
    public void makeSure(View v) {
        if ("".equals(eventNameEdit.getText().toString())) {
            Toast.makeText(this, R.string._evcont, Toast.LENGTH_SHORT).show();
        } else {
            ContentValues values = new ContentValues();
            values.put("startdate", startTimeView.getText().toString());
            values.put("enddate", endTimeView.getText().toString());
            values.put("event", eventNameEdit.getText().toString());
            values.put("retime", remindType);
            values.put("retype", repeatType);

            // Edit mode updates the row with this id; otherwise a new row is inserted.
            if (eventId > -1) {
                updateEvent(values, eventId);
            } else {
                insertEvent(values);
            }

            // 修改时通过id，新增时通过startdate取最后插入的一条，取出事件id，并设置提醒
            ArrayList<ReminderOptions> eventList = eventId > -1
                    ? queryEvents("id = ?", new String[]{String.valueOf(eventId)})
                    : queryEvents("startdate = ?", new String[]{values.getAsString("startdate")});
            // Takes the last matching row and relies on at least one row existing; when adding,
            // events with the same start time are told apart only by this position.
            ReminderOptions event = eventList.get(eventList.size() - 1);
            // Scheduling uses the id read back above rather than eventId, which is -1 for new
            // rows.
            scheduleAlarm(values.getAsString("startdate"),
                    remindType, repeatType, event.getEventId(),
                    values.getAsString("enddate"),
                    values.getAsString("event"));
            LogUtil.log("AddEventDayActivity",
                    "an event inserted into table****");
            // Result 1 is what CalenderOoActivity checks before refreshing its calendar.
            setResult(1);
            finish();
        }
    }

    public void cancle(View v) {
        finish();
    }

    /**
     * Every close, including backView, cancle and makeSure, plays the slide-right transition.
     */
    @Override
    public void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.push_right_in,
                R.anim.push_right_out);
    }

    /**
     * The picker gives a 0-based month, so monthOfYear 2 becomes "3"; the parts are not
     * zero-padded, so day 5 stays "5".
     */
    @Override
    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        selectedDate = new StringBuilder(String.valueOf(year)).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString();
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        // Builds "H:m:00" without padding, so hour 9 and minute 5 give "9:5:00"; seconds are
        // always zero.
        selectedTime = new StringBuilder(String.valueOf(hourOfDay)).append(":").append(minute).append(":00").toString();
    }
}
