/*
 * Shows one image in a zoomable PhotoView, taken from a Bitmap extra or, when that extra is
 * missing, decoded from the File passed as "ImgPath". The title bar's delete button does not
 * remove anything itself: it finishes with RESULT_OK and isDelete set to true, so the caller does
 * the deletion.
 */
package com.evvitia.ui.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.ui.views.TitleBar;

import java.io.File;

import uk.co.senab.photoview.PhotoView;

public class ImageShowActivity extends QDBaseActivity {

    private TitleBar viewTitleHeaderBar;
    private PhotoView imageshow_img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_show);

        viewTitleHeaderBar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
        viewTitleHeaderBar.onBack();
        viewTitleHeaderBar.setTitle("我的见解");
        viewTitleHeaderBar.setRightImageResource(R.drawable.mob_delete);
        viewTitleHeaderBar.setRightLayoutOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelete();
            }
        });
        imageshow_img = (PhotoView) findViewById(R.id.imageshow_img);
        File imgpath = (File) getIntent().getSerializableExtra("ImgPath");
        Bitmap bm = getIntent().getParcelableExtra("Bitmap");
        // A Bitmap extra wins; the file is decoded only when there is no bitmap and a path was
        // given. If both are missing, the view stays empty.
        if (bm == null && imgpath != null) bm = BitmapFactory.decodeFile(imgpath.getAbsolutePath());
        if (bm != null) {
            imageshow_img.setImageBitmap(bm);
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the view's reference to the bitmap before the activity is torn down.
        imageshow_img.setImageBitmap(null);
        super.onDestroy();
    }

    public void onDelete() {
        // The launching intent is returned as the result, so the caller gets its own extras back
        // along with the flag.
        Intent i = getIntent();
        i.putExtra("isDelete", true);
        setResult(RESULT_OK, i);
        finish();
    }


    @Override
    protected String getPageTag() {
        return "Mob看图";
    }
}
