/*
 * Caches feed posts by id in four maps, one per kind: genre 13 (AMAZING_DESIGN), 1000
 * (COMMONQUESTIONNAIRE), 1001 (MOBQUESTIONNAIRE) and every other genre. The single instance is
 * made on the first getInstance call. Inserts and lookups route by genre the same way, so an id is
 * only unique within its kind.
 */
package com.evvitia.ui.controller;

import com.evvitia.ui.net.model.ArticleFeedPost;

import java.util.HashMap;
import java.util.Map;

public class ArticleBaseMgr {

    /**
     * Catch-all map for any genre other than 13, 1000 and 1001.
     */
    private Map<Integer, ArticleFeedPost> articleFeedPostMap;

    private Map<Integer, ArticleFeedPost> voteFeedPostMap;

    private Map<Integer, ArticleFeedPost> mobFeedPostMap;

    private Map<Integer, ArticleFeedPost> amazingFeedPostMap;

    private static ArticleBaseMgr articleBaseMgr;

    private ArticleBaseMgr(){
        articleFeedPostMap = new HashMap<Integer, ArticleFeedPost>();
        voteFeedPostMap = new HashMap<Integer, ArticleFeedPost>();
        mobFeedPostMap = new HashMap<Integer, ArticleFeedPost>();
        amazingFeedPostMap = new HashMap<Integer, ArticleFeedPost>();
    }

    public static ArticleBaseMgr getInstance(){
        if(articleBaseMgr==null) articleBaseMgr = new ArticleBaseMgr();
        return articleBaseMgr;
    }

    public void insertBase(ArticleFeedPost base){
        // Null posts and those with a genre or id of zero or below are dropped, so DISCOUNT_CODE
        // posts (genre 0) are never stored. A later post with the same id and kind replaces the
        // earlier one.
        if(base!=null && base.getGenre()>0 && base.getId()>0){
            if(base.getGenre()== 13){
                amazingFeedPostMap.put(base.getId(), base);
            }else if(base.getGenre()==1000){
                voteFeedPostMap.put(base.getId(), base);
            }else if(base.getGenre()==1001){
                mobFeedPostMap.put(base.getId(), base);
            }else{
                articleFeedPostMap.put(base.getId(), base);
            }
        }
    }

    public void insertBaseIfNotExist(ArticleFeedPost base){

        if(base!=null && base.getGenre()>0 && base.getId()>0){
            // Unlike insertBase, this keeps the first post stored for an id and kind.
            ArticleFeedPost articleFeedPost = selectBase(base.getId(), base.getGenre());
            if(articleFeedPost==null){
                if(base.getGenre()== 13){
                    amazingFeedPostMap.put(base.getId(), base);
                }else if(base.getGenre()==1000){
                    voteFeedPostMap.put(base.getId(), base);
                }else if(base.getGenre()==1001){
                    mobFeedPostMap.put(base.getId(), base);
                }else{
                    articleFeedPostMap.put(base.getId(), base);
                }
            }
        }

    }

    public ArticleFeedPost selectArticleBase(int id){
        return articleFeedPostMap.get(id);
    }

    public ArticleFeedPost selectVoteBase(int id){
        return voteFeedPostMap.get(id);
    }
    public ArticleFeedPost selectMobBase(int id){
        return mobFeedPostMap.get(id);
    }
    public ArticleFeedPost selectAmazingBase(int id){
        return amazingFeedPostMap.get(id);
    }

    /**
     * 根据第二个参数决定使用哪一个map
     * @param id  该对象的ID
     * @param genre 定位到具体map的genre
     */
    public ArticleFeedPost selectBase(int id,int genre){
        // Any genre other than 13, 1000 and 1001 reads the general article map, matching where
        // insertBase stores it; an unknown id gives null.
        switch (genre){
            case 13:
                return selectAmazingBase(id);
            case 1000:
                return selectVoteBase(id);
            case 1001:
                return selectMobBase(id);
            default:
                return selectArticleBase(id);
        }
    }
}
