/*
 * Keeps a process-wide, in-memory cache of FeedMeta items in three maps keyed by item id: lab vote
 * genres, lab mob genres, and every other genre. The genre picks the map both on insert and on
 * lookup, so the same id can appear once in each map. Entries are never removed.
 */
package com.evvitia.controller;

import com.evvitia.data.Constants;
import com.evvitia.net.model.FeedMeta;

import java.util.HashMap;
import java.util.Map;

public class ArticleBaseManager {
    private Map<Integer, FeedMeta> mInformationFlowMetaMap = new HashMap<Integer, FeedMeta>();

    private Map<Integer, FeedMeta> mLabVoteMap = new HashMap<Integer, FeedMeta>();
    private Map<Integer, FeedMeta> mLabMobMap = new HashMap<Integer, FeedMeta>();

    private static ArticleBaseManager articleBaseMgr = null;

    private ArticleBaseManager() { }

    /**
     * Lazy singleton, created on the first call.
     */
    public static ArticleBaseManager getInstance() {
        if (null == articleBaseMgr) {
            articleBaseMgr = new ArticleBaseManager();
        }
        return articleBaseMgr;
    }

    public void insertBaseIfNotExist(FeedMeta article) {
        // Null items, non-positive genres and non-positive ids are ignored. If an entry for the
        // same id and genre already exists, it is kept, so the first object inserted wins.
        if (article == null || article.getGenre() <= 0 || article.getId() <= 0)
            return;
        if (select(article.getId(), article.getGenre()) != null) //判断文章id是否存在
            return;
        if(Constants.QDPostGenreGenreType.isLabVote(article.getGenre())) {
            mLabVoteMap.put(article.getId(), article);
        } else if(Constants.QDPostGenreGenreType.isLabMob(article.getGenre())) {
            mLabMobMap.put(article.getId(), article);
        } else {
            mInformationFlowMetaMap.put(article.getId(), article);
        }
    }

    public FeedMeta selectArticleBase(int id) {
        return mInformationFlowMetaMap.get(id);
    }

    public FeedMeta selectVoteBase(int id) {
        return mLabVoteMap.get(id);
    }

    public FeedMeta selectMobBase(int id) {
        return mLabMobMap.get(id);
    }

    public FeedMeta select(int id, int genre) {
        // The genre checks run in the same order as in insertBaseIfNotExist, so a lookup reaches
        // the map that an insert would have used.
        if(Constants.QDPostGenreGenreType.isLabVote(genre)) {
            return selectVoteBase(id);
        }
        else if(Constants.QDPostGenreGenreType.isLabMob(genre)) {
            return selectMobBase(id);
        }
        return selectArticleBase(id);
    }

}
