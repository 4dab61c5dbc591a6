/*
 * Lets the user edit and send a Sina Weibo share built from a serializable share entity passed in
 * the launching intent, and finishes at once when that extra is absent. onCreate binds the views
 * and wires the nav bar, where left closes the screen and right shares. It also wires a
 * remaining-character counter and an image-removal button, then displayData pre-fills the text and
 * loads the preview image. shareSina reads the edited text and the isDeleteImage flag when it is
 * called and hands them to a Umeng ShareAction, whose callbacks report back through the handler as
 * toasts.
 */
package com.evvitia.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.evvitia.image.ImageManager;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.ui.views.ShareDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class SinaWebAuthenticationShareActivity extends NativeBaseActivity {

    /**
     * Intent extra key under which callers must put a ShareDialog.ShareDataEntity; without it the
     * activity closes in onCreate.
     */
    public static final String KEY_SHARE_TO_SINA = "KEY_SHARE_TO_SINA";

    /**
     * Budget the counter counts down from; it is only displayed, and text beyond it is neither
     * blocked nor trimmed.
     */
    private final int charMaxNum = 140;

    private ShareDialog.ShareDataEntity shareDataEntity;

    private View viewSinaWebShareMask;

    private ImageButton imageButtonSinaWebShareDelete;

    private ImageView mSdvSinaWebShareLogo;

    private EditText editTextSinaWebShare;

    private TextView textViewSinaWebShareNumber;

    private NavBarView viewTitleHeaderBar;

    /**
     * Message what codes for the handler; the error code is sent for both failed and cancelled
     * shares.
     */
    private final int KEY_NORMAL_ERROR = 0;

    private final int KEY_NORMAL_COMPLETED = 1;

    /**
     * Set once the user removes the preview and never reset, so shareSina then leaves the image
     * out of the share.
     */
    private boolean isDeleteImage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sina_web_share);

        shareDataEntity = (ShareDialog.ShareDataEntity) getIntent().getSerializableExtra(KEY_SHARE_TO_SINA);

        // Checked before any view lookup, so a missing extra finishes the activity with only its
        // content view set.
        if (shareDataEntity == null) {
            finish();
            return;
        }

        viewSinaWebShareMask = findViewById(R.id.viewSinaWebShareMask);

        imageButtonSinaWebShareDelete = (ImageButton) findViewById(R.id.imageButtonSinaWebShareDelete);

        mSdvSinaWebShareLogo = (ImageView) findViewById(R.id.sdvSinaWebShareLogo);

        textViewSinaWebShareNumber = (TextView) findViewById(R.id.textViewSinaWebShareNumber);

        editTextSinaWebShare = (EditText) findViewById(R.id.editTextSinaWebShare);

        viewTitleHeaderBar = (NavBarView) findViewById(R.id.viewTitleHeaderBar);
        viewTitleHeaderBar.setLeftText(R.string.cancel);
        viewTitleHeaderBar.setRightText(R.string.ok);
        viewTitleHeaderBar.setTitle(R.string.share_to_sina);
        viewTitleHeaderBar.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void onClickLeft() {
                //返回上一栏目
                finish();
            }

            @Override
            public void onClickRight() {
                shareSina();
            }

            @Override
            public void start() {

            }
        });


        editTextSinaWebShare.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining is 140 minus the current length; once the text passes 140 the update
                // is skipped, so the counter keeps its last non-negative value.
                int surplusNumber = charMaxNum - s.length();
                if (surplusNumber >= 0) {
                    textViewSinaWebShareNumber.setText(surplusNumber + "");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        imageButtonSinaWebShareDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hiding the preview is only visual; this flag is what keeps the image out of
                // shareSina.
                isDeleteImage = true;
                mSdvSinaWebShareLogo.setImageBitmap(null);
                mSdvSinaWebShareLogo.setVisibility(View.GONE);
                viewSinaWebShareMask.setVisibility(View.GONE);
            }
        });

        displayData(shareDataEntity);


    }

    /**
     * Created on the thread constructing the activity, so share callbacks post result codes here
     * and the toasts run on that thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case KEY_NORMAL_COMPLETED:
                    displayToast(R.string.share_completed);
                    break;
                case KEY_NORMAL_ERROR:
                    displayToast(R.string.share_failed);
                    break;
            }
        }

    };

    private void shareSina() {

        // Built even when the image was removed; it is attached only while isDeleteImage is still
        // false.
        UMImage image = new UMImage(this, shareDataEntity.getImageUrl());

        ShareAction shareAction = new ShareAction(this)
                .setPlatform(SHARE_MEDIA.SINA)
                .setCallback(new UMShareListener() {
                    @Override
                    public void onResult(SHARE_MEDIA share_media) {
                        handler.sendEmptyMessage(KEY_NORMAL_COMPLETED);
                        // Only success closes the screen; errors and cancels leave it open so the
                        // user can try again.
                        finish();
                    }

                    @Override
                    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                        handler.sendEmptyMessage(KEY_NORMAL_ERROR);
                    }

                    @Override
                    public void onCancel(SHARE_MEDIA share_media) {
                        handler.sendEmptyMessage(KEY_NORMAL_ERROR);
                    }
                })
                .withText(editTextSinaWebShare.getText().toString())
                .withTargetUrl(shareDataEntity.getUrl())
                .withTitle(shareDataEntity.getTitle());

        if (!isDeleteImage) {
            shareAction.withMedia(image);
        }

        shareAction.share();
    }

    //填充数据
    private void displayData(ShareDialog.ShareDataEntity shareDataEntity) {
        // Example: a 10-character title and a 20-character URL give 10+2+20+2 = 34 characters, so
        // the counter shows 106 and the cursor goes to position 34.
        editTextSinaWebShare.setText(shareDataEntity.getTitle() + "\n\r" + shareDataEntity.getUrl() + "\n\r");
        int textLength = editTextSinaWebShare.getText().toString().length();
        // Set directly here, unlike in the watcher, so an initial text longer than 140 shows a
        // negative count.
        textViewSinaWebShareNumber.setText("" + (charMaxNum - textLength));
        editTextSinaWebShare.setSelection(textLength);

        // The delete button and mask appear only when the image loads; on failure both are hidden,
        // but isDeleteImage stays false, so shareSina still attaches the image URL.
        ImageManager.displayImage(this, shareDataEntity.getImageUrl(), mSdvSinaWebShareLogo, -1, new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                imageButtonSinaWebShareDelete.setVisibility(View.GONE);
                viewSinaWebShareMask.setVisibility(View.GONE);
                // Returning false in both callbacks lets Glide go on with its default handling of
                // the result.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                imageButtonSinaWebShareDelete.setVisibility(View.VISIBLE);
                viewSinaWebShareMask.setVisibility(View.VISIBLE);
                return false;
            }
        });


    }


    @Override
    protected String getPageTag() {
        return "新浪分享";
    }
}
