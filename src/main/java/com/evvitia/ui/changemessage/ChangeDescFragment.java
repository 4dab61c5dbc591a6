/*
 * Screen for editing the user's personal description. The current text arrives as a fragment
 * argument and is placed in the editor with the cursor at its end, and a label shows how many of
 * 34 characters remain. Tapping done sends a non-empty description to the server through
 * EvvitiaCGI, with updateUserInformationCallBack from the parent class; an empty one brings a
 * toast and refocuses the editor.
 */
package com.evvitia.ui.changemessage;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.net.NetConfigs;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.UserCenterEntity;
import com.evvitia.ui.R;

/**
 * 资料修改--修改简介
 */
public class ChangeDescFragment extends ChangeMessageBaseFragment {


    private String originalContent;
    @Bind(R.id.editTextPersonalDescription) EditText mDescEdit;
    @Bind(R.id.textViewPErsonalDEscriptionAvailableCharNum) TextView mAvailableCharNum;
    @Bind(R.id.txt_done) TextView mDoneTxt;

    private static final String EXTRA_DISPLAY_ORIGINAL_CONTENT = "EXTRA_DISPLAY_ORIGINAL_CONTENT";

    /**
     * Stores the current description in the arguments, which the platform restores when the
     * fragment is recreated.
     */
    public static ChangeDescFragment newInstance(String originalContent) {
        ChangeDescFragment fragment = new ChangeDescFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_DISPLAY_ORIGINAL_CONTENT, originalContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void setupViews(View view) {
        ButterKnife.bind(this,view);
        editDescription();
        //完成修改
        mDoneTxt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //通知服务器修改简介
                String desc = mDescEdit.getText().toString();
                if (TextUtils.isEmpty(desc)) {
                    displayToast(R.string.please_entry_description);
                    mDescEdit.requestFocus();
                } else {
                    // The builder carries only the description field, and the response is parsed
                    // as UserCenterEntity.
                    EvvitiaCGI.defaultCGI().requestUpdateUserInfo(new NetConfigs.PersonalInfoBuilder().description(desc),UserCenterEntity.class,updateUserInformationCallBack)
                            .setRequestInvoker(this);
                }
            }
        });
    }
    @Override
    protected void setupData() {
        super.setupData();
        Bundle bundle = getArguments();
        // onCreateView calls setupData before setupViews, so originalContent is set by the time
        // editDescription reads it.
        originalContent = bundle.getString(EXTRA_DISPLAY_ORIGINAL_CONTENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_edit_description;
    }

    @Override
    protected String getPageTag() {
        return null;
    }

    /*
        编辑器初始化
     */
    private void editDescription() {
        // A null or empty argument becomes an empty string, so the length arithmetic below always
        // has a value.
        String des = TextUtils.isEmpty(originalContent) ? "" : originalContent;
        mDescEdit.setText(des);
        //将光标移到文字尾部
        mDescEdit.setSelection(mDescEdit.getText().toString().trim().length());
        // 获取Edittext的可用长度
        mAvailableCharNum.setText(String.format(getString(R.string.you_can_also_enter), (""+ (34 - des.length()))));
        mDescEdit.addTextChangedListener(new TextWatcher() {
            CharSequence temp;
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                temp = s;
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remaining count is 34 minus the current length. For example, 10 characters shows
                // 24; past 34 the number goes negative, since nothing here cuts the text.
                mAvailableCharNum.setText(String.format(getString(R.string.you_can_also_enter), (""+ (34 - s.length()))));
            }
            public void afterTextChanged(Editable s) {
                // temp holds the sequence seen in beforeTextChanged; when it is longer than 34 the
                // user gets the word-limit toast.
                if (temp.length() > 34) {
                    displayToast(R.string.word_limits);
                }
            }
        });
    }
}
