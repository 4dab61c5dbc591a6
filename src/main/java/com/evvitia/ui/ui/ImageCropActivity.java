/*
 * Lets the user pan and zoom a picture under a translucent mask with a circular or square hole,
 * then saves what shows through the hole to a file and returns that file to the caller. onCreate
 * reads the title, crop style and output file from the intent, falling back to defaults, and
 * initView loads the bitmap from the intent's data URI. A one-shot global layout callback measures
 * the container, draws the mask and sizes the image area. The title bar's right button starts
 * CropTask, which snapshots the container on the UI thread, shapes and saves the snapshot off it,
 * and then finishes with RESULT_OK.
 */
package com.evvitia.ui.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.evvitia.supportlibrary.util.BitmapUtil;
import com.evvitia.supportlibrary.util.LocalDisplay;
import com.evvitia.ui.PhotoChoose.CropOption;
import com.evvitia.ui.QDArticleWebViewFileCache.QDArticleWebViewFileCacheMgr;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.ui.views.TitleBar;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class ImageCropActivity extends QDBaseActivity implements ViewTreeObserver.OnGlobalLayoutListener {

    public static final String KeyTitleString = "KeyTitleString";
    public static final String KeyCropStyle = "KeyCorpStyle";
    private CropOption.CropStyle style;
    public static final String KeyResultImagePath = "KeyResultImagePath";
    private String title;


    View container;
    Bitmap sourceBmp;
    PhotoView image;
    ImageView cover;

    private File imageCropOutPutFile;

    /**
     * Static, so it is shared by every instance; it is set only for the default (circle) style, in
     * calRadius, and read by getCoverBmp and CropTask.
     */
    public static int CircleRadius;
    int width;
    int height;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagecrop);

        title = getIntent().getStringExtra(KeyTitleString);
        if (title == null) {
            title = getString(R.string.imagecrop_title);
        }

        style = (CropOption.CropStyle) getIntent().getSerializableExtra(KeyCropStyle);
        if (style == null) {
            style = CropOption.CropStyle.CropStyleDefault;
        }

        imageCropOutPutFile = (File) getIntent().getSerializableExtra(KeyResultImagePath);
        if (imageCropOutPutFile == null) {
            // Without a caller-supplied file, output goes to the article cache directory under a
            // nanoTime-based name, so repeated crops do not overwrite each other.
            imageCropOutPutFile = new File(QDArticleWebViewFileCacheMgr.getInstance().CacheResourcePath, Long.toString(System.nanoTime()) + "_cropped.jpg");
        }
        initView();
    }

    protected void initView() {
        final TitleBar titleBar = (TitleBar) findViewById(R.id.imagecrop_tilte);
        titleBar.setTitle(title);
        titleBar.onBack();
        titleBar.setRightText("完成");
        titleBar.setRightTextViewOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                crop(v);
            }
        });

        container = findViewById(R.id.container);
        image = (PhotoView) findViewById(R.id.img);
        cover = (ImageView) findViewById(R.id.cover);
        Uri u = getIntent().getData();
        sourceBmp = BitmapUtil.getBitmap(this, u);
        image.setImageBitmap(sourceBmp);
        // The mask can only be drawn once the container's real height is known, so the work waits
        // for the first layout pass.
        cover.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void crop(View view) {
        showLoadingView();
        new CropTask().execute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the loading view shown by crop if the page is left while the task is still
        // running.
        dismissLoadingView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (null != sourceBmp) {
            sourceBmp.recycle();
        }

    }

    public Bitmap getCoverBmp() {
        Bitmap bmp = null;
        // The none style has no mask, so the cover gets a null bitmap.
        if (style == CropOption.CropStyle.CropStyleNone) {
            return null;
        }
        // The mask bitmap is half the measured size, so every coordinate below is halved as well.
        bmp = Bitmap.createBitmap(width / 2, height / 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Fills the mask with black at alpha 0x7f, about half opaque; the CLEAR paint below then
        // cuts a fully transparent hole in it.
        canvas.drawARGB(0x7f, 0, 0, 0);
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        if (style == CropOption.CropStyle.CropStyleDefault) {
            canvas.drawCircle(width / 4, height / 4, (CircleRadius+1) / 2, p);
        } else if (style == CropOption.CropStyle.CropStyleSquare) {
            // Square hole as wide as the screen and vertically centred; for width 1080 and height
            // 1600 it runs from y=130 to y=670 in the 540x800 mask.
            canvas.drawRect(0, (height - width) / 4, width / 2, (height - width) / 4 + width / 2, p);
        }
        return bmp;
    }

    @Override
    public void onGlobalLayout() {
        this.width = LocalDisplay.SCREEN_WIDTH_PIXELS;
        this.height = container.getHeight();
        calRadius();
        // Removed right away so the mask and layout params are applied only on the first layout.
        cover.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        cover.setImageBitmap(getCoverBmp());
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LocalDisplay.SCREEN_WIDTH_PIXELS, LocalDisplay.SCREEN_WIDTH_PIXELS);
        // The image area is a screen-width square with top margin (height - width) / 2, so it sits
        // exactly behind the centred hole; for 1600 and 1080 the margin is 260.
        lp.setMargins(0, (height - LocalDisplay.SCREEN_WIDTH_PIXELS)/2, 0, 0);
        image.setLayoutParams(lp);
    }

    private void calRadius() {
        if (style == CropOption.CropStyle.CropStyleDefault) {
            // Circle radius is half the screen width minus the circle_margin dimension, so the
            // circle keeps that margin from both screen edges.
            CircleRadius = (width / 2) - getResources().getDimensionPixelSize(R.dimen.circle_margin);
        }
    }

    class CropTask extends AsyncTask<Void, Void, Object[]> {
        private Bitmap snapshot;

        @Override
        protected void onPreExecute() {
            // Drawing-cache work has to run on the UI thread, so it is done before the background
            // step; destroying the old cache first forces a fresh snapshot of what is on screen
            // now.
            container.destroyDrawingCache();
            container.setDrawingCacheEnabled(true);
            snapshot = container.getDrawingCache();
        }

        @Override
        protected Object[] doInBackground(Void... params) {
            Bitmap bmp = snapshot;
            if (style == CropOption.CropStyle.CropStyleDefault) {
                // Cuts a round image with a radius one pixel smaller than the full-size circle
                // radius.
                bmp = BitmapUtil.getRoundIcon(bmp, CircleRadius-1);
            } else if (style == CropOption.CropStyle.CropStyleSquare) {
                bmp = BitmapUtil.getSquareIcon(bmp);
            }

            BitmapUtil.saveBmp(bmp, imageCropOutPutFile);
            Object[] obj = new Object[1];
            // The saved file is handed to onPostExecute as the first element of the result array.
            obj[0] = imageCropOutPutFile;
            bmp.recycle();

            return obj;
        }

        @Override
        protected void onPostExecute(Object[] results) {
            // Sends the launching intent back as the result, with the output file added under
            // KeyResultImagePath.
            Intent i = getIntent();
            i.putExtra(KeyResultImagePath, (File) results[0]);
            setResult(RESULT_OK, i);
            finish();
        }
    }

    @Override
    protected String getPageTag() {
        return "切图页面";
    }
}
