/*
 * Keeps full-screen ads for the main tab in their own greenDAO table, keyed by ad id, and hands
 * them back to callers as AdFullScreen objects. Every write first converts the model through
 * generatorDBModel or copies fields in update, and every read maps rows back through
 * generatorLocalModel, so these three places define which fields survive a round trip.
 * saveAndUpdateMainTabAd depends on isExists to choose between rewriting a row and inserting one.
 * Time-based reads compare stored start and end dates with the current millisecond clock, and
 * isOutOfDate deletes the rows it reports.
 */
package com.evvitia.ui.data.DataBase;

import android.support.annotation.Nullable;

import com.evvitia.ui.data.DataBase.entity.AdMainTabDBEntity;
import com.evvitia.ui.data.DataBase.entity.AdMainTabDBEntityDao;
import com.evvitia.ui.net.model.AdFullScreen;

import de.greenrobot.dao.query.DeleteQuery;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

import xyz.norvaro.mmservicecenter.MMService;
import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class AdMainTabDao extends MMService {
    /**
     * Looked up once per instance from the service center; each method gets the main-tab entity
     * DAO from it when called.
     */
    private QDDBHelper dbOpenHelper =MMServiceCenter.getService(QDDBHelper.class);
    /**
     * Returns whatever instance the service center holds for this class, so callers share the
     * helper field of that instance.
     */
    public static AdMainTabDao getInstance(){
        return MMServiceCenter.getService(AdMainTabDao.class);
    }

    /**
     * Copies id, genre, url, the date range, the seven Zip_* variants and the feedback url, all
     * under the same names as the model. The splash table also stores totalseconds, but this
     * mapping does not.
     */
    private  AdMainTabDBEntity generatorDBModel(AdFullScreen adFullScreen) {
        AdMainTabDBEntity adDBEntity = new AdMainTabDBEntity();
        adDBEntity.setAd_id(adFullScreen.getAd_id());
        adDBEntity.setGenre(adFullScreen.getGenre());
        adDBEntity.setUrl(adFullScreen.getUrl());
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
        return adDBEntity;
    }
    /**
     * Reverse of generatorDBModel; the result is a new object, unconnected to the session's cached
     * entity.
     */
    private  AdFullScreen generatorLocalModel(AdMainTabDBEntity adDBEntity){
        AdFullScreen adFullScreen = new AdFullScreen();
        adFullScreen.setAd_id(adDBEntity.getAd_id() );
         adFullScreen.setGenre(adDBEntity.getGenre() );
         adFullScreen.setUrl(adDBEntity.getUrl() );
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
    public void saveAndUpdateMainTabAd(AdFullScreen adFullScreen){
        boolean isExists = isExists(adFullScreen.getAd_id());
        // The existence check and the write are separate queries, so a row inserted for the same
        // id between them would lead to a second insert.
        if(isExists){
            update(adFullScreen);
        }else{
            AdMainTabDBEntity adDBEntity = generatorDBModel(adFullScreen);
            dbOpenHelper.getAdMainTabDBEntityDao().insert(adDBEntity);
        }

    }
    private void update(AdFullScreen adFullScreen) {
        QueryBuilder<AdMainTabDBEntity>
                mqBuilder = dbOpenHelper.getAdMainTabDBEntityDao().queryBuilder();
        // Rewrites the first row found for the id, field by field, and saves it with update; when
        // no row matches, the call does nothing.
        mqBuilder.where(AdMainTabDBEntityDao.Properties.Ad_id.eq(adFullScreen.getAd_id()));
        if (mqBuilder.list().size() > 0) {
            AdMainTabDBEntity adDBEntity = mqBuilder.list().get(0);
            adDBEntity.setAd_id(adFullScreen.getAd_id());
            adDBEntity.setGenre(adFullScreen.getGenre());
            adDBEntity.setUrl(adFullScreen.getUrl());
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
            dbOpenHelper.getAdMainTabDBEntityDao().update(adDBEntity);
        }
    }
    /**
     * Deletes all rows with this ad id directly in SQL; entities already loaded for it are not
     * detached from the session cache.
     */
    public void deleteByAdId(int ad_id){
        DeleteQuery<AdMainTabDBEntity> bd = dbOpenHelper.getAdMainTabDBEntityDao().queryBuilder()
                .where(AdMainTabDBEntityDao.Properties.Ad_id.eq(ad_id))
                .buildDelete();
        bd.executeDeleteWithoutDetachingEntities();
    }
    public void deleteAllDatas(){
        dbOpenHelper.getAdMainTabDBEntityDao().deleteAll();
    }
    @Nullable
    public ArrayList<AdFullScreen> isOutOfDate(){
        long current = System.currentTimeMillis();
        QueryBuilder<AdMainTabDBEntity> mqBuilder =
                dbOpenHelper.getAdMainTabDBEntityDao().queryBuilder();
        mqBuilder.where(AdMainTabDBEntityDao.Properties.Enddate.lt(current));
        int size = mqBuilder.list().size();
        ArrayList<AdFullScreen> datas = new ArrayList<AdFullScreen>();
        if(size > 0){
            for(AdMainTabDBEntity adDBEntity:mqBuilder.list()){
                AdFullScreen adFullScreen = generatorLocalModel(adDBEntity);
                datas.add(adFullScreen);
                // Built from the same where clause, this delete clears every expired row at once;
                // the rows already loaded for the loop are still returned.
                DeleteQuery<AdMainTabDBEntity> bd = mqBuilder.buildDelete();
                bd.executeDeleteWithoutDetachingEntities();
            }
        }
        return datas;
    }
    public List<AdFullScreen> loadAllListForDB(){
        // Returns every stored main-tab ad whatever its dates, as new model objects.
        List<AdMainTabDBEntity> oriDatas = dbOpenHelper.getAdMainTabDBEntityDao().loadAll();
        List<AdFullScreen> models = new ArrayList<AdFullScreen>();
        for(AdMainTabDBEntity adMainTabDBEntity :oriDatas){
            models.add(generatorLocalModel(adMainTabDBEntity));
        }
        return models;
    }
    /**
     * Matches only when start < current < end, with equality excluded on both sides: start 100 and
     * end 200 match current 150 but not 100 or 200. Returns null, not an empty list, when no row
     * matches.
     */
    public List<AdFullScreen> getVaildData(long current){
        QueryBuilder<AdMainTabDBEntity> mqBuilder =
                dbOpenHelper.getAdMainTabDBEntityDao().queryBuilder();
        mqBuilder.where(AdMainTabDBEntityDao.Properties.Enddate.gt(current),
                AdMainTabDBEntityDao.Properties.Startdate.lt(current));
        int size = mqBuilder.list().size();
        ArrayList<AdFullScreen> list = null;
        if(size >0){
            list = new ArrayList<AdFullScreen>();
            for (AdMainTabDBEntity adDBEntity:mqBuilder.list()) {
                AdFullScreen adFullScreen = generatorLocalModel(adDBEntity);
                list.add(adFullScreen);
            }
        }
        return list;
    }
    public List<AdFullScreen> getVaildData(){
        // Passes the current wall-clock milliseconds as the reference time.
        return getVaildData(System.currentTimeMillis());
    }
    private boolean  isExists(int ad_id){
        // Tests for any row with the given ad id by loading every match and checking the count.
        QueryBuilder<AdMainTabDBEntity> mqBuilder =
                dbOpenHelper.getAdMainTabDBEntityDao().queryBuilder();
        mqBuilder.where(AdMainTabDBEntityDao.Properties.Ad_id.eq(ad_id));
        if(mqBuilder.list().size() >0){
            return  true;
        }else{
            return false ;
        }
    }
}
