package com.evvitia.jsnative.model;

/**
 * Data sent by the page's "evvitia::pageReady" message once it has loaded. share, when present,
 * is what the native share dialog offers for the page; the "evvitia::toNative::shareConfig"
 * message sends a Share on its own.
 */
public class JSPageReady extends JSModelBase {
    private Share share;

    public Share getShare() {
        return share;
    }

    @Override
    public String getHandlerKey() {
        return "evvitia::pageReady";
    }

    /**
     * Static, so it can also be parsed on its own from the shareConfig message. pic is the image
     * URL and description the share text.
     */
    public static class Share {
        private String title;
        private String description;
        private String url;
        private String pic;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getUrl() {
            return url;
        }

        public String getPic() {
            return pic;
        }
    }
}
