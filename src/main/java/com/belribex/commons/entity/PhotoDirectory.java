package com.belribex.commons.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A MediaStore folder (bucket) and its pictures, newest first.
 */
public class PhotoDirectory {
    private final String name;
    private final List<Photo> photos = new ArrayList<>();

    public PhotoDirectory(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live list. Photos are added through it, and keeping them newest first is up to
     * whoever adds them.
     */
    public List<Photo> getPhotos() {
        return photos;
    }
}
