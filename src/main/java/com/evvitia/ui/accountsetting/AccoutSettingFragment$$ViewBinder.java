/*
 * Binds the views of AccoutSettingFragment's layout into its annotated fields and clears them
 * again, following ButterKnife's ViewBinder contract. bind looks up each view by resource id in
 * source through the Finder and assigns it to the matching field of target, casting it to the
 * field's declared type. unbind sets the same fields back to null. Both methods cover the same set
 * of fields, so a field added to one must be added to the other, and each id must match the @Bind
 * annotation on the fragment's field.
 */
package com.evvitia.ui.accountsetting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

/**
 * Generic on T so the binder can also serve subclasses of AccoutSettingFragment. It reads and
 * writes the target's fields directly, which requires those fields to be non-private and in the
 * same package.
 */
public class AccoutSettingFragment$$ViewBinder<T extends AccoutSettingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each line follows the same pattern. findRequiredView fails with an error citing the
        // field description when the id is missing from source. castView fails with the same
        // description when the found view is not of the field's type. A layout mismatch therefore
        // surfaces at bind time instead of as a later NullPointerException. Example: if the layout
        // lacked imageViewPersonalCenterPhoto, binding stops here with a message naming field
        // 'mPhotoImg'.
        target.mPhotoImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageViewPersonalCenterPhoto, "field 'mPhotoImg'"), R.id.imageViewPersonalCenterPhoto, "field 'mPhotoImg'");
        target.mCameraIcon = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageViewPersonalCenterCameraSmall, "field 'mCameraIcon'"), R.id.imageViewPersonalCenterCameraSmall, "field 'mCameraIcon'");
        target.mPhotoDescTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewPersonalCenterPhotoDes, "field 'mPhotoDescTxt'"), R.id.textViewPersonalCenterPhotoDes, "field 'mPhotoDescTxt'");
        target.mNickNameLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linearLayoutPersonalCenterNickName, "field 'mNickNameLayout'"), R.id.linearLayoutPersonalCenterNickName, "field 'mNickNameLayout'");
        target.mNickNameTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewPersonalCenterNickName, "field 'mNickNameTxt'"), R.id.textViewPersonalCenterNickName, "field 'mNickNameTxt'");
        target.mPersonDescLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linearLayoutPersonalCenterDes, "field 'mPersonDescLayout'"), R.id.linearLayoutPersonalCenterDes, "field 'mPersonDescLayout'");
        target.mPersonDescTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewPersonalCenterDes, "field 'mPersonDescTxt'"), R.id.textViewPersonalCenterDes, "field 'mPersonDescTxt'");
        target.mEmailLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linearLayoutPersonalCenterEmail, "field 'mEmailLayout'"), R.id.linearLayoutPersonalCenterEmail, "field 'mEmailLayout'");
        // mEmailDivider is declared as a plain View, so it needs no castView step. The same holds
        // for mXMDivider, mXMBindLayout and mChangePwdDivider below.
        target.mEmailDivider = (View) finder.findRequiredView(source, R.id.divider_email, "field 'mEmailDivider'");
        target.mEmailTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewPersonalCenterEmail, "field 'mEmailTxt'"), R.id.textViewPersonalCenterEmail, "field 'mEmailTxt'");
        target.mPhoneLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linearLayoutPersonalCenterPhone, "field 'mPhoneLayout'"), R.id.linearLayoutPersonalCenterPhone, "field 'mPhoneLayout'");
        target.mPhoneTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewPersonalCenterPhone, "field 'mPhoneTxt'"), R.id.textViewPersonalCenterPhone, "field 'mPhoneTxt'");
        target.mSinaSwitchImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageViewPersonalCenterSinaSwitch, "field 'mSinaSwitchImg'"), R.id.imageViewPersonalCenterSinaSwitch, "field 'mSinaSwitchImg'");
        target.mQQSwitchImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageViewPersonalCenterQQSwitch, "field 'mQQSwitchImg'"), R.id.imageViewPersonalCenterQQSwitch, "field 'mQQSwitchImg'");
        target.mWXSwitchImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageViewPersonalCenterWXSwitch, "field 'mWXSwitchImg'"), R.id.imageViewPersonalCenterWXSwitch, "field 'mWXSwitchImg'");
        // mXMDivider and mXMBindLayout are still required views even though the fragment hides
        // them on some devices. The layout must contain them regardless, or bind fails.
        target.mXMDivider = (View) finder.findRequiredView(source, R.id.viewDividerLinePc_xm, "field 'mXMDivider'");
        target.mXMBindLayout = (View) finder.findRequiredView(source, R.id.layout_bind_XM, "field 'mXMBindLayout'");
        target.mXMSwitchImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageViewPersonalCenterXMSwitch, "field 'mXMSwitchImg'"), R.id.imageViewPersonalCenterXMSwitch, "field 'mXMSwitchImg'");
        target.mBindXMTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewPersonalCenterBindXm, "field 'mBindXMTxt'"), R.id.textViewPersonalCenterBindXm, "field 'mBindXMTxt'");
        target.mXMLogoImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageViewPersonalCenterXMLogo, "field 'mXMLogoImg'"), R.id.imageViewPersonalCenterXMLogo, "field 'mXMLogoImg'");
        target.mSinaLogoImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageViewPersonalCenterSinaLogo, "field 'mSinaLogoImg'"), R.id.imageViewPersonalCenterSinaLogo, "field 'mSinaLogoImg'");
        target.mQQLogoImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageViewPersonalCenterQQLogo, "field 'mQQLogoImg'"), R.id.imageViewPersonalCenterQQLogo, "field 'mQQLogoImg'");
        target.mWXLogoImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.imageViewPersonalCenterWxLogo, "field 'mWXLogoImg'"), R.id.imageViewPersonalCenterWxLogo, "field 'mWXLogoImg'");
        target.mBindSinaTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewPersonalCenterBindSina, "field 'mBindSinaTxt'"), R.id.textViewPersonalCenterBindSina, "field 'mBindSinaTxt'");
        target.mBindQQTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewPersonalCenterBindQQ, "field 'mBindQQTxt'"), R.id.textViewPersonalCenterBindQQ, "field 'mBindQQTxt'");
        target.mBindWXTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewPersonalCenterBindWX, "field 'mBindWXTxt'"), R.id.textViewPersonalCenterBindWX, "field 'mBindWXTxt'");
        target.mChangePwdLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.linearLayoutPersonalCenterChangePwd, "field 'mChangePwdLayout'"), R.id.linearLayoutPersonalCenterChangePwd, "field 'mChangePwdLayout'");
        target.mChangePwdDivider = (View) finder.findRequiredView(source, R.id.divider_change_pwd, "field 'mChangePwdDivider'");
        // Lookups are independent of one another, so their order has no effect on the result; it
        // simply mirrors the field order in the fragment.
        target.mLogoutTxt = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.textViewPersonalCenterLogout, "field 'mLogoutTxt'"), R.id.textViewPersonalCenterLogout, "field 'mLogoutTxt'");
    }

    /**
     * Reverses bind. Nulling every bound field drops the references to the old view hierarchy, so
     * the fragment does not keep it alive. Any code that touches these fields after unbind sees
     * null.
     */
    @Override
    public void unbind(T target) {
        target.mPhotoImg = null;
        target.mCameraIcon = null;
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
