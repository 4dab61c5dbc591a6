/*
 * Saves and reads the current user's submission and result for a pager id in lab_who_table. save
 * updates the row when isExist reports one for the pager and user and inserts otherwise, so
 * callers use the same call for a first answer and a later one. select builds the entity for that
 * pair. The user id is fetched from UserInformationManager inside both save and select.
 */
package com.evvitia.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.database.entity.LabWhoDBEntity;
import com.evvitia.frame.mmanagercenter.MManagerCenter;

public class LabWhoDAO extends BaseDAO {
    public static LabWhoDAO getInstance() {
        return MManagerCenter.getManager(LabWhoDAO.class);
    }

    /**
     * The time is taken once before the branch, so the insert and the update record the same
     * millisecond stamp. The update's where clause changes all rows for the pair.
     */
    public void save(int pagerId, String submit, String result) {
        UserInformationManager userInformationManager = MManagerCenter.getManager(UserInformationManager.class);
        int userId = userInformationManager.getUserInformation().getUser_id();
        Long time = System.currentTimeMillis();
        if (!isExist(pagerId, userId)) {
            SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("PAGER_ID", pagerId);
            values.put("USER_ID", userId);
            values.put("SUBMIT", submit);
            values.put("RESULT", result);
            values.put("SAVE_TIME", time);
            db.insert(DBHelper.LabWhoTableName, null, values);
        } else {
            SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("SUBMIT", submit);
            values.put("RESULT", result);
            values.put("SAVE_TIME", time);
            db.update(DBHelper.LabWhoTableName, values, "PAGER_ID=? and USER_ID=?", new String[]{pagerId + "", userId + ""});
        }
    }

    /**
     * Any null among helper, database and cursor yields false without a query. limit 1 means the
     * loop body runs at most once.
     */
    public boolean isExist(int pagerId, int userId) {
        if (dbOpenHelper == null) {
            return false;
        }
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        if (db == null) {
            return false;
        }

        Cursor c = db.rawQuery("select * from " + DBHelper.LabWhoTableName +
                " where PAGER_ID=? and USER_ID=? limit 1", new String[]{pagerId + "", userId + ""});
        if (c == null) {
            return false;
        }
        boolean isExist = false;
        while (c.moveToNext()) {
            isExist = true;
        }
        c.close();
        return isExist;
    }


    /**
     * No row for this pager and user gives null. _id is read by position 0, which matches the
     * table's first declared column. The other fields are found by name, and SAVE_TIME is not
     * loaded.
     */
    public LabWhoDBEntity select(int pagerId) {
        UserInformationManager userInformationManager = MManagerCenter.getManager(UserInformationManager.class);
        int userId = userInformationManager.getUserInformation().getUser_id();
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from " + DBHelper.LabWhoTableName +
                " where PAGER_ID=? and USER_ID=? limit 1", new String[]{pagerId + "", userId + ""});
        LabWhoDBEntity dbEntity = null;
        while (c.moveToNext()) {
            dbEntity = new LabWhoDBEntity();
            dbEntity.setId(c.getLong(0));
            dbEntity.setPaperId(c.getInt(c.getColumnIndex("PAGER_ID")));
            dbEntity.setUserId(c.getInt(c.getColumnIndex("USER_ID")));
            dbEntity.setSubmitString(c.getString(c.getColumnIndex("SUBMIT")));
            dbEntity.setResultString(c.getString(c.getColumnIndex("RESULT")));
        }
        c.close();
        return dbEntity;
    }
}
