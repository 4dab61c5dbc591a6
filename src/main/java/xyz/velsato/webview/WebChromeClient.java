package xyz.velsato.webview;

import android.content.Intent;
import android.net.Uri;

/**
 * Browser-chrome callbacks of a WebView (progress, title, console, alerts, file choosing), the
 * same for the X5 and the system view.
 */
public class WebChromeClient {

    /**
     * What the page asks to choose, as an intent that opens a matching picker.
     */
    public interface FileChooserParams {
        Intent createIntent();
    }

    /**
     * newProgress runs from 0 to 100.
     */
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    /**
     * Returning true means the message was handled and is not logged by the web view.
     */
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    /**
     * Returning true means the client shows or settles the alert itself through result.
     */
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return false;
    }

    /**
     * A file input was tapped. Returning true means filePathCallback will be answered, with null
     * when nothing is picked.
     */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        return false;
    }

    /**
     * The single-file form some X5 cores use instead of onShowFileChooser. By default nothing is
     * picked.
     */
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        uploadFile.onReceiveValue(null);
    }
}
