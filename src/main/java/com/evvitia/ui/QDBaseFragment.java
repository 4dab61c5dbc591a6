/*
 * Base fragment that inflates its layout once, keeps that view across view re-creation, and ties
 * event bus registration and analytics page tracking to the fragment lifecycle.
 */
package com.evvitia.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvitia.util.AnalyticsHelper;
import com.ixdaro.app.CubeFragment;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.ToastUtil;

import xyz.velsato.mmanagercenter.MManagerCenter;

public abstract class QDBaseFragment extends CubeFragment {
    private View contentView = null;
    protected final String QDTAG = this.getClass().getSimpleName();

    protected abstract int getLayoutId();

    protected abstract void setupViews(View _RootView);

    protected abstract void setupData();

    protected abstract String getPageTag();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // onCreateView is overridden below and does not call this method.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BusProvider.getInstance().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached, so setupViews runs once per fragment instance while
        // setupData runs on every view re-creation.
        if (contentView == null) {
            contentView = inflater.inflate(getLayoutId(), container, false);
            setupViews(contentView);
        }
        setupData();
        return contentView;
    }

    @Override
    public QDBaseActivity getContext() {
        // Assumes the host is a QDBaseActivity; any other host makes this cast throw
        // ClassCastException.
        return (QDBaseActivity) super.getContext();
    }

    @Override
    public void onResume() {
        super.onResume();
        MManagerCenter.getManager(AnalyticsHelper.class).onPageStart(this, getPageTag());
    }

    @Override
    public void onPause() {
        MManagerCenter.getManager(AnalyticsHelper.class).onPageEnd(this, getPageTag());
        super.onPause();
    }

    @Override
    public void onDestroy() {
        BusProvider.getInstance().unregister(this);
        super.onDestroy();
    }

    /**
     * Detaches the cached view from its container so the next onCreateView can hand it to a new
     * parent, since a view may have only one parent.
     */
    @Override
    public void onDestroyView() {
        ((ViewGroup) contentView.getParent()).removeView(contentView);
        super.onDestroyView();
    }

    public void displayToast(String toastConetnt) {
        ToastUtil.showToast(getContext(), toastConetnt);
    }

    public void displayToast(int toastConetntRes) {
        ToastUtil.showToast(getContext(), toastConetntRes);
    }
}
