/*
 * Feeds a ViewPager with month pages, each a 6-by-7 grid of day cells, reusing a small list of
 * page views by position. Each bind works out which month a position shows and rewinds a Calendar
 * to the Monday that opens the grid. It then walks the Calendar across all 42 cells, writing day
 * numbers, lunar or term labels, dots, colours, tags and click listeners. The selected date, the
 * clicked date and the selecting flag are static fields shared with DayClickListener and
 * DayClickDelayTask. A Handler, when set, receives messages 90, 91, 101 and 102 from this adapter
 * and its listeners.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.os.Handler;
import android.os.Message;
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
 * 日历PagerAdapter
 */
public class CalendarPagerAdapter extends CalendarPagerBase {
    /**
     * Today's date in DateUtils2 format, fixed when the adapter is built; each cell compares its
     * own formatted date against it.
     */
    private String today = "";
    public boolean animating;
    private List<View> pages;
    /**
     * Dates in DateUtils2 format that get a dot; fillWeeks reads this field.
     */
    private ArrayList<String> markedDates = new ArrayList<>();
    Handler handler = null;

    View.OnClickListener prevClickListener = new PrevClickListener(this);
    View.OnClickListener nextClickListener = new NextClickListener(this);

    /**
     * Sets today and the shared selected date to the current day, so building an adapter resets
     * the selection.
     */
    public CalendarPagerAdapter(List<View> pages, ArrayList<String> marks) {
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
        // 2400 pages; bindPage treats position 1200 as the current month, leaving 100 years of
        // months on each side.
        return 100 * 24;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Nothing is removed, because the same page views are reused for other positions.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are shared by position modulo the list size, so a view may still be attached for
        // another position; it is detached first because addView rejects a child that already has
        // a parent.
        ViewGroup p = (ViewGroup) pages.get(position % pages.size());
        if (container.indexOfChild(p) != -1) {
            container.removeView(p);
        }
        try {
            container.addView(p);
        } catch (Exception e) {
            e.printStackTrace();
        }
        bindPage(p, position, markedDates);
        return p;
    }

    /**
     * 显示已标记日期
     */
    public void setMarkedDates(ArrayList<String> markedDates) {
        this.markedDates = markedDates;
    }

    public void bindPage(ViewGroup page, int position, ArrayList<String> markedDates) {
        Calendar c = Calendar.getInstance();
        // Example: position 1199 gives diff 1, the month before the current one; the tag then
        // stores that month as a value from 0 to 11.
        int diff = 1200 - position;
        c.add(Calendar.MONTH, -diff);
        page.setTag(c.get(Calendar.MONTH) + "");
        c.add(Calendar.DATE, -(c.get(Calendar.DATE) - 1));
        // After moving to day 1, this steps back to the Monday on or before it, and back a full
        // week when day 1 is itself a Monday. Example: a month starting on a Wednesday
        // (DAY_OF_WEEK 4) gives offset 2 and steps back two days; a Sunday start gives offset -1
        // and steps back six days.
        int offset = c.get(Calendar.DAY_OF_WEEK) - 2;
        c.add(Calendar.DATE, -offset < 0 ? -offset : -offset - 7);

        fillWeeks(page, c);
    }

