/*
 * Holds one crop style for a photo pick: default, a square frame, or no crop.
 */
package com.evvitia.ui.PhotoChoose;

/**
 * 提供裁剪选项
 */
public class CropOption {
    public enum CropStyle{
        CropStyleDefault,
        CropStyleSquare, /*正方形裁剪框*/
        CropStyleNone; /*不裁剪*/
    }
    /**
     * 裁剪选项
     */
    public CropStyle style;
}
