/*
 * Fills the seven view fields of a QDColumnViewPagerNormalSmall from its inflated layout, and
 * clears them again. bind finds each id as a required view through the ButterKnife Finder and
 * casts it to the field's type, naming the field if either step fails. unbind nulls the same seven
 * fields so the item releases its views.
 */
package com.evvitia.ui.itemviews.columnviewpageritem;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.CommentOrPraiseTextView;

public class QDColumnViewPagerNormalSmall$$ViewBinder<T extends QDColumnViewPagerNormalSmall> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The id is passed to both findRequiredView and castView, and the quoted label identifies
        // the field in the failure message of either.
        target.mSdvColumnNormalSmallLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sdvColumnNormalSmallLogo, "field 'mSdvColumnNormalSmallLogo'"), R.id.sdvColumnNormalSmallLogo, "field 'mSdvColumnNormalSmallLogo'");
        target.mTvColumnNormalSmallTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvColumnNormalSmallTitle, "field 'mTvColumnNormalSmallTitle'"), R.id.tvColumnNormalSmallTitle, "field 'mTvColumnNormalSmallTitle'");
        target.mTvViewHolderActionCategory = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'"), R.id.tvViewHolderActionCategory, "field 'mTvViewHolderActionCategory'");
        // The comment and praise counters are cast to CommentOrPraiseTextView. The layout must use
        // that widget at these ids, or castView fails when the item is built.
        target.mTvViewHolderActionComment = (CommentOrPraiseTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'"), R.id.tvViewHolderActionComment, "field 'mTvViewHolderActionComment'");
        target.mTvViewHolderActionPraise = (CommentOrPraiseTextView) finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'"), R.id.tvViewHolderActionPraise, "field 'mTvViewHolderActionPraise'");
        target.mTvViewHolderActionDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'"), R.id.tvViewHolderActionDate, "field 'mTvViewHolderActionDate'");
        target.llColumnBg = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llColumnBg, "field 'llColumnBg'"), R.id.llColumnBg, "field 'llColumnBg'");
    }

    @Override
    public void unbind(T target) {
        // Mirrors bind field for field. A field bound above but not nulled here would keep its
        // view alive after unbind.
        target.mSdvColumnNormalSmallLogo = null;
        target.mTvColumnNormalSmallTitle = null;
        target.mTvViewHolderActionCategory = null;
        target.mTvViewHolderActionComment = null;
        target.mTvViewHolderActionPraise = null;
        target.mTvViewHolderActionDate = null;
        target.llColumnBg = null;
    }
}
