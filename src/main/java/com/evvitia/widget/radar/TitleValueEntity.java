/*
 * Holds one radar axis: the title and value the chart draws, plus an id and an exercept string
 * that reach the click listener with the entry. All four fields travel through a Parcel.
 */
package com.evvitia.widget.radar;

import android.os.Parcel;
import android.os.Parcelable;

public class TitleValueEntity implements Parcelable {
    private String title;
    private float value;
    private int id;
    private String exercept;

    public TitleValueEntity(String title, float value, int id, String exercept) {
        this.title = title;
        this.value = value;
        this.id = id;
        this.exercept = exercept;

    }

    /**
     * Leaves both strings null and both numbers zero.
     */
    public TitleValueEntity() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getExercept() {
        return exercept;
    }

    public void setExercept(String exercept) {
        this.exercept = exercept;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeFloat(this.value);
        dest.writeInt(this.id);
        dest.writeString(this.exercept);

    }

    /**
     * Reads the fields in the order writeToParcel wrote them: title, value, id, exercept.
     */
    protected TitleValueEntity(Parcel in) {
        this.title = in.readString();
        this.value = in.readFloat();
        this.id = in.readInt();
        this.exercept = in.readString();
    }

    /**
     * Lets Android rebuild entities, and arrays of them, from a Parcel.
     */
    public static final Creator<TitleValueEntity> CREATOR = new Creator<TitleValueEntity>() {
        @Override
        public TitleValueEntity createFromParcel(Parcel source) {
            return new TitleValueEntity(source);
        }

        @Override
        public TitleValueEntity[] newArray(int size) {
            return new TitleValueEntity[size];
        }
    };
}
