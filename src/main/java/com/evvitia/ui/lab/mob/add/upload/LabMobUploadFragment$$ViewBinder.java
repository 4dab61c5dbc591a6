/*
 * Wires LabMobUploadFragment's bound fields and click methods to the views of a layout, and clears
 * them again. bind looks up each id with findRequiredView, which throws with the quoted field
 * description if the view is missing, then casts it to the field's type. The camera, album and
 * preview views also get a DebouncingOnClickListener that calls camera(), album() or preview() on
 * the target. unbind nulls each of the seven fields so the fragment keeps no references to those
 * views.
 */
package com.evvitia.ui.lab.mob.add.upload;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evvitia.ui.R;

public class LabMobUploadFragment$$ViewBinder<T extends LabMobUploadFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        target.mEtLabMobUploadContent = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.etLabMobUploadContent, "field 'mEtLabMobUploadContent'"), R.id.etLabMobUploadContent, "field 'mEtLabMobUploadContent'");
        target.mTvLabMobUploadCommitSum = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvLabMobUploadCommitSum, "field 'mTvLabMobUploadCommitSum'"), R.id.tvLabMobUploadCommitSum, "field 'mTvLabMobUploadCommitSum'");
        View view;
        // When a view is both a field and a click target, the found view is kept in a local, so
        // the field assignment and the listener use the same instance.
        view = (View) finder.findRequiredView(source, R.id.ivLabMobUploadCamera, "field 'mIvLabMobUploadCamera' and method 'camera'");
        target.mIvLabMobUploadCamera = (ImageView) finder.castView(view, R.id.ivLabMobUploadCamera, "field 'mIvLabMobUploadCamera'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap does not
        // call camera() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.camera();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.ivLabMobUploadAlbum, "field 'mIvLabMobUploadAlbum' and method 'album'");
        target.mIvLabMobUploadAlbum = (ImageView) finder.castView(view, R.id.ivLabMobUploadAlbum, "field 'mIvLabMobUploadAlbum'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.album();
            }
        });
        target.mLlLabMobUploadToolsBar = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llLabMobUploadToolsBar, "field 'mLlLabMobUploadToolsBar'"), R.id.llLabMobUploadToolsBar, "field 'mLlLabMobUploadToolsBar'");
        view = (View) finder.findRequiredView(source, R.id.ivLabMobUploadPreview, "field 'mIvLabMobUploadPreview' and method 'preview'");
        target.mIvLabMobUploadPreview = (ImageView) finder.castView(view, R.id.ivLabMobUploadPreview, "field 'mIvLabMobUploadPreview'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.preview();
            }
        });
        target.tv_howmanyCanInput = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_howmanyCanInput, "field 'tv_howmanyCanInput'"), R.id.tv_howmanyCanInput, "field 'tv_howmanyCanInput'");
    }

    @Override
    public void unbind(T target) {
        target.mEtLabMobUploadContent = null;
        target.mTvLabMobUploadCommitSum = null;
        target.mIvLabMobUploadCamera = null;
        target.mIvLabMobUploadAlbum = null;
        target.mLlLabMobUploadToolsBar = null;
        target.mIvLabMobUploadPreview = null;
        target.tv_howmanyCanInput = null;
    }
}
