/*
 * Keeps the signed-in user, a table of system codes paired with control names, and pushed messages
 * in a local SQLite database. Callers reach it either through one cached instance from
 * getInstance, or through static helpers that open their own handle, read, and close it again.
 * Passwords pass through encryptPassword on the way in and decryptPassword on the way out, and the
 * readers copy rows into UserInfo objects. The inner OpenHelper builds the tables and rebuilds
 * userTable when DB_VERSION rises, copying rows through a temporary table. migrateLegacyUser moves
 * a lone row from one of three older user tables into userTable and then drops all three.
 */
package com.belsario.localdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.security.crypto.cipher.PasswordDecryptor;
import com.security.crypto.cipher.PasswordEncryptor;
import com.belsario.core.codes.UserInfo;
import com.belsario.core.pushmessage.model.PushMessage;
import com.belsario.core.util.AppUtil;
import com.belsario.core.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Each instance owns one SQLiteDatabase handle. The static instance, appContext and databaseName
 * fields are shared by every caller, while readUserInfo and loadComparison build throwaway
 * instances with handles of their own.
 */
public class DbManager {
	
	/**
	 *userTable  表中的字段
	 */
	private static final String ACCOUNT_COLUMN = "account";
	/**
	 * Column names of userTable. The readers look columns up by name, so the order here only has
	 * to match the column lists written out in saveUser and in the rebuild statements.
	 */
	private static final String USERNAME_COLUMN = "username";
	private static final String NAME_COLUMN = "name";
	private static final String PASSWORD_COLUMN = "password";
	private static final String DEPARTMENT_COLUMN = "department";
	private static final String XN_COLUMN = "xn";
	private static final String XQ_COLUMN = "xq";
	private static final String XY_COLUMN = "xy";
	private static final String BJ_COLUMN = "bj";
	private static final String NJ_COLUMN = "nj";
	private static final String ZY_COLUMN = "zy";
    /**
     * zydm is the column the rebuild code checks for. onCreate looks for it in an existing table,
     * and onUpgrade copies it only when the old table has it.
     */
    private static final String ZYDM_COLUMN = "zydm";
	private static final String ROLE_COLUMN = "role";
	private static final String APP_TYPE_COLUMN = "apptype";
	/**
	 * The schema declares this column TEXT, but saveUser binds the integer 1 and logoutAccount
	 * writes 0. Readers compare getInt to 1, so the stored text "1" reads back as logged in.
	 */
	private static final String IS_LOGIN_COLUMN = "islogin";

	/**
	 * 对照表  comparisontable 中的字段
	 */
	private static final String SYSTEM_CODE_COLUMN = "systemcode";
	/**
	 * systemcode becomes the map key in the comparison loaders, so when a code appears twice, the
	 * later row's controlname replaces the earlier one.
	 */
	private static final String CONTROL_NAME_COLUMN = "controlname";
	
	/**
	 * messageTable 表名及字段
	 */
	private static final String MESSAGE_TABLE_NAME="messageTable";
	private static final String MESSAGE_ID_COLUMN="messageid";
	private static final String MESSAGE_TITLE_COLUMN="messagetitle";
	private static final String MESSAGE_CONTENT_COLUMN="messagecontent";
	private static final String MESSAGE_SEND_TIME_COLUMN="messagesendtime";
	private static final String MESSAGE_SENDER_COLUMN="messagesender";
	private static final String MESSAGE_TYPE_COLUMN="messagetype";
	/**
	 * The functype value ends up in PushMessage.setExtra when messages are read back.
	 */
	private static final String MESSAGE_FUNC_TYPE_COLUMN="functype";
	
	/**
	 * 数据库版本
	 */
	private static final int DB_VERSION = 3;
	/**
	 * Stays empty until the first getInstance call fills it from AppUtil.getDbName. After that it
	 * is never changed, so later contexts cannot point the cached instance at another file.
	 */
	private static String databaseName = "";

	/**
	 * No column carries a key or unique constraint. REPLACE INTO therefore adds a new row on each
	 * save, and the loaders that walk every row end up holding the last row's values.
	 */
	private static final String CREATE_USER_TABLE_SQL = "create table if not exists " + "userTable"
			+ " (account TEXT," + "username TEXT," + "name TEXT," + "password TEXT," + "department TEXT," + "xn TEXT,"
			+ "xq TEXT," + "xy TEXT," + "bj TEXT," + "nj TEXT," + "zy TEXT," + "zydm TEXT," + "role TEXT,"
			+ "apptype TEXT," + "islogin TEXT" + ")";
	/**
	 * The table name is qualified with DbManager because that constant is declared further down.
	 * It is a compile-time constant, so the real name is already in this string when the class
	 * initialises.
	 */
	private static final String CREATE_COMPARISON_TABLE_SQL = "create table if not exists " + DbManager.COMPARISON_TABLE_NAME
			+ " ( " + SYSTEM_CODE_COLUMN + " TEXT, " + CONTROL_NAME_COLUMN + " TEXT" + " )";
	/**
	 * Every message field is stored as TEXT. Readers get the values back in whatever order the
	 * cursor returns them.
	 */
	private static final String CREATE_MESSAGE_TABLE_SQL="create table if not exists "+MESSAGE_TABLE_NAME+" ("
			+MESSAGE_ID_COLUMN+" TEXT,"+MESSAGE_TITLE_COLUMN+" TEXT,"+MESSAGE_CONTENT_COLUMN+" TEXT,"
			+MESSAGE_SEND_TIME_COLUMN+" TEXT,"
			+MESSAGE_SENDER_COLUMN+" TEXT,"
			+MESSAGE_TYPE_COLUMN+" TEXT," +MESSAGE_FUNC_TYPE_COLUMN+" TEXT"
			+")";
	/**
	 * 开放给其他地方用的
	 */
	public static final String USER_TABLE_NAME = "userTable";
	public static final String COMPARISON_TABLE_NAME = "comparisontable";

