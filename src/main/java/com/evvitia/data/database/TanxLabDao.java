/*
 * Caches lab ad entries in advertising_tanx_lab, one row per post id, with the post, advertisement
 * and cover objects serialized to JSON by QDJsonUtil. saveAndUpdateSplashAd() drops entries
 * missing a post or an advertisement. It then overwrites the existing row for that post id or
 * inserts a new one, based on isExists(). Both loadAllListForDB() and getVaildData() read the
 * whole table and turn each row back into a FeedModel through generatorFeedModel(). deleteByAdId()
 * and deleteAllDatas() remove a single row or the whole content.
 */
package com.evvitia.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.FeedAd;
import com.evvitia.net.model.FeedCover;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.net.model.FeedModel;
import com.ixdaro.util.QDJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Lab关于广告的数据库存储操作类
 *
 */
public class TanxLabDao extends BaseDAO {
    /**
     * Returns the instance held by MManagerCenter, so every caller writes through the same
     * inherited helper.
     */
    public static TanxLabDao getInstance() {
        return MManagerCenter.getManager(TanxLabDao.class);
    }

    public void saveAndUpdateSplashAd(FeedModel feedModel) {
        // Without a post there is no post id to key the row on, so such entries are skipped. A
        // null cover passes and is still written as JSON.
        if (feedModel == null || feedModel.getPost() == null || feedModel.getAdvertisement() == null) {
            return;
        }
        // Lookup and update both match only on POST_ID, so one post keeps at most one row through
        // this method.
        if (isExists(feedModel.getPost().getId())) {
            //存在 更新
            update(feedModel);
        } else {
            //不存在 创建
            final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
            final ContentValues cv = new ContentValues();
            cv.put("POST_ID", feedModel.getPost().getId());
            cv.put("IMAGE", feedModel.getImage());
            cv.put("TYPE", feedModel.getType());
            cv.put("POST", QDJsonUtil.toJSONString(feedModel.getPost()));
            cv.put("ADVERTISEMENT", QDJsonUtil.toJSONString(feedModel.getAdvertisement()));
            cv.put("COVER", QDJsonUtil.toJSONString(feedModel.getCover()));
            db.insert("advertising_tanx_lab", null, cv);
        }
    }

    /**
     * Reached only after the caller has checked that post and advertisement are non-null. All six
     * columns are replaced, POST_ID with the same id it is matched on.
     */
    private void update(FeedModel feedModel) {
        final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        final ContentValues cv = new ContentValues();
        cv.put("POST_ID", feedModel.getPost().getId());
        cv.put("IMAGE", feedModel.getImage());
        cv.put("TYPE", feedModel.getType());
        cv.put("POST", QDJsonUtil.toJSONString(feedModel.getPost()));
        cv.put("ADVERTISEMENT", QDJsonUtil.toJSONString(feedModel.getAdvertisement()));
        cv.put("COVER", QDJsonUtil.toJSONString(feedModel.getCover()));
        db.update("advertising_tanx_lab", cv,
                "POST_ID=?", new String[]{feedModel.getPost().getId() + ""});
    }

    /**
     * 通过POST_ID 删除 这个广告
     */
    public void deleteByAdId(int adID) {
        final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Deletes rows with this POST_ID. When none match, the statement removes nothing.
        db.execSQL("delete from advertising_tanx_lab where POST_ID=" + adID + ";");
    }

    /**
     * 删除所有的数据
     */
    public void deleteAllDatas() {
        final SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        // Clears every row; the table itself remains for later inserts.
        db.execSQL("delete from advertising_tanx_lab;");
    }

    /**
     * 数据库中所有广告列表
     */
    public List<FeedModel> loadAllListForDB() {
        final SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // When the table is empty the loop never runs and the returned list is empty.
        final Cursor c = db.rawQuery("select * from advertising_tanx_lab", new String[]{});
        ArrayList<FeedModel> feedModels = new ArrayList<FeedModel>();
        while (c.moveToNext()) {
            FeedModel feedModel = generatorFeedModel(c);
            feedModels.add(feedModel);
        }
        c.close();
        return feedModels;
    }

    /**
     * 获得用于显示的广告数据
     */
    public ArrayList<FeedModel> getVaildData() {
        final SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // Same full-table query and row mapping as loadAllListForDB(), with no additional filter;
        // only the declared return type differs.
        final Cursor c = db.rawQuery("select * from advertising_tanx_lab", new String[]{});
        ArrayList<FeedModel> feedModels = new ArrayList<FeedModel>();
        while (c.moveToNext()) {
            FeedModel feedModel = generatorFeedModel(c);
            feedModels.add(feedModel);
        }
        c.close();
        return feedModels;
    }

    private FeedModel generatorFeedModel(Cursor c) {
        FeedModel feedModel = new FeedModel();
        // Column positions are fixed: 2 is IMAGE, 3 is TYPE, and 4, 5 and 6 hold the post,
        // advertisement and cover JSON. Changing the table's column order would break these reads.
        // Columns 0 and 1 are skipped; the post id is recovered from the POST JSON.
        feedModel.setImage(c.getString(2));
        feedModel.setType(c.getInt(3));
        feedModel.setPost(QDJsonUtil.Json2Object(c.getString(4), FeedMeta.class));
        feedModel.setAdvertisement(QDJsonUtil.Json2Object(c.getString(5), FeedAd.class));
        feedModel.setCover(QDJsonUtil.Json2Object(c.getString(6), FeedCover.class));
        return feedModel;
    }


    private boolean isExists(int pid) {
        final SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        final Cursor c = db.rawQuery("select * from advertising_tanx_lab where POST_ID=? limit 1",
                new String[]{pid + ""});
        // True exactly when the limited query returns a row for this post id. The cursor is closed
        // before the answer is returned.
        boolean isExists = c.moveToNext();
        c.close();
        return isExists;
    }
}
