/*
 * Reads and writes the followed-contacts table through one static database handle. getInstance
 * must be called before every operation, because it reopens that handle and every public method
 * closes it and sets it to null when it finishes. For example, `getInstance(ctx).isFollowed(p)`
 * followed by `getInstance(ctx).addFollow(...)` works, but reusing the first returned instance for
 * the second call would hit a null database. getFollows loads all rows into one reused list,
 * isFollowed checks for a phone, and addFollow and removeFollow insert or delete by phone.
 */
package com.belsario.business.mh.directories.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsario.business.mh.directories.data.Contact;

import java.util.ArrayList;

public class FollowsDao {
    private ArrayList<Contact> follows;
    private final String tableName = FollowsDbHelper.followsTable;
    private static FollowsDao instance;
    private static SQLiteDatabase database = null;

    public static FollowsDao getInstance(Context context) {
        if (instance == null) {
            instance = new FollowsDao();
        }
        // Reassigned on every call to replace the handle that the previous operation closed.
        database = FollowsDbHelper.getDatabase(context);
        return instance;
    }

     /*
        查询表中的全部内容，返回一个集合
     */

    public ArrayList<Contact> getFollows() {
        if (follows == null) {
            follows = new ArrayList<Contact>();
        }
        //先将集合中的数据清空一下
        follows.clear();
        Cursor cursor = database.query(tableName, null, null, null, null,
                null, null);
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(FollowsDbHelper.columnName));
            String phone = cursor.getString(cursor
                    .getColumnIndex(FollowsDbHelper.columnPhone));
            // photo_id is stored but not read back, so each returned contact keeps the default
            // photoId of 0.
            follows.add(new Contact(name, phone));
        }
        cursor.close();
        closeDatabase();
        return follows;
    }

    public boolean isFollowed(String phone) {
        boolean result;
        Cursor cursor = database.query(tableName, new String[]{
                FollowsDbHelper.columnName, FollowsDbHelper.columnPhone}, "phone=?",
                new String[]{phone}, null, null, null);
        // Only the existence of a matching row matters; the selected columns are not read.
        if (cursor.moveToNext()) {
            result = true;
            closeDatabase();
        } else {
            closeDatabase();
            result = false;
        }
        cursor.close();
        return result;

    }

    public void addFollow(String name, String phone, long photoID) {
        ContentValues values = new ContentValues();
        values.put(FollowsDbHelper.columnName, name);
        values.put(FollowsDbHelper.columnPhone, phone);
        values.put(FollowsDbHelper.columnPhotoId, photoID);
        // No duplicate check is made: following the same phone twice stores two rows, and
        // removeFollow deletes every row with that phone.
        database.insert(tableName, null, values);
        closeDatabase();
    }

    public void removeFollow(String phone) {
        database.delete(tableName, "phone=?", new String[]{phone});
        closeDatabase();
    }

    private void closeDatabase() {
        if (database != null)
            database.close();
        // Set to null so that the next operation needs a fresh getInstance call.
        database = null;
    }
}
