/*
 * Connects a QDViewHolderMySubSmall to the six views of its item layout through ButterKnife's
 * Finder and clears them on unbind. Each field is found by ID in source, cast to its declared type
 * and assigned. A missing view or a type mismatch raises an error that names the quoted field.
 */
package com.evvitia.ui.columncenter.MySubFeeds.QDViewHolderMySub;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.CommentOrPraiseTextView;
import com.evvitia.widget.QDMySubColumnActionBar;

/**
 * Works for QDViewHolderMySubSmall or any subclass, touching only the fields declared there.
 */
public class QDViewHolderMySubSmall$$ViewBinder<T extends QDViewHolderMySubSmall> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // A single View local carries each lookup into the castView call that follows it.
        View view;
        view = (View) finder.findRequiredView(source, R.id.qdMySubActionBar, "field 'qdMySubColumnActionBar'");
        target.qdMySubColumnActionBar = finder.castView(view, R.id.qdMySubActionBar, "field 'qdMySubColumnActionBar'");
        view = (View) finder.findRequiredView(source, R.id.tvViewHolderSmallTitle, "field 'mTvViewHolderSmallTitle'");
        target.mTvViewHolderSmallTitle = finder.castView(view, R.id.tvViewHolderSmallTitle, "field 'mTvViewHolderSmallTitle'");
        view = (View) finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
        target.mTvViewHolderActionComment = finder.castView(view, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
        view = (View) finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
        target.mTvViewHolderActionPraise = finder.castView(view, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
        view = (View) finder.findRequiredView(source, R.id.sdvFeedsViewHolderSmallLogo, "field 'mSdvFeedsViewHolderSmallLogo'");
        target.mSdvFeedsViewHolderSmallLogo = finder.castView(view, R.id.sdvFeedsViewHolderSmallLogo, "field 'mSdvFeedsViewHolderSmallLogo'");
        // The ID llArticleView is stored in the field mLinearLayout, and the quoted label follows
        // the field name, not the ID.
        view = (View) finder.findRequiredView(source, R.id.llArticleView, "field 'mLinearLayout'");
        target.mLinearLayout = finder.castView(view, R.id.llArticleView, "field 'mLinearLayout'");
    }

    /**
     * All six fields are nulled so the holder no longer keeps the views alive after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.qdMySubColumnActionBar = null;
        target.mTvViewHolderSmallTitle = null;
        target.mTvViewHolderActionComment = null;
        target.mTvViewHolderActionPraise = null;
        target.mSdvFeedsViewHolderSmallLogo = null;
        target.mLinearLayout = null;
    }
}
