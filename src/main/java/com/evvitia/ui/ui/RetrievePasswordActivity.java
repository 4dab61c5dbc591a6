/*
 * Checks that the entered email is non-empty and well formed, then sends a password-retrieval
 * request. It shows the server's message and closes the screen when the status is 200.
 */
package com.evvitia.ui.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvitia.supportlibrary.request.JsonData;
import com.evvitia.ui.QDBaseActivity;
import com.evvitia.ui.R;
import com.evvitia.ui.net.NetConfigs;
import com.evvitia.ui.net.QDRequestParamsInterface;
import com.evvitia.ui.net.entity.BaseEntity;
import com.evvitia.ui.ui.views.TitleBar;
import com.evvitia.ui.util.QDJsonUtil;
import com.evvitia.ui.util.QDUtil;

public class RetrievePasswordActivity extends QDBaseActivity implements View.OnClickListener{

    private EditText editTextRetrievePassword;
    private TextView textViewRetrievePasswordSend;
    private TitleBar viewTitleHeaderBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        initViewRes();
    }

    private void initViewRes(){
        textViewRetrievePasswordSend = (TextView) findViewById(R.id.textViewRetrievePasswordSend);
        editTextRetrievePassword = (EditText) findViewById(R.id.editTextRetrievePassword);
        viewTitleHeaderBar = (TitleBar) findViewById(R.id.viewTitleHeaderBar);
        viewTitleHeaderBar.setTitle(R.string.retrieve_password);
        viewTitleHeaderBar.onBack();
        textViewRetrievePasswordSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.textViewRetrievePasswordSend){
            // The email is not trimmed here, so leading or trailing spaces reach the isEmail
            // check.
            String email=editTextRetrievePassword.getText().toString();
            if(TextUtils.isEmpty(email)==true){
                displayToast(R.string.please_entry_email);
            }else if(!QDUtil.isEmail(email)){
                displayToast(R.string.entry_email_is_wrong);
            }else{
                getRequestManager().requestfindPassword(email);
            }
        }
    }

    @Override
    public void onResponse(QDRequestParamsInterface params, JsonData response) {
        if(params instanceof NetConfigs.RequestfindPassword){
            BaseEntity baseEntity=QDJsonUtil.Json2Object(response.toString(),BaseEntity.class);
            // A null result means the reply could not be converted, and a fixed error toast is
            // shown instead.
            if(baseEntity==null){
                displayToast("服务器错误，请稍后重试");
            }else{
                // The server's message is shown for every parsed reply, whether it reports success
                // or failure. Only status 200 closes the screen.
                displayToast(baseEntity.getMeta().getMsg());
                if(baseEntity.getMeta().getStatus()==200){
                    finish();
                }
            }
        }
    }

    @Override
    protected String getPageTag() {
        // The base class receives this fixed tag for the page.
        return "找回密码";
    }
}
