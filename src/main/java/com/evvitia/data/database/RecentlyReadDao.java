/*
 * Keeps a list of post ids and the time each was last read in recently_read; the table has no user
 * column. save() deletes any earlier row for the post before inserting a fresh one, so each post
 * appears once with its latest READ_TIME. selectReadList() returns every row, in whatever order
 * the query yields them.
 */
package com.evvitia.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvitia.data.database.entity.RecentlyReadDBEntity;
import com.evvitia.frame.mmanagercenter.MManagerCenter;

import java.util.ArrayList;

/**
 *
 * 最近阅读记录
 *
 */
public class RecentlyReadDao extends BaseDAO {

    public static RecentlyReadDao getInstance() {
        return MManagerCenter.getManager(RecentlyReadDao.class);
    }


    public void save(int postId,int addBasket) {
        // 先在数据库中删除该帖子
        if (isExist(postId)) {
            delete(postId);
        }

        final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        final ContentValues cv = new ContentValues();
        cv.put("POST_ID",postId);
        // READ_TIME is in milliseconds, unlike the second-based CREATE_AT of the praise and read
        // tables.
        cv.put("READ_TIME",System.currentTimeMillis());
        db.insert("recently_read", null, cv);
    }

    /**
     * 获得最近阅读的帖子id列表
     */
    public ArrayList<RecentlyReadDBEntity> selectReadList() {
        ArrayList<RecentlyReadDBEntity> list = new ArrayList<>();
        final SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        final Cursor c = db.rawQuery("select * from recently_read",
                new String[] { });
        while ( c.moveToNext()) {
            RecentlyReadDBEntity entity = new RecentlyReadDBEntity();
            // Indexes 1 and 2 require POST_ID and READ_TIME to be the second and third columns,
            // because "select *" follows table order. An empty table gives an empty list.
            entity.setPostId(c.getInt(1));
            entity.setReadTime(c.getLong(2));
            list.add(entity);
        }
        c.close();

        return list;
    }

    private boolean isExist(int postId) {
        return (select(postId) != null);
    }

    private RecentlyReadDBEntity select(int postId) {
        final SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        final Cursor c = db.rawQuery("select * from recently_read where POST_ID=? limit 1",
                new String[] { postId+"" });
        RecentlyReadDBEntity entity = null;
        // The entity is only a marker that a row exists; none of its fields are filled.
        if (c.moveToFirst()) {
            entity = new RecentlyReadDBEntity();
        }
        c.close();
        return entity;
    }

    /**
     * Removes every row for the post. An id with no row changes nothing.
     */
    public void delete(int postId) {
        final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.execSQL("delete from recently_read where POST_ID=?",
                new String[]{postId + ""});

    }

}
