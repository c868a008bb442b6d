/*
 * Holds one downloadable material entry as four strings: its id, the thumbnail path, the download
 * address and the folder where the downloaded archive ends up. Each setter stores its argument as
 * given, null included, with no checks.
 */
package com.belribex.anycam.entity;

public class BelribexMuban {
    //素材ID
    private String id;
    //压缩包下载后的地址
    private String zipFolder;
    //素材缩略图路径
    private String photoPath;
    //素材下载地址
    private String zipPath;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getZipFolder() {
        return zipFolder;
    }

    public void setZipFolder(String zipFolder) {
        this.zipFolder = zipFolder;
    }

    public String getPhotoPath() {
        return photoPath;
    }

    public void setPhotoPath(String photoPath) {
        this.photoPath = photoPath;
    }

    public String getZipPath() {
        return zipPath;
    }

    public void setZipPath(String zipPath) {
        this.zipPath = zipPath;
    }
}