	/**
	 * Column positions used by the legacy loaders, which read cursors by index instead of by name.
	 * tableExists also uses SLOT_0 both as column 0 and as the number zero.
	 */
	private static final int SLOT_0 = 0;
	private static final int SLOT_1 = 1;
	private static final int SLOT_2 = 2;
	private static final int SLOT_3 = 3;
	private static final int SLOT_4 = 4;
	private static final int SLOT_5 = 5;
	private static final int SLOT_6 = 6;
	private static final int SLOT_7 = 7;
	private static final int SLOT_8 = 8;
	private static final int SLOT_9 = 9;
	private static final int SLOT_10 = 10;
	private static final int SLOT_11 = 11;
	private static final int SLOT_12 = 12;
	private static final int SLOT_13 = 13;
	private static final int SLOT_14 = 14;

	private static DbManager instance = null;
	/**
	 * Replaced on every getInstance call. The singleton loaders and migrateLegacyUser use it to
	 * reach UserInfo.getInstance, so it is null until getInstance has run at least once.
	 */
	private static Context appContext;
	private OpenHelper openHelper;
	/**
	 * May first be set from inside OpenHelper.onCreate, while getWritableDatabase has not yet
	 * returned. The constructor then assigns the handle that call returns.
	 */
	private SQLiteDatabase database;

	/**
	 * Synchronized, so two threads cannot both see instance as null and each build a helper. A
	 * later call with another context updates appContext but reuses the open database.
	 */
	public static synchronized DbManager getInstance(Context context) {
		appContext = context;
		if ("".equals(databaseName) || databaseName == null) {
			databaseName = AppUtil.getDbName(context);
		}
		if (instance == null) {
			instance = new DbManager(context);
		}
		return instance;
	}

	/**
	 * Opens a separate handle on the file named by AppUtil.getDbName and fills a new UserInfo
	 * instead of the singleton. It closes that handle before returning, so the cached instance is
	 * left alone.
	 */
	public static UserInfo readUserInfo(Context context) {
		UserInfo u = new UserInfo();
		String db = AppUtil.getDbName(context);
		DbManager m = new DbManager(context, db);
		m.loadUser(u);
		m.database.close();
		m.openHelper.close();
		return u;
	}

	/**
	 * 单例模式 构造方法
	 */
	private DbManager(Context context) {

		// getWritableDatabase may run onCreate or onUpgrade before it returns. Those callbacks use
		// this.database, which is why onCreate fills it in when it is still null.
		openHelper = new OpenHelper(context, databaseName, null, DB_VERSION);
		database = openHelper.getWritableDatabase();
	}

	private DbManager(Context context, String db) {
		
		openHelper = new OpenHelper(context, db, null, DB_VERSION);
		database = openHelper.getWritableDatabase();
	}
	/**
	 * 关闭   database
	 */
	public void close() {
		// Only the database is closed. The instance field still refers to this object, so
		// getInstance keeps returning it.
		database.close();
	}

	/**
	 * 创建表
	 */
	public void createTables() {
		// All three statements use "if not exists", so calling this against tables that already
		// exist does nothing and raises no error.
		database.execSQL(CREATE_USER_TABLE_SQL);
		database.execSQL(CREATE_COMPARISON_TABLE_SQL);
		database.execSQL(CREATE_MESSAGE_TABLE_SQL);
	}

	/**
	 * 保存用户信息（密码加密后存储），并置为已登录
	 */
	public void saveUser(String username, String userName, String realName, String password, String department,
			String xh, String xq, String xy, String bj, String nj, String zy, String zydm, String role, String apptype) {
		try {
			// The order of the bind arguments must match the column list below, position by
			// position. The password is turned into bytes with the platform default charset before
			// it is encrypted, and the trailing 1 fills islogin. A null password throws here, and
			// the catch below swallows it, so no row is written.
			Object[] bindArgs = new Object[] { username, userName, realName, DbManager.encryptPassword(password.getBytes()), department, xh,
					xq, xy, bj, nj, zy, zydm, role, apptype, 1 };

			database.execSQL("REPLACE INTO " + USER_TABLE_NAME + " (" + ACCOUNT_COLUMN + "," + USERNAME_COLUMN + ","
					+ NAME_COLUMN + "," + PASSWORD_COLUMN + "," + DEPARTMENT_COLUMN + "," + XN_COLUMN + "," + XQ_COLUMN
					+ "," + XY_COLUMN + "," + BJ_COLUMN + "," + NJ_COLUMN + "," + ZY_COLUMN + "," + ZYDM_COLUMN + "," + ROLE_COLUMN + ","
					+ APP_TYPE_COLUMN + "," + IS_LOGIN_COLUMN + ")"
					+ "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", bindArgs);
		} catch (Exception e) {
			// Any failure, in encryption or in SQL, is only printed. The caller is not told that
			// nothing was stored.
			e.printStackTrace();
		}
	}

