/*
 * Builds one QCBigViewHolder card per ArticleMeta and hands the views to a CycleViewPager for
 * auto-scrolling display. The constructor configures the pager; each call to play with a non-empty
 * list replaces the pager's data and also passes that list to QDArticleCacheMgr.autoDownload.
 * Tapping a card opens either an ad or the article detail, depending on the post's genre.
 */
package com.evvitia.ui.ui.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.evvitia.supportlibrary.util.LocalDisplay;
import com.evvitia.supportlibrary.views.banner.CycleViewPager;
import com.evvitia.ui.QDArticleWebViewFileCache.QDArticleCacheMgr;
import com.evvitia.ui.QDCategory.ItemViews.QCBigViewHolder;
import com.evvitia.ui.R;
import com.evvitia.ui.controller.ActivityController;
import com.evvitia.ui.data.Constants;
import com.evvitia.ui.net.model.ArticleMeta;
import com.evvitia.ui.ui.adapter.ListCategoryImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class SliderBannerController {
    private CycleViewPager mSliderBanner;
    private Context mContext;
    /**
     * One view per article; mRealyBannerViews holds the padded copy given to the pager when there
     * are two or more.
     */
    private List<View> mBannerViews = new ArrayList<View>();
    private List<View> mRealyBannerViews = new ArrayList<View>();
    /**
     * Banner height in pixels at a 16:9.6 ratio to screen width; for a 1080-pixel-wide screen,
     * 1080 / 16 * 9.6 = 648. Computed once when the class loads.
     */
    public static final int Height = (int) ((float) LocalDisplay.SCREEN_WIDTH_PIXELS * 1f / 16f * 9.6f);
    private List<ArticleMeta> articleMetaList;

    private ListCategoryImageLoadingListener listCategoryImageLoadingListener;

    public SliderBannerController(Context context, CycleViewPager cycleViewPager) {
        mContext = context;
        mSliderBanner = cycleViewPager;
        mSliderBanner.setCycle(true);
        mSliderBanner.setWheel(true);
        mSliderBanner.setTime(5000);
        listCategoryImageLoadingListener = new ListCategoryImageLoadingListener();
    }

    public List<ArticleMeta> getArticleMetaList() {
        return articleMetaList;
    }

    public void play(List<ArticleMeta> articleMetaList) {
        // Null or empty input leaves the previous list, views and pager data untouched.
        if (null == articleMetaList || articleMetaList.size() == 0) {
            return;
        }
        this.articleMetaList = articleMetaList;

        QDArticleCacheMgr.autoDownload(articleMetaList);

        mBannerViews.clear();
        for (int i = 0; i < articleMetaList.size(); i++) {
            //每个banner创建一个cellview
            QCBigViewHolder bigViewHolder = new QCBigViewHolder(LayoutInflater.from(mContext).inflate(R.layout.view_article_match, null, false));
            final ArticleMeta item = articleMetaList.get(i);
            bigViewHolder.setListCategoryImageLoadingListener(listCategoryImageLoadingListener);
            bigViewHolder.bindData(item);
            bigViewHolder.itemView.setTag(item);

            bigViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 首页广告跳转
                    if (Constants.IGenreType.isAd(item.getPost().getGenre())) {
                        ActivityController.displayAdvertising(mContext,item);
                    } else {
                        ActivityController.DisplayDetailActivity(mContext, item.getPost(), "banner");
                    }
                }
            });

            mBannerViews.add(bigViewHolder.itemView);
        }
        //循环banner：新建一个viewList，首部加最后一页，尾部加第一页
        if (mBannerViews.size() > 1) {

            // For cards A, B, C the pager gets [C, A, B, C, A]: the extra copies at both ends let
            // it wrap from last to first and back.
            mRealyBannerViews.clear();
            mRealyBannerViews.add(mBannerViews.get(mBannerViews.size() - 1));
            for (int i = 0; i < mBannerViews.size(); i++) {
                mRealyBannerViews.add(mBannerViews.get(i));
            }
            mRealyBannerViews.add(mBannerViews.get(0));

            mSliderBanner.setCycle(true);
            mSliderBanner.setData(mRealyBannerViews);
        } else {
            // A single card gets no padding, and cycling is turned off so it does not wrap onto
            // itself.
            mSliderBanner.setCycle(false);
            mSliderBanner.setData(mBannerViews);
        }
    }
}
