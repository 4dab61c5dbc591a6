/*
 * Records, per user, which server items of a given praise type were praised. Rows live in
 * praise_history, where GENRE switches between the PRAISED and UNPRAISE values. save() picks
 * update or insert through isExist(). isExist() and isPraise() both go through the private
 * select(), which matches on server id, current user id and type. Rows stored with USER_ID 0 are
 * what selectGuestFavBaseList() returns, and setAllGuestFavToCurUser() moves them to the signed-in
 * user. The guest query filters on GENRE=1.
 */
package com.evvitia.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.QDEnum;
import com.evvitia.data.database.entity.PraiseHistoryDBEntity;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.PostGuestFavBase;

import java.util.ArrayList;
import java.util.List;

/**
 * 赞过的帖子和评论的数据库操作
 */
public class PraiseDAO extends BaseDAO {


    /**
     * Shared instance held by MManagerCenter, so all callers use the same inherited helper.
     */
    public static PraiseDAO getInstance() {
        return MManagerCenter.getManager(PraiseDAO.class);
    }

    /**
     *  保存或者更新
     * @param serverId 服务端id
     * @param type  赞的类型
     * @param praise 赞/不赞
     */
    public void save(int serverId, boolean praise, String type) {
        // On an existing row only GENRE changes, so CREATE_AT keeps the time of the first praise.
        if (isExist(serverId, type)) {
            int genre;
            if (praise) {
                genre = QDEnum.PraiseSelection.PRAISED.value;
            } else {
                genre = QDEnum.PraiseSelection.UNPRAISE.value;
            }

            update(serverId, genre,type);
        } else {
            // When there is no row and praise is false, nothing is written, so an unpraise never
            // creates a row. Afterwards select() still finds nothing and isPraise() answers false.
            if ( ! praise) { // 如果都没有记录，还要存的是不赞，那就直接不管吧
                return;
            }
            final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            final ContentValues cv = new ContentValues();
            cv.put("SERVER_ID", serverId);
            cv.put("GENRE", QDEnum.PraiseSelection.PRAISED.value);
            cv.put("PRAISE_TYPE", type);
            int userId = MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUser_id();
            cv.put("USER_ID", userId);
            // CREATE_AT is in seconds: the milliseconds are divided by 1000 and the remainder is
            // dropped, so 5,999 ms is stored as 5.
            long cur = System.currentTimeMillis() / 1000;
            cv.put("CREATE_AT", cur);

            db.insert("praise_history", null, cv);
        }
    }


    /**
     * 获取当前用户游客时对哪些贴子点过赞
     */
    public List<PostGuestFavBase> selectGuestFavBaseList() {
        final List<PostGuestFavBase> result = new ArrayList<>();
        final SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // The order of the selected columns fixes the cursor indexes read below: 0 is SERVER_ID, 1
        // is PRAISE_TYPE and 2 is CREATE_AT. Reordering these appends means changing those reads
        // too.
        StringBuilder builder = new StringBuilder();
        builder.append("select ");
        builder.append("SERVER_ID, ");
        builder.append("PRAISE_TYPE, ");
        builder.append("CREATE_AT ");
        builder.append("from praise_history ");
        builder.append("where ");
        builder.append("GENRE=1 and ");
        builder.append("USER_ID=0");
        final Cursor c = db.rawQuery(builder.toString(), new String[]{});
        // When no guest row is praised, the loop never runs and an empty list is returned.
        while (c.moveToNext()) {
            PostGuestFavBase base = new PostGuestFavBase();
            base.setId(c.getInt(0));
            base.setPraise_type(c.getString(1));
            base.setCreated_at(c.getLong(2));
            result.add(base);
        }
        c.close();
        return result;
    }

    /**
     * 当游客登录或者注册后，将游客的点赞转换为该用户点赞
     */
    public void setAllGuestFavToCurUser() {
        // Rewrites USER_ID on every row that has 0 to the current user id. A current id of 0
        // leaves all rows as they were.
        int userId = MManagerCenter.getManager(UserInformationManager.class).getUserInformation().getUser_id();
        final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.execSQL("update praise_history SET USER_ID=? where USER_ID=0",
                new String[]{userId+""});
    }



    /**
     * True only when the current user has a row and its GENRE is PRAISED (1), the value the guest
     * query filters on.
     */
    public boolean isPraise(int serverId, String type) {
        PraiseHistoryDBEntity entity = select(serverId, type);
        // A null type makes select() return null, so the answer is false in that case as well.
        if (entity != null && entity.getGenre() == QDEnum.PraiseSelection.PRAISED.value) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Existence is decided by the same current-user query that isPraise() uses, so save() and
     * isPraise() always agree on which row they mean.
     */
    private boolean isExist(int serverId, String type) {
        return (select(serverId, type) != null);
    }


    private PraiseHistoryDBEntity select(int serverId, String type) {
        // A null type returns before the database is touched, so isExist() reports false for it.
        if (type == null) {
            return null;
        }

        final UserInformationManager uim = MManagerCenter.getManager(UserInformationManager.class);
        int userId = uim.getUserInformation().getUser_id();

        final SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        final Cursor c = db.rawQuery("select * from praise_history where SERVER_ID=? and USER_ID=? and PRAISE_TYPE=? limit 1",
                new String[] { serverId+"", userId+"", type });
        PraiseHistoryDBEntity entity = null;
        // The reads by position require the table's column order to be id, SERVER_ID, GENRE,
        // PRAISE_TYPE, USER_ID, CREATE_AT, because "select *" returns columns in table-definition
        // order.
        if (c.moveToFirst()) {
            entity = new PraiseHistoryDBEntity();
            entity.setId(c.getLong(0));
            entity.setServer_id(c.getInt(1));
            entity.setGenre(c.getInt(2));
            entity.setPraise_type(c.getString(3));
            entity.setUser_id(c.getInt(4));
            entity.setCreate_at(c.getLong(5));
        }
        c.close();
        return entity;

    }

    /**
     * Removes the current user's rows for this item and type. A null type is ignored.
     */
    public void delete( int serverId, String type) {
        if (type == null) {
            return ;
        }


        final UserInformationManager uim = MManagerCenter.getManager(UserInformationManager.class);
        int userId = uim.getUserInformation().getUser_id();

        final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        db.execSQL("delete from praise_history where SERVER_ID=? and USER_ID=? and PRAISE_TYPE=?",
                new String[] { serverId+"", userId+"", type });
    }

    private void update(int serverId, int genre, String type) {
        final UserInformationManager uim = MManagerCenter.getManager(UserInformationManager.class);
        int userId = uim.getUserInformation().getUser_id();

        final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Only GENRE changes. Every bind value, the numbers included, is passed as a string.
        db.execSQL("update praise_history SET GENRE=? where SERVER_ID=? and USER_ID=? and PRAISE_TYPE=?",
                new String[]{genre + "", serverId + "", userId + "" , type });
    }

}
