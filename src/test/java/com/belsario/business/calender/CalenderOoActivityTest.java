package com.belsario.business.calender;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.belsario.affairs.AffairsScreens;
import com.belsario.business.calender.view.CalenderOoActivity;
import com.belsario.business.mh.login.PortalCase;
import com.belsario.questionnaire.QuestionNaireActivityTest;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** 日历：显示本月，并按门户替身的学期(getTermWeek)显示今天所在学年学期与周次 */
@RunWith(RobolectricTestRunner.class)
public class CalenderOoActivityTest extends PortalCase {

	@Test
	public void showsMonthAndTermWeekOfToday() throws Exception {
		QuestionNaireActivityTest.login(app, "2019001", "xs2019001");
		CalenderOoActivity a = Robolectric.buildActivity(CalenderOoActivity.class).setup().get();
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月",
				((TextView) a.findViewById(R.id.calender_tv_iyear)).getText().toString());
		// 期望：今天所在学期(替身数据 2024-2030 学年)及周次，学期第一周为开学日所在周
		String expected = "";
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
		Date today = f.parse(f.format(now.getTime()));
		for (String[] t : portal.table("terms").stream().map(r -> new String[] {r.get("code"), r.get("xqstart"), r.get("xqend")}).toArray(String[][]::new)) {
			Date start = f.parse(t[1]), end = f.parse(t[2]);
			if (start.before(today) && today.before(end)) {
				Calendar monday = Calendar.getInstance();
				monday.setTime(start);
				monday.setFirstDayOfWeek(Calendar.MONDAY);
				monday.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
				int week = (int) ((today.getTime() - monday.getTimeInMillis()) / (7 * 86400000L)) + 1;
				String[] c = t[0].split("-");
				expected = c[0] + "学年\n第" + Integer.valueOf(c[1]) + "学期 第" + week + "周";
			}
		}
		String want = expected;
		TextView week = (TextView) a.findViewById(R.id.calender_tv_imonth);
		await(() -> want.equals(week.getText().toString()) ? Boolean.TRUE : Boolean.FALSE);
		assertEquals(want, week.getText().toString());
	}

	/** 月历第一格总是上个月的日子：点它翻到上个月 */
	@Test
	public void greyDayOfTheMonthBeforeTurnsBack() throws Exception {
		CalenderOoActivity a = Robolectric.buildActivity(CalenderOoActivity.class).setup().get();
		Calendar month = Calendar.getInstance();
		ViewGroup page = (ViewGroup) a.findViewById(R.id.calendar_viewpager).findViewWithTag(String.valueOf(month.get(Calendar.MONTH)));
		AffairsScreens.touch(((ViewGroup) page.getChildAt(0)).getChildAt(0));
		month.add(Calendar.MONTH, -1);
		assertEquals(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月",
				((TextView) a.findViewById(R.id.calender_tv_iyear)).getText().toString());
	}
}
