/*
 * Looks up each view of a MobCardViewHolder by resource id and assigns it to the holder's matching
 * field, then clears those fields again on unbind. bind must run before the holder touches any of
 * its views. findRequiredView throws with the quoted field description when the layout lacks an
 * id, and castView checks the found view against the field's type. unbind sets all eight fields to
 * null, so the holder no longer holds the views.
 */
package com.evvitia.ui.lab.mob.recycler;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.lab.mob.views.ExpandableTextView;
import com.evvitia.widget.CommentOrPraiseTextView;

public class MobCardViewHolder$$ViewBinder<T extends MobCardViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.mSdvLabMobOptionsLogo = (ImageView) finder.castView((View) finder.findRequiredView(source,
        R.id.sdvLabMobOptionsLogo, "field 'mSdvLabMobOptionsLogo'"), R.id.sdvLabMobOptionsLogo,
        "field 'mSdvLabMobOptionsLogo'");
    target.mTvLabMobOptionsName = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tvLabMobOptionsName, "field 'mTvLabMobOptionsName'"), R.id.tvLabMobOptionsName,
        "field 'mTvLabMobOptionsName'");
    target.mSdvLabMobOptionsSlogan = (ImageView) finder.castView((View) finder.findRequiredView(source,
        R.id.sdvLabMobOptionsSlogan, "field 'mSdvLabMobOptionsSlogan'"), R.id.sdvLabMobOptionsSlogan,
        "field 'mSdvLabMobOptionsSlogan'");
    // mSloganMaskImg is declared as a plain View, so it is stored without castView.
    target.mSloganMaskImg = (View) finder.findRequiredView(source, R.id.img_slogan_mask, "field 'mSloganMaskImg'");
    target.mEtvLabMobOptions = (ExpandableTextView) finder.castView((View) finder.findRequiredView(source,
        R.id.etvLabMobOptions, "field 'mEtvLabMobOptions'"), R.id.etvLabMobOptions, "field 'mEtvLabMobOptions'");
    // expandable_text is searched for from the same root source, like every other id here.
    target.mExpandableText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.expandable_text,
        "field 'mExpandableText'"), R.id.expandable_text, "field 'mExpandableText'");
    target.mTvLabMobOptionsPraise = (CommentOrPraiseTextView) finder.castView((View) finder.findRequiredView(source,
        R.id.tvLabMobOptionsPraise, "field 'mTvLabMobOptionsPraise'"), R.id.tvLabMobOptionsPraise,
        "field 'mTvLabMobOptionsPraise'");
    target.mIvLabMobOptionsShare = (ImageView) finder.castView((View) finder.findRequiredView(source,
        R.id.ivLabMobOptionsShare, "field 'mIvLabMobOptionsShare'"), R.id.ivLabMobOptionsShare,
        "field 'mIvLabMobOptionsShare'");
  }

  /**
   * After unbind the holder's view fields are null, so showing data again needs a fresh bind.
   */
  @Override public void unbind(T target) {
    target.mSdvLabMobOptionsLogo = null;
    target.mTvLabMobOptionsName = null;
    target.mSdvLabMobOptionsSlogan = null;
    target.mSloganMaskImg = null;
    target.mEtvLabMobOptions = null;
    target.mExpandableText = null;
    target.mTvLabMobOptionsPraise = null;
    target.mIvLabMobOptionsShare = null;
  }
}
