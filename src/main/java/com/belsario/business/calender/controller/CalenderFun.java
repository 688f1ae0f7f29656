/*
 * An Activity base that stores calendar events in the zf_cal_table SQLite table and hands
 * reminders to AlarmScheduler. Each data method builds a fresh CalenderDbHelper, opens the
 * database, runs one query or change keyed by the id column, and closes the database again. Both
 * read methods fill and return the same cached eventList, so a later call overwrites the list an
 * earlier caller received. Leaving the screen, by finish or by the back key, plays a right-slide
 * transition.
 */
package com.belsario.business.calender.controller;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.belsario.business.calender.R;
import com.belsario.business.calender.model.ReminderOptions;
import com.belsario.business.calender.model.db.CalenderDbHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 日历控制类（包含数据库操作与闹铃设置操作）
 */
public class CalenderFun extends FragmentActivity {
	/** 数据库名 */
	private final String DB_NAME = "zf_cal_db";
	/** 表名 */
	private final String TABLE_NAME = "zf_cal_table";
	/** 数据库版本 */
	private final int DB_VERSION = 1;

	/** 日程安排缓存列表 */
	private ArrayList<ReminderOptions> eventList;

	/**
	 * 打开后立即关闭数据库（确保数据库已创建）
	 */
	public void closeDatabase() {
		// Opening the database runs CalenderDbHelper.onCreate when the file does not exist yet, so
		// this call only ensures that the table is there.
		CalenderDbHelper dbHelper = new CalenderDbHelper(this, DB_NAME, null,
				DB_VERSION);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.close();
	}

	/**
	 * 查询数据库中的日程安排
	 * 
	 * @return 日程安排列表
	 */
	public ArrayList<ReminderOptions> queryEvents(String selection, String[] args) {
		// The list is created once and cleared on every call, so both read methods reuse and
		// return this same instance.
		if (eventList == null) {
			eventList = new ArrayList<ReminderOptions>();
		}
		eventList.clear();
		CalenderDbHelper dbHelper = new CalenderDbHelper(this, DB_NAME, null,
				DB_VERSION);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// selection and args go straight into the WHERE clause; passing null for both returns
		// every row, in no set order.
		Cursor cs = db.query(TABLE_NAME, new String[] { "id", "startdate",
				"enddate", "event", "retime", "retype" }, selection, args,
				null, null, null);
		while (cs.moveToNext()) {
			int id = cs.getInt(cs.getColumnIndex("id"));
			String startdate = cs.getString(cs.getColumnIndex("startdate"));
			String enddate = cs.getString(cs.getColumnIndex("enddate"));
			String eventText = cs.getString(cs.getColumnIndex("event"));
			// retime and retype hold list indexes, not minutes; ReminderOptions maps them to
			// labels and throws if they fall outside its arrays.
			int rAdvanceIndex = cs.getInt(cs.getColumnIndex("retime"));
			int rRepeatIndex = cs.getInt(cs.getColumnIndex("retype"));
			ReminderOptions item = new ReminderOptions(id, startdate, enddate,
					eventText, rAdvanceIndex, rRepeatIndex);
			eventList.add(item);
		}
		db.close();
		return eventList;
	}

	/**
	 * 加载日程安排（含全部）
	 * 
	 * @return 日程安排列表
	 */
	public ArrayList<ReminderOptions> loadAllEvents() {
		if (eventList == null) {
			eventList = new ArrayList<ReminderOptions>();
		}
		eventList.clear();
		CalenderDbHelper dbHelper = new CalenderDbHelper(this, DB_NAME, null,
				DB_VERSION);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Sorting the text column in descending order gives newest first, because strings in the
		// form yyyy-MM-dd HH:mm:ss sort in time order.
		Cursor cs = db.query(TABLE_NAME, new String[] { "id", "startdate",
				"enddate", "event", "retime", "retype" }, null, null, null,
				null, "startdate desc");
		while (cs.moveToNext()) {
			int id = cs.getInt(cs.getColumnIndex("id"));
			String startdate = cs.getString(cs.getColumnIndex("startdate"));
			String enddate = cs.getString(cs.getColumnIndex("enddate"));
			String eventText = cs.getString(cs.getColumnIndex("event"));
			int rAdvanceIndex = cs.getInt(cs.getColumnIndex("retime"));
			int rRepeatIndex = cs.getInt(cs.getColumnIndex("retype"));
			ReminderOptions item = new ReminderOptions(id, startdate, enddate,
					eventText, rAdvanceIndex, rRepeatIndex);
			eventList.add(item);
		}
		db.close();
		return eventList;
	}

