/*
 * Hosts one React Native page, or falls back to a web page, when opened through the router with
 * the "moduleName" and "appview" keys. initDatas reads the launch extras and stamps them with an
 * "identifier" taken from this instance. initViews then starts the "AppSetup" React app with those
 * extras and registers for EventRNBridge calls. If there is only a URL it shows a web view
 * instead, and if both keys are missing it finishes. JS bridge calls carry the identifier back,
 * and each handler acts only when that identifier matches this page. Lifecycle, back and menu
 * events go to the React instance manager only while it is set.
 */
package com.evvitia.react;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.evvitia.data.QDConfigManager;
import com.evvitia.ui.QDApplication;
import com.evvitia.ui.R;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.navbar.NavBarView;
import com.evvitia.ui.share.ShareDialogFragment;
import com.evvitia.ui.share.ShareDialogPresenter;
import com.evvitia.ui.webpage.WebToolbarView;
import com.evvitia.ui.webpage.WebViewFragment;
import com.evvitia.ui.webpage.WebViewPresenter;
import com.ixdaro.router.RouterManager;
import com.ixdaro.router.RouterMap;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.ToastUtil;

import xyz.velsato.mmanagercenter.MManagerCenter;
import xyz.velsato.mmbus.annotation.RunThread;
import xyz.velsato.mmbus.annotation.Subscribe;

@RouterMap(key = {"appview", "moduleName"})
public class QDReactActivity extends NativeBaseActivity implements DefaultHardwareBackBtnHandler, EventRNBridge {
    private ReactRootView mReactRootView;
    private ReactInstanceManager mReactInstanceManager;

    private Bundle mParamsBundle;
    private String mModuleName;
    private String mOriginUrl;

