// Article page script (served for assets/app3/articles/show*.js): tells the app the page is ready,
// opens the image viewer on an image tap, and follows the app's font size and night mode calls.
(function () {
    function withBridge(fn) {
        if (window.WebViewJavascriptBridge) {
            fn(window.WebViewJavascriptBridge);
        } else {
            document.addEventListener('WebViewJavascriptBridgeReady', function () {
                fn(window.WebViewJavascriptBridge);
            }, false);
        }
    }

    function onReady(fn) {
        if (document.readyState !== 'loading') {
            fn();
        } else {
            document.addEventListener('DOMContentLoaded', fn, false);
        }
    }

    onReady(function () {
        withBridge(function (bridge) {
            var detail = document.querySelector('.com-article-detail') || document.documentElement;
            bridge.registerHandler('evvitia::setFontSize', function (data) {
                detail.className = detail.className.replace(/\s*fontsize-\w+/g, '') + ' fontsize-' + data.size;
            });
            bridge.registerHandler('evvitia::toJS::userInfoChanged', function () {});
            bridge.registerHandler('evvitia::toJS::subscribeColumnChanged', function () {});
            bridge.registerHandler('evvitia::toJS::pauseVideo', function (pause) {
                var videos = document.getElementsByTagName('video');
                for (var i = 0; i < videos.length; i++) {
                    if (pause) videos[i].pause();
                }
            });

            var imgs = document.querySelectorAll('.article-detail-bd img');
            var pics = [];
            for (var i = 0; i < imgs.length; i++) {
                pics.push({url: imgs[i].getAttribute('src'), text: imgs[i].getAttribute('alt') || ''});
                (function (index) {
                    imgs[index].addEventListener('click', function () {
                        bridge.callHandler('evvitia::picsPreview', {cur: index, pics: pics});
                    }, false);
                })(i);
            }
            bridge.callHandler('evvitia::pageReady', {});
        });
    });
})();
