/*
 * Stores one submission string and one result string in lab_tot_table for each pair of pager id
 * and current user. save asks isExist whether that pair already has a row, then updates it or
 * inserts a new one; select returns the stored pair as an entity. Each call looks up the user id
 * again from UserInformationManager.
 */
package com.evvitia.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.database.entity.LabTotDAOEntity;
import com.evvitia.frame.mmanagercenter.MManagerCenter;

public class LabTotDAO extends BaseDAO {
    public static LabTotDAO getInstance() {
        return MManagerCenter.getManager(LabTotDAO.class);
    }

    /**
     * Both branches stamp SAVE_TIME with System.currentTimeMillis(). The update matches on
     * PAGER_ID and USER_ID, changes every matching row and leaves those two columns unchanged.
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
            db.insert(DBHelper.LabTotTableName, null, values);
        } else {
            SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("SUBMIT", submit);
            values.put("RESULT", result);
            values.put("SAVE_TIME", time);

            db.update(DBHelper.LabTotTableName, values, "PAGER_ID=? and USER_ID=?", new String[]{pagerId + "", userId + ""});
        }
    }

    /**
     * A null helper, database or cursor gives false. The query is limited to one row, so the loop
     * sets the flag at most once.
     */
    public boolean isExist(int pagerId, int userId) {
        if (dbOpenHelper == null) {
            return false;
        }
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        if (db == null) {
            return false;
        }

        Cursor c = db.rawQuery("select * from " + DBHelper.LabTotTableName +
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
     * Gives null if nothing matches. getLong(0) reads _id, the first column of select *. SAVE_TIME
     * is left out of the entity, and getColumnIndex gives -1 for a column the table lacks.
     */
    public LabTotDAOEntity select(int pagerId) {
        UserInformationManager userInformationManager = MManagerCenter.getManager(UserInformationManager.class);
        int userId = userInformationManager.getUserInformation().getUser_id();
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from " + DBHelper.LabTotTableName +
                " where PAGER_ID=? and USER_ID=? limit 1", new String[]{pagerId + "", userId + ""});
        LabTotDAOEntity dbEntity = null;
        while (c.moveToNext()) {
            dbEntity = new LabTotDAOEntity();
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
