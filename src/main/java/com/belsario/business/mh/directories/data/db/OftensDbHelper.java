/*
 * Opens the frequent-contacts SQLite database through one lazily created helper and defines the
 * table and column names used by OftensDao. getDatabase is synchronized so that only one helper
 * exists, and it returns a writable handle each time. When the version rises, onUpgrade drops the
 * table and rebuilds it empty, which discards all usage counts.
 */
package com.belsario.business.mh.directories.data.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class OftensDbHelper extends SQLiteOpenHelper {
    /**
     * The count column holds the usage tally that getOftens sorts on and addOften increments.
     */
    private String createSql = "create table if not exists zf_oftens_table (name text,photo_id integer,count integer,phone text)";
    private static OftensDbHelper instance;
    public static final String oftensTable = "zf_oftens_table";
    public static final String columnName = "name";
    public static final String columnPhone = "phone";
    public static final String columnCount = "count";
    public static final String columnPhotoId = "photo_id";

    public OftensDbHelper(Context context, String name,
                          SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public static synchronized SQLiteDatabase getDatabase(Context context) {
        // The helper is built with the first Context supplied and reused afterwards.
        if (instance == null)
            instance = new OftensDbHelper(context, DbConfig.oftenDbName, null,
                    DbConfig.oftenDbVersion);
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(createSql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A downgrade or an unchanged version leaves the table and its counts untouched.
        if (newVersion > oldVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + oftensTable);
            this.onCreate(db);
        }
    }

}
