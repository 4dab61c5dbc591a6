/*
 * Defines the layout of the app's main SQLite database and shares one helper for it, with
 * table-name constants that the DAOs use in their SQL. init(context) must run before dbHelper()
 * returns anything but null. After that, each getReadableDatabase or getWritableDatabase call adds
 * one to a counter and each close() takes one off. onCreate makes fifteen tables directly with IF
 * NOT EXISTS, plus three whose SQL comes from other DAO classes. onUpgrade, which downgrades also
 * use, drops the tables whose layout changed in the versions crossed and then calls onCreate to
 * rebuild them empty.
 */
package com.evvitia.data.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixdaro.log.QLog;

/**
 * Holds the single helper for "evvitia3.0.db" and counts open calls so that close() releases the
 * shared database only when the last caller closes.
 */
public class DBHelper extends SQLiteOpenHelper {
    /**
     * Table names shared by onCreate, onUpgrade and the DAOs' queries, so changing one here
     * changes which table every user of the constant reads and writes. WeeklyPickTableName appears
     * only in DROP statements; onCreate makes no table with that name.
     */
    public static final String PraiseTableName = "praise_history";
    public static final String ReadTableName = "read_history";
    public static final String HeadlineTableName = "header_line";
    public static final String AdSplashTableName = "advertising_splash";
    public static final String AdSplashVideoTableName = "advertising_splash_video";
    public static final String AdVideoTableName = "advertising_video";
    public static final String LabTotTableName = "lab_tot_table";
    public static final String LabChoiceTableName = "lab_choice_table";
    public static final String AdTanxFeedName = "advertising_tanx_feed";
    public static final String AdTanxLabName = "advertising_tanx_lab";
    public static final String PersonQuestionTableName = "person_question_table";
    public static final String AdTabTableName = "advertising_tab";
    public static final String WeeklyPickTableName = "weekly_pick";
    public static final String RecentlyReadTableName = "recently_read";
    public static final String AdPullDownTableName = "advertising_pull_down";
    public static final String LabWhoTableName = "lab_who_table";

    /**
     * Set once by init and read by dbHelper(); stays null until init has run.
     */
    private static DBHelper dbHelper;

    public static DBHelper dbHelper() {
        return dbHelper;
    }

    /**
     * Adds one to the open count on every call, before the open is tried, so each call needs one
     * matching close(). If opening for reading throws SQLException, the trace is printed and a
     * writable database is returned instead. If that also throws, the exception reaches the caller
     * with the count already raised.
     */
    public synchronized SQLiteDatabase getReadableDatabase() {
        openedConnections++;
        SQLiteDatabase db;
        try {
            db = super.getReadableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
            db = super.getWritableDatabase();
        }
        return db;
    }

    public synchronized SQLiteDatabase getWritableDatabase() {
        openedConnections++;
        return super.getWritableDatabase();
    }

    /**
     * Example: two getWritableDatabase calls and then two close calls take the count from 2 to 1,
     * which leaves the database open, then from 1 to 0, which closes it. A getReadableDatabase
     * call between them would need a third close.
     */
    public synchronized void close() {
        if (--openedConnections == 0) {
            super.close();
        }
    }


    /**
     * Only the first call creates the helper; later calls, whatever context they pass, keep the
     * first instance.
     */
    public static void init(Context context) {
        if (dbHelper == null) {
            dbHelper = new DBHelper(context);
        }
    }

    /**
     * SQLiteOpenHelper compares this with the version stored in the file when the database is
     * first opened. A higher value runs onUpgrade, and a lower one runs onDowngrade, which here
     * also goes to onUpgrade.
     */
    public static final int DB_VERSION = 39;
    /**
     * Read and changed only inside the synchronized open and close methods, which share this
     * object's lock.
     */
    private int openedConnections = 0;

    private DBHelper(final Context context) {
        super(context, "evvitia3.0.db", null, DB_VERSION);
    }

