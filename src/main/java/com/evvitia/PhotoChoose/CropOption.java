/*
 * Carries the crop style that SelectPhotoManager reads to decide whether a picked photo is
 * cropped.
 */
package com.evvitia.PhotoChoose;

public class CropOption {

    public static enum CropStyle {
        CropStyleDefault,
        CropStyleSquare,    // 裁剪后输出照片宽度和高度一样
        CropStyleNone       // 不需要裁剪
    }

    public CropStyle style;
}
