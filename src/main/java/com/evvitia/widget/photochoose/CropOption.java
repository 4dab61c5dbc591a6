/*
 * Holds one crop style; a CropStyleNone style or no option skips cropping.
 */
package com.evvitia.widget.photochoose;

public class CropOption {
    public enum CropStyle {
        CropStyleDefault, CropStyleSquare, CropStyleNone
    }

    public CropStyle style;
}
