/*
 * Native module that React pages call for sharing, page control and start-up constants. The two
 * share methods build an ArticleShare from the JS "share" map and give it to the share presenter
 * of the current QDReactActivity. They then show the share dialog on the UI thread, and the
 * result-card variant first tries to render a card image. The page-control methods forward their
 * call, with the caller's pageId, to the EventRNBridge receiver fetched from the bus. getConstants
 * hands JS the screen sizes, server host, night mode and user info.
 */
package com.evvitia.react;

import android.app.Activity;
import android.text.TextUtils;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.evvitia.data.DevConfigManager;
import com.evvitia.data.QDConfigManager;
import com.evvitia.net.model.ArticleShare;
import com.evvitia.ui.base.NativeBaseActivity;
import com.evvitia.ui.share.ShareDialogPresenter;
import com.evvitia.ui.sharecard.ShareCardFileFactory;
import com.ixdaro.util.BusProvider;
import com.ixdaro.util.LocalDisplay;

import java.util.HashMap;
import java.util.Map;

import xyz.velsato.mmanagercenter.MManagerCenter;

public class QDRNButlerBridgeModule extends ReactContextBaseJavaModule {

    public QDRNButlerBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Acts only when the map has "result", "share" and "shareWording" entries and the current
     * activity is a QDReactActivity; otherwise it does nothing. Share text, title, url and image
     * come from "share". The card image is built from the "result" title, content and result_pic,
     * plus the share title, share url and shareWording.
     */
    @ReactMethod
    public void labResultCardShare(String text,final ReadableMap resultCardData){

        if(resultCardData != null && resultCardData instanceof ReadableMap){

            // The HashMap is used only to test that the three keys are present; the values
            // themselves are then read from the ReadableMap.
            HashMap<String, Object> paramsMap = ((ReadableNativeMap)resultCardData).toHashMap();
            if(paramsMap.get("result") != null
                    && paramsMap.get("share") != null && paramsMap.get("shareWording") != null){
                Activity currentActivity =  getCurrentActivity();
                if(currentActivity != null && currentActivity instanceof QDReactActivity){
                    final ShareDialogPresenter shareDialogPresenter = ((QDReactActivity)currentActivity).getShareDialogPresenter();

                    ArticleShare articleShare = new ArticleShare();
                    articleShare.setImage(resultCardData.getMap("share").getString("image"));
                    articleShare.setText(resultCardData.getMap("share").getString("text"));
                    articleShare.setTitle(resultCardData.getMap("share").getString("title"));
                    articleShare.setUrl(resultCardData.getMap("share").getString("url"));
                    // The presenter gets the article data before the dialog is shown, so the
                    // dialog shares this content.
                    shareDialogPresenter.configShareData(articleShare);

                    final Activity activity = currentActivity;
                    // React methods are not called on the main thread, so card rendering and
                    // showing the dialog are posted to the UI thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // The cast holds because QDReactActivity extends NativeBaseActivity,
                            // which the check above guarantees.
                            String cardFilePath = ShareCardFileFactory.getChoiceShareCardFilePath((NativeBaseActivity) activity,
                                    resultCardData.getMap("result").getString("title"),
                                    resultCardData.getMap("result").getString("content"),
                                    resultCardData.getMap("share").getString("title"),
                                    resultCardData.getMap("result").getString("result_pic"),
                                    resultCardData.getMap("share").getString("url"),
                                    resultCardData.getString("shareWording"));
                            // An empty path means no card file was produced, so the plain share
                            // dialog is shown; otherwise the dialog shows the card image.
                            if(TextUtils.isEmpty(cardFilePath)){
                                shareDialogPresenter.show();
                            }else {
                                shareDialogPresenter.showWithImagePath(cardFilePath);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Same share flow as labResultCardShare, but it needs only a "share" map and never renders a
     * card image.
     */
    @ReactMethod
    public void detailToolbarCallShare(String text,final ReadableMap resultCardData){

        if(resultCardData != null && resultCardData instanceof ReadableMap){

            if(resultCardData.getMap("share") != null){
                Activity currentActivity =  getCurrentActivity();
                if(currentActivity != null && currentActivity instanceof QDReactActivity){
                    final ShareDialogPresenter shareDialogPresenter = ((QDReactActivity)currentActivity).getShareDialogPresenter();

                    ArticleShare articleShare = new ArticleShare();
                    articleShare.setImage(resultCardData.getMap("share").getString("image"));
                    articleShare.setText(resultCardData.getMap("share").getString("text"));
                    articleShare.setTitle(resultCardData.getMap("share").getString("title"));
                    articleShare.setUrl(resultCardData.getMap("share").getString("url"));
                    shareDialogPresenter.configShareData(articleShare);

                    final Activity activity = currentActivity;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            shareDialogPresenter.show();
                        }
                    });
                }
            }
        }
    }

    /**
     * This method and the ones below forward a JS call to the EventRNBridge receiver on the bus.
     * pageId is the "identifier" that QDReactActivity put into the launch props. The activity
     * ignores calls whose id is not its own, so only the page that sent the call reacts.
     */
    @ReactMethod
    public void closeMySelf(String pageId) {
        EventRNBridge eventRNBridge = BusProvider.getBus().getReceiver(EventRNBridge.class);
        eventRNBridge.callDismissWithId(pageId);
    }

    /**
     * When close is true, the calling page also finishes after the link is opened through the
     * router.
     */
    @ReactMethod
    public void openDeepLink(String inDeepLink, String pageId, boolean close) {
        EventRNBridge eventRNBridge = BusProvider.getBus().getReceiver(EventRNBridge.class);
        eventRNBridge.callOpenUrl(inDeepLink, pageId, close);
    }

    /**
     * JS reports a module name it cannot render. The matching page then switches to its "appview"
     * URL, or shows a toast and closes when it has no URL.
     */
    @ReactMethod
    public void notExistModule(String moduleName, String pageId) {
        EventRNBridge eventRNBridge = BusProvider.getBus().getReceiver(EventRNBridge.class);
        eventRNBridge.callModuleNotFound(moduleName, pageId);
    }

    @ReactMethod
    public void showWebLoadingView(String pageId) {
        EventRNBridge eventRNBridge = BusProvider.getBus().getReceiver(EventRNBridge.class);
        eventRNBridge.callShowWebLoadingView(pageId);
    }

    @ReactMethod
    public void hideWebLoadingView(String pageId) {
        EventRNBridge eventRNBridge = BusProvider.getBus().getReceiver(EventRNBridge.class);
        eventRNBridge.callHideWebLoadingView(pageId);
    }

    @ReactMethod
    public void showMiddleToastString(String pageId, String message) {
        EventRNBridge eventRNBridge = BusProvider.getBus().getReceiver(EventRNBridge.class);
        eventRNBridge.callToast(pageId, message);
    }

    @ReactMethod
    public void showNormalLoadingView(String pageId) {
        EventRNBridge eventRNBridge = BusProvider.getBus().getReceiver(EventRNBridge.class);
        eventRNBridge.callShowNormalLoadingView(pageId);
    }

    @ReactMethod
    public void hideNormalLoadingView(String pageId) {
        EventRNBridge eventRNBridge = BusProvider.getBus().getReceiver(EventRNBridge.class);
        eventRNBridge.callHideNormalLoadingView(pageId);
    }

    @Override
    public String getName() {
        return "QDRNButlerBridgeModule";
    }

    /**
     * These values are captured when React Native reads the module's constants, so NIGHTMODE and
     * USERINFO are a snapshot. Later login changes reach JS through the QDUserInfoChange event
     * instead. The sizes are LocalDisplay's dp values, and HOST is the server address from
     * DevConfigManager.
     */
    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put("STATUS_BAR_HEIGHT", LocalDisplay.STATUS_BAR_HEIGHT_DP);
        constants.put("SCREEN_HEIGHT", LocalDisplay.SCREEN_HEIGHT_DP);
        constants.put("SCREEN_WIDTH", LocalDisplay.SCREEN_WIDTH_DP);
        constants.put("NAVIGATION_BAR_HEIGHT", LocalDisplay.NAVIGATION_BAR_HEIGHT_DP);
        constants.put("HOST", MManagerCenter.getManager(DevConfigManager.class).getServerIp());
        constants.put("NIGHTMODE", MManagerCenter.getManager(QDConfigManager.class).isNightMode());
        constants.put("USERINFO", MManagerCenter.getManager(QDConfigManager.class).getUserInfo());
        return constants;
    }
}
