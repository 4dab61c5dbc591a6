/*
 * Shows the signed-in user's profile (avatar, nickname, description, email) and whether Sina
 * Weibo, QQ and WeChat are bound, and lets the user edit those fields, bind or unbind each
 * platform, and log out. Every value shown is read from the activity's user information manager
 * cache, never from the network directly. Nickname, description, email and password edits open
 * NextstepActivity, while an avatar change runs through SelectPhotoManager and an upload request.
 * Binding, unbinding and avatar upload responses all meet in onResponse, which saves the returned
 * profile and posts it on the Otto bus so the screen redraws from the cache.
 */
package com.evvitia.ui.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.ui.MainActivity;
import com.evvitia.ui.PhotoChoose.CropOption;
import com.evvitia.ui.PhotoChoose.PhotoReadyHandler;
import com.evvitia.ui.PhotoChoose.SelectPhotoManager;
import com.evvitia.ui.QDBaseFragment;
import com.evvitia.ui.R;
import com.evvitia.ui.data.Constants;
import com.evvitia.ui.data.EventModel.EventNightMode;
import com.evvitia.ui.data.UserInformation;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.UserCenterEntity;
import com.evvitia.ui.ui.NextstepActivity;
import com.evvitia.ui.ui.views.TitleBar;
import com.evvitia.ui.util.QDJsonUtil;
import com.squareup.otto.Subscribe;

import java.io.File;
import java.util.HashMap;

/**
 * Acts as both the click listener for the rows and switches and the ShareSDK
 * PlatformActionListener, so an authorization started from a switch reports back to this same
 * object.
 */
public class PersonalCenterFragment extends QDBaseFragment implements View.OnClickListener, PlatformActionListener {
    /**
     * Private message codes for the thirdParty handler; they only select which toast to show and
     * are not sent anywhere else.
     */
    private static final int MSG_AUTH_CANCEL = 1;
    private static final int MSG_AUTH_ERROR = 2;
    private ImageView imageViewPersonalCenterSinaSwitch;
    private ImageView imageViewPersonalCenterSinaLogo;
    private TextView textViewPersonalCenterBindSina;
    private ImageView imageViewPersonalCenterQQSwitch;
    private ImageView imageViewPersonalCenterQQLogo;
    private TextView textViewPersonalCenterBindQQ;
    private ImageView imageViewPersonalCenterWXSwitch;
    private ImageView imageViewPersonalCenterWxLogo;
    private TextView textViewPersonalCenterBindWX;
    /**
     * Owning activity, assigned at the end of setupViews; every later method reaches the user
     * information manager and the loading view through it, so none of them may run before
     * setupViews.
     */
    private MainActivity mContext;
    private TextView textViewPersonalCenterNickName;
    private TextView textViewPersonalCenterDes;
    private TextView textViewPersonalCenterEmail;
    private ImageView imageViewPersonalCenterPhoto;
    /**
     * Created on the first avatar tap only, so it stays null until then; onActivityResult relies
     * on that null check.
     */
    private SelectPhotoManager selectPhotoManager;
    /**
     * Cropped avatar file that upLoadUserInformation sends; it is set in the photo callback just
     * before the upload starts.
     */
    private File imageFile;
    private TitleBar personal_center_title;
    private TextView textViewPersonalCenterPhotoDes;
    private TextView textViewPersonalCenterNickNameDes;
    private TextView textViewPersonalCenterDesChinese;
    private TextView textViewPersonalCenterEmailDes;
    private TextView textViewPersonalCenterTab_1;
    private TextView textViewPersonalCenterTab_2;
    private TextView textViewPersonalCenterTab_3;
    private TextView textViewPersonalCenterChangePwd;
    private TextView textViewPersonalCenterLogout;
    private LinearLayout linearLayoutPersonalCenterAction_1;
    private LinearLayout linearLayoutPersonalCenterAction_2;
    private View viewDividerLinePc_1;
    private View viewDividerLinePc_2;
    private View viewDividerLinePc_3;
    private View viewDividerLinePc_4;
    private View viewDividerLinePc_5;
    private View viewDividerLinePc_6;
    private View viewDividerLinePc_7;
    private View viewDividerLinePc_8;
    private View viewDividerLinePc_9;
    private View viewDividerLinePc_10;
    private View viewDividerLinePc_11;
    private View viewDividerLinePc_12;
    private View viewDividerLinePc_13;
    private View viewDividerLinePc_14;
    private LinearLayout linearLayoutPersonalCenterEmail;
    private LinearLayout linearLayoutPersonalCenterChangePwd;
    private LinearLayout linearLayoutPersonalCenterAvatar;
    private LinearLayout linearLayoutPersonalCenterNickName;
    private LinearLayout linearLayoutPersonalCenterDes;
    private ScrollView scrollViewPersonalCenter;
    /**
     * ShareSDK reports errors and cancellations through onError and onCancel. Their toasts go
     * through this handler, which is bound to the looper of the thread that built the fragment, so
     * the toast is raised there rather than on whatever thread made the callback.
     */
    private Handler thirdParty = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_AUTH_CANCEL: {
                    displayToast(R.string.auth_cancel);

                    break;
                }
                case MSG_AUTH_ERROR: {
                    displayToast(R.string.auth_error);


                    break;
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal_center;
    }

