/*
 * Fetches two facts about a term from a web service for one academic year and semester: the start
 * date and the number of teaching weeks. Each fact is reported to a listener as it arrives. The
 * constructor fires both requests at once, and each task's callback sets its loaded flag, updates
 * the shared fields and calls notifyIfReady. Once both flags are set, the last day of the term is
 * derived from the start date and week count and passed to onDisplayDateComputed.
 */
package com.belsario.af.termcalendar;

import android.content.Context;

import com.belsario.af.BaseResponseParser.XmlDocument;
import com.belsario.core.codes.KeyValue;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.util.ServerUtil;
import com.belsario.core.webservice.WebServiceConnector;
import com.belsario.util.AppUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.dom4j.Element;

/**
 * 教务日历WebService数据加载器（开学日期、教学周总数）。
 */
public class TermWeekLoader {

	/** 上下文 */
	private Context context = null;
	/** 数据加载监听 */
	private TermWeekListener listener = null;

	/** 开学日期是否已加载 */
	private boolean startDateLoaded = false;
	/** 当前学期开学日期 */
	private String startDateText = "";
	/** 开学日期的年 */
	private int startYear = -1;
	/** 开学日期的月 */
	private int startMonth = -1;
	/** 开学日期的日 */
	private int startDay = -1;

	/** 学期最后一天的年（开学日期加教学周总数推算） */
	private int displayYear = -1;
	/** 学期最后一天的月 */
	private int displayMonth = -1;
	/** 学期最后一天的日 */
	private int displayDay = -1;

	/** 教学周总数是否已加载 */
	private boolean weekCountLoaded = false;
	/** 教学周总数 */
	private int weekCount = 0;
	/** 学年 */
	private String academicYear = "";
	/** 学期 */
	private String semester = "";

	/**
	 * 数据加载监听。
	 */
	public interface TermWeekListener {
		void onStartDate(int year, int month, int day);

		void onWeekCount(int weekCount);

		void onDisplayDateComputed(int year, int month, int day);
	}

	public TermWeekLoader(Context context, TermWeekListener listener,
			String academicYear, String semester) {
		// The fields are assigned before the tasks are created because each task's constructor
		// reads academicYear and semester to build its request immediately.
		this.context = context;
		this.listener = listener;
		this.academicYear = academicYear;
		this.semester = semester;
		new TermStartDateTask();
		new TermWeekCountTask();
	}

	/**
	 * 加载开学日期的请求。
	 */
	private class TermStartDateTask extends WebServiceConnector {

		@Override
		public void taskexecute(String data, boolean cache) {
			startDateLoaded = true;
			// For a cached response nothing is parsed, so the listener receives the current
			// fields, which are -1 each until a fresh response sets them.
			if (!cache) {
				String startDate = parseStartDate(data);
				startDateText = startDate;
				// Expects three hyphen-separated parts, year, month and day. The month is reduced
				// by 1 to the zero-based form Calendar uses, so month 9 becomes 8. Any other shape
				// leaves the previous values in place.
				String[] temp = startDate.split("-");
				if (temp != null && temp.length == 3) {
					startYear = AppUtil.toInt(temp[0]);
					startMonth = AppUtil.toInt(temp[1]) - 1;
					startDay = AppUtil.toInt(temp[2]);
				}
			}
			listener.onStartDate(startYear, startMonth, startDay);
			notifyIfReady();
		}

		public TermStartDateTask() {
			startDateLoaded = false;
			List<KeyValue> temp = new ArrayList<KeyValue>();
			temp.add(new KeyValue("xn", academicYear));
			temp.add(new KeyValue("xq", semester));
			temp.add(new KeyValue("count", "0"));

			// The signature covers the academic year and semester joined by &, and is sent as
			// strKey alongside the other parameters.
			String code = UserInfo.getInstance().signRequest(
					academicYear + "&" + semester);
			temp.add(new KeyValue("strKey", code));

			asyncConnect("http://service.jw.com/", "GetKXDYTJK",
					ServerUtil.getServerUrl(context)
							+ "/zftal-mobile/webservice/jw/EducationalPortXMLService",
					temp);
		}

		private String parseStartDate(String data) {
			if (data == null || "".equals(data)) {
				return "";
			}
			Element root = XmlDocument.parse(data).getRootElement();

			// Only the first row element is read; with no row the result is empty.
			List<Element> items = root.elements("row");
			if (items != null && items.size() > 0) {
				Element e = items.get(0);
				return e.elementText("NYR");
			}
			return "";
		}
	}

	/**
	 * 加载教学周总数的请求。
	 */
	private class TermWeekCountTask extends WebServiceConnector {

		@Override
		public void taskexecute(String data, boolean cache) {
			weekCountLoaded = true;
			// A cached response keeps the previous weekCount, which is 0 until a fresh response is
			// parsed.
			if (!cache) {
				weekCount = parseWeekCount(data);
			}
			listener.onWeekCount(weekCount);
			notifyIfReady();
		}

		public TermWeekCountTask() {
			weekCountLoaded = false;
			List<KeyValue> temp = new ArrayList<KeyValue>();
			temp.add(new KeyValue("xn", academicYear));
			temp.add(new KeyValue("xq", semester));
			temp.add(new KeyValue("count", "0"));

			String code = UserInfo.getInstance().signRequest(
					academicYear + "&" + semester);
			temp.add(new KeyValue("strKey", code));

			asyncConnect("http://service.jw.com/", "GetZZCJK",
					ServerUtil.getServerUrl(context)
							+ "/zftal-mobile/webservice/jw/EducationalPortXMLService",
					temp);
		}

		private int parseWeekCount(String data) {
			if (data == null || "".equals(data)) {
				return 0;
			}
			Element root = XmlDocument.parse(data).getRootElement();

			List<Element> items = root.elements("row");
			if (items != null && items.size() > 0) {
				Element e = items.get(0);
				String countStr = e.elementText("DJZ");
				if (countStr != null && !"".equals(countStr)) {
					return AppUtil.toInt(countStr);
				}
			}

			return 0;
		}

		@SuppressWarnings("unused")
		private void onCountUpdated() {
		}
	}

	/**
	 * 两个请求都返回后推算学期最后一天并通知监听。
	 */
	private void notifyIfReady() {
		if (startDateLoaded && weekCountLoaded) {
			computeDisplayDate();
			listener.onDisplayDateComputed(displayYear, displayMonth,
					displayDay);
		}
	}

	private void computeDisplayDate() {
		// When the start date is missing or weekCount is 0, the display fields keep their last
		// values (-1 initially), and the listener still receives them.
		if (startYear >= 0 && startMonth >= 0 && startDay >= 0
				&& weekCount > 0) {
			// The start day counts as day 1, so adding weekCount * 7 - 1 days lands on the last
			// day of the final week; 18 weeks adds 125 days. The 24L widens the day count to long
			// before it is multiplied into milliseconds.
			long t = AppUtil.toMillis(startYear, startMonth, startDay, 0, 0, 0)
					+ (weekCount * 7 - 1) * 24L * 3600L * 1000L;
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(t);
			displayYear = cal.get(Calendar.YEAR);
			displayMonth = cal.get(Calendar.MONTH);
			displayDay = cal.get(Calendar.DAY_OF_MONTH);
		}
	}
}
