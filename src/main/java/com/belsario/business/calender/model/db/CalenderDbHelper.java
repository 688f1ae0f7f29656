/*
 * Creates the zf_cal_table schema on first open of the calendar database; the version comes from
 * the caller's constructor argument, not from DATABASE_VERSION.
 */
package com.belsario.business.calender.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * 
 * 数据库创建
 */
public class CalenderDbHelper extends SQLiteOpenHelper {
	private static final String TAG = "CalenderDbHelper";
	/** 数据库版本 */
	public static final int DATABASE_VERSION = 2;

	public CalenderDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(TAG, "create Database------------->");
		// retime and retype hold the list indexes that ReminderOptions maps to labels; id
		// increments on its own.
		db.execSQL("create table zf_cal_table(id integer primary key autoincrement," +
				"startdate datetime,enddate datetime,event text,retime integer,retype integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only logs, so raising the version leaves the existing table and rows unchanged.
		Log.i(TAG, "update Database------------->");
	}
}
