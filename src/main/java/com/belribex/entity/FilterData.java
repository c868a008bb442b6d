/*
 * Carries one filter's settings through loading and processing. Each image is held either as bytes
 * or as a path that is read when the filter runs. copy makes a shallow clone, so one step can
 * replace image fields on the copy while the original keeps its own.
 */
package com.belribex.entity;

import java.util.List;

/**
 * A loaded filter: its LUT and blend images (as bytes, or as paths read when the filter is
 * processed), their intensities and blend mode, and the overlays of a rainbow filter.
 */
public class FilterData implements Cloneable {
    private int id;
    private int index;
    private String name;
    private boolean free;
    /**
     * Bytes of the LUT image; the alternative to lutImagePath.
     */
    private byte[] lutImage;
    private String lutImagePath;
    private float lutIntensity;
    /**
     * Bytes of the blend image; the alternative to blendImagePath.
     */
    private byte[] blendImage;
    private String blendImagePath;
    private float blendIntensity;
    private String blendMode;
    private List<RainbowData> rainbow;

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

    public boolean isFree() {
        return free;
    }

    public void setFree(boolean free) {
        this.free = free;
    }

    public byte[] getLutImage() {
        return lutImage;
    }

    /**
     * Stores the caller's array itself, not a copy, so later changes to its contents show here.
     */
    public void setLutImage(byte[] lutImage) {
        this.lutImage = lutImage;
    }

    public String getLutImagePath() {
        return lutImagePath;
    }

    public void setLutImagePath(String lutImagePath) {
        this.lutImagePath = lutImagePath;
    }

    public float getLutIntensity() {
        return lutIntensity;
    }

    public void setLutIntensity(float lutIntensity) {
        this.lutIntensity = lutIntensity;
    }

    public byte[] getBlendImage() {
        return blendImage;
    }

    public void setBlendImage(byte[] blendImage) {
        this.blendImage = blendImage;
    }

    public String getBlendImagePath() {
        return blendImagePath;
    }

    public void setBlendImagePath(String blendImagePath) {
        this.blendImagePath = blendImagePath;
    }

    public float getBlendIntensity() {
        return blendIntensity;
    }

    public void setBlendIntensity(float blendIntensity) {
        this.blendIntensity = blendIntensity;
    }

    public String getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(String blendMode) {
        this.blendMode = blendMode;
    }

    public List<RainbowData> getRainbow() {
        return rainbow;
    }

    /**
     * A shallow copy: its image references can be swapped for paths without touching this one.
     */
    public FilterData copy() throws CloneNotSupportedException {
        // Works because the class implements Cloneable, so the checked exception is not thrown
        // here, but callers must still handle it. Fields are copied by reference: the byte arrays
        // and the rainbow list stay shared until a field on the copy is reassigned, and changing
        // an array's contents shows in both.
        return (FilterData) clone();
    }
}
