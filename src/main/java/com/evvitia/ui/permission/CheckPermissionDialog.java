/*
 * Shows the first permission prompt for CheckPermissionActivity. On creation it inflates its
 * layout, binds the views and hides the explanation row of each permission already granted. Its
 * next button requests both permissions together under the activity's first request code and then
 * closes itself, leaving the activity to handle the result.
 */
package com.evvitia.ui.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitia.ui.R;

/**
 * 第一个权限申请弹窗
 */

public class CheckPermissionDialog extends Dialog {

    @Bind(R.id.layout_phone)
    ViewGroup mPhoneStateLayout;
    @Bind(R.id.layout_extrenal)
    ViewGroup mExternalLayout;

    private Activity mActivity;

    private boolean mIsPhoneGranted;

    private boolean mIsExternalGranted;


    public CheckPermissionDialog(Context context) {
        super(context, R.style.qd_dialog);
        // A context that is not an Activity throws ClassCastException here. The activity is kept
        // because requestPermissions delivers its result to it.
        mActivity = (Activity) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_check_permission_dialog);
        // Binding must follow setContentView so the binder can find the rows that buildView hides.
        ButterKnife.bind(this);
        buildView();
    }

    private void buildView() {
        // Grants are read when the dialog is created, so a dialog built after a return from
        // settings reflects changes made there.
        int checkReadPhone = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_PHONE_STATE);
        int checkExternal = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (checkReadPhone != PackageManager.PERMISSION_GRANTED) {
            mIsPhoneGranted = false;
        } else {
            mIsPhoneGranted = true;
        }
        if (checkExternal != PackageManager.PERMISSION_GRANTED) {
            mIsExternalGranted = false;
        } else {
            mIsExternalGranted = true;
        }
        // Only rows of granted permissions are hidden; a missing permission keeps the visibility
        // its layout gives it.
        if (mIsPhoneGranted) {
            mPhoneStateLayout.setVisibility(View.GONE);
        }

        if (mIsExternalGranted) {
            mExternalLayout.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_next)
    void nextClick() {
        // The order is fixed because the activity reads phone at index 0 and storage at index 1.
        // Both are requested even if one is already granted.
        ActivityCompat.requestPermissions(mActivity,
                new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                CheckPermissionActivity.FIRST_PERMISSION_REQUEST_CODE);
        dismiss();
    }

}
