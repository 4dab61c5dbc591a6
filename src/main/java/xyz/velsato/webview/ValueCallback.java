package xyz.velsato.webview;

/**
 * Callback that passes a value.
 */
public interface ValueCallback<T> extends com.tencent.smtt.sdk.ValueCallback<T> {
    /*
     * This method should be called to pass the value
     * @param value The value to be passed
     */
    public void onReceiveValue(T value);
}
