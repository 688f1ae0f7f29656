/*
 * Creates and opens the SQLite database for saved logins: a single table of time, account name and
 * password, with no key or uniqueness constraint, so AccountStore checks for an existing account
 * itself.
 */
package com.belsario.core.avatar;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class AvatarDatabaseHelper extends SQLiteOpenHelper {
	private static AvatarDatabaseHelper instance;
	public static final String DATABASE_NAME = "db_zf_avatars";
	public static final String TABLE_NAME = "zf_avatars_table";
	public static final String COLUMN_ACCOUNT = "accout";
	public static final String COLUMN_PASSWORD = "password";
	public static final String COLUMN_TIME = "time";
	private static String CREATE_TABLE_SQL = "create table if not exists "
			+ TABLE_NAME + "(" + COLUMN_TIME + " integer," + COLUMN_ACCOUNT
			+ " text," + COLUMN_PASSWORD + " text)";

	public AvatarDatabaseHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	/**
	 * The first Context passed is kept in the single helper for the life of the process, and each
	 * call returns a writable handle, which AccountStore closes after most operations.
	 */
	public synchronized static SQLiteDatabase getDatabase(
			Context context) {
		if (null == instance) {
			instance = new AvatarDatabaseHelper(context, DATABASE_NAME,
					null, 1);
		}
		return instance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE_SQL);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Only an increase in version drops the table, discarding saved logins, before it is
		// recreated.
		if (newVersion > oldVersion)
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_NAME);
		onCreate(db);
	}

}