    @Override
    protected void setupViews(View view) {
        personal_center_title = (TitleBar) view.findViewById(R.id.personal_center_title);
        personal_center_title.setTitle(R.string.i_center);
        // INVISIBLE rather than GONE keeps the left slot's space, so the title keeps its position
        // in the bar.
        personal_center_title.getImageViewTitleBarLeft().setVisibility(View.INVISIBLE);

        textViewPersonalCenterChangePwd = (TextView) view.findViewById(R.id.textViewPersonalCenterChangePwd);
        textViewPersonalCenterTab_3 = (TextView) view.findViewById(R.id.textViewPersonalCenterTab_3);
        textViewPersonalCenterEmailDes = (TextView) view.findViewById(R.id.textViewPersonalCenterEmailDes);
        textViewPersonalCenterTab_2 = (TextView) view.findViewById(R.id.textViewPersonalCenterTab_2);
        textViewPersonalCenterDesChinese = (TextView) view.findViewById(R.id.textViewPersonalCenterDesChinese);
        textViewPersonalCenterNickNameDes = (TextView) view.findViewById(R.id.textViewPersonalCenterNickNameDes);
        textViewPersonalCenterPhotoDes = (TextView) view.findViewById(R.id.textViewPersonalCenterPhotoDes);
        linearLayoutPersonalCenterAction_1 = (LinearLayout) view.findViewById(R.id.linearLayoutPersonalCenterAction_1);
        linearLayoutPersonalCenterAction_2 = (LinearLayout) view.findViewById(R.id.linearLayoutPersonalCenterAction_2);
        viewDividerLinePc_14 = view.findViewById(R.id.viewDividerLinePc_14);
        viewDividerLinePc_13 = view.findViewById(R.id.viewDividerLinePc_13);
        viewDividerLinePc_12 = view.findViewById(R.id.viewDividerLinePc_12);
        viewDividerLinePc_11 = view.findViewById(R.id.viewDividerLinePc_11);
        viewDividerLinePc_10 = view.findViewById(R.id.viewDividerLinePc_10);
        viewDividerLinePc_9 = view.findViewById(R.id.viewDividerLinePc_9);
        viewDividerLinePc_8 = view.findViewById(R.id.viewDividerLinePc_8);
        viewDividerLinePc_7 = view.findViewById(R.id.viewDividerLinePc_7);
        viewDividerLinePc_6 = view.findViewById(R.id.viewDividerLinePc_6);
        viewDividerLinePc_5 = view.findViewById(R.id.viewDividerLinePc_5);
        viewDividerLinePc_4 = view.findViewById(R.id.viewDividerLinePc_4);
        viewDividerLinePc_3 = view.findViewById(R.id.viewDividerLinePc_3);
        viewDividerLinePc_2 = view.findViewById(R.id.viewDividerLinePc_2);
        viewDividerLinePc_1 = view.findViewById(R.id.viewDividerLinePc_1);
        textViewPersonalCenterTab_1 = (TextView) view.findViewById(R.id.textViewPersonalCenterTab_1);
        scrollViewPersonalCenter = (ScrollView) view.findViewById(R.id.scrollViewPersonalCenter);
        linearLayoutPersonalCenterChangePwd = (LinearLayout) view.findViewById(R.id.linearLayoutPersonalCenterChangePwd);
        linearLayoutPersonalCenterEmail = (LinearLayout) view.findViewById(R.id.linearLayoutPersonalCenterEmail);
        linearLayoutPersonalCenterNickName = (LinearLayout) view.findViewById(R.id.linearLayoutPersonalCenterNickName);
        linearLayoutPersonalCenterDes = (LinearLayout) view.findViewById(R.id.linearLayoutPersonalCenterDes);
        linearLayoutPersonalCenterAvatar = (LinearLayout) view.findViewById(R.id.linearLayoutPersonalCenterAvatar);

        textViewPersonalCenterLogout = (TextView) view.findViewById(R.id.textViewPersonalCenterLogout);


        imageViewPersonalCenterWXSwitch = (ImageView) view.findViewById(R.id.imageViewPersonalCenterWXSwitch);
        textViewPersonalCenterBindWX = (TextView) view.findViewById(R.id.textViewPersonalCenterBindWX);
        imageViewPersonalCenterWxLogo = (ImageView) view.findViewById(R.id.imageViewPersonalCenterWxLogo);


        imageViewPersonalCenterQQSwitch = (ImageView) view.findViewById(R.id.imageViewPersonalCenterQQSwitch);
        textViewPersonalCenterBindQQ = (TextView) view.findViewById(R.id.textViewPersonalCenterBindQQ);
        imageViewPersonalCenterQQLogo = (ImageView) view.findViewById(R.id.imageViewPersonalCenterQQLogo);


        imageViewPersonalCenterSinaSwitch = (ImageView) view.findViewById(R.id.imageViewPersonalCenterSinaSwitch);
        textViewPersonalCenterBindSina = (TextView) view.findViewById(R.id.textViewPersonalCenterBindSina);
        imageViewPersonalCenterSinaLogo = (ImageView) view.findViewById(R.id.imageViewPersonalCenterSinaLogo);

        textViewPersonalCenterEmail = (TextView) view.findViewById(R.id.textViewPersonalCenterEmail);
        textViewPersonalCenterDes = (TextView) view.findViewById(R.id.textViewPersonalCenterDes);
        textViewPersonalCenterNickName = (TextView) view.findViewById(R.id.textViewPersonalCenterNickName);


        imageViewPersonalCenterPhoto = (ImageView) view.findViewById(R.id.imageViewPersonalCenterPhoto);


        // Every tappable row and switch is routed to this fragment's onClick, which tells them
        // apart by view id.
        linearLayoutPersonalCenterAvatar.setOnClickListener(this);
        linearLayoutPersonalCenterDes.setOnClickListener(this);
        linearLayoutPersonalCenterNickName.setOnClickListener(this);
        linearLayoutPersonalCenterEmail.setOnClickListener(this);
        linearLayoutPersonalCenterChangePwd.setOnClickListener(this);
        imageViewPersonalCenterSinaSwitch.setOnClickListener(this);
        imageViewPersonalCenterQQSwitch.setOnClickListener(this);
        imageViewPersonalCenterWXSwitch.setOnClickListener(this);
        textViewPersonalCenterLogout.setOnClickListener(this);
        // The host activity must be a MainActivity, or this cast throws; the fragment depends on
        // its user information manager and loading view.
        mContext = (MainActivity) getContext();
    }

