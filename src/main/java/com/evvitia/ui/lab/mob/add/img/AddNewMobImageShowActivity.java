/*
 * Previews an image chosen for a new mob and lets the user delete it. newInstance() puts the file
 * in the intent, and initDatas() copies it into the UI data before the image fragment starts. The
 * left nav button just closes the screen. The right one closes it with RESULT_OK and IS_DELETE
 * set.
 */
package com.evvitia.ui.lab.mob.add.img;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.ixdaro.app.UIData;

import java.io.File;

public class AddNewMobImageShowActivity extends NativeBaseActivity {

    public static final String ADD_NEW_MOB_IMAGE_PATH = "ADD_NEW_MOB_IMAGE_PATH";
    public static final String IS_DELETE = "IS_DELETE";

    private NavBarView mTitleBar;

    private AddNewMobImageData mAddNewData;

    public static Intent newInstance(Context context, File imagePath){
        Intent intent = new Intent();
        intent.setClass(context, AddNewMobImageShowActivity.class);
        // File is Serializable, so it travels as a serializable extra and is read back with
        // getSerializableExtra.
        intent.putExtra(ADD_NEW_MOB_IMAGE_PATH, imagePath);
        return intent;
    }

    @Override
    protected UIData initUIData() {
        return new AddNewMobImageData();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        mAddNewData = (AddNewMobImageData) mUIData;
        // A launch without this extra leaves imagePath null.
        mAddNewData.imagePath = (File) getIntent().getSerializableExtra(ADD_NEW_MOB_IMAGE_PATH);
    }

    @Override
    protected void initViews() {
        super.initViews();
        mTitleBar = getNavBarView();

        mTitleBar.setTitle(R.string.i_have_to_say);

        boolean isNightMode = MManagerCenter.getManager(QDConfigManager.class).isNightMode();
        // The delete icon follows the night-mode setting read at view setup.
        mTitleBar.setRightImgResource(isNightMode ? R.drawable.icon_mob_delete_night : R.drawable.icon_mob_delete);

        mTitleBar.setPresenter(new NavBarContract.Presenter() {

            @Override
            public void start() {

            }

            @Override
            public void onClickLeft() {
                AddNewMobImageShowActivity.this.finish();
            }

            @Override
            public void onClickRight() {

                onDelete();

            }
        });


        startFirstFragment(new AddNewMobImageFragment());
    }

    private void onDelete() {
        // The launching intent is reused as the result, so it still carries ADD_NEW_MOB_IMAGE_PATH
        // and the caller can tell which image to remove.
        Intent okIntent = getIntent();
        okIntent.putExtra(IS_DELETE, true);
        setResult(Activity.RESULT_OK, okIntent);
        finish();
    }
}
