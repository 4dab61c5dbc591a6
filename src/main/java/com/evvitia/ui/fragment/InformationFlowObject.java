/*
 * Holds the settings that choose a feed list's type, category id, title text and title bar
 * visibility, built with chainable setters and passed between screens as a Parcelable. The feed
 * fragment reads it to pick its request and styling. writeToParcel and the Parcel constructor must
 * handle the same five values in the same order.
 */
package com.evvitia.ui.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import com.evvitia.data.QDEnum;

/**
 * 信息流列表配置值
 */
public class InformationFlowObject implements Parcelable {
    //根据当前页的定义的类型，定义不同的 ui 显示，获取数据数据

    private QDEnum.FeedsFragmentEnum mCurFeedsFragmetType;
    //当前的分类 ID
    private int id;
    //标题
    private String titleText = "";
    /**
     * 是否显示标题栏左侧按钮
     */
    private boolean isTitlebarLeftBtnVisiable = false;

    /**
     * 是否显示标题
     */
    private boolean showTitle = true;

    /**
     * Defaults: no type, id 0, empty title, left button hidden, title shown.
     */
    public InformationFlowObject() {
    }

    /**
     * 是否显示标题栏左侧按钮
     */

    public InformationFlowObject setIsTitlebarLeftBtnVisiable(boolean titlebarLeftBtnVisiable) {
        isTitlebarLeftBtnVisiable = titlebarLeftBtnVisiable;
        // Each setter returns this, so settings can be chained in one expression as the feed
        // fragment does.
        return this;
    }

    /**
     * 设置标题文案
     */
    public InformationFlowObject setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    /**
     * 设置当前页的类型
     */
    public InformationFlowObject setCurFeedsFragmetType(QDEnum.FeedsFragmentEnum mCurCategoryFragmetType) {
        this.mCurFeedsFragmetType = mCurCategoryFragmetType;
        return this;
    }

    /**
     * 设置当前分类 id（用于获取对应的分类信息列表）
     */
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


    //////////////////////////////////////////////
    //////////////////////////////////////////////
    ///////////////// equals + toString /////////////////
    //////////////////////////////////////////////
    //////////////////////////////////////////////
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof InformationFlowObject) {
            InformationFlowObject informationFlowObject = (InformationFlowObject) obj;
            // Equal when all five values match: the title by equals, the type by reference and the
            // rest by value.
            if (informationFlowObject.getCurFeedsFragmetType() == getCurFeedsFragmetType() &&
                    informationFlowObject.getId() == getId() &&
                    informationFlowObject.getTitleText().equals(getTitleText()) &&
                    informationFlowObject.isTitlebarLeftBtnVisiable() == isTitlebarLeftBtnVisiable() &&
                    informationFlowObject.isShowTitle() == isShowTitle()) {
                return true;
            }
        }
        // Otherwise falls back to Object identity, so a different object with any value changed is
        // not equal.
        return super.equals(obj);
    }

    @Override
    public String toString() {

        // Values are joined by commas in the order type, id, title, showTitle, left-button flag,
        // which differs from the parcel order.
        return getCurFeedsFragmetType() + "," +
                getId() + "," +
                getTitleText() + "," +
                isShowTitle() + "," +
                isTitlebarLeftBtnVisiable();
    }

    //////////////////////////////////////////////
    //////////////////////////////////////////////
    ///////////////// Parcelable /////////////////
    //////////////////////////////////////////////
    //////////////////////////////////////////////
    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The enum is stored by its ordinal with -1 for null, so reading relies on the enum
        // keeping the same constant order.
        dest.writeInt(this.mCurFeedsFragmetType == null ? -1 : this.mCurFeedsFragmetType.ordinal());
        dest.writeInt(this.id);
        dest.writeString(this.titleText);
        dest.writeByte(this.isTitlebarLeftBtnVisiable ? (byte) 1 : (byte) 0);
        // Booleans are written as byte 1 or 0 and read back as true for any non-zero byte.
        dest.writeByte(this.showTitle ? (byte) 1:(byte)0);
    }

    protected InformationFlowObject(Parcel in) {
        int tmpMCurFeedsFragmetType = in.readInt();
        // Maps -1 back to null; otherwise the stored ordinal indexes values(), e.g. 0 gives the
        // first constant.
        this.mCurFeedsFragmetType = tmpMCurFeedsFragmetType == -1 ? null :
                QDEnum.FeedsFragmentEnum.values()[tmpMCurFeedsFragmetType];
        this.id = in.readInt();
        this.titleText = in.readString();
        this.isTitlebarLeftBtnVisiable = in.readByte() != 0;
        this.showTitle = in.readByte()!= 0;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the protected constructor.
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
