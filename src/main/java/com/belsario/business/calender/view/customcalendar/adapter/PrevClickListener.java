/*
 * Sends message 101 to the month adapter's handler when clicked. Month-grid cells outside the
 * page's month that are not from the following month get this listener, and nothing happens while
 * no handler is set.
 */
package com.belsario.business.calender.view.customcalendar.adapter;

import android.os.Message;
import android.view.View;

/**
 * 非本月日期点击监听器，发送消息101
 */
class PrevClickListener implements View.OnClickListener {
    final CalendarPagerAdapter pager;

    PrevClickListener(CalendarPagerAdapter pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View view) {
        if (pager.handler != null) {
            Message msg = pager.handler.obtainMessage();
            msg.what = 101;
            pager.handler.sendMessage(msg);
        }
    }
}
