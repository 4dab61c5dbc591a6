package com.android.volley.filedownload;

import com.android.volley.VolleyError;

import java.io.File;

/**
 * File download callbackListener
 */
public interface FileDownloadListener {
    // On pre execute
    void onPreExecute();

    // On success
    void onSuccess(File response);

    // On error
    void onError(VolleyError volleyError);

    // On process update
    void onProgressChange(long fileSize, long downloadedSize);

    // On process cancel
    void onCancel();
}
