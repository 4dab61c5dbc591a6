/*
 * Screen for writing a text post, optionally with one square-cropped picture, and sending it
 * against the feed item passed in the starting intent. onCreate reads that item and, only if it is
 * present, sets up the title bar, whose send button calls addNewMob. The camera and album buttons
 * go through getPicture and SelectPhotoManager, whose crop callback stores mImageFile and swaps
 * the tool bar for a preview. The preview screen can report a deletion back through
 * onActivityResult, which clears the picture again. A successful upload posts an EventAddNewMob on
 * the bus and closes the screen.
 */
package com.evvitia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitia.PhotoChoose.CropOption;
import com.evvitia.PhotoChoose.PhotoReadyHandler;
import com.evvitia.PhotoChoose.SelectPhotoManager;
import com.evvitia.data.Event.EventAddNewMob;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.LabMobAddNewEntity;
import com.evvitia.net.model.FeedMeta;
import com.evvitia.ui.views.TitleBar;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.ixdaro.image.ImageManager;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManagerCenter;

/**
 * 实验室 吐槽 上传页面
 */
public class LabMobUploadActivity extends QDBaseActivity {


    /**
     * Intent extra key under which the caller must put the FeedMeta parcelable; without it the
     * screen closes at once.
     */
    public static final String KEY_LAB_MOB_UPLOAD = "KEY_LAB_MOB_UPLOAD";

    @Bind(R.id.viewTitleHeaderBar)
    TitleBar mViewTitleHeaderBar;
    @Bind(R.id.etLabMobUploadContent)
    EditText mEtLabMobUploadContent;
    @Bind(R.id.tvLabMobUploadCommitSum)
    TextView mTvLabMobUploadCommitSum;
    @Bind(R.id.ivLabMobUploadCamera)
    ImageView mIvLabMobUploadCamera;
    @Bind(R.id.ivLabMobUploadAlbum)
    ImageView mIvLabMobUploadAlbum;
    @Bind(R.id.llLabMobUploadToolsBar)
    LinearLayout mLlLabMobUploadToolsBar;

    @Bind(R.id.ivLabMobUploadPreview)
    ImageView mIvLabMobUploadPreview;


    /**
     * Item read from the intent; its id is both sent with the upload and put into the posted
     * event.
     */
    private FeedMeta mFeedMeta = null;

    /**
     * Picture to attach, or null when there is none; only the crop callback sets it, and
     * setImageFilePath resets it when the file is missing or deleted.
     */
    private File mImageFile = null;


    /**
     * Request code for the preview screen; onActivityResult checks for it before passing every
     * result on to the photo manager.
     */
    protected final int REQUEST_IMAGESHOW = 0x04;

