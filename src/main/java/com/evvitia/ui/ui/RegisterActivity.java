/*
 * Runs the first registration step: it collects an email and a password, checks them on the
 * device, and sends them to the server. A 200 status opens the second step and passes both values
 * along. Text watchers give each input a golden border while it holds text and a gray one when it
 * is empty, using the day or night drawable that the config manager selects. An eye button
 * switches the password between masked and plain text. nextStep stores the checked values in
 * fields, so onResponse forwards exactly what was sent.
 */
package com.evvitia.ui.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.supportlibrary.util.QLog;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.BaseEntity;
import com.evvitia.ui.ui.views.TitleBar;
import com.evvitia.ui.util.QDJsonUtil;
import com.evvitia.ui.util.QDUtil;

public class RegisterActivity extends QDBaseActivity implements View.OnClickListener{

    private LinearLayout linearLayoutRegisterPwd;
    private EditText editTextRegisterPassword;
    private EditText editTextRegisterEmail;

    private ImageButton imageViewRegisterPwdVisiable;
    private TextView textViewRegisterNextStep;
    private TextView textViewRegisterDisclaimer;
    private TitleBar viewTitleHeaderBar;

    /**
     * False means the password is masked. Each tap on the eye button flips it, and the button's
     * selected state follows it.
     */
    private boolean mPwdDisplayFlg = false;

    /**
     * nextStep sets these two fields just before the request, and onResponse reads them
     * afterwards. They hold the values of the last request sent, not the current text in the
     * fields.
     */
    private String email = "";
    private String password = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViewRes();
    }

    private void initViewRes(){
        linearLayoutRegisterPwd = (LinearLayout) findViewById(R.id.linearLayoutRegisterPwd);
        textViewRegisterNextStep = (TextView) findViewById(R.id.textViewRegisterNextStep);
        textViewRegisterDisclaimer = (TextView) findViewById(R.id.textViewRegisterDisclaimer);
        imageViewRegisterPwdVisiable = (ImageButton) findViewById(R.id.imageViewRegisterPwdVisiable);
        editTextRegisterPassword = (EditText) findViewById(R.id.editTextRegisterPassword);
        editTextRegisterEmail = (EditText) findViewById(R.id.editTextRegisterEmail);
        textViewRegisterNextStep.setOnClickListener(this);
        imageViewRegisterPwdVisiable.setOnClickListener(this);
        textViewRegisterDisclaimer.setOnClickListener(this);

        viewTitleHeaderBar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
        viewTitleHeaderBar.setTitle(R.string.register);
        viewTitleHeaderBar.onBack();
        editTextRegisterEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The border is checked again after every edit. For example, deleting the last
                // character switches it from golden back to gray.
                if(editTextRegisterEmail.getText().toString().length() > 0){
                    if(getQDConfigManager().isNightMode()){
                        editTextRegisterEmail.setBackgroundResource(R.drawable.golden_border_background_night);
                    }else{
                        editTextRegisterEmail.setBackgroundResource(R.drawable.golden_border_background_day);
                    }
                }else{
                    if(getQDConfigManager().isNightMode()){
                        editTextRegisterEmail.setBackgroundResource(R.drawable.gray_border_background_night);
                    }else{
                        editTextRegisterEmail.setBackgroundResource(R.drawable.gray_border_background_day);
                    }
                }

            }
        });
        editTextRegisterPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The password border goes on the surrounding layout rather than on the EditText,
                // so the eye button inside that layout sits within the same border.
                if(editTextRegisterPassword.getText().toString().length() > 0){
                    if(getQDConfigManager().isNightMode()){
                        linearLayoutRegisterPwd.setBackgroundResource(R.drawable.golden_border_background_night);
                    }else{
                        linearLayoutRegisterPwd.setBackgroundResource(R.drawable.golden_border_background_day);
                    }
                }else{
                    if(getQDConfigManager().isNightMode()){
                        linearLayoutRegisterPwd.setBackgroundResource(R.drawable.gray_border_background_night);
                    }else{
                        linearLayoutRegisterPwd.setBackgroundResource(R.drawable.gray_border_background_day);
                    }
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The click is routed by view id. initViewRes registers this activity as the listener on
        // exactly these three views.
        switch (id){
            case R.id.textViewRegisterNextStep:
                nextStep();
                break;
            case R.id.imageViewRegisterPwdVisiable:
                isPasswordVisiable();
                break;
            case  R.id.textViewRegisterDisclaimer:
                displayAgreement();
                break;
            default:break;
        }
    }

    private void displayAgreement(){
        Intent intent =new Intent(this,WebViewActivity.class);
        // The agreement page opens in the web view activity, with its address passed under the
        // "EXTRA_WEBVIEW_URL" extra.
        intent.putExtra("EXTRA_WEBVIEW_URL","http://www.news.example/app//users/agreement");
        startActivity(intent);
    }

    private void isPasswordVisiable(){
        // 设置密码显示或隐藏
        if (!mPwdDisplayFlg) {
            // HideReturnsTransformationMethod shows the characters as typed, and
            // PasswordTransformationMethod masks them.
            editTextRegisterPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            editTextRegisterPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        mPwdDisplayFlg = !mPwdDisplayFlg;
        editTextRegisterPassword.postInvalidate();
        //切换后将EditText光标置于末尾
        CharSequence charSequence = editTextRegisterPassword.getText();
        // The cast holds because an EditText's text is an Editable, and Editable extends
        // Spannable.
        Spannable spanText = (Spannable) charSequence;
        Selection.setSelection(spanText, charSequence.length());
        // The selected state is true while the password is shown in plain text.
        imageViewRegisterPwdVisiable.setSelected(mPwdDisplayFlg);
    }

    private void nextStep(){
        // The email is trimmed but the password is not. Spaces around the password are kept and
        // count toward its length.
        email=editTextRegisterEmail.getText().toString().trim();
        if(TextUtils.isEmpty(email)){
            displayToast(R.string.please_entry_email);
        }else if(!QDUtil.isEmail(email)){
            displayToast(R.string.entry_email_is_wrong);
        }else{
            password = editTextRegisterPassword.getText().toString();
            if(TextUtils.isEmpty(password)){
                displayToast(R.string.please_entry_password);
            }else if(password.length()<8){
                displayToast(R.string.entry_password_is_wrong);
            }else{
                // The server's reply comes back through onResponse.
                getRequestManager().requestRegisterFirstStep(email,password);
            }
        }
    }

    @Override
    public void onResponse(QDRequestParamsInterface params, JsonData response) {
        // Responses to other request types are ignored.
        if(params instanceof NetConfigs.RequestRegisterFirstStep){
            QLog.json(response.toString());
            BaseEntity baseEntity= QDJsonUtil.Json2Object(response.toString(),BaseEntity.class);
            // Only status 200 moves on to the next step. Any other parsed status shows the
            // server's message, and a reply that parses to null shows nothing.
            if(baseEntity!=null&&baseEntity.getMeta().getStatus()==200){
                Intent intent=new Intent(this,RegisterNextStepActivity.class);
                intent.putExtra(RegisterNextStepActivity.KEY_REGISTER_EMAIL,email);
                intent.putExtra(RegisterNextStepActivity.KEY_REGISTER_PASSWORD,password);
                startActivity(intent);
            }else if(baseEntity!=null){
                displayToast(baseEntity.getMeta().getMsg());
            }
        }
    }

    @Override
    protected String getPageTag() {
        // The base class receives this fixed tag for the page.
        return "注册";
    }
}
