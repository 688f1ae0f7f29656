/*
 * Callback contract for receiving a ViewPager through bindPager.
 */
package com.belsario.business.calender.view.customcalendar.listener;

import android.support.v4.view.ViewPager;

public interface PagerListener {
    void bindPager(ViewPager pager);
}
