/*
 * Binds the title bar and photo view fields of the image preview activity to their layout views,
 * and sets both to null on unbind. Each field uses a required lookup followed by a typed cast, so
 * a missing view or a wrong type raises an error that names the field.
 */
package com.evvitia.ui.lab.mob.add;

import android.view.View;

import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.navbar.NavBarView;

import uk.co.senab.photoview.PhotoView;

public class AddNewMobImageShowActivity$$ViewBinder<T extends com.evvitia.ui.lab.mob.add.AddNewMobImageShowActivity> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.viewTitleHeaderBar, "field 'mViewTitleHeaderBar'");
        target.mViewTitleHeaderBar = finder.castView(view, R.id.viewTitleHeaderBar, "field 'mViewTitleHeaderBar'");
        view = finder.findRequiredView(source, R.id.photoView, "field 'mPhotoView'");
        target.mPhotoView = finder.castView(view, R.id.photoView, "field 'mPhotoView'");
    }

    @Override
    public void unbind(T target) {
        target.mViewTitleHeaderBar = null;
        target.mPhotoView = null;
    }
}
