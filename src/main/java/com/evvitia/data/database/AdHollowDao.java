/*
 * Keeps records of an ad's start time, end time and image file in the advertising_hollow table,
 * and maps them to and from AdHollow objects. Writes go through saveOrUpdate, which calls isExists
 * and then either rewrites the rows with that ad id or adds a new row. Reads build AdHollow
 * objects by column name in getEntry. The validity queries treat START_DATE and END_DATE as epoch
 * milliseconds, because the no-argument forms pass System.currentTimeMillis(). Each call gets its
 * own database from the inherited dbOpenHelper and closes every cursor it opens.
 */
package com.evvitia.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.AdHollow;

import java.util.ArrayList;

/**
 * 广告镂空
 */
public class AdHollowDao extends BaseDAO {

    /**
     * Table name used by every query here and by generateCreateTableString, so the schema and the
     * queries always name the same table.
     */
    public static String TABLE_NAME = "advertising_hollow";

    /**
     * Ad id column. The create string gives it no unique constraint, so only saveOrUpdate's
     * existence check keeps each ad id to a single row.
     */
    public static String COLUMN_AD_ID = "AD_ID";

    /**
     * Bounds of the validity window, stored as INTEGER and compared with epoch milliseconds in the
     * query methods.
     */
    public static String COLUMN_START_DATE = "START_DATE";
    public static String COLUMN_END_DATE = "END_DATE";
    public static String COLUMN_IMAGE_FILE = "IMAGE_FILE";

    public static AdHollowDao getInstance() {
        return MManagerCenter.getManager(AdHollowDao.class);
    }

    /**
     * 存入或更新一条数据
     *
     * @param adHollow
     */
    public void saveOrUpdate(AdHollow adHollow) {
        // When the ad id already exists, its row is overwritten in place instead of a second row
        // being added for the same ad.
        if (isExists(adHollow.getAd_id())) {
            update(adHollow);
        } else {
            SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_START_DATE, adHollow.getStartdate());
            contentValues.put(COLUMN_END_DATE, adHollow.getEnddate());
            contentValues.put(COLUMN_AD_ID, adHollow.getAd_id());
            contentValues.put(COLUMN_IMAGE_FILE, adHollow.getImage_File());
            // No _ID is supplied, and AD_ID is not unique in the table built by
            // generateCreateTableString. So replace has no conflict to resolve and simply adds a
            // new row.
            sqLiteDatabase.replace(TABLE_NAME, null, contentValues);
        }
    }

    private void update(AdHollow adHollow) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_START_DATE, adHollow.getStartdate());
        contentValues.put(COLUMN_END_DATE, adHollow.getEnddate());
        contentValues.put(COLUMN_AD_ID, adHollow.getAd_id());
        contentValues.put(COLUMN_IMAGE_FILE, adHollow.getImage_File());

        // Matches on AD_ID, so if several rows share the id, all of them receive the same values.
        sqLiteDatabase.update(TABLE_NAME, contentValues, COLUMN_AD_ID + "=?", new String[]{String.valueOf(adHollow.getAd_id())});

    }

    /**
     * 根据广告id删除数据
     *
     * @param adId
     */
    public void deleteById(int adId) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        // Deletes every row with this ad id. An id that has no rows deletes nothing.
        sqLiteDatabase.delete(TABLE_NAME, COLUMN_AD_ID + "=?", new String[]{String.valueOf(adId)});
    }

    /**
     * 取出所有数据
     *
     * @return
     */
    public ArrayList<AdHollow> queryAll() {
        ArrayList<AdHollow> adHollows = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        // With null selection and null order, this returns every row in whatever order SQLite
        // yields them. An empty table gives an empty list.
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            AdHollow adHollow = getEntry(cursor);
            adHollows.add(adHollow);
        }
        cursor.close();
        return adHollows;
    }

    /**
     * 获取指定时间段内有效的数据
     *
     * @param time 时间
     * @return
     */
    public ArrayList<AdHollow> queryValid(long time) {
        ArrayList<AdHollow> adHollows = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        // Both bounds are inclusive. With START_DATE 1000 and END_DATE 2000, times 1000 through
        // 2000 match and 2001 does not. The INTEGER column affinity makes SQLite compare the
        // string arguments as numbers.
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, COLUMN_START_DATE + "<=? AND " + COLUMN_END_DATE + ">=?",
                new String[]{String.valueOf(time), String.valueOf(time)}, null, null, null);
        while (cursor.moveToNext()) {
            AdHollow adHollow = getEntry(cursor);
            adHollows.add(adHollow);
        }
        cursor.close();
        return adHollows;
    }

    /**
     * 获取当前有效的数据,根据广告id
     *
     * @param adId
     * @return
     */
    public ArrayList<AdHollow> queryValidByAdId(int adId) {
        // The time is read once, so both bounds are checked against the same instant. The result
        // is a list because AD_ID can repeat.
        long time = System.currentTimeMillis();
        ArrayList<AdHollow> adHollows = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, COLUMN_START_DATE + "<=? AND " + COLUMN_END_DATE + ">=? AND " + COLUMN_AD_ID + "=?",
                new String[]{String.valueOf(time), String.valueOf(time), String.valueOf(adId)}, null, null, null);
        while (cursor.moveToNext()) {
            AdHollow adHollow = getEntry(cursor);
            adHollows.add(adHollow);
        }
        cursor.close();
        return adHollows;
    }

    /**
     * 获取当前有效的数据
     *
     * @return
     */
    public ArrayList<AdHollow> queryValid() {
        return queryValid(System.currentTimeMillis());
    }

    private AdHollow getEntry(Cursor cursor) {
        AdHollow adHollow = new AdHollow();
        // Columns are looked up by name, so this mapping does not depend on the column order in
        // the table.
        adHollow.setStartdate(cursor.getLong(cursor.getColumnIndex(COLUMN_START_DATE)));
        adHollow.setEnddate(cursor.getLong(cursor.getColumnIndex(COLUMN_END_DATE)));
        adHollow.setAd_id(cursor.getInt(cursor.getColumnIndex(COLUMN_AD_ID)));
        adHollow.setImage_file(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGE_FILE)));
        return adHollow;
    }

    public static String generateCreateTableString() {
        StringBuilder builder = new StringBuilder();
        // _ID is the only key. IF NOT EXISTS makes running this statement against an existing
        // table a no-op.
        builder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
                .append(" ( ")
                //默认主键
                .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")

                .append(COLUMN_START_DATE).append(" INTEGER, ")
                .append(COLUMN_END_DATE).append(" INTEGER, ")
                .append(COLUMN_AD_ID).append(" INTEGER, ")
                .append(COLUMN_IMAGE_FILE).append(" TEXT ")

                .append(");");
        return builder.toString();
    }

    private boolean isExists(int ad_id) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // limit 1 stops at the first match. moveToNext returns true only when a row came back.
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME + " where " + COLUMN_AD_ID + " =? limit 1", new String[]{ad_id + ""});
        boolean result = c.moveToNext();
        c.close();
        return result;
    }

}
