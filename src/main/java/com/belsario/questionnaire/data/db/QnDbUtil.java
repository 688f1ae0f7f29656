/*
 * Reads and writes questionnaires and their questions in the local SQLite database through static
 * methods. Each method builds a QnDbHelper, opens the database, runs its query or write, and
 * closes the database before returning, so no connection is kept between calls. Questions are tied
 * to a questionnaire by qn_id: insertQN returns the id that new question rows should carry, and
 * qtQuery and qnDetailQuery look questions up by that id. qnQuery and qtQuery refill shared static
 * lists, so a list returned by an earlier call changes when the same method runs again.
 */
package com.belsario.questionnaire.data.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belsario.questionnaire.data.QnItem;
import com.belsario.questionnaire.data.Questionnaire;
import com.belsario.questionnaire.data.Topic;
import com.belsario.questionnaire.data.TopicForSubmit;

import java.util.ArrayList;

public class QnDbUtil {

    // 数据库名
    private static final String DB_NAME = "zf_q_db";
    // 问卷表
    private final static String TABLE_QN = "zf_qn_table";
    // 题目表
    private final static String TABLE_QT = "zf_qt_table";

    /**
     * qnQuery reuses this one list object. It is cleared and refilled on every call, so all
     * callers hold the same list.
     */
    private static ArrayList<QnItem> qnList;

    /**
     * qtQuery reuses this list in the same way, so a list returned earlier is emptied and refilled
     * by the next qtQuery call.
     */
    private static ArrayList<Topic> list;
    // 数据库版本
    private final static int DB_VERSION = 1;

    /**
     * TODO: 创建数据库
     */
    public static void createTable(Context context) {
        // Opening through SQLiteOpenHelper creates the database file and runs QnDbHelper.onCreate
        // when the database does not exist yet. Closing right away is enough to leave both tables
        // in place.
        QnDbHelper helper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getReadableDatabase();
        db.close();
    }

