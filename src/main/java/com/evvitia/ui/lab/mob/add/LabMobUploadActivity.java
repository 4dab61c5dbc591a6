/*
 * Screen where a logged-in user writes a text of at most 140 characters, optionally attaches one
 * square-cropped photo, and posts both under a mob id. newIntent sends users who are not logged in
 * to the register screen instead. initDatas stores the mob id from the intent in LabMobUploadData,
 * and initViews then binds the views or closes the screen if the id is missing. The send button
 * runs addNewMob, which validates the text and uploads it; on success it announces the new item on
 * the event bus and finishes. Photo picking goes through SelectPhotoManager, and setImageFilePath
 * switches between the tool bar and the preview.
 */
package com.evvitia.ui.lab.mob.add;

import android.app.Activity;
import android.content.Intent;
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

import com.evvitia.controller.ImageManager;
import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.data.event.EventAddNewMob;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.LabMobAddNewEntity;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarContract;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.ui.register.RegisterActivity;
import com.evvitia.util.AnalyticsHelper;
import com.evvitia.util.QDUtil;
import com.evvitia.widget.photochoose.CropOption;
import com.evvitia.widget.photochoose.PhotoReadyHandler;
import com.evvitia.widget.photochoose.SelectPhotoManager;
import com.ixdaro.app.UIData;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.ToastUtil;

import java.io.File;
import java.util.List;

public class LabMobUploadActivity extends NativeBaseActivity {

    /**
     * 传递参数
     */
    //lab mob id
    public static final String KEY_LAB_MOB_UPLOAD = "KEY_LAB_MOB_UPLOAD";


    /**
     * 结果标记
     */
    //图片预览
    private static final int REQUEST_IMAGESHOW = 0x04;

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

    /**
     * The same object as mUIData from initUIData, cast in initDatas. It holds the mob id and the
     * currently attached image file, which is null when there is none.
     */
    private LabMobUploadData mLabMobUploadData;
    /**
     * Created lazily on the first camera or album tap, so it stays null until then and
     * onActivityResult checks for that.
     */
    private SelectPhotoManager mSelectPhotoManager;


    /**
     * Builds the intent the caller should start. Without a login it logs an analytics event and
     * targets RegisterActivity, with no mob id attached. Otherwise it targets this screen and
     * carries the mob id.
     */
    public static Intent newIntent(Activity activity, int mobId) {
        Intent intent = new Intent();
        if (!MManagerCenter.getManager(UserInformationManager.class).isLogin()) {
            MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Login_Channel_Mob.toString(), "login", "通过我说进登录");
            intent.setClass(activity, RegisterActivity.class);
        } else {
            intent.setClass(activity, LabMobUploadActivity.class);
            intent.putExtra(KEY_LAB_MOB_UPLOAD, mobId);
        }
        return intent;
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // This cast only holds because initUIData returns a LabMobUploadData.
        mLabMobUploadData = (LabMobUploadData) mUIData;
        // -1 marks a missing extra, and initViews checks for it.
        mLabMobUploadData.mobId = getIntent().getIntExtra(KEY_LAB_MOB_UPLOAD, -1);
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Binding must happen before buildViewRes uses any of the view fields.
        ButterKnife.bind(this);