    @Override
    protected void setupData() {
        readCaheDisplayUserinformation();
        displayBindingStatus();
    }

    /**
     * Fills the avatar and text fields from the cached profile only. It is also the redraw path
     * after a bus update, so it must read the manager's latest saved copy, not any local state.
     */
    private void readCaheDisplayUserinformation() {

        ImageUtil.getInstance().displayRoundedImage(mContext.getUserInformationManager().getUserInformation().getUserIcon(), imageViewPersonalCenterPhoto);

        textViewPersonalCenterEmail.setText(mContext.getUserInformationManager().getUserInformation().getUserEmail());
        textViewPersonalCenterDes.setText(mContext.getUserInformationManager().getUserInformation().getUserDescription());
        textViewPersonalCenterNickName.setText(mContext.getUserInformationManager().getUserInformation().getUserName());
    }


    /**
     * Refreshes all three platform rows from the cached social flags; called at start, after a
     * profile update event and after each successful server response.
     */
    private void displayBindingStatus() {
        displayBingingSina();
        displayBindingQQ();
        displayBindingWx();

    }

    /**
     * The cached bind flag drives two things: the selected state of the label and logo, which lets
     * their state-based drawables or colors switch, and the switch image, pressed when bound and
     * normal when not. For example, a user with WeChat bound sees the pressed switch and a
     * selected label.
     */
    private void displayBindingWx() {
        boolean isWxColorChanged = mContext.getUserInformationManager().getUserInformation().getUserSocial().isBindWechat();
        textViewPersonalCenterBindWX.setSelected(isWxColorChanged);
        imageViewPersonalCenterWxLogo.setSelected(isWxColorChanged);
        if (isWxColorChanged) {
            imageViewPersonalCenterWXSwitch.setImageResource(R.drawable.icon_switch_btn_pressed);

        } else {
            imageViewPersonalCenterWXSwitch.setImageResource(R.drawable.icon_switch_btn_normal);

        }
    }

