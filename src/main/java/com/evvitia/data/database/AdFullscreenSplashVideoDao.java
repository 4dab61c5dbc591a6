/*
 * Stores full-screen splash video ads in a local SQLite table and reads them back, either all of
 * them or only those whose date window contains a given time. Each row has an autoincrement _ID
 * and a separate ID column holding the ad's own id. ID has no unique constraint, so saveOrUpdate
 * first looks the id up with isExists, then either updates the matching rows or inserts a new one.
 * getEntry turns each cursor row back into an AdFullscreenSplashVideo, and the two tracking-URL
 * lists pass through the table as JSON text. The dbOpenHelper handle comes from BaseDAO.
 */
package com.evvitia.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.AdFullscreenSplashVideo;
import com.ixdaro.util.QDJsonUtil;

import java.util.ArrayList;

public class AdFullscreenSplashVideoDao extends BaseDAO {

	/**
	 * Obtains the DAO from MManagerCenter rather than constructing it here.
	 */
	public static AdFullscreenSplashVideoDao getInstance() {
		return MManagerCenter.getManager(AdFullscreenSplashVideoDao.class);
	}

	static final String TABLE_NAME = "advertising_fullscreen_splash_video";

	static final String COLUMN_ID = "ID";
	static final String COLUMN_VIDEO_URL = "VIDEO_URL";
	static final String COLUMN_COVER_URL = "COVER_URL";
	static final String COLUMN_TITLE = "TITLE";
	static final String COLUMN_FEEDBACK_URL = "FEEDBACK_URL";
	static final String COLUMN_OWN_FEEDBACK_URL = "OWN_FEEDBACK_URL";
	static final String COLUMN_START_DATE = "START_DATE";
	static final String COLUMN_END_DATE = "END_DATE";
	static final String COLUMN_REDIRECT_URL = "REDIRECT_URL";
	static final String COLUMN_TOTAL_SECONDS = "TOTAL_SECONDS";
	static final String COLUMN_RATIO = "RATIO";
	static final String COLUMN_STYLE = "STYLE";
	static final String COLUMN_EXTRAS = "EXTRAS";
	static final String COLUMN_AD_ICON_URL = "AD_ICON_URL";
	static final String COLUMN_SHOW_OS = "SHOW_OS";
	static final String COLUMN_SHOW_IMEI = "SHOW_IMEI";
	static final String COLUMN_IMPRESSION_TRACKING_URL = "IMPRESSION_TRACKING_URL";
	static final String COLUMN_CLICK_TRACKING_URL = "CLICK_TRACKING_URL";

