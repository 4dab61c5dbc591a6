/*
 * Binds the view with id photoView to the target's mPhotoView, failing if the layout lacks it;
 * unbind clears the field again.
 */
package com.evvitia.ui.lab.mob.add.img;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;

import uk.co.senab.photoview.PhotoView;

public class AddNewMobImageFragment$$ViewBinder<T extends AddNewMobImageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.mPhotoView = (PhotoView) finder.castView((View) finder.findRequiredView(source, R.id.photoView, "field 'mPhotoView'"), R.id.photoView, "field 'mPhotoView'");
    }

    @Override
    public void unbind(T target) {
        target.mPhotoView = null;
    }
}
