/*
 * Collects a text and an optional cropped picture for the ArticleFeedPost passed in the launching
 * intent, and sends them through the request manager when the title bar's right text is tapped. A
 * parsed response with status 200 posts an EventAddNewMob on the bus with the post id and the
 * returned options, sets isSendMob and finishes. finish() counts a cancel event whenever that flag
 * is still false. Picture selection runs through SelectPhotoManager: results reach it because
 * onActivityResult forwards them, and its PhotoReadyHandler installs the cropped picture.
 * ImageShowActivity can report a deletion back.
 */
package com.evvitia.ui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.ui.PhotoChoose.CropOption;
import com.evvitia.ui.PhotoChoose.PhotoReadyHandler;
import com.evvitia.ui.PhotoChoose.SelectPhotoManager;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.data.EventModel.EventAddNewMob;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.MobAddNewResponseEntity;
import com.evvitia.ui.net.model.ArticleFeedPost;
import com.evvitia.ui.ui.views.TitleBar;
import com.evvitia.ui.util.AnalyticsHelper;
import com.evvitia.ui.util.QDJsonUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class MyOptionActivity extends QDBaseActivity implements View.OnClickListener {

    /**
     * Request code for the preview screen; onActivityResult checks it first and then still
     * forwards the same result to the photo manager.
     */
    protected final int REQUEST_IMAGESHOW = 4;

    public static final String EXTRA_MY_OPINION = "EXTRA_MY_OPINION";

    /**
     * Picture sent with the text; null means a text-only request, and it is set or cleared
     * together with the preview views.
     */
    private File imageFile;
    private EditText editTextMyOpinionWord;
    private ImageView imageViewMyOpinionCamera, imageViewMyOpinionImage;
    private TitleBar viewTitleHeaderBar;

    private TextView mob_commit_count_textview;
    private SelectPhotoManager selectPhotoManager;
    private ImageView imageView;
    private View btnLayout;

    /**
     * Read from the intent extra in onCreate; its id is used both in the upload request and in the
     * bus event after success.
     */
    private ArticleFeedPost articleFeedPost;

    /**
     * Set just before finish() on a successful send so finish() can tell a sent post from a
     * cancelled one.
     */
    private boolean isSendMob;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_opinion);

        editTextMyOpinionWord = (EditText) findViewById(R.id.editTextMyOpinionWord);
        imageViewMyOpinionCamera = (ImageView) findViewById(R.id.imageViewMyOpinionCamera);
        imageViewMyOpinionImage = (ImageView) findViewById(R.id.imageViewMyOpinionImage);
        mob_commit_count_textview = (TextView) findViewById(R.id.mob_commit_count_textview);
        imageView = (ImageView) findViewById(R.id.mob_image);
        btnLayout = findViewById(R.id.mob_imagebtn_layout);

        imageViewMyOpinionCamera.setOnClickListener(this);
        imageViewMyOpinionImage.setOnClickListener(this);
        imageView.setOnClickListener(this);


        viewTitleHeaderBar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
        viewTitleHeaderBar.setTitle(R.string.i_have_to_say);
        viewTitleHeaderBar.onBack();

        viewTitleHeaderBar.setRightText(R.string.send);
        viewTitleHeaderBar.setRightTextViewOnclickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The send event is counted before the text is checked, so a tap with empty text
                // is counted too.
                MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Mob_Sent);
                requestAddMob();
            }
        });

        articleFeedPost = getIntent().getParcelableExtra(EXTRA_MY_OPINION);

        editTextMyOpinionWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Remaining count is the integer resource maximum minus the current length, e.g. a
                // maximum of 140 with 30 characters typed shows 110.
                int leave = getResources().getInteger(R.integer.mob_commit_maxlength) - editTextMyOpinionWord.getText().length();
                mob_commit_count_textview.setText("" + leave);
            }
        });
    }

    @Override
    public void onResponse(QDRequestParamsInterface params, JsonData response) {
        // The loading view shown by requestAddMob is dismissed for any response before parsing.
        this.dismissLoadingView();
        MobAddNewResponseEntity mobAddNewResponseEntity = QDJsonUtil.Json2Object(response.toString(), MobAddNewResponseEntity.class);
        // A non-200 status shows the server's message and keeps the screen open; an unparsable
        // response (null entity) shows nothing.
        if (mobAddNewResponseEntity != null && mobAddNewResponseEntity.getMeta().getStatus() == 200) {

            EventAddNewMob addNewMob = new EventAddNewMob();
            addNewMob.setMobId(articleFeedPost.getId());
            addNewMob.setOptions(mobAddNewResponseEntity.getResponse().getOption());
            BusProvider.getInstance().post(addNewMob);
            isSendMob = true;
            finish();
        } else if (mobAddNewResponseEntity != null) {
            this.displayToast(mobAddNewResponseEntity.getMeta().getMsg());
        }
    }

    @Override
    public void finish() {
        // Any exit that did not follow a successful send, including back, is counted as a cancel.
        if (!isSendMob) {
            MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Mob_Cancelled);
        }
        super.finish();
    }

    private void requestAddMob() {
        String word = editTextMyOpinionWord.getText().toString();
        // Empty text blocks sending even when a picture has been chosen.
        if (TextUtils.isEmpty(word)) {
            this.displayToast("输入文字不能为空");
        } else {
            this.showLoadingView();
            // imageFile may be null here, which sends the text alone.
            getRequestManager().requestUploadMob(articleFeedPost.getId(), word, imageFile);
        }
    }

    @Override
    public void onClick(View v) {
        // Both picture buttons log the same event key and differ only in the "style" parameter
        // before starting selection.
        int id = v.getId();
        switch (id) {
            case R.id.imageViewMyOpinionCamera:
                Map<String, String> params = new HashMap<String, String>();
                params.put("style", "相机");
                MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Mob_Selected_Pic, params);

                getPicture(true);
                break;
            case R.id.imageViewMyOpinionImage:
                params = new HashMap<String, String>();
                params.put("style", "本地图片");
                MMServiceCenter.getService(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Mob_Selected_Pic, params);

                getPicture(false);
                break;
            case R.id.mob_image:
                // Opens the preview with the current file as extra; its result comes back through
                // onActivityResult under REQUEST_IMAGESHOW.
                Intent intent = new Intent(MyOptionActivity.this, ImageShowActivity.class);
                intent.putExtra("ImgPath", imageFile);
                startActivityForResult(intent, REQUEST_IMAGESHOW);
                break;
        }
    }

    /**
     * Keeps imageFile and the two views in step: a non-empty path shows the preview and hides the
     * buttons, while null or empty clears the file and restores the buttons.
     */
    private void setImageFilePath(String path) {
        if (path != null && !TextUtils.isEmpty(path)) {
            imageFile = new File(path);
            btnLayout.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            ImageUtil.getInstance().displayImage(path, imageView);
        } else {
            imageFile = null;
            btnLayout.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);
        }
    }

    private void getPicture(boolean isCamera) {
        // Created once and reused, so onActivityResult forwards results only after the first
        // picture request.
        if (selectPhotoManager == null) {
            selectPhotoManager = new SelectPhotoManager();
        }
        // A square crop is set again on every call before the camera or album is started.
        CropOption cropOption = new CropOption();
        cropOption.style = CropOption.CropStyle.CropStyleSquare;
        selectPhotoManager.setCropOption(cropOption);

        if (isCamera) {
            selectPhotoManager.startCamera(this);
        } else {
            selectPhotoManager.startAlbum(this);
        }

        // The handler is replaced on each call, so results go to the latest one; only the source
        // value 3 changes the picture.
        selectPhotoManager.setPhotoReadyHandler(new PhotoReadyHandler() {
            @Override
            public void onPhotoReady(int from, String imgPath) {
                // only the cropped result (source 3) is taken as the picture
                switch (from) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        imageFile = new File(imgPath);
                        setImageFilePath(imgPath);
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // When the preview returns RESULT_OK with isDelete true, the picture is cleared and the
        // buttons return.
        if (requestCode == REQUEST_IMAGESHOW) {
            if (resultCode == RESULT_OK) {
                boolean isDelete = data.getBooleanExtra("isDelete", false);
                if (isDelete) {
                    setImageFilePath(null);
                }
            }
        }
        // Every result, including the preview's, is also passed to the manager, which uses it for
        // camera, album and crop results.
        if (selectPhotoManager != null) {
            selectPhotoManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected String getPageTag() {
        // Page tag reported to the base activity.
        return "Mob发布页";
    }
}
