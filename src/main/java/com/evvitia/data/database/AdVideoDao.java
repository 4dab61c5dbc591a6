/*
 * Keeps video ads in the advertising_video table with only AD_ID, GENRE and VIDEO_URL.
 * saveandUpdateVideoAd looks up the ID with isExists and then inserts or updates, so this path
 * keeps one row per AD_ID. Rows are read back all at once by loadAllListForDB and mapped by
 * generatorAdVideo. Unlike the other two ad tables, there is no date filter.
 */
package com.evvitia.data.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.model.AdVideo;

import java.util.ArrayList;
import java.util.List;

public class AdVideoDao extends BaseDAO{

	public static AdVideoDao getInstance() {
		return MManagerCenter.getManager(AdVideoDao.class);

	}
	public void saveandUpdateVideoAd(AdVideo adVideo) {
		if (isExists(adVideo.getAd_id())) {
			update(adVideo);
		} else {
			SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("AD_ID", adVideo.getAd_id());
			values.put("GENRE", adVideo.getGenre());
			values.put("VIDEO_URL", adVideo.getVideo_url());
			db.insert("advertising_video", null, values);
		}
	}

	private void update(AdVideo adVideo) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("GENRE", adVideo.getGenre());
		values.put("VIDEO_URL", adVideo.getVideo_url());
		// Only GENRE and VIDEO_URL change; the row is matched by AD_ID, which is bound as a
		// string.
		db.update("advertising_video", values, "AD_ID=?", new String[]{adVideo.getAd_id() + ""});
	}

	public void deleteByAdId(int adId) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL("delete from advertising_video where AD_ID=" + adId + ";");
	}

	public void deleteAllDatas(){
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL("delete from advertising_video;");
	}

	public List<AdVideo> loadAllListForDB() {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from advertising_video", new String[] {});
		List<AdVideo> recordList = new ArrayList<AdVideo>();
		while (cursor.moveToNext()) {
			recordList.add(generatorAdVideo(cursor));
		}
		cursor.close();
		return recordList;
	}

	/**
	 * Reads positions 1 to 3 and skips column 0, so the mapping depends on the table's column
	 * order.
	 */
	private AdVideo generatorAdVideo(Cursor cursor){
		AdVideo adVideo = new AdVideo();
		adVideo.setAd_id(cursor.getInt(1));
		adVideo.setGenre(cursor.getInt(2));
		adVideo.setVideo_url(cursor.getString(3));
		return adVideo;
	}

	private boolean isExists(int adId) {
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from advertising_video where AD_ID=? limit 1", new String[] { adId+"" });
		boolean result = cursor.moveToNext();
		cursor.close();
		return result;
	}

}
