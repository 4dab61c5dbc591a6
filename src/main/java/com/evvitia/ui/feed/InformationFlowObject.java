/*
 * A parcelable value object that carries the settings for one feed fragment: its fragment type, an
 * id, a title text and flags for the title and the two title bar buttons. The setters, except the
 * one for the right button, return this so calls can be chained. equals and hashCode use the type,
 * id, title and the left button and show-title flags, while the parcel methods also carry the
 * right button flag. writeToParcel and the Parcel constructor must handle the fields in the same
 * order.
 */
package com.evvitia.ui.feed;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.data.QDEnum;

public class InformationFlowObject implements Parcelable {

    /**
     * May be null; it is written to the parcel as -1 and read back as null.
     */
    private QDEnum.FeedsFragmentEnum mCurFeedsFragmetType;
    private int id;
    /**
     * Starts as an empty string; equals calls equals on the other object's title, so it relies on
     * that title being non-null.
     */
    private String titleText = "";
    private boolean isTitlebarLeftBtnVisiable = false;
    private boolean showTitle = true;
    private boolean isTitlebarRightBtnVisiable = false;

    public boolean isTitlebarRightBtnVisiable() {
        return isTitlebarRightBtnVisiable;
    }

    /**
     * Unlike the other setters this one returns nothing and cannot be chained; the flag is
     * parceled but left out of equals, hashCode and toString.
     */
    public void setTitlebarRightBtnVisiable(boolean titlebarRightBtnVisiable) {
        isTitlebarRightBtnVisiable = titlebarRightBtnVisiable;
    }

    public InformationFlowObject setIsTitlebarLeftBtnVisiable(boolean isTitlebarLeftBtnVisiable) {
        this.isTitlebarLeftBtnVisiable = isTitlebarLeftBtnVisiable;
        return this;
    }

    public InformationFlowObject setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public InformationFlowObject setCurFeedsFragmetType(QDEnum.FeedsFragmentEnum curFeedsFragmetType) {
        mCurFeedsFragmetType = curFeedsFragmetType;
        return this;
    }

    public InformationFlowObject setId(int id) {
        this.id = id;
        return this;
    }


    public QDEnum.FeedsFragmentEnum getCurFeedsFragmetType() {
        return mCurFeedsFragmetType;
    }

    public int getId() {
        return id;
    }

    public String getTitleText() {
        return titleText;
    }

    public boolean isTitlebarLeftBtnVisiable() {
        return isTitlebarLeftBtnVisiable;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public InformationFlowObject setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof InformationFlowObject) {
            InformationFlowObject temp = (InformationFlowObject) o;
            // Enum values are compared with ==, which is enough because each constant is a single
            // instance.
            if (temp.getCurFeedsFragmetType() == this.getCurFeedsFragmetType()
                    && temp.getId() == this.getId() && temp.getTitleText().equals(this.getTitleText())
                    && temp.isTitlebarLeftBtnVisiable() == this.isTitlebarLeftBtnVisiable()
                    && temp.isShowTitle() == this.isShowTitle()) {
                return true;
            }
        }
        // When any compared field differs, this falls back to Object identity, so it returns true
        // only when o is this same instance.
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals with the usual 31 multiplier; for a null type,
        // id 2, empty title, left button off and title shown: 2, then 62, then 1922, then
        // 31*1922+1 = 59583.
        int result = mCurFeedsFragmetType != null ? mCurFeedsFragmetType.hashCode() : 0;
        result = 31 * result + id;
        result = 31 * result + (titleText != null ? titleText.hashCode() : 0);
        result = 31 * result + (isTitlebarLeftBtnVisiable ? 1 : 0);
        result = 31 * result + (showTitle ? 1 : 0);
        return result;
    }


    @Override
    public String toString() {

        // Joins the fields with commas in the order type, id, title, show-title, left button.
        return getCurFeedsFragmetType() + "," + getId() + "," + getTitleText() + "," + isShowTitle() + "," + isTitlebarLeftBtnVisiable();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum is stored by ordinal, so reading back depends on the constant order being
        // unchanged; -1 marks null.
        dest.writeInt(this.mCurFeedsFragmetType == null ? -1 : this.mCurFeedsFragmetType.ordinal());
        dest.writeInt(this.id);
        dest.writeString(this.titleText);
        dest.writeByte(this.isTitlebarLeftBtnVisiable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.showTitle ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTitlebarRightBtnVisiable ? (byte) 1 : (byte) 0);
    }

    public InformationFlowObject() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering either side
     * would mix up the values.
     */
    protected InformationFlowObject(Parcel in) {
        int tmpMCurFeedsFragmetType = in.readInt();
        // -1 restores null; any other value indexes values(), so an ordinal outside the enum would
        // throw.
        this.mCurFeedsFragmetType = tmpMCurFeedsFragmetType == -1 ? null : QDEnum.FeedsFragmentEnum.values()[tmpMCurFeedsFragmetType];
        this.id = in.readInt();
        this.titleText = in.readString();
        this.isTitlebarLeftBtnVisiable = in.readByte() != 0;
        this.showTitle = in.readByte() != 0;
        this.isTitlebarRightBtnVisiable = in.readByte() != 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<InformationFlowObject> CREATOR = new Parcelable.Creator<InformationFlowObject>() {
        @Override
        public InformationFlowObject createFromParcel(Parcel source) {
            return new InformationFlowObject(source);
        }

        @Override
        public InformationFlowObject[] newArray(int size) {
            return new InformationFlowObject[size];
        }
    };
}
