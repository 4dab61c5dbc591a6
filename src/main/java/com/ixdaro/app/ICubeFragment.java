/*
 * Callbacks for entering, leaving and returning to a fragment, plus back-press interception.
 */
package com.ixdaro.app;

public interface ICubeFragment {
    void onEnter(Object data);
    void onLeave();
    void onBack();
    void onBackWithData(Object data);
    //是否拦截BackPressed操作
    boolean processBackPressed();
}