    /**
     * 填充日历
     */
    final void fillWeeks(ViewGroup page, Calendar current) {
        for (int i = 0; i < 6; i++) { //6行
            ViewGroup week = (ViewGroup) page.getChildAt(i);
            for (int j = 0; j < 7; j++) {  //7列
                // Every branch advances current by one day per cell, so after the loops it stands
                // 42 days past the first cell; DayClickListener relies on this.
                final int day = current.get(Calendar.DATE);
                final ViewGroup cal = (ViewGroup) week.getChildAt(j);
                ((TextView) cal.findViewById(R.id.gongli)).setText(day + "");
                // 根据记录的日期进一步确定显示的农历，以及图例
                // 若为学期第一天，则显示"开学"，最后一天显示"期末"
                if (semesterStart.equals(DateUtils2.formatDate(current))) {  //学期第一天
                    ((TextView) cal.findViewById(R.id.nongli)).setText("开学");
                } else if (semesterEnd.equals(DateUtils2.formatDate(current))) {  //学期最后一天
                    ((TextView) cal.findViewById(R.id.nongli)).setText("期末");

                } else {
                    ((TextView) cal.findViewById(R.id.nongli)).setText(new LunarDate(current).toString());
                }
                if (markedDates.contains(DateUtils2.formatDate(current))) {
                    cal.findViewById(R.id.imv_point).setVisibility(View.VISIBLE);
                    cal.findViewById(R.id.imv_point).setBackgroundResource(R.drawable.calendar_item_point);
                } else {
                    cal.findViewById(R.id.imv_point).setVisibility(View.INVISIBLE);
                }
                cal.setTag(DateUtils2.formatDate(current));

                cal.setOnClickListener(new DayClickListener(this, cal, current, page));

                if (today.equals(DateUtils2.formatDate(current))) {
                    cal.findViewById(R.id.cal_container).setBackgroundResource(todayBackground);  //当日颜色
                    ((TextView) cal.findViewById(R.id.gongli)).setTextColor(normalTextColor);
                    ((TextView) cal.findViewById(R.id.nongli)).setTextColor(otherMonthTextColor);

                    // 选中的是当日时继续按选中状态绘制
                    if (!selectedDate.equals(today)) {
                        // Today's cell, when it is not selected, gets only the out-of-month
                        // handling and then skips the selected-date styling below.
                        if (Integer.parseInt((String) page.getTag()) != current.get(Calendar.MONTH)) {
                            ((TextView) cal.findViewById(R.id.gongli)).setTextColor(otherMonthTextColor);
                            ((TextView) cal.findViewById(R.id.nongli)).setTextColor(otherMonthTextColor);
                            // A difference of 1 modulo 12 marks the next month, so a January cell
                            // on a December page counts as next; every other month gets the
                            // previous-month listener.
                            if ((current.get(Calendar.MONTH) - Integer.parseInt((String) page.getTag()) + 12) % 12 == 1) {
                                cal.setOnClickListener(nextClickListener);
                            } else {
                                cal.setOnClickListener(prevClickListener);
                            }
                        }
                        current.add(Calendar.DATE, 1);
                        continue;
                    }
                }
                else {
                    cal.findViewById(R.id.cal_container).setBackgroundResource(normalBackground);
                    ((TextView) cal.findViewById(R.id.gongli)).setTextColor(normalTextColor);

                }

                if (selectedDate.equals(DateUtils2.formatDate(current))) {
                    cal.findViewById(R.id.cal_container).setBackgroundResource(selectedBackground);  //选中颜色
                    ((TextView) cal.findViewById(R.id.gongli)).setTextColor(selectedTextColor);
                    ((TextView) cal.findViewById(R.id.nongli)).setTextColor(selectedTextColor);
                    // Message 91 carries the row index of the selected cell, telling the receiver
                    // which of the six weeks holds it.
                    if (handler != null) {
                        Message msg = handler.obtainMessage();
                        msg.obj = i;
                        msg.what = 91;
                        handler.sendMessage(msg);
                    }
                } else {
                    cal.findViewById(R.id.cal_container).setBackgroundResource(normalBackground);

                    ((TextView) cal.findViewById(R.id.gongli)).setTextColor(normalTextColor);

                    ((TextView) cal.findViewById(R.id.nongli)).setTextColor(otherMonthTextColor);

                }

                // Cells outside the page's month replace the DayClickListener set above with the
                // next-month or previous-month listener.
                if (Integer.parseInt((String) page.getTag()) != current.get(Calendar.MONTH)) {
                    ((TextView) cal.findViewById(R.id.gongli)).setTextColor(otherMonthTextColor);
                    ((TextView) cal.findViewById(R.id.nongli)).setTextColor(otherMonthTextColor);
                    if ((current.get(Calendar.MONTH) - Integer.parseInt((String) page.getTag()) + 12) % 12 == 1) {
                        cal.setOnClickListener(nextClickListener);
                    } else {
                        cal.setOnClickListener(prevClickListener);
                    }

                    current.add(Calendar.DATE, 1);
                } else {
                    cal.setAlpha(1.0f);
                    current.add(Calendar.DATE, 1);
                }
            }
        }
    }

    public String getSelectedDate() {
        return selectedDate;
    }

    public String getClickedDate() {
        return clickedDate;
    }

    public void setSelectedDate(String date) {
        CalendarPagerAdapter.selectedDate = date;
    }

}
