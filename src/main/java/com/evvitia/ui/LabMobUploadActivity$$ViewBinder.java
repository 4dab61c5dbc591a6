/*
 * Copies each view the upload screen needs from the inflated layout into the activity's fields,
 * and wires three image views to the activity's camera, album and preview methods. bind must run
 * before any of those fields are read. unbind clears the same seven fields afterwards. The
 * activity reaches this class through ButterKnife.bind and ButterKnife.unbind.
 */
package com.evvitia.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class LabMobUploadActivity$$ViewBinder<T extends LabMobUploadActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting this description, if the id is absent, so a layout missing
    // any of these views fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.viewTitleHeaderBar, "field 'mViewTitleHeaderBar'");
    target.mViewTitleHeaderBar = finder.castView(view, R.id.viewTitleHeaderBar, "field 'mViewTitleHeaderBar'");
    view = finder.findRequiredView(source, R.id.etLabMobUploadContent, "field 'mEtLabMobUploadContent'");
    target.mEtLabMobUploadContent = finder.castView(view, R.id.etLabMobUploadContent, "field 'mEtLabMobUploadContent'");
    view = finder.findRequiredView(source, R.id.tvLabMobUploadCommitSum, "field 'mTvLabMobUploadCommitSum'");
    target.mTvLabMobUploadCommitSum = finder.castView(view, R.id.tvLabMobUploadCommitSum, "field 'mTvLabMobUploadCommitSum'");
    view = finder.findRequiredView(source, R.id.ivLabMobUploadCamera, "field 'mIvLabMobUploadCamera' and method 'camera'");
    target.mIvLabMobUploadCamera = finder.castView(view, R.id.ivLabMobUploadCamera, "field 'mIvLabMobUploadCamera'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap does not launch the camera twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.camera();
        }
      });
    view = finder.findRequiredView(source, R.id.ivLabMobUploadAlbum, "field 'mIvLabMobUploadAlbum' and method 'album'");
    target.mIvLabMobUploadAlbum = finder.castView(view, R.id.ivLabMobUploadAlbum, "field 'mIvLabMobUploadAlbum'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.album();
        }
      });
    view = finder.findRequiredView(source, R.id.llLabMobUploadToolsBar, "field 'mLlLabMobUploadToolsBar'");
    target.mLlLabMobUploadToolsBar = finder.castView(view, R.id.llLabMobUploadToolsBar, "field 'mLlLabMobUploadToolsBar'");
    // The preview view gets both a field and a click handler; the activity shows it only while a
    // picture is chosen.
    view = finder.findRequiredView(source, R.id.ivLabMobUploadPreview, "field 'mIvLabMobUploadPreview' and method 'preview'");
    target.mIvLabMobUploadPreview = finder.castView(view, R.id.ivLabMobUploadPreview, "field 'mIvLabMobUploadPreview'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.preview();
        }
      });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.mViewTitleHeaderBar = null;
    target.mEtLabMobUploadContent = null;
    target.mTvLabMobUploadCommitSum = null;
    target.mIvLabMobUploadCamera = null;
    target.mIvLabMobUploadAlbum = null;
    target.mLlLabMobUploadToolsBar = null;
    target.mIvLabMobUploadPreview = null;
  }
}
