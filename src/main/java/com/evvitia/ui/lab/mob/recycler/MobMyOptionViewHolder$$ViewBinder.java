/*
 * Binds each view a MobMyOptionViewHolder needs by looking it up by resource id in the source and
 * storing it in the matching field of the target. Fields typed as plain View take the found view
 * as is, and the rest go through castView. unbind clears the same twelve fields that bind fills.
 */
package com.evvitia.ui.lab.mob.recycler;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class MobMyOptionViewHolder$$ViewBinder<T extends com.evvitia.ui.lab.mob.recycler.MobMyOptionViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails for a missing id and reports it with the quoted field name. Every id in
   * the item layout must therefore exist before bindData can run.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdvLabMobOptionsLogo, "field 'mSdvLabMobOptionsLogo'");
    target.mSdvLabMobOptionsLogo = finder.castView(view, R.id.sdvLabMobOptionsLogo, "field 'mSdvLabMobOptionsLogo'");
    view = finder.findRequiredView(source, R.id.tvLabMobOptionsName, "field 'mTvLabMobOptionsName'");
    target.mTvLabMobOptionsName = finder.castView(view, R.id.tvLabMobOptionsName, "field 'mTvLabMobOptionsName'");
    view = finder.findRequiredView(source, R.id.sdvLabMobOptionsSlogan, "field 'mSdvLabMobOptionsSlogan'");
    target.mSdvLabMobOptionsSlogan = finder.castView(view, R.id.sdvLabMobOptionsSlogan, "field 'mSdvLabMobOptionsSlogan'");
    // The mask field is declared as a plain View, so no castView step is needed; the same holds
    // for the card background and the two depth layers below.
    view = finder.findRequiredView(source, R.id.img_slogan_mask, "field 'mSloganMaskImg'");
    target.mSloganMaskImg = view;
    view = finder.findRequiredView(source, R.id.etvLabMobOptions, "field 'mEtvLabMobOptions'");
    target.mEtvLabMobOptions = finder.castView(view, R.id.etvLabMobOptions, "field 'mEtvLabMobOptions'");
    view = finder.findRequiredView(source, R.id.expandable_text, "field 'mExpandableText'");
    target.mExpandableText = finder.castView(view, R.id.expandable_text, "field 'mExpandableText'");
    view = finder.findRequiredView(source, R.id.tvLabMobOptionsPraise, "field 'mTvLabMobOptionsPraise'");
    target.mTvLabMobOptionsPraise = finder.castView(view, R.id.tvLabMobOptionsPraise, "field 'mTvLabMobOptionsPraise'");
    view = finder.findRequiredView(source, R.id.ivLabMobOptionsShare, "field 'mIvLabMobOptionsShare'");
    target.mIvLabMobOptionsShare = finder.castView(view, R.id.ivLabMobOptionsShare, "field 'mIvLabMobOptionsShare'");
    view = finder.findRequiredView(source, R.id.rllLabMobOptions, "field 'mRllLabMobOptions'");
    target.mRllLabMobOptions = view;
    view = finder.findRequiredView(source, R.id.view_mob_deep_one, "field 'mDeepOne'");
    target.mDeepOne = view;
    view = finder.findRequiredView(source, R.id.view_mob_deep_two, "field 'mDeepTwo'");
    target.mDeepTwo = view;
    view = finder.findRequiredView(source, R.id.img_card_expand, "field 'mCardExpandImg'");
    target.mCardExpandImg = finder.castView(view, R.id.img_card_expand, "field 'mCardExpandImg'");
  }

  /**
   * Nulls every field that bind set, so the holder keeps no references to views that are no longer
   * in use.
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
    target.mRllLabMobOptions = null;
    target.mDeepOne = null;
    target.mDeepTwo = null;
    target.mCardExpandImg = null;
  }
}
