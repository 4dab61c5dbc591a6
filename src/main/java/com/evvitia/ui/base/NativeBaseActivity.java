/*
 * Base for the app's native screens: it hides the action bar, applies the day or night theme and
 * the status bar color, and supplies the loading indicators and toasts that IBaseActivity
 * requires. In night mode it lays a mask view over the window through WindowManager. mIsAddedView
 * records whether that mask exists, and initNightView, removeNightView and onDestroy check it
 * before touching mNightView. Loading indicators are created lazily and kept in fields, so
 * onDestroy dismisses and releases each one before it cancels the network requests tied to this
 * activity.
 */
package com.evvitia.ui.base;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.evvitia.controller.QDConfigManager;
import com.evvitia.controller.UserInformationManager;
import com.evvitia.frame.mmanagercenter.MManagerCenter;
import com.evvitia.net.EvvitiaCGI;
import com.evvitia.ui.LauncherActivity;
import com.evvitia.ui.R;
import com.evvitia.util.StatusBarUtil;
import com.evvitia.widget.dialog.PenLoadingView;
import com.evvitia.widget.dialog.QDLoadingView;
import com.ixdaro.util.ToastUtil;

public abstract class NativeBaseActivity extends QBaseActivity implements IBaseActivity {
    /**
     * Created on the first showLoadingView and reused afterwards; released only in onDestroy.
     */
    private QDLoadingView qdLoadingView;

    /**
     * True only while mNightView is attached to the window; it stops a second add and stops
     * removal of a view that was never added.
     */
    protected boolean mIsAddedView;
    private WindowManager mWindowManager = null;
    protected View mNightView = null;
    private PenLoadingView mPenLoadingView;
    private WindowManager.LayoutParams mNightViewParam;


