/*
 * Builds one DAO per entity table over a single SQLite database and registers each DAO with the
 * greenDAO base session under its entity class. The constructor clones each DAO's configuration
 * from the supplied map, gives the clone an identity scope of the requested type, and only then
 * creates the DAO from that clone and this session. clear() empties those identity scopes so that
 * later loads produce new objects instead of cached ones.
 */
package com.evvitia.ui.data.DataBase.entity;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * One config per table, owned by this session; each holds the identity scope used by the
     * matching DAO.
     */
    private final DaoConfig adSplashDBEntityDaoConfig;
    private final DaoConfig readHistoryDBEntityDaoConfig;
    private final DaoConfig praiseHistoryDBEntityDaoConfig;
    private final DaoConfig adMainTabDBEntityDaoConfig;
    private final DaoConfig comboDBEntityDaoConfig;

    private final AdSplashDBEntityDao adSplashDBEntityDao;
    private final ReadHistoryDBEntityDao readHistoryDBEntityDao;
    private final PraiseHistoryDBEntityDao praiseHistoryDBEntityDao;
    private final AdMainTabDBEntityDao adMainTabDBEntityDao;
    private final ComboDBEntityDao comboDBEntityDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The entry is cloned so that the identity scope set up next belongs to this session alone
        // and the map's entry is left unchanged; if the map has no entry for the class, get
        // returns null and clone throws NullPointerException.
        adSplashDBEntityDaoConfig = daoConfigMap.get(AdSplashDBEntityDao.class).clone();
        adSplashDBEntityDaoConfig.initIdentityScope(type);

        readHistoryDBEntityDaoConfig = daoConfigMap.get(ReadHistoryDBEntityDao.class).clone();
        readHistoryDBEntityDaoConfig.initIdentityScope(type);

        praiseHistoryDBEntityDaoConfig = daoConfigMap.get(PraiseHistoryDBEntityDao.class).clone();
        praiseHistoryDBEntityDaoConfig.initIdentityScope(type);

        adMainTabDBEntityDaoConfig = daoConfigMap.get(AdMainTabDBEntityDao.class).clone();
        adMainTabDBEntityDaoConfig.initIdentityScope(type);

        comboDBEntityDaoConfig = daoConfigMap.get(ComboDBEntityDao.class).clone();
        comboDBEntityDaoConfig.initIdentityScope(type);

        // Each DAO gets this session's own config clone and a reference back to this session.
        adSplashDBEntityDao = new AdSplashDBEntityDao(adSplashDBEntityDaoConfig, this);
        readHistoryDBEntityDao = new ReadHistoryDBEntityDao(readHistoryDBEntityDaoConfig, this);
        praiseHistoryDBEntityDao = new PraiseHistoryDBEntityDao(praiseHistoryDBEntityDaoConfig, this);
        adMainTabDBEntityDao = new AdMainTabDBEntityDao(adMainTabDBEntityDaoConfig, this);
        comboDBEntityDao = new ComboDBEntityDao(comboDBEntityDaoConfig, this);

        // The base session keeps this entity-class-to-DAO mapping and uses it for its generic
        // entity operations.
        registerDao(AdSplashDBEntity.class, adSplashDBEntityDao);
        registerDao(ReadHistoryDBEntity.class, readHistoryDBEntityDao);
        registerDao(PraiseHistoryDBEntity.class, praiseHistoryDBEntityDao);
        registerDao(AdMainTabDBEntity.class, adMainTabDBEntityDao);
        registerDao(ComboDBEntity.class, comboDBEntityDao);
    }
    
    /**
     * Empties each table's identity scope, so the next load creates fresh objects; rows in the
     * database are not touched.
     */
    public void clear() {
        adSplashDBEntityDaoConfig.getIdentityScope().clear();
        readHistoryDBEntityDaoConfig.getIdentityScope().clear();
        praiseHistoryDBEntityDaoConfig.getIdentityScope().clear();
        adMainTabDBEntityDaoConfig.getIdentityScope().clear();
        comboDBEntityDaoConfig.getIdentityScope().clear();
    }

    public AdSplashDBEntityDao getAdSplashDBEntityDao() {
        return adSplashDBEntityDao;
    }

    public ReadHistoryDBEntityDao getReadHistoryDBEntityDao() {
        return readHistoryDBEntityDao;
    }

    public PraiseHistoryDBEntityDao getPraiseHistoryDBEntityDao() {
        return praiseHistoryDBEntityDao;
    }

    public AdMainTabDBEntityDao getAdMainTabDBEntityDao() {
        return adMainTabDBEntityDao;
    }

    public ComboDBEntityDao getComboDBEntityDao() {
        return comboDBEntityDao;
    }

}
