package com.belribex.anycam.entity;

/**
 * A picture shown in the app's own grids: the album's photos and the stickers of the assets.
 */
public class BelribexPhoto {
    private String photoPath;
    private String thumb;

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    /**
     * thumb has no setter, so an object built with setPhotoPath alone returns null here.
     */
    public String getThumb() {
        return thumb;
    }
}
