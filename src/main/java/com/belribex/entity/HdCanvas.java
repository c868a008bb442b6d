/*
 * Holds the export request for one picture and carries it between components as a Parcelable. A
 * Parcel has no field names, so the Parcel constructor and writeToParcel must handle the fields in
 * the same order: margins, maxDimension, width, height, outputPath, then the layers. The layer
 * list is written with writeTypedList and rebuilt through SubHdCanvas.CREATOR into the list that
 * the field already holds.
 */
package com.belribex.entity;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A picture to export: the on-screen canvas size, the cap on its long side, the output file and
 * its layers in draw order.
 */
public class HdCanvas implements Parcelable {
    private Rect margins;
    private int maxDimension;
    private int width;
    private int height;
    private String outputPath;
    /**
     * Starts as an empty list rather than null, so the Parcel constructor can read the typed list
     * straight into it and callers can add layers without calling a setter. setSubHdList replaces
     * it with whatever list is passed.
     */
    private List<SubHdCanvas> subHdList = new ArrayList<>();

    public HdCanvas() {
    }

    protected HdCanvas(Parcel in) {
        // The read order must mirror writeToParcel exactly: a field added on one side and not the
        // other shifts every later read.
        margins = in.readParcelable(Rect.class.getClassLoader());
        maxDimension = in.readInt();
        width = in.readInt();
        height = in.readInt();
        outputPath = in.readString();
        in.readTypedList(subHdList, SubHdCanvas.CREATOR);
    }

    public Rect getMargins() {
        return margins;
    }

    public void setMargins(Rect margins) {
        this.margins = margins;
    }

    public int getMaxDimension() {
        return maxDimension;
    }

    public void setMaxDimension(int maxDimension) {
        this.maxDimension = maxDimension;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void setOutputPath(String outputPath) {
        this.outputPath = outputPath;
    }

    public List<SubHdCanvas> getSubHdList() {
        return subHdList;
    }

    public void setSubHdList(List<SubHdCanvas> subHdList) {
        this.subHdList = subHdList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(margins, flags);
        dest.writeInt(maxDimension);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(outputPath);
        dest.writeTypedList(subHdList);
    }

    public static final Creator<HdCanvas> CREATOR = new Creator<HdCanvas>() {
        @Override
        public HdCanvas createFromParcel(Parcel in) {
            return new HdCanvas(in);
        }

        @Override
        public HdCanvas[] newArray(int size) {
            return new HdCanvas[size];
        }
    };
}
