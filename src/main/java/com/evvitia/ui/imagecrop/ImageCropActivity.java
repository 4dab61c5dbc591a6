/*
 * Hosts the image-crop screen. The static factory packs the crop style, output file and source
 * image Uri into an Intent. initDatas copies them into the page's ImageCropData, and initViews
 * sets up the navigation bar and starts ImageCropFragment. The right bar button forwards to the
 * fragment's crop, so initViews must have run before crop is called; the left button finishes
 * without setting a result.
 */
package com.evvitia.ui.imagecrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.widget.photochoose.CropOption;
import com.ixdaro.app.UIData;

import java.io.File;

/**
 * Description: 裁剪 Activity
 */
public class ImageCropActivity extends NativeBaseActivity {
    /**
     * Both keys are read back in initDatas; KeyResultImagePath is also the key under which the
     * cropped File comes back in the result Intent.
     */
    public static final String KeyCropStyle = "KeyCorpStyle";
    public static final String KeyResultImagePath = "KeyResultImagePath";

    private ImageCropData mCropData;
    private ImageCropFragment mFragment;

    public static Intent newInstance(Context context, CropOption.CropStyle style, File outPutFile, Uri sourceImgUri) {
        Intent intent = new Intent();
        intent.setClass(context, ImageCropActivity.class);
        // Style and output file travel as Serializable extras and the source image as the Intent's
        // data Uri, matching how initDatas reads them.
        intent.putExtra(KeyCropStyle, style);
        intent.putExtra(KeyResultImagePath, outPutFile);
        intent.setData(sourceImgUri);
        return intent;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        mCropData = (ImageCropData) mUIData;
        mCropData.imageCropOutPutFile = (File) getIntent().getSerializableExtra(KeyResultImagePath);
        mCropData.style = (CropOption.CropStyle) getIntent().getSerializableExtra(KeyCropStyle);
        // A missing style extra falls back to the circular default crop.
        if (mCropData.style == null) {
            mCropData.style = CropOption.CropStyle.CropStyleDefault;
        }
        mCropData.selectedImgUri = getIntent().getData();
    }


    @Override
    protected void initViews() {
        super.initViews();
        initView();
    }

    NavBarView titleBar;

    protected void initView() {
        titleBar = getNavBarView();
        titleBar.setTitle("图片");
        titleBar.setRightText("使用");
        titleBar.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void onClickLeft() {
                ImageCropActivity.this.finish();
            }

            @Override
            public void onClickRight() {
                crop();
            }

            @Override
            public void start() {

            }
        });
        mFragment = new ImageCropFragment();
        startFirstFragment(mFragment);
    }

    /**
     * mFragment is only assigned in initView, so calling this before the views are initialised has
     * no fragment to delegate to.
     */
    public void crop() {
        mFragment.crop();
    }

    @Override
    protected UIData initUIData() {
        return new ImageCropData();
    }

    @Override
    protected String getPageTag() {
        return null;
    }
}
