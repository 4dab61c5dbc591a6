/*
 * Shows the source image in a PhotoView under a semi-transparent cover with a clear circle or
 * square window. On crop, it snapshots the container, cuts the window out and saves the result.
 * Layout passes size the cover, compute the circle radius and position the image. crop runs
 * CropTask, which snapshots on the UI thread, crops and saves in the background, then hands the
 * output File back to the activity as RESULT_OK.
 */
package com.evvitia.ui.imagecrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.widget.photochoose.CropOption;
import com.evvitia.widget.photochoose.CropUtil;
import com.ixdaro.util.LocalDisplay;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

/**
 * Description: 裁剪 Fragment
 */
public class ImageCropFragment extends QDBaseFragment implements ViewTreeObserver.OnGlobalLayoutListener {

    @Bind(R.id.crop_cover)
    ImageView cover;
    @Bind(R.id.crop_img)
    PhotoView image;
    @Bind(R.id.crop_container)
    View container;

    /**
     * 剪切框 半径
     */
    public static int CircleRadius = 0;

    /**
     * Layout size used for the cover: the screen width in pixels and the container's measured
     * height, refreshed on each layout pass.
     */
    int width;
    int height;


    private Bitmap sourceBmp;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imagecrop;
    }

    @Override
    protected void setupViews(View root) {
        ButterKnife.bind(this, root);
        // mCropData is only set in setupData, so that must have run before this read.
        sourceBmp = CropUtil.getBitmap(mActivity, mCropData.selectedImgUri);
        image.setImageBitmap(sourceBmp);
        cover.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    private ImageCropData mCropData;

    @Override
    protected void setupData() {
        mCropData = (ImageCropData) mUIData;
    }

    @Override
    public void onPause() {
        super.onPause();
        dismissLoadingView();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (sourceBmp != null) {
            // Frees the decoded source bitmap's pixels when the fragment is destroyed.
            sourceBmp.recycle();
        }
    }

    /**
     * 开始裁剪
     */
    public void crop() {
        showLoadingView();
        new CropTask().execute();
    }

    public Bitmap getCoverBmp() {
        // 不需要裁剪框
        if (mCropData.style == CropOption.CropStyle.CropStyleNone) {
            return null;
        }

        // The cover is drawn at half the view size, so every coordinate and the radius below are
        // halved too; with width 1080 and height 1600 the bitmap is 540×800.
        Bitmap coverBmp = Bitmap.createBitmap(width / 2, height / 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(coverBmp);

        // 创建半透明遮罩
        canvas.drawARGB(127, 0, 0, 0);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // CLEAR mode erases pixels, punching a fully transparent window through the 127-alpha
        // black.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        // 剪切中间透明圆圈
        if (mCropData.style == CropOption.CropStyle.CropStyleDefault) {
            // For example, CircleRadius 500 gives a circle of radius (500+1)/2 = 250 centred at
            // (270, 400) in the 540×800 bitmap, which is the centre of the view.
            canvas.drawCircle(width / 4, height / 4, (CircleRadius + 1) / 2, paint);
        }
        // 剪切中间透明正方形
        else if (mCropData.style == CropOption.CropStyle.CropStyleSquare) {
            // The square spans the full half width and is vertically centred: with 1080×1600, the
            // top is (1600-1080)/4 = 130 and the bottom 130+540 = 670, matching the image's 260 px
            // top margin at full size.
            canvas.drawRect(0, (height - width) / 4, width / 2, (height - width) / 4 + width / 2, paint);
        }


        return coverBmp;
    }


    /**
     * Counts layout callbacks; on the fifth call ++repeatTimes reaches 5 and the listener removes
     * itself, so later layouts no longer resize the cover and image.
     */
    int repeatTimes = 0;

    @Override
    public void onGlobalLayout() {
        width = LocalDisplay.SCREEN_WIDTH_PIXELS;
        height = container.getHeight();

        calRadius();

        if (++repeatTimes > 4) {
            cover.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        cover.setImageBitmap(getCoverBmp());

        // The image becomes a screen-width square, pushed down by half the spare height so that it
        // sits in the same vertical band the square window marks.
        FrameLayout.LayoutParams fparam = new FrameLayout.LayoutParams(LocalDisplay.SCREEN_WIDTH_PIXELS, LocalDisplay.SCREEN_WIDTH_PIXELS);
        fparam.setMargins(0, (height - LocalDisplay.SCREEN_WIDTH_PIXELS) / 2, 0, 0);
        image.setLayoutParams(fparam);
    }

    /**
     * 剪切圆的半径
     */
    private void calRadius() {
        if(mCropData.style == CropOption.CropStyle.CropStyleDefault) {
            // The radius is half the screen width minus the circle_margin dimension; other styles
            // leave the static value from any earlier calculation unchanged.
            CircleRadius = width / 2 - getResources().getDimensionPixelSize(R.dimen.circle_margin);
        }
    }

    class CropTask extends AsyncTask<Void, Void, Object[]> {

        /**
         * Holds the container snapshot first, then the cropped bitmap that replaces it.
         */
        Bitmap bmp;

        @Override
        protected void onPostExecute(Object[] result) {
            // Reuses the activity's launch Intent as the result, with the output File stored under
            // KeyResultImagePath.
            Intent intent = mActivity.getIntent();
            intent.putExtra(ImageCropActivity.KeyResultImagePath, (File) result[0]);
            mActivity.setResult(Activity.RESULT_OK, intent);
            mActivity.finish();
        }

        @Override
        protected Object[] doInBackground(Void... params) {
            if (mCropData.style == CropOption.CropStyle.CropStyleDefault) {
                // The cut uses a radius one pixel smaller than CircleRadius. CropStyleNone matches
                // neither branch and saves the whole snapshot.
                bmp = CropUtil.getRoundIcon(bmp, CircleRadius - 1);
            } else if (mCropData.style == CropOption.CropStyle.CropStyleSquare) {
                bmp = CropUtil.getSquareIcon(bmp);
            }
            CropUtil.saveBmp(bmp, mCropData.imageCropOutPutFile);

            Object[] result = new Object[1];
            result[0] = mCropData.imageCropOutPutFile;
            bmp.recycle();
            return result;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread; the cache is destroyed and rebuilt so that the snapshot
            // reflects the image's current pan and zoom.
            container.destroyDrawingCache();
            container.setDrawingCacheEnabled(true);
            bmp = container.getDrawingCache();
            super.onPreExecute();
        }
    }

    @Override
    protected String getPageTag() {
        return null;
    }
}
