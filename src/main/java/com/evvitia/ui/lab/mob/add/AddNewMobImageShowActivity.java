/*
 * Shows a zoomable preview of one chosen image and lets the user delete it. initDatas copies the
 * image File from the launching intent into the UI data object. initViews depends on that having
 * happened first: it binds the views, sets up the title bar and decodes that file into the photo
 * view. Tapping the right icon returns RESULT_OK with IS_DELETE set to true. Tapping the left one
 * just finishes, so the caller gets the default canceled result.
 */
package com.evvitia.ui.lab.mob.add;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.ixdaro.app.UIData;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class AddNewMobImageShowActivity extends NativeBaseActivity {

  public static final String ADD_NEW_MOB_IMAGE_PATH = "ADD_NEW_MOB_IMAGE_PATH";
  public static final String IS_DELETE = "IS_DELETE";

  @Bind(R.id.viewTitleHeaderBar)
  NavBarView mViewTitleHeaderBar;

  @Bind(R.id.photoView)
  PhotoView mPhotoView;

  private AddNewMobImageData mAddNewData;

  @Override protected void initDatas() {
    super.initDatas();
    // This cast holds only if mUIData is the object returned by initUIData below.
    mAddNewData = (AddNewMobImageData) mUIData;
    mAddNewData.imagePath = (File) getIntent().getSerializableExtra(ADD_NEW_MOB_IMAGE_PATH);
  }

  @Override protected void initViews() {
    super.initViews();
    ButterKnife.bind(this);
    mViewTitleHeaderBar.setTitle(R.string.i_have_to_say);
    // In night mode the dark delete icon is used; otherwise the normal one.
    int rightImg =
        MManagerCenter.getManager(QDConfigManager.class).isNightMode() ? R.drawable.icon_mob_delete_night
            : R.drawable.icon_mob_delete;
    mViewTitleHeaderBar.setRightImgResource(rightImg);
    mViewTitleHeaderBar.setPresenter(new NavBarContract.Presenter() {
      @Override public void start() {

      }

      @Override public void onClickLeft() {
        finish();
      }

      @Override public void onClickRight() {
        AddNewMobImageShowActivity.this.onDelete();
      }
    });

    Bitmap bitmap = BitmapFactory.decodeFile(mAddNewData.imagePath.getAbsolutePath());
    // decodeFile returns null when the file can't be decoded; the photo view then stays empty.
    if (bitmap != null) {
      mPhotoView.setImageBitmap(bitmap);
    }
  }

  @Override protected int getContentViewLayout() {
    return R.layout.activity_add_new_mob_image_show;
  }

  @Override protected void onDestroy() {
    // Clearing the bitmap before the base teardown drops the view's reference to the decoded
    // image.
    mPhotoView.setImageBitmap(null);
    super.onDestroy();
  }

  private void onDelete() {
    // The result reuses the launch intent, so the caller gets its original extras back, the image
    // path included, plus IS_DELETE.
    Intent intent = getIntent();
    intent.putExtra(IS_DELETE, true);
    setResult(RESULT_OK, intent);
    finish();
  }

  @Override protected String getPageTag() {
    return "Lab Mob 看图";
  }

  @Override protected UIData initUIData() {
    return new AddNewMobImageData();
  }
}