    /**
     * Same rendering as the WeChat row, driven by the QQ bind flag.
     */
    private void displayBindingQQ() {
        boolean isQqColorChanged = mContext.getUserInformationManager().getUserInformation().getUserSocial().isBindQQ();
        textViewPersonalCenterBindQQ.setSelected(isQqColorChanged);
        imageViewPersonalCenterQQLogo.setSelected(isQqColorChanged);

        if (isQqColorChanged) {
            imageViewPersonalCenterQQSwitch.setImageResource(R.drawable.icon_switch_btn_pressed);

        } else {
            imageViewPersonalCenterQQSwitch.setImageResource(R.drawable.icon_switch_btn_normal);

        }
    }

    /**
     * Same rendering as the WeChat row, driven by the Weibo bind flag.
     */
    private void displayBingingSina() {
        boolean isColorChanged = mContext.getUserInformationManager().getUserInformation().getUserSocial().isBindWeibo();
        textViewPersonalCenterBindSina.setSelected(isColorChanged);
        imageViewPersonalCenterSinaLogo.setSelected(isColorChanged);
        if (isColorChanged) {
            imageViewPersonalCenterSinaSwitch.setImageResource(R.drawable.icon_switch_btn_pressed);

        } else {
            imageViewPersonalCenterSinaSwitch.setImageResource(R.drawable.icon_switch_btn_normal);

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.linearLayoutPersonalCenterAvatar: {
                getImage();
                break;
            }
            case R.id.linearLayoutPersonalCenterNickName: {
                // DISPLAY_TYPE tells NextstepActivity which field to edit.
                // EXTRA_DISPLAY_ORIGINAL_CONTENT carries the text currently on screen, so the
                // editor starts from the cached value.
                Intent setNickName = new Intent(getContext(), NextstepActivity.class);
                setNickName.putExtra("DISPLAY_TYPE", "VALUE_NAME");
                setNickName.putExtra("EXTRA_DISPLAY_ORIGINAL_CONTENT", textViewPersonalCenterNickName.getText().toString());
                startActivity(setNickName);
                break;
            }
            case R.id.linearLayoutPersonalCenterDes: {
                Intent des = new Intent(getContext(), NextstepActivity.class);
                des.putExtra("DISPLAY_TYPE", "VALUE_DESCRIPTION");
                des.putExtra("EXTRA_DISPLAY_ORIGINAL_CONTENT", textViewPersonalCenterDes.getText().toString());
                startActivity(des);
                break;
            }
            case R.id.linearLayoutPersonalCenterEmail: {
                Intent email = new Intent(getContext(), NextstepActivity.class);
                email.putExtra("DISPLAY_TYPE", "VALUE_EMAIL");
                email.putExtra("EXTRA_DISPLAY_ORIGINAL_CONTENT", textViewPersonalCenterEmail.getText().toString());
                startActivity(email);
                break;

            }
            // Each switch passes its ShareSDK platform name. authorize decides from the cached
            // bind flag whether this means bind or unbind.
            case R.id.imageViewPersonalCenterSinaSwitch: {
                authorize(SinaWeibo.NAME);
                break;
            }

            case R.id.imageViewPersonalCenterQQSwitch: {
                authorize(QQ.NAME);
                break;
            }
            case R.id.imageViewPersonalCenterWXSwitch: {
                authorize(Wechat.NAME);
                break;
            }
            case R.id.linearLayoutPersonalCenterChangePwd: {
                // The password screen gets no original content, only its display type.
                Intent changePwdIntent = new Intent(mContext, NextstepActivity.class);
                changePwdIntent.putExtra("DISPLAY_TYPE", "CHANGE_PWD");
                startActivity(changePwdIntent);
                break;
            }
            case R.id.textViewPersonalCenterLogout: {
                // Logging out clears the session and leaves this screen; see sign_out.
                sign_out();
            }
        }

    }

