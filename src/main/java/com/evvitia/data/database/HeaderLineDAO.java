/*
 * Records headline rows (genre, article id, start time) in the header_line table and skips any
 * triple already stored. save either writes at once or, with now false, queues an entity in
 * memory. When the manager framework terminates this DAO, the queue is replayed through save with
 * now true and then emptied.
 */
package com.evvitia.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvitia.data.database.entity.HeaderLineDBEntity;
import com.evvitia.frame.mmanagercenter.MManagerCenter;

import java.util.ArrayList;
import java.util.List;

public class HeaderLineDAO extends BaseDAO {

    /**
     * Pending rows from save(..., false); created on first use and held only in memory until
     * flushMessageQueue runs.
     */
    private List<HeaderLineDBEntity> mWillInsertEntity;

    public static HeaderLineDAO getInstance() {
        return MManagerCenter.getManager(HeaderLineDAO.class);
    }

    /**
     * The duplicate check looks only at the database, not at the queue, so the same triple queued
     * twice is kept twice. At flush the first save inserts it, and the second finds it and
     * returns.
     */
    public void save(int articleId, int type, String startTime, boolean now) {
        if (isExist(articleId, type, startTime)) {
            return;
        }
        if (now) {
            SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            ContentValues cv = new ContentValues();
            cv.put("GENRE", type);
            cv.put("ARTICLE_ID", articleId);
            // New rows always start with an append count of 0.
            cv.put("APPEND_COUNT", 0);
            cv.put("START_TIME", startTime);
            db.insert(DBHelper.HeadlineTableName, null, cv);
        } else {
            HeaderLineDBEntity headerLineDBEntity = new HeaderLineDBEntity();
            headerLineDBEntity.setArticle_id(articleId);
            headerLineDBEntity.setGenre(type);
            headerLineDBEntity.setStart_time(startTime);
            getmWillInsertEntity().add(headerLineDBEntity);
        }
    }

    public boolean isExist(int articleId, int type, String startTime) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select * from " + DBHelper.HeadlineTableName +
                " where GENRE=? and ARTICLE_ID=? and START_TIME=? limit 1", new String[]{type + "", articleId + "", startTime});
        boolean headerLineisExist = false;
        if (c.moveToNext()) {
            headerLineisExist = true;
        }
        c.close();
        return headerLineisExist;
    }

    @Override
    public void onManagerTerminate() {
        super.onManagerTerminate();
        flushMessageQueue();
    }

    private void flushMessageQueue() {
        for (HeaderLineDBEntity lineDBEntity : getmWillInsertEntity()) {
            save(lineDBEntity.getArticle_id(), lineDBEntity.getGenre(), lineDBEntity.getStart_time(), true);
        }
        // The getter in the loop has already created the list, so the field is not null here.
        mWillInsertEntity.clear();
    }

    private List<HeaderLineDBEntity> getmWillInsertEntity() {
        if (mWillInsertEntity == null) {
            mWillInsertEntity = new ArrayList<>();
        }
        return mWillInsertEntity;
    }
}