    private ShareDialogPresenter mShareDialogPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setSwipeEnabled();
        // Passing null means nothing is restored from an earlier instance, so the page is always
        // rebuilt from the intent extras.
        super.onCreate(null);
        setSwipeAnyWhere(true);
    }

    @Override
    protected int getQDThemeStyle() {
        return getQDConfigManager().isNightMode() ? R.style.BlankNightTheme : R.style.BlankTheme ;
    }

    @Override
    protected void initDatas() {
        super.initDatas();

        mParamsBundle = getIntent().getExtras();
        if(mParamsBundle != null){
            // The identifier is the hex form of this instance's hashCode; for example, a hash of
            // 255 gives "ff". JS gets it in its initial props and sends it back as pageId, and
            // check() recomputes the same string to compare.
            mParamsBundle.putString("identifier", Integer.toHexString(this.hashCode()));
            mModuleName = mParamsBundle.getString("moduleName");
            mOriginUrl = mParamsBundle.getString("appview");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // The page finishes when there are no extras or neither key is set.
        if(mParamsBundle == null || (TextUtils.isEmpty(mModuleName) && TextUtils.isEmpty(mOriginUrl))){
            finish();
        }else {
            // moduleName takes precedence. A page with both keys is rendered by React and keeps
            // "appview" as the fallback used by callModuleNotFound.
            if(TextUtils.isEmpty(mModuleName)) {
                displayWebView(mOriginUrl);
            }else  {
                mReactRootView = new ReactRootView(this);
                mReactInstanceManager = QDApplication.getReactInstanceManager();
                // Every React page uses the application's shared instance manager, and the extras
                // become the initial props of "AppSetup".
                mReactRootView.startReactApplication(mReactInstanceManager, "AppSetup", mParamsBundle);
                if(MManagerCenter.getManager(QDConfigManager.class).isNightMode()){
                    mReactRootView.setBackgroundColor(Color.DKGRAY);
                }else {
                    mReactRootView.setBackgroundColor(Color.WHITE);
                }
                setContentView(mReactRootView);
                // 注册事件监听
                BusProvider.getBus().register(EventRNBridge.class, this);
            }
            // The share presenter is created for both React and web pages, so
            // getShareDialogPresenter returns it once initViews has run without finishing.
            mShareDialogPresenter = new ShareDialogPresenter(ShareDialogFragment.newInstance(getSupportFragmentManager()), null);
        }
    }

    // This flag makes the web view switch happen at most once per activity, so a repeated fallback
    // cannot add a second fragment.
    private boolean forbidDisplayWebView = false;
    private void displayWebView(String inUrl){
        if(!forbidDisplayWebView){
            forbidDisplayWebView = true;
            // React is torn down before the content is swapped: the root view is detached and the
            // app is asked to release the shared manager. The field is then set to null so that
            // later pause, resume, back and menu handling skip React.
            if(null != mReactInstanceManager){
                if(null != mReactRootView) {
                    mReactInstanceManager.detachRootView(mReactRootView);
                }
                QDApplication.tryDestoryReactInstanceManager();
                mReactInstanceManager = null;
            }
            if(null != mReactRootView) {
                mReactRootView = null;
            }

            setContentView(R.layout.activity_webview);

            NavBarView navBarView = (NavBarView) findViewById(R.id.webview_navbar);
            navBarView.setVisibility(View.GONE);

            WebToolbarView webToolbarView = (WebToolbarView) findViewById(R.id.webview_toolbar);
            WebViewFragment webViewFragment = WebViewFragment.newInstance();

            WebViewPresenter webViewPresenter = WebViewPresenter.newInstance(webViewFragment, webToolbarView);
            // The presenter is linked to its fragment and toolbar and given the URL before the
            // fragment is added to R.id.container.
            webViewPresenter.configUrl(inUrl);

            getSupportFragmentManager().beginTransaction().add(R.id.container, webViewFragment).commit();
        }
    }


    // QDRNButlerBridgeModule calls this to share from a React page. It returns null until
    // initViews has created the presenter.
    public ShareDialogPresenter getShareDialogPresenter(){
        return mShareDialogPresenter;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The pause is forwarded only while React hosts the page; after the web fallback the field
        // is null.
        if(mReactInstanceManager != null){
            mReactInstanceManager.onHostPause(this);
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(mReactInstanceManager != null){
            mReactInstanceManager.onHostResume(this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the bus ensures no further bridge calls reach this destroyed page.
        BusProvider.getBus().unregister(this);
        if(mReactInstanceManager != null){
            if(mReactRootView != null){
                mReactInstanceManager.detachRootView(mReactRootView);
            }
            // The shared manager is released only after this page's root view has been detached
            // from it.
            QDApplication.tryDestoryReactInstanceManager();
        }
    }

    @Override
    public void onBackPressed() {
        // React gets the first chance to handle back. If JS does not consume it, React calls
        // invokeDefaultOnBackPressed, which performs the normal back.
        if(mReactInstanceManager != null){
            mReactInstanceManager.onBackPressed();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens React's developer options only while React hosts the page, and the
        // event is then consumed.
        if(keyCode == KeyEvent.KEYCODE_MENU && mReactInstanceManager != null){
            mReactInstanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // This calls the superclass directly, because going through onBackPressed would hand the
        // press back to React again.
        super.onBackPressed();
    }

    @Override
    protected String getPageTag() {
        return "QDReactActivity";
    }

    // Each bus handler below runs on the main thread, as its annotation requests, and starts with
    // check() so a call meant for another page is ignored.
    @Subscribe(runThread = RunThread.MAIN)
    @Override
    public void callDismissWithId(String inIdentifer) {
        if(check(inIdentifer))
            finish();
    }

    @Subscribe(runThread = RunThread.MAIN)
    @Override
    public void callOpenUrl(String inUrl, String inIdentifer, boolean inHiddenSelf) {
        if(check(inIdentifer)) {
            RouterManager.open(this, inUrl);
            if(inHiddenSelf){
                finish();
            }
        }
    }

    @Subscribe(runThread = RunThread.MAIN)
    @Override
    public void callModuleNotFound(String moduleName, String inIdentifer) {
        if(check(inIdentifer)) {
            // This acts only when the missing module is this page's own module. It then leaves the
            // bus, so later bridge calls are ignored. With no fallback URL it shows a toast and
            // finishes; otherwise it switches to the web view of "appview".
            if(!TextUtils.isEmpty(mModuleName) && !TextUtils.isEmpty(moduleName) && moduleName.equals(mModuleName)){
                BusProvider.getBus().unregister(this);
                if(TextUtils.isEmpty(mOriginUrl)){
                    ToastUtil.showToast("数据错误");
                    finish();
                }else {
                    displayWebView(mOriginUrl);
                }
            }
        }
    }

    @Subscribe(runThread = RunThread.MAIN)
    @Override
    public void callShowWebLoadingView(String inIdentifer) {
        if(check(inIdentifer)) {
            showPenLoadingView();
        }
    }

    @Subscribe(runThread = RunThread.MAIN)
    @Override
    public void callHideWebLoadingView(String inIdentifer) {
        if(check(inIdentifer)) {
            dismissPenLoadingView();
        }
    }

    @Subscribe(runThread = RunThread.MAIN)
    @Override
    public void callToast(String inIdentifer, String message) {
        if(check(inIdentifer)) {
            displayToast(message);
        }
    }

    @Subscribe(runThread = RunThread.MAIN)
    @Override
    public void callShowNormalLoadingView(String inIdentifer) {
        if(check(inIdentifer)) {
            showLoadingView();
        }
    }

    @Subscribe(runThread = RunThread.MAIN)
    @Override
    public void callHideNormalLoadingView(String inIdentifer) {
        if(check(inIdentifer)) {
            dismissLoadingView();
        }
    }

    // Returns true only for a non-null id equal to this instance's hex hash, for example "ff" for
    // a hash of 255. A null id or another page's id returns false.
    private boolean check(String inIdentifer){
        return  inIdentifer != null && inIdentifer.equals(Integer.toHexString(this.hashCode()));
    }
}
