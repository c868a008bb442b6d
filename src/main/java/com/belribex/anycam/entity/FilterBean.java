/*
 * Describes one filter and lets it travel between Android components as a Parcelable. A filter has
 * ids, a display name, a lutImage reference, a background colour, an intensity, a free flag, a
 * blend image id, and aberration and vignette amounts. writeToParcel and the Parcel constructor
 * are a pair: the constructor must read exactly the ten values written, in the same order. CREATOR
 * is the entry point Android uses to rebuild instances.
 */
package com.belribex.anycam.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterBean implements Parcelable {

    private int id;
    private int index;
    private String name;
    private String lutImage;
    private String bgColor;
    private float intensity;
    //是否免费
    private boolean free;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public String getBgColor() {
        return bgColor;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    /**
     * These three fields are declared below the accessors but still belong to the parcel, written
     * and read right after the free flag.
     */
    private int blendImageId;
    private float aberration;
    private float vignette;

    public int getBlendImageId() {
        return blendImageId;
    }

    public void setBlendImageId(int blendImageId) {
        this.blendImageId = blendImageId;
    }

    public float getAberration() {
        return aberration;
    }

    public void setAberration(float aberration) {
        this.aberration = aberration;
    }

    public float getVignette() {
        return vignette;
    }

    public void setVignette(float vignette) {
        this.vignette = vignette;
    }


    /**
     * Returning 0 declares that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added or moved here must change the same way in FilterBean(Parcel), or every
        // later value is read from the wrong slot. For example, swapping id and index here alone
        // would give each field the other's number.
        dest.writeInt(this.id);
        dest.writeInt(this.index);
        dest.writeString(this.name);
        dest.writeString(this.lutImage);
        dest.writeString(this.bgColor);
        dest.writeFloat(this.intensity);
        // free travels as one byte, 1 for true and 0 for false, and the constructor turns any
        // non-zero byte back into true.
        dest.writeByte(this.free ? (byte) 1 : (byte) 0);
        dest.writeInt(this.blendImageId);
        dest.writeFloat(this.aberration);
        dest.writeFloat(this.vignette);
    }

    /**
     * The empty constructor leaves numbers at 0, strings at null and free at false.
     */
    public FilterBean() {
    }

    protected FilterBean(Parcel in) {
        this.id = in.readInt();
        this.index = in.readInt();
        this.name = in.readString();
        this.lutImage = in.readString();
        this.bgColor = in.readString();
        this.intensity = in.readFloat();
        this.free = in.readByte() != 0;
        this.blendImageId = in.readInt();
        this.aberration = in.readFloat();
        this.vignette = in.readFloat();
    }

    public static final Parcelable.Creator<FilterBean> CREATOR = new Parcelable.Creator<FilterBean>() {
        @Override
        public FilterBean createFromParcel(Parcel source) {
            return new FilterBean(source);
        }

        // Returns an array of the requested size whose slots are all null.
        @Override
        public FilterBean[] newArray(int size) {
            return new FilterBean[size];
        }
    };
}
