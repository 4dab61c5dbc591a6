/*
 * onManagerInit initializes DBHelper with the context and stores the helper that subclasses query
 * through; dbOpenHelper stays null until then.
 */
package com.evvitia.data.database;

import android.content.Context;

import com.evvitia.frame.mmanagercenter.MManager;

public class BaseDAO extends MManager {

	protected DBHelper dbOpenHelper;

	@Override
	public void onManagerInit(Context context) {
		super.onManagerInit(context);
		DBHelper.init(context);
		this.dbOpenHelper = DBHelper.dbHelper();
	}
}
