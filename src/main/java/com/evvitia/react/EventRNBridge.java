package com.evvitia.react;

/**
 * Events the React Native bridge posts on the bus. Each carries an access id, so only the page
 * whose identifier matches acts on it.
 */
public interface EventRNBridge {
    // 关闭页面
    void callDismissWithId(String accessId);

    // 打开 URL
    void callOpenUrl(String url, String accessId, boolean hiddenSelf);


    // 未找到相关模块
    void callModuleNotFound(String moduleName, String accessId);

    // 显示 Web 网页 Loading
    void callShowWebLoadingView(String accessId);

    // 隐藏 Web 网页 Loading
    void callHideWebLoadingView(String accessId);

    // 显示 ToastMessage
    void callToast(String accessId, String message);

    // 显示普通 Loading
    void callShowNormalLoadingView(String accessId);

    // 隐藏普通 Loading
    void callHideNormalLoadingView(String accessId);
}
