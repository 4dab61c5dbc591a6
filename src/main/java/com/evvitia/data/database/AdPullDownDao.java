/*
 * Stores pull-down AdFullScreen entries in the advertising_pull_down table. saveAndUpdateSplashAd
 * calls isExists by ad id, then either updates every row with that id or inserts a new row. Reads
 * go through generatorAdFullScreen, which fetches columns by position after select *. That
 * positional mapping needs the table's columns in the order the writers list them, after one
 * leading column at index 0 that is skipped. The time-window reads compare STARTDATE and ENDDATE
 * with epoch milliseconds from System.currentTimeMillis().
 */
package com.evvitia.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvitia.data.QDEnum;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.AdFullScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉广告
 */
public class AdPullDownDao extends BaseDAO{

    public static AdPullDownDao getInstance(){
        return MManagerCenter.getManager(AdPullDownDao.class);
    }

    /**
     * 保存或更新下拉广告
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

            // For the ZIP_IMAGE genre, the URL column holds the redirect url instead of url.
            // generatorAdFullScreen puts that column back into url, so a loaded ZIP_IMAGE entry
            // carries the redirect address in url.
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
            // The boolean is stored as 1 or 0. generatorAdFullScreen reads any value above 0 as
            // true.
            values.put("SHOWIMEI", entry.isShowIMEI() ? 1 : 0);
            values.put("DESCRIPTION", entry.getDescription());
            values.put("ICON", entry.getIcon());
            values.put("OWN_FEEDBACK_URL", entry.getOwnFeedbackUrl());
            values.put("SHARE_URL", entry.getShareUrl());
            values.put("HOME_PAGE_HINT", entry.getHomePageHint());
            values.put("H5_HINT", entry.getH5Hint());
            // This branch runs only when isExists found no row, so it adds the first row for this
            // ad id.
            sqLiteDatabase.insert("advertising_pull_down", null, values);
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
        // AD_ID is not written here. It only selects the rows, so the id stays unchanged.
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
        values.put("DESCRIPTION", enty.getDescription());
        values.put("ICON", enty.getIcon());
        values.put("OWN_FEEDBACK_URL", enty.getOwnFeedbackUrl());
        values.put("SHARE_URL", enty.getShareUrl());
        values.put("HOME_PAGE_HINT", enty.getHomePageHint());
        values.put("H5_HINT", enty.getH5Hint());
        // Every row with this AD_ID gets the new values. An id with no rows changes nothing.
        sqLiteDatabase.update("advertising_pull_down", values, "AD_ID=?", new String[]{"" + enty.getAd_id()});
    }

    /**
     * 根据广告id删除数据
     *
     * @param ad_id
     */
    public void deleteByAdId(int ad_id) {
        // ad_id is an int, so it is concatenated straight into the statement without bind
        // arguments. An id with no rows deletes nothing.
        dbOpenHelper.getWritableDatabase().execSQL("delete from advertising_pull_down where AD_ID=" + ad_id + ";");
    }

    /**
     * 删除所有数据
     *
     */
    public void deleteAllDatas() {
        // Removes every row but keeps the table itself.
        dbOpenHelper.getWritableDatabase().execSQL("delete from advertising_pull_down;");
    }

    /**
     * 加载所有广告数据
     * @return
     */
    public List<AdFullScreen> loadAllListForDB() {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getReadableDatabase();
        // The argument array is empty because the query has no placeholders.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from advertising_pull_down", new String[]{});

        List<AdFullScreen> list = new ArrayList<>();
        while(cursor.moveToNext()) {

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
        // Evaluates the window at the moment of the call. Calling it later can return fewer or
        // more ads as windows open and close.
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
        // The window is inclusive. An ad with STARTDATE 1000 and ENDDATE 2000 is returned for 1000
        // and for 2000, but not for 2001.
        Cursor cursor = sqLiteDatabase.rawQuery("select * from advertising_pull_down where ENDDATE>=? and STARTDATE<=?", new String[]{"" + currentTimeMillis, "" + currentTimeMillis});

        ArrayList<AdFullScreen> list = new ArrayList<>();
        while (cursor.moveToNext()) {

            list.add(generatorAdFullScreen(cursor));
        }
        cursor.close();
        return list;
    }

    /**
     *产生一个广告实体
     * @param cursor
     * @return
     */
    private AdFullScreen generatorAdFullScreen(Cursor cursor){
        AdFullScreen item = new AdFullScreen();

        // Index 0 is skipped, and indices 1 to 16 follow the column order the writers use. Adding
        // or reordering table columns requires shifting these numbers.
        item.setAd_id(cursor.getInt(1));
        item.setGenre(cursor.getInt(2));
        item.setUrl(cursor.getString(3));
        item.setZipUrl(cursor.getString(4));
        item.setFeedback_url(cursor.getString(5));
        // TOTALSECONDS is read back as a float, whatever numeric form the writer stored.
        item.setTotalseconds(cursor.getFloat(6));
        item.setAd_icon_url(cursor.getString(7));
        item.setStartdate(cursor.getLong(8));
        item.setEnddate(cursor.getLong(9));
        item.setShowIMEI(cursor.getInt(10) > 0);
        item.setDescription(cursor.getString(11));
        item.setIcon(cursor.getString(12));
        item.setOwnFeedbackUrl(cursor.getString(13));
        item.setShareUrl(cursor.getString(14));
        item.setHomePageHint(cursor.getString(15));
        item.setH5Hint(cursor.getString(16));
        return item;
    }

    /**
     * 查询是否已存在
     * @param adId
     * @return
     */
    private boolean isExists(int adId) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // moveToNext is true only if at least one row matches. limit 1 avoids reading any further
        // rows.
        Cursor c = db.rawQuery("select * from advertising_pull_down where AD_ID=? limit 1", new String[]{"" + adId});
        boolean result = c.moveToNext();
        c.close();
        return result;
    }
}
