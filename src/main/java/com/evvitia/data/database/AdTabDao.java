/*
 * Stores full-screen splash ads in the advertising_tab table, keyed by AD_ID.
 * saveAndUpdateSplashAd checks isExists and then inserts or updates, writing the same columns on
 * either path. Both paths choose what goes into the URL column from the genre. The impression
 * tracking list is kept as one JSON string and parsed back when rows are read. Readers return all
 * rows or only those whose start and end dates cover a timestamp, each built by
 * generatorAdFullScreen from fixed column positions.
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

public class AdTabDao extends BaseDAO {

	public static AdTabDao getInstance() {
		return MManagerCenter.getManager(AdTabDao.class);
	}

	public void saveAndUpdateSplashAd(AdFullScreen adConfigSplash) {

		if (isExists(adConfigSplash.getAd_id())) {
			update(adConfigSplash);
		} else {
			SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("AD_ID", adConfigSplash.getAd_id());
			values.put("GENRE", adConfigSplash.getGenre());
			// For the ZIP_IMAGE genre the URL column holds the redirect URL instead of the ad's
			// url, and reading the row back puts that value into url. Other genres store url
			// itself.
			if (adConfigSplash.getGenre() == QDEnum.ADConfigSpalshGenre.ZIP_IMAGE.value) {
				values.put("URL", adConfigSplash.getRedirect_url());
			} else {
				values.put("URL", adConfigSplash.getUrl());
			}
			
			values.put("ZIP_URL", adConfigSplash.getZipUrl());
			values.put("FEEDBACK_URL", adConfigSplash.getFeedback_url());
			values.put("TOTALSECONDS", adConfigSplash.getTotalseconds());
			values.put("AD_ICON_URL", adConfigSplash.getAd_icon_url());
			values.put("STARTDATE", adConfigSplash.getStartdate());
			values.put("ENDDATE", adConfigSplash.getEnddate());
			values.put("SHOWIMEI", (adConfigSplash.isShowIMEI() ? 1 : 0));
			values.put("OWN_FEEDBACK_URL", adConfigSplash.getOwnFeedbackUrl());
			// The list is flattened to a JSON string because a column holds a single value;
			// generatorAdFullScreen reverses this with getStringList.
			values.put("IMPRESSION_TRACKING_URL", QDJsonUtil.toJSONString(adConfigSplash.getImpressionTrackingUrl()));
			db.insert("advertising_tab", null, values);
		}
	}

	private void update(AdFullScreen adConfigSplash) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("GENRE", adConfigSplash.getGenre());
		if (adConfigSplash.getGenre() == QDEnum.ADConfigSpalshGenre.ZIP_IMAGE.value) {
			values.put("URL", adConfigSplash.getRedirect_url());
		} else {
			values.put("URL", adConfigSplash.getUrl());
		}
		values.put("ZIP_URL", adConfigSplash.getZipUrl());
		values.put("FEEDBACK_URL", adConfigSplash.getFeedback_url());
		values.put("TOTALSECONDS", adConfigSplash.getTotalseconds());
		values.put("AD_ICON_URL", adConfigSplash.getAd_icon_url());
		values.put("STARTDATE", adConfigSplash.getStartdate());
		values.put("ENDDATE", adConfigSplash.getEnddate());
		values.put("SHOWIMEI", (adConfigSplash.isShowIMEI() ? 1 : 0));
		values.put("OWN_FEEDBACK_URL", adConfigSplash.getOwnFeedbackUrl());
		values.put("IMPRESSION_TRACKING_URL", QDJsonUtil.toJSONString(adConfigSplash.getImpressionTrackingUrl()));
		// The row is matched by AD_ID as a bound string, and AD_ID is not in values, so the key
		// never changes on update.
		db.update("advertising_tab", values, "AD_ID=?", new String[] { adConfigSplash.getAd_id()
				+ "" });
	}

	public void deleteByAdId(int adId) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL("delete from advertising_tab where AD_ID=" + adId + ";");
	}

	public void deleteAllDatas() {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL("delete from advertising_tab;");
	}

	public List<AdFullScreen> loadAllListForDB() {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from advertising_tab", new String[] {});
		List<AdFullScreen> recordList = new ArrayList<AdFullScreen>();
		while (cursor.moveToNext()) {
			recordList.add(generatorAdFullScreen(cursor));
		}
		cursor.close();
		return recordList;
	}

	public ArrayList<AdFullScreen> getVaildData(long curTimeStamp) {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		// Inclusive window: a row with STARTDATE 1000 and ENDDATE 2000 is returned for timestamps
		// 1000 through 2000, but not for 999 or 2001.
		Cursor cursor = db.rawQuery("select * from advertising_tab where ENDDATE"
				+ ">=? and STARTDATE<=?", new String[] { curTimeStamp + "", curTimeStamp + "" });
		ArrayList<AdFullScreen> recordList = new ArrayList<AdFullScreen>();
		while (cursor.moveToNext()) {
			recordList.add(generatorAdFullScreen(cursor));
		}
		cursor.close();
		return recordList;
	}

	/**
	 * Reads by position from index 1, skipping column 0, so these indexes must match the table's
	 * column order.
	 */
	private AdFullScreen generatorAdFullScreen(Cursor cursor) {
		AdFullScreen adFullScreen = new AdFullScreen();
		adFullScreen.setAd_id(cursor.getInt(1));
		adFullScreen.setGenre(cursor.getInt(2));
		adFullScreen.setUrl(cursor.getString(3));
		adFullScreen.setZipUrl(cursor.getString(4));
		adFullScreen.setFeedback_url(cursor.getString(5));
		adFullScreen.setTotalseconds(cursor.getFloat(6));
		adFullScreen.setAd_icon_url(cursor.getString(7));
		adFullScreen.setStartdate(cursor.getLong(8));
		adFullScreen.setEnddate(cursor.getLong(9));
		adFullScreen.setShowIMEI(cursor.getInt(10) > 0);
		adFullScreen.setOwnFeedbackUrl(cursor.getString(11));
		// If the stored tracking value fails to parse, only the stack trace is printed. The row is
		// still returned, with the tracking list left as the new object's default.
		try {
			adFullScreen.setImpressionTrackingUrl(QDJsonUtil.getStringList(cursor.getString(12)));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return adFullScreen;
	}

	public ArrayList<AdFullScreen> getVaildData() {
		// Uses currentTimeMillis, so STARTDATE and ENDDATE are compared as epoch milliseconds.
		return getVaildData(System.currentTimeMillis());
	}

	private boolean isExists(int adId) {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from advertising_tab where AD_ID"
				+ "=? limit 1", new String[] { adId + "" });
		boolean result = cursor.moveToNext();
		cursor.close();
		return result;
	}

}
