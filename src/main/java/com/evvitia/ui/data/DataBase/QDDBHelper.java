/*
 * Opens the app's SQLite database once when the service is initialised and shares one greenDAO
 * DaoSession, from which every getter returns a table's DAO or its SQLiteDatabase. PraiseDAO and
 * ReadDAO take this service from MMServiceCenter, so onServiceInit must have run first: until then
 * getDaoSession returns null and every DAO getter throws a NullPointerException.
 */
package com.evvitia.ui.data.DataBase;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.evvitia.ui.data.DataBase.entity.AdMainTabDBEntityDao;
import com.evvitia.ui.data.DataBase.entity.AdSplashDBEntityDao;
import com.evvitia.ui.data.DataBase.entity.ComboDBEntityDao;
import com.evvitia.ui.data.DataBase.entity.DaoMaster;
import com.evvitia.ui.data.DataBase.entity.DaoSession;
import com.evvitia.ui.data.DataBase.entity.PraiseHistoryDBEntityDao;
import com.evvitia.ui.data.DataBase.entity.ReadHistoryDBEntityDao;

import xyz.norvaro.mmservicecenter.MMService;
import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class QDDBHelper extends MMService {

    private QDDBHelper instance;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    private Context mContext;
    /**
     * File name of the database; changing it opens a new, empty database.
     */
    private final String DB_NAME = "evvitia.db";

    public QDDBHelper() {
    }

    @Override
    public void onServiceInit(Context context) {
        super.onServiceInit(context);

        mContext = context;
        if (instance == null) {
            instance = new QDDBHelper();
        }

        // The null checks keep a repeated onServiceInit from opening the database twice.
        if (daoMaster == null) {
            // DevOpenHelper handles a schema version change by dropping and recreating all tables,
            // so stored read and like history is lost on upgrade.
            DaoMaster.OpenHelper helper = new DaoMaster
                    .DevOpenHelper(context, DB_NAME, null);
            // Creates the file and tables on first use; this opens the database on the calling
            // thread.
            SQLiteDatabase db = helper.getWritableDatabase();
            daoMaster = new DaoMaster(db);
        }

        if (daoSession == null) {
            // One session for all tables, so every DAO shares its entity cache.
            daoSession = daoMaster.newSession();
        }
    }

    public static QDDBHelper getInstance() {
        return MMServiceCenter.getService(QDDBHelper.class);
    }

    public DaoMaster getDaoMaster() {
        return daoMaster;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    //ad_splash_table
    public AdSplashDBEntityDao getAdSplashDBEntityDao() {
        return getDaoSession().getAdSplashDBEntityDao();
    }

    public SQLiteDatabase getAdSplashDDatabase() {
        // All DAOs come from the same session, so each of these database getters returns the same
        // SQLiteDatabase.
        return getDaoSession().getAdSplashDBEntityDao().getDatabase();
    }

    //ad_maintab
    public AdMainTabDBEntityDao getAdMainTabDBEntityDao() {
        return getDaoSession().getAdMainTabDBEntityDao();
    }

    public SQLiteDatabase getAdMainTabDDatabase() {
        return getDaoSession().getAdMainTabDBEntityDao().getDatabase();
    }

    //ReadHistory
    public ReadHistoryDBEntityDao getReadHistoryDBEntityDao() {
        return getDaoSession().getReadHistoryDBEntityDao();
    }

    public SQLiteDatabase getReadHistoryDatabase() {
        return getDaoSession().getReadHistoryDBEntityDao().getDatabase();
    }

    //praise History
    public PraiseHistoryDBEntityDao getPraiseHistoryDBEntityDao() {
        return getDaoSession().getPraiseHistoryDBEntityDao();
    }

    public SQLiteDatabase getPraiseHistoryDatabase() {
        return getDaoSession().getPraiseHistoryDBEntityDao().getDatabase();
    }

    //Combo
    public ComboDBEntityDao getComboDBEntityDao() {
        return getDaoSession().getComboDBEntityDao();
    }

    public SQLiteDatabase getComboDatabase() {
        return getDaoSession().getComboDBEntityDao().getDatabase();
    }
}
