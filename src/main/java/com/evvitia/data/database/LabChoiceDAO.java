/*
 * Keeps the current user's submission and result for each pager id in lab_choice_table. save
 * updates the row for that pager and user if isExist finds one and inserts a new row otherwise;
 * select reads the row back. The user id comes from UserInformationManager on every call, so the
 * same pager id maps to a different row after the user changes.
 */
package com.evvitia.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.database.entity.LabChoiceDBEntity;
import com.evvitia.frame.mmanagercenter.MManagerCenter;

public class LabChoiceDAO extends BaseDAO {
    public static LabChoiceDAO getInstance() {
        return MManagerCenter.getManager(LabChoiceDAO.class);
    }

    /**
     * SAVE_TIME is the current time in milliseconds and is written on both paths; the update
     * leaves PAGER_ID and USER_ID as they are. Its where clause matches every row with that pair,
     * so if more than one exists, all get the same values.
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
            db.insert(DBHelper.LabChoiceTableName, null, values);
        } else {
            SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("SUBMIT", submit);
            values.put("RESULT", result);
            values.put("SAVE_TIME", time);

            db.update(DBHelper.LabChoiceTableName, values, "PAGER_ID=? and USER_ID=?", new String[]{pagerId + "", userId + ""});
        }
    }

    /**
     * Returns false rather than failing when the helper, the database or the cursor is null. With
     * limit 1 the loop sees at most one row, so the result only says whether a row exists.
     */
    public boolean isExist(int pagerId, int userId) {
        if (dbOpenHelper == null) {
            return false;
        }
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        if (db == null) {
            return false;
        }

        Cursor c = db.rawQuery("select * from " + DBHelper.LabChoiceTableName +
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
     * Returns null when the current user has no row for this pager. Column 0 is _id because select
     * * follows table order and _id is declared first; SAVE_TIME is not read.
     */
    public LabChoiceDBEntity select(int pagerId) {
        UserInformationManager userInformationManager = MManagerCenter.getManager(UserInformationManager.class);
        int userId = userInformationManager.getUserInformation().getUser_id();
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from " + DBHelper.LabChoiceTableName +
                " where PAGER_ID=? and USER_ID=? limit 1", new String[]{pagerId + "", userId + ""});
        LabChoiceDBEntity dbEntity = null;
        while (c.moveToNext()) {
            dbEntity = new LabChoiceDBEntity();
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
