/*
 * Describes the result of one file download: the source URL, the directory and file name it was
 * written to, an int key and a success flag. The private no-argument constructor forces callers to
 * supply the URL and target location. The key and flag start at -1 and false and are set
 * afterwards through setters that return the instance.
 */
package com.evvitia.ui.data.EventModel;

/**
 * 文件下载完成
 */
public class EventQFileDownComplete {

    private EventQFileDownComplete(){

    }

    public EventQFileDownComplete(String url,String targetDir,String targetFileName){
        this.url=url;
        this.targetDir=targetDir;
        this.targetFileName=targetFileName;
        this.downloadKey=-1;
        this.success=false;
    }

    private int downloadKey;
    private String url;
    private String targetDir;
    private String targetFileName;
    private boolean success;


    public int getDownloadKey() {
        return downloadKey;
    }

    /**
     * Returning this lets creation read as new EventQFileDownComplete(url, dir,
     * name).setDownloadKey(key).setSuccess(true).
     */
    public EventQFileDownComplete setDownloadKey(int downloadKey){
        this.downloadKey=downloadKey;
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
