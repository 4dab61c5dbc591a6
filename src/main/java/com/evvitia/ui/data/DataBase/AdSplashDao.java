/*
 * Stores splash-screen ads in a greenDAO table keyed by ad id, and returns them to callers as
 * AdFullScreen objects. generatorDBModel and update copy model fields into entities before writes,
 * and generatorLocalModel builds new models from rows on reads, so a field missing from any of
 * them is lost on save or load. saveAndUpdateSplashAd chooses between update and insert using
 * isExists, keeping ad ids unique as long as every write goes through it. Date-filtered reads use
 * the current millisecond clock, and isOutOfDate removes the expired rows it returns.
 */
package com.evvitia.ui.data.DataBase;

import android.support.annotation.Nullable;

import com.evvitia.ui.data.DataBase.entity.AdSplashDBEntity;
import com.evvitia.ui.data.DataBase.entity.AdSplashDBEntityDao;
import com.evvitia.ui.net.model.AdFullScreen;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import xyz.norvaro.mmservicecenter.MMService;
import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class AdSplashDao extends MMService {
    /**
     * Obtained from the service center when this instance is created; methods reach the splash
     * entity DAO through it on each call.
     */
    private QDDBHelper dbOpenHelper = MMServiceCenter.getService(QDDBHelper.class);

    /**
     * Gives callers the instance the service center holds for this class instead of constructing a
     * new one.
     */
    public static AdSplashDao getInstance() {
        return MMServiceCenter.getService(AdSplashDao.class);
    }

    /**
     * Unlike the main-tab mapping, this also carries totalseconds; the other fields (id, genre,
     * url, dates, Zip_* variants, feedback url) keep their model names.
     */
    private  AdSplashDBEntity generatorDBModel(AdFullScreen adFullScreen){
        AdSplashDBEntity adDBEntity = new AdSplashDBEntity();
        adDBEntity.setAd_id(adFullScreen.getAd_id() );
        adDBEntity.setGenre(adFullScreen.getGenre() );
        adDBEntity.setUrl(adFullScreen.getUrl() );
        adDBEntity.setTotalseconds(adFullScreen.getTotalseconds());
        adDBEntity.setStartdate(adFullScreen.getStartdate() );
        adDBEntity.setEnddate(adFullScreen.getEnddate() );
        adDBEntity.setZip_ip4(adFullScreen.getZip_ip4() );
        adDBEntity.setZip_ip5(adFullScreen.getZip_ip5() );
        adDBEntity.setZip_ip6(adFullScreen.getZip_ip6() );
        adDBEntity.setZip_ip6p(adFullScreen.getZip_ip6p() );
        adDBEntity.setZip_480_small(adFullScreen.getZip_480_small() );
        adDBEntity.setZip_720_small(adFullScreen.getZip_720_small() );
        adDBEntity.setZip_1080_small(adFullScreen.getZip_1080_small() );
        adDBEntity.setFeedback_url(adFullScreen.getFeedback_url() );
        return adDBEntity;
    }
    /**
     * Rebuilds a fresh AdFullScreen from a stored row, including totalseconds, so the result
     * shares no state with the entity.
     */
    private  AdFullScreen  generatorLocalModel(AdSplashDBEntity adDBEntity){
        AdFullScreen adFullScreen = new AdFullScreen();
        adFullScreen.setAd_id(adDBEntity.getAd_id() );
        adFullScreen.setGenre(adDBEntity.getGenre() );
        adFullScreen.setUrl(adDBEntity.getUrl() );
        adFullScreen.setTotalseconds(adDBEntity.getTotalseconds() );
        adFullScreen.setStartdate(adDBEntity.getStartdate() );
        adFullScreen.setEnddate(adDBEntity.getEnddate() );
        adFullScreen.setZip_ip4(adDBEntity.getZip_ip4() );
        adFullScreen.setZip_ip5(adDBEntity.getZip_ip5() );
        adFullScreen.setZip_ip6(adDBEntity.getZip_ip6() );
        adFullScreen.setZip_ip6p(adDBEntity.getZip_ip6p() );
        adFullScreen.setZip_480_small(adDBEntity.getZip_480_small() );
        adFullScreen.setZip_720_small(adDBEntity.getZip_720_small() );
        adFullScreen.setZip_1080_small(adDBEntity.getZip_1080_small() );
        adFullScreen.setFeedback_url( adDBEntity.getFeedback_url());
        return adFullScreen;
    }
    public void saveAndUpdateSplashAd(AdFullScreen adFullScreen){
        boolean isExists = isExists(adFullScreen.getAd_id());
        // An existing id is overwritten in place; a new id gets a freshly built entity inserted.
        if(isExists){
            update(adFullScreen);
        }else{
            AdSplashDBEntity adDBEntity = generatorDBModel(adFullScreen);
            dbOpenHelper.getAdSplashDBEntityDao().insert(adDBEntity);
        }

    }

    private void update(AdFullScreen adFullScreen) {
        QueryBuilder<AdSplashDBEntity> mqBuilder =
                dbOpenHelper.getAdSplashDBEntityDao().queryBuilder();
        // Only the first row matching the id is changed and saved; with no match the method
        // returns without writing.
        mqBuilder.where(AdSplashDBEntityDao.Properties.Ad_id.eq(adFullScreen.getAd_id()));
        if(mqBuilder.list().size()>0){
            AdSplashDBEntity adDBEntity = mqBuilder.list().get(0);
            adDBEntity.setAd_id(adFullScreen.getAd_id());
            adDBEntity.setGenre(adFullScreen.getGenre());
            adDBEntity.setUrl(adFullScreen.getUrl());
            adDBEntity.setTotalseconds(adFullScreen.getTotalseconds());
            adDBEntity.setStartdate(adFullScreen.getStartdate());
            adDBEntity.setEnddate(adFullScreen.getEnddate());
            adDBEntity.setZip_ip4(adFullScreen.getZip_ip4());
            adDBEntity.setZip_ip5(adFullScreen.getZip_ip5());
            adDBEntity.setZip_ip6(adFullScreen.getZip_ip6());
            adDBEntity.setZip_ip6p(adFullScreen.getZip_ip6p());
            adDBEntity.setZip_480_small(adFullScreen.getZip_480_small());
            adDBEntity.setZip_720_small(adFullScreen.getZip_720_small());
            adDBEntity.setZip_1080_small(adFullScreen.getZip_1080_small());
            adDBEntity.setFeedback_url(adFullScreen.getFeedback_url());
            dbOpenHelper.getAdSplashDBEntityDao().update(adDBEntity);
        }
    }
    /**
     * Issues one SQL delete for all rows with this id; cached entity objects for those rows are
     * left attached to the session.
     */
    public void deleteByAdId(int ad_id){
        DeleteQuery<AdSplashDBEntity> bd = dbOpenHelper.getAdSplashDBEntityDao()
                .queryBuilder().where(AdSplashDBEntityDao.Properties.Ad_id.eq(ad_id))
                .buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }
    public void deleteAllDatas(){
        dbOpenHelper.getAdSplashDBEntityDao().deleteAll();
    }
    @Nullable
    public ArrayList<AdFullScreen> isOutOfDate(){
        long current = System.currentTimeMillis();
        QueryBuilder<AdSplashDBEntity> mqBuilder =
                dbOpenHelper.getAdSplashDBEntityDao().queryBuilder();
        mqBuilder.where(AdSplashDBEntityDao.Properties.Enddate.lt(current));
        int size= mqBuilder.list().size();
        ArrayList<AdFullScreen> datas = new ArrayList<AdFullScreen>();
        if(size>0){
            for (AdSplashDBEntity adDBEntity:  mqBuilder.list()) {
                AdFullScreen adFullScreen =generatorLocalModel(adDBEntity);
                datas.add(adFullScreen);
                // The delete shares the builder's end-date condition, so it clears every expired
                // row at once; the list being iterated was loaded before and still yields all of
                // them.
                DeleteQuery<AdSplashDBEntity> bd = mqBuilder.buildDelete();
                bd.executeDeleteWithoutDetachingEntities();
            }
        }
        return datas;
    }
    public List<AdFullScreen> loadAllListForDB(){
        // Loads every splash row without any date filter and maps each one to a model.
        List<AdSplashDBEntity> oriDatas = dbOpenHelper.getAdSplashDBEntityDao().loadAll();
        List <AdFullScreen> models = new ArrayList<AdFullScreen>();
        for( AdSplashDBEntity adSplashDBEntity: oriDatas){
            models.add(generatorLocalModel(adSplashDBEntity));
        }
        return models;
    }
    /**
     * Returns rows with startdate < current < enddate, excluding both edges: a 500 to 900 window
     * matches 700 but not 500 or 900. When no row qualifies the result is null, so callers must
     * check before iterating.
     */
    public ArrayList<AdFullScreen> getVaildData(long current){
        QueryBuilder<AdSplashDBEntity> mqBuilder =
                dbOpenHelper.getAdSplashDBEntityDao().queryBuilder();
        mqBuilder.where(AdSplashDBEntityDao.Properties.Enddate.gt(current),
                AdSplashDBEntityDao.Properties.Startdate.lt(current));
        int size = mqBuilder.list().size();
        ArrayList<AdFullScreen> list = null;
        if(size>0){
            list = new ArrayList<AdFullScreen>();
            for (AdSplashDBEntity adDBEntity:mqBuilder.list()) {
                AdFullScreen adFullScreen = generatorLocalModel(adDBEntity);
                list.add(adFullScreen);
            }
        }
        return list;

    }
    public ArrayList<AdFullScreen> getVaildData(){
        // Evaluates the window at the current wall-clock time in milliseconds.
        return getVaildData(System.currentTimeMillis());
    }
    private boolean  isExists(int ad_id){
        // Reports whether at least one row has this ad id, by loading all matches and checking the
        // count.
        QueryBuilder<AdSplashDBEntity> mqBuilder =
                dbOpenHelper.getAdSplashDBEntityDao().queryBuilder();
        mqBuilder.where(AdSplashDBEntityDao.Properties.Ad_id.eq(ad_id));
        if(mqBuilder.list().size()>0){
             return true;
        }else {
            return false;
        }

    }
}
