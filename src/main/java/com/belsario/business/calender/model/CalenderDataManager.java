/*
 * Holds the term list fetched from the server and turns a selected date into a label of school
 * year, term and teaching week. One shared instance receives the list through setEvents, and
 * getWeekLabel answers from the first term whose dates enclose the selected date.
 */
package com.belsario.business.calender.model;

import com.belsario.business.calender.view.customcalendar.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

public class CalenderDataManager {
	/** 单实例 */
	private static CalenderDataManager instance = null;
	private ArrayList<ScheduleEvent> events = new ArrayList<ScheduleEvent>();

	/**
	 * Creates the shared instance lazily on the first call.
	 */
	public static CalenderDataManager getInstance() {
		if (instance == null) {
			instance = new CalenderDataManager();
		}
		return instance;
	}

	/**
	 * Stores the given list itself; null is allowed and makes getWeekLabel return an empty string.
	 */
	public void setEvents(ArrayList<ScheduleEvent> events) {
		this.events = events;
	}

	/**
	 * 计算所选日期所在的学年、学期与教学周
	 * @param date 所选日期
	 * @return 学年学期与周次文本，不在任何学期内时返回空串
	 */
	public String getWeekLabel(String date) {

		String label = "";
		// Only NumberFormatException is caught; a null start, end or code in a term throws to the
		// caller.
		try {
			java.util.Date currentTime = DateUtil.parseDate(date); // 所选日期
			String schoolYear, schoolTerm, weekString;
			weekString = "";
			if (events != null) {
				for (int i = 0; i < events.size(); i++) {
					ScheduleEvent event = events.get(i);
					// Keeps only the date part of values such as 2013-09-02 00:00:00.
					String xqStart = event.xqStart.split(" ")[0];
					String xqEnd = event.xqEnd.split(" ")[0];
					java.util.Date XQStart_t = DateUtil.parseDate(xqStart,
							"yyyy-MM-dd");
					java.util.Date XQEnd_t = DateUtil.parseDate(xqEnd, "yyyy-MM-dd");
					// 判断所选日期是否在学期内
					if (XQStart_t.before(currentTime)
							&& currentTime.before(XQEnd_t)) {
						// Reached only when the date lies strictly between term start and term
						// end; the loop stops at the first matching term.
						GregorianCalendar gc = new GregorianCalendar();
						Calendar c = Calendar.getInstance();
						c.setFirstDayOfWeek(Calendar.MONDAY);
						c.setTime(XQStart_t);
						int weekOfYear = c.get(Calendar.WEEK_OF_YEAR);
						// 从学期开始日逐日后移，找到下一周的第一天
						int d;
						// Steps forward from the term start until the week-of-year number rises,
						// which lands on the next Monday. If 7 steps pass without a rise, as when
						// the week number wraps at year end, c becomes a calendar set to the
						// current time.
						for (d = 1; d < 8; d++) { // 最多循环7次
							c.add(Calendar.DAY_OF_MONTH, 1);
							if (c.get(Calendar.WEEK_OF_YEAR) > weekOfYear) {
								break;
							}
						}
						if (d >= 8) {
							c = gc;
						}
						String xqlb = event.code;
						// "2013-1" gives year 2013 and term 1; without a hyphen the first four
						// characters form the year, so "20131" gives the same result. A
						// non-numeric term throws and leaves the label empty.
						if (xqlb.contains("-")) {
							String temp[] = xqlb.split("-");
							schoolYear = temp[0];
							schoolTerm = temp[1];
							xqlb = schoolYear + "学年\n" + "第" + Integer.valueOf(schoolTerm) + "学期";
						} else {
							schoolYear = xqlb.substring(0, 4);
							schoolTerm = xqlb.substring(4);
							xqlb = schoolYear + "学年\n" + "第" + Integer.valueOf(schoolTerm) + "学期";
						}
						int dateRange = DateUtil.daysBetween(c.getTime(), currentTime);
						// Dates before that next Monday fall in week 1; otherwise a gap of 11 days
						// gives 11/7+2 = week 3.
						if (dateRange < 0) {
							weekString = " 第1周";
							label = xqlb + weekString;
						} else {
							int weekNum = (dateRange / 7) + 2;
							weekString = " 第" + weekNum + "周";
							label = xqlb + weekString;
						}
						break;
					}
				}
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		return label;
	}
}
