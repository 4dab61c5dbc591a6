/*
 * Binds ImageCropFragment's cover, image and container fields to their views by id, and clears
 * them again on unbind.
 */
package com.evvitia.ui.imagecrop;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

import uk.co.senab.photoview.PhotoView;

public class ImageCropFragment$$ViewBinder<T extends ImageCropFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the inflated layout; the description
        // string names the field in that error.
        view = finder.findRequiredView(source, R.id.crop_cover, "field 'cover'");
        target.cover = (ImageView) finder.castView(view, R.id.crop_cover, "field 'cover'");
        view = finder.findRequiredView(source, R.id.crop_img, "field 'image'");
        target.image = (PhotoView) finder.castView(view, R.id.crop_img, "field 'image'");
        view = finder.findRequiredView(source, R.id.crop_container, "field 'container'");
        target.container = view;
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the fragment's view references once it unbinds.
        target.cover = null;
        target.image = null;
        target.container = null;
    }
}
