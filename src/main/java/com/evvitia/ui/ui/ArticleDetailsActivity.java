/*
 * Shows one article. The id comes from an intent extra or from an incoming link. A cached post
 * from ArticleBaseMgr is used when present; otherwise the article info is requested, and the reply
 * is cached before the detail fragment is added. A full-screen loading view is shown in onCreate
 * and stays up until loadComplete is called, for at least 1.5 seconds. A missing id closes the
 * screen at once, while a failed or non-200 reply shows a toast and closes it one second later.
 */
package com.evvitia.ui.ui;

import android.app.ActionBar;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.supportlibrary.views.QDialog.PageLoadingView;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.ArticleBaseMgr;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.ArticleInfoEntity;
import com.evvitia.ui.net.model.ArticleFeedPost;
import com.evvitia.ui.net.model.ArticleInfo;
import com.evvitia.ui.ui.fragment.ArticleDetailFragment;
import com.evvitia.ui.util.QDJsonUtil;

/**
 * DisplayArticle
 */

public class ArticleDetailsActivity extends QDBaseActivity {
    /**
     * Intent extra key for the article id; an absent extra yields -1, which onCreate treats as no
     * article.
     */
    public static final  String              KEY_DISPLAY_ARTICLE_ID               = "displayArticleId";

    private ArticleFeedPost articleFeedPost;
    private int articleId;
    private ArticleInfo articleInfo;

    private ArticleDetailFragment fragment;
    private boolean loadComplete = false;

    private PageLoadingView loadingView;
    //ms,loading页开始显示的时间
    private long loadingviewShowTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionbar = getActionBar();
        if (actionbar != null) {
            actionbar.setDisplayShowHomeEnabled(false);
            actionbar.setDisplayShowTitleEnabled(false);
            actionbar.setBackgroundDrawable(null);
        }

        this.articleId = getIntent().getIntExtra(KEY_DISPLAY_ARTICLE_ID, -1);
        //处理外部跳转
        Uri mData = getIntent().getData();
        // For a link whose host is the article type, the id is the path with every slash removed,
        // e.g. "/123" gives 123. A path that is not all digits is logged and leaves the id as it
        // was.
        if (mData != null && mData.getHost() != null && (mData.getHost().equals(getString(R.string.ias_type_article)) || mData.getHost().equals(getString(R.string.ias_type_article)))) {
            String path = mData.getPath();
            if (path != null) {
                try {
                    this.articleId = Integer.valueOf(path.replace("/", ""));
                } catch (NumberFormatException e) {
                    QLog.e(QDTAG, "ArticleMeta传送失败");
                }
            }
        }

        // Reached when neither the extra nor a numeric link path supplied an id.
        if (this.articleId == -1) {
            displayToast("访问出错，请稍后重试");
            QLog.e(QDTAG, "ArticleMeta传送失败");
            finish();

        } else {
            // A cache hit skips the network; a miss leaves articleFeedPost null and leads to
            // requestArticleInfo.
            articleFeedPost = ArticleBaseMgr.getInstance().selectArticleBase(articleId);

            setContentView(R.layout.activity_article_details);
            loadViewShow();
            // When the activity is recreated, the fragment manager restores the fragment it
            // already holds, so adding or requesting happens only on a fresh start.
            if (savedInstanceState == null) {
                if (articleFeedPost != null) {
                    configFragment();
                }
                else{
                    requestArticleInfo();
                }
            }
        }
    }


    /**
     * Adds the detail fragment only when a post is known and the container exists in the layout.
     * The fragment gets the id and articleInfo, which is still null when the post came from the
     * cache. commitAllowingStateLoss lets the add go through even if a network reply arrives after
     * state was saved.
     */
    private void configFragment() {
        if (articleFeedPost != null && null != findViewById(R.id.article_fragment_container)) {
            fragment = new ArticleDetailFragment();

            Bundle bundle = new Bundle();
            articleFeedPost.setPage_style(1);
            bundle.putInt("articleID", articleId);
            bundle.putParcelable("articleInfo", articleInfo);
            fragment.setArguments(bundle);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.article_fragment_container, fragment).commitAllowingStateLoss();
        }
    }

    private void requestArticleInfo() {
        getRequestManager().requestArticleInfo(articleId);
    }


    @Override
    public void onResponse(QDRequestParamsInterface obj, JsonData jsonData) {
        if (obj instanceof NetConfigs.RequestArticleInfo) {
            ArticleInfoEntity articleInfoEntity = QDJsonUtil.Json2Object(jsonData.toString(), ArticleInfoEntity.class);
            // Success needs a parsed entity, a non-null response and status 200. The post is then
            // stored in ArticleBaseMgr, so the next open of the same id takes the cache path.
            if (articleInfoEntity != null && articleInfoEntity.getResponse() != null && articleInfoEntity.getMeta().getStatus() == 200) {
                articleInfo = articleInfoEntity.getResponse();
                articleFeedPost = articleInfo.getPost();
                ArticleBaseMgr.getInstance().insertBase(articleFeedPost);
                configFragment();
            }
            else{
                if (articleInfoEntity != null) {
                    displayToast(articleInfoEntity.getMeta().getMsg());
                }

                //延迟1S关闭页面
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 1000);
            }
        }
    }


    @Override
    public void onResponseError(QDRequestParamsInterface obj, Object errorMsg) {
        if (obj instanceof NetConfigs.RequestArticleInfo) {
            displayToast("访问文章出错");
            //延迟1S关闭页面
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    /**
     * Hides the loading view only on the first call; the loadComplete flag turns later calls into
     * no-ops.
     */
    public void loadComplete() {
        if (!loadComplete) {
            loadComplete = true;
            loadViewHide();
            QLog.w(QDTAG, "loadComplete");
        }
    }

    private void initLoadView() {
        if (loadingView == null) {
            loadingView = new PageLoadingView(this);
        }
    }


    /**
     * Records the start time only when the view is newly shown, so a second call while it is
     * visible keeps the first timestamp.
     */
    private void loadViewShow() {
        initLoadView();
        if (loadingView != null && !loadingView.isShowing()) {
            loadingView.isNightModeChange(getQDConfigManager().isNightMode());
            loadingView.show();
            loadingviewShowTime = System.currentTimeMillis();
        }
    }


    /**
     * Enforces the 1.5-second minimum by reposting itself for the remaining time. For example, if
     * the view was shown at t=0 and this is called at t=400 ms, it waits 1500 - 400 = 1100 ms,
     * then dismisses, clears and drops the view. It skips dismissing when the activity is already
     * finishing.
     */
    private void loadViewHide() {
        long curTime = System.currentTimeMillis();
        if (loadingviewShowTime != 0 && curTime - loadingviewShowTime < 1500) {
            // loading页至少显示1.5秒
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadViewHide();
                }
            }, 1500 - curTime + loadingviewShowTime);
        }
        else if (!isFinishing() && loadingView != null && loadingView.isShowing()) {
            loadingView.dismiss();
            loadingView.clear();
            loadingView = null;
        }
    }


    @Override
    protected int getQDThemeStyle() {
        return getQDConfigManager().isNightMode() ? R.style.ArticleNightTheme : R.style.ArticleDayTheme;
    }

    @Override
    protected String getPageTag() {
        return "文章详情";
    }
}
