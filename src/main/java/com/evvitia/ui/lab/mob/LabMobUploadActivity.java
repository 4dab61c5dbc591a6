/*
 * Lets a logged-in user write a short text post, optionally with one square-cropped photo from the
 * camera or album, and upload it for the item id passed in the intent. newIntent builds the entry
 * intent or redirects to registration. onCreate reads the id and sets up the nav bar and a live
 * character counter, and the nav bar's right button sends the text and image through EvvitiaCGI.
 * The chosen photo is held in mImageFile: the photo handler sets it, and the preview screen can
 * clear it through onActivityResult. On success the result is posted on the bus and the screen
 * closes.
 */
package com.evvitia.ui.lab.mob;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.evvitia.data.UserInformationManager;
import com.evvitia.image.ImageManager;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.LabMobAddNewEntity;
import com.evvitia.ui.AddNewMobImageShowActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.ToastUtil;

import java.io.File;
import java.util.List;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class LabMobUploadActivity extends NativeBaseActivity{

    /**
     * Intent extra key carrying the int item id; onCreate treats a missing value, read back as -1,
     * as an error.
     */
    public static final String KEY_LAB_MOB_UPLOAD = "KEY_LAB_MOB_UPLOAD";

    @Bind(R.id.viewTitleHeaderBar)
    NavBarView mViewTitleHeaderBar;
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
    @Bind(R.id.tv_howmanyCanInput)
    TextView tv_howmanyCanInput;
    private int mMobId;
    private SelectPhotoManager mSelectPhotoManager;
    /**
     * Null means a text-only post; the field is passed as is to the upload request and to the
     * preview screen.
     */
    private File mImageFile = null;//用户选择的照片

    /**
     * Request code for the preview screen, checked in onActivityResult before the photo manager
     * sees the result.
     */
    protected final int  REQUEST_IMAGESHOW=4;
    /**
     * A user who is not logged in gets an intent for RegisterActivity instead, plus a
     * login-channel analytics event, and the mob id is dropped. Only the logged-in branch targets
     * this activity with the id extra.
     */
    public static Intent newIntent(Activity activity , int mobId){
        Intent intent = new Intent();
        if (!MManagerCenter.getManager(UserInformationManager.class).isLogin()){
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Login_Channel_Mob.toString(),"login","通过我说进登录");
            intent.setClass(activity, RegisterActivity.class);
        }else {
            intent.setClass(activity,LabMobUploadActivity.class);
            intent.putExtra(KEY_LAB_MOB_UPLOAD,mobId);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lab_mob_upload);
        ButterKnife.bind(this);

        // -1 is the fallback when the extra is absent, so a caller that really passes -1 is also
        // rejected; finish() then ends the screen without building the views.
        mMobId = getIntent().getIntExtra(KEY_LAB_MOB_UPLOAD,-1);
        if (-1==mMobId){
            displayToast("数据解析错误");
            finish();
        }else {
            buildViewRes();
        }

    }
    private void buildViewRes() {
        mViewTitleHeaderBar.setTitle(R.string.i_have_to_say);
        mViewTitleHeaderBar.setRightText(R.string.send);
        mViewTitleHeaderBar.setRightTextColor(R.color.login_button_background_color);
        // The left button closes the screen. The right (send) button calls addNewMob, but skips
        // the send when QDUtil reports a fast double click.
        mViewTitleHeaderBar.setPresenter(new NavBarContract.Presenter() {
            @Override
            public void start() {

            }

            @Override
            public void onClickLeft() {
                finish();
            }

            @Override
            public void onClickRight() {
                //快速双击检测
                if (!QDUtil.isFastDoubleClick()) {
                    addNewMob();
                }
            }
        });
        //限制输入字数
        mEtLabMobUploadContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter appears only from 130 characters and shows how many of the 140
                // remain. For example, 130 characters show 10, 140 show 0 in the normal colour,
                // and 145 show -5 in the over-limit colour. Input is not capped here, so addNewMob
                // rechecks the length.
                if (s.length() >= 130) {
                    tv_howmanyCanInput.setVisibility(View.VISIBLE);
                    tv_howmanyCanInput.setText(140 - s.length() + "");
                    tv_howmanyCanInput.setTextColor(ContextCompat.getColor(LabMobUploadActivity.this,s.length() > 140 ?
                            R.color.mob_upload_over_top : R.color.mob_upload_count));
                } else {
                    tv_howmanyCanInput.setVisibility(View.GONE);
                }
            }
        });
    }




    /**
     * 用户留言上传
     */
    private void addNewMob(){
        // Empty text and text over 140 characters are rejected with a toast before any request, so
        // a photo alone cannot be posted.
        String cnt = mEtLabMobUploadContent.getText().toString();
        if (TextUtils.isEmpty(cnt)){
            displayToast("输入文字不能为空");
        }else if (cnt.length() > 140) {
            ToastUtil.showToast("不能超过140个字");
        } else {
            showLoadingView();
            // The loading view shown just before is dismissed in both callbacks, and this activity
            // is passed as the request's invoker.
            EvvitiaCGI.defaultCGI().requestUploadMob(mMobId, cnt, mImageFile, LabMobAddNewEntity.class, new QDNetWorkCallBack<LabMobAddNewEntity>() {
                @Override
                public void onSuccess(ReqEntity<LabMobAddNewEntity> netParams, RespEntity<LabMobAddNewEntity> data) {
                    dismissLoadingView();
                    LabMobAddNewEntity mVersionEntity = data.getResponseMeta();
                    // With a non-null meta, the new option is posted to EventAddNewMob receivers
                    // together with mMobId and the screen finishes. An analytics event then
                    // records whether the returned option has an image. A null meta leaves the
                    // screen open with no message.
                    if (null != mVersionEntity) {
                        BusProvider.getBus().getReceiver(EventAddNewMob.class).onAddNewMob(mMobId, mVersionEntity.getResponse().getOption());
                        finish();
                        if (TextUtils.isEmpty(mVersionEntity.getResponse().getOption().getImage())){
                            //无图留言
                            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Mob_Sent.toString(), "MobPic", "发表无图内容");
                        }else {
                            //有图留言
                            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Mob_Selected_Pic.toString(), "MobPic", "发表有图内容");
                        }
                    }
                }

                @Override
                public void onFail(ReqEntity<LabMobAddNewEntity> netParams, RespError failData) {
                    ToastUtil.showRequestErrorToast(failData);
                    dismissLoadingView();
                }
            }).setRequestInvoker(this);
        }

    }


    @OnClick(R.id.ivLabMobUploadCamera)
    public void camera(){
        // true selects the camera path in getPicture; album passes false.
        getPicture(true);
    }

    @OnClick(R.id.ivLabMobUploadAlbum)
    public void album(){
        getPicture(false);
    }

    @OnClick(R.id.ivLabMobUploadPreview)
    public void preview(){
        // The result comes back under REQUEST_IMAGESHOW and may carry IS_DELETE.
        Intent intent = new Intent(this, AddNewMobImageShowActivity.class);
        intent.putExtra("ADD_NEW_MOB_IMAGE_PATH", mImageFile);
        startActivityForResult(intent, REQUEST_IMAGESHOW);
    }

    /**
     * 获取图片，拍照或者相册
     * @param isCamera
     */
    private void getPicture(boolean isCamera){
        // The manager is created once and reused, so onActivityResult can forward camera and album
        // results to it. Each call replaces the crop option with a square crop and installs a new
        // ready handler.
        if (null == mSelectPhotoManager){
            mSelectPhotoManager = new SelectPhotoManager();
        }
        CropOption cropOption = new CropOption();
        cropOption.style = CropOption.CropStyle.CropStyleSquare;
        mSelectPhotoManager.setCropOption(cropOption);
        if (isCamera){
            mSelectPhotoManager.startCamera(this);
        }else {
            mSelectPhotoManager.startAlbum(this);
        }
        mSelectPhotoManager.setPhotoReadyHandler(new PhotoReadyHandler() {
            @Override
            public void onPhotoReady(int flag, String imgPath) {
                // Only flag 3 records a photo: the path becomes mImageFile, and setImageFilePath
                // updates the toolbar and preview. Flags 1, 2 and any other value leave the
                // current photo unchanged.
                switch (flag) {
                    case 1:
                    case 2:
                        break;
                    case 3:
                        mImageFile = new File(imgPath);
                        setImageFilePath(mImageFile);
                        break;
                }
            }

            @Override
            public void onMultiSelectReady(int flag, List<String> imgPathList) {

            }
        });
    }

    private void setImageFilePath(File filePath){
        // A file that exists swaps the camera/album toolbar for the preview thumbnail. Null or a
        // missing file clears mImageFile and brings the toolbar back, which is how the preview's
        // delete option removes the photo.
        if (null != filePath && filePath.exists()){
            mLlLabMobUploadToolsBar.setVisibility(View.GONE);
            mIvLabMobUploadPreview.setVisibility(View.VISIBLE);
            ImageManager.displayLocalFileImage(this, filePath, mIvLabMobUploadPreview);
        }else {
            mImageFile = null;
            mLlLabMobUploadToolsBar.setVisibility(View.VISIBLE);
            mIvLabMobUploadPreview.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the preview with IS_DELETE set to true clears the photo. Every
        // result is then forwarded to the photo manager, because camera and album results also
        // arrive here.
        if (requestCode==REQUEST_IMAGESHOW){
            if (resultCode==RESULT_OK){
                boolean isDelete=data.getBooleanExtra("IS_DELETE",false);
                if (isDelete){
                    setImageFilePath(null);
                }

            }
        }
        if (null != mSelectPhotoManager){
            mSelectPhotoManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy clears the bound view fields.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    protected String getPageTag() {
        return "Lab Mob 上传";
    }
}