    /**
     * Runs when the file is new and again at the end of every onUpgrade. Because each direct
     * statement uses IF NOT EXISTS, a rerun creates only the dropped tables and leaves existing
     * ones, with their rows and old columns, as they were.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table IF NOT EXISTS " + PraiseTableName + "(" +
                "_id integer primary key AUTOINCREMENT," +
                "SERVER_ID INTEGER," +
                "GENRE INTEGER," +
                "PRAISE_TYPE TEXT," +
                "USER_ID INTEGER," +
                "CREATE_AT INTEGER" +
                ");");
        // ARTICLE_POSITION has no declared type, so SQLite gives it no affinity and keeps each
        // value in the storage class it was written with.
        db.execSQL("create table IF NOT EXISTS " + ReadTableName + "(" +
                "_id integer primary key AUTOINCREMENT," +
                "SERVER_ID INTEGER," +
                "USER_ID INTEGER," +
                "TYPE TEXT," +
                "CREATE_AT INTEGER," +
                "ARTICLE_POSITION" +
                ");");

        db.execSQL("create table IF NOT EXISTS " + HeadlineTableName + "(" +
                "_id integer primary key AUTOINCREMENT," +
                "GENRE INTEGER," +
                "ARTICLE_ID INTEGER," +
                "APPEND_COUNT INTEGER," +
                "START_TIME VARCHAR" +
                ");");
        db.execSQL("create table IF NOT EXISTS " + AdSplashTableName + "(" +
                "_id integer primary key AUTOINCREMENT," +
                "AD_ID INTEGER," +
                "GENRE INTEGER," +
                "URL TEXT," +
                "ZIP_URL TEXT," +
                "FEEDBACK_URL TEXT," +
                "TOTALSECONDS REAL," +
                "AD_ICON_URL TEXT," +
                "STARTDATE INTEGER," +
                "ENDDATE INTEGER," +
                "SHOWIMEI INTEGER," +
                "OWN_FEEDBACK_URL TEXT," +
                "IMPRESSION_TRACKING_URL TEXT," +
                "CLICK_TRACKING_URL TEXT" +
                ");");
        db.execSQL("create table IF NOT EXISTS " + AdVideoTableName + "(" +
                "_id integer primary key AUTOINCREMENT," +
                "AD_ID INTEGER," +
                "GENRE INTEGER," +
                "VIDEO_URL TEXT" +
                ");");

        db.execSQL("create table IF NOT EXISTS " + AdSplashVideoTableName + "(" +
                "_id integer primary key AUTOINCREMENT," +
                "ID INTEGER," +
                "VIDEO_URL TEXT," +
                "COVER_URL TEXT," +
                "TITLE TEXT," +
                "FEEDBACK_URL TEXT," +
                "STARTDATE INTEGER," +
                "ENDDATE INTEGER," +
                "REDIRECT_URL TEXT," +
                "TOTALSECONDS REAL," +
                "RATIO REAL," +
                "STYLE INTEGER," +
                "AD_ICON_URL TEXT," +
                "EXTRAS TEXT," +
                "SHOWIMEI INTEGER," +
                "OWN_FEEDBACK_URL TEXT" +
                ");");

        // SQLite has no LONG type; a name like this gets NUMERIC affinity, so the millisecond
        // times saved here are stored as integers.
        db.execSQL("create table IF NOT EXISTS " + LabTotTableName + "(" +
                "_id integer primary key AUTOINCREMENT," +
                "PAGER_ID INTEGER," +
                "USER_ID INTEGER," +
                "SUBMIT TEXT," +
                "RESULT TEXT," +
                "SAVE_TIME LONG" +
                ");");

        // Same columns as the LabTot table. No constraint makes PAGER_ID and USER_ID unique
        // together; only the DAO's existence check before an insert keeps one row per pair.
        db.execSQL("create table IF NOT EXISTS " + LabChoiceTableName + "(" +
                "_id integer primary key AUTOINCREMENT," +
                "PAGER_ID INTEGER," +
                "USER_ID INTEGER," +
                "SUBMIT TEXT," +
                "RESULT TEXT," +
                "SAVE_TIME LONG" +
                ");");

        db.execSQL("create table IF NOT EXISTS " + PersonQuestionTableName + "(" +
                "_id integer primary key AUTOINCREMENT," +
                "USER_ID INTEGER," +
                "QUESTION TEXT," +
                "OPTION TEXT," +
                "SAVE_TIME LONG" +
                ");");

        db.execSQL("create table IF NOT EXISTS " + AdTabTableName + "(" +
                "_id integer primary key AUTOINCREMENT," +
                "AD_ID INTEGER," +
                "GENRE INTEGER," +
                "URL TEXT," +
                "ZIP_URL TEXT," +
                "FEEDBACK_URL TEXT," +
                "TOTALSECONDS REAL," +
                "AD_ICON_URL TEXT," +
                "STARTDATE INTEGER," +
                "ENDDATE INTEGER," +
                "SHOWIMEI INTEGER," +
                "OWN_FEEDBACK_URL TEXT," +
                "IMPRESSION_TRACKING_URL TEXT," +
                "CLICK_TRACKING_URL TEXT" +
                ");");
        db.execSQL("create table IF NOT EXISTS " + RecentlyReadTableName + "(" +
                "_id integer primary key AUTOINCREMENT," +
                "POST_ID INTEGER," +
                "READ_TIME LONG" +
                ");");

        // HOME_PAGE_HINT and H5_HINT carry no type, so, like ARTICLE_POSITION, they store values
        // as written.
        db.execSQL("create table IF NOT EXISTS " + AdPullDownTableName + "(" +
                "_id integer primary key AUTOINCREMENT," +
                "AD_ID INTEGER," +
                "GENRE INTEGER," +
                "URL TEXT," +
                "ZIP_URL TEXT," +
                "FEEDBACK_URL TEXT," +
                "TOTALSECONDS REAL," +
                "AD_ICON_URL TEXT," +
                "STARTDATE INTEGER," +
                "ENDDATE INTEGER," +
                "SHOWIMEI INTEGER," +
                "DESCRIPTION TEXT" + "," +
                "ICON TEXT" + "," +
                "OWN_FEEDBACK_URL TEXT," +
                "SHARE_URL TEXT," +
                "HOME_PAGE_HINT," +
                "H5_HINT" +
                ");");

        db.execSQL("create table IF NOT EXISTS " + LabWhoTableName + "(" +
                "_id integer primary key AUTOINCREMENT," +
                "PAGER_ID INTEGER," +
                "USER_ID INTEGER," +
                "SUBMIT TEXT," +
                "RESULT TEXT," +
                "SAVE_TIME LONG" +
                ");");

        db.execSQL("create table IF NOT EXISTS " + AdTanxFeedName + "(" +
                "_id integer primary key AUTOINCREMENT," +
                "POST_ID INTEGER," +
                "IMAGE TEXT," +
                "TYPE INTEGER," +
                "POST TEXT," +
                "ADVERTISEMENT TEXT," +
                "COVER TEXT" +
                ");");
        db.execSQL("create table IF NOT EXISTS " + AdTanxLabName + "(" +
                "_id integer primary key AUTOINCREMENT," +
                "POST_ID INTEGER," +
                "IMAGE TEXT," +
                "TYPE INTEGER," +
                "POST TEXT," +
                "ADVERTISEMENT TEXT," +
                "COVER TEXT" +
                ");");


        // These three tables are never dropped in onUpgrade, yet onUpgrade runs these statements
        // again on every version change. Each statement must therefore succeed when its table
        // already exists.
        db.execSQL(AdFullscreenSplashVideoDao.generateCreateTableString());
        db.execSQL(AdSideSlipDao.generateCreateTableString());
        db.execSQL(AdHollowDao.generateCreateTableString());
    }

    /**
     * Each gated block below runs when the change crosses its threshold N, that is oldVersion < N
     * and newVersion >= N, so one upgrade can run many blocks in order. Dropping a table twice
     * does no harm because of IF EXISTS. Example, 30 to 39: blocks 31 to 37 drop the weekly pick,
     * splash, splash video, tab, pull-down, LabWho and both Tanx tables. onCreate then rebuilds
     * all of them empty except the weekly pick table.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        QLog.i("DBHelper", "onUpgrade from " + oldVersion + " to " + newVersion);
        // && binds tighter than ||, so this branch drops the seven original tables on any
        // downgrade, or on an upgrade from below 20 to 20 or more. In a downgrade oldVersion is
        // above newVersion, so no oldVersion-gated block below can match.
        if (newVersion < oldVersion || oldVersion < 20 && newVersion >= 20) {
            db.execSQL("DROP TABLE IF exists " + PraiseTableName + ";");
            db.execSQL("DROP TABLE IF exists " + ReadTableName + ";");
            db.execSQL("DROP TABLE IF exists " + HeadlineTableName + ";");
            db.execSQL("DROP TABLE IF exists " + AdSplashTableName + ";");
            db.execSQL("DROP TABLE IF exists " + AdSplashVideoTableName + ";");
            db.execSQL("DROP TABLE IF exists " + AdVideoTableName + ";");
            db.execSQL("DROP TABLE IF exists " + LabTotTableName + ";");
        }
        if (oldVersion < 23 && newVersion >= 23) {
            db.execSQL("DROP TABLE IF exists " + AdSplashTableName + ";");
        }
        if (oldVersion < 24 && newVersion >= 24) {
            db.execSQL("DROP TABLE IF exists " + ReadTableName + ";");
        }
        if (oldVersion < 25 && newVersion >= 25) {
            db.execSQL("DROP TABLE IF exists " + AdSplashTableName + ";");
            db.execSQL("DROP TABLE IF exists " + AdSplashVideoTableName + ";");
        }

        if (oldVersion < 26 && newVersion >= 26) {
            db.execSQL("DROP TABLE IF exists " + LabTotTableName + ";");
        }

        if (oldVersion < 27 && newVersion >= 27) {
            db.execSQL("DROP TABLE IF exists " + LabChoiceTableName + ";");
            db.execSQL("DROP TABLE IF exists " + PersonQuestionTableName + ";");
        }

        if (oldVersion < 28 && newVersion >= 28) {
            db.execSQL("DROP TABLE IF exists " + AdTabTableName + ";");
        }

        if (oldVersion < 29 && newVersion >= 29) {
            db.execSQL("DROP TABLE IF exists " + WeeklyPickTableName + ";");
        }

        if (oldVersion < 30 && newVersion >= 30) {
            db.execSQL("DROP TABLE IF exists " + RecentlyReadTableName + ";");
        }
        // Unlike the other blocks, this one checks only newVersion. It runs on every version
        // change that ends at 31 or higher, including 38 to 39 and downgrades.
        if (newVersion >= 31) {
            db.execSQL("DROP TABLE IF exists " + WeeklyPickTableName + ";");
        }
        if (oldVersion < 32 && newVersion >= 32) {
            db.execSQL("DROP TABLE IF exists " + AdSplashTableName + ";");
            db.execSQL("DROP TABLE IF exists " + AdSplashVideoTableName + ";");
            db.execSQL("DROP TABLE IF exists " + AdTabTableName);
        }
        if (oldVersion < 33 && newVersion >= 33) {
            db.execSQL("DROP TABLE IF exists " + AdSplashTableName + ";");
            db.execSQL("DROP TABLE IF exists " + AdSplashVideoTableName + ";");
            db.execSQL("DROP TABLE IF exists " + AdTabTableName);
            db.execSQL("DROP TABLE IF exists " + AdPullDownTableName + ";");

        }
        if (oldVersion < 34 && newVersion >= 34) {
            db.execSQL("DROP TABLE IF exists " + AdPullDownTableName + ";");
        }
        if (oldVersion < 35 && newVersion >= 35) {
            db.execSQL("DROP TABLE IF exists " + AdPullDownTableName + ";");
        }
        if (oldVersion < 36 && newVersion >= 36) {
            db.execSQL("DROP TABLE IF exists " + LabWhoTableName + ";");
        }
        if (oldVersion < 37 && newVersion >= 37) {
            db.execSQL("DROP TABLE IF exists " + AdTanxFeedName + ";");
            db.execSQL("DROP TABLE IF exists " + AdTanxLabName + ";");
            db.execSQL("DROP TABLE IF exists " + AdSplashTableName + ";");
            db.execSQL("DROP TABLE IF exists " + AdTabTableName + ";");
        }
        // Recreates the dropped tables empty. A table that was not dropped keeps its old columns,
        // so a column change in onCreate reaches existing installs only through a drop block gated
        // on the new DB_VERSION.
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // With newVersion below oldVersion, onUpgrade takes its first branch and the 31-or-higher
        // block, then rebuilds.
        onUpgrade(db, oldVersion, newVersion);
    }
}
