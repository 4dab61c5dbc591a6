/*
 * Defines the contract between the article detail view, implemented by ArticleDetailFragment, and
 * its presenter, plus the ArticleType that decides how the page scrolls and lays out. Through the
 * interfaces it extends, the presenter also receives web view JavaScript events and toolbar
 * callbacks.
 */
package com.evvitia.ui.article;

import com.evvitia.jsnative.webview.ArticleDetailInterface;
import com.evvitia.jsnative.webview.OnArticleWebViewJsEvent;
import com.evvitia.ui.base.BasePresenter;
import com.evvitia.ui.base.BaseToolbar;
import com.evvitia.ui.base.BaseView;
import com.evvitia.ui.share.ShareDialogContract;
import com.evvitia.ui.sharecard.Slave;

public interface ArticleDetailContract {

    interface View extends BaseView<Presenter> {
        /**
         * In ArticleDetailFragment this falls back to a placeholder implementation once the web
         * view is released, so callers still get a non-null object.
         */
        ArticleDetailInterface getArticleDetailView();

        void showLoading();

        void dismissLoading();

        void configArticle(ArticleType type, String title);

        //非html文章的滑动效果
        void scrollTo(int yScroll);

        void setImmersiveFullScreen(boolean open);

        /**
         * 关闭ArticleActivity
         */
        void closeActivity();

        /**
         * 弹出复制Toast成功提示
         */
        void showCopyToast();

        /**
         * 打开搜索文本
         */
        void showSearchTextActivity();

        /**
         * 修改title的背景颜色 透明度
         */
        void changeNavbarBg(float scrollLength);
    }

    interface Presenter extends BasePresenter, OnArticleWebViewJsEvent, BaseToolbar {
        void setImmersiveFullScreen(boolean open);

        /**
         * 复制文本
         */
        void onCopyText();

        /**
         * 搜索文本
         */
        void onSearchText();

        /**
         * 分享文本
         */
        void onShareText();

        void onTitleBarShare();

        void bindSharePresenter(ShareDialogContract.Presenter presenter, Slave slave);

        /**
         * The fragment passes height as content height times zoom scale, and currentHeight as view
         * height plus scroll Y. srollStart receives deltaY and scrollEnd receives newY.
         */
        void onScroll(float height, float currentHeight, float srollStart, float scrollEnd);

        /**
         * Receives the new vertical scroll position of series/weekly pages, the only type whose
         * listener calls it.
         */
        void serialScroll(float scrollEnd);

        /**
         * Called with the web view's scroll Y while the fragment is destroyed, before the page is
         * blanked.
         */
        void articleDetailDestory(int oldWebScrollY);
    }

    /**
     * NormalArticle and LongArticle share the long-article UI visibility in the fragment;
     * CardArticle gets no scroll listener.
     */
    enum ArticleType {
        SeriesOrWeeklyArticle, //系列和周刊
        CardArticle, //卡片文章
        NormalArticle, //非html文章
        LongArticle;    //html文章
    }
}
