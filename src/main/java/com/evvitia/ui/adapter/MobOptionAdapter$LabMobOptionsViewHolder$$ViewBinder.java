/*
 * Connects the seven views of a normal option row to the holder. Each id is looked up in the
 * source view, cast to the type of the matching holder field and assigned to that field. Unbind
 * sets the same seven fields back to null, so the holder no longer points at the row's views.
 */
package com.evvitia.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.views.CommentOrPraiseTextView;
import com.evvitia.ui.views.ExpandTextView;

public class MobOptionAdapter$LabMobOptionsViewHolder$$ViewBinder<T extends MobOptionAdapter.LabMobOptionsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup here is required: if an id is absent, binding stops with an error that names
    // the field, so the layout and the holder's @Bind ids must stay in step.
    view = finder.findRequiredView(source, R.id.sdvLabMobOptionsSlogan, "field 'mSdvLabMobOptionsSlogan'");
    // castView converts to the field's declared type, so a widget changed in XML, such as the
    // ExpandTextView or CommentOrPraiseTextView, must still match its field.
    target.mSdvLabMobOptionsSlogan = finder.castView(view, R.id.sdvLabMobOptionsSlogan, "field 'mSdvLabMobOptionsSlogan'");
    view = finder.findRequiredView(source, R.id.sdvLabMobOptionsLogo, "field 'mSdvLabMobOptionsLogo'");
    target.mSdvLabMobOptionsLogo = finder.castView(view, R.id.sdvLabMobOptionsLogo, "field 'mSdvLabMobOptionsLogo'");
    view = finder.findRequiredView(source, R.id.tvLabMobOptionsName, "field 'mTvLabMobOptionsName'");
    target.mTvLabMobOptionsName = finder.castView(view, R.id.tvLabMobOptionsName, "field 'mTvLabMobOptionsName'");
    view = finder.findRequiredView(source, R.id.etvLabMobOptions, "field 'mEtvLabMobOptions'");
    target.mEtvLabMobOptions = finder.castView(view, R.id.etvLabMobOptions, "field 'mEtvLabMobOptions'");
    view = finder.findRequiredView(source, R.id.tvLabMobOptionsPraise, "field 'mTvLabMobOptionsPraise'");
    target.mTvLabMobOptionsPraise = finder.castView(view, R.id.tvLabMobOptionsPraise, "field 'mTvLabMobOptionsPraise'");
    view = finder.findRequiredView(source, R.id.ivLabMobOptionsShare, "field 'mIvLabMobOptionsShare'");
    target.mIvLabMobOptionsShare = finder.castView(view, R.id.ivLabMobOptionsShare, "field 'mIvLabMobOptionsShare'");
    view = finder.findRequiredView(source, R.id.rllLabMobOptions, "field 'mRllLabMobOptions'");
    target.mRllLabMobOptions = finder.castView(view, R.id.rllLabMobOptions, "field 'mRllLabMobOptions'");
  }

  @Override
  public void unbind(T target) {
    // Once unbind has run, every field is null, so no code may touch these views through the
    // holder after that.
    target.mSdvLabMobOptionsSlogan = null;
    target.mSdvLabMobOptionsLogo = null;
    target.mTvLabMobOptionsName = null;
    target.mEtvLabMobOptions = null;
    target.mTvLabMobOptionsPraise = null;
    target.mIvLabMobOptionsShare = null;
    target.mRllLabMobOptions = null;
  }
}
