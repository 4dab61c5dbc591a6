/*
 * Connects every view field of AccountSettingActivity to the view with the matching id in the
 * inflated layout, and later clears those fields. bind runs one lookup per field through the
 * ButterKnife finder and writes the result straight into the target's package-private field.
 * unbind sets the same 29 fields back to null. bind must run before the activity reads any of
 * these fields.
 */
package com.evvitia.ui;

import android.view.View;

import butterknife.ButterKnife;

/**
 * T is bounded by AccountSettingActivity so one binder serves that activity and any subclass, and
 * the target's fields are reached directly because both classes share a package.
 */
public class AccountSettingActivity$$ViewBinder<T extends AccountSettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched for the views, and finder decides how that search is done; each
   * step pairs a required lookup with an assignment.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description only goes into the error raised when the id is not found, so a
    // missing view fails at bind time with the field's name instead of later as a null reference.
    view = finder.findRequiredView(source, R.id.layout_account_navbar, "field 'mNavBarTitle'");
    // castView converts the found View to the field's declared type (here NavBarView) and uses the
    // same description if that conversion fails.
    target.mNavBarTitle = finder.castView(view, R.id.layout_account_navbar, "field 'mNavBarTitle'");
    view = finder.findRequiredView(source, R.id.imageViewPersonalCenterPhoto, "field 'mPhotoImg'");
    target.mPhotoImg = finder.castView(view, R.id.imageViewPersonalCenterPhoto, "field 'mPhotoImg'");
    view = finder.findRequiredView(source, R.id.textViewPersonalCenterPhotoDes, "field 'mPhotoDescTxt'");
    target.mPhotoDescTxt = finder.castView(view, R.id.textViewPersonalCenterPhotoDes, "field 'mPhotoDescTxt'");
    view = finder.findRequiredView(source, R.id.linearLayoutPersonalCenterNickName, "field 'mNickNameLayout'");
    target.mNickNameLayout = finder.castView(view, R.id.linearLayoutPersonalCenterNickName, "field 'mNickNameLayout'");
    view = finder.findRequiredView(source, R.id.textViewPersonalCenterNickName, "field 'mNickNameTxt'");
    target.mNickNameTxt = finder.castView(view, R.id.textViewPersonalCenterNickName, "field 'mNickNameTxt'");
    view = finder.findRequiredView(source, R.id.linearLayoutPersonalCenterDes, "field 'mPersonDescLayout'");
    target.mPersonDescLayout = finder.castView(view, R.id.linearLayoutPersonalCenterDes, "field 'mPersonDescLayout'");
    view = finder.findRequiredView(source, R.id.textViewPersonalCenterDes, "field 'mPersonDescTxt'");
    target.mPersonDescTxt = finder.castView(view, R.id.textViewPersonalCenterDes, "field 'mPersonDescTxt'");
    view = finder.findRequiredView(source, R.id.linearLayoutPersonalCenterEmail, "field 'mEmailLayout'");
    target.mEmailLayout = finder.castView(view, R.id.linearLayoutPersonalCenterEmail, "field 'mEmailLayout'");
    // mEmailDivider is declared as a plain View, so the found view is assigned as is with no cast.
    view = finder.findRequiredView(source, R.id.divider_email, "field 'mEmailDivider'");
    target.mEmailDivider = view;
    view = finder.findRequiredView(source, R.id.textViewPersonalCenterEmail, "field 'mEmailTxt'");
    target.mEmailTxt = finder.castView(view, R.id.textViewPersonalCenterEmail, "field 'mEmailTxt'");
    view = finder.findRequiredView(source, R.id.linearLayoutPersonalCenterPhone, "field 'mPhoneLayout'");
    target.mPhoneLayout = finder.castView(view, R.id.linearLayoutPersonalCenterPhone, "field 'mPhoneLayout'");
    view = finder.findRequiredView(source, R.id.textViewPersonalCenterPhone, "field 'mPhoneTxt'");
    target.mPhoneTxt = finder.castView(view, R.id.textViewPersonalCenterPhone, "field 'mPhoneTxt'");
    // The four switch images share one pattern: each is found by id and cast to ImageView, so a
    // layout that changes one of them to another widget type fails here.
    view = finder.findRequiredView(source, R.id.imageViewPersonalCenterSinaSwitch, "field 'mSinaSwitchImg'");
    target.mSinaSwitchImg = finder.castView(view, R.id.imageViewPersonalCenterSinaSwitch, "field 'mSinaSwitchImg'");
    view = finder.findRequiredView(source, R.id.imageViewPersonalCenterQQSwitch, "field 'mQQSwitchImg'");
    target.mQQSwitchImg = finder.castView(view, R.id.imageViewPersonalCenterQQSwitch, "field 'mQQSwitchImg'");
    view = finder.findRequiredView(source, R.id.imageViewPersonalCenterWXSwitch, "field 'mWXSwitchImg'");
    target.mWXSwitchImg = finder.castView(view, R.id.imageViewPersonalCenterWXSwitch, "field 'mWXSwitchImg'");
    view = finder.findRequiredView(source, R.id.viewDividerLinePc_xm, "field 'mXMDivider'");
    target.mXMDivider = view;
    // mXMBindLayout is a plain View like the dividers, which lets the activity show or hide the
    // whole row through setVisibility without knowing its concrete class.
    view = finder.findRequiredView(source, R.id.layout_bind_XM, "field 'mXMBindLayout'");
    target.mXMBindLayout = view;
    view = finder.findRequiredView(source, R.id.imageViewPersonalCenterXMSwitch, "field 'mXMSwitchImg'");
    target.mXMSwitchImg = finder.castView(view, R.id.imageViewPersonalCenterXMSwitch, "field 'mXMSwitchImg'");
    view = finder.findRequiredView(source, R.id.textViewPersonalCenterBindXm, "field 'mBindXMTxt'");
    target.mBindXMTxt = finder.castView(view, R.id.textViewPersonalCenterBindXm, "field 'mBindXMTxt'");
    view = finder.findRequiredView(source, R.id.imageViewPersonalCenterXMLogo, "field 'mXMLogoImg'");
    target.mXMLogoImg = finder.castView(view, R.id.imageViewPersonalCenterXMLogo, "field 'mXMLogoImg'");
    view = finder.findRequiredView(source, R.id.imageViewPersonalCenterSinaLogo, "field 'mSinaLogoImg'");
    target.mSinaLogoImg = finder.castView(view, R.id.imageViewPersonalCenterSinaLogo, "field 'mSinaLogoImg'");
    view = finder.findRequiredView(source, R.id.imageViewPersonalCenterQQLogo, "field 'mQQLogoImg'");
    target.mQQLogoImg = finder.castView(view, R.id.imageViewPersonalCenterQQLogo, "field 'mQQLogoImg'");
    view = finder.findRequiredView(source, R.id.imageViewPersonalCenterWxLogo, "field 'mWXLogoImg'");
    target.mWXLogoImg = finder.castView(view, R.id.imageViewPersonalCenterWxLogo, "field 'mWXLogoImg'");
    view = finder.findRequiredView(source, R.id.textViewPersonalCenterBindSina, "field 'mBindSinaTxt'");
    target.mBindSinaTxt = finder.castView(view, R.id.textViewPersonalCenterBindSina, "field 'mBindSinaTxt'");
    view = finder.findRequiredView(source, R.id.textViewPersonalCenterBindQQ, "field 'mBindQQTxt'");
    target.mBindQQTxt = finder.castView(view, R.id.textViewPersonalCenterBindQQ, "field 'mBindQQTxt'");
    view = finder.findRequiredView(source, R.id.textViewPersonalCenterBindWX, "field 'mBindWXTxt'");
    target.mBindWXTxt = finder.castView(view, R.id.textViewPersonalCenterBindWX, "field 'mBindWXTxt'");
    // The password row is cast to LinearLayout because the activity declares it that way, even
    // though it only sets a listener and visibility on it.
    view = finder.findRequiredView(source, R.id.linearLayoutPersonalCenterChangePwd, "field 'mChangePwdLayout'");
    target.mChangePwdLayout = finder.castView(view, R.id.linearLayoutPersonalCenterChangePwd, "field 'mChangePwdLayout'");
    view = finder.findRequiredView(source, R.id.divider_change_pwd, "field 'mChangePwdDivider'");
    target.mChangePwdDivider = view;
    // The logout text is the last required view; once this line runs, every field listed in unbind
    // holds a view.
    view = finder.findRequiredView(source, R.id.textViewPersonalCenterLogout, "field 'mLogoutTxt'");
    target.mLogoutTxt = finder.castView(view, R.id.textViewPersonalCenterLogout, "field 'mLogoutTxt'");
  }

  /**
   * unbind nulls exactly the fields that bind set, in the same order, so the target no longer
   * holds references to the layout's views; any access after this sees null.
   */
  @Override public void unbind(T target) {
    target.mNavBarTitle = null;
    target.mPhotoImg = null;
    target.mPhotoDescTxt = null;
    target.mNickNameLayout = null;
    target.mNickNameTxt = null;
    target.mPersonDescLayout = null;
    target.mPersonDescTxt = null;
    target.mEmailLayout = null;
    target.mEmailDivider = null;
    target.mEmailTxt = null;
    target.mPhoneLayout = null;
    target.mPhoneTxt = null;
    target.mSinaSwitchImg = null;
    target.mQQSwitchImg = null;
    target.mWXSwitchImg = null;
    target.mXMDivider = null;
    target.mXMBindLayout = null;
    target.mXMSwitchImg = null;
    target.mBindXMTxt = null;
    target.mXMLogoImg = null;
    target.mSinaLogoImg = null;
    target.mQQLogoImg = null;
    target.mWXLogoImg = null;
    target.mBindSinaTxt = null;
    target.mBindQQTxt = null;
    target.mBindWXTxt = null;
    target.mChangePwdLayout = null;
    target.mChangePwdDivider = null;
    target.mLogoutTxt = null;
  }
}
