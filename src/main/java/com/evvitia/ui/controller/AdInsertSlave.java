/*
 * Splices ads into each page of a feed list at slot positions counted across pages. A first-page
 * call to doInsertAd resets the state and rebuilds wholeAdList from the location ads and, when
 * asked, from transparent entries made from the current combo ad; later calls reuse that list.
 * Each item that canShow takes one slot, or two if isShowBig, and the slot count and next-ad index
 * carry over between calls, so later pages must follow in order.
 */
package com.evvitia.ui.controller;

import android.text.TextUtils;

import com.evvitia.ui.data.Constants.IGenreType;
import com.evvitia.ui.data.QDEnum;
import com.evvitia.ui.net.model.AdCombo;
import com.evvitia.ui.net.model.AdConfig;
import com.evvitia.ui.net.model.ArticleFeedPost;
import com.evvitia.ui.net.model.ArticleMeta;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class AdInsertSlave {
    /**
     * Held by reference and read only when a first page rebuilds wholeAdList.
     */
    private List<ArticleMeta> locationAdList;
    /**
     * Ads in the order they are placed; rebuilt on each first page.
     */
    private List<ArticleMeta> wholeAdList;
    private AdCombo         validComboAd = null;
    private int             feedsAdInsertIndex; //当前广告插入的位置
    private int             realInsertLocation; //如果我有（1，4）（3，2）（5，6）的广告列表，realInsertLocation代表当前应该插入的广告位置

    public AdInsertSlave(){
        wholeAdList = new ArrayList<ArticleMeta>();
    }

    public void setLocationAdList(List<ArticleMeta> locationAdList){
        this.locationAdList=locationAdList;
    }

    /**
     * Emptying wholeAdList means later pages get no ads until a first page rebuilds it.
     */
    public void resetAdInsertIndex(){
        feedsAdInsertIndex = 0 ;
        realInsertLocation = 0 ;
        wholeAdList.clear();
    }
    /**
     * @param willInsertList 将要插入的数据列表
     * @param isFirstPage 是否为首页（刷新），如果是首页需要重置 一些成员变量
     * @param needComboAd 是否需要透明广告
     */
    public List<ArticleMeta> doInsertAd(List<ArticleMeta> willInsertList, boolean isFirstPage, boolean needComboAd){
        // Returned untouched before any reset, so an empty first page keeps the previous ad state.
        if(willInsertList == null || willInsertList.size() == 0) return willInsertList;
        if(isFirstPage){
            resetAdInsertIndex(); //每次刷新都需要选中广告的第一个
            bindComboTransparentList(needComboAd);//绑定故事的透明杠杠列表和广告列表
        }
        if(wholeAdList.size() == 0) return willInsertList;
        int articleAdCount = wholeAdList.size();

        if(articleAdCount <= feedsAdInsertIndex) return willInsertList;
        int insertHomeDataCount = willInsertList.size();
        int insertHomeDataInsertIndex = 0;
        boolean foundResult ;
        // Works on a copy, so the caller's list is not changed.
        List<ArticleMeta> result = new ArrayList<ArticleMeta>(willInsertList);
        while(feedsAdInsertIndex<articleAdCount){
            ArticleMeta adArticleMeta = wholeAdList.get(feedsAdInsertIndex);
            int location = adArticleMeta.getAdvertisement().getAd_location(); //想要插入的位置
            foundResult = false;
            for(;insertHomeDataInsertIndex<insertHomeDataCount;insertHomeDataInsertIndex++){
                // Checked before the item is counted, so the ad goes in front of it. Example with
                // ads at 1 and 4 and all items small: item 0 makes the count 1, and the first ad
                // lands at index 1, raising the count to 2 if it is shown small. Items 1 and 2
                // then reach 4, and the second ad lands at index 4.
                if(realInsertLocation>=location){
                    foundResult = true;
                    break;
                }
                ArticleMeta articleMeta = result.get(insertHomeDataInsertIndex);
                if(IGenreType.canShow(articleMeta.getPost().getGenre())){
                    int tempLocation = realInsertLocation+(IGenreType.isShowBig(articleMeta) ?2:1);
                    // A big item that would take the count from 3 to 5, past location 4, stays
                    // behind the ad.
                    if(tempLocation>location){
                        foundResult = true;
                        break;
                    }
                    realInsertLocation = tempLocation;
                }
            }
            // The page ran out. The kept index and count let the ad open the next page when its
            // location was already reached.
            if(!foundResult) break;
            // Keeps the bound in step with result, so the scan counts the inserted ad and reaches
            // the items after it.
            insertHomeDataCount += 1;
            result.add(insertHomeDataInsertIndex,adArticleMeta);
            if(IGenreType.canShow(adArticleMeta.getPost().getGenre())){
                realInsertLocation += IGenreType.isShowBig(adArticleMeta) ?2:1;
            }
            insertHomeDataInsertIndex++;
            feedsAdInsertIndex++;
        }
        willInsertList = result;
        return willInsertList;
    }

    public File getAdComboBackground(){
        // Null unless the last first-page bind found a combo ad.
        return validComboAd==null ? null : MMServiceCenter.getService(AdController.class).fileFromComboAd(validComboAd);
    }

    /**
     * Without combo it copies locationAdList. With combo it merges the location ads into the
     * transparent entries, and it also handles either side alone, or neither.
     */
    private void bindComboTransparentList(boolean orSetAtWholeList){
        wholeAdList.clear();
        validComboAd = null;
        if(!orSetAtWholeList&&locationAdList!=null){
            wholeAdList.addAll(locationAdList);
        }else if(orSetAtWholeList){
            validComboAd = MMServiceCenter.getService(AdController.class).getValidComboAd();

            List<ArticleMeta> adTransparentList = null;
            if(validComboAd!=null){
                adTransparentList = createTransparentList(validComboAd);
            }
            if(adTransparentList!=null &&locationAdList!=null){
                wholeAdList.addAll(adTransparentList);
                for (ArticleMeta locationArticleMeta : locationAdList) {
                    boolean findInsertLocation=false;
                    for(int i=0;i<wholeAdList.size();i++){
                        ArticleMeta temp = wholeAdList.get(i);
                        // An equal location puts the location ad ahead of the transparent entry.
                        if(locationArticleMeta.getAdvertisement().getAd_location()<=temp.getAdvertisement().getAd_location()){
                            wholeAdList.add(i, locationArticleMeta);
                            findInsertLocation = true;
                            break;
                        }
                    }
                    if(!findInsertLocation)
                        wholeAdList.add(locationArticleMeta);
                }
            }else if(adTransparentList!=null){
                wholeAdList.addAll(adTransparentList);
            }else if(locationAdList!=null){
                wholeAdList.addAll(locationAdList);
            }
        }
    }

    /**
     * One entry per position byte, each carrying the combo's ad id and URL, with the byte as its
     * location; null when there are no positions.
     */
    private List<ArticleMeta> createTransparentList(AdCombo adCombo){
        List<ArticleMeta> result = null;
        byte[] locations = adCombo.getPosition();
        if(locations!=null && locations.length!=0){
            result = new ArrayList<ArticleMeta>();

            for(byte b : locations){
                ArticleMeta articleMeta = new ArticleMeta();
                ArticleFeedPost articleFeedPost = new ArticleFeedPost();
                articleFeedPost.setGenre(IGenreType.COMBO_Transparent);
                articleFeedPost.setId(adCombo.getAd_id());
                articleMeta.setPost(articleFeedPost);
                AdConfig adConfig = new AdConfig();
                adConfig.setAd_location(b);
                adConfig.setAd_type(TextUtils.isEmpty(adCombo.getUrl())
                        ? QDEnum.ADConfigType.NONE.value : QDEnum.ADConfigType.WEB_LINK.value);
                adConfig.setAd_url(adCombo.getUrl());
                articleMeta.setAdvertisement(adConfig);
                result.add(articleMeta);
            }
        }
        return result;
    }
}