        // With no valid mob id the screen toasts and finishes, and buildViewRes is skipped, so no
        // listeners get attached.
        if (-1 == mLabMobUploadData.mobId) {
            displayToast("数据解析错误");
            finish();
        } else {
            buildViewRes();
        }
    }

    @Override
    protected int getContentViewLayout() {
        return R.layout.activity_lab_mob_upload;
    }

    private void buildViewRes() {
        mViewTitleHeaderBar.setTitle(R.string.i_have_to_say);
        mViewTitleHeaderBar.setRightText(R.string.send);
        mViewTitleHeaderBar.setRightTextColor(R.color.login_button_background_color);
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
                // Taps that follow each other too quickly are ignored, so one send cannot fire two
                // upload requests.
                if (!QDUtil.isFastDoubleClick()) {
                    addNewMob();
                }
            }
        });
        mEtLabMobUploadContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter appears only from 130 characters and shows how many of the 140 are
                // left. At 135 it shows "5" in the count colour, at 140 it shows "0", and at 145
                // it shows "-5" in the over-limit colour.
                if (s.length() >= 130) {
                    tv_howmanyCanInput.setVisibility(View.VISIBLE);
                    tv_howmanyCanInput.setText((140 - s.length()) + "");
                    tv_howmanyCanInput.setTextColor(ContextCompat.getColor(LabMobUploadActivity.this, s.length() > 140 ? R.color.mob_upload_over_top : R.color.mob_upload_count));
                } else {
                    tv_howmanyCanInput.setVisibility(View.GONE);
                }
            }
        });
    }


    private void addNewMob() {
        String content = mEtLabMobUploadContent.getText().toString();
        //你要说的内容为空
        if (TextUtils.isEmpty(content)) {
            displayToast("输入文字不能为空");
        } else if (content.length() > 140) {
            ToastUtil.showToast("不能超过140个字");
        } else
            EvvitiaCGI.defaultCGI().requestUploadMob(mLabMobUploadData.mobId, content,
                    mLabMobUploadData.imageFile, LabMobAddNewEntity.class, new QDNetWorkCallBack<LabMobAddNewEntity>() {
                        @Override
                        public boolean onStart() {
                            // Without a network the callback returns false and shows no loading
                            // view. Otherwise it shows the loading view and returns true.
                            boolean isRun = false;
                            if (MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()) {
                                showLoadingView();
                                isRun = true;
                            }
                            return isRun;
                        }

                        @Override
                        public void onSuccess(ReqEntity<LabMobAddNewEntity> netParams, RespEntity<LabMobAddNewEntity> data) {
                            LabMobAddNewEntity labMobAddNewEntity = data.getResponseMeta();
                            // A null response body does nothing here, so the screen stays open.
                            if (labMobAddNewEntity != null) {
                                //通知新增Mob
                                BusProvider.getBus().getReceiver(EventAddNewMob.class).onAddNewMob(mLabMobUploadData.mobId, labMobAddNewEntity.getResponse().getOption());
                                finish();
                                // An empty image in the returned option is reported as a text-only
                                // post, anything else as a post with a picture.
                                if (TextUtils.isEmpty(labMobAddNewEntity.getResponse().getOption().getImage()))
                                    MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Mob_Sent.toString(), "MobPic", "发表无图内容");
                                else
                                    MManagerCenter.getManager(AnalyticsHelper.class).report(AnalyticsHelper.EventKey.QD_Mob_Selected_Pic.toString(), "MobPic", "发表有图内容");
                            }
                        }

                        @Override
                        public void onFail(ReqEntity<LabMobAddNewEntity> netParams, RespError failData) {

                            ToastUtil.showRequestErrorToast(failData);
                        }

                        @Override
                        public void onFinish() {

                            dismissLoadingView();
                        }
                    }).setRequestInvoker(this);

    }


    @OnClick(R.id.ivLabMobUploadCamera)
    public void camera() {
        // Camera and album share getPicture and differ only in the source flag.
        getPicture(true);
    }

    @OnClick(R.id.ivLabMobUploadAlbum)
    public void album() {
        getPicture(false);
    }

    @OnClick(R.id.ivLabMobUploadPreview)
    public void preview() {

        Intent intent = new Intent(this, AddNewMobImageShowActivity.class);

        // The File is passed as a Serializable extra. The preview view is only visible after
        // setImageFilePath has shown an existing file.
        intent.putExtra("ADD_NEW_MOB_IMAGE_PATH", mLabMobUploadData.imageFile);

        startActivityForResult(intent, REQUEST_IMAGESHOW);
    }

    private void getPicture(boolean isCamera) {
        if (mSelectPhotoManager == null) {
            mSelectPhotoManager = new SelectPhotoManager();
        }

        // A fresh square crop option is set on every call, before the camera or album is launched.
        CropOption cropOption = new CropOption();
        cropOption.style = CropOption.CropStyle.CropStyleSquare;
        mSelectPhotoManager.setCropOption(cropOption);

        if (isCamera) {
            mSelectPhotoManager.startCamera(this);
        } else {
            mSelectPhotoManager.startAlbum(this);
        }

        // Setting the handler after the launch still works, because the photo comes back later
        // through onActivityResult.
        mSelectPhotoManager.setPhotoReadyHandler(new PhotoReadyHandler() {
            @Override
            public void onPhotoReady(int requestCode, String filePath) {
                // Only callbacks with request code 3 store the file. Other codes are ignored.
                if (requestCode == 3) {
                    mLabMobUploadData.imageFile = new File(filePath);
                    setImageFilePath(mLabMobUploadData.imageFile);
                }
            }

            @Override
            public void onMultiSelectReady(int requestCode, List<String> filePathList) {
            }
        });
    }

    /**
     * An existing file hides the tool bar, shows the preview and loads the image into it. Null or
     * a missing file clears the stored image and brings the tool bar back, so imageFile never
     * points at a file that is known to be missing.
     */
    private void setImageFilePath(File filePath) {
        if (filePath != null && filePath.exists()) {
            mLlLabMobUploadToolsBar.setVisibility(View.GONE);
            mIvLabMobUploadPreview.setVisibility(View.VISIBLE);
            ImageManager.displayLocalFileImage(this, filePath, mIvLabMobUploadPreview);
        } else {
            mLabMobUploadData.imageFile = null;
            mLlLabMobUploadToolsBar.setVisibility(View.VISIBLE);
            mIvLabMobUploadPreview.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGESHOW && resultCode == RESULT_OK) {
            // RESULT_OK from the preview screen is assumed to carry an intent. IS_DELETE set to
            // true detaches the photo.
            boolean isDelete = data.getBooleanExtra("IS_DELETE", false);
            if (isDelete) {
                setImageFilePath(null);
            }
        }

        // Every result, including the preview's, is passed to the photo manager, which picks out
        // the ones it handles.
        if (mSelectPhotoManager != null)
            mSelectPhotoManager.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onDestroy() {
        // The view bindings are cleared before the base class tears down.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    protected String getPageTag() {
        return "Lab Mob 上传";
    }

    /**
     * 创建当前Activity的数据类
     */
    @Override
    protected UIData initUIData() {
        // Supplies the object that initDatas later casts and fills.
        return new LabMobUploadData();
    }
}
