package com.evvitia.ui.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Dialog fragment built the same way as QDBaseFragment: setupData, then the layout from
 * getLayoutId, then setupViews.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists here, so setupData can configure its window.
        setupData();
        View view = inflater.inflate(getLayoutId(), container, false);
        setupViews(view);
        return view;
    }

    /**
     * True while the dialog is not attached, or its activity is finishing or destroyed.
     */
    public boolean isViewDestroyed() {
        Activity activity = getActivity();
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /*提供不同的布局文件ID，加载具体的布局UI*/
    protected abstract int getLayoutId();

    /**
     * 配置窗口及数据，在布局加载之前调用
     */
    protected abstract void setupData();

    /*处理业务功能、显示及操作*/
    protected abstract void setupViews(View view);
}
