/*
 * Callback that receives picked image paths, each call tagged with a FROM_ code telling whether
 * they came from camera, album, crop or multi-select.
 */
package com.evvitia.PhotoChoose;

import java.util.List;

public interface PhotoReadyHandler {

    // 从相机选择
    public static final int FROM_CAMERA = 1;
    // 从本地相册选择
    public static final int FROM_ALBUM = 2;
    // 图片裁剪后的图片路径
    public static final int FROM_CROP = 3;
    // 多张照片
    public static final int FROM_MULTI = 4;

    /**
     * 获取到从相机，本地相册或者裁剪页面获取到的图片路径
     *
     * @param imgPath 照片地址
     */
    public void onPhotoReady(int from, String imgPath);

    public void onMultiSelectReady(int from, List<String> imgPathList);
}
