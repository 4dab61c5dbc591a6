/*
 * Lets the user edit their nickname. The current name arrives through the fragment arguments and
 * is prefilled into the edit box. Tapping done checks the name and sends it as an update request,
 * whose result is handled by the base class callback. Whether editing is allowed comes from the
 * user information manager. When it is not, the box is disabled and the text shows the days count
 * from that manager instead of the usual interval note.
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

import com.evvitia.net.NetConfigs;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.net.entity.UserCenterEntity;
import com.evvitia.ui.R;

public class ChangeNameFragment extends ChangeMessageBaseFragment{

    private static final String EXTRA_DISPLAY_ORIGINAL_CONTENT = "EXTRA_DISPLAY_ORIGINAL_CONTENT";

    @Bind(R.id.editTextNickName)
    EditText editTextNickName;

    @Bind(R.id.txt_done)
    TextView mDoneTxt;

    @Bind(R.id.txt_modify_time)

    TextView txtModifyTime;

    /**
     * Read once in setupViews from the user information manager and consulted by the done button
     * at click time.
     */
    private boolean canChangeName;

    private String originalContent;

    @Override
    protected String getPageTag() {
        return null;
    }

    /**
     * The original name travels in the arguments bundle, so it is restored if the fragment is
     * recreated.
     */
    public static ChangeNameFragment newInstance(String originalContent){
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_DISPLAY_ORIGINAL_CONTENT, originalContent);
        ChangeNameFragment fragment = new ChangeNameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void setupData() {
        super.setupData();
        originalContent = getArguments().getString(EXTRA_DISPLAY_ORIGINAL_CONTENT);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_edit_nickname;
    }

    @Override
    protected void setupViews(View view) {
        ButterKnife.bind(this,view);
        // A null or empty original name shows as an empty box.
        editTextNickName.setText(TextUtils.isEmpty(originalContent)? "": originalContent);
        // Places the cursor at the length of the trimmed text, which is the end of the name when
        // it has no trailing spaces.
        editTextNickName.setSelection(editTextNickName.getText().toString().trim().length());
        mDoneTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String nickName = editTextNickName.getText().toString();
                if (TextUtils.isEmpty(nickName.trim())) {
                    displayToast(R.string.please_entry_nick_name);
                    editTextNickName.requestFocus();
                    return;
                }
                // Length counts the untrimmed text in UTF-16 units, so a 21-character name, spaces
                // included, is rejected.
                if(nickName.length() > 20){
                    displayToast(getString(R.string.register_nickname_too_long));
                    editTextNickName.requestFocus();
                    return;
                }
                // When renaming is not allowed, a tap can pass both checks above and still send
                // nothing.
                if(canChangeName) {
                    EvvitiaCGI.defaultCGI().requestUpdateUserInfo(new NetConfigs.PersonalInfoBuilder()
                            .userName(nickName), UserCenterEntity.class, updateUserInformationCallBack);
                }
            }
        });
        // Assigned after the listener is set, which works because the listener reads the field
        // only when clicked.
        canChangeName = getUserInformationManager().canModifyName();
        if(canChangeName){
            txtModifyTime.setText(R.string.modify_nickname_interval);
        } else {
            // 可用日期
            editTextNickName.setEnabled(false);
            // Greys out the disabled name.
            editTextNickName.setTextColor(0xffb3b3b3);
            txtModifyTime.setText(getString(R.string.modify_nickname_until,getUserInformationManager().getModifyUserInformationDaysCount(0)));
        }
    }

    @OnTextChanged(value = R.id.editTextNickName, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onNickNameChanged(Editable editable) {
        // The activated state only marks a non-empty box; taps are still validated in the click
        // listener.
        mDoneTxt.setActivated(editable.toString().length() > 0);
    }
}
