/*
 * Persists side-slip ads (AdSidesSlips) in the advertising_side_slip table, including a list of
 * image beans held as one JSON text column. saveOrUpdate calls isExists, then updates the rows
 * with the same ad id or writes a new row. getEntry turns a cursor row back into an object by
 * column name and decodes the JSON with Gson. The validity queries keep rows whose START_DATE and
 * END_DATE enclose a given time; the no-argument forms use System.currentTimeMillis(). Every
 * method opens its own database handle from dbOpenHelper and closes its cursor before returning.
 */
package com.evvitia.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.google.gson.reflect.TypeToken;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.AdSidesSlips;
import com.ixdaro.util.QDJsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 侧边广告
 */
public class AdSideSlipDao extends BaseDAO {

    /**
     * Table and column names are package-private constants shared by the queries and by the create
     * string, so both always agree.
     */
    final static String TABLE_NAME = "advertising_side_slip";

    final static String COLUMN_AD_ID = "AD_ID";

    final static String COLUMN_START_DATE = "START_DATE";
    final static String COLUMN_END_DATE = "END_DATE";
    /**
     * Stored as 1 or 0. getEntry counts only an exact 1 as true.
     */
    final static String COLUMN_MACRO_REPLACE_STATUS = "MACRO_REPLACE_STATUS";
    /**
     * Holds JSON array text that QDJsonUtil.toJSONString produces from the image list.
     */
    final static String COLUMN_IMAGES = "IMAGES";

    public static AdSideSlipDao getInstance() {
        return MManagerCenter.getManager(AdSideSlipDao.class);
    }


