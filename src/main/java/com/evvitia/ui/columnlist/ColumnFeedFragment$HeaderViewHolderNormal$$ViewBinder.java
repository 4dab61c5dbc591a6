/*
 * Attaches the normal column header holder's fields to views in its layout: the same logo, title
 * and content views as the ad header, plus subscription, attention, author pager and container
 * views. unbind nulls every field that bind set.
 */
package com.evvitia.ui.columnlist;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.widget.PraiseCloudView;
import com.evvitia.widget.SubscribeView;

public class ColumnFeedFragment$HeaderViewHolderNormal$$ViewBinder<T extends ColumnFeedFragment.HeaderViewHolderNormal> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // These four lookups share their ids with the ad header holder, so the normal header
        // layout must contain them as well.
        target.mSdvColumnListHeaderLogo = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_header_logo, "field 'mSdvColumnListHeaderLogo'"), R.id.img_header_logo, "field 'mSdvColumnListHeaderLogo'");
        target.mHeaderLogoMask = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.img_header_logo_mask, "field 'mHeaderLogoMask'"), R.id.img_header_logo_mask, "field 'mHeaderLogoMask'");
        target.mTvColumnListHeaderTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_header_title, "field 'mTvColumnListHeaderTitle'"), R.id.txt_header_title, "field 'mTvColumnListHeaderTitle'");
        target.mTvColumnListHeaderContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_header_content, "field 'mTvColumnListHeaderContent'"), R.id.txt_header_content, "field 'mTvColumnListHeaderContent'");
        // These casts target the app's own SubscribeView and PraiseCloudView, so the views under
        // these ids must be of those types or binding fails with the quoted field name.
        target.mIvColumnListHeaderSubscribe = (SubscribeView) finder.castView((View) finder.findRequiredView(source, R.id.view_header_subscribe, "field 'mIvColumnListHeaderSubscribe'"), R.id.view_header_subscribe, "field 'mIvColumnListHeaderSubscribe'");
        target.mTvColumnListHeaderAttention = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_header_attention, "field 'mTvColumnListHeaderAttention'"), R.id.txt_header_attention, "field 'mTvColumnListHeaderAttention'");
        target.mPcvColumnListHeaderAttention = (PraiseCloudView) finder.castView((View) finder.findRequiredView(source, R.id.layout_header_attention, "field 'mPcvColumnListHeaderAttention'"), R.id.layout_header_attention, "field 'mPcvColumnListHeaderAttention'");
        // The pager and the LinearLayout around it are bound separately; the fragment shows or
        // hides the container and forwards the container's touches to the pager.
        target.mAuthorViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.horizon_pager, "field 'mAuthorViewPager'"), R.id.horizon_pager, "field 'mAuthorViewPager'");
        target.mAuthorLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_viewpager_container, "field 'mAuthorLayout'"), R.id.layout_viewpager_container, "field 'mAuthorLayout'");
        // The fragment changes these two groups at runtime, setting the content layout's height
        // and the attention text row's visibility.
        target.mHeaderTitleLayout = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.layout_content, "field 'mHeaderTitleLayout'"), R.id.layout_content, "field 'mHeaderTitleLayout'");
        target.mHeaderAttentionTxtLayout = (ViewGroup) finder.castView((View) finder.findRequiredView(source, R.id.layout_attention_txt, "field 'mHeaderAttentionTxtLayout'"), R.id.layout_attention_txt, "field 'mHeaderAttentionTxtLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clears the same eleven fields that bind assigned, so the holder keeps no reference to
        // the header views.
        target.mSdvColumnListHeaderLogo = null;
        target.mHeaderLogoMask = null;
        target.mTvColumnListHeaderTitle = null;
        target.mTvColumnListHeaderContent = null;
        target.mIvColumnListHeaderSubscribe = null;
        target.mTvColumnListHeaderAttention = null;
        target.mPcvColumnListHeaderAttention = null;
        target.mAuthorViewPager = null;
        target.mAuthorLayout = null;
        target.mHeaderTitleLayout = null;
        target.mHeaderAttentionTxtLayout = null;
    }
}
