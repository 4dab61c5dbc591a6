/*
 * Shows one local image file full-screen in a zoomable photo view, taking the file from its UI
 * data.
 */
package com.evvitia.ui.lab.mob.add.img;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;

import uk.co.senab.photoview.PhotoView;

public class AddNewMobImageFragment extends QDBaseFragment {

    @Bind(R.id.photoView)
    PhotoView mPhotoView;

    private AddNewMobImageData mAddNewData;

    @Override
    protected void setupViews(View view) {
        ButterKnife.bind(this, view);

        // This step reads mAddNewData, so setupData must already have run; decodeFile returns null
        // for a missing or undecodable file, which leaves the view empty.
        Bitmap bitmap = BitmapFactory.decodeFile(mAddNewData.imagePath.getAbsolutePath());

        if(bitmap!=null){
            mPhotoView.setImageBitmap(bitmap);
        }

    }

    @Override
    protected void setupData() {
        mAddNewData = (AddNewMobImageData) mUIData;
    }

    @Override
    public void onDestroy() {
        // Clearing the bitmap drops the view's reference to the decoded image before teardown.
        mPhotoView.setImageBitmap(null);
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_mob_image_show;
    }

    @Override
    protected String getPageTag() {
        return "Lab Mob 看图";
    }
}
