package xyz.velsato.webview;

import android.net.Uri;

/**
 * A resource request of the page, from either web view.
 */
public interface WebResourceRequest {
    Uri getUrl();
}
