/*
 * Feeds a ViewPager with one-week pages, each a row of seven day cells starting on Monday, reusing
 * a small list of page views by position. bindPage turns a position into a week offset from the
 * current week. fillWeek then walks a Calendar across the row, writing day numbers, lunar or term
 * labels, colours, dots, tags and click listeners. The selected date and the styling fields
 * inherited from CalendarPagerBase are shared with the month adapter.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.business.calender.R;
import com.belsario.business.calender.view.customcalendar.util.DateUtils2;
import com.belsario.business.calender.view.customcalendar.util.LunarDate;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 事件日历PagerAdapter
 */
public class EventCalendarPagerAdapter extends CalendarPagerBase {
    public boolean animating;
    private String today = "";
    private List<View> pages;
    private ArrayList<String> markedDates = new ArrayList<>();
    Handler handler = null;

    public EventCalendarPagerAdapter(List<View> pages, ArrayList<String> marks) {
        this.pages = pages;
        this.markedDates = marks;

        Calendar now = new GregorianCalendar();
        now.setTimeInMillis(System.currentTimeMillis());
        today = DateUtils2.formatDate(now);
        selectedDate = DateUtils2.formatDate(now);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // 9600 weeks; position 4800, half the count, shows the current week.
        return 100 * 24 * 4;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Nothing is removed, because page views are reused for other positions.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    /**
     * 显示已标记日期
     */
    public void setMarkedDates(ArrayList<String> markedDates) {
        this.markedDates = markedDates;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Positions share views modulo the list size, so a view still attached to the container is
        // detached before addView; any exception thrown by addView is ignored.
        ViewGroup p = (ViewGroup) pages.get(position % pages.size());
        if (container.indexOfChild(p) != -1) {
            container.removeView(p);
        }
        try {
            container.addView(p);
        } catch (Exception e) {
        }
        bindPage(p, position);
        return p;
    }

    public void bindPage(ViewGroup page, int position) {
        Calendar c = Calendar.getInstance();
        // Days back to Monday: Monday (2) gives 0, Sunday (1) gives 6 and Saturday (7) gives 5.
        int offset = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        c.add(Calendar.DATE, -offset);

        // Example: position 4801 gives diff -1, so the Calendar moves forward seven days to the
        // next week.
        int diff = getCount() / 2 - position;
        c.add(Calendar.DATE, -7 * diff);
        fillWeek(page, c);
    }


    /**
     * page itself is the row of seven cells; cell j gets the date j days after the Monday passed
     * in.
     */
    void fillWeek(ViewGroup page, Calendar current) {
        ViewGroup week = page;
        for (int j = 0; j < 7; j++) {
            final int day = current.get(Calendar.DATE);
            ViewGroup cal = (ViewGroup) week.getChildAt(j);
            ((TextView) cal.findViewById(R.id.gongli)).setText(day + "");
            // Term start and term end labels take precedence over the lunar date.
            if(semesterStart.equals(DateUtils2.formatDate(current))){  //学期第一天
                ((TextView) cal.findViewById(R.id.nongli)).setText("开学");
            }else if(semesterEnd.equals(DateUtils2.formatDate(current))){  //学期最后一天
                ((TextView) cal.findViewById(R.id.nongli)).setText("期末");

            }else{
                ((TextView) cal.findViewById(R.id.nongli)).setText(new LunarDate(current).toString());
            }
            cal.setTag(DateUtils2.formatDate(current));
            // The listener keeps this same Calendar instance, which the loop will have moved seven
            // days on by the end of the row.
            cal.setOnClickListener(new EventDayClickListener(this, cal, current, page));

            if (today.equals(DateUtils2.formatDate(current))) {  //当日
                cal.findViewById(R.id.cal_container).setBackgroundResource(todayBackground);
                ((TextView) cal.findViewById(R.id.gongli)).setTextColor(normalTextColor);
                ((TextView) cal.findViewById(R.id.nongli)).setTextColor(otherMonthTextColor);

                // Today's cell, when it is not selected, sets its dot here and skips the
                // selected-date styling below; at this point checking today is the same as
                // checking this cell's date.
                if (!selectedDate.equals(today)) {
                    if (markedDates.contains(today)) {  //小圆点
                        cal.findViewById(R.id.imv_point).setVisibility(View.VISIBLE);
                        cal.findViewById(R.id.imv_point).setBackgroundResource(R.drawable.calendar_item_point);
                    } else {
                        cal.findViewById(R.id.imv_point).setVisibility(View.INVISIBLE);
                    }
                    // Every path advances the Calendar by exactly one day per cell, so the row
                    // always covers seven consecutive dates.
                    current.add(Calendar.DATE, 1);
                    continue;
                }
            }else{ //不是当日
                cal.findViewById(R.id.cal_container).setBackgroundResource(normalBackground);
                ((TextView) cal.findViewById(R.id.gongli)).setTextColor(normalTextColor);
                ((TextView) cal.findViewById(R.id.nongli)).setTextColor(otherMonthTextColor);
            }
            if (selectedDate.equals(DateUtils2.formatDate(current))) {  //选中
                cal.findViewById(R.id.cal_container).setBackgroundResource(selectedBackground);  //选中颜色
                ((TextView) cal.findViewById(R.id.gongli)).setTextColor(selectedTextColor);
                ((TextView) cal.findViewById(R.id.nongli)).setTextColor(selectedTextColor);
            } else {
                cal.findViewById(R.id.cal_container).setBackgroundResource(normalBackground);
                ((TextView) cal.findViewById(R.id.gongli)).setTextColor(normalTextColor);
                ((TextView) cal.findViewById(R.id.nongli)).setTextColor(otherMonthTextColor);
            }
            if (markedDates.contains(DateUtils2.formatDate(current))) {  //小圆点
                cal.findViewById(R.id.imv_point).setVisibility(View.VISIBLE);
                cal.findViewById(R.id.imv_point).setBackgroundResource(R.drawable.calendar_item_point);
            } else {
                cal.findViewById(R.id.imv_point).setVisibility(View.INVISIBLE);
            }
            current.add(Calendar.DATE, 1);
        }
    }

    public String getSelectedDate() {
        return selectedDate;
    }
}
