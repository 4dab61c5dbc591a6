/*
 * Wires the upload screen's views into the fields of a LabMobUploadActivity and connects its click
 * handlers. bind finds each required view in source by resource id, casts it to the field's type
 * and assigns it to the target. The camera, album and preview image views also get debouncing
 * click listeners that call the target's camera(), album() and preview() methods. unbind sets the
 * same eight fields back to null.
 */
package com.evvitia.ui.lab.mob.add;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;
import com.evvitia.ui.navbar.NavBarView;

public class LabMobUploadActivity$$ViewBinder<T extends LabMobUploadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view follows the same three steps: find it, cast it, assign it. The quoted description
   * names the field so that a missing view or a wrong type can be reported against it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewTitleHeaderBar, "field 'mViewTitleHeaderBar'");
    target.mViewTitleHeaderBar = (NavBarView) finder.castView(view, R.id.viewTitleHeaderBar, "field 'mViewTitleHeaderBar'");
    view = finder.findRequiredView(source, R.id.etLabMobUploadContent, "field 'mEtLabMobUploadContent'");
    target.mEtLabMobUploadContent = (EditText) finder.castView(view, R.id.etLabMobUploadContent, "field 'mEtLabMobUploadContent'");
    view = finder.findRequiredView(source, R.id.tvLabMobUploadCommitSum, "field 'mTvLabMobUploadCommitSum'");
    target.mTvLabMobUploadCommitSum = (TextView) finder.castView(view, R.id.tvLabMobUploadCommitSum, "field 'mTvLabMobUploadCommitSum'");
    // The description names both the field and the method because this view also receives a click
    // listener below.
    view = finder.findRequiredView(source, R.id.ivLabMobUploadCamera, "field 'mIvLabMobUploadCamera' and method 'camera'");
    target.mIvLabMobUploadCamera = (ImageView) finder.castView(view, R.id.ivLabMobUploadCamera, "field 'mIvLabMobUploadCamera'");
    // The debouncing listener drops rapid repeat taps before they reach the handler, so one burst
    // of taps opens the camera only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.camera();
      }
    });
    view = finder.findRequiredView(source, R.id.ivLabMobUploadAlbum, "field 'mIvLabMobUploadAlbum' and method 'album'");
    target.mIvLabMobUploadAlbum = (ImageView) finder.castView(view, R.id.ivLabMobUploadAlbum, "field 'mIvLabMobUploadAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.album();
      }
    });
    view = finder.findRequiredView(source, R.id.llLabMobUploadToolsBar, "field 'mLlLabMobUploadToolsBar'");
    target.mLlLabMobUploadToolsBar = (LinearLayout) finder.castView(view, R.id.llLabMobUploadToolsBar, "field 'mLlLabMobUploadToolsBar'");
    view = finder.findRequiredView(source, R.id.ivLabMobUploadPreview, "field 'mIvLabMobUploadPreview' and method 'preview'");
    target.mIvLabMobUploadPreview = (ImageView) finder.castView(view, R.id.ivLabMobUploadPreview, "field 'mIvLabMobUploadPreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.preview();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_howmanyCanInput, "field 'tv_howmanyCanInput'");
    target.tv_howmanyCanInput = (TextView) finder.castView(view, R.id.tv_howmanyCanInput, "field 'tv_howmanyCanInput'");
  }

  /**
   * Only the field references are cleared. The click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.mViewTitleHeaderBar = null;
    target.mEtLabMobUploadContent = null;
    target.mTvLabMobUploadCommitSum = null;
    target.mIvLabMobUploadCamera = null;
    target.mIvLabMobUploadAlbum = null;
    target.mLlLabMobUploadToolsBar = null;
    target.mIvLabMobUploadPreview = null;
    target.tv_howmanyCanInput = null;
  }
}
