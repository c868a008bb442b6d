/*
 * Plain data holder for one entry of a filter list. Every field keeps its Java default (0, false
 * or null) until a setter fills it, and no method checks a value or derives one from another
 * field.
 */
package com.belribex.entity;

/**
 * One entry of a filter list: where the filter is stored (an asset or a downloaded .wf file) and
 * what a list shows of it.
 */
public class FilterInfo {
    /**
     * The id and index fields are set separately, and nothing here ties one to the other or checks
     * either for uniqueness.
     */
    private int id;
    private int index;
    private String name;
    private boolean free;
    private String lutImage;
    private String blendImage;
    private float lutIntensity;
    /**
     * Holds the filter's location, which the class comment says is an asset or a downloaded .wf
     * file. Nothing in this class records which of the two a given value is.
     */
    private String filterPath;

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

    public String getLutImage() {
        return lutImage;
    }

    public void setLutImage(String lutImage) {
        this.lutImage = lutImage;
    }

    public String getBlendImage() {
        return blendImage;
    }

    public float getLutIntensity() {
        return lutIntensity;
    }

    public void setLutIntensity(float lutIntensity) {
        this.lutIntensity = lutIntensity;
    }

    public String getFilterPath() {
        return filterPath;
    }

    public void setFilterPath(String filterPath) {
        this.filterPath = filterPath;
    }
}
