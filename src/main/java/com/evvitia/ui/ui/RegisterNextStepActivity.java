/*
 * Runs the second registration step: it reads the email and password from the intent extras,
 * collects a required nickname, an optional description and an optional avatar, and sends
 * everything in one register request. Avatar selection goes to a SelectPhotoManager created on
 * first use. That manager needs onActivityResult forwarded to it and reports the chosen file
 * through a PhotoReadyHandler. On a 200 response the user data is converted, serialized to JSON
 * and saved. Only when saving succeeds does the screen set the cookie, set the push alias, post a
 * bus event and open the main screen.
 */
package com.evvitia.ui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.BusProvider;
import com.evvitia.supportlibrary.util.ImageUtil;
import com.evvitia.ui.MainActivity;
import com.evvitia.ui.PhotoChoose.CropOption;
import com.evvitia.ui.PhotoChoose.PhotoReadyHandler;
import com.evvitia.ui.PhotoChoose.SelectPhotoManager;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.data.UserInformation;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.UserCenterEntity;
import com.evvitia.ui.ui.views.TitleBar;
import com.evvitia.ui.util.AnalyticsHelper;
import com.evvitia.ui.util.QDJsonUtil;

import java.io.File;

import xyz.norvaro.mmservicecenter.MMServiceCenter;

public class RegisterNextStepActivity extends QDBaseActivity implements View.OnClickListener{

    private ImageView cubeImageViewRegisterNextStepPhoto;
    private TextView textViewRegisterNextStepDone;
    private EditText editTextRegisterNextStepNickName;
    private EditText editTextRegisterNextStepNickDes;
    private TitleBar viewTitleHeaderBar;

    private String email="";
    private String password="";
    /**
     * This stays null until the picker reports a photo with code 3, and it is passed to
     * requestRegister as it stands, null included.
     */
    private File imageFile;

    /**
     * Created on the first avatar tap and reused on later taps.
     */
    SelectPhotoManager selectPhotoManager;

    private final int REQUEST_IMAGE = 34;
    private final int REQUEST_CAMERA = 51;
    private final int REQUEST_IMAGESHOW = 68;
    private final int REQUEST_IMAGECROP = 85;

    /**
     * RegisterActivity puts the email and password under these same keys.
     */
    public static final String KEY_REGISTER_EMAIL="KEY_REGISTER_EMAIL";
    public static final String KEY_REGISTER_PASSWORD="KEY_REGISTER_PASSWORD";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_next_step);
        initViewRes();
    }

    private void initViewRes(){
        textViewRegisterNextStepDone = (TextView) findViewById(R.id.textViewRegisterNextStepDone);
        editTextRegisterNextStepNickDes = (EditText) findViewById(R.id.editTextRegisterNextStepNickDes);
        editTextRegisterNextStepNickName = (EditText) findViewById(R.id.editTextRegisterNextStepNickName);
        cubeImageViewRegisterNextStepPhoto = (ImageView) findViewById(R.id.cubeImageViewRegisterNextStepPhoto);
        textViewRegisterNextStepDone.setOnClickListener(this);
        cubeImageViewRegisterNextStepPhoto.setOnClickListener(this);
        viewTitleHeaderBar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
        viewTitleHeaderBar.setTitle(R.string.register_next_step);
        viewTitleHeaderBar.onBack();
        // getStringExtra returns null when an extra is missing, which replaces the empty-string
        // defaults.
        email=getIntent().getStringExtra(KEY_REGISTER_EMAIL);
        password=getIntent().getStringExtra(KEY_REGISTER_PASSWORD);
    }

    @Override
    public void onClick(View v) {
        int id=v.getId();
        switch (id){
            case R.id.cubeImageViewRegisterNextStepPhoto:
                getImage();
                break;
            case R.id.textViewRegisterNextStepDone:
                iWantRegister();
                break;
            default:break;
        }
    }

    private void iWantRegister(){
        String nikeName=editTextRegisterNextStepNickName.getText().toString();
        // Only the nickname is required. The description may be empty and is sent as it is.
        if(TextUtils.isEmpty(nikeName)==true){
            displayToast(R.string.register_need_nickname);
        }else{
            String description=editTextRegisterNextStepNickDes.getText().toString();
            getRequestManager().requestRegister(email,password,description,nikeName, imageFile);
        }
    }

    private void getImage(){
        if(selectPhotoManager==null){
            selectPhotoManager=new SelectPhotoManager();
        }
        // Each tap builds a new CropOption with the default style and installs a new ready
        // handler, which replaces the previous one.
        CropOption cropOption=new CropOption();
        cropOption.style= CropOption.CropStyle.CropStyleDefault;
        selectPhotoManager.setCropOption(cropOption);
        selectPhotoManager.start(this, new SelectPhotoManager.SelectClickHandler() {
            @Override
            public void onClick(int index) {
            }
        });
        selectPhotoManager.setPhotoReadyHandler(new PhotoReadyHandler() {
            @Override
            public void onPhotoReady(int reqcode, String outputfilepath) {
                // only a photo from source 3 is shown and kept as the avatar
                switch (reqcode) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        ImageUtil.getInstance().displayLocalRoundedImage(outputfilepath,cubeImageViewRegisterNextStepPhoto);
                        imageFile=new File(outputfilepath);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker exists only after the first avatar tap. Results that arrive before that reach
        // only the superclass.
        if(selectPhotoManager!=null){
            selectPhotoManager.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onResponse(QDRequestParamsInterface params, JsonData response) {
        // Responses to other request types are ignored.
        if(params instanceof  NetConfigs.RequestRegister){
            UserCenterEntity userCenterEntity = QDJsonUtil.Json2Object(response.toString(),UserCenterEntity.class);
            if(userCenterEntity!=null&&userCenterEntity.getMeta().getStatus()==200){
                UserInformation userInformation = new UserInformation().translation(userCenterEntity);
                String userInformationJson = QDJsonUtil.getJsonString(userInformation);
                boolean isSaveCompleted = getUserInformationManager().updateUserInformation(userInformationJson);
                // If saving fails, nothing further happens and no message is shown, so the user
                // stays on this screen.
                if(isSaveCompleted){
                    // The cookie is read back from the manager after saving and handed to
                    // NetConfigs.
                    NetConfigs.getCookie(getUserInformationManager().getUserInformation().getCookie());
                    //设置推送的alias
                    MMServiceCenter.getService(AnalyticsHelper.class).setAlias(RegisterNextStepActivity.this,userInformation.get_alias());
                    // Posts the new user information on the bus for any subscribers.
                    BusProvider.getInstance().post(userInformation);
                    Intent displayMainIntent = new Intent(this,MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing
                    // MainActivity in the task, which includes the registration screens when
                    // MainActivity is below them.
                    displayMainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(displayMainIntent);
                }
            }else if(userCenterEntity!=null){
                displayToast(userCenterEntity.getMeta().getMsg());
            }
        }
    }

    @Override
    protected String getPageTag() {
        return "注册第二步";
    }
}
