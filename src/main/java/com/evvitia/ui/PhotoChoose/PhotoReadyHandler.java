package com.evvitia.ui.PhotoChoose;

/**
 * 在 PhotoChoose 结束后调用
 */
public interface PhotoReadyHandler {
    /**
     * 照相
     */
    public static final int FROM_CAMERA = 1;

    /**
     * 相册
     */
    public static final int FROM_ALBUM = 2;

    /**
     * 裁剪
     */
    public static final int FROM_CROP = 3;

    /**
     * 选择/拍照 图片结束
     * @param fromWhere FROM_CAMERA 照相
     *                  FROM_ALBUM 相册
     *                  FROM_CROP 裁剪
     * @param photoPath 获取的照片路径
     */
    void onPhotoReady(final int fromWhere, final String photoPath);
}
