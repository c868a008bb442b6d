package com.belribex.commons.entity;

/**
 * A picture of the device's MediaStore, by its file path.
 */
public class Photo {
    /**
     * The path is final, so a Photo never points at another file once made.
     */
    private final String path;

    public Photo(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
