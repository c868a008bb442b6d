/*
 * Describes one filter: an int id and index, a name, a lookup-table image and its intensity, a
 * blend image with its mode and intensity, and an int free flag. Both intensities are stored as
 * strings, so whoever applies the filter must parse them. The class is Parcelable so it can travel
 * between Android components. writeToParcel and the Parcel constructor share one field order, and
 * the constructor is reached on the reading side through CREATOR.
 */
package com.belribex.anycam.entity.belribex;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterBean implements Parcelable {

    private int id;
    private String name;
    private String lutImage;
    private int index;
    private String blendImage;
    private String blendMode;
    private String blendIntensity;
    private String lutIntensity;

    private int free;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLutImage() {
        return lutImage;
    }

    public void setLutImage(String lutImage) {
        this.lutImage = lutImage;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getFree() {
        return free;
    }

    public void setFree(int free) {
        this.free = free;
    }

    public String getBlendImage() {
        return blendImage;
    }

    public void setBlendImage(String blendImage) {
        this.blendImage = blendImage;
    }

    public String getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(String blendMode) {
        this.blendMode = blendMode;
    }

    public String getBlendIntensity() {
        return blendIntensity;
    }

    public void setBlendIntensity(String blendIntensity) {
        this.blendIntensity = blendIntensity;
    }

    public String getLutIntensity() {
        return lutIntensity;
    }

    public void setLutIntensity(String lutIntensity) {
        this.lutIntensity = lutIntensity;
    }

    @Override
    public int describeContents() {
        // Returns 0 as no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order differs from the declaration order, with free written fifth after
        // index. Only the match with the constructor matters. Swapping index and free in just one
        // of the two places would put each value into the other field with no error.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.lutImage);
        dest.writeInt(this.index);
        dest.writeInt(this.free);
        dest.writeString(this.blendImage);
        dest.writeString(this.blendMode);
        dest.writeString(this.blendIntensity);
        dest.writeString(this.lutIntensity);
    }

    public FilterBean() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; strings written as null come
     * back as null.
     */
    protected FilterBean(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.lutImage = in.readString();
        this.index = in.readInt();
        this.free = in.readInt();
        this.blendImage = in.readString();
        this.blendMode = in.readString();
        this.blendIntensity = in.readString();
        this.lutIntensity = in.readString();
    }

    /**
     * createFromParcel calls the Parcel constructor, and newArray only allocates an array of
     * nulls.
     */
    public static final Parcelable.Creator<FilterBean> CREATOR = new Parcelable.Creator<FilterBean>() {
        @Override
        public FilterBean createFromParcel(Parcel source) {
            return new FilterBean(source);
        }

        @Override
        public FilterBean[] newArray(int size) {
            return new FilterBean[size];
        }
    };
}
