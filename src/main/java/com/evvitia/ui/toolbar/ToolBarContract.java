/*
 * Defines how the detail-page bottom toolbar's view and its presenter talk to each other. The
 * presenter receives taps and lifecycle signals (back, share, Mob publish, comment, praise) and
 * drives the view through View to set praise state, counts, visibility, background transparency
 * and navigation. Presenter also extends EventCommentChange, so the same object handles
 * comment-change events. OnClickListener lets callers supply their own back and share handling.
 */
package com.evvitia.ui.toolbar;

import com.evvitia.data.QDEnum;
import com.evvitia.data.event.EventCommentChange;
import com.evvitia.ui.base.BasePresenter;
import com.evvitia.ui.base.BaseView;

public interface ToolBarContract {
    interface View extends BaseView<Presenter> {
        void buildStyle(QDEnum.DetailEnum detailEnum);

        /**
         * go to LabMobUploadActivity
         */
        void goToMobPublishActivity(int id);

        /**
         * open the comment page
         */
        void goToCommentActivity(QDEnum.DetailEnum detailEnum, int id, int commentCount, boolean commentOpen);

        /**
         * set isPraised
         *
         * @param isPraised
         */
        void setPraise(boolean isPraised);

        /**
         * setCommentOrPraiseTextView praiseCount
         *
         * @param praiseCount
         */
        void setPraiseCount(int praiseCount);

        /**
         * The fragment hides the comment entry only when comments are closed and the total is
         * zero.
         */
        void setCommentCount(int commentTotal, boolean commentOpen);

        /**
         * 设置Activity按钮是显示关闭还是显示返回
         *
         * @param iscollapse
         */
        void setCollapseButton(boolean iscollapse);

        void setVisibility(boolean isVisibility);

        void showPraiseHintDialog();

        /**
         * Any alpha of 0 or below switches the view to its transparent resource set.
         */
        void changeBackground(float alpha);

        void closeActivity();
    }

    interface Presenter extends BasePresenter, EventCommentChange {

        void onBack();

        void onShare();

        /* Mob */
        void onMobPublish();

        void onComment();

        /**
         * By the time this runs, the fragment has already flipped the praise icon's selected state
         * and started the praise animation.
         */
        void onPraise();

        /* 点赞功能 */
        void requestPraise();

        void setToolbarVisibility(boolean isShow);

        void changeToolbarBackground(float alpha);

        void setCollapseButton(boolean collapsed);

        void setOnBackClickListener(OnClickListener onBackClickListener);

        void setOnShareClickListener(OnClickListener onShareClickListener);

        void shareArticleHtml(String html);
    }

    interface OnClickListener {
        void onClick();
    }
}
