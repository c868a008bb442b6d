/*
 * Carries one sticker's settings and resources: an intensity, a blend mode name, a free flag kept
 * as a string, paths for its thumbnail and file, and an optional Bitmap already in memory. All
 * members are plain accessors with no checks.
 */
package com.belribex.anycam.entity;

import android.graphics.Bitmap;

public class StickerBean {

    private float intensity;
    //素材缩略图路径
    private String thumbnailPath;
    //素材文件路径
    private String stickerPath;
    private String blendMode;
    private String free;
    /**
     * Held by reference, so the bean keeps the Bitmap reachable. It is not tied to stickerPath
     * here: setting one does not update the other.
     */
    private Bitmap bitmap;

    public String getBlendMode() {
        return blendMode;
    }

    public void setBlendMode(String blendMode) {
        this.blendMode = blendMode;
    }

    public float getIntensity() {
        return intensity;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getStickerPath() {
        return stickerPath;
    }

    public void setStickerPath(String stickerPath) {
        this.stickerPath = stickerPath;
    }

    public String getFree() {
        return free;
    }

    public void setFree(String free) {
        this.free = free;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
