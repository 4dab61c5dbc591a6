/*
 * Persists splash video ads in the advertising_splash_video table, one row per ID. Writes go
 * through saveandUpdateTableAd, which probes with isExists and then either inserts a full row or
 * overwrites the other columns of the existing one, so saving the same ID twice still leaves a
 * single row. Reads return every row, or only the rows whose date window covers a timestamp. Both
 * read paths build objects with generatorAdSplashVideo, which depends on the table's column order.
 * All access goes through the dbOpenHelper inherited from BaseDAO.
 */
package com.evvitia.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.AdSplashVideo;

import java.util.ArrayList;
import java.util.List;

public class AdSplashVideoDao extends BaseDAO{

	public static AdSplashVideoDao getInstance() {
		return MManagerCenter.getManager(AdSplashVideoDao.class);

	}
	/**
	 * Upsert by ID: an existing row is updated, otherwise a new row is inserted with the same
	 * fields plus ID. The existence check and the write are two separate statements.
	 */
	public void saveandUpdateTableAd(AdSplashVideo adVideo) {
		if (isExists(adVideo.getId())) {
			update(adVideo);
		} else {
			SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("ID", adVideo.getId());
			values.put("VIDEO_URL", adVideo.getVideo_url());
			values.put("COVER_URL", adVideo.getCover_url());
			values.put("TITLE", adVideo.getTitle());
			values.put("FEEDBACK_URL", adVideo.getFeedback_url());
			values.put("STARTDATE", adVideo.getStartdate());
			values.put("ENDDATE", adVideo.getEnddate());
			values.put("REDIRECT_URL", adVideo.getRedirect_url());
			values.put("TOTALSECONDS", adVideo.getTotalseconds());
			values.put("RATIO", adVideo.getRatio());
			values.put("STYLE", adVideo.getStyle());
			values.put("AD_ICON_URL", adVideo.getAd_icon_url());
			values.put("EXTRAS", adVideo.getExtras());
			// The boolean is stored as 1 or 0, and generatorAdSplashVideo turns any value above 0
			// back into true.
			values.put("SHOWIMEI", (adVideo.isShowIMEI()?1:0));
			values.put("OWN_FEEDBACK_URL", adVideo.getOwnFeedbackUrl());

			db.insert("advertising_splash_video", null, values);
		}
	}

	private void update(AdSplashVideo adVideo) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("VIDEO_URL", adVideo.getVideo_url());
		values.put("COVER_URL", adVideo.getCover_url());
		values.put("TITLE", adVideo.getTitle());
		values.put("FEEDBACK_URL", adVideo.getFeedback_url());
		values.put("STARTDATE", adVideo.getStartdate());
		values.put("ENDDATE", adVideo.getEnddate());
		values.put("REDIRECT_URL", adVideo.getRedirect_url());
		values.put("TOTALSECONDS", adVideo.getTotalseconds());
		values.put("RATIO", adVideo.getRatio());
		values.put("STYLE", adVideo.getStyle());
		values.put("AD_ICON_URL", adVideo.getAd_icon_url());
		values.put("EXTRAS", adVideo.getExtras());
		values.put("SHOWIMEI", (adVideo.isShowIMEI()?1:0));
		values.put("OWN_FEEDBACK_URL", adVideo.getOwnFeedbackUrl());
		// The ID is bound as a string argument and is not part of values, so the row keeps its key
		// while every other column is replaced.
		db.update("advertising_splash_video", values, "ID=?", new String[]{adVideo.getId() + ""});
	}

	public void deleteByAdId(int adId) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// Deletes only the row with this ID; an ID that is not stored deletes nothing.
		db.execSQL("delete from advertising_splash_video where ID=" + adId + ";");
	}

	public void deleteAllDatas(){
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL("delete from advertising_splash_video;");
	}

	public List<AdSplashVideo> loadAllListForDB() {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from advertising_splash_video", new String[] {});
		List<AdSplashVideo> recordList = new ArrayList<AdSplashVideo>();
		while (cursor.moveToNext()) {
			recordList.add(generatorAdSplashVideo(cursor));
		}
		cursor.close();
		return recordList;
	}

	public ArrayList<AdSplashVideo> getVaildData(long curTimeStamp){
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		// Keeps rows whose window contains the timestamp with both ends inclusive: with STARTDATE
		// 1000 and ENDDATE 2000, a timestamp of 2000 matches and 2001 does not.
		Cursor cursor = db.rawQuery("select * from advertising_splash_video where ENDDATE>=? and STARTDATE<=?", new String[] { curTimeStamp+"", curTimeStamp+"" });
		ArrayList<AdSplashVideo> recordList = new ArrayList<AdSplashVideo>();
		while (cursor.moveToNext()) {
			recordList.add(generatorAdSplashVideo(cursor));
		}
		cursor.close();
		return recordList;
	}

	/**
	 * Maps the current cursor row by position, starting at index 1, so column 0 is skipped. These
	 * indexes must follow the table's column order, because a reordered table would shift every
	 * field.
	 */
	private AdSplashVideo generatorAdSplashVideo(Cursor cursor){
		AdSplashVideo adSplashVideo = new AdSplashVideo();
		adSplashVideo.setId(cursor.getInt(1));
		adSplashVideo.setVideo_url(cursor.getString(2));
		adSplashVideo.setCover_url(cursor.getString(3));
		adSplashVideo.setTitle(cursor.getString(4));
		adSplashVideo.setFeedback_url(cursor.getString(5));
		adSplashVideo.setStartdate(cursor.getLong(6));
		adSplashVideo.setEnddate(cursor.getLong(7));
		adSplashVideo.setRedirect_url(cursor.getString(8));
		adSplashVideo.setTotalseconds(cursor.getFloat(9));
		adSplashVideo.setRatio(cursor.getFloat(10));
		adSplashVideo.setStyle(cursor.getInt(11));
		adSplashVideo.setAd_icon_url(cursor.getString(12));
		adSplashVideo.setExtras(cursor.getString(13));
		adSplashVideo.setShowIMEI(cursor.getInt(14)>0);
		adSplashVideo.setOwnFeedbackUrl(cursor.getString(15));
		return adSplashVideo;
	}

	/**
	 * Passes the current time in epoch milliseconds, so STARTDATE and ENDDATE only compare
	 * correctly when they are stored in the same unit.
	 */
	public ArrayList<AdSplashVideo> getVaildData(){
		return getVaildData(System.currentTimeMillis());
	}

	private boolean isExists(int adId) {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from advertising_splash_video where ID=? limit 1", new String[] { adId+"" });
		// moveToNext is true only if the query returned a row, so the result says whether this ID
		// is already stored.
		boolean result = cursor.moveToNext();
		cursor.close();
		return result;
	}

}
