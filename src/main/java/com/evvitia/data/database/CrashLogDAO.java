/*
 * Keeps crash stack traces with their save time in the crash_history table and reads them back by
 * time. A single, lazily created instance initializes the shared LogDBHelper once. save writes one
 * row stamped with the current time. selectByTime returns the traces newer than a cut-off, keyed
 * by time, and delete empties the table.
 */
package com.evvitia.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class CrashLogDAO {
    private static CrashLogDAO crashLogDAO;
    protected LogDBHelper dbOpenHelper;

    private CrashLogDAO(){}

    private CrashLogDAO(Context context){
        LogDBHelper.init(context);
        this.dbOpenHelper = LogDBHelper.dbHelper();
    }

    /**
     * Only the first call's context is used to initialize LogDBHelper; later contexts are ignored.
     */
    public static CrashLogDAO getInstance(Context context){
        if(crashLogDAO == null){
            crashLogDAO =new CrashLogDAO(context);
        }
        return crashLogDAO;
    }

    public void save(String crashTrack){
        // Null or empty traces are dropped without touching the database.
        if(!TextUtils.isEmpty(crashTrack)){
            SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("CRASH_TRACK", crashTrack);
            values.put("CRASH_TIME", System.currentTimeMillis());
            db.insert("crash_history", null, values);
        }
    }

    public Map<Long,String> selectByTime(long time){
        // Keys are CRASH_TIME values, so two crashes saved in the same millisecond end up as one
        // entry.
        Map<Long,String> result = new HashMap<>();
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // The comparison is strict, so a row saved exactly at time is not returned.
        Cursor cursor = db.rawQuery("select CRASH_TIME, CRASH_TRACK from crash_history where CRASH_TIME>?", new String[]{""+time});
        while (cursor.moveToNext()){
            result.put(cursor.getLong(0),cursor.getString(1));
        }
        cursor.close();

        return result;
    }

    public Map<Long,String> selectLast5Min(){
        // 5 * 60 * 1000 = 300000 ms, so the cut-off is five minutes before now.
        return selectByTime(System.currentTimeMillis() - 5 * 60 * 1000);
    }

    public void delete(){
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.delete("crash_history", null, null);
    }


}
