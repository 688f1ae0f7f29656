package com.belsario.business.calender.view.customcalendar.adapter;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;

import com.belsario.business.calender.R;

/**
 * 月/周日历 PagerAdapter 的共同状态：选中日期、学期起止日与日期格的颜色
 */
public abstract class CalendarPagerBase extends PagerAdapter {
	/** 选中的日期 yyyy-MM-dd */
	public static String selectedDate = "";
	/** 最近点击的日期 */
	public static String clickedDate = "";
	/** 正在处理点击 */
	public static boolean selecting;
	/** 学期第一天、最后一天 yyyy-MM-dd */
	public static String semesterStart = "";
	public static String semesterEnd = "";

	static int todayBackground = R.color.calendar_date_bg;
	static int normalBackground = android.R.color.transparent;
	static int selectedBackground = R.color.calendar_bg_start;
	static int normalTextColor = Color.parseColor("#333333");
	static int otherMonthTextColor = Color.parseColor("#999999");
	static int selectedTextColor = Color.WHITE;
}
