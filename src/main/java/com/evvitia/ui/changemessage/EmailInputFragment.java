/*
 * Collects an email address for password retrieval. An optional address from the arguments
 * prefills the box, and the top bar is set to the retrieve-password title with its right item
 * hidden. Tapping done validates the address and sends a find-password request. A successful reply
 * with metadata shows a tip toast and closes the host activity, while a failed one shows the
 * request error.
 */
package com.evvitia.ui.changemessage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.evvitia.controller.NetworkStatusManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.ui.R;
import com.evvitia.util.QDUtil;
import com.ixdaro.network.QDNetWorkCallBack;
import com.ixdaro.network.request.ReqEntity;
import com.ixdaro.network.response.RespBaseMeta;
import com.ixdaro.network.response.RespEntity;
import com.ixdaro.network.response.RespError;
import com.ixdaro.util.ToastUtil;

public class EmailInputFragment extends ChangeMessageBaseFragment{

    private static final String EXTRA_EMAIL = "EXTRA_EMAIL";

    @Bind(R.id.edit_email)
    EditText mEmailEdit;

    @Bind(R.id.txt_done)
    TextView mNextTxt;

    private String mEmail;

    @Override
    protected String getPageTag() {
        return null;
    }

    /**
     * The address is optional; a null or empty value leaves the box empty in setupViews.
     */
    public static EmailInputFragment retrievePwdInstance(String email){
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_EMAIL,email);
        EmailInputFragment emailInputFragment = new EmailInputFragment();
        emailInputFragment.setArguments(bundle);
        return emailInputFragment;
    }

    @Override
    protected void setupData() {
        super.setupData();
        mEmail = getArguments().getString(EXTRA_EMAIL);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_email_input_layout;
    }

    @OnTextChanged(value = R.id.edit_email,callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onEmailChanged(Editable editable){
        // Only the look of the done text changes here; retrievePwd still checks the input on every
        // tap.
        mNextTxt.setActivated(editable.toString().length()>0);
    }

    @Override
    protected void setupViews(View view) {
        ButterKnife.bind(this,view);
        setTitle(getString(R.string.retrieve_password));
        hiddenRight(true);
        if(!TextUtils.isEmpty(mEmail)){
            mEmailEdit.setText(mEmail);
        }
        mNextTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                retrievePwd();
            }
        });
    }

    private void retrievePwd(){
        String email = mEmailEdit.getText().toString();
        // The empty test uses the untrimmed text, so an all-space entry falls through to the
        // format check in QDUtil.isEmail.
        if(TextUtils.isEmpty(email)){
            displayToast(R.string.please_entry_email);
            return;
        }
        if(!QDUtil.isEmail(email)){
            displayToast(R.string.entry_email_is_wrong);
            return;
        }
        // Uses its own callback instead of the shared user-info one, since the reply is a plain
        // RespBaseMeta with no user data to save.
        EvvitiaCGI.defaultCGI().requestfindPassword(email,RespBaseMeta.class,new QDNetWorkCallBack<RespBaseMeta>() {
            @Override
            public boolean onStart() {
                if(MManagerCenter.getManager(NetworkStatusManager.class).isNetworkAvailable()){
                    return true;
                }
                return false;
            }

            @Override
            public void onSuccess(ReqEntity<RespBaseMeta> request, RespEntity<RespBaseMeta> response) {
                // A reply without metadata ends the request silently, with the screen still open.
                if(response.getResponseMeta() != null){
                    displayToast(R.string.retrieve_pwd_email_tip);
                    getContext().finish();
                }
            }

            @Override
            public void onFail(ReqEntity<RespBaseMeta> request, RespError error) {
                ToastUtil.showRequestErrorMsg(error);
            }

            @Override
            public void onFinish() {

            }
        }).setRequestInvoker(this);
    }
}
