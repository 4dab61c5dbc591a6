// Shared page helpers of the app's article pages (served for assets/app3/common*.js).
// evvitia.bridge(fn) runs fn with the bridge once webviewjavascriptbridge.js has loaded.
(function () {
    var evvitia = window.evvitia = window.evvitia || {};
    evvitia.bridge = function (fn) {
        if (window.WebViewJavascriptBridge) {
            fn(window.WebViewJavascriptBridge);
        } else {
            document.addEventListener('WebViewJavascriptBridgeReady', function () {
                fn(window.WebViewJavascriptBridge);
            }, false);
        }
    };
    evvitia.ready = function (fn) {
        if (document.readyState !== 'loading') {
            fn();
        } else {
            document.addEventListener('DOMContentLoaded', fn, false);
        }
    };
})();
