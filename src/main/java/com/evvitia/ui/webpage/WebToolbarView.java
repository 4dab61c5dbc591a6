/*
 * Toolbar widget that inflates its layout into itself and forwards each button click to its
 * presenter. Clicks are ignored until a presenter has been set.
 */
package com.evvitia.ui.webpage;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evvitia.ui.R;

public class WebToolbarView extends FrameLayout implements WebToolbarContract.View{

    private WebToolbarContract.Presenter mPresenter;

    public WebToolbarView(Context context) {
        this(context,null);
    }

    public WebToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebToolbarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout to the widget; binding then wires
        // the annotated click methods below.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_webtoolbar,this));
    }

    @Override
    public void setPresenter(WebToolbarContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    /**
     * Counts as destroyed only when the context is an Activity that reports itself destroyed; any
     * other context counts as alive.
     */
    @Override
    public boolean isViewDestroyed() {
        Context context = this.getContext();
        if (context != null && context instanceof Activity && ((Activity) context).isDestroyed()) {
            return true;
        }
        return false;
    }

    @OnClick(R.id.webview_closebtn)
    public void onCloseClick() {
        // Each handler checks for null because clicks can come before setPresenter.
        if(mPresenter!=null) mPresenter.onClose();
    }

    @OnClick(R.id.webview_prebtn)
    public void onGoBackClick() {
        if(mPresenter!=null) mPresenter.onGoBack();
    }

    @OnClick(R.id.webview_refreshbtn)
    public void onReloadClick() {
        if(mPresenter!=null) mPresenter.onReload();
    }

    @OnClick(R.id.webview_nextbtn)
    public void onGoForwardClick() {
        if(mPresenter!=null) mPresenter.onGoForward();
    }

    @OnClick(R.id.webview_sharebtn)
    public void onShareClick() {
        if(mPresenter!=null) mPresenter.onShare();
    }


}
