/*
 * Opens the followed-contacts SQLite database through one lazily created helper and defines the
 * table and column names used by FollowsDao. getDatabase is synchronized so that only one helper
 * is built, and each call returns a writable handle from it. When the schema version goes up, the
 * table is dropped and recreated, so stored follows are lost.
 */
package com.belsario.business.mh.directories.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class FollowsDbHelper extends SQLiteOpenHelper {
    /**
     * Column order here is name, phone, photo_id; the DAO accesses columns by name, so the order
     * does not matter to it.
     */
    private String createSql = "create table if not exists zf_follows_table (name text,phone text,photo_id integer)";
    private static FollowsDbHelper instance;
    public static final String followsTable="zf_follows_table";
    public static final String columnName="name";
    public static final String columnPhone="phone";
    public static final String columnPhotoId="photo_id";

    public FollowsDbHelper(Context context, String name,
                           SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static synchronized SQLiteDatabase getDatabase(Context context) {
        // The first Context passed in is kept by the helper for all later calls.
        if (instance == null)
            instance = new FollowsDbHelper(context, DbConfig.followDbName, null,
                    DbConfig.followDbVersion);
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade or an unchanged version leaves the table as it is.
        if (newVersion > oldVersion) {
            db.execSQL("DROP TABLE IF EXISTS "+followsTable);
            this.onCreate(db);
        }
    }

}
