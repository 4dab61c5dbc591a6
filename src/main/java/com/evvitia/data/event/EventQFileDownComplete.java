/*
 * Describes the outcome of one file download: source url, target directory and file name, a
 * download key and a success flag. The public constructor starts with key -1 and success false.
 * setDownloadKey and setSuccess return this so they can be chained after construction, while the
 * other setters return nothing.
 */
package com.evvitia.data.event;

public class EventQFileDownComplete {
    private String url;
    private String targetDir;
    private String targetFileName;
    private int downloadKey;
    private boolean success;

    /**
     * Private, so an instance can only be made through the constructor that supplies url and
     * target fields.
     */
    private EventQFileDownComplete(){};

    public EventQFileDownComplete(String url, String targetDir, String fileName){
        this.url = url;
        this.targetDir = targetDir;
        this.targetFileName = fileName;
        this.downloadKey = -1;
        this.success = false;
    };

    public int getDownloadKey() {
        return downloadKey;
    }

    public EventQFileDownComplete setDownloadKey(int downloadKey) {
        this.downloadKey = downloadKey;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTargetFileName() {
        return targetFileName;
    }

    public void setTargetFileName(String targetFileName) {
        this.targetFileName = targetFileName;
    }

    public String getTargetDir() {
        return targetDir;
    }

    public void setTargetDir(String targetDir) {
        this.targetDir = targetDir;
    }

    public boolean isSuccess() {
        return success;
    }

    public EventQFileDownComplete setSuccess(boolean success) {
        this.success = success;
        return this;
    }
}
