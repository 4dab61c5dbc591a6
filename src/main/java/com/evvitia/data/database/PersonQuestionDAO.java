/*
 * Stores one answer per question for the signed-in user in person_question_table, where a row is
 * identified by the user id and the question text together. save() asks isExist() whether that
 * pair already has a row, then inserts a new row or rewrites the old one, so repeated saves keep a
 * single row per pair. select() reads the stored OPTION back. The user id comes from
 * UserInformationManager on every call, so after the signed-in user changes, save() and select()
 * work on that user's rows.
 */
package com.evvitia.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;

/**
 *  个人问题调研 的数据库操作
 */
public class PersonQuestionDAO extends BaseDAO {


    /**
     * Returns the instance that MManagerCenter holds instead of creating one, so every caller
     * shares the same inherited database helper.
     */
    public static PersonQuestionDAO getInstance() {
        return MManagerCenter.getManager(PersonQuestionDAO.class);
    }


    /**
     *  存储那些问题的回答信息到数据库
     */
    public void save(String question,String answer) {
        // The user id is read at call time, never cached, so answers always go to whoever is
        // signed in now.
        final UserInformationManager uim = MManagerCenter.getManager(UserInformationManager.class);
        int userId = uim.getUserInformation().getUser_id();
        // SAVE_TIME holds milliseconds since the epoch, while the praise and read tables store
        // seconds.
        long curTime = System.currentTimeMillis();

        // The update branch never writes USER_ID, because USER_ID is part of its match condition
        // and cannot change there.
        if ( !isExist(question,userId)) {
            final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            final ContentValues cv = new ContentValues();
            cv.put("USER_ID", userId);
            cv.put("QUESTION",question);
            cv.put("OPTION", answer);
            cv.put("SAVE_TIME", curTime);

            db.insert("person_question_table", null, cv);
        } else {
            final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            final ContentValues cv = new ContentValues();
            cv.put("QUESTION",question);
            cv.put("OPTION", answer);
            cv.put("SAVE_TIME", curTime);
            db.update("person_question_table", cv,
                    "USER_ID=? and QUESTION=?",
                    new String[] { userId+"", question});
        }
    }

    /**
     * Returns true when at least one row matches the pair. A missing helper, database or cursor
     * yields false.
     */
    public boolean isExist(String question,int userId) {
        if ( dbOpenHelper == null) {
            return false;
        }
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        if ( db == null) {
            return false;
        }

        Cursor c = db.rawQuery("select * from person_question_table where USER_ID=? and QUESTION=?",
                new String[] { userId+"",question });
        if ( c == null) {
            return false;
        }
        // On a fresh cursor, moveToNext() moves to the first row, so it is true exactly when the
        // query matched something. The cursor is closed before returning.
        boolean flag = c.moveToNext();
        c.close();
        return  flag;
    }

    /**
     * Returns the OPTION of the first matching row for the current user, or null when the question
     * has no stored answer.
     */
    public String select(String question) {
        final UserInformationManager uim = MManagerCenter.getManager(UserInformationManager.class);
        int userId = uim.getUserInformation().getUser_id();

        final SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        final Cursor c = db.rawQuery("select * from person_question_table where USER_ID=? and QUESTION=?",
                new String[] { userId+"",question });
        String answer = null;
        if ( c.moveToNext() ) {
            answer = c.getString(c
                    .getColumnIndex("OPTION"));
        }
        c.close();
        return answer;
    }
}