	/**
	 * 保存到  单例 UserInfo 中
	 */
	public void loadUsersToSingleton() {
		// Every row is copied into the same UserInfo singleton in turn. With several rows, the
		// fields left behind are those of the last row.
		Cursor cursor = database.rawQuery("SELECT * FROM " + USER_TABLE_NAME, null);
		int rows = cursor.getCount();

		if (rows != 0) {
			cursor.moveToFirst();
			for (int i = 0; i < rows; i++) {
				UserInfo.getInstance(appContext).setAccount(cursor.getString(cursor.getColumnIndex(ACCOUNT_COLUMN)));
				UserInfo.getInstance(appContext).setUserName(cursor.getString(cursor.getColumnIndex(USERNAME_COLUMN)));
				UserInfo.getInstance(appContext).setRealName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
				try {
					// If decryption throws, the singleton keeps whatever password it held before,
					// and the remaining fields are still loaded.
					UserInfo.getInstance(appContext).setPassword(
							new String(DbManager.decryptPassword(cursor.getString(cursor
									.getColumnIndex(PASSWORD_COLUMN)))));
				} catch (Exception e) {
					e.printStackTrace();
				}
				UserInfo.getInstance(appContext).setDepartment(
						cursor.getString(cursor.getColumnIndex(DEPARTMENT_COLUMN)));
				// The columns feed setters whose names differ from the column names: xn to mobile,
				// xq to phone, xy to school, bj to photoUrl, nj to nation, zy to grade, zydm to
				// major and apptype to token.
				UserInfo.getInstance(appContext).setMobile(cursor.getString(cursor.getColumnIndex(XN_COLUMN)));
				UserInfo.getInstance(appContext).setPhone(cursor.getString(cursor.getColumnIndex(XQ_COLUMN)));
				UserInfo.getInstance(appContext).setSchool(cursor.getString(cursor.getColumnIndex(XY_COLUMN)));
				UserInfo.getInstance(appContext).setPhotoUrl(cursor.getString(cursor.getColumnIndex(BJ_COLUMN)));
				UserInfo.getInstance(appContext).setNation(cursor.getString(cursor.getColumnIndex(NJ_COLUMN)));
				UserInfo.getInstance(appContext).setGrade(cursor.getString(cursor.getColumnIndex(ZY_COLUMN)));
                int col = cursor.getColumnIndex(ZYDM_COLUMN);
                // getColumnIndex returns -1 when the column is missing. In the created schema zydm
                // sits at index 11, so it is read; in a table without it, the index is -1 and
                // major becomes an empty string.
                if (col > 0) {
                    UserInfo.getInstance(appContext).setMajor(cursor.getString(col));
                } else {
                    UserInfo.getInstance(appContext).setMajor("");
                }
				UserInfo.getInstance(appContext).setRole(cursor.getString(cursor.getColumnIndex(ROLE_COLUMN)));
				UserInfo.getInstance(appContext).setToken(cursor.getString(cursor.getColumnIndex(APP_TYPE_COLUMN)));

				if (cursor.getInt(cursor.getColumnIndex(IS_LOGIN_COLUMN)) == 0x01) {
					UserInfo.getInstance(appContext).setLoggedIn(true);
				} else {
					UserInfo.getInstance(appContext).setLoggedIn(false);
				}
				cursor.moveToNext();
			}
			cursor.close();
		} else {
			// With no rows, only the logged-in flag is cleared. Every other field in the singleton
			// keeps its earlier value.
			UserInfo.getInstance(appContext).setLoggedIn(false);
			cursor.close();
		}
	}

	/**
	 * Same column mapping as loadUsersToSingleton, but it writes into the object the caller passes
	 * in. readUserInfo relies on this to fill a fresh UserInfo.
	 */
	public void loadUser(UserInfo user) {
		Cursor cursor = database.rawQuery("SELECT * FROM " + USER_TABLE_NAME, null);
		int rows = cursor.getCount();

		if (rows != 0) {
			cursor.moveToFirst();
			for (int i = 0; i < rows; i++) {
				user.setAccount(cursor.getString(cursor.getColumnIndex(ACCOUNT_COLUMN)));
				user.setUserName(cursor.getString(cursor.getColumnIndex(USERNAME_COLUMN)));
				user.setRealName(cursor.getString(cursor.getColumnIndex(NAME_COLUMN)));
				try {
					user.setPassword(new String(DbManager.decryptPassword(cursor.getString(cursor.getColumnIndex(PASSWORD_COLUMN)))));
				} catch (Exception e) {
					e.printStackTrace();
				}
				user.setDepartment(cursor.getString(cursor.getColumnIndex(DEPARTMENT_COLUMN)));
				user.setMobile(cursor.getString(cursor.getColumnIndex(XN_COLUMN)));
				user.setPhone(cursor.getString(cursor.getColumnIndex(XQ_COLUMN)));
				user.setSchool(cursor.getString(cursor.getColumnIndex(XY_COLUMN)));
				user.setPhotoUrl(cursor.getString(cursor.getColumnIndex(BJ_COLUMN)));
				user.setNation(cursor.getString(cursor.getColumnIndex(NJ_COLUMN)));
				user.setGrade(cursor.getString(cursor.getColumnIndex(ZY_COLUMN)));
                int col = cursor.getColumnIndex(ZYDM_COLUMN);
                if (col > 0) {
                    user.setMajor(cursor.getString(col));
                } else {
                    user.setMajor("");
                }
				user.setRole(cursor.getString(cursor.getColumnIndex(ROLE_COLUMN)));
				user.setToken(cursor.getString(cursor.getColumnIndex(APP_TYPE_COLUMN)));

				if (cursor.getInt(cursor.getColumnIndex(IS_LOGIN_COLUMN)) == 0x01) {
					user.setLoggedIn(true);
				} else {
					user.setLoggedIn(false);
				}
				cursor.moveToNext();
			}
			cursor.close();
		} else {
			user.setLoggedIn(false);
			cursor.close();
		}
	}

