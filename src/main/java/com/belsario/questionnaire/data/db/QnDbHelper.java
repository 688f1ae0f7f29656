/*
 * Creates the local SQLite schema the first time the database is opened. It makes one table of
 * questionnaires and one of questions, and each question row points at its questionnaire through
 * qn_id.
 */
package com.belsario.questionnaire.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QnDbHelper extends SQLiteOpenHelper {
	public final static int VERSION = 1; // 数据库版本
	public QnDbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table zf_qn_table(id integer primary key autoincrement,"
				+ "qn_name text, qn_remark text,qn_intro text,savetime datetime)");
		// qn_id is a plain integer column, so the schema itself does not link or cascade question
		// rows to their questionnaire. qt_selection holds all of a question's options as a single
		// text value.
		db.execSQL("create table zf_qt_table(id integer primary key autoincrement,"
				+ "qt_name text, qn_id integer, qt_selection text, qt_type integer ," +
				"qt_maxsel integer)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

	}
}
