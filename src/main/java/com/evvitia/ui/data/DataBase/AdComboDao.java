/*
 * Caches combo ads in a local greenDAO table keyed by ad id, and turns stored rows back into
 * network model objects for callers. Writes convert an AdCombo into a ComboDBEntity through
 * generatorDBModel, and reads convert rows back through generatorLocalModel, so those two mappers
 * and update must copy the same fields. Saving is an upsert: isExists looks the id up, then either
 * update rewrites the first matching row or a new row is inserted. Reads filter the start and end
 * timestamps against the millisecond clock, and isOutOfDate also purges expired rows.
 */
package com.evvitia.ui.data.DataBase;

import com.evvitia.ui.data.DataBase.entity.ComboDBEntity;
import com.evvitia.ui.data.DataBase.entity.ComboDBEntityDao;
import com.evvitia.ui.net.model.AdCombo;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import xyz.norvaro.mmservicecenter.MMService;
import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class AdComboDao extends MMService {
    /**
     * Resolved from the service center when the instance is built; every method fetches the entity
     * DAO through it at call time rather than keeping one.
     */
    private QDDBHelper dbOpenHelper = MMServiceCenter.getService(QDDBHelper.class);

    public static AdComboDao getInstance() {
        return MMServiceCenter.getService(AdComboDao.class);
    }

    /**
     * The Zip_* size fields are stored in columns named Android1080/720/480 and Iphone4/5/6/6p. A
     * field added to AdCombo must be added here, in generatorLocalModel and in update, or it is
     * silently dropped.
     */
    private ComboDBEntity generatorDBModel(AdCombo adCombo) {
        ComboDBEntity adDBEntity = new ComboDBEntity();
        adDBEntity.setAd_id(adCombo.getAd_id());
        adDBEntity.setUrl(adCombo.getUrl());
        adDBEntity.setStartdate(adCombo.getStartdate());
        adDBEntity.setEnddate(adCombo.getEnddate());
        adDBEntity.setAndroid1080(adCombo.getZip_1080_small());
        adDBEntity.setAndroid720(adCombo.getZip_720_small());
        adDBEntity.setAndroid480(adCombo.getZip_480_small());
        adDBEntity.setIphone4(adCombo.getZip_ip4());
        adDBEntity.setIphone5(adCombo.getZip_ip5());
        adDBEntity.setIphone6(adCombo.getZip_ip6());
        adDBEntity.setIphone6p(adCombo.getZip_ip6p());
        adDBEntity.setPosition(adCombo.getPosition());
        return adDBEntity;
    }

    /**
     * Builds a new AdCombo from the row, so changes a caller makes to the result do not reach the
     * stored entity.
     */
    private AdCombo generatorLocalModel(ComboDBEntity adDBEntity) {
        AdCombo adCombo = new AdCombo();
        adCombo.setAd_id(adDBEntity.getAd_id());
        adCombo.setPosition(adDBEntity.getPosition());
        adCombo.setUrl(adDBEntity.getUrl());
        adCombo.setStartdate(adDBEntity.getStartdate());
        adCombo.setEnddate(adDBEntity.getEnddate());
        adCombo.setZip_1080_small(adDBEntity.getAndroid1080());
        adCombo.setZip_720_small(adDBEntity.getAndroid720());
        adCombo.setZip_480_small(adDBEntity.getAndroid480());
        adCombo.setZip_ip4(adDBEntity.getIphone4());
        adCombo.setZip_ip5(adDBEntity.getIphone5());
        adCombo.setZip_ip6(adDBEntity.getIphone6());
        adCombo.setZip_ip6p(adDBEntity.getIphone6p());
        return adCombo;
    }


    public void saveAndUpdateComboAd(AdCombo adCombo) {
        /** 去查询  这个字段是否已经存在- 如果过存在 去update
         *  如果不存在 去save
         *
         *
         * */

        boolean isExists = isExists(adCombo.getAd_id());
        // Only one of the two writes runs, so saving the same ad id twice overwrites that row's
        // fields instead of adding a second row.
        if (isExists) {
            update(adCombo);
        } else {
            ComboDBEntity adDBEntity = generatorDBModel(adCombo);
            dbOpenHelper.getComboDBEntityDao().insert(adDBEntity);
        }

    }

    private void update(AdCombo adCombo) {
        QueryBuilder<ComboDBEntity> mqBuilder = dbOpenHelper.getComboDBEntityDao().queryBuilder();
        // If several rows share the id, only the first one returned is rewritten; if none is
        // found, nothing is written.
        mqBuilder.where(ComboDBEntityDao.Properties.Ad_id.eq(adCombo.getAd_id()));
        if (mqBuilder.list().size() > 0) {
            ComboDBEntity adDBEntity = mqBuilder.list().get(0);

            adDBEntity.setAd_id(adCombo.getAd_id());
            adDBEntity.setUrl(adCombo.getUrl());
            adDBEntity.setStartdate(adCombo.getStartdate());
            adDBEntity.setEnddate(adCombo.getEnddate());
            adDBEntity.setAndroid1080(adCombo.getZip_1080_small());
            adDBEntity.setAndroid720(adCombo.getZip_720_small());
            adDBEntity.setAndroid480(adCombo.getZip_480_small());
            adDBEntity.setIphone4(adCombo.getZip_ip4());
            adDBEntity.setIphone5(adCombo.getZip_ip5());
            adDBEntity.setIphone6(adCombo.getZip_ip6());
            adDBEntity.setIphone6p(adCombo.getZip_ip6p());
            adDBEntity.setPosition(adCombo.getPosition());

            dbOpenHelper.getComboDBEntityDao().update(adDBEntity);
        }
    }

    /**
     * Removes every row with this ad id in one SQL delete; because entities are not detached,
     * objects already loaded for that id may stay in the session cache.
     */
    public void deleteByAdId(int ad_id) {
        DeleteQuery<ComboDBEntity> bd = dbOpenHelper.getComboDBEntityDao().queryBuilder().where(ComboDBEntityDao.Properties.Ad_id.eq(ad_id)).buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }

    public void deleteAllDatas() {
        dbOpenHelper.getComboDBEntityDao().deleteAll();
    }

    /**
     * Selects rows whose end date is strictly before now; with now at 5000, an end date of 4999 is
     * picked and 5000 is kept. Matching rows are returned as models and deleted from the table,
     * and the result is an empty list, not null, when nothing has expired.
     */
    public ArrayList<AdCombo> isOutOfDate() {
        long current = System.currentTimeMillis();

        QueryBuilder<ComboDBEntity> mqBuilder = dbOpenHelper.getComboDBEntityDao().queryBuilder();
        mqBuilder.where(ComboDBEntityDao.Properties.Enddate.lt(current));

        int size = mqBuilder.list().size();
        ArrayList<AdCombo> datas = new ArrayList<AdCombo>();
        if (size > 0) {
            for (ComboDBEntity comboDBEntity : mqBuilder.list()) {
                AdCombo adCombo = generatorLocalModel(comboDBEntity);
                datas.add(adCombo);
                //删除数据
                DeleteQuery<ComboDBEntity> bd = mqBuilder.buildDelete();
                bd.executeDeleteWithoutDetachingEntities();
            }
        }
        return datas;
    }

    // 这里只是从数据库 拿出来 全部的数据

    public List<AdCombo> loadAllListForDB() {

        // Ignores the dates and returns every stored row; an empty table gives an empty list.
        List<ComboDBEntity> oriDatas = dbOpenHelper.getComboDBEntityDao().loadAll();

        List<AdCombo> models = new ArrayList<AdCombo>();
        for (ComboDBEntity comboDBEntity : oriDatas) {
            models.add(generatorLocalModel(comboDBEntity));
        }
        return models;
    }


    /**
     * Keeps rows with startdate < current < enddate, both bounds strict: with start 1000 and end
     * 2000, current 1500 matches while 1000 and 2000 do not. Returns null rather than an empty
     * list when nothing matches, so callers must check for null.
     */
    public List<AdCombo> getVaildData(long current) {
        QueryBuilder<ComboDBEntity> mqBuilder = dbOpenHelper.getComboDBEntityDao().queryBuilder();
        mqBuilder.where(ComboDBEntityDao.Properties.Enddate.gt(current), ComboDBEntityDao.Properties.Startdate.lt(current));
        int size = mqBuilder.list().size();
        ArrayList<AdCombo> list = null;
        if (size > 0) {
            list = new ArrayList<AdCombo>();
            for (ComboDBEntity adDBEntity : mqBuilder.list()) {
                AdCombo adCombo = generatorLocalModel(adDBEntity);
                list.add(adCombo);
            }
        }
        return list;
    }

    public List<AdCombo> getVaildData() {
        // The reference time is the wall clock in milliseconds, so stored dates must use the same
        // unit.
        return getVaildData(System.currentTimeMillis());
    }

    private boolean isExists(int ad_id) {
        // Loads the full list of rows with this ad id only to test whether at least one exists.
        QueryBuilder<ComboDBEntity> mqBuilder = dbOpenHelper.getComboDBEntityDao().queryBuilder();
        mqBuilder.where(ComboDBEntityDao.Properties.Ad_id.eq(ad_id));
        if (mqBuilder.list().size() > 0) {
            return true;
        } else {
            return false;
        }

    }
}
