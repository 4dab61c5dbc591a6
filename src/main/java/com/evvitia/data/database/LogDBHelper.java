/*
 * Owns a separate qlog.db database with one crash_history table of crash times and traces. init
 * sets it up and dbHelper() shares it, with the same counted open and close as DBHelper. Any
 * upgrade drops the table and recreates it, so stored crash rows are lost.
 */
package com.evvitia.data.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixdaro.log.QLog;

public class LogDBHelper extends SQLiteOpenHelper {
  public static final String CrashTableName = "crash_history";

  private static LogDBHelper dbHelper;

  public static LogDBHelper dbHelper() {
    return dbHelper;
  }

  /**
   * Unlike DBHelper, a failed read open is not retried as a writable one; the exception goes to
   * the caller after the count has risen.
   */
  public synchronized SQLiteDatabase getReadableDatabase() {
    openedConnections++;
    return super.getReadableDatabase();
  }

  public synchronized SQLiteDatabase getWritableDatabase() {
    openedConnections++;
    return super.getWritableDatabase();
  }

  public synchronized void close() {
    if (--openedConnections == 0) {
      super.close();
    }
  }


  public static void init(final Context context) {
    if (dbHelper == null) {
      dbHelper = new LogDBHelper(context);
    }
  }

  /**
   * Raising this runs onUpgrade, which wipes the crash table. This class does not override
   * onDowngrade, so lowering it reaches SQLiteOpenHelper's default, which throws.
   */
  public static final int DB_VERSION = 1;

  private int openedConnections = 0;

  private LogDBHelper(final Context context) {
    super(context, "qlog.db", null, DB_VERSION);
  }

  @Override
  public void onCreate(SQLiteDatabase db) {
    db.execSQL("create table IF NOT EXISTS " + CrashTableName + "(" +
        "_id integer primary key AUTOINCREMENT," +
        "CRASH_TIME LONG," +
        "CRASH_TRACK TEXT" +
        ");");
  }

  @Override
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    QLog.i("LogDBHelper", "onUpgrade from " + oldVersion + " to " + newVersion);
    db.execSQL("DROP TABLE IF exists " + CrashTableName + ";");
    onCreate(db);
  }
}