    /**
     * 存入或更新一条数据
     *
     * @param adSidesSlips
     */
    public void saveOrUpdate(AdSidesSlips adSidesSlips) {
        // When the ad id already exists, its rows are updated instead of a new row being added.
        if (isExists(adSidesSlips.getAdId())) {
            update(adSidesSlips);
        } else {
            SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_START_DATE, adSidesSlips.getStartDate());
            contentValues.put(COLUMN_END_DATE, adSidesSlips.getEndDate());
            contentValues.put(COLUMN_AD_ID, adSidesSlips.getAdId());
            contentValues.put(COLUMN_MACRO_REPLACE_STATUS, adSidesSlips.isMacroReplaceStatus() ? 1 : 0);
            // The images are stored as one JSON string, so SQL cannot query individual images.
            contentValues.put(COLUMN_IMAGES, QDJsonUtil.toJSONString(adSidesSlips.getImages()));
            // AD_ID has no unique constraint in generateCreateTableString's schema, and no _ID is
            // given. So replace has nothing to conflict with and inserts a new row.
            sqLiteDatabase.replace(TABLE_NAME, null, contentValues);
        }
    }

    private void update(AdSidesSlips adSidesSlips) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_START_DATE, adSidesSlips.getStartDate());
        contentValues.put(COLUMN_END_DATE, adSidesSlips.getEndDate());
        contentValues.put(COLUMN_AD_ID, adSidesSlips.getAdId());
        contentValues.put(COLUMN_MACRO_REPLACE_STATUS, adSidesSlips.isMacroReplaceStatus() ? 1 : 0);
        contentValues.put(COLUMN_IMAGES, QDJsonUtil.toJSONString(adSidesSlips.getImages()));

        // Applies to every row that carries this ad id, so duplicates stay identical.
        sqLiteDatabase.update(TABLE_NAME, contentValues, COLUMN_AD_ID + "=?", new String[]{String.valueOf(adSidesSlips.getAdId())});

    }

    /**
     * 根据广告id删除数据
     *
     * @param adId
     */
    public void deleteById(int adId) {
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        // Removes every row for the id. If nothing matches, nothing is deleted.
        sqLiteDatabase.delete(TABLE_NAME, COLUMN_AD_ID + "=?", new String[]{String.valueOf(adId)});
    }

    /**
     * 取出所有数据
     *
     * @return
     */
    public ArrayList<AdSidesSlips> queryAll() {
        ArrayList<AdSidesSlips> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        // Reads every row with no filter or ordering. An empty table returns an empty list.
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            AdSidesSlips entry = getEntry(cursor);
            list.add(entry);
        }
        cursor.close();
        return list;
    }

    /**
     * 获取指定时间段内有效的数据
     *
     * @param time 时间
     * @return
     */
    public ArrayList<AdSidesSlips> queryValid(long time) {
        ArrayList<AdSidesSlips> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        // Both ends are inclusive: START_DATE 1000 and END_DATE 2000 match times 1000 to 2000. The
        // INTEGER affinity makes SQLite compare the string arguments as numbers.
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, COLUMN_START_DATE + "<=? AND " + COLUMN_END_DATE + ">=?",
                new String[]{String.valueOf(time), String.valueOf(time)}, null, null, null);
        while (cursor.moveToNext()) {
            AdSidesSlips entry = getEntry(cursor);
            list.add(entry);
        }
        cursor.close();
        return list;
    }

    /**
     * 获取当前有效的数据,根据广告id
     *
     * @param adId
     * @return
     */
    public ArrayList<AdSidesSlips> queryValidByAdId(int adId) {
        // The time is captured once, so both bounds are checked against the same instant.
        long time = System.currentTimeMillis();
        ArrayList<AdSidesSlips> list = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = dbOpenHelper.getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query(TABLE_NAME, null, COLUMN_START_DATE + "<=? AND " + COLUMN_END_DATE + ">=? AND " + COLUMN_AD_ID + "=?",
                new String[]{String.valueOf(time), String.valueOf(time),String.valueOf(adId)}, null, null, null);
        while (cursor.moveToNext()) {
            AdSidesSlips entry = getEntry(cursor);
            list.add(entry);
        }
        cursor.close();
        return list;
    }

    /**
     * 获取当前有效的数据
     *
     * @return
     */
    public ArrayList<AdSidesSlips> queryValid() {
        return queryValid(System.currentTimeMillis());
    }


    private AdSidesSlips getEntry(Cursor cursor) {
        AdSidesSlips adSidesSlips = new AdSidesSlips();
        adSidesSlips.setStartDate(cursor.getLong(cursor.getColumnIndex(COLUMN_START_DATE)));
        adSidesSlips.setEndDate(cursor.getLong(cursor.getColumnIndex(COLUMN_END_DATE)));
        adSidesSlips.setAdId(cursor.getInt(cursor.getColumnIndex(COLUMN_AD_ID)));
        // Only 1 counts as true, which matches the 1 or 0 written by saveOrUpdate.
        adSidesSlips.setMacroReplaceStatus(cursor.getInt(cursor.getColumnIndex(COLUMN_MACRO_REPLACE_STATUS)) == 1);
        // A JSON parse failure is caught and printed. The entry is still returned with its dates,
        // id and status, but its images stay as the new object had them.
        try {
            // TypeToken carries the generic List<ImagesBean> type to Gson, which would otherwise
            // lose the element type to erasure.
            Object object = QDJsonUtil.gson.fromJson(cursor.getString(cursor.getColumnIndex(COLUMN_IMAGES)),
                    new TypeToken<List<AdSidesSlips.ImagesBean>>() {
                    }.getType());
            adSidesSlips.setImages((List<AdSidesSlips.ImagesBean>) object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adSidesSlips;
    }

    private boolean isExists(int ad_id) {
        SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
        // limit 1 is enough for a yes or no answer. moveToNext reports whether any row came back.
        Cursor c = db.rawQuery("SELECT * FROM " + TABLE_NAME + " where " + COLUMN_AD_ID + " =? limit 1", new String[]{ad_id + ""});
        boolean result = c.moveToNext();
        c.close();
        return result;
    }

    static String generateCreateTableString() {
        StringBuilder builder = new StringBuilder();
        // _ID is the only key. IF NOT EXISTS turns a repeated run into a no-op.
        builder.append("CREATE TABLE IF NOT EXISTS ").append(TABLE_NAME)
                .append(" ( ")
                //默认主键
                .append(BaseColumns._ID).append(" INTEGER PRIMARY KEY AUTOINCREMENT, ")

                .append(COLUMN_START_DATE).append(" INTEGER, ")
                .append(COLUMN_END_DATE).append(" INTEGER, ")
                .append(COLUMN_AD_ID).append(" INTEGER, ")
                .append(COLUMN_MACRO_REPLACE_STATUS).append(" INTEGER, ")
                .append(COLUMN_IMAGES).append(" TEXT ")

                .append(");");
        return builder.toString();
    }
}
