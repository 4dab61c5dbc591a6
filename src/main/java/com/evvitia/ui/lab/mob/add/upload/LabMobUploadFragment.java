/*
 * Edits the text and optional square-cropped image of a new post, and uploads it for the mob id
 * held in LabMobUploadData. The user picks a photo from the camera or album through
 * SelectPhotoManager. Only the cropped result is stored and shown in the preview, which replaces
 * the toolbar until the image is deleted from the preview screen. The text watcher shows a
 * remaining-character count near the 140 limit, and addNewMob, called by the activity's send
 * button, checks the same limit before posting. On success an EventAddNewMob receiver is told of
 * the new item and the page closes.
 */
package com.evvitia.ui.lab.mob.add.upload;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitia.controller.ImageManager;
import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.data.event.EventAddNewMob;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.LabMobAddNewEntity;
import com.evvitia.ui.R;
import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.ui.lab.mob.add.img.AddNewMobImageShowActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.widget.photochoose.CropOption;
import com.evvitia.widget.photochoose.PhotoReadyHandler;
import com.evvitia.widget.photochoose.SelectPhotoManager;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.ToastUtil;

import java.io.File;
import java.util.List;

/**
 * 功能:我有话说上传界面
 */
public class LabMobUploadFragment extends QDBaseFragment {
    @Bind(R.id.etLabMobUploadContent)
    EditText mEtLabMobUploadContent;
    @Bind(R.id.ivLabMobUploadCamera)
    ImageView mIvLabMobUploadCamera;
    @Bind(R.id.ivLabMobUploadAlbum)
    ImageView mIvLabMobUploadAlbum;
    @Bind(R.id.llLabMobUploadToolsBar)
    LinearLayout mLlLabMobUploadToolsBar;
    @Bind(R.id.ivLabMobUploadPreview)
    ImageView mIvLabMobUploadPreview;

    // 可输入字数
    @Bind(R.id.tv_howmanyCanInput)
    TextView tv_howmanyCanInput;
    @Bind(R.id.tvLabMobUploadCommitSum)
    TextView mTvLabMobUploadCommitSum;

    private LabMobUploadData mLabMobUploadData;
    private SelectPhotoManager mSelectPhotoManager;
    /**
     * Request code for the image preview screen; onActivityResult also forwards every result, this
     * one included, to SelectPhotoManager.
     */
    private static final int REQUEST_IMAGESHOW = 4;

    @Override
    protected void setupData() {
        mLabMobUploadData = (LabMobUploadData) mUIData;
    }

