package xyz.velsato.webview;

import java.io.InputStream;

/**
 * A locally served response; the web view turns it into its own response type.
 */
public class WebResourceResponse {
    private String mMimeType;
    private String mEncoding;
    private InputStream mData;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        mMimeType = mimeType;
        mEncoding = encoding;
        mData = data;
    }

    public String getMimeType() {
        return mMimeType;
    }

    public String getEncoding() {
        return mEncoding;
    }

    public InputStream getData() {
        return mData;
    }
}