    /**
     * Starts picking an avatar through SelectPhotoManager with the default crop style. The chosen
     * photo comes back through onActivityResult, which forwards to this same manager, which in
     * turn calls the PhotoReadyHandler set here.
     */
    private void getImage() {

        // Lazily created once and then reused, so the manager that started the pick is the one
        // that later receives the activity result.
        if (selectPhotoManager == null) {
            selectPhotoManager = new SelectPhotoManager();
        }
        // A fresh crop option is set on every tap, so each pick uses the default crop style.
        CropOption cropOption = new CropOption();
        cropOption.style = CropOption.CropStyle.CropStyleDefault;
        selectPhotoManager.setCropOption(cropOption);
        selectPhotoManager.start(this);


        // Sources 1 and 2 fall through without action, and so does any other value.
        selectPhotoManager.setPhotoReadyHandler(new PhotoReadyHandler() {
            @Override
            public void onPhotoReady(int from, String filePath) {
                // only the cropped result (source 3) is uploaded
                switch (from) {
                    case 1: {

                        break;
                    }
                    case 2: {

                        break;
                    }
                    case 3: {

                        // The cropped file path is kept in imageFile, because
                        // upLoadUserInformation reads it from the field rather than taking a
                        // parameter.
                        imageFile = new File(filePath);
                        // The loading view shown here is dismissed in onResponse or
                        // onResponseError once the upload request answers.
                        mContext.showLoadingView();
                        upLoadUserInformation();
                        break;
                    }

                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (selectPhotoManager != null) {
            selectPhotoManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void onUpdateUserInfo(UserInformation userInformation) {
        readCaheDisplayUserinformation();
        displayBindingStatus();

    }

    /**
     * Logs out through the manager first, then asks the activity to go back, so the screen that
     * follows does not see the old session.
     */
    private void sign_out() {
        mContext.getUserInformationManager().logOut();
        mContext.onBackPressed();

    }

    /**
     * Sends the new avatar file together with the user's three current push switch values from the
     * cache, so the update request carries those flags as they already are. Cover, name and
     * description are sent as empty strings.
     */
    private void upLoadUserInformation() {
        String cover = "";
        String name = "";
        String description = "";
        boolean comments_push_switch = mContext.getUserInformationManager().getUserInformation().isComments_push_switch();
        boolean praises_push_switch = mContext.getUserInformationManager().getUserInformation().isPraises_push_switch();
        boolean letter_push_switch = mContext.getUserInformationManager().getUserInformation().isLetter_push_switch();

        getRequestManager().requestUpdatePersonalInformation(imageFile, cover, name, description, comments_push_switch, praises_push_switch, letter_push_switch);

    }

    /**
     * Acts as a toggle on the cached bind state. An unbound platform starts ShareSDK
     * authorization, with this fragment as listener, so the result arrives in onComplete, onError
     * or onCancel. A bound platform first asks for confirmation before disableThirdParty unbinds
     * it.
     */
    private void authorize(String platfromName) {
        Platform platform = ShareSDK.getPlatform(getContext(), platfromName);

        // The listener must be set before authorize() so the callbacks reach this fragment.
        if (!checkLocalThirdPary(platfromName)) {
            platform.setPlatformActionListener(this);
            platform.authorize();
        } else {
            // The dialog is built on the hosting activity. Only the positive button unbinds; the
            // negative one just dismisses, leaving the binding unchanged.
            AlertDialog.Builder builer = new AlertDialog.Builder(getActivity());
            builer.setTitle("警告").setMessage("确定取消绑定么？");
            builer.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    disableThirdParty(platfromName);
                }
            });
            builer.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builer.show();

        }

    }

    /**
     * Maps a platform name string to the matching cached bind flag. Four names are recognised, one
     * of which, Twitter, has no switch on this screen.
     */
    private boolean checkLocalThirdPary(String platfromName) {

        if (platfromName.equals("SinaWeibo")) {
            return mContext.getUserInformationManager().getUserInformation().getUserSocial().isBindWeibo();
        } else if (platfromName.equals("QQ")) {
            return mContext.getUserInformationManager().getUserInformation().getUserSocial().isBindQQ();
        } else if (platfromName.equals("Wechat")) {
            return mContext.getUserInformationManager().getUserInformation().getUserSocial().isBindWechat();
        } else if (platfromName.equals("Twitter")) {
            return mContext.getUserInformationManager().getUserInformation().getUserSocial().isBindTwitter();
        }
        // Any name matching none of the literals counts as not bound, so authorize would start a
        // fresh authorization for it.
        return false;

    }


    /**
     * Removes ShareSDK's locally stored account for the platform, then asks the server to unbind
     * the social type mapped from the platform's name. The server's answer comes back through
     * onResponse, which refreshes the switches.
     */
    private void disableThirdParty(String platfromName) {
        Platform platform = ShareSDK.getPlatform(getContext(), platfromName);
        platform.removeAccount(true);

        int disableSocialType = Constants.SocialType.getSocialType(platform.getName());
        getRequestManager().requestUnBinding(disableSocialType);

    }


    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        String token = platform.getDb().getToken();
        String uid = platform.getDb().getUserId();
        String userName = platform.getDb().getUserName();
        String userIcon = platform.getDb().getUserIcon();


        // Constants.SocialType turns the ShareSDK platform name into the numeric type the server
        // request expects; unbinding uses the same mapping.
        int socialType = Constants.SocialType.getSocialType(platform.getName());
        getRequestManager().requestSocialAction(uid, token, userName, userIcon, socialType);
    }

    @Override
    public void onResponse(QDRequestParamsInterface paramsInterface, JsonData response) {
        if (paramsInterface instanceof NetConfigs.RequestSocialAction || paramsInterface instanceof NetConfigs.RequestUpdatePersonalInformation || paramsInterface instanceof NetConfigs.RequestUnBinding) {

            UserCenterEntity userCenterEntity = QDJsonUtil.Json2Object(response.toString(), UserCenterEntity.class);
            // Success needs a parsed entity, a non-null response body and meta status 200. If
            // parsing yields null, or there is no meta, nothing is shown, and the loading view is
            // still dismissed below.
            if (userCenterEntity != null && userCenterEntity.getResponse() != null && userCenterEntity.getMeta().getStatus() == 200) {
                UserInformation userInformation = new UserInformation().translation(userCenterEntity);
                String userInformationJson = QDJsonUtil.getJsonString(userInformation);
                // The profile is converted to UserInformation, serialised to JSON and saved
                // through the manager. The switches are redrawn and the bus event is posted only
                // when the save reports success, so subscribers always reread a stored profile.
                boolean isSaveCompleted = mContext.getUserInformationManager().updateUserInformation(userInformationJson);
                if (isSaveCompleted) {
                    displayBindingStatus();
                    BusProvider.getInstance().post(userInformation);
                }

            } else if (userCenterEntity != null && userCenterEntity.getMeta() != null) {
                // The server's own message is shown as the toast.
                displayToast(userCenterEntity.getMeta().getMsg());
            }
        }

        // Runs for every reply, whatever its type or result, so the loading view shown before the
        // avatar upload is always closed.
        mContext.dismissLoadingView();
    }

    @Override
    public void onResponseError(QDRequestParamsInterface paramsInterface, Object response) {
        mContext.dismissLoadingView();
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        if (action == 8) {
            thirdParty.sendEmptyMessage(MSG_AUTH_ERROR);
        }
        throwable.printStackTrace();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        if (action == 8) {
            thirdParty.sendEmptyMessage(MSG_AUTH_CANCEL);
        }
    }


    //夜间模式
    @Subscribe
    public void setupNightMode(EventNightMode eventNightMode) {
        // Otto subscriber that recolors the page for night or day mode. Both branches set exactly
        // the same views, so switching modes in either direction fully replaces the previous
        // colors. The bind labels, logos, avatar and title bar are left untouched by this handler.
        if (eventNightMode.isNightMode()) {
            //背景
            scrollViewPersonalCenter.setBackgroundColor(getColor(R.color.universal_all_ededed_bg_night));
            textViewPersonalCenterTab_1.setTextColor(getColor(R.color.title_text_b3b3b3_color_night));

            //线
            viewDividerLinePc_1.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_night));
            viewDividerLinePc_2.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_night));
            viewDividerLinePc_3.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_night));
            viewDividerLinePc_4.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_night));
            viewDividerLinePc_5.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_night));
            viewDividerLinePc_6.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_night));
            viewDividerLinePc_7.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_night));
            viewDividerLinePc_8.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_night));
            viewDividerLinePc_9.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_night));
            viewDividerLinePc_10.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_night));
            viewDividerLinePc_11.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_night));
            viewDividerLinePc_12.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_night));
            viewDividerLinePc_13.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_night));
            viewDividerLinePc_14.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_night));

            //上部板块 里面部分
            linearLayoutPersonalCenterAction_1.setBackgroundColor(getColor(R.color.board_color_night));
            linearLayoutPersonalCenterEmail.setBackgroundColor(getColor(R.color.board_color_night));

            //下部板块 里面部分
            linearLayoutPersonalCenterAction_2.setBackgroundColor(getColor(R.color.board_color_night));
            linearLayoutPersonalCenterChangePwd.setBackgroundColor(getColor(R.color.board_color_night));

            //Tab0头像
            textViewPersonalCenterPhotoDes.setTextColor(getColor(R.color.title_text_808080_color_night));

            //Tab1名字
            textViewPersonalCenterNickNameDes.setTextColor(getColor(R.color.title_text_808080_color_night));
            textViewPersonalCenterNickName.setTextColor(getColor(R.color.title_text_b3b3b3_color_night));

            //Tab2 个人描述
            textViewPersonalCenterDesChinese.setTextColor(getColor(R.color.title_text_808080_color_night));
            textViewPersonalCenterDes.setTextColor(getColor(R.color.title_text_b3b3b3_color_night));

            //Tab3 邮箱
            textViewPersonalCenterTab_2.setTextColor(getColor(R.color.title_text_b3b3b3_color_night));
            textViewPersonalCenterEmailDes.setTextColor(getColor(R.color.title_text_808080_color_night));
            textViewPersonalCenterEmail.setTextColor(getColor(R.color.title_text_b3b3b3_color_night));

            //Tab4 修改密码
            textViewPersonalCenterTab_3.setTextColor(getColor(R.color.title_text_b3b3b3_color_night));
            textViewPersonalCenterChangePwd.setTextColor(getColor(R.color.title_text_808080_color_night));

            //退出登录
            textViewPersonalCenterLogout.setBackgroundResource(R.drawable.logout_gray_border_background_night);

        } else {
            //背景
            scrollViewPersonalCenter.setBackgroundColor(getColor(R.color.universal_all_ededed_bg_day));
            // Mirror of the night branch, view for view, using the day color resources.
            textViewPersonalCenterTab_1.setTextColor(getColor(R.color.title_text_b3b3b3_color_day));

            //线
            viewDividerLinePc_1.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_day));
            viewDividerLinePc_2.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_day));
            viewDividerLinePc_3.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_day));
            viewDividerLinePc_4.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_day));
            viewDividerLinePc_5.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_day));
            viewDividerLinePc_6.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_day));
            viewDividerLinePc_7.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_day));
            viewDividerLinePc_8.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_day));
            viewDividerLinePc_9.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_day));
            viewDividerLinePc_10.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_day));
            viewDividerLinePc_11.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_day));
            viewDividerLinePc_12.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_day));
            viewDividerLinePc_13.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_day));
            viewDividerLinePc_14.setBackgroundColor(getColor(R.color.dividing_line_b3b3b3_color_day));

            //上部板块 里面部分
            linearLayoutPersonalCenterAction_1.setBackgroundColor(getColor(R.color.board_color_day));
            linearLayoutPersonalCenterEmail.setBackgroundColor(getColor(R.color.board_color_day));

            //下部板块 里面部分
            linearLayoutPersonalCenterAction_2.setBackgroundColor(getColor(R.color.board_color_day));
            linearLayoutPersonalCenterChangePwd.setBackgroundColor(getColor(R.color.board_color_day));

            //Tab0头像
            textViewPersonalCenterPhotoDes.setTextColor(getColor(R.color.title_text_808080_color_day));

            //Tab1名字
            textViewPersonalCenterNickNameDes.setTextColor(getColor(R.color.title_text_808080_color_day));
            textViewPersonalCenterNickName.setTextColor(getColor(R.color.title_text_b3b3b3_color_day));

            //Tab2 个人描述
            textViewPersonalCenterDesChinese.setTextColor(getColor(R.color.title_text_808080_color_day));
            textViewPersonalCenterDes.setTextColor(getColor(R.color.title_text_b3b3b3_color_day));

            //Tab3 邮箱
            textViewPersonalCenterTab_2.setTextColor(getColor(R.color.title_text_b3b3b3_color_day));
            textViewPersonalCenterEmailDes.setTextColor(getColor(R.color.title_text_808080_color_day));
            textViewPersonalCenterEmail.setTextColor(getColor(R.color.title_text_b3b3b3_color_day));

            //Tab4 修改密码
            textViewPersonalCenterTab_3.setTextColor(getColor(R.color.title_text_b3b3b3_color_day));
            textViewPersonalCenterChangePwd.setTextColor(getColor(R.color.title_text_808080_color_day));

            //退出登录
            textViewPersonalCenterLogout.setBackgroundResource(R.drawable.logout_gray_border_background_day);
        }
    }

    /**
     * Resolves a color resource through the activity's resources, so it needs mContext to be set
     * by setupViews first.
     */
    private int getColor(int id) {
        return mContext.getResources().getColor(id);

    }

    @Override
    protected String getPageTag() {
        // Fixed page tag returned to the base fragment.
        return "个人中心";
    }
}
