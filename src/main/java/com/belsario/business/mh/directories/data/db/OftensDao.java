/*
 * Counts how often each contact is opened and returns the most-used ones. The database handle is
 * static: getInstance sets it, and each public method closes it and sets it to null at the end, so
 * getInstance must come before every call. addOften raises the count for a phone that is already
 * stored or inserts a new row with count 1. getOftens reads the rows in descending order of count
 * into one reused list, stopping after a fixed number of entries.
 */
package com.belsario.business.mh.directories.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsario.business.mh.directories.data.Contact;

import java.util.ArrayList;

public class OftensDao {
    private ArrayList<Contact> oftens;
    private final String tableName = OftensDbHelper.oftensTable;
    private static OftensDao instance;
	 private static SQLiteDatabase database = null;

    public static OftensDao getInstance(Context context) {
        if (instance == null) {
            instance = new OftensDao();
        }
        database = OftensDbHelper.getDatabase(context);
        return instance;
    }

     /*
        按使用次数降序查询表中的内容，返回一个集合
     */

    public  ArrayList<Contact> getOftens() {
        // The same list instance is cleared and refilled on every call, so earlier results held by
        // callers change with it.
        if (oftens == null) {
            oftens = new ArrayList<Contact>();
        }
        //先将集合中的数据清空一下
        oftens.clear();
        Cursor cursor = database.query(tableName, new String[]{
                        OftensDbHelper.columnPhone, OftensDbHelper.columnName,
                        OftensDbHelper.columnCount, OftensDbHelper.columnPhotoId},
                null, null, null, null, "count desc");
        while (cursor.moveToNext()) {
            String name = cursor.getString(cursor.getColumnIndex(OftensDbHelper.columnName));
            String phone = cursor.getString(cursor.getColumnIndex(OftensDbHelper.columnPhone));
            long photoId = cursor.getLong(cursor.getColumnIndex(OftensDbHelper.columnPhotoId));
            Contact contact = new Contact(name, phone);
            contact.photoId = photoId;
            oftens.add(contact);
            // The check runs after the add, so the loop stops at 9 entries: adding the ninth makes
            // size 9 > 8 and breaks. A table with fewer rows returns all of them.
            if (oftens.size() > 8) {
                break;
            }
        }
        cursor.close();
        closeDatabase();
        return oftens;
    }
    public void addOften(Contact additionContact) {
        Cursor search = database
                .query(tableName,
                        new String[]{OftensDbHelper.columnPhone, OftensDbHelper.columnCount},
                        "phone=?", new String[]{additionContact.phone},null, null, null);
        // Only the first matching row's count is read. For example, a count of 3 becomes 4 and is
        // then written to every row with that phone.
        if (search.moveToNext()) {
            int count = search.getInt(search
                    .getColumnIndex(OftensDbHelper.columnCount)) + 1;
            ContentValues update = new ContentValues();
            update.put(OftensDbHelper.columnCount, count);
            // Only the count changes; the name and photo_id stay as they were first inserted.
            database.update(tableName, update, "phone=?",
                    new String[]{additionContact.phone});
        } else {
            ContentValues insert = new ContentValues();
            insert.put(OftensDbHelper.columnPhone, additionContact.phone);
            insert.put(OftensDbHelper.columnName, additionContact.name);
            insert.put(OftensDbHelper.columnPhotoId, additionContact.photoId);
            // New rows start at 1, so a count always equals the number of addOften calls for that
            // phone.
            insert.put(OftensDbHelper.columnCount, 1);
            database.insert(tableName, null, insert);
        }
        search.close();
        closeDatabase();
    }
    private void closeDatabase(){
    	if(database!=null)
    		database.close();
    	database=null;
    }
}
