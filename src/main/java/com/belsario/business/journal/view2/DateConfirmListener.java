/*
 * Confirms a pick in the activity's date dialog by reading and writing the activity's
 * selectedDate, today, timeText and dateDialog fields directly, so the activity must set them
 * before any click.
 */
package com.belsario.business.journal.view2;

import android.view.View;
import android.widget.Toast;

import com.belsario.business.calender.view.customcalendar.util.DateUtils2;

class DateConfirmListener implements View.OnClickListener {

    final JournalWritePageAty activity;

    DateConfirmListener(JournalWritePageAty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // 选定日期不晚于今天则设为日志完成时间，否则弹出提示
        if (DateUtils2.parseDate(activity.selectedDate, "yyyy-MM-dd")
                .before(DateUtils2.parseDate(activity.today, "yyyy-MM-dd"))
                || DateUtils2.parseDate(activity.selectedDate, "yyyy-MM-dd")
                        .equals(DateUtils2.parseDate(activity.today,
                                "yyyy-MM-dd"))) {
            // Dates equal to today are accepted as well as earlier ones, and the shown text is
            // formatted through the activity's dateFormat.
            activity.timeText
                    .setText(activity.dateFormat.format(DateUtils2.parseDate(
                            activity.selectedDate, "yyyy-MM-dd")));

        } else {
            Toast.makeText(activity, "请选择今天或今天之前的时间！",
                    Toast.LENGTH_SHORT).show();
            // A rejected date is rolled back to whatever the time text currently shows.
            activity.selectedDate = activity.timeText.getText().toString();
        }
        activity.dateDialog.dismiss();
    }
}
