/*
 * Binds the upload screen's views to the activity's fields by looking each one up by id in the
 * given source and casting it to the field's type. It also wires the camera, album and preview
 * images to the matching activity methods. bind must run before the activity touches any of these
 * fields, and unbind later clears them again.
 */
package com.evvitia.ui.lab.mob;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;

public class LabMobUploadActivity$$ViewBinder<T extends LabMobUploadActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the description text when an id is missing from the layout, so
   * every id listed here must exist in the inflated layout. For views that also get a click
   * handler, the description names both the field and the method.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewTitleHeaderBar, "field 'mViewTitleHeaderBar'");
    target.mViewTitleHeaderBar = finder.castView(view, R.id.viewTitleHeaderBar, "field 'mViewTitleHeaderBar'");
    view = finder.findRequiredView(source, R.id.etLabMobUploadContent, "field 'mEtLabMobUploadContent'");
    target.mEtLabMobUploadContent = finder.castView(view, R.id.etLabMobUploadContent, "field 'mEtLabMobUploadContent'");
    view = finder.findRequiredView(source, R.id.tvLabMobUploadCommitSum, "field 'mTvLabMobUploadCommitSum'");
    target.mTvLabMobUploadCommitSum = finder.castView(view, R.id.tvLabMobUploadCommitSum, "field 'mTvLabMobUploadCommitSum'");
    view = finder.findRequiredView(source, R.id.ivLabMobUploadCamera, "field 'mIvLabMobUploadCamera' and method 'camera'");
    target.mIvLabMobUploadCamera = finder.castView(view, R.id.ivLabMobUploadCamera, "field 'mIvLabMobUploadCamera'");
    // The anonymous listener captures target as final, so taps on the camera image call
    // target.camera() for as long as the view lives. The debouncing base class suppresses extra
    // taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.camera();
      }
    });
    view = finder.findRequiredView(source, R.id.ivLabMobUploadAlbum, "field 'mIvLabMobUploadAlbum' and method 'album'");
    target.mIvLabMobUploadAlbum = finder.castView(view, R.id.ivLabMobUploadAlbum, "field 'mIvLabMobUploadAlbum'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.album();
      }
    });
    view = finder.findRequiredView(source, R.id.llLabMobUploadToolsBar, "field 'mLlLabMobUploadToolsBar'");
    target.mLlLabMobUploadToolsBar = finder.castView(view, R.id.llLabMobUploadToolsBar, "field 'mLlLabMobUploadToolsBar'");
    view = finder.findRequiredView(source, R.id.ivLabMobUploadPreview, "field 'mIvLabMobUploadPreview' and method 'preview'");
    target.mIvLabMobUploadPreview = finder.castView(view, R.id.ivLabMobUploadPreview, "field 'mIvLabMobUploadPreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.preview();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_howmanyCanInput, "field 'tv_howmanyCanInput'");
    target.tv_howmanyCanInput = finder.castView(view, R.id.tv_howmanyCanInput, "field 'tv_howmanyCanInput'");
  }

  /**
   * Only the field references are nulled here; the click listeners set in bind stay attached to
   * the views and still reference target.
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
