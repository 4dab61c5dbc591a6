/*
 * Holds the crop screen's inputs (output file, crop style, source image Uri) and writes them to a
 * Parcel. writeToParcel and the Parcel constructor must handle the three fields in the same order:
 * file, style, Uri.
 */
package com.evvitia.ui.imagecrop;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.widget.photochoose.CropOption;
import com.ixdaro.app.UIData;

import java.io.File;

/**
 * Description: 裁剪 Data 类
 */
public class ImageCropData implements UIData {

    /**
     * 裁剪输出路径
     */
    public File imageCropOutPutFile;

    /**
     * 剪切风格
     */
    public CropOption.CropStyle style;

    public Uri selectedImgUri;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.imageCropOutPutFile);
        // The style is stored as its enum ordinal, with -1 standing for null, so reordering
        // CropStyle constants changes what a parcelled value decodes to.
        dest.writeInt(this.style == null ? -1 : this.style.ordinal());
        dest.writeParcelable(this.selectedImgUri, flags);
    }

    public ImageCropData() {
    }

    protected ImageCropData(Parcel in) {
        this.imageCropOutPutFile = (File) in.readSerializable();
        int tmpStyle = in.readInt();
        this.style = tmpStyle == -1 ? null : CropOption.CropStyle.values()[tmpStyle];
        this.selectedImgUri = in.readParcelable(Uri.class.getClassLoader());
    }

    public static final Parcelable.Creator<ImageCropData> CREATOR = new Parcelable.Creator<ImageCropData>() {
        @Override
        public ImageCropData createFromParcel(Parcel source) {
            return new ImageCropData(source);
        }

        @Override
        public ImageCropData[] newArray(int size) {
            return new ImageCropData[size];
        }
    };
}