    private SelectPhotoManager mSelectPhotoManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lab_mob_upload);
        ButterKnife.bind(this);

        mFeedMeta = getIntent().getParcelableExtra(KEY_LAB_MOB_UPLOAD);

        // The finish branch skips buildViewRes, so on this path the send button never gets its
        // listener.
        if (mFeedMeta == null) {
            displayToast("数据解析错误");
            finish();
        } else {
            buildViewRes();
        }
    }


    private void buildViewRes() {
        mViewTitleHeaderBar.setTitle(R.string.i_have_to_say);
        mViewTitleHeaderBar.onBack();

        mViewTitleHeaderBar.setRightText(R.string.send);
        mViewTitleHeaderBar.setRightTextColor(ContextCompat.getColor(this, R.color.login_button_background_color));
        mViewTitleHeaderBar.setRightLayoutOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a quick second tap so one press of send cannot start two uploads.
                if (!QDUtil.isFastDoubleClick()) {
                    addNewMob();
                }
            }
        });

    }

    /**
     * 添加新的吐槽
     */
    private void addNewMob() {
        String content = mEtLabMobUploadContent.getText().toString();
        // Only the text is required; mImageFile may still be null and is passed on as it is.
        if (TextUtils.isEmpty(content)) {
            displayToast("输入文字不能为空");
        } else {
            showLoadingView();
            EvvitiaCGI.defaultCGI().requestUploadMob(mFeedMeta.getId(), content, mImageFile, LabMobAddNewEntity.class, new QDNetWorkCallBack<LabMobAddNewEntity>() {

                @Override
                public void onSuccess(ReqEntity<LabMobAddNewEntity> netParams, RespEntity<LabMobAddNewEntity> data) {
                    dismissLoadingView();

                    LabMobAddNewEntity addLabMobAddNewEntity = data.getResponseMeta();

                    // With no response body the loading view is already gone, but the screen stays
                    // open and no event is posted.
                    if (addLabMobAddNewEntity != null) {

                        //发送 新增吐槽事件
                        EventAddNewMob eventAddNewMob = new EventAddNewMob();
                        eventAddNewMob.setMobId(mFeedMeta.getId());
                        eventAddNewMob.setLabMobAddNewOption(addLabMobAddNewEntity.getResponse().getOption());

                        // The event is posted before finish is requested; the analytics branch
                        // below still runs, because finish only schedules the close.
                        BusProvider.getInstance().post(eventAddNewMob);
                        finish();

                        //有图片 没图片 统计
                        if (TextUtils.isEmpty(addLabMobAddNewEntity.getResponse().getOption().getImage())) {
                            //无图
                            Map<String,String> map = new HashMap<>();
                            // The image field returned by the server, not mImageFile, decides
                            // which of the two counted events is recorded.
                            map.put("MobPic","发表无图内容");
                            MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Mob_Sent,map);
                        } else {
                            //有图
                            Map<String,String> map = new HashMap<>();
                            map.put("MobPic","发表有图内容");
                            MManagerCenter.getManager(AnalyticsHelper.class).onEventCount(AnalyticsHelper.EventKey.QD_Mob_Selected_Pic,map);
                        }
                    }
                }

                @Override
                public void onFail(ReqEntity<LabMobAddNewEntity> netParams, RespError failData) {
                    // A failure leaves the text and the chosen picture in place, so the user can
                    // tap send again.
                    ToastUtil.showRequestErrorToast(failData);
                    dismissLoadingView();
                }
            }).setRequestInvoker(this);
        }
    }

    @OnClick(R.id.ivLabMobUploadCamera)
    public void camera() {
        getPicture(true);
    }

    @OnClick(R.id.ivLabMobUploadAlbum)
    public void album() {
        getPicture(false);
    }

    @OnClick(R.id.ivLabMobUploadPreview)
    public void preview() {
        Intent intent = new Intent(LabMobUploadActivity.this, AddNewMobImageShowActivity.class);
        intent.putExtra("ADD_NEW_MOB_IMAGE_PATH", mImageFile);
        // The result comes back under REQUEST_IMAGESHOW; the preview screen can return IS_DELETE
        // to drop the picture.
        startActivityForResult(intent, REQUEST_IMAGESHOW);
    }

    /**
     * 是否相机拍摄
     * @param isCamera
     */
    private void getPicture(boolean isCamera) {
        // One manager is reused across taps and created on first use, because onActivityResult
        // forwards results to this same instance.
        if (mSelectPhotoManager == null) {
            mSelectPhotoManager = new SelectPhotoManager();
        }

        CropOption cropOption = new CropOption();
        cropOption.style = CropOption.CropStyle.CropStyleSquare;
        mSelectPhotoManager.setCropOption(cropOption);

        if(isCamera){
            mSelectPhotoManager.startCamera(this);// 调用相机
        }else{
            mSelectPhotoManager.startAlbum(this);
        }
        // The handler is set after the picker is launched; it is in place in time because results
        // only come back later through onActivityResult.
        mSelectPhotoManager.setPhotoReadyHandler(new PhotoReadyHandler() {
            @Override
            public void onPhotoReady(int reqType, String fileName) {
                switch (reqType) {
                    case 1:// 调取相机回调
                        break;
                    case 2:// 从相册回调
                        break;
                    // Only the crop step yields a file; the camera and album callbacks are
                    // intermediate steps and change nothing here.
                    case 3: // 裁剪图片回调---
                        mImageFile = new File(fileName);
                        setImageFilePath(mImageFile);

                        break;
                }
            }
        });
    }

    private void setImageFilePath(File filePath) {
        // The check covers both the null passed on deletion and a path that no longer exists on
        // disk.
        if (filePath != null && filePath.exists()) {
            // Hiding the tool bar while a picture is shown limits the post to one image; the tools
            // come back only once the image is cleared.
            mLlLabMobUploadToolsBar.setVisibility(View.GONE);
            mIvLabMobUploadPreview.setVisibility(View.VISIBLE);
            ImageManager.displayLocalFileImage(this, filePath, mIvLabMobUploadPreview);
        } else {
            mImageFile = null;

            mLlLabMobUploadToolsBar.setVisibility(View.VISIBLE);
            mIvLabMobUploadPreview.setVisibility(View.GONE);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results with other request codes fall through to the photo manager below; the preview
        // result is forwarded there too.
        if (requestCode == REQUEST_IMAGESHOW) {

            if(resultCode==RESULT_OK) {
                boolean isDelete = data.getBooleanExtra("IS_DELETE", false);
                if (isDelete) {
                    setImageFilePath(null);
                }
            }

        }

        if (mSelectPhotoManager != null) {
            mSelectPhotoManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    protected void onDestroy() {
        ButterKnife.unbind(this);

        super.onDestroy();
    }


    @Override
    protected String getPageTag() {
        return "Lab Mob 上传";
    }
}