    /**
     * TODO: 删除问卷表
     */
    public static void delateTB(Context context) {
        QnDbHelper helper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only the questionnaire table is dropped; zf_qt_table and its rows are left as they are.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_QN);
        db.close();
    }

    /**
     * TODO: 获取本地问卷列表
     */
    public static ArrayList<QnItem> qnQuery(Context context) {
        if (qnList == null) {
            qnList = new ArrayList<QnItem>();
        }
        qnList.clear();
        int id;
        String name;
        String time;
        String intro;

        QnDbHelper helper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getReadableDatabase();
        // With no selection, grouping or ordering, every questionnaire row is returned in whatever
        // order SQLite yields.
        Cursor cursor = db.query(
                TABLE_QN,
                new String[]{"id", "qn_name", "savetime", "qn_intro"},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            id = cursor.getInt(cursor.getColumnIndex("id"));
            name = cursor.getString(cursor.getColumnIndex("qn_name"));
            time = cursor.getString(cursor.getColumnIndex("savetime"));
            intro = cursor.getString(cursor.getColumnIndex("qn_intro"));
            // The integer id is passed to QnItem as a string, and the fourth argument is an empty
            // string in every item built here.
            QnItem item = new QnItem(name, time, intro, "", String.valueOf(id));
            qnList.add(item);
        }
        cursor.close();
        db.close();
        return qnList;
    }

    /**
     * TODO: 查询问卷名称
     */
    public static String qnTitleQuery(Context context, int id) {
        String name = null;
        QnDbHelper helper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getReadableDatabase();
        // The id is bound to the placeholder as a string argument. If no row matches, name keeps
        // its initial null and that is returned.
        Cursor cursor = db.query(TABLE_QN, new String[]{"qn_name"}, "id = ?",
                new String[]{String.valueOf(id)}, null, null, null);

        if (cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex("qn_name"));
            db.close();
        } else {
            db.close();
        }
        cursor.close();
        return name;
    }

    /**
     * TODO:查询qn详细问题
     */
    public static Questionnaire qnDetailQuery(Context context, int id) {
        Questionnaire qn = null;
        String name;
        String intro;
        String remark;
        QnDbHelper dbHelper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase sb = dbHelper.getReadableDatabase();
        Cursor cursor = sb.query(TABLE_QN, new String[]{"qn_name",
                        "qn_intro", "qn_remark"}, "id = ?", new String[]{String.valueOf(id)},
                null, null, null);
        ArrayList<TopicForSubmit> list = new ArrayList<TopicForSubmit>();

        // 问卷存在时读取其全部题目
        if (cursor.moveToFirst()) {
            name = cursor.getString(cursor.getColumnIndex("qn_name"));
            intro = cursor.getString(cursor.getColumnIndex("qn_intro"));
            remark = cursor.getString(cursor.getColumnIndex("qn_remark"));

            // Questions are read only when the questionnaire row exists. Otherwise qn stays null,
            // even if question rows with this qn_id are present.
            Cursor c_qt = sb.query(TABLE_QT, new String[]{"qt_name",
                            "qt_selection", "qt_type", "qt_maxsel"}, "qn_id = ?",
                    new String[]{String.valueOf(id)}, null, null, null);
            while (c_qt.moveToNext()) {
                String ti_name = c_qt.getString(c_qt.getColumnIndex("qt_name"));
                String selection = c_qt.getString(c_qt.getColumnIndex("qt_selection"));
                int type = c_qt.getInt(c_qt.getColumnIndex("qt_type"));
                int maxsel = c_qt.getInt(c_qt.getColumnIndex("qt_maxsel"));
                // The TopicForSubmit arguments come in the order name, type, selection, maxsel,
                // which differs from the column order of the query.
                TopicForSubmit tfs = new TopicForSubmit(ti_name, type, selection, maxsel);
                list.add(tfs);
            }
            c_qt.close();
            qn = new Questionnaire(name, intro, remark, list);
        }
        cursor.close();
        sb.close();
        return qn;
    }

    /**
     * TODO: 根据问卷ID查询题目
     *
     * @param qnid 问卷ID
     * @return ArrayList<Topic> 题目列表
     */
    public static ArrayList<Topic> qtQuery(Context context, int qnid) {
        int tpid;
        String name;
        String select;
        int type;
        int maxsel;

        if (list == null) {
            list = new ArrayList<Topic>();
        }
        list.clear();
        QnDbHelper helper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getReadableDatabase();
        // Only zf_qt_table is queried, so questions are returned whether or not a questionnaire
        // with this id exists. Each Topic keeps its own row id, which queryQtdetail, updateQT and
        // delateQtByID take.
        Cursor cursor = db.query(TABLE_QT, new String[]{"id", "qt_name",
                "qt_selection", "qt_type", "qt_maxsel"}, "qn_id = ?",
                new String[]{String.valueOf(qnid)}, null, null, null);
        while (cursor.moveToNext()) {
            tpid = cursor.getInt(cursor.getColumnIndex("id"));
            name = cursor.getString(cursor.getColumnIndex("qt_name"));
            select = cursor.getString(cursor.getColumnIndex("qt_selection"));
            type = cursor.getInt(cursor.getColumnIndex("qt_type"));
            maxsel = cursor.getInt(cursor.getColumnIndex("qt_maxsel"));
            // The questionnaire id comes from the method argument, not from the cursor, because
            // the query did not select qn_id.
            Topic tp = new Topic(tpid, name, select, type, qnid, maxsel);
            list.add(tp);
        }
        cursor.close();
        db.close();
        return list;
    }

    /**
     * TODO: 查询题目详细内容
     */
    public static Topic queryQtdetail(Context context, int tpid) {
        Topic topic = null;
        QnDbHelper helper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_QT,
                new String[]{"qn_id", "qt_name", "qt_selection", "qt_type", "qt_maxsel"},
                "id = ?", new String[]{String.valueOf(tpid)}, null, null, null);

        // Returns null when tpid matches no row. Otherwise the Topic is built with the same
        // argument order that qtQuery uses.
        if (cursor.moveToFirst()) {
            int qnid = cursor.getInt(cursor.getColumnIndex("qn_id"));
            String name = cursor.getString(cursor.getColumnIndex("qt_name"));
            String selection = cursor.getString(cursor.getColumnIndex("qt_selection"));
            int type = cursor.getInt(cursor.getColumnIndex("qt_type"));
            int maxsel = cursor.getInt(cursor.getColumnIndex("qt_maxsel"));
            topic = new Topic(tpid, name, selection, type, qnid, maxsel);
        }
        cursor.close();
        db.close();
        return topic;
    }

    /**
     * TODO: 根据ID删除问卷
     *
     * @param id 问卷的ID
     */
    public static void delateQnById(Context context, int id) {
        QnDbHelper helper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The questionnaire row is deleted first, then every question whose qn_id equals the same
        // id, so its questions do not stay behind in zf_qt_table.
        db.delete(TABLE_QN, "id = ?", new String[]{String.valueOf(id)});
        db.delete(TABLE_QT, "qn_id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * TODO: 根据ID删除题目
     *
     * @param id 题目的ID
     */
    public static void delateQtByID(Context context, int id) {
        QnDbHelper helper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Deletes only the one question row; its questionnaire and sibling questions stay.
        db.delete(TABLE_QT, "id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * TODO: 插入问卷
     *
     * @return 返回问卷id
     */
    public static int insertQN(Context context, ContentValues values) {
        int qn_id = -1;
        QnDbHelper helper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.insert(TABLE_QN, null, values);
        // The new id is read back as the largest id in the table, not from insert's return value.
        // Example: with rows 1 to 3 present, the inserted row gets id 4 under autoincrement, and
        // max(id) returns 4.
        Cursor cursor = db.rawQuery("select max(id) from zf_qn_table", null);
        if (cursor.moveToFirst()) {
            qn_id = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return qn_id;
    }

    /**
     * TODO: 插入题目
     *
     * @param values  要插入的数据
     */
    public static void intertQT(Context context, ContentValues values) {
        QnDbHelper helper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getWritableDatabase();
        // The keys in values must be zf_qt_table column names. qn_id should be the id that
        // insertQN returned, so that qtQuery and qnDetailQuery find this question.
        db.insert(TABLE_QT, null, values);
        db.close();
    }

    /**
     * TODO:更改问卷
     *
     * @param values 问卷数据
     * @param id     该条问卷ID
     */
    public static void updateQN(Context context, ContentValues values, int id) {
        QnDbHelper helper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only the columns present in values change; the row is matched by id bound as a string.
        db.update(TABLE_QN, values, "id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

    /**
     * TODO: 更改题目
     *
     * @param values 题目数据
     * @param id     该条题目的ID
     */
    public static void updateQT(Context context, ContentValues values, int id) {
        QnDbHelper helper = new QnDbHelper(context, DB_NAME, null, DB_VERSION);
        SQLiteDatabase db = helper.getWritableDatabase();

        // Same pattern as updateQN, applied to one question row in zf_qt_table.
        db.update(TABLE_QT, values, "id = ?", new String[]{String.valueOf(id)});
        db.close();
    }

}
