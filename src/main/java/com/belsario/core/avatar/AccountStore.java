/*
 * Keeps the login history in SQLite: loadAccounts returns saved accounts newest first, saveAccount
 * inserts or refreshes one while capping the table at three accounts, and getPassword and delete
 * look up or remove by account name. One instance is shared, but the database handle is a static
 * field that getInstance reopens on each call. loadAccounts, saveAccount and updateAccount close
 * the handle and null it when done, so callers must call getInstance again before the next
 * operation.
 */
package com.belsario.core.avatar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

public class AccountStore {
	private String tableName = AvatarDatabaseHelper.TABLE_NAME;
	/**
	 * Shared by every caller of getInstance and reset to null after loadAccounts, saveAccount and
	 * updateAccount.
	 */
	private static SQLiteDatabase database = null;
	private ArrayList<Account> accounts;
	private static AccountStore instance;

	public synchronized static AccountStore getInstance(Context context) {
		if (null == instance) {
			instance = new AccountStore();
		}
		// Reopens the database even when the instance already exists, which is what lets the one
		// instance outlive the closing done by its own methods.
		database = AvatarDatabaseHelper
				.getDatabase(context);
		return instance;
	}

	public AccountStore() {
	}

	public ArrayList<Account> loadAccounts() {
		if (accounts == null) {
			accounts = new ArrayList<Account>();
		}
		// The same list object is cleared and refilled, so a list returned by an earlier call
		// changes too.
		accounts.clear();
		Cursor cursor = database.query(tableName, new String[] {
				AvatarDatabaseHelper.COLUMN_TIME,
				AvatarDatabaseHelper.COLUMN_ACCOUNT,
				AvatarDatabaseHelper.COLUMN_PASSWORD }, null, null, null, null,
				AvatarDatabaseHelper.COLUMN_TIME + " desc");
		while (cursor.moveToNext()) {
			long time = cursor.getLong(cursor
					.getColumnIndex(AvatarDatabaseHelper.COLUMN_TIME));
			String account = cursor.getString(cursor
					.getColumnIndex(AvatarDatabaseHelper.COLUMN_ACCOUNT));
			String password = cursor.getString(cursor
					.getColumnIndex(AvatarDatabaseHelper.COLUMN_PASSWORD));
			Account item = new Account();
			item.setAccountName(account);
			item.setPassword(password);
			item.setTime(time);
			accounts.add(item);
		}
		closeDatabase();
		return accounts;
	}

	public void saveAccount(long time, String account, String password) {
		String querySql = "select * from " + tableName + " where "
				+ AvatarDatabaseHelper.COLUMN_ACCOUNT + "=?";
		Cursor cursor1 = database.rawQuery(querySql,
				new String[] { String.valueOf(account) });
		// An existing row for this name is refreshed in place instead of adding a second one.
		if (cursor1.getCount() > 0) {
			updateAccount(time, account, password);
		} else {
			Cursor cursor = database.query(tableName, new String[] {
					AvatarDatabaseHelper.COLUMN_TIME ,
					AvatarDatabaseHelper.COLUMN_ACCOUNT ,
					AvatarDatabaseHelper.COLUMN_PASSWORD }, null, null,
					null, null,
					AvatarDatabaseHelper.COLUMN_TIME
							+ " asc");
			// Ascending order puts the oldest login first, so the cursor now points at the row to
			// evict.
			cursor.moveToNext();
			// keep at most three saved accounts
			if (cursor.getCount() >= 3) {
				long time_index = cursor
						.getInt(cursor
								.getColumnIndex(AvatarDatabaseHelper.COLUMN_TIME));
				String acc_index = cursor
						.getString(cursor
								.getColumnIndex(AvatarDatabaseHelper.COLUMN_ACCOUNT));
				// Deletes every row with the oldest account name. For example, with times 100, 200
				// and 300 stored, saving a new account at 400 removes the row at 100 and leaves
				// three rows.
				String deleteSql = "delete from " + tableName + " where "
						+ AvatarDatabaseHelper.COLUMN_ACCOUNT + "=?";
				 database.execSQL(deleteSql,
						 new Object[] { String.valueOf(acc_index) });
			}
			// The time is written into the SQL as a number, while the account and password go in
			// as bound arguments.
			String sql = "insert into " + tableName
					+ "(" + AvatarDatabaseHelper.COLUMN_TIME + ","
					+ AvatarDatabaseHelper.COLUMN_ACCOUNT + ","
					+ AvatarDatabaseHelper.COLUMN_PASSWORD + ") "
					+ "values(" + time + ",?,?)";
			database.execSQL(sql, new Object[] { String.valueOf(account),
					String.valueOf(password) });
		}
		closeDatabase();
	}

	public void updateAccount(long time, String account, String password) {
		String timeSql = "update " + tableName + " set "
				+ AvatarDatabaseHelper.COLUMN_TIME + "=" + time
				+ " where " + AvatarDatabaseHelper.COLUMN_ACCOUNT
				+ "=?";
		String passwordSql = "update " + tableName + " set "
				+ AvatarDatabaseHelper.COLUMN_PASSWORD + "=?"
				+ " where " + AvatarDatabaseHelper.COLUMN_ACCOUNT
				+ "=?";
		// Both statements match by account name, so every row with that name gets the new time and
		// password.
		database.execSQL(timeSql, new Object[] { String.valueOf(account) });
		database.execSQL(passwordSql, new Object[] {
				String.valueOf(password), String.valueOf(account) });
		closeDatabase();
	}

	public String getPassword(String account) {
		String sql = "select * from " + tableName + " where "
				+ AvatarDatabaseHelper.COLUMN_ACCOUNT + "=?";
		String[] args = new String[] { String.valueOf(account) };
		Cursor c1 = database.rawQuery(sql, args);
		// An empty string, not null, is returned when the account has no row.
		String pwd = "";
		if (c1.getCount() > 0) {
			Cursor c = database.rawQuery(sql, args);
			c.moveToNext();
			pwd = c.getString(c
					.getColumnIndex(AvatarDatabaseHelper.COLUMN_PASSWORD));
		}
		return pwd;
	}

	public void delete(String acc) {
		String deleteSql = "delete from " + tableName + " where "
				+ AvatarDatabaseHelper.COLUMN_ACCOUNT + "=?";
		// Unlike load, save and update, this leaves the database open.
		database.execSQL(deleteSql, new Object[] { String.valueOf(acc) });
	}

	private void closeDatabase() {
		if (null != database) {
			database.close();
		}
		// Nulling the static field means the next operation needs an open handle from getInstance.
		database = null;
	}
}
