/*
 * Connects a SettingFragment's view fields to the views of its layout and releases them again.
 * bind looks up each view by resource id through the supplied Finder, casts it to the field's
 * declared type and stores it on the target. unbind sets the same fourteen fields back to null, so
 * the target stops holding those views.
 */
package com.evvitia.ui.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call gets the field description so that a missing id fails with a
   * message naming the field. castView then gives the field's declared type, such as TextView,
   * ImageView or LinearLayout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textViewLoginOrRegister, "field 'mLoginOrRegisterTxt'");
    target.mLoginOrRegisterTxt = finder.castView(view, R.id.textViewLoginOrRegister, "field 'mLoginOrRegisterTxt'");
    view = finder.findRequiredView(source, R.id.textViewSettingRate, "field 'mSettingRateTxt'");
    target.mSettingRateTxt = finder.castView(view, R.id.textViewSettingRate, "field 'mSettingRateTxt'");
    view = finder.findRequiredView(source, R.id.ivPushMessage, "field 'mPushMessageImg'");
    target.mPushMessageImg = finder.castView(view, R.id.ivPushMessage, "field 'mPushMessageImg'");
    view = finder.findRequiredView(source, R.id.imageViewSettingPushComments, "field 'mPushCommentsImg'");
    target.mPushCommentsImg = finder.castView(view, R.id.imageViewSettingPushComments, "field 'mPushCommentsImg'");
    view = finder.findRequiredView(source, R.id.ivSettingPushSubs, "field 'mPushSubsImg'");
    target.mPushSubsImg = finder.castView(view, R.id.ivSettingPushSubs, "field 'mPushSubsImg'");
    view = finder.findRequiredView(source, R.id.textViewSettingFontSmall, "field 'mFrontSmallTxt'");
    target.mFrontSmallTxt = finder.castView(view, R.id.textViewSettingFontSmall, "field 'mFrontSmallTxt'");
    view = finder.findRequiredView(source, R.id.textViewSettingFontMiddle, "field 'mFrontMiddleTxt'");
    target.mFrontMiddleTxt = finder.castView(view, R.id.textViewSettingFontMiddle, "field 'mFrontMiddleTxt'");
    view = finder.findRequiredView(source, R.id.textViewSettingFontBig, "field 'mFrontBigTxt'");
    target.mFrontBigTxt = finder.castView(view, R.id.textViewSettingFontBig, "field 'mFrontBigTxt'");
    view = finder.findRequiredView(source, R.id.textViewSettingClearData, "field 'mClearDataTxt'");
    target.mClearDataTxt = finder.castView(view, R.id.textViewSettingClearData, "field 'mClearDataTxt'");
    view = finder.findRequiredView(source, R.id.tvEvvitia, "field 'mEvvitiaTxt'");
    target.mEvvitiaTxt = finder.castView(view, R.id.tvEvvitia, "field 'mEvvitiaTxt'");
    // The two dividers are declared as plain View, so they are stored directly with no cast step.
    view = finder.findRequiredView(source, R.id.divider_comment, "field 'mCommentDivider'");
    target.mCommentDivider = view;
    view = finder.findRequiredView(source, R.id.divider_subs, "field 'mSubsDivider'");
    target.mSubsDivider = view;
    view = finder.findRequiredView(source, R.id.linPushComment, "field 'mPushCommentLayout'");
    target.mPushCommentLayout = finder.castView(view, R.id.linPushComment, "field 'mPushCommentLayout'");
    view = finder.findRequiredView(source, R.id.linPushSub, "field 'mPushSubsLayout'");
    target.mPushSubsLayout = finder.castView(view, R.id.linPushSub, "field 'mPushSubsLayout'");
  }

  /**
   * Undoes bind field by field. Any view used after this call must be bound again, or it will be
   * null.
   */
  @Override public void unbind(T target) {
    target.mLoginOrRegisterTxt = null;
    target.mSettingRateTxt = null;
    target.mPushMessageImg = null;
    target.mPushCommentsImg = null;
    target.mPushSubsImg = null;
    target.mFrontSmallTxt = null;
    target.mFrontMiddleTxt = null;
    target.mFrontBigTxt = null;
    target.mClearDataTxt = null;
    target.mEvvitiaTxt = null;
    target.mCommentDivider = null;
    target.mSubsDivider = null;
    target.mPushCommentLayout = null;
    target.mPushSubsLayout = null;
  }
}
