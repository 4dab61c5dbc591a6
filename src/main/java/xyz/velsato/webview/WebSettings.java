/*
 * Holds exactly one settings object, picked by which package-private constructor
 * WebView.getSettings called, and every method tests mX5Settings first, so the system field is
 * read only when no X5 settings were given. If a constructor gets a null argument, both fields are
 * null and each call then throws NullPointerException. The three enums are translated with
 * valueOf(name()), while int, long, boolean and String values pass through unchanged.
 */
package xyz.velsato.webview;

/**
 * Settings of the web view in use; each call goes to the X5 or the system settings. The enums
 * carry the same constant names as both of theirs.
 */
public class WebSettings {
    /**
     * Converted by constant name in setLayoutAlgorithm, so each name here must exist in both
     * target enums or valueOf throws IllegalArgumentException; a null argument throws
     * NullPointerException at name().
     */
    public enum LayoutAlgorithm {
        NORMAL,
        SINGLE_COLUMN,
        NARROW_COLUMNS
    }

    /**
     * Matched by name in setPluginState the same way, e.g. ON_DEMAND becomes PluginState.ON_DEMAND
     * of whichever settings is in use.
     */
    public enum PluginState {
        ON,
        ON_DEMAND,
        OFF
    }

    /**
     * Matched by name in setRenderPriority, e.g. HIGH goes to RenderPriority.HIGH of the X5 or the
     * system settings.
     */
    public enum RenderPriority {
        NORMAL,
        HIGH,
        LOW
    }

    /**
     * Both final and set once in a constructor; which one is non-null decides the branch that
     * every method below takes.
     */
    private final com.tencent.smtt.sdk.WebSettings mX5Settings;
    private final android.webkit.WebSettings mSystemSettings;

    /**
     * Package-private, so code outside this package gets a wrapper only through
     * WebView.getSettings, which passes its inner view's settings.
     */
    WebSettings(com.tencent.smtt.sdk.WebSettings x5Settings) {
        mX5Settings = x5Settings;
        mSystemSettings = null;
    }

    WebSettings(android.webkit.WebSettings systemSettings) {
        mX5Settings = null;
        mSystemSettings = systemSettings;
    }

    public String getUserAgentString() {
        return mX5Settings != null ? mX5Settings.getUserAgentString() : mSystemSettings.getUserAgentString();
    }

    public void setUserAgentString(String ua) {
        if (mX5Settings != null) {
            mX5Settings.setUserAgentString(ua);
        } else {
            mSystemSettings.setUserAgentString(ua);
        }
    }

    /**
     * E.g. SINGLE_COLUMN becomes com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.SINGLE_COLUMN
     * under X5 and android.webkit.WebSettings.LayoutAlgorithm.SINGLE_COLUMN otherwise.
     */
    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {
        if (mX5Settings != null) {
            mX5Settings.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
        } else {
            mSystemSettings.setLayoutAlgorithm(android.webkit.WebSettings.LayoutAlgorithm.valueOf(algorithm.name()));
        }
    }

    @SuppressWarnings("deprecation")
    public void setPluginState(PluginState state) {
        if (mX5Settings != null) {
            mX5Settings.setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.valueOf(state.name()));
        } else {
            mSystemSettings.setPluginState(android.webkit.WebSettings.PluginState.valueOf(state.name()));
        }
    }

    @SuppressWarnings("deprecation")
    public void setRenderPriority(RenderPriority priority) {
        if (mX5Settings != null) {
            mX5Settings.setRenderPriority(com.tencent.smtt.sdk.WebSettings.RenderPriority.valueOf(priority.name()));
        } else {
            mSystemSettings.setRenderPriority(android.webkit.WebSettings.RenderPriority.valueOf(priority.name()));
        }
    }

    public void setDomStorageEnabled(boolean flag) {
        if (mX5Settings != null) {
            mX5Settings.setDomStorageEnabled(flag);
        } else {
            mSystemSettings.setDomStorageEnabled(flag);
        }
    }

    public void setJavaScriptEnabled(boolean flag) {
        if (mX5Settings != null) {
            mX5Settings.setJavaScriptEnabled(flag);
        } else {
            mSystemSettings.setJavaScriptEnabled(flag);
        }
    }

    public void setDatabaseEnabled(boolean flag) {
        if (mX5Settings != null) {
            mX5Settings.setDatabaseEnabled(flag);
        } else {
            mSystemSettings.setDatabaseEnabled(flag);
        }
    }

    @SuppressWarnings("deprecation")
    public void setDatabasePath(String databasePath) {
        if (mX5Settings != null) {
            mX5Settings.setDatabasePath(databasePath);
        } else {
            mSystemSettings.setDatabasePath(databasePath);
        }
    }

    /**
     * The int is handed over as is, with no mapping between X5 and system constants, so a caller
     * must pass a value the settings in use accepts.
     */
    public void setCacheMode(int mode) {
        if (mX5Settings != null) {
            mX5Settings.setCacheMode(mode);
        } else {
            mSystemSettings.setCacheMode(mode);
        }
    }

    /**
     * The application cache is gone from newer system web views, where these three do nothing.
     */
    @SuppressWarnings("deprecation")
    public void setAppCacheEnabled(boolean flag) {
        // Under X5 the call still reaches the tbssdk settings, which keep their own application
        // cache handling.
        if (mX5Settings != null) {
            mX5Settings.setAppCacheEnabled(flag);
        } else {
            mSystemSettings.setAppCacheEnabled(flag);
        }
    }

    @SuppressWarnings("deprecation")
    public void setAppCachePath(String appCachePath) {
        if (mX5Settings != null) {
            mX5Settings.setAppCachePath(appCachePath);
        } else {
            mSystemSettings.setAppCachePath(appCachePath);
        }
    }

    @SuppressWarnings("deprecation")
    public void setAppCacheMaxSize(long appCacheMaxSize) {
        if (mX5Settings != null) {
            mX5Settings.setAppCacheMaxSize(appCacheMaxSize);
        } else {
            mSystemSettings.setAppCacheMaxSize(appCacheMaxSize);
        }
    }

    public void setLoadWithOverviewMode(boolean overview) {
        if (mX5Settings != null) {
            mX5Settings.setLoadWithOverviewMode(overview);
        } else {
            mSystemSettings.setLoadWithOverviewMode(overview);
        }
    }

    public void setUseWideViewPort(boolean use) {
        if (mX5Settings != null) {
            mX5Settings.setUseWideViewPort(use);
        } else {
            mSystemSettings.setUseWideViewPort(use);
        }
    }

    public void setAllowFileAccess(boolean allow) {
        if (mX5Settings != null) {
            mX5Settings.setAllowFileAccess(allow);
        } else {
            mSystemSettings.setAllowFileAccess(allow);
        }
    }

    public void setSupportZoom(boolean support) {
        if (mX5Settings != null) {
            mX5Settings.setSupportZoom(support);
        } else {
            mSystemSettings.setSupportZoom(support);
        }
    }

    public void setGeolocationEnabled(boolean flag) {
        if (mX5Settings != null) {
            mX5Settings.setGeolocationEnabled(flag);
        } else {
            mSystemSettings.setGeolocationEnabled(flag);
        }
    }

    /**
     * Takes the system MIXED_CONTENT_* values, e.g. 0 always allows mixed content.
     */
    public void setMixedContentMode(int mode) {
        // Passed on unchanged, like setCacheMode, so X5 receives the same system constant.
        if (mX5Settings != null) {
            mX5Settings.setMixedContentMode(mode);
        } else {
            mSystemSettings.setMixedContentMode(mode);
        }
    }
}