    /**
     * 新增mob数据
     */
    public void addNewMob() {
        //获取内容
        String content = mEtLabMobUploadContent.getText().toString();
        // Empty text blocks sending even when an image is attached, and more than 140 characters
        // is rejected too, the same limit the counter in setupViews shows.
        if (TextUtils.isEmpty(content)) {
            displayToast("输入文字不能为空");
            return;
        } else if (content.length() > 140) {
            ToastUtil.showToast("不能超过140个字");
            return;
        }
        // imageFile is null when no photo was picked or when it was deleted from the preview.
        EvvitiaCGI.defaultCGI().requestUploadMob(mLabMobUploadData.mobId, content, mLabMobUploadData.imageFile, LabMobAddNewEntity.class, new QDNetWorkCallBack<LabMobAddNewEntity>() {
            @Override
            public boolean onStart() {
                // With no network the callback returns false and shows no loading view; when it
                // returns true, the loading view shown here is the one onFinish dismisses.
                if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                    showLoadingView();
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(ReqEntity<LabMobAddNewEntity> labMobAddNewEntityReqEntity, RespEntity<LabMobAddNewEntity> labMobAddNewEntityRespEntity) {
                LabMobAddNewEntity entity = labMobAddNewEntityRespEntity.getResponseMeta();
                // On a null response body nothing is notified and the page stays open.
                if (null != entity) {
                    // The receiver gets the mob id and the server's returned option before the
                    // page closes.
                    BusProvider.getBus().getReceiver(EventAddNewMob.class).onAddNewMob(mLabMobUploadData.mobId, entity.getResponse().getOption());
                    /** 关闭当前页 */
                    mActivity.finish();
                    // 上传Mob内容数据统计
                    if (TextUtils.isEmpty(entity.getResponse().getOption().getImage())) {
                        // The event reported depends on the image field of the server's reply, not
                        // on whether a file was attached locally.
                        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Mob_Sent.toString(), "MobPic", "发表无图内容");
                    } else {
                        MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Mob_Selected_Pic.toString(), "MobPic", "发表有图内容");
                    }
                }
            }

            @Override
            public void onFail(ReqEntity<LabMobAddNewEntity> labMobAddNewEntityReqEntity, RespError error) {
                ToastUtil.showRequestErrorToast(error);
            }

            @Override
            public void onFinish() {
                dismissLoadingView();
            }
        }).setRequestInvoker(this);
    }

    @Override
    protected void setupViews(View viewContent) {
        ButterKnife.bind(this, viewContent);
        mEtLabMobUploadContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 接近140字上限时显示剩余字数
                if (s.length() >= 130) {
                    tv_howmanyCanInput.setVisibility(View.VISIBLE);
                    // For example, 133 characters shows 7, 140 shows 0 in the normal colour and
                    // 145 shows -5 in the over-limit colour; below 130 the counter is hidden.
                    int remainCount = 140 - s.length();
                    tv_howmanyCanInput.setText(remainCount + "");
                    tv_howmanyCanInput.setTextColor(ContextCompat.getColor(mActivity, s.length() > 140 ? R.color.mob_upload_over_top : R.color.mob_upload_count));
                } else {
                    tv_howmanyCanInput.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick(R.id.ivLabMobUploadCamera)
    public void camera() {
        getPicture(true); //照相
    }

    @OnClick(R.id.ivLabMobUploadAlbum)
    public void album() {
        getPicture(false);//相册
    }

    /**
     * 查看图片
     */
    @OnClick(R.id.ivLabMobUploadPreview)
    public void preview() {
        startActivityForResult(AddNewMobImageShowActivity.newInstance(mActivity, mLabMobUploadData.imageFile), REQUEST_IMAGESHOW);
    }


    private void getPicture(boolean isCamera) {
        // The manager is created once and reused, so later results from either source reach the
        // same instance through onActivityResult.
        if (mSelectPhotoManager == null) {
            mSelectPhotoManager = new SelectPhotoManager();
        }
        // A fresh square crop option is set on each pick, before the camera or album is started.
        CropOption cropOption = new CropOption();
        cropOption.style = CropOption.CropStyle.CropStyleSquare;
        mSelectPhotoManager.setCropOption(cropOption);
        if (isCamera) {
            mSelectPhotoManager.startCamera(this);
        } else {
            mSelectPhotoManager.startAlbum(this);
        }
        // The ready handler is replaced on each pick, so only the latest handler receives the
        // photo.
        mSelectPhotoManager.setPhotoReadyHandler(new PhotoReadyHandler() {
            @Override
            public void onMultiSelectReady(int from, List<String> filePaths) {

            }

            @Override
            public void onPhotoReady(int from, String imagePath) {
                // 仅处理裁剪完成的图片
                if (from == PhotoReadyHandler.FROM_CROP) {
                    // 设置图片信息
                    mLabMobUploadData.imageFile = new File(imagePath);
                    // The new file replaces any earlier image, so a post carries at most one
                    // picture.
                    setImageFilePath(mLabMobUploadData.imageFile);
                }
            }
        });
    }

    private void setImageFilePath(File imageFile) {
        // A null or no longer existing file clears the attachment and brings back the camera and
        // album toolbar. A real file hides the toolbar, so no second image can be picked, and
        // shows the image in the preview.
        if (imageFile == null || !imageFile.exists()) {
            mLabMobUploadData.imageFile = null;
            /** 展示工具条 */
            mLlLabMobUploadToolsBar.setVisibility(View.VISIBLE);
            /** 不显示图片 */
            mIvLabMobUploadPreview.setVisibility(View.GONE);
        } else {
            /** 不展示工具条 */
            mLlLabMobUploadToolsBar.setVisibility(View.GONE);
            /** 显示图片 */
            mIvLabMobUploadPreview.setVisibility(View.VISIBLE);
            ImageManager.displayLocalFileImage(mActivity, imageFile, mIvLabMobUploadPreview);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGESHOW) {
            // Only an OK result flagged IS_DELETE removes the image, so leaving the preview
            // without deleting keeps it.
            if (resultCode == Activity.RESULT_OK && data.getBooleanExtra("IS_DELETE", false)) {
                setImageFilePath(null);
            }
        }
        // Forwarded after the preview check so the photo manager also sees camera, album and crop
        // results.
        if (mSelectPhotoManager != null) {
            mSelectPhotoManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lab_mob_upload;
    }

    @Override
    protected String getPageTag() {
        return "Lab Mob 上传";
    }

    /**
     * 关闭键盘
     */
    public void tryToCloseKeyBoard() {
        // Any exception while hiding the keyboard is swallowed, so the activity's back handler
        // still reaches finish().
        try {
            InputMethodManager isManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (isManager.isActive()) {
                isManager.hideSoftInputFromWindow(getContext().getWindow().getDecorView().getWindowToken(), 0);
            }
        } catch (Exception exception) {
        }
    }
}
