/*
 * Database file names and schema versions read by FollowsDbHelper and OftensDbHelper.
 */
package com.belsario.business.mh.directories.data.db;

public class DbConfig {
    public static String oftenDbName = "db_zf_often";
    public static String followDbName = "db_zf_follow";
    public static int oftenDbVersion = 1;
    public static int followDbVersion = 1;
}