	public void clearUsers() {
		database.execSQL("DELETE FROM " + USER_TABLE_NAME);
	}

	public void logoutAccount(String account) {
		// Blanks the stored password and sets islogin to 0 for rows whose account matches. The row
		// stays in the table, so the loaders then report the user as logged out.
		database.execSQL("update " + USER_TABLE_NAME + " set " + PASSWORD_COLUMN + "= " + "'' " + ", " + IS_LOGIN_COLUMN
				+ " = " + "0 " + "where " + ACCOUNT_COLUMN + "= " + "? ", new Object[] { account });
		database.execSQL("update " + USER_TABLE_NAME + " set " + PASSWORD_COLUMN + "= " + "'' " + ", " + IS_LOGIN_COLUMN
				+ " = " + "0 " + "where " + ACCOUNT_COLUMN + "= " + "? ");
	}

	/**
	 * 密码的解密
	 */
	public static byte[] decryptPassword(String encryptedPwd) throws Exception {
		PasswordDecryptor decryptor = new PasswordDecryptor();
		return decryptor.decrypt(encryptedPwd);
	}

	/**
	 * 密码的加密
	 */
	public static String encryptPassword(byte[] password) throws Exception {
		PasswordEncryptor encryptor = new PasswordEncryptor();
		return encryptor.encrypt(password);
	}

