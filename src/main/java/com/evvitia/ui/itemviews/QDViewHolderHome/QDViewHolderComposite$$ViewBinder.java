/*
 * Wires the eight view fields of a composite headline holder to views in its item layout and
 * releases them again. bind resolves each field in turn with findRequiredView and castView,
 * passing the field name as the description for that lookup; unbind sets every field back to null.
 */
package com.evvitia.ui.ItemViews.QDViewHolderHome;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

public class QDViewHolderComposite$$ViewBinder<T extends com.evvitia.ui.ItemViews.QDViewHolderHome.QDViewHolderComposite> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.llFeedsStyleCompositeDesList, "field 'mLlFeedsStyleCompositeDesList'");
    target.mLlFeedsStyleCompositeDesList = (LinearLayout) finder.castView(view, R.id.llFeedsStyleCompositeDesList, "field 'mLlFeedsStyleCompositeDesList'");
    view = finder.findRequiredView(source, R.id.llTopCorner, "field 'llTopCorner'");
    target.llTopCorner = (LinearLayout) finder.castView(view, R.id.llTopCorner, "field 'llTopCorner'");
    view = finder.findRequiredView(source, R.id.llComposite, "field 'llComposite'");
    target.llComposite = (LinearLayout) finder.castView(view, R.id.llComposite, "field 'llComposite'");
    view = finder.findRequiredView(source, R.id.month, "field 'month'");
    target.month = (TextView) finder.castView(view, R.id.month, "field 'month'");
    view = finder.findRequiredView(source, R.id.day, "field 'day'");
    target.day = (TextView) finder.castView(view, R.id.day, "field 'day'");
    view = finder.findRequiredView(source, R.id.tvCompositeTitle, "field 'tvCompositeTitle'");
    target.tvCompositeTitle = (TextView) finder.castView(view, R.id.tvCompositeTitle, "field 'tvCompositeTitle'");
    // The view with id dataImg goes into the field spelled dataImag, so the id and the field name
    // differ here; both are used as written.
    view = finder.findRequiredView(source, R.id.dataImg, "field 'dataImag'");
    target.dataImag = (LinearLayout) finder.castView(view, R.id.dataImg, "field 'dataImag'");
    view = finder.findRequiredView(source, R.id.breakImg, "field 'breakImg'");
    target.breakImg = (ImageView) finder.castView(view, R.id.breakImg, "field 'breakImg'");
  }

  /**
   * Nulls the same eight fields bind set, so the holder keeps no view references after unbinding.
   */
  @Override public void unbind(T target) {
    target.mLlFeedsStyleCompositeDesList = null;
    target.llTopCorner = null;
    target.llComposite = null;
    target.month = null;
    target.day = null;
    target.tvCompositeTitle = null;
    target.dataImag = null;
    target.breakImg = null;
  }
}
