/*
 * Stores splash AdFullScreen entries in the advertising_splash table, with the impression and
 * click tracking URL lists kept as JSON strings. saveAndUpdateSplashAd calls isExists by ad id,
 * then updates every matching row or inserts a new row. Loads go through generatorAdFullScreen,
 * which reads columns by position 1 to 13 after select *. That mapping depends on the table's
 * column order matching the order the writers use, with the column at index 0 ignored. The
 * validity reads keep rows whose STARTDATE and ENDDATE enclose a time given in epoch milliseconds.
 */
package com.evvitia.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.AdFullScreen;
import com.ixdaro.util.QDJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告执行者
 */
public class AdSplashDao extends BaseDAO {

    public static AdSplashDao getInstance() {
        return MManagerCenter.getManager(AdSplashDao.class);
    }

    /**
     * 保存或更新启动广告页
     *
     * @param entry
     */
    public void saveAndUpdateSplashAd(AdFullScreen entry) {
        // 1.若存在 -> 更新
        boolean is_exists = isExists(entry.getAd_id());
        if (is_exists) {
            update(entry);
        } else {
            SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("AD_ID", entry.getAd_id());
            values.put("GENRE", entry.getGenre());

            // ZIP_IMAGE entries keep their redirect url in the URL column. When read back, that
            // value lands in url, so the loaded object holds the redirect address there.
            if (entry.getGenre() == QDEnum.ADConfigSpalshGenre.ZIP_IMAGE.value) {
                values.put("URL", entry.getRedirect_url());
            } else {
                values.put("URL", entry.getUrl());
            }

            values.put("ZIP_URL", entry.getZipUrl());
            values.put("FEEDBACK_URL", entry.getFeedback_url());
            values.put("TOTALSECONDS", entry.getTotalseconds());
            values.put("AD_ICON_URL", entry.getAd_icon_url());
            values.put("STARTDATE", entry.getStartdate());
            values.put("ENDDATE", entry.getEnddate());
            values.put("SHOWIMEI", entry.isShowIMEI() ? 1 : 0);
            values.put("OWN_FEEDBACK_URL", entry.getOwnFeedbackUrl());
            // The tracking URL lists are serialised to JSON text. generatorAdFullScreen parses
            // them back with QDJsonUtil.getStringList.
            values.put("IMPRESSION_TRACKING_URL", QDJsonUtil.toJSONString(entry.getImpressionTrackingUrl()));
            values.put("CLICK_TRACKING_URL", QDJsonUtil.toJSONString(entry.getClickTrackingUrl()));
            // This branch runs only when no row has this ad id, so it adds that id's first row.
            sqLiteDatabase.insert("advertising_splash", null, values);
        }
    }

    /**
     * 更改
     *
     * @param enty
     */
    private void update(AdFullScreen enty) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        // AD_ID is left out of the values and is used only in the where clause.
        values.put("GENRE", enty.getGenre());

        if (enty.getGenre() == QDEnum.ADConfigSpalshGenre.ZIP_IMAGE.value) {
            values.put("URL", enty.getRedirect_url());
        } else {
            values.put("URL", enty.getUrl());
        }

        values.put("ZIP_URL", enty.getZipUrl());
        values.put("FEEDBACK_URL", enty.getFeedback_url());
        values.put("TOTALSECONDS", enty.getTotalseconds());
        values.put("AD_ICON_URL", enty.getAd_icon_url());
        values.put("STARTDATE", enty.getStartdate());
        values.put("ENDDATE", enty.getEnddate());
        values.put("SHOWIMEI", enty.isShowIMEI() ? 1 : 0);
        values.put("OWN_FEEDBACK_URL", enty.getOwnFeedbackUrl());
        values.put("IMPRESSION_TRACKING_URL", QDJsonUtil.toJSONString(enty.getImpressionTrackingUrl()));
        values.put("CLICK_TRACKING_URL", QDJsonUtil.toJSONString(enty.getClickTrackingUrl()));
        // All rows with this ad id are updated together.
        sqLiteDatabase.update("advertising_splash", values, "AD_ID=?", new String[]{"" + enty.getAd_id()});
    }

    /**
     * 根据广告id删除数据
     *
     * @param ad_id
     */
    public void deleteByAdId(int ad_id) {
        // The int id is concatenated directly into the SQL. An id without rows deletes nothing.
        dbOpenHelper.getWritableDatabase().execSQL("delete from advertising_splash where AD_ID=" + ad_id + ";");
    }

    /**
     * 删除所有数据
     */
    public void deleteAllDatas() {
        // Empties the table but does not drop it.
        dbOpenHelper.getWritableDatabase().execSQL("delete from advertising_splash;");
    }

    /**
     * 加载所有广告数据
     *
     * @return
     */
    public List<AdFullScreen> loadAllListForDB() {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();
        // The query has no placeholders, so the argument array is empty. The list comes back in
        // whatever order SQLite returns the rows.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from advertising_splash", new String[]{});

        List<AdFullScreen> list = new ArrayList<>();
        while (cursor.moveToNext()) {

            list.add(generatorAdFullScreen(cursor));

        }

        cursor.close();

        return list;
    }

    /**
     * 获得当前有效广告数据
     *
     * @return
     */
    public ArrayList<AdFullScreen> getVaildData() {
        return getVaildData(System.currentTimeMillis());
    }

    /**
     * 获取一段时间内有效广告数据
     *
     * @param currentTimeMillis
     * @return
     */
    public ArrayList<AdFullScreen> getVaildData(long currentTimeMillis) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();
        // The bounds are inclusive: STARTDATE 1000 and ENDDATE 2000 match 1000 and 2000, but not
        // 2001.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from advertising_splash where ENDDATE>=? and STARTDATE<=?", new String[]{"" + currentTimeMillis, "" + currentTimeMillis});

        ArrayList<AdFullScreen> list = new ArrayList<>();
        while (cursor.moveToNext()) {

            list.add(generatorAdFullScreen(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     * 产生一个广告实体
     *
     * @param cursor
     * @return
     */
    private AdFullScreen generatorAdFullScreen(Cursor cursor) {
        AdFullScreen item = new AdFullScreen();

        // Reads are position-based: index 0 is skipped and 1 to 13 follow the writers' column
        // order. A schema change must shift these indices.
        item.setAd_id(cursor.getInt(1));
        item.setGenre(cursor.getInt(2));
        item.setUrl(cursor.getString(3));
        item.setZipUrl(cursor.getString(4));
        item.setFeedback_url(cursor.getString(5));
        item.setTotalseconds(cursor.getFloat(6));
        item.setAd_icon_url(cursor.getString(7));
        item.setStartdate(cursor.getLong(8));
        item.setEnddate(cursor.getLong(9));
        // Any value above 0 counts as true, which covers the 1 written by the writers.
        item.setShowIMEI(cursor.getInt(10) > 0);
        item.setOwnFeedbackUrl(cursor.getString(11));
        // Both lists share one try block. If the impression list fails to parse, the click list is
        // not set either, and the partly filled entry is still returned.
        try {
            item.setImpressionTrackingUrl(QDJsonUtil.getStringList(cursor.getString(12)));
            item.setClickTrackingUrl(QDJsonUtil.getStringList(cursor.getString(13)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * 查询是否已存在
     *
     * @param adId
     * @return
     */
    private boolean isExists(int adId) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // moveToNext is true only when a matching row exists. limit 1 stops after the first one.
        Cursor c = db.rawQuery("select * from advertising_splash where AD_ID=? limit 1", new String[]{"" + adId});
        boolean result = c.moveToNext();
        c.close();
        return result;
    }
}