    /**
     * Single ProgressDialog reused by every showLoadingMsg call; only its message changes.
     */
    private ProgressDialog loadingDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform action bar is hidden first, before super.onCreate does the base setup.
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        super.onCreate(savedInstanceState);
        // The mask only gets its color if initNightView actually added it; a subclass returning
        // true from nightWindowForbid leaves mIsAddedView false and skips this.
        if (getQDConfigManager().isNightMode()) {
            initNightView();
            if (mIsAddedView) {
                mNightView.setBackgroundResource(R.color.night_mask);
            }
        }
        // Compared by simple class name only, so the package of the class plays no part in the
        // match.
        if (!getClass().getSimpleName().equals(LauncherActivity.class.getSimpleName())){
            //第一个启动页,不需要改变状态栏
            StatusBarUtil.setWindowStatusBarWithDefaultColor(this);
        }
    }



    @Override
    protected void onDestroy() {
        // removeViewImmediate detaches the mask synchronously, before super.onDestroy tears down
        // the activity's window.
        if (mIsAddedView) {
            mWindowManager.removeViewImmediate(mNightView);
            mWindowManager = null;
            mNightView = null;
        }
        if (qdLoadingView != null) {
            qdLoadingView.clear();
            qdLoadingView = null;
        }
        // The pen loader is dismissed before it is cleared, so its dialog is off screen before the
        // reference is dropped.
        if (mPenLoadingView != null) {
            mPenLoadingView.dismiss();
            mPenLoadingView.clear();
            mPenLoadingView = null;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
        // Asks the shared network client to cancel the requests tied to this activity before the
        // base teardown runs.
        EvvitiaCGI.defaultCGI().cancelCurrentActivityRequest(this);
        super.onDestroy();
    }

    @Override
    public void setTheme(int resId) {
        // The requested resId is ignored: the theme is always the night or day style from
        // getQDThemeStyle, so the look follows the night-mode setting when the screen is created.
        super.setTheme(getQDThemeStyle());
    }


    protected int getQDThemeStyle() {
        return getQDConfigManager().isNightMode() ? R.style.QDNightTheme : R.style.QDDayTheme;
    }


    /**
     * Builds a full-window overlay of application type that cannot take focus or touches, so input
     * still reaches the screen below; on Lollipop and later it also gets the flag for drawing
     * system bar backgrounds.
     */
    protected void initNightView() {
        if (!mIsAddedView && !nightWindowForbid()) {
            int windowFlags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

            if(android.os.Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP) {
                windowFlags = windowFlags|WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS;
            }
            mNightViewParam = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    windowFlags,
                    PixelFormat.TRANSPARENT);
            mWindowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            mNightView = new View(this);
            mWindowManager.addView(mNightView, mNightViewParam);
            mIsAddedView = true;
        }
    }

    /**
     * Subclasses return true to keep the night mask off their screen.
     */
    protected boolean nightWindowForbid() {
        return false;
    }

    /**
     * Resets mIsAddedView so that a later initNightView call can add a fresh mask.
     */
    protected void removeNightView() {
        if (!mIsAddedView) {
            return;
        }
        mWindowManager.removeView(mNightView);
        mNightView = null;
        mIsAddedView = false;
    }


    @Override
    public Resources getResources() {// 禁止app字体大小跟随系统字体大小调节
        // Runs on every getResources call: the configuration is reset to defaults, which sets the
        // font scale to 1.0, and is pushed into the Resources before they are returned.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }



    @Override
    public QDConfigManager getQDConfigManager() {
        return MManagerCenter.getManager(QDConfigManager.class);
    }

    @Override
    public UserInformationManager getUserInformationManager() {
        return MManagerCenter.getManager(UserInformationManager.class);
    }

    @Override
    public void displayToast(String content) {
        ToastUtil.showToast(this,content);
    }


    @Override
    public void displayToast(int resId) {
        ToastUtil.showToast(this,resId);
    }

    @Override
    public void showLoadingView() {
        // Works only on the main thread and while the activity is alive; any exception from the
        // dialog is printed and swallowed instead of reaching the caller.
        try {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                //非主线程时不执行此操作
                return;
            }
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (qdLoadingView == null){
                qdLoadingView = new QDLoadingView(this);
            }
            // The night flag is reapplied on every show, so a reused loader follows a night-mode
            // change.
            qdLoadingView.isNightModeChange(getQDConfigManager().isNightMode());
            qdLoadingView.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void dismissLoadingView(){
        try {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                //非主线程时不执行此操作
                return;
            }
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (qdLoadingView != null && qdLoadingView.isShowing()&&!isFinishing()) {
                qdLoadingView.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike showLoadingView, this does not check isFinishing or isDestroyed, and it only shows
     * the loader when it is not already visible.
     */
    @Override
    public void showPenLoadingView() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            //非主线程时不执行此操作
            return;
        }
        if (mPenLoadingView == null) {
            mPenLoadingView = new PenLoadingView(this);
        }
        if (!mPenLoadingView.isShowing()) {
            mPenLoadingView.isNightModeChange(getQDConfigManager().isNightMode());
            mPenLoadingView.show();
        }
    }
    @Override
    public void dismissPenLoadingView() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            //非主线程时不执行此操作
            return;
        }
        if (isFinishing() || isDestroyed()) {
            return;
        }
        // The loader is dropped after dismissing, so the next showPenLoadingView builds a new one.
        if (mPenLoadingView!=null&&mPenLoadingView.isShowing()&&!isFinishing()){
            mPenLoadingView.dismiss();
            mPenLoadingView.clear();
            mPenLoadingView=null;
        }
    }

    /**
     * Chains to the int overload with the default loading string, which resolves the resource to
     * text for the String overload.
     */
    @Override
    public void showLoadingMsg() {
        showLoadingMsg(R.string.loading);
    }

    @Override
    public void showLoadingMsg(int resId) {
        showLoadingMsg(getText(resId).toString());
    }

    @Override
    public void showLoadingMsg(String msg) {
        if(loadingDialog == null){
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    /**
     * The dialog is kept for reuse; onDestroy dismisses it and drops the reference.
     */
    @Override
    public void dismissLoadingMsg() {
        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }
}
