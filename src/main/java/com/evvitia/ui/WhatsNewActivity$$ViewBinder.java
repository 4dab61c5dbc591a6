/*
 * Butter Knife binder that looks up each of the activity's eight annotated views in the source by
 * id and casts it into the matching field; unbind clears the same fields.
 */
package com.evvitia.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.R;

public class WhatsNewActivity$$ViewBinder<T extends com.evvitia.ui.WhatsNewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the source, so
    // the layout must contain all eight ids before bind runs.
    view = finder.findRequiredView(source, R.id.rl_whatsnew_page1, "field 'pageOneLayout'");
    target.pageOneLayout = finder.castView(view, R.id.rl_whatsnew_page1, "field 'pageOneLayout'");
    view = finder.findRequiredView(source, R.id.rl_whatsnew_page2, "field 'pageTwoLayout'");
    target.pageTwoLayout = finder.castView(view, R.id.rl_whatsnew_page2, "field 'pageTwoLayout'");
    view = finder.findRequiredView(source, R.id.rl_whatsnew_page3, "field 'pageThreeLayout'");
    target.pageThreeLayout = finder.castView(view, R.id.rl_whatsnew_page3, "field 'pageThreeLayout'");
    view = finder.findRequiredView(source, R.id.start_home, "field 'mStartHomeImg'");
    target.mStartHomeImg = finder.castView(view, R.id.start_home, "field 'mStartHomeImg'");
    view = finder.findRequiredView(source, R.id.img_page1, "field 'pageImg1'");
    target.pageImg1 = finder.castView(view, R.id.img_page1, "field 'pageImg1'");
    view = finder.findRequiredView(source, R.id.img_page2, "field 'pageImg2'");
    target.pageImg2 = finder.castView(view, R.id.img_page2, "field 'pageImg2'");
    view = finder.findRequiredView(source, R.id.img_page3, "field 'pageImg3'");
    target.pageImg3 = finder.castView(view, R.id.img_page3, "field 'pageImg3'");
    view = finder.findRequiredView(source, R.id.touch_image, "field 'touch_image'");
    target.touch_image = finder.castView(view, R.id.touch_image, "field 'touch_image'");
  }

  /**
   * Clears the same eight fields bind set, so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.pageOneLayout = null;
    target.pageTwoLayout = null;
    target.pageThreeLayout = null;
    target.mStartHomeImg = null;
    target.pageImg1 = null;
    target.pageImg2 = null;
    target.pageImg3 = null;
    target.touch_image = null;
  }
}
