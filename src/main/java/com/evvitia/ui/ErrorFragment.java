/*
 * Fragment that shows a network-error page. Its ErrorView reload action calls load on the hosting
 * activity, mActivity, so the activity can try its content again.
 */
package com.evvitia.ui;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.evvitia.ui.base.QDBaseFragment;
import com.evvitia.widget.ErrorView;

public class ErrorFragment extends QDBaseFragment {
    @Bind(R.id.error_view)
    ErrorView mErrorView;

    @Override
    protected void setupViews(View parent) {
        // Binding must come before the listener setup, because mErrorView is null until
        // ButterKnife.bind fills it from parent.
        ButterKnife.bind(this, parent);
        mErrorView.setOnReloadListener(new ErrorView.OnReLoadListener() {
            @Override
            public void onReload() {
                mActivity.load();
            }
        });
    }

    @Override
    protected void setupData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.error_fragment_layout;
    }

    @Override
    protected String getPageTag() {
        return "网络错误页面";
    }
}
