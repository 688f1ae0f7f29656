package com.belsario.business.calender.view.customcalendar.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsario.business.calender.R;
import com.belsario.business.calender.controller.CalenderFun;
import com.belsario.business.calender.model.CalenderDataManager;
import com.belsario.business.calender.model.ReminderOptions;
import com.belsario.business.calender.model.ScheduleEvent;
import com.belsario.business.calender.task.WeekTermTask;
import com.belsario.business.calender.task.listener.WeekTermListener;
import com.belsario.business.calender.view.EventDetailActivity;
import com.belsario.business.calender.view.customcalendar.adapter.CalendarPagerAdapter;
import com.belsario.business.calender.view.customcalendar.adapter.CalendarPagerBase;
import com.belsario.business.calender.view.customcalendar.adapter.EventListAdapter;
import com.belsario.business.calender.view.customcalendar.util.DateUtils2;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.SharedPrefs;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 月历 Fragment：月历翻页、选中日的事件列表、所在学期周次(getTermWeek)
 */
public class CalendarFragment extends Fragment implements WeekTermListener {

	/** 选中某日时加载该日事件 */
	public interface OnDaySelectedListener {
		void onDaySelected(EventListAdapter holder, String date);
	}

	/** 当月所在的 ViewPager 位置 */
	private static final int TODAY_POSITION = 1200;

	private ArrayList<String> marks = new ArrayList<String>();
	private OnDaySelectedListener dayEventLoader;
	private List<View> pages = new ArrayList<View>();
	private CalendarPagerAdapter adapter;
	private EventListAdapter listAdapter;
	private ViewPager pager;
	private TextView tvYearMonth, tvWeek;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 90) {
				loadSelectedDay();
			} else if (msg.what == 101) {
				pager.setCurrentItem(pager.getCurrentItem() - 1);
			} else if (msg.what == 102) {
				pager.setCurrentItem(pager.getCurrentItem() + 1);
			}
		}
	};

	public CalendarFragment() {
	}

	public CalendarFragment(ArrayList<ReminderOptions> events) {
		setMarks(events);
	}

	private void setMarks(ArrayList<ReminderOptions> events) {
		marks = new ArrayList<String>();
		for (ReminderOptions e : events) {
			marks.add(e.getStartDate().split(" ")[0]);
		}
	}

	public void setDayEventLoader(OnDaySelectedListener loader) {
		dayEventLoader = loader;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_my_calender, container, false);
		tvYearMonth = (TextView) v.findViewById(R.id.calender_tv_iyear);
		tvWeek = (TextView) v.findViewById(R.id.calender_tv_imonth);
		pager = (ViewPager) v.findViewById(R.id.calendar_viewpager);
		for (int i = 0; i < 3; i++) {
			pages.add(inflater.inflate(R.layout.mouth, pager, false));
		}
		adapter = new CalendarPagerAdapter(pages, marks);
		adapter.setHandler(handler);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showMonth(position);
			}
		});
		pager.setCurrentItem(TODAY_POSITION);
		showMonth(TODAY_POSITION);

		listAdapter = new EventListAdapter(getActivity(), new ArrayList<ReminderOptions>());
		ListView list = (ListView) v.findViewById(R.id.list);
		list.setAdapter(listAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), EventDetailActivity.class);
				intent.putExtra("eventID", listAdapter.getPositionOf(view));
				startActivity(intent);
			}
		});
		loadSelectedDay();
		new WeekTermTask(getActivity(), this, DateUtils2.formatDate(Calendar.getInstance()),
				AppUtil.getServerUrl(getActivity()) + "/zftal-mobile/webservice/newmobile/MobileLoginXMLService",
				SharedPrefs.getToken(getActivity().getApplicationContext()));
		return v;
	}

	private void showMonth(int position) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, position - TODAY_POSITION);
		tvYearMonth.setText(c.get(Calendar.YEAR) + "年" + (c.get(Calendar.MONTH) + 1) + "月");
	}

	/** 重绘当前及两侧的月页 */
	private void rebind() {
		int cur = pager.getCurrentItem();
		for (int p = cur - 1; p <= cur + 1; p++) {
			adapter.bindPage((ViewGroup) pages.get(p % pages.size()), p, marks);
		}
	}

	/** 显示选中日的事件与周次 */
	private void loadSelectedDay() {
		String date = adapter.getSelectedDate();
		if (dayEventLoader != null) {
			dayEventLoader.onDaySelected(listAdapter, date);
		}
		tvWeek.setText(CalenderDataManager.getInstance().getWeekLabel(date));
	}

	/** 选中的日期 yyyy-MM-dd */
	public String getSelectedTime() {
		return adapter == null ? "" : adapter.getSelectedDate();
	}

	public void refresh() {
		updateEvents(((CalenderFun) getActivity()).queryEvents(null, null));
	}

	public void updateEvents(ArrayList<ReminderOptions> events) {
		setMarks(events);
		adapter.setMarkedDates(marks);
		rebind();
		loadSelectedDay();
	}

	public void backToToday() {
		adapter.setSelectedDate(DateUtils2.formatDate(Calendar.getInstance()));
		pager.setCurrentItem(TODAY_POSITION);
		rebind();
		loadSelectedDay();
	}

	@Override
	public void onEventsLoaded(ArrayList<ScheduleEvent> events) {
		CalenderDataManager.getInstance().setEvents(events);
		String today = DateUtils2.formatDate(Calendar.getInstance());
		for (ScheduleEvent e : events) {
			String start = e.getXqStart().split(" ")[0], end = e.getXqEnd().split(" ")[0];
			if (CalendarPagerBase.semesterStart.isEmpty() || start.compareTo(today) <= 0 && today.compareTo(end) <= 0) {
				CalendarPagerBase.semesterStart = start;
				CalendarPagerBase.semesterEnd = end;
			}
		}
		if (isAdded()) {
			rebind();
			loadSelectedDay();
		}
	}

	@Override
	public void onError(String error) {
	}
}
