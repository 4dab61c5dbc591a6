package com.evvitia.data.event;

public interface EventApkDownload {

    void downloadApk(String fileName, String downloadUrl);

}