	/**
	 * IF NOT EXISTS lets this statement run against a database that already has the table, but it
	 * never alters an existing table, so a column added here does not reach an existing table
	 * through this string alone. CLICK_TRACKING_URL is declared without a type, so SQLite gives it
	 * no type affinity and stores values as given.
	 */
	static String generateCreateTableString() {
		return "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " ( "
				+ BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
				+ COLUMN_ID + " INTEGER, "
				+ COLUMN_VIDEO_URL + " TEXT, "
				+ COLUMN_COVER_URL + " TEXT, "
				+ COLUMN_TITLE + " TEXT, "
				+ COLUMN_FEEDBACK_URL + " TEXT, "
				+ COLUMN_OWN_FEEDBACK_URL + " INTEGER, "
				+ COLUMN_START_DATE + " INTEGER, "
				+ COLUMN_END_DATE + " INTEGER, "
				+ COLUMN_REDIRECT_URL + " TEXT, "
				+ COLUMN_TOTAL_SECONDS + " REAL, "
				+ COLUMN_RATIO + " REAL, "
				+ COLUMN_STYLE + " INTEGER, "
				+ COLUMN_EXTRAS + " TEXT, "
				+ COLUMN_AD_ICON_URL + " TEXT, "
				+ COLUMN_SHOW_OS + " INTEGER, "
				+ COLUMN_SHOW_IMEI + " INTEGER, "
				+ COLUMN_IMPRESSION_TRACKING_URL + " TEXT, "
				+ COLUMN_CLICK_TRACKING_URL + " );";
	}

	/**
	 * Works as an upsert keyed on ID: an existing ID goes through update, otherwise a full row is
	 * inserted. replace behaves as a plain insert here, because only _ID is unique and it is not
	 * supplied, so each call for a new ID adds one row. Both branches build the same
	 * ContentValues, so a column added to one must be added to the other.
	 */
	public void saveOrUpdate(AdFullscreenSplashVideo bean) {
		if (isExists(bean.getId())) {
			update(bean);
		} else {
			ContentValues values = new ContentValues();
			values.put(COLUMN_ID, bean.getId());
			values.put(COLUMN_VIDEO_URL, bean.getVideoUrl());
			values.put(COLUMN_COVER_URL, bean.getCoverUrl());
			values.put(COLUMN_TITLE, bean.getTitle());
			values.put(COLUMN_FEEDBACK_URL, bean.getFeedbackUrl());
			values.put(COLUMN_OWN_FEEDBACK_URL, bean.getOwnFeedbackUrl());
			values.put(COLUMN_START_DATE, bean.getStartDate());
			values.put(COLUMN_END_DATE, bean.getEndDate());
			values.put(COLUMN_REDIRECT_URL, bean.getRedirectUrl());
			values.put(COLUMN_TOTAL_SECONDS, bean.getTotalSeconds());
			values.put(COLUMN_RATIO, bean.getRatio());
			values.put(COLUMN_STYLE, bean.getStyle());
			values.put(COLUMN_EXTRAS, bean.getExtras());
			values.put(COLUMN_AD_ICON_URL, bean.getAdIconUrl());
			values.put(COLUMN_SHOW_OS, bean.getShowOS());
			// Stored as 1 or 0, and getEntry treats only 1 as true.
			values.put(COLUMN_SHOW_IMEI, bean.isShowIMEI() ? 1 : 0);
			// Both lists are stored as JSON text, and getEntry parses them back with
			// QDJsonUtil.getStringList.
			values.put(COLUMN_IMPRESSION_TRACKING_URL, QDJsonUtil.toJSONString(bean.getImpressionTrackingUrl()));
			values.put(COLUMN_CLICK_TRACKING_URL, QDJsonUtil.toJSONString(bean.getClickTrackingUrl()));
			dbOpenHelper.getWritableDatabase().replace(TABLE_NAME, null, values);
		}
	}

	private void update(AdFullscreenSplashVideo bean) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_ID, bean.getId());
		values.put(COLUMN_VIDEO_URL, bean.getVideoUrl());
		values.put(COLUMN_COVER_URL, bean.getCoverUrl());
		values.put(COLUMN_TITLE, bean.getTitle());
		values.put(COLUMN_FEEDBACK_URL, bean.getFeedbackUrl());
		values.put(COLUMN_OWN_FEEDBACK_URL, bean.getOwnFeedbackUrl());
		values.put(COLUMN_START_DATE, bean.getStartDate());
		values.put(COLUMN_END_DATE, bean.getEndDate());
		values.put(COLUMN_REDIRECT_URL, bean.getRedirectUrl());
		values.put(COLUMN_TOTAL_SECONDS, bean.getTotalSeconds());
		values.put(COLUMN_RATIO, bean.getRatio());
		values.put(COLUMN_STYLE, bean.getStyle());
		values.put(COLUMN_EXTRAS, bean.getExtras());
		values.put(COLUMN_AD_ICON_URL, bean.getAdIconUrl());
		values.put(COLUMN_SHOW_OS, bean.getShowOS());
		values.put(COLUMN_SHOW_IMEI, bean.isShowIMEI() ? 1 : 0);
		values.put(COLUMN_IMPRESSION_TRACKING_URL, QDJsonUtil.toJSONString(bean.getImpressionTrackingUrl()));
		values.put(COLUMN_CLICK_TRACKING_URL, QDJsonUtil.toJSONString(bean.getClickTrackingUrl()));
		// Matches every row that has this ID, not just one, and leaves _ID unchanged.
		String where = COLUMN_ID + "=?";
		String[] whereArgs = {String.valueOf(bean.getId())};
		dbOpenHelper.getWritableDatabase().update(TABLE_NAME, values, where, whereArgs);
	}

	/**
	 * Deletes all rows carrying this ID. An ID with no rows deletes nothing and raises no error.
	 */
	public void deleteById(int id) {
		String where = COLUMN_ID + "=?";
		String[] whereArgs = {String.valueOf(id)};
		dbOpenHelper.getWritableDatabase().delete(TABLE_NAME, where, whereArgs);
	}

	/**
	 * 获取所有开屏广告
	 */
	public ArrayList<AdFullscreenSplashVideo> queryAll() {
		ArrayList<AdFullscreenSplashVideo> list = new ArrayList<>();
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// Selects all columns with no filter and no ORDER BY, so the list comes back in whatever
		// order SQLite returns. An empty table gives an empty list.
		Cursor cursor = db.query(TABLE_NAME, null, null, null, null, null, null);
		while (cursor.moveToNext()) {
			list.add(getEntry(cursor));
		}
		cursor.close();
		return list;
	}

	/**
	 * 通过日期获取广告
	 */
	public ArrayList<AdFullscreenSplashVideo> queryValid(long currentTime) {
		ArrayList<AdFullscreenSplashVideo> list = new ArrayList<>();
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// Both bounds are inclusive: with START_DATE 1000 and END_DATE 2000, the times 1000 and
		// 2000 match, while 999 and 2001 do not. The arguments are bound as text, and SQLite
		// applies numeric affinity to them when comparing against these INTEGER columns.
		String selection = COLUMN_START_DATE + "<=? AND " + COLUMN_END_DATE + ">=?";
		Cursor cursor = db.query(TABLE_NAME, null, selection, new String[]{String.valueOf(currentTime), String.valueOf(currentTime)}, null, null, null);
		while (cursor.moveToNext()) {
			list.add(getEntry(cursor));
		}
		cursor.close();
		return list;
	}

	/**
	 * Passes System.currentTimeMillis, so the stored start and end dates must be epoch
	 * milliseconds for this overload to pick the right rows.
	 */
	public ArrayList<AdFullscreenSplashVideo> queryValid() {
		return queryValid(System.currentTimeMillis());
	}

	/**
	 * Looks columns up by name, so the cursor must select all of them, as the queries in queryAll
	 * and queryValid do.
	 */
	private AdFullscreenSplashVideo getEntry(Cursor cursor) {
		AdFullscreenSplashVideo entry = new AdFullscreenSplashVideo();
		entry.setId(cursor.getInt(cursor.getColumnIndex(COLUMN_ID)));
		entry.setVideoUrl(cursor.getString(cursor.getColumnIndex(COLUMN_VIDEO_URL)));
		entry.setCoverUrl(cursor.getString(cursor.getColumnIndex(COLUMN_COVER_URL)));
		entry.setTitle(cursor.getString(cursor.getColumnIndex(COLUMN_TITLE)));
		entry.setFeedbackUrl(cursor.getString(cursor.getColumnIndex(COLUMN_FEEDBACK_URL)));
		entry.setOwnFeedbackUrl(cursor.getString(cursor.getColumnIndex(COLUMN_OWN_FEEDBACK_URL)));
		entry.setStartDate(cursor.getLong(cursor.getColumnIndex(COLUMN_START_DATE)));
		entry.setEndDate(cursor.getLong(cursor.getColumnIndex(COLUMN_END_DATE)));
		entry.setRedirectUrl(cursor.getString(cursor.getColumnIndex(COLUMN_REDIRECT_URL)));
		entry.setTotalSeconds(cursor.getFloat(cursor.getColumnIndex(COLUMN_TOTAL_SECONDS)));
		entry.setRatio(cursor.getFloat(cursor.getColumnIndex(COLUMN_RATIO)));
		entry.setStyle(cursor.getInt(cursor.getColumnIndex(COLUMN_STYLE)));
		entry.setExtras(cursor.getString(cursor.getColumnIndex(COLUMN_EXTRAS)));
		entry.setAdIconUrl(cursor.getString(cursor.getColumnIndex(COLUMN_AD_ICON_URL)));
		entry.setShowOS(cursor.getString(cursor.getColumnIndex(COLUMN_SHOW_OS)));
		// Any value other than 1 gives false, including a NULL, which getInt reads as 0.
		entry.setShowIMEI(cursor.getInt(cursor.getColumnIndex(COLUMN_SHOW_IMEI)) == 1);
		// A parse failure in either list is printed and swallowed, and the entry is still
		// returned. If the impression list fails, the click list is never set either and stays as
		// the new object had it.
		try {
			entry.setImpressionTrackingUrl(QDJsonUtil.getStringList(cursor.getString(cursor.getColumnIndex(COLUMN_IMPRESSION_TRACKING_URL))));
			entry.setClickTrackingUrl(QDJsonUtil.getStringList(cursor.getString(cursor.getColumnIndex(COLUMN_CLICK_TRACKING_URL))));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return entry;
	}

	/**
	 * Returns true once a single row with this ID is found, and LIMIT 1 stops the query after that
	 * first match.
	 */
	private boolean isExists(int id) {
		Cursor query = dbOpenHelper.getReadableDatabase().rawQuery(
				"select * from " + TABLE_NAME + " where "
						+ COLUMN_ID + "=? limit 1",
				new String[]{id + ""});
		boolean isExist = query.moveToNext();
		query.close();
		return isExist;
	}
}
