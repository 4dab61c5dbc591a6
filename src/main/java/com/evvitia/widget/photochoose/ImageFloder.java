package com.evvitia.widget.photochoose;

/**
 * 一个图片文件夹: 名称, 第一张图片的路径, 图片数量. Shown as one row of ImageDirAdapter.
 */
public class ImageFloder {

    private String name;
    private String firstImagePath;
    private int count;

    /**
     * The name is the last segment of dir, for example "Camera" for /sdcard/DCIM/Camera.
     */
    public ImageFloder(String dir, String firstImagePath, int count) {
        this.name = dir.substring(dir.lastIndexOf('/') + 1);
        this.firstImagePath = firstImagePath;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public int getCount() {
        return count;
    }
}