	private boolean tableExists(String tableName) {
		boolean result = false;
		if (tableName == null) {
			return false;
		}
		Cursor cursor = null;
		try {
			// Counts rows in sqlite_master with the given table name. The name is pasted into the
			// SQL text, and every caller here passes a literal table name.
			String sql = "select count(*) as c from sqlite_master where type ='table' and name ='"
					+ tableName.trim() + "' ";
			cursor = database.rawQuery(sql, null);
			if (cursor != null && cursor.moveToNext()) {
				int count = cursor.getInt(SLOT_0);
				// A count above zero means the table exists. An exception, or a cursor with no
				// row, leaves the result false.
				if (count > SLOT_0)
					result = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}

	/**
	 * 存储 systemcode 与 controlname 到 数据库中
	 */
	public void saveComparison(String systemcode, String controlname) {
		try {
			Object[] bindArgs = new Object[] { systemcode, controlname };
			// Comparison rows are written the same way as user rows: with no constraint on the
			// table, each call appends a new row.
			database.execSQL("REPLACE INTO " + COMPARISON_TABLE_NAME + " (" + SYSTEM_CODE_COLUMN + ","
					+ CONTROL_NAME_COLUMN + ")" + "VALUES(?, ?)", bindArgs);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 读取所有的  对照信息 ，存入单例 UserInfo
	 */
	public void loadComparisonToSingleton() {
		// Builds a fresh map on every call and replaces the singleton's extras with it, so an
		// empty table leaves an empty map. This uses UserInfo.getInstance without a context,
		// unlike the user loaders.
		Cursor cursor = database.rawQuery("SELECT * FROM " + COMPARISON_TABLE_NAME, null);
		int rows = cursor.getCount();
		Map<String, String> extras = new HashMap<String, String>();

		// On an empty cursor moveToFirst fails, but rows is 0, so the loop body never runs.
		cursor.moveToFirst();
		for (int i = 0; i < rows; i++) {
			extras.put(cursor.getString(cursor.getColumnIndex(SYSTEM_CODE_COLUMN)),
					cursor.getString(cursor.getColumnIndex(CONTROL_NAME_COLUMN)));
			cursor.moveToNext();
		}
		UserInfo.getInstance().setExtras(extras);
		cursor.close();
	}

	/**
	 * 与 loadComparisonToSingleton() 同 逻辑
	 */
	public static void loadComparison(Context context, UserInfo userInfo) {
		// Opens its own handle and closes both the database and the helper afterwards. The result
		// goes into the UserInfo passed in, not the singleton.
		String db = AppUtil.getDbName(context);
		DbManager m = new DbManager(context, db);
		Cursor cursor = m.database.rawQuery("SELECT * FROM " + COMPARISON_TABLE_NAME, null);
		int nRows = cursor.getCount();
		Map<String, String> extras = new HashMap<String, String>();
		cursor.moveToFirst();
		for (int i = 0; i < nRows; i++) {
			extras.put(cursor.getString(cursor.getColumnIndex(SYSTEM_CODE_COLUMN)),
					cursor.getString(cursor.getColumnIndex(CONTROL_NAME_COLUMN)));
			cursor.moveToNext();
		}
		userInfo.setExtras(extras);
		cursor.close();
		m.database.close();
		m.openHelper.close();
	}

	/**
	 * 清空 comparisontable 表
	 */
	public void clearComparisons() {
		database.execSQL("DELETE FROM " + COMPARISON_TABLE_NAME);
	}

	
	/**
	 * 将推送过来的 消息  存储到数据库
	 */
	public void saveMessage(String messageID, String messageTitle, String messageContent, String messageSendTime, String messageSender, String messageType, String funcType){
		try{
			Object[] bindArgs=new Object[]{messageID,messageTitle,messageContent,messageSendTime,messageSender,messageType,funcType};
			// The seven bind values line up with the seven columns in the order listed, with
			// funcType stored in functype.
			database.execSQL("REPLACE INTO " + MESSAGE_TABLE_NAME + " ("+ 
					MESSAGE_ID_COLUMN + "," + 
					MESSAGE_TITLE_COLUMN + "," +
					MESSAGE_CONTENT_COLUMN + "," +
					MESSAGE_SEND_TIME_COLUMN + "," +
					MESSAGE_SENDER_COLUMN + "," +
					MESSAGE_TYPE_COLUMN + "," + 
					MESSAGE_FUNC_TYPE_COLUMN+")" + 
					"VALUES(?, ?, ?, ?, ?, ?,?)", bindArgs);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * 将从数据库中读取到的   PushMessage 消息   按照类型  重建成  map ，是 key值 一样 ，内容也一样那种
	 */
	public Map<String,List<PushMessage>>  getMessagesGroupedByType(){
		// Groups messages by messageType, appending each row to its type's list. For example, rows
		// (a, T1), (b, T1), (c, T2) give {T1: [a, b], T2: [c]}.
		Cursor cursor = database.rawQuery("SELECT * FROM " + MESSAGE_TABLE_NAME, null);
		int rows = cursor.getCount();
		Map<String,List<PushMessage>> messages = new HashMap<String,List<PushMessage>>();
		cursor.moveToFirst();
		// Set to 0x0000 before each row and to 0x1111 when an existing key matches. Only 0x0000
		// lets a new list be created.
		int hasKey = 0x0000;
		for (int i = 0; i < rows; i++) {
			PushMessage  pushMessage=new PushMessage();
			pushMessage.setMessageId(cursor.getString(cursor.getColumnIndex(MESSAGE_ID_COLUMN)));
			pushMessage.setTitle(cursor.getString(cursor.getColumnIndex(MESSAGE_TITLE_COLUMN)));
			pushMessage.setContent(cursor.getString(cursor.getColumnIndex(MESSAGE_CONTENT_COLUMN)));
			pushMessage.setTime(cursor.getString(cursor.getColumnIndex(MESSAGE_SEND_TIME_COLUMN)));
			// The sender column is stored in the message's url field, and functype in its extra
			// field.
			pushMessage.setUrl(cursor.getString(cursor.getColumnIndex(MESSAGE_SENDER_COLUMN)));
			pushMessage.setMessageType(cursor.getString(cursor.getColumnIndex(MESSAGE_TYPE_COLUMN)));
			pushMessage.setExtra(cursor.getString(cursor.getColumnIndex(MESSAGE_FUNC_TYPE_COLUMN)));
			hasKey = 0x0000;
			Iterator<String> cIterator = messages.keySet().iterator();
			for (;cIterator.hasNext();)
			{
				String  hashKey = cIterator.next();
				LogUtil.debug("", "hashkey = " + hashKey + 
						"message.getMessageType = " + pushMessage.getMessageType());

				// The type is matched with equals against each key, so a row whose type is already
				// in the map is appended to that list in place.
				if (hashKey.equals(pushMessage.getMessageType()))
				{
					hasKey = 0x1111;
					List<PushMessage>resultsLtMsg = messages.get(hashKey);
					resultsLtMsg.add(pushMessage);
					LogUtil.debug("", "messageID = " + pushMessage.getMessageId());
					LogUtil.debug("", "messageTitle = " + pushMessage.getTitle());
					LogUtil.debug("", "messageContent = " + pushMessage.getContent());
					LogUtil.debug("", "messageSendTime = " + pushMessage.getTime());
					LogUtil.debug("", "messageSender = " + pushMessage.getUrl());
					LogUtil.debug("", "messagefuncType = " + pushMessage.getExtra());
					LogUtil.debug("", "messageType = " + pushMessage.getMessageType());
					
					// Puts the same list back under the same key, so the map is unchanged by this
					// call.
					messages.put(pushMessage.getMessageType(), resultsLtMsg);
				}
			}
			// A row whose type has no list yet starts a new one only when its message id is not
			// the empty string. A null id passes this check, because "".equals(null) is false.
			if(hasKey == 0x0000
					&& !"".equals(pushMessage.getMessageId())
					){
				LogUtil.debug("", "4444444444444444444");
				List<PushMessage> messagesList = new ArrayList<PushMessage>();
				messagesList.add(pushMessage);
				LogUtil.debug("", "messageID = " + pushMessage.getMessageId());
				LogUtil.debug("", "messageTitle = " + pushMessage.getTitle());
				LogUtil.debug("", "messageContent = " + pushMessage.getContent());
				LogUtil.debug("", "messageSendTime = " + pushMessage.getTime());
				LogUtil.debug("", "messageSender = " + pushMessage.getUrl());
				messages.put(pushMessage.getMessageType(),messagesList);
			} else {
				LogUtil.debug("", "?????? 5555555555555555");
			}
			cursor.moveToNext();
		}
		cursor.close();
		return messages;
	}
	
	/**
	 * 得到所有的消息
	 */
	public List<PushMessage> getAllMessages(){
		// Returns every row in cursor order, with no grouping or filtering, using the same field
		// mapping as getMessagesGroupedByType.
		Cursor cursor=database.rawQuery("SELECT * FROM " + MESSAGE_TABLE_NAME, null);
		int rows=cursor.getCount();
		cursor.moveToFirst();
		List<PushMessage>messages=new ArrayList<PushMessage>();
		for(int i=0;i<rows;i++){
			PushMessage pushMessage=new PushMessage();
			pushMessage.setMessageId(cursor.getString(cursor.getColumnIndex(MESSAGE_ID_COLUMN)));
			pushMessage.setTitle(cursor.getString(cursor.getColumnIndex(MESSAGE_TITLE_COLUMN)));
			pushMessage.setContent(cursor.getString(cursor.getColumnIndex(MESSAGE_CONTENT_COLUMN)));
			pushMessage.setTime(cursor.getString(cursor.getColumnIndex(MESSAGE_SEND_TIME_COLUMN)));
			pushMessage.setUrl(cursor.getString(cursor.getColumnIndex(MESSAGE_SENDER_COLUMN)));
			pushMessage.setMessageType(cursor.getString(cursor.getColumnIndex(MESSAGE_TYPE_COLUMN)));
			pushMessage.setExtra(cursor.getString(cursor.getColumnIndex(MESSAGE_FUNC_TYPE_COLUMN)));
			messages.add(pushMessage);
			cursor.moveToNext();
		}
		cursor.close();
		return messages;
	}
	/**
	 * 清除掉   messagetable 中的  内容 
	 */
	public void clearMessages(){
		database.execSQL("DELETE FROM " + MESSAGE_TABLE_NAME);
	}
	/**
	 * 将旧表 userTableMH / userTableJW / userTableOA 中的用户迁移到 userTable，并删除旧表
	 */
	public void migrateLegacyUser() {
		// Checks the old tables in the order MH, JW, OA and acts only on the first that holds
		// exactly one row. For example, MH missing (count 0) and JW with one row takes the JW
		// branch. If no table has exactly one row, nothing changes. appContext must already be set
		// by getInstance.
		if (DbManager.getInstance(appContext).countMhUsers() == 1) {
			DbManager.getInstance(appContext).loadMhUsers();
			// Copies only account, user name, real name and the decrypted password, which saveUser
			// encrypts again. The rest are left empty, with role "teacher" and apptype "mh".
			DbManager.getInstance(appContext).saveUser(UserInfo.getInstance(appContext).getAccount(), UserInfo.getInstance(appContext).getUserName(), UserInfo.getInstance(appContext).getRealName(), UserInfo.getInstance(appContext).getPassword(), "", "", "", "", "", "", "", "", "teacher", "mh");
			DbManager.getInstance(appContext).dropMhTable();
			DbManager.getInstance(appContext).dropJwTable();
			DbManager.getInstance(appContext).dropOaTable();
		} else if (DbManager.getInstance(appContext).countJwUsers() == 1) {
			DbManager.getInstance(appContext).loadJwUsers();
			// Also copies the fields loadJwUsers filled. loadJwUsers sets no major, so getMajor
			// returns whatever the singleton already held.
			DbManager.getInstance(appContext).saveUser(UserInfo.getInstance(appContext).getAccount(), UserInfo.getInstance(appContext).getUserName(), UserInfo.getInstance(appContext).getRealName(), UserInfo.getInstance(appContext).getPassword(), "", UserInfo.getInstance(appContext).getMobile(), UserInfo.getInstance(appContext).getPhone(), UserInfo.getInstance(appContext).getSchool(), UserInfo.getInstance(appContext).getPhotoUrl(), UserInfo.getInstance(appContext).getNation(), UserInfo.getInstance(appContext).getGrade(), UserInfo.getInstance(appContext).getMajor(), "student", "jw");
			DbManager.getInstance(appContext).dropJwTable();
			DbManager.getInstance(appContext).dropMhTable();
			DbManager.getInstance(appContext).dropOaTable();
		} else if (DbManager.getInstance(appContext).countOaUsers() == 1) {
			DbManager.getInstance(appContext).loadOaUsers();
			DbManager.getInstance(appContext).saveUser(UserInfo.getInstance(appContext).getAccount(), UserInfo.getInstance(appContext).getUserName(), UserInfo.getInstance(appContext).getRealName(), UserInfo.getInstance(appContext).getPassword(), "", "", "", "", "", "", "", "", "teacher", "oa");
			DbManager.getInstance(appContext).dropOaTable();
			DbManager.getInstance(appContext).dropMhTable();
			DbManager.getInstance(appContext).dropJwTable();
		}
	}

	private void loadMhUsers() {
		// Reads by position: 0 is the account, 1 the user name, 2 the real name, and 3 is read
		// both as the encrypted password and as an integer for the logged-in flag.
		Cursor cursor = database.rawQuery("SELECT * FROM userTableMH", null);
		int rows = cursor.getCount();

		if(rows == 0) {
			UserInfo.getInstance(appContext).setLoggedIn(false);
			cursor.close();
			return;
		}

		cursor.moveToFirst();
		for (int i = 0; i < rows; i++) {
			UserInfo.getInstance(appContext).setAccount(cursor.getString(SLOT_0));
			UserInfo.getInstance(appContext).setUserName(cursor.getString(SLOT_1));
			UserInfo.getInstance(appContext).setRealName(cursor.getString(SLOT_2));
			try {
				UserInfo.getInstance(appContext).setPassword(new String(DbManager.decryptPassword(cursor.getString(SLOT_3))));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (cursor.getInt(SLOT_3) == 0x01) {
				UserInfo.getInstance(appContext).setLoggedIn(true);
			} else {
				UserInfo.getInstance(appContext).setLoggedIn(false);
			}
			cursor.moveToNext();
		}
		cursor.close();
	}

	/**
	 * Returns 0 when userTableMH does not exist, so callers can test it before querying. Otherwise
	 * it returns the number of rows.
	 */
	private int countMhUsers() {
		if (tableExists("userTableMH") == false) {
			return 0;
		}
		Cursor cursor = database.rawQuery("SELECT * FROM userTableMH", null);
		return cursor.getCount();
	}
	
	private void dropMhTable() {
		// Deletes the rows first, then drops the table. DROP TABLE fails if the table is missing,
		// and migrateLegacyUser calls all three drop methods.
		database.execSQL("DELETE FROM userTableMH");
		database.execSQL("DROP TABLE userTableMH");
	}

	private void loadOaUsers() {
		// Same positional layout as loadMhUsers, applied to userTableOA.
		Cursor cursor = database.rawQuery("SELECT * FROM userTableOA", null);
		int rows = cursor.getCount();

		if(rows == 0) {
			UserInfo.getInstance(appContext).setLoggedIn(false);
			cursor.close();
			return;
		}

		cursor.moveToFirst();
		for (int i = 0; i < rows; i++) {
			UserInfo.getInstance(appContext).setAccount(cursor.getString(SLOT_0));
			UserInfo.getInstance(appContext).setUserName(cursor.getString(SLOT_1));
			UserInfo.getInstance(appContext).setRealName(cursor.getString(SLOT_2));
			try {
				UserInfo.getInstance(appContext).setPassword(new String(DbManager.decryptPassword(cursor.getString(SLOT_3))));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (cursor.getInt(SLOT_3) == 0x01) {
				UserInfo.getInstance(appContext).setLoggedIn(true);
			} else {
				UserInfo.getInstance(appContext).setLoggedIn(false);
			}
			cursor.moveToNext();
		}
		cursor.close();
	}

	private int countOaUsers() {
		if (tableExists("userTableOA") == false) {
			return 0;
		}
		// Returns the row count of userTableOA, which exists at this point because tableExists
		// passed.
		Cursor cursor = database.rawQuery("SELECT * FROM userTableOA", null);
		return cursor.getCount();
	}

	private void dropOaTable() {
		database.execSQL("DELETE FROM userTableOA");
		database.execSQL("DROP TABLE userTableOA");
	}
	private void loadJwUsers() {
		// Reads columns 0 to 3 like the other legacy loaders, then maps positions 4 to 9 to
		// mobile, phone, school, photoUrl, nation and grade.
		Cursor cursor = database.rawQuery("SELECT * FROM userTableJW", null);
		int rows = cursor.getCount();

		if(rows == 0) {
			UserInfo.getInstance(appContext).setLoggedIn(false);
			cursor.close();
			return;
		}

		cursor.moveToFirst();
		for (int i = 0; i < rows; i++) {
			UserInfo.getInstance(appContext).setAccount(cursor.getString(SLOT_0));
			UserInfo.getInstance(appContext).setUserName(cursor.getString(SLOT_1));
			UserInfo.getInstance(appContext).setRealName(cursor.getString(SLOT_2));
			try {
				UserInfo.getInstance(appContext).setPassword(new String(DbManager.decryptPassword(cursor.getString(SLOT_3))));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (cursor.getInt(SLOT_3) == 0x01) {
				UserInfo.getInstance(appContext).setLoggedIn(true);
			} else {
				UserInfo.getInstance(appContext).setLoggedIn(false);
			}
			UserInfo.getInstance(appContext).setMobile(cursor.getString(SLOT_4));
			UserInfo.getInstance(appContext).setPhone(cursor.getString(SLOT_5));
			UserInfo.getInstance(appContext).setSchool(cursor.getString(SLOT_6));
			UserInfo.getInstance(appContext).setPhotoUrl(cursor.getString(SLOT_7));
			UserInfo.getInstance(appContext).setNation(cursor.getString(SLOT_8));
			UserInfo.getInstance(appContext).setGrade(cursor.getString(SLOT_9));
			cursor.moveToNext();
		}
		cursor.close();
	}

	private int countJwUsers() {
		if (tableExists("userTableJW") == false) {
			return 0;
		}
		Cursor cursor = database.rawQuery("SELECT * FROM userTableJW", null);
		// Returns the row count of userTableJW. migrateLegacyUser acts on this table only when the
		// result is exactly 1.
		return cursor.getCount();
	}

	private void dropJwTable() {
		// Deletes the rows of userTableJW, then drops the table.
		database.execSQL("DELETE FROM userTableJW");
		database.execSQL("DROP TABLE userTableJW");
	}

	/**
	 * 数据库  创建   /升级
	 * 
	 */
	class OpenHelper extends SQLiteOpenHelper {
		public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
			super(context, name, factory, version);
		}
			@Override
		public void onCreate(SQLiteDatabase _db) {
			SQLiteDatabase db = _db;
			// onCreate runs inside getWritableDatabase, before the constructor has assigned
			// database. Filling it in here lets tableExists and the statements below work on this
			// same handle.
			if (DbManager.this.database == null) {
				DbManager.this.database = db;
			}
			if (DbManager.this.tableExists("userTable")) {
				Cursor c = DbManager.this.database.rawQuery("SELECT * FROM userTable", null);
				// When the table exists but has no rows, it is dropped and recreated from the
				// current schema.
				if (c == null || !c.moveToNext()) {
					DbManager.this.database.execSQL("DROP TABLE userTable");
					DbManager.this.database.execSQL(DbManager.CREATE_USER_TABLE_SQL);
				} else {
					c.moveToNext();
					// getColumnIndex depends on the cursor's columns, not on which row it is on.
					// The result is -1 only when the table lacks zydm, and then the table is
					// rebuilt.
					int i = c.getColumnIndex("zydm");
					if (i == -1) {
                        migrateUserTable();
					}
				}
			} else {
				DbManager.this.database.execSQL(DbManager.CREATE_USER_TABLE_SQL);
			}
			if (DbManager.this.tableExists("comparisontable")) {
				Cursor c = DbManager.this.database.rawQuery("SELECT * FROM comparisontable", null);
				// An empty or missing comparisontable is recreated, and the message table is
				// created alongside it.
				if (c == null || !c.moveToNext()) {
					DbManager.this.database.execSQL("DROP TABLE comparisontable");
					DbManager.this.database.execSQL(DbManager.CREATE_COMPARISON_TABLE_SQL);
					DbManager.this.database.execSQL(DbManager.CREATE_MESSAGE_TABLE_SQL);
				} else {
					c.moveToNext();
					int i = c.getColumnIndex("systemcode");
					if (i == -1) {
                        // If comparisontable lacks systemcode, this calls the same rebuild that
                        // restores the zydm column in userTable.
                        migrateUserTable();
					}
				}
			} else {
				DbManager.this.database.execSQL(DbManager.CREATE_COMPARISON_TABLE_SQL);
				DbManager.this.database.execSQL(DbManager.CREATE_MESSAGE_TABLE_SQL);
			}
		}

		@Override
		public void onUpgrade(SQLiteDatabase _db, int oldVersion, int newVersion) {
			SQLiteDatabase db = _db;
			LogUtil.debug("", "oldVersion = "+oldVersion + "newVersion = " + newVersion);
			// Rebuilds userTable so that it matches CREATE_USER_TABLE_SQL. It renames the old
			// table, creates the new one, copies the shared columns and drops the old copy. RENAME
			// needs userTable to exist.
			if (oldVersion < newVersion) {
				String TEMP_TABLE_NAME = "temp_userTable";
				db.execSQL("AlTER TABLE " + USER_TABLE_NAME + " RENAME TO " + TEMP_TABLE_NAME);
				db.execSQL(CREATE_USER_TABLE_SQL);
				// LIMIT 0 returns no rows but still exposes the old table's column names. That is
				// enough to test for zydm.
				Cursor c = db.rawQuery("SELECT * FROM " + TEMP_TABLE_NAME + " LIMIT 0", null);
				String cols = ACCOUNT_COLUMN + "," + USERNAME_COLUMN + "," + NAME_COLUMN + "," + PASSWORD_COLUMN + "," + DEPARTMENT_COLUMN + ","
						+ XN_COLUMN + "," + XQ_COLUMN + "," + XY_COLUMN + "," + BJ_COLUMN + "," + NJ_COLUMN + "," + ZY_COLUMN + ","
						+ ROLE_COLUMN + "," + APP_TYPE_COLUMN + "," + IS_LOGIN_COLUMN
						+ (c.getColumnIndex(ZYDM_COLUMN) != -1 ? "," + ZYDM_COLUMN : "");
				c.close();
				// The same column list appears on both sides, so values are matched by name rather
				// than by position.
				db.execSQL("INSERT INTO " + USER_TABLE_NAME + " (" + cols + ") SELECT " + cols + " FROM " + TEMP_TABLE_NAME);
				db.execSQL("DROP TABLE " + TEMP_TABLE_NAME);
				// Creates the comparison and message tables when they are missing, so an old file
				// ends up with all three tables.
				db.execSQL(CREATE_COMPARISON_TABLE_SQL);
				db.execSQL(CREATE_MESSAGE_TABLE_SQL);
			}
		}

		/**
		 * 重建 userTable（补上 zydm 列）并迁移旧数据
		 */
        private void migrateUserTable() {
			// Copies a fixed list of 14 columns from the renamed table. The zydm column of the new
			// table stays NULL for every copied row.
			String TEMP_TABLE_NAME = "temp_userTable";
            database.execSQL("AlTER TABLE " + USER_TABLE_NAME + " RENAME TO " + TEMP_TABLE_NAME);

            database.execSQL(CREATE_USER_TABLE_SQL);

            database.execSQL("INSERT INTO " + USER_TABLE_NAME + "("
                    + ACCOUNT_COLUMN + "," + USERNAME_COLUMN + "," + NAME_COLUMN + "," + PASSWORD_COLUMN + "," + DEPARTMENT_COLUMN + ","
                    + XN_COLUMN + "," + XQ_COLUMN + "," + XY_COLUMN + "," + BJ_COLUMN + "," + NJ_COLUMN + "," + ZY_COLUMN + ","
                    + ROLE_COLUMN + "," + APP_TYPE_COLUMN + "," + IS_LOGIN_COLUMN + ")"
                    + " SELECT "
                    + ACCOUNT_COLUMN + "," + USERNAME_COLUMN + "," + NAME_COLUMN + "," + PASSWORD_COLUMN + "," + DEPARTMENT_COLUMN + ","
                    + XN_COLUMN + "," + XQ_COLUMN + "," + XY_COLUMN + "," + BJ_COLUMN + "," + NJ_COLUMN + "," + ZY_COLUMN + ","
                    + ROLE_COLUMN + "," + APP_TYPE_COLUMN + "," + IS_LOGIN_COLUMN
                    + " FROM " + TEMP_TABLE_NAME);
            database.execSQL("DROP TABLE " + TEMP_TABLE_NAME);
            // Creates the comparison and message tables here because onCreate can call this
            // rebuild before creating them.
            database.execSQL(CREATE_COMPARISON_TABLE_SQL);
            database.execSQL(CREATE_MESSAGE_TABLE_SQL);
		}
	}
}
