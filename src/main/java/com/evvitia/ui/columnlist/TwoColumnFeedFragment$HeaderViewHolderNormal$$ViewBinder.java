/*
 * Fills the normal header holder's eleven view fields from its inflated header. bind looks up each
 * ID in the source, casts the view to the field's type and assigns it, and unbind sets all eleven
 * back to null. Every lookup is required, so the header layout must contain every ID. That
 * includes the author pager and its container, even when the fragment later hides them.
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

public class TwoColumnFeedFragment$HeaderViewHolderNormal$$ViewBinder<T extends TwoColumnFeedFragment.HeaderViewHolderNormal> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The first four IDs are the same as the ad header's, so both holders bind the logo, mask,
    // title and content views of their own layouts.
    view = finder.findRequiredView(source, R.id.img_header_logo, "field 'mSdvColumnListHeaderLogo'");
    target.mSdvColumnListHeaderLogo = finder.castView(view, R.id.img_header_logo, "field 'mSdvColumnListHeaderLogo'");
    view = finder.findRequiredView(source, R.id.img_header_logo_mask, "field 'mHeaderLogoMask'");
    target.mHeaderLogoMask = finder.castView(view, R.id.img_header_logo_mask, "field 'mHeaderLogoMask'");
    view = finder.findRequiredView(source, R.id.txt_header_title, "field 'mTvColumnListHeaderTitle'");
    target.mTvColumnListHeaderTitle = finder.castView(view, R.id.txt_header_title, "field 'mTvColumnListHeaderTitle'");
    view = finder.findRequiredView(source, R.id.txt_header_content, "field 'mTvColumnListHeaderContent'");
    target.mTvColumnListHeaderContent = finder.castView(view, R.id.txt_header_content, "field 'mTvColumnListHeaderContent'");
    // The field is typed SubscribeView, so castView fails if the view at this ID is of another
    // class.
    view = finder.findRequiredView(source, R.id.view_header_subscribe, "field 'mIvColumnListHeaderSubscribe'");
    target.mIvColumnListHeaderSubscribe = finder.castView(view, R.id.view_header_subscribe, "field 'mIvColumnListHeaderSubscribe'");
    view = finder.findRequiredView(source, R.id.txt_header_attention, "field 'mTvColumnListHeaderAttention'");
    target.mTvColumnListHeaderAttention = finder.castView(view, R.id.txt_header_attention, "field 'mTvColumnListHeaderAttention'");
    view = finder.findRequiredView(source, R.id.layout_header_attention, "field 'mPcvColumnListHeaderAttention'");
    target.mPcvColumnListHeaderAttention = finder.castView(view, R.id.layout_header_attention, "field 'mPcvColumnListHeaderAttention'");
    // The pager and its container are bound separately because the fragment forwards touches on
    // the container to the pager.
    view = finder.findRequiredView(source, R.id.horizon_pager, "field 'mAuthorViewPager'");
    target.mAuthorViewPager = finder.castView(view, R.id.horizon_pager, "field 'mAuthorViewPager'");
    view = finder.findRequiredView(source, R.id.layout_viewpager_container, "field 'mAuthorLayout'");
    target.mAuthorLayout = finder.castView(view, R.id.layout_viewpager_container, "field 'mAuthorLayout'");
    // layout_content is the title area whose height the fragment sets to 398 or 362 dp, depending
    // on whether there are authors.
    view = finder.findRequiredView(source, R.id.layout_content, "field 'mHeaderTitleLayout'");
    target.mHeaderTitleLayout = finder.castView(view, R.id.layout_content, "field 'mHeaderTitleLayout'");
    view = finder.findRequiredView(source, R.id.layout_attention_txt, "field 'mHeaderAttentionTxtLayout'");
    target.mHeaderAttentionTxtLayout = finder.castView(view, R.id.layout_attention_txt, "field 'mHeaderAttentionTxtLayout'");
  }

  /**
   * Clearing all eleven fields releases the header views held by the holder.
   */
  @Override public void unbind(T target) {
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
