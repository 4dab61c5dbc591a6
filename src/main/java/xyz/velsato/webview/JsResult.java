package xyz.velsato.webview;

/**
 * Lets the receiver settle a pending result by confirming or cancelling it.
 */
public interface JsResult {
    public void confirm();

    public void cancel();
}
