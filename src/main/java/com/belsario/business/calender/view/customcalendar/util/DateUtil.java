package com.belsario.business.calender.view.customcalendar.util;

import java.util.Date;

/**
 * 学期周次计算用的日期工具(解析同 DateUtils2)
 */
public class DateUtil extends DateUtils2 {
	/** 两日期相差的天数(end 在 start 之后为正) */
	public static int daysBetween(Date start, Date end) {
		return (int) Math.floor((end.getTime() - start.getTime()) / 86400000d);
	}
}
