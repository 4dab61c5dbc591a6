/*
 * Keeps one reading record in read_history for each user, item id and DetailEnum value, including
 * the last ARTICLE_POSITION. read() inserts a row with CREATE_AT in seconds the first time. After
 * that it only rewrites the position through update(). getPosition() reads the position back
 * through select() and answers 0 when no row exists. Every lookup matches on the user id taken
 * from UserInformationManager at call time.
 */
package com.evvitia.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.database.entity.ReadHistoryDBEntity;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.ixdaro.log.QLog;

/**
 * 阅读记录及阅读位置的数据库操作
 */
public class ReadDAO extends BaseDAO {

    public static ReadDAO getInstance() {
        return MManagerCenter.getManager(ReadDAO.class);
    }

    public void read(int readId, QDEnum.DetailEnum genreParam) {
        // Records a read at position 0. When a row already exists, this resets its stored position
        // to 0.
        read(readId, genreParam, 0);
    }

    public void read(int readId, QDEnum.DetailEnum genreParam, int position) {
        // The existence check runs the same user, id and type query that update() later matches
        // on, so exactly the checked rows get the new position.
        if (isExist(readId, genreParam)) {
            update(readId, genreParam, position);
        } else {
            final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            final ContentValues cv = new ContentValues();
            cv.put("SERVER_ID", readId);
            int userId = MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUser_id();
            cv.put("USER_ID", userId);
            cv.put("TYPE", genreParam.value);
            // CREATE_AT is stored in seconds, the milliseconds divided by 1000.
            long cur = System.currentTimeMillis() / 1000;
            cv.put("CREATE_AT", cur);
            cv.put("ARTICLE_POSITION", position);
            db.insert("read_history", null, cv);
        }
    }


    public boolean isRead(int serverId, String type) {
       
        return false;
    }

    private boolean isExist(int serverId, QDEnum.DetailEnum genreParam) {
        return (select(serverId, genreParam) != null);
    }

    /**
     * genreParam must be non-null, because its value is read directly as the TYPE bind argument.
     */
    private ReadHistoryDBEntity select(int serverId, QDEnum.DetailEnum genreParam) {
        final UserInformationManager uim = MManagerCenter.getManager(UserInformationManager.class);
        int userId = uim.getUserInformation().getUser_id();
        final SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        final Cursor c = db.rawQuery("select * from read_history where SERVER_ID=? and USER_ID=? and TYPE=? limit 1",
                new String[] { serverId+"", userId+"", genreParam.value });
        ReadHistoryDBEntity entity = null;
        if (c.moveToNext()) {
            entity = new ReadHistoryDBEntity();
            // The id is read from index 0, which requires it to be the first column. The other
            // fields are looked up by name and do not depend on column order.
            entity.setId(c.getLong(0));
            entity.setServer_id(c.getInt(c
                    .getColumnIndex("SERVER_ID")));
            entity.setUser_id(c.getInt(c
                    .getColumnIndex("USER_ID")));
            entity.setRead_type(c.getString(c
                    .getColumnIndex("TYPE")));
            entity.setCreate_at(c.getLong(c
                    .getColumnIndex("CREATE_AT")));
            entity.setPosition(c.getInt(c
                    .getColumnIndex("ARTICLE_POSITION")));
        }
        c.close();
        return entity;
    }

    /**
     * Takes the type as a plain string and matches it against TYPE, the column the other methods
     * fill from genreParam.value. A null type is ignored.
     */
    public void delete(int serverId, String type) {
        if (type == null) {
            return ;
        }
        final UserInformationManager uim = MManagerCenter.getManager(UserInformationManager.class);
        int userId = uim.getUserInformation().getUser_id();
        final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.execSQL("delete from read_history where SERVER_ID=? and USER_ID=? and TYPE=?",
                new String[] { serverId+"", userId+"", type });
    }

    private void update(int serverId, QDEnum.DetailEnum genreParam, int position) {
        QLog.w("readdao","  update "+position);
        final UserInformationManager uim = MManagerCenter.getManager(UserInformationManager.class);
        int userId = uim.getUserInformation().getUser_id();

        final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Only ARTICLE_POSITION changes, so CREATE_AT keeps its first-insert value.
        db.execSQL("update read_history SET ARTICLE_POSITION=? where SERVER_ID=? and USER_ID=? and TYPE=?",
                new String[]{  position + "",serverId + "", userId + "", genreParam.value });
    }


    public int getPosition(int serverId, QDEnum.DetailEnum genreParam) {
        // Returns 0 when there is no record, the same position read() stores by default. Each
        // select() call below runs its own query.
        if (select(serverId, genreParam) == null) {
            return 0;
        }
        QLog.w("readdao","  update "+select(serverId, genreParam).getPosition());
        return select(serverId, genreParam).getPosition();
    }
}