	/**
	 * 批量删除数据库中的日程
	 * 
	 * @param itemsChecked
	 *            要删除的日程ID列表
	 */
	public void deleteEvents(ArrayList<Integer> itemsChecked) {
		CalenderDbHelper dbHelper = new CalenderDbHelper(this, DB_NAME, null,
				DB_VERSION);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// Runs one DELETE per ID; an ID with no matching row changes nothing, and an empty list
		// deletes nothing.
		for (int index = 0; index < itemsChecked.size(); index++) {
			db.delete(TABLE_NAME, "id=?",
					new String[] { String.valueOf(itemsChecked.get(index)) });
		}
		db.close();
	}

	/**
	 * 删处数据库中的某个日程
	 * 
	 * @param recordId
	 *            记录ID
	 */
	public void deleteEvent(int recordId) {
		CalenderDbHelper dbHelper = new CalenderDbHelper(this, DB_NAME, null,
				DB_VERSION);
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		db.delete(TABLE_NAME, "id=?", new String[] { String.valueOf(recordId) });
		db.close();
	}

	/**
	 * 插入一条日程
	 * 
	 * @param values
	 *            新增的日程信息
	 */
	public void insertEvent(ContentValues values) {
		CalenderDbHelper dbHelper = new CalenderDbHelper(this, DB_NAME, null,
				DB_VERSION);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Keys in values must match the table's column names; when id is left out, autoincrement
		// assigns it.
		db.insert(TABLE_NAME, null, values);
		db.close();
	}

	/**
	 * 更新一条日程
	 * 
	 * @param values
	 *            更新的日程信息
	 * @param recordId
	 *            记录ID
	 */
	public void updateEvent(ContentValues values, int recordId) {
		CalenderDbHelper dbHelper = new CalenderDbHelper(this, DB_NAME, null,
				DB_VERSION);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		// Only the columns present in values change; a recordId with no matching row updates
		// nothing.
		db.update(TABLE_NAME, values, "id=?",
				new String[] { String.valueOf(recordId) });
		db.close();
	}

	@SuppressLint("SimpleDateFormat")
	/**
	 * 获取当前系统日期（含时间）
	 * @return String 系统时间
	 * */
	public String getCurrentDateTime() {
		String timeString = null;
		Calendar currentTime = Calendar.getInstance();
		// Uses the device's default time zone and the same pattern that AlarmScheduler parses, for
		// example 2013-09-09 10:09:09.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		java.util.Date curDate = new java.util.Date();
		curDate.setTime(currentTime.getTimeInMillis());
		timeString = formatter.format(curDate);
		return timeString;
	}

	/**
	 * 获取当前系统时间
	 * 
	 * @return 当前时间（HH:mm:ss）
	 */
	@SuppressLint("SimpleDateFormat")
	public String getCurrentTime() {
		String timeString = null;
		Calendar currentTime = Calendar.getInstance();
		// Works like getCurrentDateTime but keeps only the time of day.
		SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
		java.util.Date curDate = new java.util.Date();
		curDate.setTime(currentTime.getTimeInMillis());
		timeString = formatter.format(curDate);
		return timeString;
	}

	@Override
	public void finish() {
		super.finish();
		// Must follow super.finish() so that it replaces the default exit animation.
		overridePendingTransition(R.anim.push_right_in,
				R.anim.push_right_out);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key closes the screen through the overridden finish, so the slide animation
		// plays.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 退出本界面
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置到时提醒
	 * 
	 * @param startDate
	 *            开始时间（如：2013-09-09 10:09:09）
	 * @param advanceIndex
	 *            提前提醒
	 * @param retype
	 *            重复提醒
	 * @param _id
	 *            记录ID
	 * @param eventText
	 *            事件描述（来自详情）
	 * @param title
	 *            事件标题（来自列表）
	 */
	public void scheduleAlarm(String startDate, int advanceIndex, int retype,
			int _id, String eventText, String title) {
		// Passes this activity as the Context; AlarmScheduler turns the advance index into an
		// alarm time.
		AlarmScheduler.scheduleAlarm(this, startDate, advanceIndex, retype, _id, eventText, title);
	}
}
