/*
 * Maps route names to the Activity that handles each one and names the parameter keys those routes
 * read. The route-name constants are the keys of defaultRouter, which the static block fills once
 * when the class is loaded. The *_ID, *_RESTART and FEED_* constants name parameters, and several
 * share one string, so "id" and "restart" are the same key whichever route reads them.
 */
package com.evvitia.data;

import android.app.Activity;

import com.evvitia.ui.article.ArticleActivity;
import com.evvitia.ui.author.QDAuthorInfoActivity;
import com.evvitia.ui.comment.CommentListActivity;
import com.evvitia.ui.feed.FeedActivity;
import com.evvitia.ui.home.LabFeedActivity;
import com.evvitia.ui.lab.choice.LabChoiceActivity;
import com.evvitia.ui.lab.mob.MobDetailActivity;
import com.evvitia.ui.lab.tot.LabTotActivity;
import com.evvitia.ui.lab.vote.detail.VoteDetailActivity;
import com.evvitia.ui.lab.who.LabWhoActivity;
import com.evvitia.ui.search.SearchActivity;

import java.util.HashMap;
import java.util.Map;

public class RouteMap {
    public static final String EnumSplit = ",";

    public static final String COMMENT = "comment";
    public static final String LAB = "labs";
    public static final String ARTICLE = "article";

    /**
     * The vote route's key is "paper", not "vote", the same string used for papers in COPEnum and
     * RequestCommentOrPraiseEnum.
     */
    public static final String VOTE = "paper";
    public static final String MOB = "mob";
    public static final String TOT = "tot";
    public static final String CHOICE = "choice";

    public static final String FEED = "articleFeed";
    public static final String SEARCH = "search";
    public static final String AUTHOR = "author";

    public static final String ARTICLE_ID = "id";
    public static final String VOTE_ID = "id";
    public static final String MOB_ID = "id";
    public static final String TOT_ID = "id";
    public static final String CHOICE_ID = "id";
    public static final String AUTHOR_ID = "id";
    public static final String COMMENT_ID = "id";

    public static final String COMMENT_CLOSED = "commentClosed";
    public static final String COMMENT_COUNT = "commentCount";
    public static final String COMMENT_DETAIL = "detail";

    public static final String CHOICE_RESTART = "restart";
    public static final String TOT_RESTART = "restart";
    public static final String WHO_RESTART = "restart";



    public static final String ARTICLE_STYLE = "style";

    public static final String FEED_TITLE = "title";
    public static final String FEED_ID = "id";
    public static final String FEED_TYPE = "type";
    /**
     * Lists the five FEED_TYPE_* values declared below inside brackets, separated by EnumSplit.
     */
    public static final String FEED_TYPE_ENUM = "[paperTopic,tag,radarTag,category,paperGenre]";

    public static final String FEED_TYPE_TOPIC = "paperTopic";
    public static final String FEED_TYPE_TAG = "tag";
    public static final String FEED_TYPE_RADAR_TAG = "radarTag";
    public static final String FEED_TYPE_CATEGORY = "category";
    public static final String FEED_TYPE_PAPERGENRE = "paperGenre";

    public static final String SEARCH_CATEGORY = "search_category";
    public static final String WHO = "who";
    public static final String WHO_ID = "id";

    /**
     * Public and mutable: a put from any caller adds or replaces a route for the whole app, and
     * looking up a key not registered in the block below, such as SEARCH_CATEGORY, returns null
     * from HashMap.get.
     */
    public static Map<String, Class<? extends Activity>> defaultRouter= new HashMap<>();
    static {
        // Eleven distinct keys are registered, so no put overwrites an earlier one; a repeated key
        // would silently replace the earlier Activity class.
        defaultRouter.put(COMMENT, CommentListActivity.class);
        defaultRouter.put(LAB, LabFeedActivity.class);
        defaultRouter.put(ARTICLE, ArticleActivity.class);
        defaultRouter.put(VOTE, VoteDetailActivity.class);
        defaultRouter.put(MOB, MobDetailActivity.class);
        defaultRouter.put(TOT, LabTotActivity.class);
        defaultRouter.put(CHOICE, LabChoiceActivity.class);
        defaultRouter.put(FEED, FeedActivity.class);
        defaultRouter.put(AUTHOR, QDAuthorInfoActivity.class);
        defaultRouter.put(SEARCH, SearchActivity.class);
        defaultRouter.put(WHO, LabWhoActivity.class);
    }
}
