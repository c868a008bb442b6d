/*
 * Lets a poster travel between components as a Parcelable: the Parcel constructor reads the fields
 * in the same order writeToParcel writes them, and CREATOR rebuilds instances. progress and
 * downloading are mutable list state that travels with the poster's data.
 */
package com.belribex.anycam.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One online poster: its .wf file's url and md5, its preview image and aspect ("scale"), and the
 * download state shown in the list.
 */
public class PosterBean implements Parcelable {
    private String url;
    private String md5;
    private String image;
    private String scale;
    private int progress;
    /**
     * Whether the list shows this poster as downloading; it travels in the Parcel as a single
     * byte.
     */
    private boolean downloading;

    public PosterBean() {
    }

    /**
     * Must read exactly in writeToParcel's order: url, md5, image, scale, progress, then
     * downloading. Swapping two reads would put one string in another's field or misread the int.
     */
    protected PosterBean(Parcel in) {
        url = in.readString();
        md5 = in.readString();
        image = in.readString();
        scale = in.readString();
        progress = in.readInt();
        // Stored as one byte, 1 or 0; any non-zero byte reads back as true.
        downloading = in.readByte() != 0;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getScale() {
        return scale;
    }

    public void setScale(String scale) {
        this.scale = scale;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void setDownloading(boolean downloading) {
        this.downloading = downloading;
    }

    @Override
    public int describeContents() {
        // 0 because none of the fields is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(md5);
        dest.writeString(image);
        dest.writeString(scale);
        dest.writeInt(progress);
        dest.writeByte((byte) (downloading ? 1 : 0));
    }

    /**
     * Parcel uses this to recreate beans, both single ones and arrays.
     */
    public static final Creator<PosterBean> CREATOR = new Creator<PosterBean>() {
        @Override
        public PosterBean createFromParcel(Parcel source) {
            return new PosterBean(source);
        }

        @Override
        public PosterBean[] newArray(int size) {
            return new PosterBean[size];
        }
    };
}
